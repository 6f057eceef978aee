/*
 * Packs one of two background jobs into a single Runnable. The kind field tells run how to read
 * back the shared fields. A reminder UI action runs synchronously through
 * ReminderUiActionRunner.performAction, and its result is posted to the main thread, where the
 * owning ReminderUiViewModel's guard is reset and its LiveData updated. A backup operation calls
 * the Callable and posts a TaskCompletion, carrying the result or the error, to the owning
 * DriveBackupViewModel's main handler.
 */
package app.reminder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.LorneTia.Services.ReminderUiActions;
import com.LorneTia.Util.DriveBackupViewModel;
import com.LorneTia.Util.ResultCallback;
import com.LorneTia.Util.TaskCompletion;

import java.util.concurrent.Callable;

public final class DispatchTask implements Runnable {
    /**
     * Is 0 when built by the reminder UI constructor and 1 when built by the backup constructor;
     * run treats every value other than 0 as a backup.
     */
    public final int kind;
    public final ViewModel owner;
    /**
     * payload, handle, arg and extra change meaning with kind: for 0 they hold the context,
     * action, snooze minutes and bundle; for 1 they hold the callable, callback, token and cleanup
     * runnable.
     */
    public final Object payload;
    public final Object handle;
    public final int arg;
    public final Object extra;

    public DispatchTask(ReminderUiViewModel owner, Context context, ReminderUiActions.Action action, Bundle bundle, int snoozeMinutes) {
        kind = 0;
        this.owner = owner;
        payload = context;
        handle = action;
        extra = bundle;
        arg = snoozeMinutes;
    }

    public DispatchTask(DriveBackupViewModel owner, Callable operation, ResultCallback callback, int token, Runnable cleanup) {
        kind = 1;
        this.owner = owner;
        payload = operation;
        handle = callback;
        arg = token;
        extra = cleanup;
    }

    @Override
    public void run() {
        Object actionBundle = extra;
        Object action = handle;
        ViewModel owner = this.owner;
        Object context = payload;
        // kind 0 runs a reminder UI action, kind 1 a backup operation.
        switch (kind) {
            case 0: {
                ReminderUiViewModel viewModel = (ReminderUiViewModel) owner;
                ReminderUiActions.Result result = ReminderUiActionRunner.performAction(
                        (Context) context,
                        (ReminderUiActions.Action) action,
                        (Bundle) actionBundle,
                        arg);
                // MutableLiveData.setValue must run on the main thread, so the result is posted
                // there. Clearing handled first lets ReminderUiViewModel.perform accept the next
                // request, although an APPLIED result still blocks it.
                new Handler(Looper.getMainLooper()).post(() -> {
                    viewModel.handled = false;
                    viewModel.result.setValue(result);
                });
                break;
            }
            default: {
                Callable operation = (Callable) context;
                ResultCallback callback = (ResultCallback) action;
                DriveBackupViewModel viewModel = (DriveBackupViewModel) owner;
                // Both stay null unless set below: a throwing call leaves result null with error
                // set, and a successful call leaves error null.
                Object result = null;
                Exception error = null;
                try {
                    result = operation.call();
                } catch (Exception exception) {
                    error = exception;
                    Log.w("BACKUP_UI", "Backup operation failed", exception);
                }
                // Completion is delivered on the view model's main handler with the token and
                // cleanup runnable, whether or not the operation failed.
                viewModel.mainHandler.post(new TaskCompletion(
                        viewModel, result, error, callback, arg, (Runnable) extra));
            }
        }
    }
}
