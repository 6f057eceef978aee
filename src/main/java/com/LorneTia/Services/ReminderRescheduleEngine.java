/*
 * Rebuilds the alarms for every task in the database. rescheduleAll reads all rows,
 * resolveScheduledReminder turns each row (or its snooze record) into a ScheduledReminder holding
 * a Calendar, and buildReminderDataBundle packs the row into the Bundle the alarm carries. The
 * caller's Callbacks do the actual scheduling. Tasks whose time has passed are marked OVERDUE and
 * are either re-armed or collected into the Result's missed list, while future tasks still flagged
 * OVERDUE are switched back to ACTIVE. The class keeps no state; each database step opens and
 * closes its own DataManipulator.
 */
package com.LorneTia.Services;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;

import com.LorneTia.Beans.SnoozeDataBean;
import com.LorneTia.Beans.TaskInfoBean;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.ICommon;
import com.LorneTia.database.DataManipulator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

/**
 * Reschedules all persisted reminders.
 */
final class ReminderRescheduleEngine {

    private ReminderRescheduleEngine() {
    }

    /**
     * Loads every stored task and re-arms its alarm. A task whose time is already past is marked
     * OVERDUE and is either re-armed or returned in the Result's missed list. An exception for one
     * task is logged and the loop continues with the next task.
     */
    public static Result rescheduleAll(Context context, SharedPreferences prefs, Callbacks callbacks) {
        ArrayList<TaskInfoBean> pendingNotificationList = new ArrayList<>();
        try {
            // Called before the database is read and inside the outer try, so if it throws, no
            // task is processed and an empty Result is returned.
            callbacks.scheduleNotification();
            DataManipulator data = new DataManipulator(context);
            ArrayList<TaskInfoBean> list = data.selectAll();
            // Closed before the loop because every later database step opens its own
            // DataManipulator.
            data.close();

            for (TaskInfoBean info : list) {
                try {
                ScheduledReminder scheduledReminder = resolveScheduledReminder(context, info);
                // Null means the row cannot be scheduled: a snoozed Once task with no snooze
                // record, a date rejected by DateComparisonForSchedule (whose alarm is cancelled),
                // or a date or time that failed to parse; such rows keep their status and are not
                // reported as missed.
                if (scheduledReminder == null) {
                    continue;
                }

                int alarmId = info.getAlarm_id();
                Bundle bundle = buildReminderDataBundle(info, scheduledReminder);
                Calendar calendar = scheduledReminder.calendar;

                if (calendar.before(Calendar.getInstance(TimeZone.getDefault()))) {
                    Calendar calendar1 = Calendar.getInstance(TimeZone.getDefault());
                    // Setting MINUTE to -30 on the lenient Calendar lands 30 minutes before the
                    // start of the current hour. For example, at 10:45 calendar1 becomes 9:30, so
                    // a task due at 10:00 is re-armed at its past time and a task due at 9:00 goes
                    // to the missed list.
                    calendar1.set(Calendar.MINUTE, -30);
                    if (calendar1.before(calendar)) {
                        ICommon.CancelAlarm(context, alarmId);
                        callbacks.scheduleAlarm(context, alarmId, bundle, calendar);

                        // AlarmIssue is written only from the re-arm branch and only once, since
                        // it is never reset here.
                        if (!prefs.getBoolean("AlarmIssue", false)) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("AlarmIssue", true);
                            editor.apply();
                        }
                    } else if (calendar1.after(calendar)) {
                        pendingNotificationList.add(info);
                    }

                    // Both past-time branches mark the row OVERDUE and skip the rest of the loop,
                    // so snooze and advance reminders are never armed for past tasks.
                    DataManipulator data1 = new DataManipulator(context);
                    data1.UpdateRowStatus(alarmId, "OVERDUE");
                    data1.close();
                    continue;
                }

                // The bundle was built before this check, so the status is corrected in the row,
                // the bean and the bundle, and the alarm then carries ACTIVE.
                if (info.getStatus().equalsIgnoreCase("OVERDUE")) {
                    DataManipulator data1 = new DataManipulator(context);
                    data1.UpdateRowStatus(alarmId, "ACTIVE");
                    data1.close();
                    info.setStatus("ACTIVE");
                    bundle.putString("STATUS", "ACTIVE");
                }

                // Any alarm already held under this id is cancelled before the task is armed again
                // with the rebuilt bundle.
                ICommon.CancelAlarm(context, alarmId);
                callbacks.scheduleAlarm(context, alarmId, bundle, calendar);

                if (info.getStatus().equalsIgnoreCase("Snoozed")) {
                    // Snoozed Once tasks already use the snooze date and time as their alarm, so
                    // only repeating snoozed tasks get a separate snooze reminder.
                    if (!info.getRepeat().equalsIgnoreCase("Once")) {
                        callbacks.scheduleSnoozeReminder(context, alarmId, bundle);
                    }
                }

                final String beforeTime = bundle.getString("BEFORE_TIME");
                if (!info.getStatus().equalsIgnoreCase("Snoozed")) {
                    // An advance notification is armed only for tasks that are not snoozed, where
                    // BEFORE_TIME is present and not "0".
                    if (beforeTime != null && !beforeTime.equalsIgnoreCase("0")) {
                        ICommon.ScheduleInAdvanceNotificaton(context, bundle, calendar);
                    }
                }
                } catch (Exception e) {
                    // Catching per task means one bad row is logged and the remaining tasks are
                    // still rescheduled.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Result(pendingNotificationList);
    }

    /**
     * Date and time come from the ScheduledReminder rather than the bean, so snoozed Once tasks
     * carry their snooze date and time. The four DoNotDisturb keys are added only when the DND
     * status is "ON" in any case; otherwise they are absent from the bundle.
     */
    private static Bundle buildReminderDataBundle(TaskInfoBean info, ScheduledReminder scheduledReminder) {
        Bundle data = new Bundle();
        data.putInt("ALARM_ID", info.getAlarm_id());
        data.putString("TITLE", info.getTitle());
        data.putString("REMINDER_DATE", scheduledReminder.date);
        data.putString("REMINDER_TIME", scheduledReminder.time);
        data.putString("DESCRIPTION", info.getDescription());
        data.putString("REPEAT", info.getRepeat());
        data.putString("STATUS", info.getStatus());
        data.putString("BEFORE_TIME", info.getAdvance_time());
        data.putString(BundleKeys.CUSTOM_MULTI_TIME, info.getCustomMulti_time());

        String doNotDisturbStatus = info.getDND_Status();
        if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
            data.putString("DoNotDisturbStatus", doNotDisturbStatus);
            data.putString("DoNotDisturbFROM_TIME", info.getDND_FromTime());
            data.putString("DoNotDisturbTO_TIME", info.getDND_ToTime());
            data.putString("DoNotDisturbREPEAT_TYPE", info.getDND_RepeatType());
        }
        return data;
    }

    private static ScheduledReminder resolveScheduledReminder(Context context, TaskInfoBean info) {
        String date = info.getDate();
        String time = info.getTime();
        String repeat = info.getRepeat();
        String status = info.getStatus();
        try {
            // Only the Once-and-Snoozed combination reads the snooze table; every other task must
            // pass DateComparisonForSchedule on its stored date, or it is dropped.
            if (repeat.equalsIgnoreCase("Once") && status.equalsIgnoreCase("Snoozed")) {
                DataManipulator data = new DataManipulator(context);
                SnoozeDataBean snoozeDataBean = data.SelectSnoozeInfo(info.getAlarm_id());
                data.close();
                if (snoozeDataBean == null) {
                    return null;
                }
                date = snoozeDataBean.getSnooze_date();
                time = snoozeDataBean.getSnooze_time();
            } else if (!ICommon.DateComparisonForSchedule(date)) {
                ICommon.CancelAlarm(context, info.getAlarm_id());
                return null;
            }

            BaseBundle timeID = ICommon.Set24HrFormat(date, time);
            // The Calendar uses the default time zone and is filled field by field from the parsed
            // date and time; the day and hour fields keep the current values only if a key is
            // missing from the bundle.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, timeID.getInt("YEAR"));
            calendar.set(Calendar.MONTH, timeID.getInt("MONTH"));
            calendar.set(Calendar.DAY_OF_MONTH, timeID.getInt("DAY_OF_MONTH"));
            calendar.set(Calendar.HOUR_OF_DAY, timeID.getInt("HOUR_OF_DAY"));
            calendar.set(Calendar.MINUTE, timeID.getInt("MINUTE"));
            // nextInt(59) gives a second from 0 to 58, with milliseconds cleared.
            calendar.set(Calendar.SECOND, new Random().nextInt(59));
            calendar.set(Calendar.MILLISECOND, 0);
            return new ScheduledReminder(date, time, calendar);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lets the caller supply the scheduling actions; scheduleNotification runs once per
     * rescheduleAll, and the other two run per task.
     */
    public interface Callbacks {
        void scheduleNotification();

        void scheduleAlarm(Context context, int alarmId, Bundle reminderData, Calendar reminderCalendar);

        void scheduleSnoozeReminder(Context context, int alarmId, Bundle reminderData);
    }

    /**
     * Pairs the date and time strings put into the alarm bundle with the Calendar built from them.
     */
    public static final class ScheduledReminder {
        public final String date;
        public final String time;
        public final Calendar calendar;

        public ScheduledReminder(String date, String time, Calendar calendar) {
            this.date = date;
            this.time = time;
            this.calendar = calendar;
        }
    }

    public static final class Result {
        /**
         * Holds the tasks whose time fell before the re-arm window; the same list object is
         * returned by the getter.
         */
        private final ArrayList<TaskInfoBean> missedTaskList;

        public Result(ArrayList<TaskInfoBean> missedTaskList) {
            this.missedTaskList = missedTaskList;
        }

        public final ArrayList<TaskInfoBean> getMissedTaskList() {
            return missedTaskList;
        }
    }
}
