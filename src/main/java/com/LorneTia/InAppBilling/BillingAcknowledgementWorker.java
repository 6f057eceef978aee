/*
 * Runs a billing job for a purchase token and type taken from WorkManager input data. A missing
 * token or type, or a "deadline" that has passed, fails the work at once. Otherwise a
 * BillingSetupRunnable is posted to the main thread, and this worker thread waits up to 30 seconds
 * on a latch for the result it stores. A timeout or an interrupt asks WorkManager to retry, and
 * afterwards a DrawerRefreshRunnable receives the shared client holder.
 */
package com.LorneTia.InAppBilling;

import app.scheduling.DrawerRefreshRunnable;

import androidx.work.ListenableWorker.Result;

import app.billing.BillingSetupRunnable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class BillingAcknowledgementWorker extends Worker {
    public BillingAcknowledgementWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        String token = getInputData().getString("token");
        String type = getInputData().getString("type");

        if (token == null || token.isEmpty() || type == null) {
            return Result.failure();
        }

        long currentTime = System.currentTimeMillis();
        Object deadlineObj = getInputData().getKeyValueMap().get("deadline");
        // A missing "deadline", or one not stored as a Long, becomes Long.MAX_VALUE, so the expiry
        // check below never fails.
        long deadline = (deadlineObj instanceof Long) ? (Long) deadlineObj : Long.MAX_VALUE;
        if (currentTime > deadline) {
            return Result.failure();
        }

        CountDownLatch latch = new CountDownLatch(1);
        // Starts as retry, so if the latch is released without a result being stored, the worker
        // asks to be retried.
        AtomicReference<Result> resultRef = new AtomicReference<>(Result.retry());
        Handler mainHandler = new Handler(Looper.getMainLooper());
        AtomicReference clientHolder = new AtomicReference<>();

        // The billing work runs on the main thread; this thread waits for it
        mainHandler.post(new BillingSetupRunnable(
                this, latch, clientHolder, token, type, resultRef));

        try {
            // await returns false after 30 seconds without a countdown, which leads to a retry.
            if (latch.await(30, TimeUnit.SECONDS)) {
                Result result = resultRef.get();
                return result;
            } else {
                return Result.retry();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that InterruptedException cleared before reporting a
            // retry.
            Thread.currentThread().interrupt();
            return Result.retry();
        } finally {
            // Runs on every path that reaches the latch wait, including a timeout while the setup
            // may still be running; the early failures above return before this try block and
            // never post it.
            mainHandler.post(new DrawerRefreshRunnable(11, clientHolder));
        }
    }
}
