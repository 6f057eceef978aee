/*
 * Click listener that closes a dialog, with the int kind choosing the branch. Kinds 0 through 13
 * only dismiss. Any other kind also resets three values in ReminderUtils.ratePrefs after
 * dismissing. ItemMenuListener uses kind 0 for the cancel view of its date dialog.
 */
package app.reminder.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import app.reminder.util.ReminderUtils;

public final class DismissDialogListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog,int kind) {
        this.kind = kind;this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        


        switch (kind) {
            case 0 :

            
            dialog.dismiss();
            break;
            case 1:
                dialog.dismiss();
            break;
            case 2:
                dialog.dismiss();
            break;
            case 3:
                dialog.dismiss();;
            break;
            case 4:
                dialog.dismiss();
            break;
            case 5:
                dialog.dismiss();
            break;
            case 6:
                dialog.dismiss();
            break;
            case 7:
                dialog.dismiss();
            break;
            case 8:
                dialog.dismiss();
            break;
            case 9:
                dialog.dismiss();
            break;
            case 10:
                dialog.dismiss();
            break;
            case 11:
                dialog.dismiss();
            break;
            case 12:
                dialog.dismiss();
            break;
            case 13:
                dialog.dismiss();
            break;
            // For any kind outside 0–13, this branch clears "dontshowagain", zeroes "launch_count"
            // and stores ReminderUtils.pendingCount under "submitToNextVersion".
            // MultiActionListener's feedback branch writes the same three values.
            default:
                dialog.dismiss();
        SharedPreferences.Editor editor = ReminderUtils.ratePrefs.edit();
        editor.putBoolean("dontshowagain", false);
        editor.putLong("launch_count", 0L);
        editor.putInt("submitToNextVersion", ReminderUtils.pendingCount);
        // apply() queues the write in the background, so the click returns without waiting for
        // storage.
        editor.apply();
                break;
        }
        
    }
}
