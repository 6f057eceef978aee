/*
 * Lets the user pick a daily notification time in a preference dialog and schedules an alarm for
 * it. onBindDialogView loads the saved 12-hour text, converts it with ICommon and fills the
 * TimePicker. On a positive close, onDialogClosed reads the picker, and updateTime formats the
 * time as "hh:mm AM", shows it as the summary and saves it. The text is then parsed back to a
 * 24-hour hour to set an RTC_WAKEUP alarm for BdayNotificationReceiver. updateTime uses
 * mTimePreference, which onBindDialogView sets, so the dialog view must be bound first.
 */
package com.LorneTia.Util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TimePicker;

import com.LorneTia.Services.BdayNotificationReceiver;
import com.LorneTia.gen.R;
import com.LorneTia.main.MainActivity;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePreference extends DialogPreference {
	/**
	 * Static, so every instance shares and overwrites this same calendar when it schedules an
	 * alarm.
	 */
	static final Calendar mCalender = Calendar.getInstance();
	public int mHours;
	public int mMin;
	String time = "";
	TimePreference mTimePreference;
	public int hour, min, day, month, year;
	public String mName = "", mAmPm = "";
	Context context;

	public TimePreference(Context ctxt, AttributeSet attrs) {
		super(ctxt, attrs);
		context = ctxt;

		setPersistent(true);
	}

	@Override
	public void onBindDialogView(View v) {
		super.onBindDialogView(v);

		// Falls back to 08:00 AM when no time was saved; the Bundle from Time24hrConversion must
		// carry HOUR_OF_DAY and MINUTE.
		String timeSaved = getContext().getSharedPreferences("pref", Context.MODE_PRIVATE)
				.getString("notificationTime", "08:00 AM");
		Bundle mBundle = ICommon.Time24hrConversion(timeSaved);
		mHours = mBundle.getInt("HOUR_OF_DAY");
		mMin = mBundle.getInt("MINUTE");

		mTimePreference = (TimePreference) findPreferenceInHierarchy("notificationTime");

		timePicker = (TimePicker) v.findViewById(R.id.prefTimePicker);

		timePicker.setCurrentHour(mHours);
		timePicker.setCurrentMinute(mMin);

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

	}

	private TimePicker timePicker;

	public void updateTime(int hours, int mins) {
		mHours = hours;
		mMin = mins;
		Log.i("mHours---", "" + mHours);

		SimpleDateFormat df = new SimpleDateFormat("hh:mm");
		try {
			Date d = df.parse(hours + ":" + mins);
			Calendar c = new GregorianCalendar();
			c.setTime(d);
			c.add(Calendar.HOUR, 0);
			d = c.getTime();

			Format dateFormat = new SimpleDateFormat("hh:mm");
			// The hh:mm pattern has no AM/PM marker, so for midnight and noon the suffix is added
			// by hand: 0:15 becomes "12:15 AM" and 12:30 becomes "12:30 PM".
			if (mHours == 0) {
				time = dateFormat.format(d);
				time = time + " AM";
			} else if (mHours == 12) {
				time = dateFormat.format(d);
				time = time + " PM";
			} else {
				dateFormat = new SimpleDateFormat("hh:mm a");
				time = dateFormat.format(d);
			}
			Log.i("time---", "" + time);
			mTimePreference.setSummary(time);

			// Stores the same text under notificationTime, the key that the summary and the next
			// dialog read.
			SharedPreferences.Editor editor = getEditor();
			editor.putString("notificationTime", time);
			editor.commit();
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			mHours = timePicker.getCurrentHour();
			mMin = timePicker.getCurrentMinute();

			updateTime(mHours, mMin);

		}
		Log.i("set time at prefs length========>", "" + time);

		// Text written by updateTime has the form "hh:mm AM", eight characters. The field time
		// keeps its value between closes and is cut to ":mm AM" below, so a cancelled dialog
		// usually finds a shorter string and schedules nothing.
		if (time.length() == 8) {
			hour = Integer.parseInt(time.substring(0, time.indexOf(":")));
			min = Integer.parseInt(time.substring(time.indexOf(":") + 1,
					time.indexOf(" ")));
			time = time.substring(time.indexOf(":"));
			mAmPm = time.substring(time.indexOf(" ") + 1);
			// Converts to 24-hour time: "03:30 PM" gives 15, "12:45 PM" stays 12, "12:10 AM"
			// becomes 0, and other AM hours are unchanged.
			if (mAmPm.equalsIgnoreCase("PM")) {
				if (hour == 12) {
					hour = 12;
				} else {
					hour = hour + 12;
				}
			} else if (mAmPm.equalsIgnoreCase("AM")) {
				if (hour == 12) {
					hour = 0;
				}
			}
			
			// The date comes from MainActivity's static day, month and year, so the alarm fires on
			// that date at the chosen time, ten seconds past the minute.
			mCalender.set(Calendar.DATE, MainActivity.sDay);
			mCalender.set(Calendar.MONTH, MainActivity.sMonth);
			mCalender.set(Calendar.YEAR, MainActivity.sYear);
			mCalender.set(Calendar.HOUR_OF_DAY, hour);
			mCalender.set(Calendar.MINUTE, min);
			mCalender.set(Calendar.SECOND, 10);
			mCalender.set(Calendar.MILLISECOND, 0);

			Intent intent = new Intent(context, BdayNotificationReceiver.class);
			// A fixed request code with FLAG_CANCEL_CURRENT cancels the previous pending intent,
			// so only the most recently chosen time stays scheduled.
			PendingIntent mIntent = PendingIntent.getBroadcast(context, 12345,
					intent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.RTC_WAKEUP, mCalender.getTimeInMillis(), mIntent);
		
		}

	}

}
