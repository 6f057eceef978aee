/*
 * Performs the snooze and turns the result into one Outcome. APPLIED means the action succeeded.
 * STALE means the reminder in extras is no longer current. CHOOSE means the default delay was
 * asked for but default snooze is disabled. FAILED covers every other case and any
 * RuntimeException, which also requests recovery. Every path hands its outcome to OutcomeDelivery
 * on the main looper.
 */
package com.LorneTia.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.reminder.ReminderActions;
import app.reminder.ReminderNotificationActions;

/**
 * Applies the snooze. A null delay lets the stored default decide; a given delay must be
 * between 1 and 1439 minutes. Widgets are refreshed only after the snooze was applied.
 * The outcome is posted back to the main thread.
 */
public final class SnoozeSaveTask implements Runnable {
    public final NotificationSnoozeActivity.SnoozeViewModel owner;
    public final Integer minutes;
    public final Context context;
    public final Bundle extras;

    public SnoozeSaveTask(
            NotificationSnoozeActivity.SnoozeViewModel owner, Integer minutes, Context context, Bundle extras) {
        this.owner = owner;
        this.minutes = minutes;
        this.context = context;
        this.extras = extras;
    }

    @Override
    public void run() {
        NotificationSnoozeActivity.Outcome result;
        try {
            boolean applied = false;
            if (minutes == null) {
                applied = ReminderNotificationActions.handleAction(
                        context, "com.LorneTia.action.SNOOZE", extras, 0, false);
            } else {
                int value = minutes;
                // Only delays shorter than a day are accepted
                if (value >= 1 && value <= 1439) {
                    applied = ReminderNotificationActions.handleAction(
                            context, "com.LorneTia.action.SNOOZE", extras, value, false);
                }
            }
            if (applied) {
                ReminderActions.refreshWidgets(context);
                result = NotificationSnoozeActivity.Outcome.APPLIED;
            } else if (!ReminderNotificationActions.isCurrentReminder(context, extras)) {
                result = NotificationSnoozeActivity.Outcome.STALE;
            } else {
                boolean usingDefault = minutes == null;
                // CHOOSE requires both no given delay and default snooze switched off. A given
                // delay that failed or was out of range, such as 1440, yields FAILED.
                result = (usingDefault && !ReminderNotificationActions.isDefaultSnoozeEnabled(context))
                        ? NotificationSnoozeActivity.Outcome.CHOOSE : NotificationSnoozeActivity.Outcome.FAILED;
            }
        } catch (RuntimeException error) {
            Log.e("NotificationSnooze", "Unable to save snooze", error);
            ReminderActions.requestRecovery(context);
            result = NotificationSnoozeActivity.Outcome.FAILED;
        }
        new Handler(Looper.getMainLooper()).post(new OutcomeDelivery(owner, result));
    }
}
