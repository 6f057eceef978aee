/*
 * Applies reminder actions chosen in the UI against stored reminder state: timeout, done, snooze,
 * open, delete, complete, and remaining actions that reschedule. submitAction copies the bundle,
 * stamps the current revision when it is absent, and queues performAction on the class's
 * single-thread executor, which ReminderUiViewModel also uses through DispatchTask. performAction
 * holds ReminderOccurrences.LOCK while it works and returns STALE when the revision or the shown
 * reminder fields no longer match. It turns runtime failures into FAILED and afterwards refreshes
 * widgets for every action except OPEN and TIMEOUT.
 */
package app.reminder;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.reminder.data.ReminderRepository;

import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Beans.ReminderRecord;
import com.LorneTia.Fragments.AlarmDialogFragment;
import com.LorneTia.Fragments.TaskCompleteDialogFragment;
import com.LorneTia.Services.ReminderUiActions;
import com.LorneTia.Util.AppUtils;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ReminderUiActionRunner {
    /**
     * Has a single thread, so actions queued by submitAction and ReminderUiViewModel run one at a
     * time.
     */
    public static final ExecutorService executor =
            Executors.newSingleThreadExecutor();

    public static void submitAction(
            Context context,
            ReminderUiActions.Action action,
            Bundle bundle) {
        Context safeContext = context.getApplicationContext();
        Bundle requestBundle;
        // TIMEOUT only needs a copy, because its branch in performAction returns before the
        // revision is read.
        if (action == ReminderUiActions.Action.TIMEOUT) {
            requestBundle = new Bundle(bundle);
        } else {
            requestBundle = new Bundle(bundle);
            // A revision already present is kept, so a bundle stamped when the UI was shown is
            // compared against the state at run time, not at submit time.
            if (!requestBundle.containsKey(
                    "reminder_revision")) {
                requestBundle.putLong(
                        "reminder_revision",
                        ReminderOccurrences.getRevision(
                                safeContext,
                                requestBundle.getInt("ALARM_ID")));
            }
        }
        // The duration is fixed at 0 here, so a SNOOZE submitted this way fails the 1 to 1439
        // minute check and returns STALE without reaching handleAction.
        executor.submit(() -> performAction(
                safeContext,
                action,
                requestBundle,
                0));
    }

    public static ReminderUiActions.Result performAction(
            Context context, ReminderUiActions.Action action, Bundle bundle, int durationMinutes) {
        try {
            // All reads and changes of reminder state happen under this lock, so they cannot
            // interleave with other code that synchronizes on ReminderOccurrences.LOCK; the widget
            // refresh in finally runs after the lock is released.
            synchronized (ReminderOccurrences.LOCK) {
                AppUtils.ensureInitialized(context);
                int alarmId = bundle.getInt("ALARM_ID");
                if (action == ReminderUiActions.Action.TIMEOUT) {
                    ReminderHelper.updatePopupRetry(context, bundle);
                    return ReminderUiActions.Result.APPLIED;
                }
                if (action == ReminderUiActions.Action.DONE
                        || action == ReminderUiActions.Action.SNOOZE) {
                    // DONE and SNOOZE skip the revision and field checks below and rely on
                    // handleAction's boolean. Example: SNOOZE with 1440 minutes short-circuits to
                    // STALE without calling handleAction; DONE ignores the duration; handleAction
                    // returning false also gives STALE.
                    String intentAction = action == ReminderUiActions.Action.DONE
                            ? "com.LorneTia.action.DONE"
                            : "com.LorneTia.action.SNOOZE";
                    // A snooze is only run for a duration of 1 to 1439 minutes.
                    return (!"com.LorneTia.action.SNOOZE".equals(intentAction)
                            || durationMinutes >= 1 && durationMinutes <= 1439)
                            && ReminderNotificationActions.handleAction(
                                    context,
                                    intentAction,
                                    bundle,
                                    durationMinutes,
                                    true)
                            ? ReminderUiActions.Result.APPLIED
                            : ReminderUiActions.Result.STALE;
                }
                // A missing reminder_revision reads as -1, so an unstamped bundle is STALE unless
                // the stored revision is also -1.
                if (ReminderOccurrences.getRevision(context, alarmId)
                        != bundle.getLong("reminder_revision", -1L)) {
                    return ReminderUiActions.Result.STALE;
                }
                // The instance is needed for the status updates and the deletion further down,
                // while the lookups here are static.
                ReminderRepository repository = new ReminderRepository(context, 0);
                ReminderBean reminder = ReminderRepository.getActiveReminderByAlarm(alarmId);
                if (reminder == null) {
                    return ReminderUiActions.Result.STALE;
                }
                // OPEN applies only to a reminder already shown. It updates the saved popup retry
                // state, clears the visible notification and the pending retry, and reactivates a
                // matching snooze.
                if (action == ReminderUiActions.Action.OPEN) {
                    if (!ReminderHelper.isAlreadyShown(context, bundle)) {
                        return ReminderUiActions.Result.STALE;
                    }
                    boolean shouldStartActivity = true;
                    Bundle retryBundle =
                            ReminderOccurrences.loadPopupBundle(context, bundle.getInt("ALARM_ID"));
                    // There are three cases. Without popup.timeout_at, a matching saved occurrence
                    // is marked finished. With the key and a match, the saved state is saved
                    // again, and a finished popup stops the open. With no match, a new retry
                    // bundle built from the request is saved and the open goes ahead.
                    if (!bundle.containsKey("popup.timeout_at")) {
                        if (ReminderHelper.sameOccurrence(retryBundle, bundle)) {
                            retryBundle.putBoolean("popup.finished", true);
                            ReminderOccurrences.savePopupTimeout(context, retryBundle);
                        }
                    } else if (ReminderHelper.sameOccurrence(retryBundle, bundle)) {
                        ReminderOccurrences.savePopupTimeout(context, retryBundle);
                        shouldStartActivity = !retryBundle.getBoolean("popup.finished");
                    } else {
                        ReminderOccurrences.savePopupTimeout(
                                context,
                                ReminderHelper.withPopupRetry(context, bundle));
                    }
                    if (!shouldStartActivity) {
                        return ReminderUiActions.Result.STALE;
                    }
                    if (ReminderOccurrences.isNotificationShowing(
                            context,
                            bundle)) {
                        ReminderNotificationActions.markDisplayed(context, bundle);
                        NotificationManager notificationManager =
                                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Notification ids are the alarm id plus 10, so alarm 5 uses id 15, the
                        // same id cancelled at the end of this method.
                        ReminderHelper.cancelReminderNotification(notificationManager,
                                alarmId + 10);
                    }
                    ReminderOccurrences.cancelOccurrence(alarmId, context, "retry");
                    ReminderRecord snooze =
                            ReminderRepository.getSnoozeByAlarm(alarmId);
                    // The snooze record is deleted and the reminder set ACTIVE only when the
                    // opened bundle is of kind snooze and its schedule matches the stored record;
                    // a bundle of another kind or schedule leaves the snooze untouched.
                    if (snooze != null
                            && "snooze".equals(
                                    bundle.getString(
                                            "reminder_kind"))
                            && ReminderOccurrences.matchesSchedule(snooze, bundle)) {
                        repository.updateReminderStatus("ACTIVE", alarmId);
                        ReminderRepository.deleteSnoozeByAlarm(alarmId);
                    }
                    return ReminderUiActions.Result.APPLIED;
                }
                // For every action except COMPLETE_SERIES, a date, time or title present in the
                // bundle must equal the stored value; absent keys are not compared. Example:
                // bundle TITLE "Call" against stored "Pay" gives STALE, while a bundle without
                // TITLE passes this check.
                if (action != ReminderUiActions.Action.COMPLETE_SERIES
                        && ((!Objects.equals(
                                reminder.date,
                                bundle.getString("REMINDER_DATE"))
                            && bundle.containsKey("REMINDER_DATE"))
                        || (!Objects.equals(
                                reminder.time,
                                bundle.getString("REMINDER_TIME"))
                            && bundle.containsKey("REMINDER_TIME"))
                        || (!Objects.equals(
                                reminder.title,
                                bundle.getString("TITLE"))
                            && bundle.containsKey("TITLE")))) {
                    return ReminderUiActions.Result.STALE;
                }
                if (action == ReminderUiActions.Action.DELETE) {
                    repository.deleteReminder(alarmId);
                } else if (action == ReminderUiActions.Action.COMPLETE
                        || action == ReminderUiActions.Action.COMPLETE_SERIES) {
                    repository.updateReminderStatus("DEACTIVE", alarmId);
                } else {
                    // Remaining actions reschedule: pending snooze and retry occurrences and the
                    // snooze record are removed first, then a copy of the bundle marked ACTIVE is
                    // rescheduled, leaving the caller's bundle unmodified.
                    ReminderOccurrences.cancelOccurrence(alarmId, context, "snooze");
                    ReminderOccurrences.cancelOccurrence(alarmId, context, "retry");
                    ReminderRepository.deleteSnoozeByAlarm(alarmId);
                    Bundle rescheduledBundle =
                            new Bundle(bundle);
                    rescheduledBundle.putString("STATUS", "ACTIVE");
                    TaskCompleteDialogFragment.rescheduleReminder(context, rescheduledBundle);
                }
                // Every action applied from the field check onward clears notification alarmId +
                // 10 and silences the alarm for that id.
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                ReminderHelper.cancelReminderNotification(
                        notificationManager,
                        alarmId + 10);
                AlarmDialogFragment.silenceAlarm(
                        context,
                        alarmId);
                return ReminderUiActions.Result.APPLIED;
            }
        } catch (RuntimeException ex) {
            Log.e("ReminderUiActions", "Action needs recovery", ex);
            // Only TIMEOUT and OPEN request retryRecovery; a failure to schedule it is logged, and
            // the result is still FAILED.
            if (action == ReminderUiActions.Action.TIMEOUT
                    || action == ReminderUiActions.Action.OPEN) {
                try {
                    ReminderRecovery.retryRecovery(context);
                } catch (RuntimeException scheduleException) {
                    Log.e("ReminderUiActions", "Periodic recovery will retry popup handoff", scheduleException);
                }
            }
            return ReminderUiActions.Result.FAILED;
        } finally {
            // Runs on every path, including early STALE returns and FAILED, except for OPEN and
            // TIMEOUT.
            if (action != ReminderUiActions.Action.OPEN
                    && action != ReminderUiActions.Action.TIMEOUT) {
                ReminderActions.refreshWidgets(context);
            }
        }
    }
}
