/*
 * Static helpers for reminder scheduling and notification handling. rescheduleOverdue checks a
 * batch of overdue-reminder resolutions against the database and saves and schedules them only if
 * every one still matches what computeResolution derives. restoreReminders rebuilds alarms for
 * active reminders within a deadline. Other methods manage popup-timeout bundles, cancel or
 * replace notifications, schedule the daily birthday alarm and post a missed-task count
 * notification. Database and scheduling work in rescheduleOverdue and restoreReminders runs under
 * ReminderOccurrences.LOCK, while this class's own lock serializes the NotificationManager
 * sequences; data moves between steps as Bundles with keys such as "ALARM_ID", "resolution.*" and
 * "popup.*".
 */
package app.reminder;

import notification.NotificationBuilder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.support.v4.media.session.a_2;
import android.text.TextUtils;
import android.util.Log;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import app.reminder.util.DateTimeParts;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Beans.ReminderDetail;
import com.LorneTia.Beans.ReminderRecord;
import com.LorneTia.Fragments.TaskCompleteDialogFragment;
import com.LorneTia.Services.AlarmReceiverService;
import com.LorneTia.Services.BdayNotificationReceiver;
import com.LorneTia.Services.OverdueRescheduler;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;

import dates.DateOption;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * Holds only static members and acts as a namespace for the helpers below.
 */
public abstract class ReminderHelper {

    /**
     * Guards the scan-then-cancel or cancel-then-notify sequences in cancelReminderNotification,
     * cancelNotificationByOccurrence and replaceNotification, so two such sequences in this class
     * never interleave.
     */
    public static final Object lock = new Object();

    /**
     * Applies a batch of user-confirmed resolutions only if each one still equals what
     * computeResolution gives for the stored reminder at its reviewedAt time. Any mismatch returns
     * CHANGED, and a bad or uncomputable outcome returns INVALID_REPEAT, both before anything is
     * written. The whole batch runs under ReminderOccurrences.LOCK, so the database cannot change
     * between the checks and the final save.
     */
    public static OverdueRescheduler.Result rescheduleOverdue(Context c, ArrayList<Bundle> bundles) {
        synchronized (ReminderOccurrences.LOCK) {
            // Rejected before the database is touched; allOutcomesResolved also returns false for
            // a null or empty list.
            if (!allOutcomesResolved(bundles)) {
                return OverdueRescheduler.Result.INVALID_REPEAT;
            }
            AppUtils.ensureReminderService(c);
            ReminderDatabase.openDatabase(c);
            // Active reminders keyed by alarmId; if two rows share an id, the later one overwrites
            // the earlier.
            HashMap<Integer, ReminderDetail> activeAlarms = new HashMap<>();
            for (ReminderDetail reminder : (ArrayList<ReminderDetail>) ReminderRepository.getActiveReminders()) {
                activeAlarms.put(reminder.alarmId, reminder);
            }

            ArrayList<Bundle> reminderBeans = new ArrayList<>();
            HashMap<Integer, Calendar> activeReminders = new HashMap<>();
            // A duplicate alarm id in the batch makes add return false, which yields CHANGED
            // through the short-circuit below before isUnchanged is even called.
            Set<Integer> processedAlarmIds = new HashSet<>();
            long checkedAt = System.currentTimeMillis();
            for (Bundle bundle : bundles) {
                int alarmId = bundle.getInt("ALARM_ID");
                ReminderDetail current = activeAlarms.get(alarmId);
                if (!processedAlarmIds.add(alarmId) || !ReminderActions.isUnchanged(c, (com.LorneTia.Beans.ReminderBean2) current, bundle, checkedAt))
                    return OverdueRescheduler.Result.CHANGED;

                Bundle reminder = buildDefaultBundle(current);
                // A missing key reads as -1 and is rejected, as is a review time after checkedAt,
                // so every recomputation uses a moment that has already passed.
                long reviewedAt = bundle.getLong("resolution.reviewedAt", -1L);
                if (reviewedAt < 0 || reviewedAt > checkedAt) {
                    return OverdueRescheduler.Result.CHANGED;
                }
                // Recomputes with the same reviewedAt the user saw, so an unchanged reminder gives
                // identical resolution keys. For example, if the stored bundle says outcome 2 but
                // the custom end date now makes the recomputation give 3, the key comparison below
                // returns CHANGED.
                Bundle saved = computeResolution(reminder, reviewedAt);
                if (saved.getInt("resolution.outcome") == 4) {
                    return OverdueRescheduler.Result.INVALID_REPEAT;
                }
                // Compared with Objects.equals on the raw Bundle values. For outcomes 1 and 3,
                // computeResolution removes the date, time and at keys, so they must be absent
                // (null) in the submitted bundle too.
                for (String key : new String[]{"resolution.outcome", "resolution.date", "resolution.time", "resolution.at"}) {
                    if (!Objects.equals(saved.get(key), bundle.get(key))) {
                        return OverdueRescheduler.Result.CHANGED;
                    }
                }
                // The next occurrence must still lie after checkedAt, and the date and time
                // strings must convert to exactly resolution.at; otherwise the user confirmed a
                // stale time.
                if (bundle.getInt("resolution.outcome") == 2) {
                    Calendar savedAt = ReminderOccurrences.toCalendar(bundle.getString("resolution.date"), bundle.getString("resolution.time"));
                    if (savedAt.getTimeInMillis() <= checkedAt
                            || savedAt.getTimeInMillis() != bundle.getLong("resolution.at")) {
                        return OverdueRescheduler.Result.CHANGED;
                    }
                    // The reminder moves to its next occurrence and stays ACTIVE, and its trigger
                    // time is collected for scheduling.
                    reminder.putString("REMINDER_DATE", bundle.getString("resolution.date"));
                    reminder.putString("REMINDER_TIME", bundle.getString("resolution.time"));
                    reminder.putString("STATUS", "ACTIVE");
                    activeReminders.put(alarmId, savedAt);
                } else {
                    // Outcomes 1 and 3, a one-off reminder or a series with no further occurrence,
                    // deactivate the reminder.
                    reminder.putString("STATUS", "DEACTIVE");
                }
                reminderBeans.add(reminder);
            }

            // Runs only after every bundle has passed, so any early return above leaves the whole
            // batch unsaved.
            return ReminderActions.saveAndSchedule(c, reminderBeans, activeReminders);
        }
    }

    /**
     * Copies the reminder's fields into a Bundle under the string keys read elsewhere in this
     * class. Date and time come from dateTimeParts rather than the reminder, so callers can
     * substitute an occurrence. The DoNotDisturb keys are added only when dndStatus is "ON" in any
     * case; otherwise they are absent and read back as null.
     */
    public static Bundle buildReminderBundle(ReminderDetail reminderDetail, DateTimeParts dateTimeParts) {
        Bundle bundle = new Bundle();
        bundle.putInt("ALARM_ID", reminderDetail.alarmId);
        bundle.putString("TITLE", reminderDetail.title);
        bundle.putString("REMINDER_DATE", (String) dateTimeParts.date);
        bundle.putString("REMINDER_TIME", (String) dateTimeParts.time);
        bundle.putString("DESCRIPTION", reminderDetail.description);
        bundle.putString("REPEAT", reminderDetail.repeat);
        bundle.putString("STATUS", reminderDetail.status);
        bundle.putString("CUSTOM_REPEAT_TYPE", reminderDetail.customType);
        bundle.putString("CUSTOM_VALUE", reminderDetail.customValue);
        bundle.putString("CUSTOM_END_DATE", reminderDetail.customEndDate);
        bundle.putString("CUSTOM_EXTRA_VALUE", reminderDetail.customExtraValue);
        bundle.putString("BEFORE_TIME", reminderDetail.advanceTime);
        bundle.putString("CUSTOM_MULTI_TIME", reminderDetail.customMultiTime);
        String dndStatus = reminderDetail.dndStatus;
        if (dndStatus != null && dndStatus.equalsIgnoreCase("ON")) {
            bundle.putString("DoNotDisturbStatus", dndStatus);
            bundle.putString("DoNotDisturbFROM_TIME", reminderDetail.dndFromTime);
            bundle.putString("DoNotDisturbTO_TIME", reminderDetail.dndToTime);
            bundle.putString("DoNotDisturbREPEAT_TYPE", reminderDetail.dndRepeatType);
        }
        return bundle;
    }

    /**
     * Builds the bundle from the reminder's stored date and time rather than a computed
     * occurrence.
     */
    public static Bundle buildDefaultBundle(ReminderDetail reminderDbBean) {
        String date = reminderDbBean.date;
        String time = reminderDbBean.time;
        ReminderOccurrences.toCalendar(date, time);
        DateTimeParts dtParts = new DateTimeParts(date, 5, time);
        return ReminderHelper.buildReminderBundle(reminderDbBean, dtParts);
    }

    /**
     * True only for a non-empty list in which every outcome is 1, 2 or 3. A missing key reads as
     * 0, and outcome 4 from computeResolution also fails.
     */
    public static boolean allOutcomesResolved(ArrayList<Bundle> bundles) {
        if (bundles == null || bundles.isEmpty()) return false;
        for (Bundle b : bundles) {
            int outcome = b.getInt("resolution.outcome");
            if (outcome != 1
                    && outcome != 2
                    && outcome != 3) return false;
        }
        return true;
    }

    /**
     * Notifications are identified by tag plus id, so both the "reminder"-tagged and the untagged
     * entry with this id are cancelled.
     */
    public static void cancelReminderNotification(NotificationManager notificationManager, int idValue) {
        synchronized (lock) {
            notificationManager.cancel("reminder", idValue);
            notificationManager.cancel(idValue);
        }
    }

    /**
     * Cancels only notifications with this id, a tag of "reminder" or none, and a
     * "reminder_occurrence" extra equal to occurrenceId. A newer occurrence posted under the same
     * id stays visible. A null occurrenceId matches notifications that lack the extra.
     */
    public static void cancelNotificationByOccurrence(NotificationManager notificationManager,
                                                      int notificationId,
                                                      String occurrenceId) {
        synchronized (lock) {
            for (StatusBarNotification notification :
                    notificationManager.getActiveNotifications()) {
                if (notification.getId() == notificationId
                        && ("reminder".equals(notification.getTag())
                        || notification.getTag() == null)
                        && Objects.equals(occurrenceId,
                        notification.getNotification().extras
                                .getString("reminder_occurrence"))) {
                    // Uses the visible notification's own tag so the exact entry, tagged or
                    // untagged, is removed.
                    notificationManager.cancel(notification.getTag(), notificationId);
                }
            }
        }
    }

    /**
     * The popup.finished flag makes this run at most once per saved bundle. If isAlreadyShown
     * holds, it posts a silent notification with alarm sound off, no auto-snooze retry and the
     * timeout time as its delivery time, then finishes delivery. Either way it marks the bundle
     * finished and saves it, so onPopupTimeoutById later skips it.
     */
    public static void handlePopupTimeout(Context c, Bundle b) {
        if (b.getBoolean("popup.finished")) return;
        if (ReminderNotificationActions.isHandled(c, b)) return;
        if (isAlreadyShown(c, b)) {
            // Works on a copy so the alarm-only flags never reach the popup bundle that is saved
            // below.
            Bundle alarm = new Bundle(b);
            alarm.putString("AlarmSoundStatus", "OFF");
            alarm.putBoolean("SILENT_NOTIFICATION", true);
            alarm.putBoolean("AUTO_SNOOZE_RETRY", false);
            alarm.putLong("reminder_delivered_at",
                    b.getLong("popup.timeout_at"));
            AlarmReceiverService.showReminderNotification(c, alarm);
            AlarmReceiverService.finishReminderDelivery(c, alarm, false);
        }
        // Mutates the caller's bundle before saving it.
        b.putBoolean("popup.finished", true);
        ReminderOccurrences.savePopupTimeout(c, b);
    }

    /**
     * Returns true only for a bundle tied to a specific occurrence and revision, whose alarm is
     * active, neither pending nor handled, and displayed or showing. No different occurrence may
     * be visible under the "reminder" tag at ALARM_ID + 10. Finally, either no snooze record
     * exists or the bundle is a snooze matching that record.
     */
    public static boolean isAlreadyShown(Context context, Bundle bundle) {
        // Cheap key checks come first. Without a revision or occurrence, the bundle cannot be
        // matched to anything, so it fails at once.
        if (!bundle.containsKey("reminder_revision")
                || bundle.getString("reminder_occurrence") == null
                || !ReminderOccurrences.isAlarmActive(context, bundle)
                || ReminderNotificationActions.isPending(context, bundle)
                || ReminderNotificationActions.isHandled(context, bundle)
                || (!ReminderNotificationActions.isDisplayed(context, bundle)
                && !ReminderOccurrences.isNotificationShowing(context, bundle)))
            return false;
        int snoozeAlarmId = bundle.getInt("ALARM_ID");
        for (StatusBarNotification visible : ((NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            // For example, ALARM_ID 7 checks the "reminder"-tagged notification with id 17; a
            // different occurrence shown there makes this bundle return false.
            if ("reminder".equals(visible.getTag()) && visible.getId() == snoozeAlarmId + 10
                    && !Objects.equals(bundle.getString("reminder_occurrence"),
                    visible.getNotification().extras
                            .getString("reminder_occurrence"))) {
                return false;
            }
        }
        ReminderDatabase.openDatabase(context);
        ReminderRecord snooze = ReminderRepository.getSnoozeByAlarm(snoozeAlarmId);
        // When a snooze record exists, only a snooze bundle that matches its schedule counts; a
        // regular occurrence returns false.
        return snooze == null
                || ("snooze".equals(bundle.getString("reminder_kind"))
                && ReminderOccurrences.matchesSchedule(snooze, bundle));
    }

    /**
     * Merges an incoming popup bundle into the saved one for the same alarm. A saved bundle for
     * another occurrence or revision, or none at all, is replaced by a fresh retry bundle built
     * from the incoming one. An earlier incoming timeout moves timeout_at and retry_at back. For
     * example, saved 10:05 and incoming 10:02 sets timeout_at to 10:02 and retry_at to 10:02 plus
     * a_2.q(context) times 60,000 ms. The result is then saved and passed to handlePopupTimeout.
     */
    public static void updatePopupRetry(Context context, Bundle bundle) {
        if (!isAlreadyShown(context, bundle)) return;
        int alarmId = bundle.getInt("ALARM_ID");
        Bundle saved = ReminderOccurrences.loadPopupBundle(context, alarmId);
        // sameOccurrence is false for a null saved bundle, so a missing popup bundle is rebuilt
        // here too.
        if (!sameOccurrence(saved, bundle)) saved = withPopupRetry(context, bundle);
        // Nothing is merged into a finished bundle, and a bundle without a timeout never pulls the
        // saved one back.
        if (!saved.getBoolean("popup.finished")
                && bundle.containsKey("popup.timeout_at")
                && bundle.getLong("popup.timeout_at")
                < saved.getLong("popup.timeout_at")) {
            saved.putLong("popup.timeout_at",
                    bundle.getLong("popup.timeout_at"));
            saved.putLong("popup.retry_at",
                    bundle.getLong("popup.timeout_at")
                            + a_2.q(context) * 60_000L);
        }
        ReminderOccurrences.savePopupTimeout(context, saved);
        ReminderHelper.handlePopupTimeout(context, saved);
    }

    /**
     * Before posting under the tag, removes any untagged notification with the same id and title,
     * because tagged and untagged entries are distinct and the same content would otherwise show
     * twice.
     */
    public static void replaceNotification(NotificationManager notificationManager,
                                           String tag, int id, Notification notification) {
        synchronized (lock) {
            for (StatusBarNotification visible : notificationManager.getActiveNotifications()) {
                if (visible.getTag() == null
                        && visible.getId() == id
                        && Objects.equals(
                        visible.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE),
                        notification.extras.getCharSequence(Notification.EXTRA_TITLE))) {
                    notificationManager.cancel(id);
                }
            }
            // Posting with the same tag and id replaces any existing tagged entry in place.
            notificationManager.notify(tag, id, notification);
        }
    }

    /**
     * Returns a copy of the reminder with the resolution keys set. Outcome 1 means a one-off with
     * no multi-times; 2 means a next occurrence was found after satisfiedAt and within any custom
     * end date; 3 means there is no such occurrence; 4 means validation or the calculation threw.
     * Only the input bundle and satisfiedAt determine the result.
     */
    public static Bundle computeResolution(Bundle reminder, long satisfiedAt) {
        Bundle resolution = new Bundle(reminder);
        // Clears any stale values carried in from the input, so outcomes 1, 3 and 4 hold none,
        // which rescheduleOverdue relies on when it compares these keys.
        resolution.remove("resolution.date");
        resolution.remove("resolution.time");
        resolution.remove("resolution.at");
        resolution.putLong("resolution.reviewedAt", satisfiedAt);
        try {
            validateRepeatSettings(reminder);
            // Any repeat other than Once, or Once with multiple times, can have a next occurrence.
            boolean multi = !"Once".equalsIgnoreCase(reminder.getString("REPEAT"))
                    || !TextUtils.isEmpty(reminder.getString("CUSTOM_MULTI_TIME"));
            if (!multi) {
                resolution.putInt("resolution.outcome", 1);
                return resolution;
            }

            String endDate = reminder.getString("CUSTOM_END_DATE");
            Calendar endCalendar = null;
            // The end date applies only to Custom repeats and is stretched to 23:59:59.999 of that
            // day. For example, an end date of the 10th still admits a trigger at 22:00 on the
            // 10th.
            if ("Custom".equalsIgnoreCase(reminder.getString("REPEAT")) && !TextUtils.isEmpty(endDate)) {
                endCalendar = AppUtils.parseDateCalendar(endDate);
                endCalendar.set(Calendar.HOUR_OF_DAY, 23);
                endCalendar.set(Calendar.MINUTE, 59);
                endCalendar.set(Calendar.SECOND, 59);
                endCalendar.set(Calendar.MILLISECOND, 999);
            }
            // When the end has already passed satisfiedAt, no next bundle is built and the outcome
            // falls to 3.
            Bundle next = (endCalendar == null || endCalendar.getTimeInMillis() > satisfiedAt)
                    ? TaskCompleteDialogFragment.buildNextReminderBundle(reminder, satisfiedAt)
                    : null;
            if ((next != null) && (endCalendar == null
                    || next.getLong("reminder_trigger") <= endCalendar.getTimeInMillis())) {
                // A next trigger at or before satisfiedAt is turned into an exception, which the
                // catch below maps to outcome 4.
                if (next.getLong("reminder_trigger") <= satisfiedAt)
                    throw new IllegalArgumentException("Non-future repeat");
                resolution.putInt("resolution.outcome", 2);
                resolution.putString("resolution.date", next.getString("REMINDER_DATE"));
                resolution.putString("resolution.time", next.getString("REMINDER_TIME"));
                resolution.putLong("resolution.at", next.getLong("reminder_trigger"));
            } else {
                resolution.putInt("resolution.outcome", 3);
            }
        } catch (RuntimeException | ParseException e) {
            resolution.putInt("resolution.outcome", 4);
        }
        return resolution;
    }

    /**
     * Keeps an existing timeout, or stamps the current time, and sets retry_at to timeout_at plus
     * a_2.q(c) times 60,000 ms. For example, timeout 1,000,000 with a value of 5 gives 1,300,000.
     * Clearing popup.finished lets handlePopupTimeout act on the copy again.
     */
    public static Bundle withPopupRetry(Context c, Bundle b) {
        Bundle retry = new Bundle(b);
        if (!retry.containsKey("popup.timeout_at")) {
            retry.putLong("popup.timeout_at", System.currentTimeMillis());
        }
        retry.putLong("popup.retry_at",
                retry.getLong("popup.timeout_at")
                        + a_2.q(c) * 60_000L);
        retry.putBoolean("popup.finished", false);
        return retry;
    }

    /**
     * Does nothing when no bundle is saved for the id. The saved bundle is written back, then
     * handled only if it is unfinished and its timeout has passed; a missing timeout reads as 0
     * and counts as due.
     */
    public static void onPopupTimeoutById(Context c, int id) {
        Bundle b = ReminderOccurrences.loadPopupBundle(c, id);
        if (b == null) return;
        ReminderOccurrences.savePopupTimeout(c, b);
        // The unfinished check comes first, so a bundle already handled is never shown twice.
        if (!b.getBoolean("popup.finished")
                && System.currentTimeMillis() >= b.getLong("popup.timeout_at"))
            handlePopupTimeout(c, b);
    }

    /**
     * Rebuilds alarms for all active reminders and returns a DateOption holding the missed,
     * undelivered reminders it retired or advanced, plus a completeness flag. The flag is false on
     * interruption, on reaching the deadline (measured on the elapsedRealtime clock), on a
     * generation change, or when any reminder threw. It is true when reminders are disabled or all
     * reminders finished cleanly.
     */
    public static DateOption restoreReminders(Context context, AlarmScheduler alarmScheduler,
                                              long deadline) {
        ArrayList<ReminderDetail> activeReminders = new ArrayList<>();
        // Checked before taking the lock and again inside it, because the setting can flip while
        // waiting for the lock.
        if (!ReminderUtil.isRemindersEnabled(context)) {
            return new DateOption(3, activeReminders, true);
        }
        HashMap<Integer, Long> lockedRevisions = new HashMap<>();
        Set<Integer> unresolvedAlarms = new HashSet<>();
        long restoreGeneration;
        ArrayList<ReminderDetail> restoreList;
        synchronized (ReminderOccurrences.LOCK) {
            AppUtils.ensureReminderService(context);
            if (!ReminderUtil.isRemindersEnabled(context)) {
                return new DateOption(3, activeReminders, true);
            }
            // Existing alarms are cancelled before the reschedule loop below re-creates them.
            alarmScheduler.cancel();
            // Snapshot of the generation counter; if another writer changes it mid-restore, the
            // loop stops with false instead of scheduling from a stale list.
            restoreGeneration = ReminderOccurrences.prefs(context)
                    .getLong("generation", 0L);
            ReminderDatabase.openDatabase(context);
            restoreList = ReminderRepository.getActiveReminders();
            // Each alarm's revision is recorded under the same lock hold as the list, so later
            // comparisons detect edits made after this point.
            for (ReminderDetail bean : restoreList) {
                lockedRevisions.put(bean.alarmId, ReminderOccurrences.getRevision(context, bean.alarmId));
            }
        }
        // Each reminder takes the lock separately so other work can interleave; every state check
        // is therefore repeated inside the lock.
        for (ReminderDetail bean : restoreList) {
            if (Thread.currentThread().isInterrupted()
                    || SystemClock.elapsedRealtime() >= deadline) {
                return new DateOption(3, activeReminders, false);
            }
            synchronized (ReminderOccurrences.LOCK) {
                try {
                    AppUtils.ensureReminderService(context);
                    if (restoreGeneration != ReminderOccurrences.prefs(context).getLong("generation", 0L)) {
                        return new DateOption(3,
                                activeReminders, false);
                    }
                    if (Thread.currentThread().isInterrupted()
                            || SystemClock.elapsedRealtime() >= deadline) {
                        return new DateOption(3,
                                activeReminders, false);
                    }
                    // Reminders were switched off meanwhile: stop restoring the rest
                    if (!ReminderUtil.isRemindersEnabled(context)) {
                        break;
                    }
                    // A changed revision means the reminder was edited after the snapshot, so it
                    // is skipped without scheduling. The map always has this id, because it was
                    // filled from the same list.
                    if (lockedRevisions.get(bean.alarmId).longValue()
                            != ReminderOccurrences.getRevision(context, bean.alarmId)) {
                        continue;
                    }
                    ReminderDatabase.openDatabase(context);
                    ReminderBean activeReminder = ReminderRepository.getActiveReminderByAlarm(bean.alarmId);
                    // Skips the reminder if it was deleted, or if its status, date, time or title
                    // in the fresh database row differs from the snapshot.
                    if (activeReminder == null
                            || !Objects.equals(activeReminder.status, bean.status)
                            || !Objects.equals(activeReminder.date, bean.date)
                            || !Objects.equals(activeReminder.time, bean.time)
                            || !Objects.equals(activeReminder.title, bean.title)) {
                        continue;
                    }
                    Calendar reminderCalendar = ReminderOccurrences.toCalendar(bean.date, bean.time);
                    Bundle bundle = ReminderHelper.buildReminderBundle(bean, new DateTimeParts(bean.date, 5, bean.time));
                    // Attaches the current revision, the value sameOccurrence compares, so later
                    // delivery and popup handling can tie the alarm to this revision.
                    bundle.putLong("reminder_revision",
                            ReminderOccurrences.getRevision(context, bean.alarmId));
                    ReminderDatabase.openDatabase(context);
                    // With a snooze record, the snooze is scheduled first from a copy. The snooze
                    // is then re-read, and the regular occurrence is handled only if the snooze is
                    // gone or the reminder's time falls after the snooze deadline; otherwise the
                    // snooze covers it.
                    if (ReminderRepository.getSnoozeByAlarm(bean.alarmId) != null) {
                        alarmScheduler.schedule(context, bean.alarmId, new Bundle(bundle));
                        ReminderDatabase.openDatabase(context);
                        ReminderRecord snooze = ReminderRepository.getSnoozeByAlarm(bean.alarmId);
                        if (snooze == null
                                || reminderCalendar.getTimeInMillis()
                                > ReminderOccurrences.resolveSnoozeDeadline(context, snooze)) {
                            bundle.putString("STATUS", "ACTIVE");
                            long triggerAtMillis2 = System.currentTimeMillis();
                            if (reminderCalendar.getTimeInMillis() <= triggerAtMillis2) {
                                boolean delivered = ReminderOccurrences.isDelivered(context, bundle);
                                // There is a grace period of 1,800,000 ms, or 30 minutes. A
                                // reminder due at 09:00 and undelivered at 09:20 is scheduled at
                                // its original time; at 09:40 it goes to the retire or reschedule
                                // branches instead.
                                if (!delivered && triggerAtMillis2 - reminderCalendar.getTimeInMillis() <= 1_800_000L) {
                                    alarmScheduler.scheduleAt(context, bean.alarmId, bundle,
                                            reminderCalendar);
                                } else if ("Once".equalsIgnoreCase(bean.repeat)
                                        && bundle.getString("CUSTOM_MULTI_TIME", "").isEmpty()) {
                                    ReminderOccurrences.retireMissed(context, bundle);
                                    if (!"OVERDUE".equalsIgnoreCase(activeReminder.status)) {
                                        new ReminderRepository(context, 0).updateReminderStatus(
                                                "OVERDUE",
                                                bean.alarmId);
                                    }
                                    if (!delivered) activeReminders.add(bean);
                                } else {
                                    // A missed repeating reminder is advanced to a later
                                    // occurrence instead of being retired.
                                    TaskCompleteDialogFragment.rescheduleReminder(context, bundle);
                                    if (!delivered) activeReminders.add(bean);
                                }
                            } else {
                                alarmScheduler.scheduleAt(context, bean.alarmId, bundle, reminderCalendar);
                                // A BEFORE_TIME of "0", or a missing one, means no advance
                                // reminder is scheduled.
                                if (!"0".equals(bundle.getString("BEFORE_TIME",
                                        "0"))) {
                                    ReminderUtil.scheduleAdvanceReminder(context, bundle, reminderCalendar);
                                }
                            }
                        } else {
                            continue;
                        }
                    } else {
                        // Without a snooze, the same due, grace, retire and reschedule rules apply
                        // directly.
                        bundle.putString("STATUS", "ACTIVE");
                        long triggerAtMillis = System.currentTimeMillis();
                        if (reminderCalendar.getTimeInMillis() <= triggerAtMillis) {
                            boolean delivered = ReminderOccurrences.isDelivered(context, bundle);
                            if (!delivered && triggerAtMillis - reminderCalendar.getTimeInMillis() <= 1_800_000L) {
                                alarmScheduler.scheduleAt(context, bean.alarmId, bundle, reminderCalendar);
                            } else if ("Once".equalsIgnoreCase(bean.repeat)
                                    && bundle.getString("CUSTOM_MULTI_TIME", "").isEmpty()) {
                                ReminderOccurrences.retireMissed(context, bundle);
                                if (!"OVERDUE".equalsIgnoreCase(activeReminder.status)) {
                                    new ReminderRepository(context, 0).updateReminderStatus(
                                            "OVERDUE",
                                            bean.alarmId);
                                }
                                if (!delivered) activeReminders.add(bean);
                            } else {
                                TaskCompleteDialogFragment.rescheduleReminder(context, bundle);
                                if (!delivered) activeReminders.add(bean);
                            }
                        } else {
                            alarmScheduler.scheduleAt(context, bean.alarmId, bundle, reminderCalendar);
                            if (!"0".equals(bundle.getString("BEFORE_TIME", "0"))) {
                                ReminderUtil.scheduleAdvanceReminder(context, bundle, reminderCalendar);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure affects only this reminder: it is logged and recorded, and the
                    // loop moves on to the next one.
                    Log.e("ReminderRecovery", "Unable to restore reminder "
                            + bean.alarmId, e);
                    unresolvedAlarms.add(bean.alarmId);
                }
            }
        }
        // Reached after the last reminder or after the disabled-reminders break; the flag is true
        // only if no reminder threw.
        return new DateOption(3, activeReminders,
                unresolvedAlarms.isEmpty());
    }

    /**
     * False when a is null; b must be non-null. Bundles that both lack a revision compare equal,
     * since getLong returns 0 for each.
     */
    public static boolean sameOccurrence(Bundle a, Bundle b) {
        return a != null
                && Objects.equals(a.getString("reminder_occurrence"),
                b.getString("reminder_occurrence"))
                && a.getLong("reminder_revision") == b.getLong("reminder_revision");
    }

    /**
     * Reads the time from "notificationTime", defaulting to "08:00". Values longer than five
     * characters go through ReminderUtil.parseTimeBundle; shorter ones are split at the colon, so
     * "7:30" gives hour 7 and minute 30. The alarm is set for today at that time with seconds
     * cleared, and moves to tomorrow if special_day_delivered already holds today's formatted
     * date.
     */
    public static void scheduleBirthdayAlarm(Context context, SharedPreferences sharedPreferences) {
        int hour, minute;

        String saveNotificationTime = sharedPreferences.getString(
                "notificationTime",
                "08:00");

        if (saveNotificationTime != null && saveNotificationTime.length() > 5) {
            BaseBundle baseBundle = ReminderUtil.parseTimeBundle(saveNotificationTime);
            hour = baseBundle.getInt("HOUR_OF_DAY");
            minute = baseBundle.getInt("MINUTE");
        } else {
            int colonIndex = saveNotificationTime.indexOf(":");
            String hours = saveNotificationTime.substring(0, colonIndex);
            String minutes = saveNotificationTime.substring(colonIndex + 1);
            hour = Integer.parseInt(hours);
            minute = Integer.parseInt(minutes);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        String today = AppUtils.formatDate(calendar);
        if (today.equals(sharedPreferences.getString("special_day_delivered", "")))
            calendar.add(Calendar.DAY_OF_MONTH, 1);

        // The fixed request code 12345 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so
        // scheduling again replaces the earlier birthday alarm.
        Intent alarmIntent = new Intent(context, BdayNotificationReceiver.class);

        PendingIntent pendingIntent;
        // Android 12 and later require an explicit mutability flag on PendingIntents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                    12345, alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                    12345, alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ReminderUtil.setExactAlarm(alarmManager, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Posts a notification whose title has every "COUNT" replaced by count; for example, 3 turns
     * each "COUNT" into "3". It uses the fixed id 4567 for both the PendingIntent and the
     * notification, so a new count replaces the previous notification. Tapping it opens
     * NavigationMainActivity.
     */
    public static void showCountNotification(Context context,
                                             SharedPreferences sharedPreferences,
                                             int count) {

        // Create an Intent for the activity you want to start
        Intent resultIntent = new Intent(context, NavigationMainActivity.class);

        String title = context.getResources().getString(R.string.missedTaskList).replaceAll("COUNT", String.valueOf(count));
        String message = context.getResources().getString(R.string.missedTaskTaskMissed);

        PendingIntent resultPendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            resultPendingIntent = PendingIntent.getActivity(context, 4567,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            resultPendingIntent = PendingIntent.getActivity(context, 4567,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationBuilder mBuilder;
        // Check if the Android Version is at least Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mNotificationChannel = NotificationChannels
                    .createMissedTaskChannel();
            mNotificationManager.createNotificationChannel(mNotificationChannel);
            String mNotificationChannelId = mNotificationChannel.getId();
            mBuilder = new NotificationBuilder(context, mNotificationChannelId);
        } else mBuilder = new NotificationBuilder(context, (String) null);

        mBuilder.contentTitle = NotificationBuilder.formatText(title);
        mBuilder.contentText = NotificationBuilder.formatText(message);
        mBuilder.priority = Notification.PRIORITY_HIGH;
        mBuilder.contentIntent = resultPendingIntent;
        int color = context.getResources().getColor(R.color.xred, context.getTheme());
        mBuilder.color = color;
        mBuilder.notification.icon = R.drawable.xclip_01;
        mBuilder.setAutoCancel(true);

        // SoundMode DEFAULT uses the default sound. Otherwise CustomSoundMode VIBRATION uses the
        // default vibration, SILENT adds nothing, and any other value plays the fallback ringtone
        // on the alarm stream.
        try {
            String soundMode = sharedPreferences.getString("SoundMode", "DEFAULT");
            String customSoundMode = sharedPreferences.getString("CustomSoundMode", "SOUND");
            if (soundMode.equalsIgnoreCase("DEFAULT")) {
                mBuilder.setDefaults(Notification.DEFAULT_SOUND);
            } else {
                if (customSoundMode.equalsIgnoreCase("VIBRATION")) {
                    mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                } else if (!customSoundMode.equalsIgnoreCase("SILENT")) {
                    mBuilder.setSound(Uri.parse(ReminderUtil.getFallbackRingtoneUri().toString()),
                            AudioManager.STREAM_ALARM);
                }
            }
            mNotificationManager.notify(4567, mBuilder.build());
        } catch (SecurityException e) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
            mNotificationManager.notify(4567, mBuilder.build());
        }
    }

    /**
     * Returns normally only when every field the repeat type uses is valid, and otherwise throws.
     * Date and time checks come first, then each multi-time entry. Splitting with limit -1 keeps
     * trailing empty entries, so they are validated rather than dropped.
     */
    public static void validateRepeatSettings(Bundle bundle) throws ParseException {
        AppUtils.validateDate(bundle.getString("REMINDER_DATE"));
        AppUtils.validateTime(bundle.getString("REMINDER_TIME"));
        String multi = bundle.getString("CUSTOM_MULTI_TIME");
        if (!TextUtils.isEmpty(multi)) {
            for (String time : multi.split(",", -1))
                AppUtils.validateTime(time);
        }
        // REPEAT is matched case-insensitively using Locale.ROOT; a missing value becomes "" and
        // is rejected as an unknown repeat.
        switch (bundle.getString("REPEAT", "").toLowerCase(Locale.ROOT)) {
            case "once":
            case "daily":
            case "weekly":
            case "monthly":
            case "yearly":
                break;
            case "custom":
                String type = bundle.getString("CUSTOM_REPEAT_TYPE", "");
                if (type == null) throw new IllegalArgumentException("Missing repeat type");
                String value = bundle.getString("CUSTOM_VALUE", "");
                String extra = bundle.getString("CUSTOM_EXTRA_VALUE", "");
                switch (type.toLowerCase(Locale.ROOT)) {
                    case "minute":
                    case "hourly":
                    case "days":
                    case "weekly":
                    case "monthly":
                    case "yearly":
                        // A non-numeric value throws NumberFormatException. Zero or negative
                        // intervals are rejected, as are weekly intervals above 306,783,378.
                        int interval = Integer.parseInt(value);
                        if (interval <= 0 || "weekly".equalsIgnoreCase(type)
                                && interval > 306_783_378)
                            throw new IllegalArgumentException("Invalid interval");
                        // Only minute and hourly repeats carry an optional weekday filter and a
                        // DoNotDisturb window, which is checked only when its status is ON.
                        if ("hourly".equalsIgnoreCase(type)
                                || "minute".equalsIgnoreCase(type)) {
                            if (!TextUtils.isEmpty(extra)) validateWeekdays(extra);
                            if ("ON".equalsIgnoreCase(bundle.getString("DoNotDisturbStatus"))) {
                                AppUtils.validateTime(bundle.getString("DoNotDisturbFROM_TIME"));
                                AppUtils.validateTime(bundle.getString("DoNotDisturbTO_TIME"));
                            }
                        }
                        break;
                    case "weekdays":
                        validateWeekdays(value);
                        break;
                    // The value must be a weekday from 1 to 7, and the extra must be "LAST" or a
                    // week ordinal from 1 to 5.
                    case "monthlyweekday":
                        int number = Integer.parseInt(value);
                        if (number < 1 || number > 7)
                            throw new IllegalArgumentException("Invalid weekday");
                        if (!"LAST".equalsIgnoreCase(extra)) {
                            int ordinal = Integer.parseInt(extra);
                            if (ordinal < 1 || ordinal > 5)
                                throw new IllegalArgumentException("Invalid week ordinal");
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown custom repeat");
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown repeat");
        }
    }

    /**
     * Accepts a non-empty comma list of weekdays from 1 to 7, trimming spaces, so "1, 3,7" passes.
     * An empty entry, as in "1,,3", fails to parse and throws.
     */
    public static void validateWeekdays(String value) {
        if (TextUtils.isEmpty(value)) throw new IllegalArgumentException("Missing weekdays");
        for (String day : value.split(",", -1)) {
            int weekday = Integer.parseInt(day.trim());
            if (weekday < 1 || weekday > 7) throw new IllegalArgumentException("Invalid weekday");
        }
    }
}
