/*
 * Confirms one of two minute dialogs of CustomSettingFragment, copying the dialog's text into a
 * settings label and saving the pending value. Mode 0 saves returnValue as a string and queues a
 * ReminderTask. Any other mode saves returnMinutes as an int.
 */
package app.alarm.dialogs;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.LorneTia.Fragments.CustomSettingFragment;
import prefs.NotificationPrefs;
import app.reminder.ReminderNotificationActions;
import app.reminder.ReminderTask;

public final class SnoozeDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final CustomSettingFragment fragment;
    public final TextView text;
    public final Dialog dialog;
    public SnoozeDialogClickListener(CustomSettingFragment fragment, TextView text, Dialog dialog, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        CustomSettingFragment fragment = this.fragment;
        TextView text = this.text;
        Dialog dialog = this.dialog;
        switch (mode) {
            case 0:
                fragment.returnSnoozeText.setText(text.getText());
                SharedPreferences.Editor editor = fragment.preferences.edit();
                // Stored as a String, for example "10" for 10, whereas AUTO_SNOOZE_TIME_KEY below
                // is stored as an int.
                editor.putString("uSnoozeDuration",fragment.returnValue + "");
                editor.apply();

                // The task runs on ReminderNotificationActions.executor and gets the application
                // context rather than the view's, since it can run after the dialog closes.
                ReminderNotificationActions.executor.execute(new ReminderTask(view.getContext().getApplicationContext(), 2));
                dialog.dismiss();
                break;
            default:
                fragment.snoozeDurationText.setText(text.getText());
                FragmentActivity activity = fragment.getActivity();
                int minutes = fragment.returnMinutes;
                SharedPreferences preferences = NotificationPrefs.getPreferences(activity);
                try {
                    // A failure is only printed; the label has already changed and the dialog
                    // still closes.
                    preferences.edit().putInt("AUTO_SNOOZE_TIME_KEY", minutes).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                break;
        }
    }
}
