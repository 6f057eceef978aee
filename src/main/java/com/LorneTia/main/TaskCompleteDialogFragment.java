/*
 * Shows a dialog for a fired reminder where the user either marks the task complete or reschedules
 * it, and holds static helpers that compute, store and arm the reminder's next occurrence. On OK,
 * any snooze is cleared first. Completion is then handed to the host activity; rescheduling
 * cancels the current alarm and notification and calls UpdateRepeatReminder. UpdateRepeatReminder
 * works out the next date and time from the bundle's repeat fields, repeating the work until the
 * time is no longer in the past. It then calls UpdateAndScheduleReminderForNextOccurance, which
 * saves the row and calls ScheduleAlarm. A single bundle is edited in place and passed through
 * every step.
 */
package com.LorneTia.main;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.Services.AlarmReceiverService;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.ICommon;
import com.LorneTia.database.DataManipulator;
import com.LorneTia.gen.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class TaskCompleteDialogFragment extends DialogFragment implements View.OnClickListener
{
	TextView okButton;

	TextView cancelButton;

	RadioButton rescheduleButton;

	RadioButton completeTaskButton;

	Bundle reminderData;

	/**
	 * onClick keeps the two radio choices mutually exclusive, and rescheduling is the default
	 * until the user picks completion.
	 */
	Boolean rescheduleSelected = true;

	Boolean completeTaskSelected = false;

	ToDoInterfaceHandler interfaceHandler;

	SharedPreferences preferences;
	
	/**
	 * Static do-not-disturb settings, shared by every instance, overwritten from the bundle at the
	 * start of each UpdateRepeatReminder call and read later in that same call.
	 */
	public static String mDoNotDisturbStatus = "", mDoNotDisturb_FromTime = "", mDoNotDisturb_ToTime = "", mDoNotDisturb_RepeatType = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		getDialog().requestWindowFeature(STYLE_NO_TITLE);

		View dialogView = inflater.inflate(R.layout.task_complete_dialog_view, container);

		preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
		interfaceHandler = (ToDoInterfaceHandler) getActivity();
		rescheduleButton = (RadioButton) dialogView.findViewById(R.id.uRescheduleBtn);
		completeTaskButton = (RadioButton) dialogView.findViewById(R.id.uCompleteTaskBtn);
		okButton = (TextView) dialogView.findViewById(R.id.uOkBtn);
		cancelButton = (TextView) dialogView.findViewById(R.id.uCancelBtn);

		rescheduleButton.setOnClickListener(this);
		completeTaskButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// The arguments carry the reminder's stored fields (ALARM_ID, STATUS, REPEAT and so on),
		// and the OK path edits them in place.
		reminderData = getArguments();

		return dialogView;
	}
	/**
	 * Arms a broadcast to AlarmReceiverService at cal's time. It adds AlarmSoundStatus=ON to
	 * alarmBundle, so the caller's bundle changes as well.
	 */
	public static void ScheduleAlarm(Context context , Bundle alarmBundle , Calendar cal ) {
		
			SharedPreferences      preferences;
			preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
			Intent alarmIntent = new Intent(context, AlarmReceiverService.class);
			alarmBundle.putString("AlarmSoundStatus", "ON");
			alarmIntent.putExtras(alarmBundle);
			// ALARM_ID is the request code and FLAG_UPDATE_CURRENT is set, so scheduling the same
			// id again reuses one PendingIntent with the newest extras instead of adding a second
			// one.
			PendingIntent sender = PendingIntent.getBroadcast(context, alarmBundle.getInt("ALARM_ID"), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// On API 19 and later one of two ICommon helpers is chosen by the HIDE_ALARM_ICON
			// preference, which defaults to false; older releases use AlarmManager.set with
			// RTC_WAKEUP.
			if(Build.VERSION.SDK_INT >= 19) {
				 if(preferences.getBoolean("HIDE_ALARM_ICON", false) == false)
					 ICommon.SetAlarmForNewApi(am ,cal.getTimeInMillis(), sender);
				 else ICommon.SetAppInternalAlarmForNewApi(am ,cal.getTimeInMillis(), sender);
			}
			else am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
			// An advance notification is scheduled only when BEFORE_TIME is present and is not
			// "0".
			if(alarmBundle.getString("BEFORE_TIME") != null && alarmBundle.getString("BEFORE_TIME").equalsIgnoreCase("0") == false) {   
				ICommon.ScheduleInAdvanceNotificaton(context, alarmBundle, cal);   
					 }
	}	
	/**
	 * Writes cal into the bundle as the reminder's date and time. It then either deactivates the
	 * row, for a custom repeat past its end date, or saves the row and arms the alarm.
	 */
	public static void UpdateAndScheduleReminderForNextOccurance(Context context , Calendar cal , Bundle data ) {
		
		
	String mRepeat_Type;
	String reminder_date="", reminder_time="";
	int   mRowID;
	mRepeat_Type = data.getString("REPEAT");
	String mEnd_date  =  data.getString("CUSTOM_END_DATE");
	
	mRowID = data.getInt("ALARM_ID");
	// Calendar months are 0-based, hence the +1. There is no zero padding, so the 5th of March at
	// 09:05 gives "5-3-" followed by the year, and "9:5".
	reminder_date = cal.get(cal.DAY_OF_MONTH) + "-"+(cal.get(cal.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
	reminder_time = cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE);
	data.putString("REMINDER_DATE" , reminder_date);
	data.putString("REMINDER_TIME", reminder_time);
	System.out.println("NExt reminder_date"+reminder_date);
	 DataManipulator manipulator = new DataManipulator(context);  
	  
	  // A custom repeat past its end date is deactivated instead of rescheduled
	  if(mRepeat_Type.equalsIgnoreCase("Custom") && mEnd_date != null &&  mEnd_date.equalsIgnoreCase("") == false) {
		   Calendar mEnd_date_cal = ICommon.EndDateTimeCalenderObject(mEnd_date);
		   // before() is strict, so an occurrence exactly at the end date and time is still
		   // scheduled. On this path the row's date and time are not rewritten.
		   if(mEnd_date_cal.before(cal)) {
			   manipulator.UpdateRowStatus(mRowID, "DEACTIVE");  
				  ICommon.UpdateAppWidget(context);
				  manipulator.close();
				  return ;
		   }
	  }
	  
	  
	   // The row is saved before the alarm is armed, and the manipulator is closed on both paths.
	   manipulator.UpdateRowByAlarmID(data);
	   manipulator.close();
	   TaskCompleteDialogFragment.ScheduleAlarm(context, data, cal);
	}
	/**
	 * Marks the bundle ACTIVE and computes the occurrence after the stored REMINDER_DATE and
	 * REMINDER_TIME from REPEAT and its custom fields. A "Once" reminder with no later slot among
	 * its multiple times is deactivated instead.
	 */
	public static void UpdateRepeatReminder(Context context , Bundle Data ) {
		String mRepeat_Type;
		String reminder_date="", reminder_time="";
		 int   mRowID;
		Data.putString("STATUS", "ACTIVE");
		reminder_date = Data.getString("REMINDER_DATE");
		reminder_time = Data.getString("REMINDER_TIME");
		 mRowID = Data.getInt("ALARM_ID");
		 mRepeat_Type =  Data.getString("REPEAT");
		 mDoNotDisturb_FromTime = Data.getString("DoNotDisturbFROM_TIME");
		 mDoNotDisturb_ToTime = Data.getString("DoNotDisturbTO_TIME");
		 mDoNotDisturb_RepeatType = Data.getString("DoNotDisturbREPEAT_TYPE");
		 mDoNotDisturbStatus = Data.getString("DoNotDisturbStatus");
	    String CUSTOM_MULTI_TIME, WEEK_DATE1; 
		Calendar cal_1,cal_2;
		// reminderTimeBundle holds YEAR, a 0-based MONTH, DAY_OF_MONTH, HOUR_OF_DAY and MINUTE of
		// the stored time, and later steps read and overwrite these keys.
		Bundle reminderTimeBundle = ICommon.Set24HrFormat(reminder_date, reminder_time);
		String mRepeat_Custom_Type = Data.getString(BundleKeys.CUSTOM_REPEAT_TYPE); 
	    CUSTOM_MULTI_TIME = Data.getString(BundleKeys.CUSTOM_MULTI_TIME);
		// Reminders with several times a day move to the next listed time first
		if(CUSTOM_MULTI_TIME != null && CUSTOM_MULTI_TIME.equalsIgnoreCase("") == false && (mRepeat_Type.equalsIgnoreCase("Once") || (mRepeat_Custom_Type != null && mRepeat_Custom_Type.equalsIgnoreCase("Hourly") == false && mRepeat_Custom_Type.equalsIgnoreCase("Minute") == false) )  ) {
			 Calendar cal = Calendar.getInstance();
			 cal_1 = ICommon.DateCalObject(reminder_date);
		     WEEK_DATE1 = reminder_date;
			 // If the stored date is earlier than the current moment, today's date replaces it, so
			 // the next slot is searched from today.
			 if(cal_1.before(cal) == true) {
				 WEEK_DATE1 = cal.get(Calendar.DAY_OF_MONTH)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
			 }
			 cal_2 = ICommon.NextUpcomingTime(WEEK_DATE1,reminder_time,CUSTOM_MULTI_TIME);
			 // When a later slot exists, it becomes the occurrence and the repeat rule below is
			 // skipped.
			 if(cal_2 != null) {  
				 TaskCompleteDialogFragment.UpdateAndScheduleReminderForNextOccurance(context, cal_2, Data);
				 return ;
			 }
			 else {
				   // With no slot left, the first listed time is used and the date is advanced by
				   // the repeat rule. For example, daily slots "08:00,20:00" after 20:00 give
				   // 08:00 the next day.
				   List<String> TIME_LIST = ICommon.CommaSeparatedList(CUSTOM_MULTI_TIME);
		           if(TIME_LIST.size() > 0) { 
		        	     Bundle mTime_Bundle = ICommon.Time24BundleConversion(TIME_LIST.get(0));
		        	     reminderTimeBundle.putInt("HOUR_OF_DAY", mTime_Bundle.getInt("HOUR_OF_DAY"));
		        	     reminderTimeBundle.putInt("MINUTE", mTime_Bundle.getInt("MINUTE"));
		             }
			   }
		}
		// "Once" gets here only when no later slot exists, so the row is deactivated and the
		// widget refreshed instead of rescheduling.
		if(mRepeat_Type.equalsIgnoreCase("Once")) {
			 DataManipulator manipulator = new DataManipulator(context);  
			 manipulator.UpdateRowStatus(mRowID, "DEACTIVE"); 
			 manipulator.close();
			 ICommon.UpdateAppWidget(context);
			 return ; 
		}

	    int year= reminderTimeBundle.getInt("YEAR");
		int month= reminderTimeBundle.getInt("MONTH")+1;
		int day= reminderTimeBundle.getInt("DAY_OF_MONTH");    
		int hour_of_day = reminderTimeBundle.getInt("HOUR_OF_DAY");
		int minute = reminderTimeBundle.getInt("MINUTE");
		int mRepeatPeriod = 1;
		// Day and month may overflow here; the lenient Calendar built below rolls them over. For
		// example, day 25 + 7 in a 30-day month is set as day 32, which becomes day 2 of the next
		// month.
		if(mRepeat_Type.equalsIgnoreCase("Daily")) {
			day = day + 1;
		}
		else if(mRepeat_Type.equalsIgnoreCase("Weekly")) {
			day = day + 7;
		}
		else if(mRepeat_Type.equalsIgnoreCase("Monthly")) {
			// Clamps the day to the target month's length: the 31st of January plus one month
			// gives February, with day min(31, 28) = 28 in a non-leap year.
			month = month + 1;   
			Calendar monthCal = Calendar.getInstance(TimeZone.getDefault());
			monthCal.clear();
			monthCal.set(year, month - 1, 1);
			day = Math.min(day, monthCal.getActualMaximum(Calendar.DAY_OF_MONTH));
		}else if(mRepeat_Type.equalsIgnoreCase("Yearly")) {
			year = year + 1;   
		}
		else if(mRepeat_Type.equalsIgnoreCase("Custom")) {
		 String CUSTOM_REPEAT_TYPE,CUSTOM_VALUE;
		 // A custom reminder with no custom type returns here without saving or arming anything.
		 if(Data.getString("CUSTOM_REPEAT_TYPE") == null || Data.getString("CUSTOM_REPEAT_TYPE").equalsIgnoreCase("")) return;
		 CUSTOM_REPEAT_TYPE = Data.getString(BundleKeys.CUSTOM_REPEAT_TYPE);
		 CUSTOM_VALUE = Data.getString(BundleKeys.CUSTOM_VALUE);
		 Data.getString(BundleKeys.CUSTOM_END_DATE);
		 int mRepeat_Custom_Value = 1;
		 if(CUSTOM_REPEAT_TYPE.equalsIgnoreCase("Days")) {
			   	// A non-numeric CUSTOM_VALUE makes Integer.parseInt throw NumberFormatException.
			   	// From the OK button, onClick catches it.
			   	mRepeatPeriod = Integer.parseInt(CUSTOM_VALUE);
			    day = day + mRepeatPeriod; 
			  }
		 else if(CUSTOM_REPEAT_TYPE.equalsIgnoreCase("Weekly")) {
				mRepeat_Custom_Value = Integer.parseInt(CUSTOM_VALUE);
			 	day = day + mRepeat_Custom_Value*7;   
		 			     }
			  		else if(CUSTOM_REPEAT_TYPE.equalsIgnoreCase("Monthly")) {
	 				mRepeatPeriod = Integer.parseInt(CUSTOM_VALUE);
			 			    month = month + mRepeatPeriod;        
			 			    day = Math.min(day, new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
			  		     }
			  		else if(CUSTOM_REPEAT_TYPE.equalsIgnoreCase("Yearly")) {
				 			mRepeatPeriod = Integer.parseInt(CUSTOM_VALUE);
				 			year = year + mRepeatPeriod;  
				  		     }
	 		else if(CUSTOM_REPEAT_TYPE.equalsIgnoreCase("Hourly") || (CUSTOM_REPEAT_TYPE.equalsIgnoreCase("Minute")) ) {
                   Calendar mCurrent_CalObject = Calendar.getInstance(TimeZone.getDefault());
                   Calendar Setted_Cal = ICommon.GetCalanderObjectWithCustomValues( reminderTimeBundle);  
                   // The interval is added once, then again while the time is still before now.
                   // For example, 09:00 every 2 hours, checked at 14:30, gives 11:00, then 13:00,
                   // then 15:00.
                   if(CUSTOM_REPEAT_TYPE.equalsIgnoreCase("Hourly"))   Setted_Cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(CUSTOM_VALUE));
                   else if (CUSTOM_REPEAT_TYPE.equalsIgnoreCase("Minute"))   Setted_Cal.add(Calendar.MINUTE, Integer.parseInt(CUSTOM_VALUE));
                   if(Setted_Cal.before(mCurrent_CalObject)) {
                	   while(Setted_Cal.before(mCurrent_CalObject)) { 
                		   if(CUSTOM_REPEAT_TYPE.equalsIgnoreCase("Hourly"))   
                			   Setted_Cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(CUSTOM_VALUE));
                		   else if (CUSTOM_REPEAT_TYPE.equalsIgnoreCase("Minute"))   
                			   Setted_Cal.add(Calendar.MINUTE, Integer.parseInt(CUSTOM_VALUE));
                	   } 
                   }
	 			   hour_of_day = Setted_Cal.get(Setted_Cal.HOUR_OF_DAY);
	 			   minute = Setted_Cal.get(Setted_Cal.MINUTE);
	 			   day = Setted_Cal.get(Setted_Cal.DAY_OF_MONTH);
	 			   month = Setted_Cal.get(Setted_Cal.MONTH) + 1;
	 			   year = Setted_Cal.get(Setted_Cal.YEAR);
	 			   // Skip past the do-not-disturb window if the next occurrence falls inside it
	 			   if(mDoNotDisturbStatus != null && mDoNotDisturbStatus.equalsIgnoreCase("ON")) {
	   				// The do-not-disturb window is placed on the candidate's own day, using the
	   				// From and To times read at the top of the method.
	   				Bundle dnd_from_datebundle = ICommon.Time24BundleConversion(mDoNotDisturb_FromTime);
					Bundle dnd_to_datebundle = ICommon.Time24BundleConversion(mDoNotDisturb_ToTime);
					dnd_from_datebundle.putInt("YEAR", year);
					dnd_from_datebundle.putInt("MONTH", month - 1);
					dnd_from_datebundle.putInt("DAY_OF_MONTH", day);
					
					dnd_to_datebundle.putInt("YEAR", year);
					dnd_to_datebundle.putInt("MONTH", month - 1);
					dnd_to_datebundle.putInt("DAY_OF_MONTH", day);
					
					reminderTimeBundle.putInt("HOUR_OF_DAY", hour_of_day);
	   			    reminderTimeBundle.putInt("MINUTE", minute);
	   			    reminderTimeBundle.putInt("YEAR", year);
	   			    reminderTimeBundle.putInt("MONTH", month - 1);
	   			    reminderTimeBundle.putInt("DAY_OF_MONTH", day);
	   			    Calendar dnd_from_cal = ICommon.GetCalanderObjectWithCustomValues(dnd_from_datebundle);
					Calendar dnd_to_cal = ICommon.GetCalanderObjectWithCustomValues(dnd_to_datebundle);
					Calendar reminder_cal = ICommon.GetCalanderObjectWithCustomValues( reminderTimeBundle);
					
					  int mDayOfMonth;
					// A window that ends after midnight spans two days. An early-morning reminder
					// falls in the one that began the evening before.
					if(dnd_from_cal.after(dnd_to_cal) == true && reminder_cal.before(dnd_to_cal)) {
						 dnd_from_cal.add(Calendar.DAY_OF_MONTH, -1);
					}
					else if(dnd_from_cal.after(dnd_to_cal) == true) { 
				     	 mDayOfMonth  = dnd_to_datebundle.getInt("DAY_OF_MONTH");
						 dnd_to_datebundle.putInt("DAY_OF_MONTH", mDayOfMonth + 1);
						 dnd_to_cal = ICommon.GetCalanderObjectWithCustomValues(dnd_to_datebundle);
					}
				
					// Inside the window, bounds included, the reminder moves forward by its
					// interval until it is no longer before the window's end. For example, 23:00
					// every 30 minutes inside 22:00–06:00 lands on 06:00.
					if(reminder_cal.equals(dnd_to_cal) || reminder_cal.equals(dnd_from_cal) || ( reminder_cal.after(dnd_from_cal) && reminder_cal.before(dnd_to_cal) ) ){
						      while(reminder_cal.before(dnd_to_cal)) { 
				        		   if(CUSTOM_REPEAT_TYPE.equalsIgnoreCase("Hourly"))   reminder_cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(CUSTOM_VALUE));
				        		   else reminder_cal.add(Calendar.MINUTE, Integer.parseInt(CUSTOM_VALUE));
				        	   } 
				        	   day = reminder_cal.get(reminder_cal.DAY_OF_MONTH);
				     		   month = reminder_cal.get(reminder_cal.MONTH)+1;
				     		   year = reminder_cal.get(reminder_cal.YEAR);
				     		 hour_of_day = reminder_cal.get(reminder_cal.HOUR_OF_DAY);
				     		 minute = reminder_cal.get(reminder_cal.MINUTE);
					
					}
				}
              }
	 		else if(CUSTOM_REPEAT_TYPE.equalsIgnoreCase("Weekdays")) {
	 			// Starts from the day after the current one, so the current date is not chosen
	 			// again. FindWeekdayDate picks the date using CUSTOM_VALUE.
	 			day = day + 1;
	 			Bundle weekdayBundle = ICommon.DateBundleConversion(ICommon.FindWeekdayDate(day + "-" + month + "-" + year, CUSTOM_VALUE, false));
	 			year = weekdayBundle.getInt("YEAR");
	 			month = weekdayBundle.getInt("MONTH") + 1;
	 			day = weekdayBundle.getInt("DAY_OF_MONTH");
	 		}
		}
		// The lenient set() calls normalise day or month values that overflowed in the branches
		// above. Seconds and milliseconds are zeroed.
		Calendar currentTime_cal_obj = Calendar.getInstance(TimeZone.getDefault());
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month-1);
		cal.set(Calendar.DAY_OF_MONTH, day);
		cal.set(Calendar.HOUR_OF_DAY, hour_of_day);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	   
		// Still in the past: store the computed time and repeat the calculation from there
		if(cal.before(currentTime_cal_obj)) { 
			// A custom hourly reminder restarts from the current date and hour and keeps the
			// computed minute, so the next pass advances from now.
			if(mRepeat_Type.equalsIgnoreCase("Custom") && mRepeat_Custom_Type.equalsIgnoreCase("Hourly")) {
				   Bundle data = ICommon.GetCurrentDateTime();
				   int mDay = data.getInt("CurrentDay");
			   	   int mMonth = data.getInt("CurrentMonth")+1;
			       int mYear = data.getInt("CurrentYear");
			       int mHour_of_day = data.getInt("CurrentHours");
				       cal.set(Calendar.YEAR, mYear);
					   cal.set(Calendar.MONTH, mMonth-1);
					   cal.set(Calendar.DAY_OF_MONTH, mDay);
					   cal.set(Calendar.HOUR_OF_DAY, mHour_of_day);
			   } 
		// The past time is written back and the whole calculation runs again from it. For example,
		// a daily reminder missed for three days moves forward one day per pass until it is no
		// longer before now.
		reminder_date = cal.get(cal.DAY_OF_MONTH) + "-"+(cal.get(cal.MONTH)+1)+"-"+cal.get(Calendar.YEAR);
		reminder_time = cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE);
		Data.putString("REMINDER_DATE" , reminder_date);
	    Data.putString("REMINDER_TIME", reminder_time); 
	    TaskCompleteDialogFragment.UpdateRepeatReminder(context , Data);
	    return ;
		}
	    TaskCompleteDialogFragment.UpdateAndScheduleReminderForNextOccurance (context , cal , Data );  
	}

	@Override
	public void onClick(View v)
	{
		// The OK case has no break: after its work it falls into the cancel case, so both buttons
		// dismiss the dialog.
		switch (v.getId())
		{

			case R.id.uCompleteTaskBtn:

				completeTaskSelected = true;

				rescheduleSelected = false;

				break;

			case R.id.uRescheduleBtn:

				completeTaskSelected = false;

				rescheduleSelected = true;

				break;

			case R.id.uOkBtn:

				try
				{

					// A snoozed reminder first loses its snooze alarm and stored snooze record and
					// is marked ACTIVE, before either choice is applied.
					if (reminderData!=null && reminderData.getString("STATUS").equalsIgnoreCase("Snoozed"))
					{

						ICommon.CancelAlarm(getActivity(), reminderData.getInt("ALARM_ID"));

						DataManipulator manipulator = new DataManipulator(getActivity());
						manipulator.deleteSnoozeTask(reminderData.getInt("ALARM_ID"));
						manipulator.close();

						reminderData.putString("STATUS", "ACTIVE");

					}

					if (completeTaskSelected)
					{

						// Completion is handed entirely to the host activity through the listener.
						interfaceHandler.FragmentListener(15, reminderData);

					}

					else if (rescheduleSelected)
					{
						// The current alarm and notification are removed before the next
						// occurrence is armed under the same ALARM_ID. Cancelling afterwards would
						// remove the new alarm. The host is told last, with the updated bundle.
						ICommon.CancelAlarm(getActivity(), reminderData.getInt("ALARM_ID"));
						ClearReminderNotification(reminderData.getString("STATUS"),
								reminderData.getInt("ALARM_ID"));
						UpdateRepeatReminder(getActivity(), reminderData);

						interfaceHandler.FragmentListener(16, reminderData);
						
					}
					// Any pending advance notification for this reminder is removed after either
					// choice.
					if(reminderData.getString("BEFORE_TIME") != null && reminderData.getString("BEFORE_TIME").equalsIgnoreCase("0") == false) {   
						ICommon.RemoveInAdvanceNotification(getActivity(), reminderData.getInt("ALARM_ID"));
					}

				}

				catch (Exception e)
				{
					// A failure anywhere in the OK path is only printed, and the fall-through
					// still dismisses the dialog.
					e.printStackTrace();
				}

			case R.id.uCancelBtn:

				dismiss();
				break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onStart()
	{
		super.onStart();

	}

	public void ClearReminderNotification(String status, int alarmId)
	{

		// Notification ids are the alarm id plus 10, so alarm 5 uses notification 15. The
		// auto-snooze notification for the same alarm is cancelled too.
		int notificationID = 10 + alarmId;

		NotificationManager notificationManager;

		try
		{
			notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(notificationID);
			ICommon.CancelAutoSnoozeNotification(getActivity(), alarmId);
			Log.e("Status", status);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

}
