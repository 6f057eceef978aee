/*
 * Restores reminder scheduling after system events and queues retries when that fails.
 * scheduleRecovery hands a DeferredRecovery, with a trigger time 7 seconds past the current
 * elapsed realtime, to BroadcastHandoff along with the single-thread executor; that task calls
 * restoreReminders and then restoreState. restoreReminders builds a 25-minute request for
 * WorkManagerHandler under PERIODIC_MAINTENANCE_WORK. restoreState replays pending notification
 * actions, occurrences and reminders, and throws when any part is incomplete, which leads to
 * retryRecovery and a request under the separate NOW_WORK name. Every method except
 * scheduleRecovery stops early when reminders are disabled.
 */
package app.reminder;

import G.Z_2;

import H0.u_2;
import H0.z_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import com.LorneTia.Services.WorkManagerHandler;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;

import dates.DateOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class ReminderRecovery {
    private static final String PERIODIC_MAINTENANCE_WORK = "reminder-recovery-v1";
    private static final long POST_BOOT_DELAY_MS = 7000L;
    private static final String NOW_WORK = "reminder-recovery-now";
    /**
     * Has a single thread, so tasks run on it execute one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void restoreReminders(Context context) {
        I0.r workManager = I0.r.x0(context);
        workManager.v0("periodic_work");
        if (!ReminderUtil.isRemindersEnabled(context)) {
            // When reminders are off, the maintenance work name is handed to workManager.d with a
            // true flag, and no new request is built.
            R0.c_2 disable = new R0.c_2(workManager, PERIODIC_MAINTENANCE_WORK, true);
            ((Q0.i) workManager.d).e(disable);
            return;
        }
        // Periodic request of 25 minutes; interval and flex are clamped to their minimums.
        Z_2 job = new H0.t_2(1, WorkManagerHandler.class);
        Q0.p_2 workSpec = (Q0.p_2) job.c;
        // Traced with 25 minutes, or 1,500,000 ms: this is at least 900,000, so no interval or
        // flex warning fires, intervalMillis and workSpec.h become 1,500,000, and the flex stays
        // 1,500,000, which is not greater than h. A value below 900,000, such as 600,000, would be
        // raised to 900,000 for both.
        long flexMillis = TimeUnit.MINUTES.toMillis(25L);
        long minInterval = 900000L;
        String tag = Q0.p_2.x_3;
        if (flexMillis < 900000L) {
            H0.r.d().g(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        long intervalMillis;
        if (flexMillis < 900000L) {
            intervalMillis = 900000L;
        } else {
            intervalMillis = flexMillis;
        }
        if (flexMillis < 900000L) {
            flexMillis = 900000L;
        }
        if (intervalMillis < 900000L) {
            H0.r.d().g(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        workSpec.h = intervalMillis >= 900000L ? intervalMillis : minInterval;
        if (flexMillis < 300000L) {
            H0.r.d().g(tag, "Flex duration lesser than minimum allowed value; Changed to 300000");
        }
        if (flexMillis > workSpec.h) {
            H0.r.d().g(tag, "Flex duration greater than interval duration; Changed to " + intervalMillis);
        }
        workSpec.i = i2.a_2.j(flexMillis, 300000L, workSpec.h);
        z_2 request = (z_2) job.c();
        // Uses the same PERIODIC_MAINTENANCE_WORK name that the disabled branch hands over.
        new I0.n_2(workManager, PERIODIC_MAINTENANCE_WORK, 2, Collections.singletonList(request))
                .F();
    }

    public static void scheduleRecovery(BroadcastReceiver receiver, Context context) {
        // The application context is captured because the task keeps it beyond this call and uses
        // it on another thread.
        Context app = context.getApplicationContext();
        // Example: at 120,000 ms since boot, the trigger time is 127,000 ms on the
        // elapsed-realtime clock, which keeps counting during deep sleep.
        long triggerTime = SystemClock.elapsedRealtime() + POST_BOOT_DELAY_MS;
        BroadcastHandoff.handOff(receiver,
                app,
                executor,
                new DeferredRecovery(app, triggerTime));
    }

    public static void retryRecovery(Context context) {
        if (!ReminderUtil.isRemindersEnabled(context)) {
            return;
        }
        // Uses NOW_WORK, a name distinct from PERIODIC_MAINTENANCE_WORK, so a retry is kept apart
        // from the periodic request.
        I0.r.x0(context).x(NOW_WORK, 4, (u_2) new H0.t_2(0, WorkManagerHandler.class).c());
    }

    public static void restoreState(Context context, long triggerTime) {
        AppUtils.ensureInitialized(context);
        if (!ReminderUtil.isRemindersEnabled(context)) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Each of the first two steps has its own try, so a failure in one still lets the other
        // step and the reminder restore run; ready only records that something failed.
        boolean ready = true;
        try {
            ReminderNotificationActions.recoverPendingActions(context, triggerTime);
        } catch (Exception ex) {
            Log.e("ReminderRecovery", "Some notification actions need another recovery attempt", ex);
            ready = false;
        }
        try {
            ReminderOccurrences.restoreOccurrences(context, triggerTime);
        } catch (Exception ex) {
            Log.e("ReminderRecovery", "Some followups need another recovery attempt", ex);
            ready = false;
        }
        DateOption restored = ReminderHelper.restoreReminders(
                context,
                new app.reminder.util.DelegatingHolder(context, pref),
                triggerTime);
        // The exception is thrown only after all three steps have run; DeferredRecovery catches it
        // and calls retryRecovery.
        if (!restored.complete || !ready) {
            throw new IllegalStateException("Reminder restoration incomplete");
        }
        // The count notification is shown only when the count differs from MISSED_REMINDER_KEY:
        // with 3 stored and 3 missed nothing is shown, while 4 missed shows it. If reading the key
        // throws, previous stays 0, so any positive count is shown.
        int missed = ((ArrayList) restored.missed).size();
        if (missed > 0) {
            SharedPreferences notificationPref = k3.b_2.r(context);
            int previous = 0;
            try {
                previous = notificationPref.getInt("MISSED_REMINDER_KEY", 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (previous != missed) {
                ReminderHelper.showCountNotification(context, pref, missed);
            }
        }
        // Runs after every complete restore, even when the missed count is 0, and is followed by a
        // widget refresh.
        G3.b_2.P(context, missed);
        ReminderUtil.updateWidgets(context);
    }
}
