/*
 * Moves reminders that are already due to their next date. ResetTask loads every task from
 * DataManipulator and finds the past ones. Past "Once" tasks are deactivated; other past tasks go
 * to UpdateRepeatReminder. That method computes the next date from the repeat rule, or for
 * "Custom" from the first stored custom-repeat row. It writes the date into the bundle and saves
 * it, or deactivates the row once a custom end date is passed. The calculation runs through the
 * public instance fields year, month, day, hour and min, where month is 1-based. Each call
 * overwrites those fields, so one instance serves one task at a time. A result that is still in
 * the past makes UpdateRepeatReminder call itself again with the updated bundle.
 */
package com.LorneTia.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import com.LorneTia.Beans.CustomRepeatBean;
import com.LorneTia.Beans.TaskInfoBean;
import com.LorneTia.database.DataManipulator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class RescheduleTask {

	public ArrayList<TaskInfoBean> taskList;
	public String title;
	public String reminderDate;
	public String reminderTime;
	public String description;
	public String repeat;
	public Bundle taskBundle;
	public DataManipulator dataManipulator;
	public int day;
	public int month;
	public int year;
	public int hour;
	public int min;
	public int alarm_id;
	public int position;

	/**
	 * Seconds and milliseconds are zeroed so that reminder times compare at minute precision.
	 * MONTH from Set24HrFormat goes in unchanged, so that bundle's month is 0-based.
	 */
	public Calendar ConvertTimeDateFormatForComparison(String date,
			String time) {

		Bundle dateTimeBundle = ICommon.Set24HrFormat(date, time);

		Calendar cal;
		cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, dateTimeBundle.getInt("YEAR"));
		cal.set(Calendar.MONTH, dateTimeBundle.getInt("MONTH"));
		cal.set(Calendar.DAY_OF_MONTH, dateTimeBundle.getInt("DAY_OF_MONTH"));
		cal.set(Calendar.HOUR_OF_DAY, dateTimeBundle.getInt("HOUR_OF_DAY"));
		cal.set(Calendar.MINUTE, dateTimeBundle.getInt("MINUTE"));
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		return cal;

	}

	/**
	 * Reads REMINDER_DATE, REMINDER_TIME, REPEAT and ALARM_ID from the bundle and writes the new
	 * date and time back into it. REPEAT must be non-null, because it is compared without a null
	 * check.
	 */
	public void UpdateRepeatReminder(Context context, Bundle reminderUpdationBundle) {

		reminderDate = reminderUpdationBundle.getString("REMINDER_DATE");
		reminderTime = reminderUpdationBundle.getString("REMINDER_TIME");
		repeat = reminderUpdationBundle.getString("REPEAT");
		alarm_id = reminderUpdationBundle.getInt("ALARM_ID");
		String EndDate = "";
		String ExtraValue = "";
		Calendar cal = null;

		Bundle reminderDateBundle = ICommon.Set24HrFormat(reminderDate,
				reminderTime);

		BaseBundle getcurrentDate;

		year = reminderDateBundle.getInt("YEAR");
		// The month is kept 1-based in the field here. GetCalenderObject subtracts 1 again.
		month = reminderDateBundle.getInt("MONTH") + 1;
		day = reminderDateBundle.getInt("DAY_OF_MONTH");
		hour = reminderDateBundle.getInt("HOUR_OF_DAY");
		min = reminderDateBundle.getInt("MINUTE");

		// Daily starts from today's date with the reminder's own time. For example, a 09:00
		// reminder checked at 10:30 is already past today, so it moves to tomorrow at 09:00.
		if (repeat.equalsIgnoreCase("Daily")) {

			getcurrentDate = ICommon.GetCurrentDateTime();

			day = getcurrentDate.getInt("CurrentDay");
			month = getcurrentDate.getInt("CurrentMonth") + 1;
			year = getcurrentDate.getInt("CurrentYear");
			if (GetCalenderObject(year, month, day, hour, min).before(
					Calendar.getInstance(TimeZone.getDefault()))) {
				// Day may exceed the month's length, for example 31 + 1 = 32. The lenient Calendar
				// in GetCalenderObject rolls it into the next month.
				day = day + 1;
			}

		} else if (repeat.equalsIgnoreCase("Weekly")) {

			// This relies on the same lenient rollover. Day 28 + 7 = 35 in a 31-day month becomes
			// day 4 of the next month. The base is the stored reminder date, not today.
			day = day + 7;

		} else if (repeat.equalsIgnoreCase("Monthly")) {

			// Month 12 + 1 = 13 normalizes to January of the next year. Day 31 in a 30-day month
			// becomes that month's last day.
			month = month + 1;
			day = Math.min(day, new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));

		} else if (repeat.equalsIgnoreCase("Yearly")) {

			// This adds a year without clamping the day. February 29 therefore rolls leniently
			// into March in a non-leap year.
			year = year + 1;

		} else if (repeat.equalsIgnoreCase("Custom")) {

			dataManipulator = new DataManipulator(context);
			ArrayList<CustomRepeatBean> customRepeatDetail = dataManipulator
					.SelectAllCustomRepeat(alarm_id);
			dataManipulator.close();

			// Only the first custom-repeat row is used. With no row at all, year, month and day
			// keep the stored reminder date.
			if (customRepeatDetail != null && customRepeatDetail.size() > 0) {
				String type = customRepeatDetail.get(0).getType();
				String value = customRepeatDetail.get(0).getValue();
				EndDate = customRepeatDetail.get(0).getEnd_date();
				ExtraValue = customRepeatDetail.get(0).getExtra_value();

				if (type.equalsIgnoreCase("Days")) {

					getcurrentDate = ICommon.GetCurrentDateTime();
					day = getcurrentDate.getInt("CurrentDay");
					month = getcurrentDate.getInt("CurrentMonth") + 1;
					year = getcurrentDate.getInt("CurrentYear");

					// Custom "Days" counts from today, not from the stored date, and keeps the
					// reminder's hour and minute.
					day = day + Integer.parseInt(value);

				} else if (type.equalsIgnoreCase("Weekly")) {

					day = day + (Integer.parseInt(value) * 7);

				} else if (type.equalsIgnoreCase("Monthly")) {

					// Month can pass 12 here. For example, 11 + 3 = 14 makes the GregorianCalendar
					// month index 13, which is February of the next year, and day 31 is clamped to
					// that February's length.
					month = month + Integer.parseInt(value);
					day = Math.min(day, new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));

				} else if (type.equalsIgnoreCase("Yearly")) {

					year = year + Integer.parseInt(value);

				} else if (type.equalsIgnoreCase("MonthlyWeekday")) {

					// The stored reminder date is turned into a Calendar, and
					// FindMonthlyWeekdayCalendar receives the row's value and extra value. Only
					// the resulting date is used; hour and min stay as stored.
					cal = ICommon.GetCalanderObjectWithCustomValues(reminderDateBundle);
					cal = ICommon.FindMonthlyWeekdayCalendar(cal, value,
							ExtraValue, false);

					year = cal.get(Calendar.YEAR);
					month = cal.get(Calendar.MONTH) + 1;
					day = cal.get(Calendar.DAY_OF_MONTH);

				} else if (type.equalsIgnoreCase("Hourly")) {
					// Hourly counts from the current time, not from the stored one, and keeps the
					// reminder's minute. For example, at 10:40 with value 2 and a stored minute of
					// 15, the result is 12:15.
					final Calendar c = Calendar.getInstance(TimeZone
							.getDefault());
					c.add(Calendar.HOUR_OF_DAY, Integer.parseInt(value));
					hour = c.get(Calendar.HOUR_OF_DAY);

					day = c.get(Calendar.DAY_OF_MONTH);
					month = c.get(Calendar.MONTH) + 1;
					year = c.get(Calendar.YEAR);
				}

				else if (type.equalsIgnoreCase("Minute")) {
					// Minute mode takes both hour and minute from now plus value minutes, which
					// also moves the date across midnight.
					final Calendar c = Calendar.getInstance(TimeZone
							.getDefault());
					c.add(Calendar.MINUTE, Integer.parseInt(value));

					min = c.get(Calendar.MINUTE);
					hour = c.get(Calendar.HOUR_OF_DAY);

					day = c.get(Calendar.DAY_OF_MONTH);
					month = c.get(Calendar.MONTH) + 1;
					year = c.get(Calendar.YEAR);

				} else if (type.equalsIgnoreCase("Weekdays")) {

					getcurrentDate = ICommon.GetCurrentDateTime();
					day = getcurrentDate.getInt("CurrentDay");
					month = getcurrentDate.getInt("CurrentMonth") + 1;
					year = getcurrentDate.getInt("CurrentYear");

					final Calendar c = Calendar.getInstance(TimeZone
							.getDefault());
					c.set(Calendar.YEAR, year);
					c.set(Calendar.MONTH, month - 1);
					c.set(Calendar.DAY_OF_MONTH, day);
					c.set(Calendar.HOUR_OF_DAY, hour);
					c.set(Calendar.MINUTE, min);
					c.set(Calendar.SECOND, 0);
					c.set(Calendar.MILLISECOND, 0);

					// If today's slot at the reminder time has already passed (an earlier hour, or
					// the same hour with a minute at or before now), the search starts tomorrow.
					// This means today never matches a time that has just passed.
					if (hour < getcurrentDate.getInt("CurrentHours")
							|| (hour == getcurrentDate.getInt("CurrentHours"))
							&& min <= Calendar.getInstance().get(Calendar.MINUTE)) {

						c.add(Calendar.DATE, 1);
					}

					// Move forward to the next matching weekday
					reminderDate = ReminderDateTimeCodec.formatDayMonthYear(c);
					reminderDate = ICommon
							.FindWeekdayDate(reminderDate, value, false);
					getcurrentDate = ICommon.DateBundleConversion(reminderDate);

					year = getcurrentDate.getInt("YEAR");
					month = getcurrentDate.getInt("MONTH") + 1;
					day = getcurrentDate.getInt("DAY_OF_MONTH");
				}
			}

		}

		// All branches meet here. Out-of-range day or month values from the additions are
		// normalized by the lenient Calendar.
		cal = GetCalenderObject(year, month, day, hour, min);

		reminderDate = ReminderDateTimeCodec.formatDayMonthYear(cal);
		// Hour and minute are written without zero padding. For example, 09:05 becomes "9:5".
		reminderTime = cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE);

		if (repeat.equalsIgnoreCase("Custom") && EndDate != null
				&& !EndDate.equalsIgnoreCase("")) {
			// The end-date calendar is set to the last moment of that day, so a reminder that
			// lands on the end date is kept.
			if (EndDateTimeCalenderObject(EndDate).before(cal)) {
				dataManipulator = new DataManipulator(context);
				dataManipulator.UpdateRowStatus(alarm_id, "DEACTIVE");
				dataManipulator.close();

			} else {

				reminderUpdationBundle.putString("REMINDER_DATE", reminderDate);
				reminderUpdationBundle.putString("REMINDER_TIME", reminderTime);

				Calendar currentDate = Calendar.getInstance(TimeZone
						.getDefault());
				// Note types are saved as computed even when in the past, so they never take the
				// recursive path.
				if (repeat.equalsIgnoreCase("NoteWithoutDate")
						|| repeat.equalsIgnoreCase("NoteWithDate")) {
					dataManipulator = new DataManipulator(context);
					dataManipulator.UpdateRowByAlarmID(reminderUpdationBundle);
					dataManipulator.close();

				} else if (cal.before(currentDate)) {
					reminderUpdationBundle.putString("REMINDER_TIME", reminderTime);
					// The bundle already holds the advanced date, so each recursive call steps
					// forward from there. For example, a weekly reminder three weeks overdue
					// advances 7 days per call until it is no longer before now.
					UpdateRepeatReminder(context, reminderUpdationBundle);

				} else {

					dataManipulator = new DataManipulator(context);
					dataManipulator.UpdateRowByAlarmID(reminderUpdationBundle);
					dataManipulator.close();
				}
			}
		} else {

			reminderUpdationBundle.putString("REMINDER_DATE", reminderDate);
			reminderUpdationBundle.putString("REMINDER_TIME", reminderTime);

			Calendar currentDate = Calendar.getInstance(TimeZone.getDefault());
			if (repeat.equalsIgnoreCase("NoteWithoutDate")
					|| repeat.equalsIgnoreCase("NoteWithDate")) {
				dataManipulator = new DataManipulator(context);
				dataManipulator.UpdateRowByAlarmID(reminderUpdationBundle);
				dataManipulator.close();

			} else if (cal.before(currentDate)) {
				reminderUpdationBundle.putString("REMINDER_TIME", reminderTime);
				UpdateRepeatReminder(context, reminderUpdationBundle);

			} else {

				dataManipulator = new DataManipulator(context);
				dataManipulator.UpdateRowByAlarmID(reminderUpdationBundle);
				dataManipulator.close();

			}

		}

	}

	/**
	 * Parses text of the form year-month-day by splitting at the first two dashes. The middle part
	 * is a 1-based month. Text without two dashes makes substring or parseInt throw.
	 */
	private Calendar EndDateTimeCalenderObject(String date) {
		int yearobj, monthobj, dateobj;

		String customTimeFormat = date;

		yearobj = Integer.parseInt(customTimeFormat.substring(0,
				customTimeFormat.indexOf("-")));
		customTimeFormat = customTimeFormat.substring(customTimeFormat
				.indexOf("-") + 1);
		monthobj = Integer.parseInt(customTimeFormat.substring(0,
				customTimeFormat.indexOf("-")));

		customTimeFormat = customTimeFormat.substring(customTimeFormat
				.indexOf("-") + 1);
		dateobj = Integer.parseInt(customTimeFormat);

		Calendar cal;
		cal = Calendar.getInstance(TimeZone.getDefault());
		cal.set(Calendar.YEAR, yearobj);
		cal.set(Calendar.MONTH, (monthobj - 1));
		cal.set(Calendar.DAY_OF_MONTH, dateobj);
		// 23:59:59.999 is the last millisecond of the end day.
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);

		return cal;

	}

	/**
	 * The month argument is 1-based. Calendar.getInstance is lenient by default, so out-of-range
	 * day, month or hour values roll over into the next unit instead of failing.
	 */
	public Calendar GetCalenderObject(int year, int month, int day, int hour,
			int min) {
		Calendar cal;
		cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, (month - 1));
		cal.set(Calendar.DAY_OF_MONTH, day);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, min);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		return cal;
	}

	/**
	 * Each task is checked against the clock captured in its own loop pass. Tasks that are not
	 * past are left unchanged.
	 */
	public void ResetTask(Context context) {

		SharedPreferences pref = context.getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		pref.getString("Selected_TimeFormat", "12hr");

		dataManipulator = new DataManipulator(context);
		taskList = dataManipulator.selectAll();
		dataManipulator.close();

		for (int i = 0; i < taskList.size(); i++) {

			TaskInfoBean taskInfoBean = taskList.get(i);

			title = taskInfoBean.getTitle();
			reminderDate = taskInfoBean.getDate();
			reminderTime = taskInfoBean.getTime();
			description = taskInfoBean.getDescription();
			repeat = taskInfoBean.getRepeat();
			alarm_id = taskInfoBean.getAlarm_id();

			taskBundle = new Bundle();
			taskBundle.putString("TITLE", title);
			taskBundle.putString("REMINDER_DATE", reminderDate);
			taskBundle.putString("REMINDER_TIME", reminderTime);
			taskBundle.putString("DESCRIPTION", description);
			taskBundle.putString("REPEAT", repeat);
			taskBundle.putInt("ALARM_ID", alarm_id);
			// Every bundle is built with STATUS "ACTIVE" and passed on to UpdateRowByAlarmID
			// through UpdateRepeatReminder.
			taskBundle.putString("STATUS", "ACTIVE");

			Log.e("TITLE", title);

			Calendar reminderCalendar = ConvertTimeDateFormatForComparison(
					reminderDate, reminderTime);

			Calendar currentDate = Calendar.getInstance(TimeZone.getDefault());

			// Past reminders are either rescheduled or deactivated
			if (reminderCalendar.before(currentDate)) {
				// Any repeat value other than "Once", in any letter case, is rescheduled. This
				// includes note types and unknown values.
				if (!repeat.equalsIgnoreCase("Once")) {

					UpdateRepeatReminder(context, taskBundle);

				} else {
					dataManipulator = new DataManipulator(context);
					dataManipulator.UpdateRowStatus(alarm_id, "DEACTIVE");
					dataManipulator.close();
				}

			}

		}

		// The preferences are reset once, after every task has been processed.
		SharedPreferences.Editor editor = context.getSharedPreferences("pref",
				Context.MODE_PRIVATE).edit();
		editor.putString("SORTDATA_DATE", "");
		editor.putString("AddedBirthdayWitoutDate", "false");
		editor.apply();

	}

}
