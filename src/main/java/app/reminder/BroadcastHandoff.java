/*
 * Keeps a broadcast receiver alive while work runs on another thread. handOff takes the receiver's
 * pending result, acquires a partial wake lock capped at 30 seconds, arms a task on the shared
 * scheduler for 8 seconds later, and submits the work wrapped in a WakeLockedRunnable. That
 * wrapper later cancels the timer, runs the finish task and releases the lock. If submission
 * itself throws, handOff does the same cleanup inline and rethrows.
 */
package app.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.PowerManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.scheduling.TaskRunnable;

public abstract class BroadcastHandoff {
  public static final ScheduledExecutorService timeoutExecutor =
      Executors.newSingleThreadScheduledExecutor();

  /** Runs {@code work} on {@code executor} while holding the receiver's pending result and a wake lock. */
  public static Future handOff(BroadcastReceiver receiver, Context context,
      ExecutorService executor, Runnable work) {
    Context appContext = context.getApplicationContext();
    BroadcastReceiver.PendingResult pending = receiver.goAsync();
    PowerManager powerManager =
        (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
    android.os.PowerManager.WakeLock lock =
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
            appContext.getPackageName() + ":reminder-handoff");
    AtomicBoolean finished = new AtomicBoolean();
    TaskRunnable finish = new TaskRunnable(finished, 20, pending);
    lock.acquire(30_000);
    ScheduledFuture watchdog = timeoutExecutor.schedule(
        new TaskRunnable(finish, 21, appContext),
        8, TimeUnit.SECONDS);
    try {
      return executor.submit(new WakeLockedRunnable(
          work, appContext, watchdog, finish, lock));
    } catch (RuntimeException scheduleFailure) {
      // Cancel first, so the scheduled task cannot also fire after the inline finish below.
      watchdog.cancel(false);
      finish.run();
      // The 30-second acquire may already have expired, so release only while held.
      if (lock.isHeld()) lock.release();
      throw scheduleFailure;
    }
  }
}
