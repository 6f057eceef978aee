package com.LorneTia.Services;

/**
 * Possible outcomes of an overdue-reminder reschedule attempt.
 */
public enum OverdueRescheduler$Result {
        SAVED, RECOVERY_PENDING, REMINDERS_DISABLED, CHANGED, INVALID_TIME, END_DATE, INVALID_REPEAT, FAILED
    }
