package com.LorneTia.Beans;

/**
 * Nothing keeps hour and minute in range. Strings start null and numbers start at zero.
 */
public final class ReminderRecord {
    // A SnoozeManagerTabel row as ReminderRepository.getSnoozeByAlarm reads it: snoozeTime is the
    // snooze date column, snoozeInterval the snooze time column, triggerAt the trigger_at millis.
    public int id;
    public int alarmId;
    public String snoozeTime;
    public String snoozeInterval;
    public long triggerAt;
    public String description;
    public int hour;
    public int minute;
    public long timestamp;
    public String title;
}
