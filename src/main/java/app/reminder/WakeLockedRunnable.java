/*
 * BroadcastHandoff.handOff builds this wrapper and passes it the watchdog, finish task and wake
 * lock. A runtime exception from the work is logged and becomes a recovery request instead of
 * propagating; any other throwable still passes through the finally block.
 */
package app.reminder;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import java.util.concurrent.ScheduledFuture;

import app.scheduling.TaskRunnable;

// Runs the handed-off work, then always cancels the watchdog, finishes and releases the wake lock.
public final class WakeLockedRunnable implements Runnable {
  public final Context context;
  public final ScheduledFuture timeoutFuture;
  public final PowerManager.WakeLock wakeLock;
  public final TaskRunnable onFinish;
  public final Runnable task;

  public WakeLockedRunnable(Runnable task, Context context, ScheduledFuture timeoutFuture, TaskRunnable onFinish,
      PowerManager.WakeLock wakeLock) {
    this.task = task;
    this.context = context;
    this.timeoutFuture = timeoutFuture;
    this.onFinish = onFinish;
    this.wakeLock = wakeLock;
  }

  @Override public final void run() {
    try {
      task.run();
    } catch (RuntimeException workFailure) {
      Log.e("ReminderBroadcast", "Alarm work deferred", workFailure);
      ReminderActions.requestRecovery(context);
    } finally {
      // cancel(false) does not interrupt a timeout task that is already running.
      timeoutFuture.cancel(false);
      onFinish.run();
      if (wakeLock.isHeld()) wakeLock.release();
    }
  }
}
