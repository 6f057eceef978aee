package com.LorneTia.Services;

/**
 * Result codes returned from saving an edited reminder.
 */
public enum ReminderEditor$Code {
        SAVED,
        RECOVERY_PENDING,
        APPROXIMATE,
        DUPLICATE,
        STALE,
        FAILED
    }
