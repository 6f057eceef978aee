/*
 * Handles the confirm and cancel buttons of CustomSettingFragment's settings dialogs, choosing the
 * work by action. Save actions copy values the fragment collected while the dialog was open into
 * preferences and refresh a label. Their cancel partners (1, 4, 6, 8 and any value above 9) only
 * clear those pending values. Action 2 has no partner here, and every branch ends by dismissing
 * the dialog.
 */
package app.alarm.dialogs;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.LorneTia.Fragments.CustomSettingFragment;
import prefs.NotificationPrefs;
import app.reminder.util.ReminderUtils;

public final class SettingsDialogClickListener implements View.OnClickListener {

    public final int action;
    public final CustomSettingFragment fragment;
    public final Dialog dialog;

    public SettingsDialogClickListener(int action, Dialog dialog, CustomSettingFragment fragment) {
        this.action = action;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                SharedPreferences.Editor editor = fragment.preferences.edit();
                // Both pending values go through one editor, so a single apply saves them
                // together.
                editor.putInt("ALERT_SOUND_DURATION_TYPE", fragment.alertSoundDurationType);
                editor.putInt("REPEAT_SOUND_DURATION_TIME", fragment.selectedRepeatDuration);

                editor.apply();
                dialog.dismiss();
                fragment.repeatDurationText.setText(fragment.repeatDurationLabel);
                break;
            case 1:
                // Resets only the pending fields; the saved preferences keep their values.
                fragment.alertSoundDurationType = 0;
                fragment.selectedRepeatDuration = 0;
                fragment.repeatDurationLabel = "";
                dialog.dismiss();
                break;
            case 2:
                FragmentActivity activity = fragment.getActivity();
                // minuteDefault is stored as the auto-delete value in the NotificationPrefs
                // preferences, not in fragment.preferences. A failure is printed and the dialog
                // still closes.
                int autoDeleteValue = fragment.minuteDefault;
                SharedPreferences preferences = NotificationPrefs.getPreferences(activity);
                try {
                    preferences.edit().putInt("AUTO_DELETE_COMPLETED_TASK_KEY", autoDeleteValue).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.updateNightModeText();
                dialog.dismiss();
                break;
            case 3:
                editor = fragment.preferences.edit();
                editor.putString("SoundMode", fragment.soundMode);
                // A null customSoundMode leaves the stored CustomSoundMode unchanged. Action 4
                // sets it to "" rather than null, so a save after a cancel writes "".
                if (fragment.customSoundMode != null) {
                    editor.putString("CustomSoundMode", fragment.customSoundMode);
                }
                editor.apply();
                dialog.dismiss();
                fragment.soundModeText.setText(fragment.selectedSoundModeLabel);

                // Notification channels exist only from API 26 (O), so the call is guarded by the
                // SDK level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ReminderUtils.createNotificationChannels(fragment.getActivity());
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ReminderUtils.createNotificationChannels(fragment.getActivity());
                }
                break;
            case 4:
                fragment.soundMode = "";
                fragment.customSoundMode = "";
                fragment.selectedSoundModeLabel = "";

                dialog.dismiss();
                break;
            case 5:
                editor = fragment.preferences.edit();
                // hourDefault holds the notification type here. A value of 1 shows the repeat
                // duration row, 2 hides it, and any other value leaves the row as it is.
                editor.putInt("NOTIFICATION_TYPE", fragment.hourDefault);
                editor.apply();
                if (fragment.hourDefault == 1) {
                    fragment.repeatDurationLayout.setVisibility(View.VISIBLE);
                } else if (fragment.hourDefault == 2) {
                    fragment.repeatDurationLayout.setVisibility(View.GONE);
                }

                dialog.dismiss();
                fragment.notificationTypeText.setText(fragment.notificationTypeLabel);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ReminderUtils.createNotificationChannels(fragment.getActivity());
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ReminderUtils.createNotificationChannels(fragment.getActivity());
                }
                break;
            case 6:
                fragment.notificationTypeLabel = "";
                // Clears the pending type to 0 and empties its label without touching the saved
                // value.
                fragment.hourDefault = 0;

                dialog.dismiss();
                break;
            case 7:
                int formatId = fragment.selectedDateFormatId;
                editor = fragment.preferences.edit();
                String value = "";
                // Maps the checked radio id to a date pattern; for example, 2131297002 saves "MMM
                // dd, yyyy". An unknown id, including 0 after action 8, saves "".
                switch (formatId) {
                    case 2131297001:
                        value = "dd-MMM-yyyy";
                        break;
                    case 2131297002:
                        value = "MMM dd, yyyy";
                        break;
                    case 2131297003:
                        value = "dd-MM-yyyy";
                        break;
                    default:
                        value = "";
                        break;
                }
                editor.putString("selected_dateformat", value);
                editor.apply();

                // The label shows the result of formatCurrentDate for the pattern just saved.
                fragment.dateFormatText.setText(CustomSettingFragment.formatCurrentDate(value));

                dialog.dismiss();
                break;
            case 8:
                fragment.selectedDateFormatId = 0;
                dialog.dismiss();
                break;
            case 9:
                formatId = fragment.selectedTimeFormatId;
                editor = fragment.preferences.edit();
                String timeFormat = "";

                String format = "";

                // Each id yields two values: a display pattern and a stored tag. For example,
                // 2131296875 formats with "HH:mm" and stores "24hr"; an unknown id stores and
                // formats "".
                switch (formatId) {
                    case 2131296874:
                        format = "hh:mm a";
                        timeFormat = "12hr";
                        break;
                    case 2131296875:
                        format = "HH:mm";
                        timeFormat = "24hr";
                        break;
                    default:
                        timeFormat = "";
                        format = "";
                        break;
                }
                editor.putString("Selected_TimeFormat", timeFormat);
                editor.apply();

                fragment.timeFormatText.setText(CustomSettingFragment.formatCurrentDate(format));
                // apply updates the in-memory preferences at once, so updateTimeTexts sees the new
                // value if it reads these preferences.
                fragment.updateTimeTexts();

                dialog.dismiss();
                break;
            default:
                // Any action above 9 clears the pending time format id.
                fragment.selectedTimeFormatId = 0;
                dialog.dismiss();
                break;
        }
    }
}
