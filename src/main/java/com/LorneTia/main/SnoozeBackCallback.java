package com.LorneTia.main;

import app.tasks2.z_2;

/**
 * Back handling for the snooze activity: it finishes unless a snooze save is still running.
 */
public final class SnoozeBackCallback extends z_2 {
    public final NotificationSnoozeActivity activity;

    public SnoozeBackCallback(NotificationSnoozeActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void a() {
        // Back is ignored while a snooze save runs. OutcomeDelivery clears scheduleStarted on the
        // main thread.
        if (!activity.viewModel.scheduleStarted) {
            activity.finish();
        }
    }
}
