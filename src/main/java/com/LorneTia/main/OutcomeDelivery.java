/*
 * Posted to the main looper by SnoozeSaveTask. scheduleStarted is cleared before the outcome is
 * set, so SnoozeBackCallback and SnoozeResetTask no longer see a running save.
 */
package com.LorneTia.main;

/** Main-thread delivery: clears the running-save flag and publishes the outcome. */
public final class OutcomeDelivery implements Runnable {
    public final NotificationSnoozeActivity.SnoozeViewModel owner;
    public final NotificationSnoozeActivity.Outcome outcome;

    public OutcomeDelivery(NotificationSnoozeActivity.SnoozeViewModel owner, NotificationSnoozeActivity.Outcome outcome) {
        this.owner = owner;
        this.outcome = outcome;
    }

    @Override
    public void run() {
        owner.scheduleStarted = false;
        owner.outcome.setValue(outcome);
    }
}
