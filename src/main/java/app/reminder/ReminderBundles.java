/*
 * Registers alarms from a reminder bundle and copies stored reminder fields into a bundle.
 * scheduleFromBundle parses REMINDER_DATE and REMINDER_TIME into one instant and schedules the
 * main alarm. When BEFORE_TIME is anything but "0", it also schedules an advance reminder; only
 * the main result is returned. toBundle uses short keys such as "alarm" and "date", not the
 * ALARM_ID-style keys read by scheduleFromBundle.
 */
package app.reminder;

import android.content.Context;
import android.os.Bundle;

import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Services.ReminderAlarms;
import com.LorneTia.Util.ReminderUtil;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ReminderBundles {
  /**
   * A single thread runs queued tasks one at a time in submission order; ReminderViewModel queues
   * its save work here.
   */
  public static final ExecutorService executor = Executors.newSingleThreadExecutor();

  public static ReminderAlarms.ScheduleResult scheduleFromBundle(
      Context context, Bundle reminder) {
    Calendar time = ReminderOccurrences.toCalendar(
        reminder.getString("REMINDER_DATE"), reminder.getString("REMINDER_TIME"));
    ReminderAlarms.ScheduleResult scheduled = ReminderOccurrences.scheduleReminder(
        context, reminder, time.getTimeInMillis(), "main");
    if (!"0".equals(reminder.getString("BEFORE_TIME", "0"))) {
      ReminderUtil.scheduleAdvanceReminder(context, reminder, time);
    }
    return scheduled;
  }

  /** Returns a bundle of the reminder's stored fields, or null without a reminder. */
  public static Bundle toBundle(ReminderBean reminder) {
    if (reminder == null) return null;
    Bundle values = new Bundle();
    values.putInt("id", reminder.id);
    values.putInt("alarm", reminder.alarmId);
    values.putString("title", reminder.title);
    values.putString("description", reminder.description);
    values.putString("date", reminder.date);
    values.putString("time", reminder.time);
    values.putString("repeat", reminder.repeat);
    values.putString("status", reminder.status);
    values.putString("advance", reminder.advanceTime);
    values.putString("multi", reminder.customMultiTime);
    return values;
  }
}
