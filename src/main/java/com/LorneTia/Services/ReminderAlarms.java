package com.LorneTia.Services;

/**
 * Scheduling results of reminder alarms (see app.reminder.ReminderOccurrences).
 */
public final class ReminderAlarms {

    private ReminderAlarms() {
    }

    /**
     * Possible outcomes of scheduling a reminder alarm.
     */
    public enum ScheduleResult {
        EXACT,
        APPROXIMATE,
        DISABLED,
        FAILED,
        EXPIRED,
        ALREADY_DELIVERED
    }
}
