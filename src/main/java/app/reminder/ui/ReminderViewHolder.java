package app.reminder.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Holder for the reminder item views. */
public final class ReminderViewHolder {
    /**
     * Fields start null. detailPanel, collapsedIcon, expandedIcon and actionBar must be set before
     * MultiActionListener kind 0 handles a click on the row, since it reads them all.
     */
    public CheckBox doneCheckBox;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView collapsedIcon;
    public ImageView expandedIcon;
    public LinearLayout actionBar;
    public RelativeLayout detailPanel;
    public TextView timeText;
    public TextView dateText;
    public TextView countText;
    public TextView repeatText;
    public TextView statusText;
    public LinearLayout row1;
    public LinearLayout row2;
    public LinearLayout row3;
    public LinearLayout footer;
    public View divider;
    public TextView labelText;
    public TextView valueText;
    public TextView hintText;
    public TextView noteText;
}
