/*
 * Turns a reminder bean into stored rows and system alarms. SaveReminderHandler is the entry
 * point: it asks ReminderSchedulePlanner whether to store the reminder as it is or to first move a
 * repeating reminder forward in UpdateRepeatReminder. UpdateRepeatReminder calls itself until the
 * computed time is no longer in the past, then stores it. Storing goes through
 * AddReminderInActiveReminderTable, which writes the row and, for active non-note reminders, calls
 * ScheduleAlarm. Custom repeat and do-not-disturb settings go to their own tables through
 * AddCustomRepeatInfo.
 */
package com.LorneTia.SendReminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.Services.AlarmReceiverService;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.PreferencesUtils.UserProfilePref;
import com.LorneTia.Util.ReminderDateTimeCodec;
import com.LorneTia.database.DataManipulator;
import com.LorneTia.database.SendReminderDB;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ScheduleReminder {
    /**
     * Assigned only in AddReminderInActiveReminderTable, from the cast context.
     */
    public ToDoInterfaceHandler toDoHandler;
    /**
     * Holds the private "pref" file; ScheduleAlarm loads it again before each read.
     */
    public SharedPreferences prefs;
    public Context context;

    public ScheduleReminder(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    /**
     * Builds the Calendar from the bundle returned by ICommon.Set24HrFormat, in the default time
     * zone. MONTH is copied straight into Calendar.MONTH, so it is 0-based. Seconds and
     * milliseconds are zeroed so two schedules for the same minute compare equal.
     */
    public Calendar GetSelectedschedule(String date, String time) {
        Bundle dateDmy = ICommon.Set24HrFormat(date, time);
        Calendar selectedschedule = Calendar.getInstance(TimeZone.getDefault());
        selectedschedule.set(Calendar.YEAR, dateDmy.getInt("YEAR"));
        selectedschedule.set(Calendar.MONTH, dateDmy.getInt("MONTH"));
        selectedschedule.set(Calendar.DAY_OF_MONTH, dateDmy.getInt("DAY_OF_MONTH"));
        selectedschedule.set(Calendar.HOUR_OF_DAY, dateDmy.getInt("HOUR_OF_DAY"));
        selectedschedule.set(Calendar.MINUTE, dateDmy.getInt("MINUTE"));
        selectedschedule.set(Calendar.SECOND, 0);
        selectedschedule.set(Calendar.MILLISECOND, 0);
        return selectedschedule;
    }

    /**
     * Registers the broadcast alarm for one reminder at its exact date and time. It also schedules
     * an advance notice when an advance time is set, then refreshes the app widget.
     */
    public void ScheduleAlarm(SendReminderLogBean reminder) {
        // When reminders are turned off, nothing is scheduled and the widget is not refreshed
        // either.
        if (!ICommon.AreRemindersEnabled(context)) return;
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);

        String title = reminder.getTitle();
        String date = reminder.getDate();
        String time = reminder.getTime();
        String description = reminder.getDescription();
        String frequency = reminder.getRepeatType();
        int task_id = reminder.getTask_id();
        String advanceTime = reminder.getAdvance_time();
        // This flag only chooses which ICommon alarm setter is used below; the alarm time is the
        // same either way.
        boolean hideAlarm = prefs.getBoolean("HIDE_ALARM_ICON", false);
        Bundle dateDmy = ICommon.Set24HrFormat(date, time);
        // Built the same way as in GetSelectedschedule: 0-based month, with seconds and
        // milliseconds set to zero.
        Calendar selectedschedule = Calendar.getInstance(TimeZone.getDefault());
        selectedschedule.set(Calendar.YEAR, dateDmy.getInt("YEAR"));
        selectedschedule.set(Calendar.MONTH, dateDmy.getInt("MONTH"));
        selectedschedule.set(Calendar.DAY_OF_MONTH, dateDmy.getInt("DAY_OF_MONTH"));
        selectedschedule.set(Calendar.HOUR_OF_DAY, dateDmy.getInt("HOUR_OF_DAY"));
        selectedschedule.set(Calendar.MINUTE, dateDmy.getInt("MINUTE"));
        selectedschedule.set(Calendar.SECOND, 0);
        selectedschedule.set(Calendar.MILLISECOND, 0);
        Intent alarmIntent = new Intent(context, AlarmReceiverService.class);
        Bundle bundle = new Bundle();
        // The task id is sent in the extras and is also used as the PendingIntent request code, so
        // one reminder maps to one PendingIntent.
        bundle.putInt("ALARM_ID", task_id);
        bundle.putString("TITLE", title);
        bundle.putString("REMINDER_DATE", date);
        bundle.putString("REMINDER_TIME", time);
        bundle.putString("DESCRIPTION", description);
        bundle.putString("REPEAT", frequency);
        bundle.putString("BEFORE_TIME", advanceTime);
        bundle.putString("STATUS", "ACTIVE");
        // The do-not-disturb keys are added only when the status is "ON", compared without case.
        // Otherwise the receiver finds none of them in the extras.
        if (reminder.getDND_Status() != null && reminder.getDND_Status().equalsIgnoreCase("ON")) {
            bundle.putString("DoNotDisturbStatus", reminder.getDND_Status());
            bundle.putString("DoNotDisturbFROM_TIME", reminder.getDND_FromTime());
            bundle.putString("DoNotDisturbTO_TIME", reminder.getDND_ToTime());
            bundle.putString("DoNotDisturbREPEAT_TYPE", reminder.getDND_RepeatType());
        }
        alarmIntent.putExtras(bundle);
        PendingIntent pendingIntent;
        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added there.
        // FLAG_UPDATE_CURRENT makes a second call for the same task id replace the extras of the
        // existing PendingIntent.
        if (Build.VERSION.SDK_INT >= 31) {
            pendingIntent = PendingIntent.getBroadcast(context, task_id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, task_id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long alarmTime = selectedschedule.getTimeInMillis();
        if (!hideAlarm) ICommon.SetAlarmForNewApi(alarmManager, alarmTime, pendingIntent);
        else ICommon.SetAppInternalAlarmForNewApi(alarmManager, alarmTime, pendingIntent);
        // advanceTime must not be null here. Any value other than "0" hands the same extras and
        // the main alarm time to ICommon.ScheduleInAdvanceNotificaton.
        if (!advanceTime.equalsIgnoreCase("0")) ICommon.ScheduleInAdvanceNotificaton(context, bundle, selectedschedule);
        ICommon.UpdateAppWidget(context);
    }

    /**
     * Finds the next occurrence of a repeating reminder. First it tries a later slot from the
     * multi-time list on the same day. Then it steps the date by the repeat type and, if the
     * result is still past, stores it on the bean and calls itself again. When it reaches a future
     * time it stores it.
     */
    public void UpdateRepeatReminder(SendReminderLogBean reminder) {
        String date = reminder.getDate();
        String time = reminder.getTime();
        String frequency = reminder.getRepeatType();
        String fromTime = reminder.getDND_FromTime();
        String toTime = reminder.getDND_ToTime();
        String repeatType = reminder.getRepeatType();
        String dndStatus = reminder.getDND_Status();
        Bundle dateDmy = ICommon.Set24HrFormat(date, time);
        // month is kept 1-based in this method; every write back into Calendar.MONTH subtracts 1.
        int year = 0, month = 0, day = 0, hrs = 0, min = 0;
        year = dateDmy.getInt("YEAR");
        month = dateDmy.getInt("MONTH") + 1;
        day = dateDmy.getInt("DAY_OF_MONTH");
        hrs = dateDmy.getInt("HOUR_OF_DAY");
        min = dateDmy.getInt("MINUTE");
        String customType = reminder.getCustomType();
        String hypenSeparatedTime = reminder.getCustomMulti_TimeForaday();
        // && binds tighter than ||, so this branch runs for a non-empty time list when the
        // frequency is "Once", or when customType is non-null and is neither "Hourly" nor
        // "Minute". frequency must be non-null.
        if (hypenSeparatedTime != null && !hypenSeparatedTime.equalsIgnoreCase("") && (frequency.equalsIgnoreCase("Once") || customType != null && !customType.equalsIgnoreCase("Hourly") && !customType.equalsIgnoreCase("Minute"))) {
            Calendar currentDate = Calendar.getInstance();
            Calendar oldDate = ICommon.DateCalObject(date);
            // A reminder date already past is replaced by today, so the search for a next slot
            // starts from today instead of the old day.
            if (oldDate.before(currentDate)) date = ReminderDateTimeCodec.formatDayMonthYear(currentDate);
            // A null result means no later time in the list fits on that day.
            Calendar nextTime = ReminderSchedulePlanner.findNextMultiTimeOnSameDay(date, time, hypenSeparatedTime);
            if (nextTime != null) {
                String reminderDate = ReminderDateTimeCodec.formatDayMonthYear(nextTime);
                // The time is built without zero padding. For example, 9 hours and 5 minutes gives
                // "9:5".
                String reminderTime = nextTime.get(Calendar.HOUR_OF_DAY) + ":" + nextTime.get(Calendar.MINUTE);
                reminder.setDate(reminderDate);
                reminder.setTime(reminderTime);
                // A later slot on the same day is stored directly, and the repeat step below is
                // skipped.
                AddReminderInActiveReminderTable(reminder);
                return;
            } else {
                // With no later slot, the first entry of the list becomes the hour and minute. It
                // is also written into dateDmy, because the MonthlyWeekday and Hourly/Minute
                // branches rebuild their Calendar from dateDmy. Control then falls through to the
                // repeat step.
                List<String> timeList = ICommon.CommaSeparatedList(hypenSeparatedTime);
                if (timeList.size() > 0) {
                    String time24 = timeList.get(0);
                    BaseBundle timeBundle = ICommon.Time24BundleConversion(time24);
                    hrs = timeBundle.getInt("HOUR_OF_DAY");
                    min = timeBundle.getInt("MINUTE");
                    dateDmy.putInt("HOUR_OF_DAY", hrs);
                    dateDmy.putInt("MINUTE", min);
                }
            }
        }

        // A one-time reminder is stored with the date and time already on the bean; none of the
        // local day or time values are written back.
        if (frequency.equalsIgnoreCase("Once")) {
            AddReminderInActiveReminderTable(reminder);
            ICommon.UpdateAppWidget(context);
            return;
        }
        // day and month may run past their range, for example day 32 of December, or month 13.
        // Calendar is lenient by default, so the build below rolls 31/12 plus Daily over to 1
        // January of the next year.
        if (frequency.equalsIgnoreCase("Daily")) day++;
        else if (frequency.equalsIgnoreCase("Weekly")) day += 7;
        else if (frequency.equalsIgnoreCase("Monthly")) month++;
        else if (frequency.equalsIgnoreCase("Yearly")) year++;
        else if (frequency.equalsIgnoreCase("Custom")) {
            // A custom reminder without a custom type returns here and is not stored.
            if (reminder.getCustomType() == null || reminder.getCustomType().equalsIgnoreCase("")) return;
            customType = reminder.getCustomType();
            String customValue = reminder.getCustomValue();
            String customEndDate = reminder.getCustomEnd_date();
            String customExtraValue = reminder.getCustomExtraValue();
            // Integer.parseInt throws NumberFormatException when customValue is null or not a
            // number.
            if (customType.equalsIgnoreCase("Days")) day += Integer.parseInt(customValue);
            else if (customType.equalsIgnoreCase("Weekly")) day += 7 * Integer.parseInt(customValue);
            else if (customType.equalsIgnoreCase("Monthly")) month += Integer.parseInt(customValue);
            else if (customType.equalsIgnoreCase("Yearly")) year += Integer.parseInt(customValue);
            else if (customType.equalsIgnoreCase("MonthlyWeekday")) {
                // Looks up the monthly weekday date from dateDmy and keeps the hour and minute.
                Calendar selectedschedule = ICommon.GetCalanderObjectWithCustomValues(dateDmy);
                Calendar selectedDate = ICommon.FindMonthlyWeekdayCalendar(selectedschedule, customValue, customExtraValue, false);
                year = selectedDate.get(Calendar.YEAR);
                month = selectedDate.get(Calendar.MONTH) + 1;
                day = selectedDate.get(Calendar.DAY_OF_MONTH);
                // hrs,min keeps same
            } else if (customType.equalsIgnoreCase("Hourly") || customType.equalsIgnoreCase("Minute")) {
                // add the interval, then keep adding it until the time is no longer in the past
                Calendar currentCal = Calendar.getInstance(TimeZone.getDefault());
                // Example: Hourly with value 2, last time 08:00, now 13:30. The first add gives
                // 10:00, then the loop steps to 12:00 and 14:00, so 14:00 is used. customValue
                // must be positive, or the loop never moves past now.
                Calendar selectedschedule = ICommon.GetCalanderObjectWithCustomValues(dateDmy);
                if (customType.equalsIgnoreCase("Hourly")) selectedschedule.add(Calendar.HOUR_OF_DAY, Integer.parseInt(customValue));
                else if (customType.equalsIgnoreCase("Minute")) selectedschedule.add(Calendar.MINUTE, Integer.parseInt(customValue));
                if (selectedschedule.before(currentCal)) {
                    while (selectedschedule.before(currentCal)) {
                        if (customType.equalsIgnoreCase("Hourly")) selectedschedule.add(Calendar.HOUR_OF_DAY, Integer.parseInt(customValue));
                        else if (customType.equalsIgnoreCase("Minute")) selectedschedule.add(Calendar.MINUTE, Integer.parseInt(customValue));
                    }
                }
                hrs = selectedschedule.get(Calendar.HOUR_OF_DAY);
                min = selectedschedule.get(Calendar.MINUTE);
                day = selectedschedule.get(Calendar.DAY_OF_MONTH);
                month = selectedschedule.get(Calendar.MONTH) + 1;
                year = selectedschedule.get(Calendar.YEAR);
                // Here currentTime is midnight of the reminder's original day, not the current
                // time. It is passed to ReminderSchedulePlanner.applyDoNotDisturbWindow together
                // with the candidate time, and the calendar that comes back replaces all five
                // values.
                if (dndStatus != null && dndStatus.equalsIgnoreCase("ON")) {
                    Calendar currentTime = Calendar.getInstance(TimeZone.getDefault());
                    currentTime.set(Calendar.YEAR, dateDmy.getInt("YEAR"));
                    currentTime.set(Calendar.MONTH, dateDmy.getInt("MONTH"));
                    currentTime.set(Calendar.DAY_OF_MONTH, dateDmy.getInt("DAY_OF_MONTH"));
                    currentTime.set(Calendar.HOUR_OF_DAY, 0);
                    currentTime.set(Calendar.MINUTE, 0);
                    currentTime.set(Calendar.SECOND, 0);
                    currentTime.set(Calendar.MILLISECOND, 0);
                    selectedschedule = Calendar.getInstance(TimeZone.getDefault());
                    selectedschedule.set(Calendar.YEAR, year);
                    selectedschedule.set(Calendar.MONTH, month - 1);
                    selectedschedule.set(Calendar.DAY_OF_MONTH, day);
                    selectedschedule.set(Calendar.HOUR_OF_DAY, hrs);
                    selectedschedule.set(Calendar.MINUTE, min);
                    selectedschedule.set(Calendar.SECOND, 0);
                    selectedschedule.set(Calendar.MILLISECOND, 0);
                    selectedschedule = ReminderSchedulePlanner.applyDoNotDisturbWindow(selectedschedule, currentTime, customType, Integer.parseInt(customValue), fromTime, toTime);
                    day = selectedschedule.get(Calendar.DAY_OF_MONTH);
                    month = selectedschedule.get(Calendar.MONTH) + 1; // don't forget to increase one because it takes month range 0 to 11
                    year = selectedschedule.get(Calendar.YEAR);
                    hrs = selectedschedule.get(Calendar.HOUR_OF_DAY);
                    min = selectedschedule.get(Calendar.MINUTE);
                }
                // When an extra value is set, the date is moved to the date returned by
                // ICommon.FindWeekdayDate for that value with the flag true. Hour and minute stay
                // unchanged.
                if (customExtraValue != null && !customExtraValue.equalsIgnoreCase("")) {
                    // formatDayMonthYear is given the 1-based month here.
                    String passedDate = ReminderDateTimeCodec.formatDayMonthYear(day, month, year);
                    String newDate = ICommon.FindWeekdayDate(passedDate, customExtraValue, true);
                    BaseBundle bundle = ICommon.DateBundleConversion(newDate);
                    year = bundle.getInt("YEAR");
                    month = bundle.getInt("MONTH") + 1;
                    day = bundle.getInt("DAY_OF_MONTH");
                }

            } else if (customType.equalsIgnoreCase("Weekdays")) {
                // Starts from the reminder's own date plus one day, so the current day cannot be
                // picked again. The day then goes to ICommon.FindWeekdayDate with customValue and
                // the flag false.
                Calendar selectedschedule = Calendar.getInstance(TimeZone.getDefault());
                selectedschedule.set(Calendar.YEAR, year);
                selectedschedule.set(Calendar.MONTH, month - 1);
                selectedschedule.set(Calendar.DAY_OF_MONTH, day);
                selectedschedule.set(Calendar.HOUR_OF_DAY, hrs);
                selectedschedule.set(Calendar.MINUTE, min);
                selectedschedule.set(Calendar.SECOND, 0);
                selectedschedule.set(Calendar.MILLISECOND, 0);
                selectedschedule.add(Calendar.DAY_OF_MONTH, 1);
                String passedDate = ReminderDateTimeCodec.formatDayMonthYear(selectedschedule);
                String newDate = ICommon.FindWeekdayDate(passedDate, customValue, false);
                BaseBundle bundle = ICommon.DateBundleConversion(newDate);
                year = bundle.getInt("YEAR");
                month = bundle.getInt("MONTH") + 1;
                day = bundle.getInt("DAY_OF_MONTH");
            }
        }

        // The final Calendar is built here; an out-of-range day or month is normalised when it is
        // compared with now.
        Calendar currentTime = Calendar.getInstance(TimeZone.getDefault());
        Calendar selectedschedule = Calendar.getInstance(TimeZone.getDefault());
        selectedschedule.set(Calendar.YEAR, year);
        // here month is already +1 , so -1 before setting
        selectedschedule.set(Calendar.MONTH, month - 1);
        selectedschedule.set(Calendar.DAY_OF_MONTH, day);
        selectedschedule.set(Calendar.HOUR_OF_DAY, hrs);
        selectedschedule.set(Calendar.MINUTE, min);
        selectedschedule.set(Calendar.SECOND, 0);
        selectedschedule.set(Calendar.MILLISECOND, 0);
        // A result still in the past is written back and fed into another call, so each call moves
        // one step. A Daily reminder ten days behind takes ten more calls.
        if (selectedschedule.before(currentTime)) {
            // customType is non-null here, because a "Custom" repeat type with an empty custom
            // type already returned above.
            if (repeatType.equalsIgnoreCase("Custom") && customType.equalsIgnoreCase("Hourly")) {
                // For Hourly, the date and hour jump to now while the minute is kept. The
                // recursion then starts near the current time instead of stepping through every
                // past interval. CurrentMonth is treated as 0-based.
                BaseBundle periodTime = ICommon.GetCurrentDateTime();
                day = periodTime.getInt("CurrentDay");
                month = periodTime.getInt("CurrentMonth") + 1;
                year = periodTime.getInt("CurrentYear");
                hrs = periodTime.getInt("CurrentHours");

                selectedschedule.set(Calendar.YEAR, year);
                // here month is already +1 , so -1 before setting
                selectedschedule.set(Calendar.MONTH, month - 1);
                selectedschedule.set(Calendar.DAY_OF_MONTH, day);
                selectedschedule.set(Calendar.HOUR_OF_DAY, hrs);
            }
            date = ReminderDateTimeCodec.formatDayMonthYear(selectedschedule);
            time = selectedschedule.get(Calendar.HOUR_OF_DAY) + ":" + selectedschedule.get(Calendar.MINUTE);

            reminder.setDate(date);
            reminder.setTime(time);
            UpdateRepeatReminder(reminder);
            return;
        } else {
            // The first time not before now is stored, which may also register its alarm.
            date = ReminderDateTimeCodec.formatDayMonthYear(selectedschedule);
            time = selectedschedule.get(Calendar.HOUR_OF_DAY) + ":" + selectedschedule.get(Calendar.MINUTE);
            reminder.setDate(date);
            reminder.setTime(time);
            AddReminderInActiveReminderTable(reminder);
        }

    }

    /**
     * Only acts for "Custom" reminders whose custom type and value are both non-null. repeatType
     * must not be null, since it is compared before any check. One DataManipulator is used for
     * both inserts and closed at the end.
     */
    public void AddCustomRepeatInfo(Context context, SendReminderLogBean reminder) {
        if (!reminder.getRepeatType().equalsIgnoreCase("Custom")) return;
        if (reminder.getCustomType() == null || reminder.getCustomValue() == null) return;
        Bundle bundle = new Bundle();
        bundle.putInt("ALARM_ID", reminder.getTask_id());
        bundle.putString(BundleKeys.CUSTOM_REPEAT_TYPE, reminder.getCustomType());
        bundle.putString(BundleKeys.CUSTOM_VALUE, reminder.getCustomValue());
        bundle.putString(BundleKeys.CUSTOM_END_DATE, reminder.getCustomEnd_date());
        bundle.putString(BundleKeys.CUSTOM_EXTRA_VALUE, reminder.getCustomExtraValue());
        // The custom repeat row is keyed by the task id and always stored with status "ACTIVE".
        bundle.putString("STATUS", "ACTIVE");
        DataManipulator manipulator = new DataManipulator(context);
        manipulator.insertCustomRepeatInfo(bundle);
        // A do-not-disturb row is written only for Hourly or Minute repeats whose status is "ON";
        // other custom types never store one.
        if (reminder.getCustomType().equalsIgnoreCase("Hourly") || reminder.getCustomType().equalsIgnoreCase("Minute")) {
            if (reminder.getDND_Status() != null && reminder.getDND_Status().equalsIgnoreCase("ON")) {
                Bundle dndBundle = new Bundle();
                dndBundle.putInt("ALARM_ID", reminder.getTask_id());
                dndBundle.putString("FROM_TIME", reminder.getDND_FromTime());
                dndBundle.putString("TO_TIME", reminder.getDND_ToTime());
                dndBundle.putString("REPEAT_TYPE", reminder.getDND_RepeatType());
                dndBundle.putString("STATUS", reminder.getDND_Status());
                manipulator.InsertDoNotDisturbInfo(dndBundle);
            }
        }

        manipulator.close();
    }

    /**
     * Stores the reminder with a status computed by ReminderSchedulePlanner. An alarm is set only
     * when the insert returns a non-zero id and the status is "ACTIVE".
     */
    public void AddReminderInActiveReminderTable(SendReminderLogBean reminder) {
        String repeatType = reminder.getRepeatType();
        // The current time is read once and handed to the planner, which uses it to decide the
        // status.
        Calendar failSafeInstant = Calendar.getInstance(TimeZone.getDefault());
        String status = ReminderSchedulePlanner.determineReminderStatus(reminder, failSafeInstant);
        DataManipulator toDoDB = new DataManipulator(context);
        int id = toDoDB.insert(reminder.getTitle(), reminder.getDate(), reminder.getTime(), reminder.getDescription(), reminder.getRepeatType(), reminder.getTask_id(), status, reminder.getAdvance_time(), reminder.getCustomMulti_TimeForaday()
        );
        // The database handle is closed before ScheduleAlarm runs; that method does not use it.
        toDoDB.close();
        if (id != 0 && status.equalsIgnoreCase("ACTIVE")) {
            // Notes with or without a date get no alarm, but the host is still notified below.
            if (!repeatType.equalsIgnoreCase("NoteWithDate") && !repeatType.equalsIgnoreCase("NoteWithoutDate")) {
                ScheduleAlarm(reminder);
            }
            toDoHandler = (ToDoInterfaceHandler) context;
            toDoHandler.FragmentListener(17, null);
        }
    }

    /**
     * Either stores the reminder as it is or moves it forward first, as the planner decides from
     * the current time. In both cases the custom repeat settings are saved afterwards.
     */
    public void SaveReminderHandler(SendReminderLogBean reminder) {
        String repeatType = reminder.getRepeatType();
        Calendar failSafeInstant = Calendar.getInstance(TimeZone.getDefault());
        if (ReminderSchedulePlanner.shouldAddReminderNow(reminder, failSafeInstant)) {
            AddReminderInActiveReminderTable(reminder);
        } else UpdateRepeatReminder(reminder);
        if (repeatType != null && repeatType.equalsIgnoreCase("Custom")) {
            String customType = reminder.getCustomType();
            String customValue = reminder.getCustomValue();
            // Empty strings are skipped here as well as nulls, which AddCustomRepeatInfo alone
            // would let through.
            if (customType != null && !customType.equalsIgnoreCase("") && customValue != null && !customValue.equalsIgnoreCase("")) {
                AddCustomRepeatInfo(context, reminder);
            }
        }
    }

    /**
     * Stores a shared reminder in the send log. The reminder is stamped with the current profile's
     * id, and each contact gets the reminder's task id and accept status 4. The contacts are
     * inserted first, then the reminder.
     */
    public void SaveSharedReminderLogInfo(Context context, SendReminderLogBean reminder) {
        SendReminderDB sendReminderDB = new SendReminderDB(context);
        int insertedReminderID = reminder.getTask_id();
        reminder.setUserID(UserProfilePref.getUserProfile(context).getProfileID());
        ArrayList<ContactDetailBean> contacts = reminder.getContactDetailList();
        // A null or empty contact list is skipped and only the reminder row is inserted.
        if (contacts != null && contacts.size() > 0) {
            for (ContactDetailBean contact : contacts) {
                contact.setTask_id(insertedReminderID);
                contact.setTask_accept_status(4);
                sendReminderDB.InsertContactInfo(contact);
            }
        }
        sendReminderDB.insert(reminder);
    }
}
