/*
 * Copies the incoming intent (an empty one if null) and hands it, with the application context, to
 * BroadcastHandoff as a TaskRunnable run on this class's own executor.
 */
package com.LorneTia.Services;

import app.reminder.BroadcastHandoff;

import app.scheduling.TaskRunnable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BeforeTimeNotificationReceiver extends BroadcastReceiver {
    /**
     * One static single-threaded executor, so deliveries to this receiver are processed one at a
     * time, in order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final void onReceive(final Context context, Intent intent) {
        final Context appContext = context.getApplicationContext();
        final Intent receivedIntent = intent == null ? new Intent() : new Intent(intent);
        final BroadcastReceiver receiver = BeforeTimeNotificationReceiver.this;
        TaskRunnable task = new TaskRunnable(this, appContext, receivedIntent);
        BroadcastHandoff.handOff(receiver, appContext, executor, task);
    }
}
