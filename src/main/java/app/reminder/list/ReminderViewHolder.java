package app.reminder.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Views of one row of ReminderAdapter, looked up once per inflated view and kept as its tag. A row
 * is either a section header (headerView) or a reminder (reminderLayout).
 */
public final class ReminderViewHolder {
    public View headerView;
    public View reminderLayout;
    public TextView headerText;
    public CheckBox sectionCheckBox;
    public View nextContainer;
    public View divider;
    public View infoContainer;
    public CheckBox selectCheckBox;
    public TextView titleText;
    public TextView descriptionText;
    public TextView customTimesText;
    public TextView timeText;
    public View openView;
    public TextView statusText;
    public View snoozeView;
    public TextView dateText;
    public TextView repeatText;
    public View shareView;
    public View toggleDown;
    public View toggleUp;
    public View detailsLayout;
}
