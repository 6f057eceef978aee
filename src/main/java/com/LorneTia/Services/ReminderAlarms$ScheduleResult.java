package com.LorneTia.Services;

/**
 * Possible outcomes of scheduling a reminder alarm.
 */
public enum ReminderAlarms$ScheduleResult {
        EXACT,
        APPROXIMATE,
        DISABLED,
        FAILED,
        EXPIRED,
        ALREADY_DELIVERED
    }
