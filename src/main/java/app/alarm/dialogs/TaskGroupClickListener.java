package app.alarm.dialogs;

import android.view.View;
import android.widget.ExpandableListView;

import app.reminder.ui.ReminderListAdapter;

import com.LorneTia.Fragments.TaskListFragment;

/** Task list screen: consumes group clicks while the list adapter reports its default mode. */
public final class TaskGroupClickListener implements ExpandableListView.OnGroupClickListener {public final TaskListFragment fragment;

    public TaskGroupClickListener(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        ReminderListAdapter adapter = fragment.listAdapter;
        // Returning true consumes the click, so groups don't expand or collapse in default mode.
        // With no adapter, the list handles the click normally.
        return adapter != null && adapter.isDefaultMode();
    }
}
