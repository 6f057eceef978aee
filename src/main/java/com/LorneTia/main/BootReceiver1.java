/*
 * Re-registers stored reminder alarms and one daily notification alarm with AlarmManager whenever
 * this receiver gets a broadcast. onReceive first makes sure the "Selected_TimeFormat" preference
 * is not empty. It then starts the resetAlarm task, which loads every reminder from the database
 * and passes each to ScheduleAlarm on a background thread. Without waiting for that task, it
 * schedules the notification alarm from the "notificationTime" preference. The instance fields
 * hold the values of the reminder currently being scheduled.
 */
package com.LorneTia.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.LorneTia.Beans.TaskInfoBean;
import com.LorneTia.Services.BdayNotificationReceiver;
import com.LorneTia.Util.ICommon;
import com.LorneTia.database.DataManipulator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.RejectedExecutionException;

public class BootReceiver1 extends BroadcastReceiver{
	public int position;
	 public int year;
	 public int month;
	 public int day; 
	 public int hour;
	 public int min;		
	 String status;
	 SharedPreferences settings;
	 String mSelectedTimeFormat = "";

	 
	 
	 /**
	  * Each loop pass in resetAlarm overwrites these fields with the next reminder's values just
	  * before calling ScheduleAlarm.
	  */
	 String reminder_date;
	 String reminder_time;
	 String title;
	 String description;
	 String repeat;
	 public int alarm_id;
	
	 DataManipulator mDb;
	 ArrayList<TaskInfoBean> mReminderList;
	 Context context;
	 
	 
	 
	 @Override
	 public void onReceive(Context context, Intent intent) {
		 
		 this.context = context;
		 
		settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		
		mSelectedTimeFormat = settings.getString("Selected_TimeFormat", "12hr");
		
		// The "12hr" default passed to getString only covers a missing key, so a stored empty
		// value is replaced here and written back.
		if(mSelectedTimeFormat.equalsIgnoreCase("")){	
		 	SharedPreferences.Editor editor = settings.edit();
		  	editor.putString("Selected_TimeFormat", "12hr");
		    editor.commit();	
		    mSelectedTimeFormat = "12hr";
         }
		
             try {
                 // execute returns at once, so scheduleNotification runs while reminders are still
                 // being rescheduled. If execute throws RejectedExecutionException, the catch also
                 // skips scheduleNotification.
                 new resetAlarm(context).execute();
                 
                 scheduleNotification();
                 
             } catch (RejectedExecutionException rej) {
                 rej.printStackTrace();
             }
     
         
     	Log.i("BootReciever====>", "restart service");
	 }
	 
	 	// Re-registers the alarms of all stored reminders after a reboot.
	 	public class resetAlarm extends AsyncTask<Void, Integer, Void> {

			Context context;
			
			public resetAlarm(Context context) {
				
				this.context = context;
			}

			@Override
			protected Void doInBackground(Void... params) {

				mDb = new DataManipulator(context);
				// The whole list is loaded into memory, so the database can be closed before the
				// loop.
				mReminderList = mDb.selectAll();
				mDb.close();

				for (int i = 0; i < mReminderList.size(); i++) {

					
					// Each field goes through toString, so a reminder with a null field throws and
					// stops the loop for the rest.
					title = mReminderList.get(i).title.toString();
					reminder_date = mReminderList.get(i).date.toString();
					reminder_time = mReminderList.get(i).time.toString();
					description = mReminderList.get(i).description.toString();
					repeat = mReminderList.get(i).repeat.toString();
					alarm_id = mReminderList.get(i).alarm_id;
					
					ScheduleAlarm(context, title, reminder_date, reminder_time, description,
							repeat, alarm_id);
				}

				return null;
				
			}
			
			@Override
			protected void onPostExecute(Void result) {
				
				
			}
		}
	
	public void ScheduleAlarm(Context context, String title, String reminder_date, String reminder_time, String description, String repeat, int alarm_id) {

	    // The bundle's MONTH goes straight into Calendar.MONTH, which counts from 0, so January
	    // must arrive as 0.
	    Bundle mBundle = ICommon.Set24HrFormat(reminder_date, reminder_time);
	    
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, mBundle.getInt("YEAR"));
        cal.set(Calendar.MONTH, mBundle.getInt("MONTH"));
        cal.set(Calendar.DAY_OF_MONTH, mBundle.getInt("DAY_OF_MONTH"));            
        cal.set(Calendar.HOUR_OF_DAY, mBundle.getInt("HOUR_OF_DAY")); 
        cal.set(Calendar.MINUTE, mBundle.getInt("MINUTE"));
        // Zeroing seconds and milliseconds makes the alarm fire at the start of the stored minute.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
       
        Intent intent = new Intent(context, com.LorneTia.Services.AlarmReceiverService.class); 
        
        intent.putExtra("ALARM_ID", alarm_id);
        intent.putExtra("TITLE", title);
        intent.putExtra("REMINDER_DATE", reminder_date);
        intent.putExtra("REMINDER_TIME", reminder_time);
        intent.putExtra("DESCRIPTION", description);
        intent.putExtra("REPEAT", repeat);
        
        // Using alarm_id as the request code gives each reminder its own PendingIntent.
        // FLAG_CANCEL_CURRENT means two reminders with alarm_id 7 leave only the later one
        // registered.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarm_id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        
        Log.i("alarm_id set in BootReceiver", ""+alarm_id);
        
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock time and wakes the device. AlarmManager fires an alarm whose
        // time has already passed right away.
        am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
		
	}
	
	private void scheduleNotification() {

		// notification time from the preferences, converted to 24hr and used
		// for setting the calendar.
		ICommon.GetCurrentDateTime();

		// "08:00 AM" is used only when no notification time has been saved.
		String time = settings.getString("notificationTime", "08:00 AM");

		Bundle mTimeBundle = ICommon.Time24hrConversion(time);

		hour = mTimeBundle.getInt("HOUR_OF_DAY");
		min = mTimeBundle.getInt("MINUTE");

		Calendar cal = Calendar.getInstance();
		// The date comes from MainActivity's static fields, read after ICommon.GetCurrentDateTime.
		// sMonth is zero-based, as the +1 in the log below shows.
		cal.set(Calendar.YEAR, MainActivity.sYear);
		cal.set(Calendar.MONTH, MainActivity.sMonth);
		cal.set(Calendar.DAY_OF_MONTH, MainActivity.sDay);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, min);
		cal.set(Calendar.SECOND, 20);
		cal.set(Calendar.MILLISECOND, 0);
		Log.i("cal time==>", "" + cal.getTimeInMillis());

		Intent intent = new Intent(context, BdayNotificationReceiver.class);

		Log.i("Main page set notification==>", "" + (MainActivity.sMonth + 1) + "==="
				+ MainActivity.sDay + "===" + MainActivity.sYear);

		// The fixed request code 12345 with FLAG_CANCEL_CURRENT makes each run replace the
		// previous notification alarm instead of adding another.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				context.getApplicationContext(), 12345, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
	}

	 
	
}
