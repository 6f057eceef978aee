package com.LorneTia.Services;

/**
 * Outcomes of rescheduling overdue reminders (see app.reminder.ReminderHelper / ReminderActions).
 */
public final class OverdueRescheduler {

    private OverdueRescheduler() {
    }

    /**
     * Possible outcomes of an overdue-reminder reschedule attempt.
     */
    public enum Result {
        SAVED, RECOVERY_PENDING, REMINDERS_DISABLED, CHANGED, INVALID_TIME, END_DATE, INVALID_REPEAT, FAILED
    }
}
