/*
 * Runs the overdue reschedule for the given reminders with the chosen time and notify flag. It
 * publishes the outcome through the view model's result LiveData, using postValue so the runnable
 * can execute off the main thread.
 */
package app.alarm.dialogs;

import android.content.Context;
import android.util.Log;

import com.LorneTia.Fragments.OverdueRescheduleDialog;
import com.LorneTia.Services.OverdueRescheduler;

import app.reminder.ReminderActions;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/** Overdue-reschedule dialog: reschedules the given reminders and posts the result. */
public final class RescheduleRunnable implements Runnable {public final OverdueRescheduleDialog.RescheduleViewModel worker;
    public final Context context;
    public final ArrayList list;
    public final long time;
    public final boolean notify;

    public RescheduleRunnable(OverdueRescheduleDialog.RescheduleViewModel worker, Context context, ArrayList list, long time, boolean notify) {
        this.worker = worker;
        this.context = context;
        this.list = list;
        this.time = time;
        this.notify = notify;
    }

    @Override
    public final void run() {
    Context context = this.context;
    ArrayList list = this.list;
    long time = this.time;
    boolean notify = this.notify;
    ExecutorService executorService = OverdueRescheduleDialog.RescheduleViewModel.EXECUTOR;
    // The result starts at FAILED, so a RuntimeException from the reschedule is logged and still
    // reported as FAILED. Errors are not caught.
    OverdueRescheduler.Result result = OverdueRescheduler.Result.FAILED;
    try {
        result = ReminderActions.rescheduleOverdue(context, list, time, notify);
    } catch (RuntimeException runtimeException) {
        Log.e("OverdueReschedule", "Unable to reschedule", runtimeException);
    }
    // Reached after either success or a caught RuntimeException, so observers get exactly one
    // value per run unless an Error escapes.
    this.worker.result.postValue(result);
  }
}
