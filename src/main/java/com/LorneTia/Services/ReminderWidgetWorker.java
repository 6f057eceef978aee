package com.LorneTia.Services;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.LorneTia.Util.ReminderUtil;

/**
 * Worker that refreshes the app widgets. Any exception yields a failure result, which WorkManager
 * does not retry.
 */
public final class ReminderWidgetWorker extends Worker {
    public ReminderWidgetWorker(final Context context, final WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        try {
            ReminderUtil.updateWidgets(getApplicationContext());
            return ListenableWorker.Result.success();
        } catch (Exception ex) {
            return new ListenableWorker.Result.Failure();
        }
    }
}
