/*
 * Handles the DONE and SNOOZE notification actions and ignores null intents or any other action.
 * It first silences the current alert on the calling thread. It then hands a CacheLoadedEvent
 * carrying the action and a copy of the extras to BroadcastHandoff on a static single-thread
 * executor.
 */
package com.LorneTia.Services;

import events.CacheLoadedEvent;

import app.reminder.BroadcastHandoff;
import app.reminder.ReminderNotificationActions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReminderActionReceiver extends BroadcastReceiver {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent == null || (!"com.LorneTia.action.DONE".equals(intent.getAction())
                && !"com.LorneTia.action.SNOOZE".equals(intent.getAction()))) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        // Copies the extras so the task does not depend on the original intent; the copy is null
        // when the intent has no extras.
        final Bundle extras = intent.getExtras() == null ? null : new Bundle(intent.getExtras());
        final String action = intent.getAction();
            // A failure to silence is only logged, so the action is still processed.
            try {
                ReminderNotificationActions.silenceAlarm(appContext, extras);
            } catch (RuntimeException ex) {
                Log.w("ReminderActions", "Unable to silence the current alert", ex);
            }
            CacheLoadedEvent task = new CacheLoadedEvent(appContext, action, extras, 6);
            BroadcastHandoff.handOff(ReminderActionReceiver.this, appContext, executor, task);
    }

}
