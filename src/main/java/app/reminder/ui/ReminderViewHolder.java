package app.reminder.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Holder for the reminder item views. */
public final class ReminderViewHolder {
    /**
     * Fields start null. expandedPanel, sideSeparator, sideSeparatorColorful and container must be
     * set before MultiActionListener kind 0 handles a click on the row, since it reads them all.
     */
    public View listModeStrip;
    public View defaultModeLayout;
    public View sideSeparator;
    public View sideSeparatorColorful;
    public LinearLayout container;
    public View timeSeparator;
    public View menuContainer;
    public View editButton;
    public View duplicateButton;
    public View deleteButton;
    public View shareButton;
    public View selectedCheckbox;
    public TextView snoozeText;
    public TextView title;
    public TextView descriptionText;
    public TextView time;
    public TextView advanceTimeText;
    public TextView date;
    public TextView repeatType;
    public View expandedPanel;
    public View subtextContainer;
}
