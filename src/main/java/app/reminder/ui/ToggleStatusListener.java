/*
 * Handles the enable and disable rows of the date dialog from ItemMenuListener. It dismisses the
 * dialog, then calls ReminderListAdapter.sendDuplicateAction on the reminder, passing true for
 * kind 0 and false for any other kind.
 */
package app.reminder.ui;

import android.app.Dialog;
import android.view.View;

import com.LorneTia.Beans.ReminderBean2;

public final class ToggleStatusListener implements View.OnClickListener {
    public final int kind;
    public final ReminderListAdapter owner;
    public final Dialog dialog;
    public final ReminderBean2 reminder;

    public ToggleStatusListener(ReminderListAdapter owner, Dialog dialog, ReminderBean2 reminder,int kind) {
        this.kind = kind;this.owner = owner;this.dialog = dialog;this.reminder = reminder;
    }

    @Override
    public final void onClick(View view) {
        ReminderListAdapter owner = this.owner;
        ReminderBean2 reminder = this.reminder;
        Dialog dialog = this.dialog;
        


        switch (kind) {
            case 0 :
                dialog.dismiss();
            owner.sendDuplicateAction(reminder, true);
            break;
            // Every kind other than 0 takes this branch, so the true argument is sent only for
            // kind exactly 0.
            default:
                dialog.dismiss();
            owner.sendDuplicateAction(reminder, false);
            break;
        }

        
    }
}
