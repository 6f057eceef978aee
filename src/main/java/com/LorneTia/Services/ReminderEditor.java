package com.LorneTia.Services;

/**
 * Outcomes of saving an edited reminder (see app.reminder.SaveResult).
 */
public final class ReminderEditor {

    private ReminderEditor() {
    }

    /**
     * Result codes returned from saving an edited reminder.
     */
    public enum Code {
        SAVED,
        RECOVERY_PENDING,
        APPROXIMATE,
        DUPLICATE,
        STALE,
        FAILED
    }
}
