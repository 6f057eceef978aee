package com.LorneTia.Beans;

/**
 * Nothing keeps hour and minute in range. Strings start null and numbers start at zero.
 */
public final class ReminderRecord {
    public String description;
    public int hour;
    public int minute;
    public long timestamp;
    public String title;
}
