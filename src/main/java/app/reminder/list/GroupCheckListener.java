/*
 * When a section header's checkbox changes, sets the selected flag of each reminder after that
 * header, stopping at the next header or the list end. It then asks the adapter to redraw, so the
 * rows and the header checkboxes show the new state.
 */
package app.reminder.list;

import android.widget.CompoundButton;

import com.LorneTia.Beans.ReminderBean;

/**
 * Checks or unchecks every reminder that follows a section header, up to the next header.
 */
public final class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final ReminderAdapter adapter;
    private final int position;

    public GroupCheckListener(ReminderAdapter adapter, int headerPosition) {
        this.adapter = adapter;
        this.position = headerPosition;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (adapter.items != null && position >= 0 && position < adapter.items.size()) {
            for (int j = position + 1; j < adapter.items.size(); ++j) {
                ListItem next = (ListItem) adapter.items.get(j);
                if (next.isHeader()) break;
                ((ReminderBean) next).selected = isChecked;
            }
        }
        // Notifies even when the position is out of range and nothing changed.
        adapter.notifyDataSetChanged();
    }
}
