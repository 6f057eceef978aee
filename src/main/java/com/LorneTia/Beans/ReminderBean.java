package com.LorneTia.Beans;

import app.reminder.list.ListItem;

/**
 * A reminder row in the history and delete lists (and a single reminder looked up by alarm id).
 * expanded is "true" or "false"; color is the widget band colour.
 */
public class ReminderBean extends ReminderDetail implements ListItem {
    public String expanded = "false";
    public boolean selected;
    public int color;

    /** A null or empty advance time is kept as "0". */
    public void setBeforeTime(String beforeTime) {
        this.advanceTime = (beforeTime == null || beforeTime.equalsIgnoreCase("")) ? "0" : beforeTime;
    }

    @Override
    public boolean isHeader() {
        return false;
    }
}
