package com.LorneTia.Services;

/**
 * Actions a user takes on a reminder from the UI and their outcomes.
 */
public final class ReminderUiActions {

    private ReminderUiActions() {
    }

    /**
     * Actions a user can take on a reminder from the UI.
     */
    public enum Action {
        COMPLETE,
        COMPLETE_SERIES,
        DELETE,
        NEXT,
        DONE,
        SNOOZE,
        OPEN,
        TIMEOUT
    }

    /**
     * Outcome of applying a UI action to a reminder.
     */
    public enum Result {
        APPLIED, STALE, FAILED
    }
}
