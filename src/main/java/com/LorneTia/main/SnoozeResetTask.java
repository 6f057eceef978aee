package com.LorneTia.main;

/**
 * Clears the start guard. Unless a save is running, the snooze was applied or the call came
 * with {@code fromDialog}, the outcome is marked stale.
 */
public final class SnoozeResetTask implements Runnable {
    public final NotificationSnoozeActivity.SnoozeViewModel owner;
    public final boolean fromDialog;

    public SnoozeResetTask(NotificationSnoozeActivity.SnoozeViewModel owner, boolean fromDialog) {
        this.owner = owner;
        this.fromDialog = fromDialog;
    }

    @Override
    public void run() {
        // The start guard is cleared in every case.
        owner.loadStarted = false;
        // A running save or an APPLIED outcome is never overwritten with STALE. A call from the
        // dialog leaves the outcome unchanged.
        if (!owner.scheduleStarted
                && owner.outcome.getValue() != NotificationSnoozeActivity.Outcome.APPLIED && !fromDialog) {
            owner.outcome.setValue(NotificationSnoozeActivity.Outcome.STALE);
        }
    }
}
