package com.LorneTia.Services;

/**
 * Actions a user can take on a reminder from the UI.
 */
public enum ReminderUiActions$Action {
        COMPLETE,
        COMPLETE_SERIES,
        DELETE,
        NEXT,
        DONE,
        SNOOZE,
        OPEN,
        TIMEOUT
    }
