/*
 * Reschedules overdue reminders from snapshots taken earlier. collectDueSnapshots records each
 * due, unsnoozed active reminder along with its revision and time zone. rescheduleOverdue later
 * rechecks every snapshot against the database before moving the reminders to a new date and time,
 * and both run under ReminderOccurrences.LOCK. saveAndSchedule writes the new dates in one
 * transaction, then clears old alarms and registers new ones, turning scheduling failures into a
 * RECOVERY_PENDING result. refreshWidgets and requestRecovery log runtime failures instead of
 * throwing them.
 */
package app.reminder;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.B_2;

import com.LorneTia.Beans.ReminderBean2;
import com.LorneTia.Fragments.AlarmDialogFragment;
import com.LorneTia.Services.OverdueRescheduler;
import com.LorneTia.Services.ReminderAlarms;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.TimeZone;

public abstract class ReminderActions {
  public static final B_2 refreshTimer = new B_2();

  public static OverdueRescheduler.Result rescheduleOverdue(Context context, ArrayList source,
      long rescheduleTimeMillis, boolean usePureTime) {
    synchronized (ReminderOccurrences.LOCK) {
      // An empty selection reports CHANGED, like a stale one, so nothing is written.
      if (source.isEmpty()) return OverdueRescheduler.Result.CHANGED;
      long now = System.currentTimeMillis();
      // Truncates to the whole minute, e.g. 125_000 ms becomes 120_000 ms.
      rescheduleTimeMillis -= rescheduleTimeMillis % 60000;
      // With usePureTime the picked instant may be past, since each reminder keeps its own time of
      // day; that case is checked per reminder below.
      if (!usePureTime && rescheduleTimeMillis <= now) return OverdueRescheduler.Result.INVALID_TIME;

      AppUtils.initialize(context);
      ReminderDatabase.openDatabase(context);
      // Maps alarm id to the currently stored active reminder, for comparison with each snapshot.
      HashMap current = new HashMap<>();
      for (ReminderBean2 bean : (ArrayList<ReminderBean2>) ReminderRepository.getActiveReminders()) current.put(bean.alarmId, bean);
      ArrayList updates = new ArrayList<>();
      HashMap times = new HashMap<>();
      HashSet seen = new HashSet();
      Calendar rescheduleDate = Calendar.getInstance();
      rescheduleDate.setTimeInMillis(rescheduleTimeMillis);
      for (Bundle snapshot : (ArrayList<Bundle>) source) {
        int id = snapshot.getInt("ALARM_ID");
        ReminderBean2 bean = (ReminderBean2) current.get(id);
        // A repeated id or any stale snapshot ends the call before saveAndSchedule runs, so
        // nothing is saved unless every snapshot passes.
        if (!seen.add(id) || !isUnchanged(context, bean, snapshot, now)) return OverdueRescheduler.Result.CHANGED;
        Bundle updated = ReminderHelper.buildDefaultBundle(bean);
        Calendar time = computeReminderTime(updated, rescheduleTimeMillis, usePureTime);
        // One past time rejects the batch, e.g. a pure-time reminder stored at 08:00 moved to
        // today while it is already 14:00.
        if (time.getTimeInMillis() <= now) return OverdueRescheduler.Result.INVALID_TIME;
        String endDate = bean.customEndDate;
        // For a Custom repeat with an end date, the new time must not fall after the instant
        // parseEndOfDay returns for that date.
        boolean custom = "Custom".equalsIgnoreCase(bean.repeat);
        if (custom && endDate != null && !endDate.isEmpty()
            && ReminderUtil.parseEndOfDay(endDate).before(time)) {
          return OverdueRescheduler.Result.END_DATE;
        }
        updated.putString("REMINDER_DATE", AppUtils.formatDate(rescheduleDate));
        if (!usePureTime) {
          // Hour and minute are not zero-padded: 9:05 is stored as "9:5".
          updated.putString("REMINDER_TIME", time.get(Calendar.HOUR_OF_DAY) + ":" + time.get(Calendar.MINUTE));
        }
        updated.putString("STATUS", "ACTIVE");
        updates.add(updated);
        // Keyed by alarm id; saveAndSchedule reads each time back by the bundle's ALARM_ID.
        times.put(id, time);
      }
      return saveAndSchedule(context, updates, times);
    }
  }

  public static OverdueRescheduler.Result saveAndSchedule(Context context, ArrayList updates, HashMap times) {
    try {
      for (Bundle updated : (ArrayList<Bundle>) updates) {
        // bumpRevision runs for every id before the database write; isUnchanged compares snapshots
        // against this revision.
        ReminderOccurrences.bumpRevision(context, updated.getInt("ALARM_ID"));
      }
      // All date updates commit together: endTransaction without setTransactionSuccessful discards
      // them if any update throws.
      ReminderDatabase.database.beginTransaction();
      try {
        for (Bundle updated : (ArrayList<Bundle>) updates) ReminderRepository.updateReminderDateTime(updated);
        ReminderDatabase.database.setTransactionSuccessful();
      } finally {
        ReminderDatabase.database.endTransaction();
      }
    } catch (RuntimeException primaryFailure) {
      Log.e("OverdueRescheduler", "Unable to save dates", primaryFailure);
      requestRecovery(context);
      return OverdueRescheduler.Result.FAILED;
    }

    boolean recoveryNeeded = false;
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    for (Bundle updated : (ArrayList<Bundle>) updates) {
      int id = updated.getInt("ALARM_ID");
      Calendar time = (Calendar) times.get(id);
      // Sound, the notification at id + 10 and the advance occurrence are cleared for every
      // update, even one without a time in times.
      AlarmDialogFragment.silenceAlarm(context, id);
      ReminderHelper.cancelReminderNotification(notificationManager, id + 10);
      ReminderOccurrences.cancelOccurrence(id, context, "advance");
      if (time == null) continue;
      updated.putString("AlarmSoundStatus", "ON");
      try {
        // A FAILED schedule result or a runtime exception marks recovery as needed but does not
        // stop the loop.
        recoveryNeeded |= ReminderOccurrences.scheduleReminder(context, updated,
            time.getTimeInMillis(), "main") == ReminderAlarms.ScheduleResult.FAILED;
        // A missing BEFORE_TIME reads as "0", meaning no advance reminder.
        if (!"0".equals(updated.getString("BEFORE_TIME", "0"))) {
          ReminderUtil.scheduleAdvanceReminder(context, updated, time);
        }
      } catch (RuntimeException scheduleFailure) {
        recoveryNeeded = true;
        Log.e("OverdueRescheduler", "Registration deferred to recovery", scheduleFailure);
      }
    }
    refreshWidgets(context);
    // REMINDERS_DISABLED takes precedence over RECOVERY_PENDING whenever at least one time was
    // scheduled.
    if (!times.isEmpty() && !ReminderUtil.isRemindersEnabled(context)) {
      return OverdueRescheduler.Result.REMINDERS_DISABLED;
    }
    return recoveryNeeded
        ? OverdueRescheduler.Result.RECOVERY_PENDING
        : OverdueRescheduler.Result.SAVED;
  }

  /**
   * A reminder is due only when it is neither snoozed by status nor has a snooze record, and its
   * date and time parse to an instant before now; a parse failure counts as not due.
   */
  public static boolean isDue(ReminderBean2 bean, long now) {
    if ("Snoozed".equalsIgnoreCase(bean.status)
        || ReminderRepository.getSnoozeByAlarm(bean.alarmId) != null) {
      return false;
    }
    try {
      return ReminderOccurrences
          .toCalendar(bean.date, bean.time)
          .getTimeInMillis() < now;
    } catch (RuntimeException ignored) {
      return false;
    }
  }

  public static ArrayList collectDueSnapshots(Context context) {
    synchronized (ReminderOccurrences.LOCK) {
      ReminderDatabase.openDatabase(context);
      ArrayList due = new ArrayList();
      long now = System.currentTimeMillis();
      for (ReminderBean2 bean : (ArrayList<ReminderBean2>) ReminderRepository.getActiveReminders()) {
        if (!isDue(bean, now)) continue;
        Bundle snapshot = ReminderHelper.buildDefaultBundle(bean);
        // The revision and the default zone id let isUnchanged reject the snapshot after an edit
        // or a zone change.
        snapshot.putLong(
            "reminder_revision",
            ReminderOccurrences.getRevision(context, bean.alarmId));
        snapshot.putString("snapshot_zone", TimeZone.getDefault().getID());
        due.add(snapshot);
      }
      return due;
    }
  }

  // A snapshot still applies only if the reminder is due, its revision and the time zone match,
  // and every stored field equals the snapshot's.
  public static boolean isUnchanged(Context context, ReminderBean2 fresh, Bundle expected, long now) {
    int id = expected.getInt("ALARM_ID");
    if (fresh == null || !isDue(fresh, now)
        || expected.getLong("reminder_revision", -1) != ReminderOccurrences.getRevision(context, id)
        || !TimeZone.getDefault().getID().equals(expected.getString("snapshot_zone"))) {
      return false;
    }
    Bundle current = ReminderHelper.buildDefaultBundle(fresh);
    // Only keys of the fresh bundle are compared, so the snapshot's extra revision and zone keys
    // do not cause a mismatch.
    for (String key : current.keySet()) {
      if (!Objects.equals(current.get(key), expected.get(key))) return false;
    }
    return true;
  }

  public static void refreshWidgets(Context context) {
    try {
      ReminderUtil.updateWidgets(context);
    } catch (RuntimeException widgetFailure) {
      Log.w("ReminderActions", "Widget refresh deferred", widgetFailure);
    }
    // Recovery is requested on every refresh, even after a successful widget update.
    requestRecovery(context);
    refreshTimer.k(System.currentTimeMillis());
  }

  public static void requestRecovery(Context context) {
    try {
      ReminderRecovery.retryRecovery(context);
    } catch (RuntimeException recoveryFailure) {
      Log.w("ReminderActions", "Recovery request deferred", recoveryFailure);
    }
  }

  // With usePureTime the reminder keeps its own time of day on the new date.
  public static Calendar computeReminderTime(Bundle reminder, long rescheduleTimeMillis,
      boolean usePureTime) {
    Calendar day = Calendar.getInstance();
    day.setTimeInMillis(rescheduleTimeMillis - (rescheduleTimeMillis % 60000));
    if (usePureTime) {
      // Only the date of the picked instant is kept: a picked 14:30 with a stored REMINDER_TIME of
      // 08:00 gives 08:00 on the picked day.
      return ReminderOccurrences.toCalendar(AppUtils.formatDate(day),
          reminder.getString("REMINDER_TIME"));
    }
    return day;
  }
}
