/*
 * Runs as a WorkManager job that asks ReminderRecovery to restore reminder state, passing a time
 * on the elapsed-realtime clock, and turns the outcome into a WorkManager result.
 */
package com.LorneTia.Services;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.reminder.ReminderRecovery;

public class WorkManagerHandler extends Worker {

    public final Context context;

    public WorkManagerHandler(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    @NonNull
    @Override
    public final Result doWork() {
        try {
            // Check if task was stopped
            if (isStopped()) {
                return Result.failure();
            }

            // Perform the restoration, 8 minutes from now
            ReminderRecovery.restoreState(context, SystemClock.elapsedRealtime() + 480000L);
            return Result.success();
        } catch (Exception e) {
            // Exceptions are logged and turned into failure instead of propagating, so WorkManager
            // records the run as failed.
            Log.e("ReminderRecovery", "Restoration failed", e);
            return Result.failure();
        }
    }
}
