/*
 * Applies the task list search when the search field sends the keyboard's search action or an
 * Enter key.
 */
package app.alarm.dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.LorneTia.Fragments.TaskListFragment;

/**
 * Task list screen: search submit-vs-key-event handling for the search text field.
 */
public final class TaskListEditorActionListener implements TextView.OnEditorActionListener {
    public final TaskListFragment fragment;

    public TaskListEditorActionListener(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        TaskListFragment taskListFragment = this.fragment;
        boolean isEnterKey = event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;

        // Any other action returns false, so the editor's default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && !isEnterKey) {
            return false;
        }

        // A hardware Enter arrives as separate down and up events. Searching only on the up event
        // avoids applying the search twice, while returning true for both keeps either one from
        // reaching the default handler.
        if (!isEnterKey || event.getAction() == KeyEvent.ACTION_UP) {
            taskListFragment.applySearch(false);
        }

        return true;
    }
}
