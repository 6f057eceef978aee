/*
 * Watches edits for two targets chosen by kind. Kind 0 copies every change in the task list search
 * field into the fragment. Other kinds refresh the repeat dialog's label after each edit. Only
 * onTextChanged and afterTextChanged act; beforeTextChanged does nothing for either kind.
 */
package app.alarm.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

import com.LorneTia.Fragments.TaskListFragment;
import com.LorneTia.main.RepeatDialog;

/** Text watcher for the task list search field and the repeat dialog. */
public final class SearchTextWatcher implements TextWatcher {public SearchTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final int kind;
    public final Object target;

    public final void afterTextChanged(android.text.Editable editable) {
        switch (kind) {
            case 0:

                break;
            default:
                ((RepeatDialog) target).updateRepeatLabel();
                break;
        }
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (kind) {
            case 0:

                break;

            default:
                break;
        }
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (kind) {
            case 0:
                // searchInput tracks every keystroke, but this watcher never applies a non-empty
                // query; it only clears one.
                String text = charSequence.toString();
                TaskListFragment fragment = (TaskListFragment) target;
                fragment.searchInput = text;

                // Clear the applied search once the input is emptied.
                if (fragment.searchInput.isEmpty() && fragment.appliedSearch != null) {
                    fragment.appliedSearch = null;
                    fragment.searchExact = false;
                    // Clearing restores the full allReminders list. The appliedSearch != null
                    // check stops an empty field that was never searched from rebuilding the list
                    // on every edit.
                    fragment.refreshList(fragment.allReminders, Boolean.FALSE);
                }
                break;

            default:
                break;
        }
    }

    private void handleAfterText(int i, int i2, int i3, CharSequence charSequence) {

    }

    private void handleBeforeText(int i, int i2, int i3, CharSequence charSequence) {

    }

    private void handleEditable(Editable editable) {

    }

    private void handleTextChange(int i, int i2, int i3, CharSequence charSequence) {

    }

}
