/*
 * Runs a reminder delivery as a WorkManager job: doWork rebuilds a Bundle from the job's input
 * data and passes it to ReminderDelivery.deliver, asking for a retry when it throws.
 */
package com.LorneTia.Services;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.reminder.ReminderDelivery;

public class AlarmReceiverWorkManager extends Worker {

    /**
     * Kept from the constructor and used as the delivery context.
     */
    public final Context context;

    public AlarmReceiverWorkManager(
            Context context,
            WorkerParameters workerParams)
    {
        super(context, workerParams);
        this.context=context;
    }

    @Override
    public final Result doWork() {
        Log.e("AlarmReceiverWorkManager","AlarmReceiverWorkManager");

        // Only String, Integer, Boolean, Double, Long and Float values are copied; input of any
        // other type is dropped.
        Bundle bundel = new Bundle();
        for (String key : getInputData().getKeyValueMap().keySet())
        {
            Object obj = getInputData().getKeyValueMap().get(key);
            if (obj instanceof String) {
                bundel.putString(key, (String) obj);
            }
            else if (obj instanceof Integer) {
                bundel.putInt(key, (Integer) obj);
            }
            else if (obj instanceof Boolean) {
                bundel.putBoolean(key, (Boolean) obj);
            } else if (obj instanceof Double) {
                bundel.putDouble(key, (Double) obj);
            } else if (obj instanceof Long) {
                bundel.putLong(key, (Long) obj);
            } else if (obj instanceof Float) {
                bundel.putFloat(key, (Float) obj);
            }

        }

        try {
            ReminderDelivery.deliver(context, bundel);
            return Result.success();
        } catch (Exception e) {
            // getRunAttemptCount starts at 0, so the first three failing runs ask for a retry and
            // a fourth failing run ends the job with failure.
            return getRunAttemptCount() < 3 ? Result.retry() : Result.failure();
        }
    }
}
