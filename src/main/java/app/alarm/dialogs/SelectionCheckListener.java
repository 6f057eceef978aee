/*
 * Reacts to checkbox changes in seven branches, casting target to the type each mode needs. Modes
 * 0 to 2 are select-all boxes that copy the checked state to every item of a list and redraw it.
 * Mode 3 and any mode above 5 mark a single adapter row, using the Integer tag on the checkbox.
 * Modes 4 and 5 save a boolean preference.
 */
package app.alarm.dialogs;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import app.reminder.list.ListItem;
import app.reminder.list.ReminderAdapter;
import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Birthday.DeleteEventsFragment;
import com.LorneTia.Birthday.FriendListAdapter;
import com.LorneTia.Fragments.DeleteTaskListFragment;
import com.LorneTia.Fragments.TaskHistoryListFragment;
import com.LorneTia.main.ReminderEditorDialog;
import com.LorneTia.main.RepeatDialog;
import prefs.NotificationPrefs;

public final class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final Object target;
    public final int mode;
    public SelectionCheckListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onCheckedChanged (CompoundButton buttonView, boolean isChecked){
        switch (mode) {
            case 0:
                DeleteTaskListFragment fragment = (DeleteTaskListFragment) target;
                // With no list yet, the change is ignored.
                if (fragment.items == null)
                    return;

                for (ListItem item : (java.util.List<ListItem>) fragment.items) {
                    // Header items carry no selection. Every other item must be a ReminderBean, or
                    // the cast fails.
                    if (!item.isHeader()) {
                        ((ReminderBean) item).selected = isChecked;
                    }
                }

                if (fragment.getActivity() != null) {
                    // A new ReminderAdapter with the true flag replaces the old one, so the rows
                    // redraw with the new state. This is skipped when the fragment is detached,
                    // but the flags stay set.
                    ReminderAdapter adapter = new ReminderAdapter(fragment.getActivity(), fragment.items, true);
                    fragment.listView.setAdapter(adapter);
                }
                break;
            case 1:
                TaskHistoryListFragment historyListFragment = (TaskHistoryListFragment) target;
                // Same pass as mode 0, run over tasks and redrawn into taskListView.
                for (int i = 0; i < historyListFragment.tasks.size(); i++) {
                    ListItem item = (ListItem) historyListFragment.tasks.get(i);
                    if (!item.isHeader()) {
                        ((ReminderBean) item).selected = isChecked;
                    }
                }

                if (historyListFragment.getActivity() != null) {
                    ReminderAdapter adapter = new ReminderAdapter(historyListFragment.getActivity(), historyListFragment.tasks, true);
                    historyListFragment.taskListView.setAdapter(adapter);
                }
                break;
            case 2:
                DeleteEventsFragment eventsFragment = (DeleteEventsFragment) target;
                // A null or empty list is left alone and not redrawn.
                if (eventsFragment.selectedEvents != null && eventsFragment.selectedEvents.size() > 0) {
                    for (FbFriendsInfoBean bean : (java.util.List<FbFriendsInfoBean>) eventsFragment.selectedEvents) {
                        bean.setSelected(isChecked);
                    }

                    eventsFragment.showEvents(eventsFragment.selectedEvents);
                }
                break;
            case 3:
                // The row adapter must have set an Integer tag holding the row index, or the
                // unboxing fails. buttonView.isChecked() equals isChecked here.
                int friendPosition = (Integer) buttonView.getTag();

                FriendListAdapter friendListAdapter = (FriendListAdapter) target;
                FbFriendsInfoBean friend = (FbFriendsInfoBean) friendListAdapter.friends.get(friendPosition);
                friend.setSelected(buttonView.isChecked());
                break;
            case 4:
                RepeatDialog dialog = (RepeatDialog) target;
                SharedPreferences.Editor editor = dialog.prefs.edit();
                editor.putBoolean("DoNotDisturb_IsEnable", isChecked);
                editor.apply();

                // The layout visibility and the dndStatus string follow the same flag that was
                // just saved.
                if (isChecked) {
                    dialog.dndLayout.setVisibility(View.VISIBLE);
                    dialog.dndStatus = "ON";
                } else {
                    dialog.dndLayout.setVisibility(View.GONE);
                    dialog.dndStatus = "OFF";
                }
                break;
            case 5:
                // Writes to the NotificationPrefs preferences of the editor's activity. A failure
                // is only printed, and the checkbox keeps its new state.
                SharedPreferences prefs = NotificationPrefs.getPreferences(((ReminderEditorDialog)target).activity);
                try {
                    prefs.edit().putBoolean("NEVER_ASK_EDIT_TYPE_KEY", isChecked).apply();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                // Modes above 5 land here. The Integer tag indexes items of the ReminderAdapter
                // held in target.
                int itemPosition = (Integer) buttonView.getTag();

                ReminderAdapter reminderAdapter = (ReminderAdapter) target;
                ReminderBean reminder = (ReminderBean) reminderAdapter.items.get(itemPosition);
                reminder.selected = buttonView.isChecked();

                break;
        }
    }
}
