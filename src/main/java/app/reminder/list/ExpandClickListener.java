/*
 * Forwards a click on a reminder row's info or next area to ReminderAdapter.toggleExpand, passing
 * the holder and reminder captured when the row was bound, so the click acts on that reminder.
 */
package app.reminder.list;

import android.view.View;

import com.LorneTia.Beans.ReminderBean;

/**
 * Toggles the expanded details of a reminder row.
 */
public final class ExpandClickListener implements View.OnClickListener {
    private final ReminderAdapter adapter;
    private final ReminderViewHolder holder;
    private final ReminderBean reminder;

    public ExpandClickListener(ReminderAdapter adapter, ReminderViewHolder holder,
                        ReminderBean reminder) {
        this.adapter = adapter;
        this.holder = holder;
        this.reminder = reminder;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleExpand(holder, reminder);
    }
}
