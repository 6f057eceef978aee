package app.reminder.ui2;

import android.app.Dialog;
import android.content.DialogInterface;

import com.LorneTia.main.ReminderEditorDialog;

/**
 * Dismiss listener shared by two dialogs; {@code kind} selects the owner.
 * Clears the owner's reference to the dismissed dialog.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The owner comes from the stored field, not the dismissed DialogInterface. Kind 0 clears
        // the time picker reference, and any other kind clears the repeat dialog reference.
        switch (kind) {
            case 0:
                ((AddReminderDialog) this.dialog).mRepeatDialog = null;
                break;
            default:
                ((ReminderEditorDialog) this.dialog).repeatDialog = null;
                break;
        }
    }
}
