/*
 * Re-arms every stored reminder when the scheduled job runs, and schedules the app's daily
 * follow-up alarms. onStartJob loads the shared preferences and display formats first, then starts
 * the resetAlarm background task. It also arms tomorrow's database-update alarm and refreshes the
 * app widget. resetAlarm reads all tasks from the database and re-arms each future or snoozed one
 * through ScheduleAlarm. It marks past ones OVERDUE and, on the main thread, posts a
 * missed-reminder notification, may start the AlarmIssueFAQ_Handler download, and calls
 * jobFinished with the jobParameters saved in onStartJob.
 */
package com.LorneTia.Services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.AlarmIssueFAQBean;
import com.LorneTia.Beans.SnoozeDataBean;
import com.LorneTia.Beans.TaskInfoBean;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.Connections;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.JsonDataHandler;
import com.LorneTia.Util.ObjectSerializer;
import com.LorneTia.Util.PreferenceKey;
import com.LorneTia.Util.PreferencesUtils.MissedReminderPref;
import com.LorneTia.Util.WebServicesHandler;
import com.LorneTia.database.DataManipulator;
import com.LorneTia.gen.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.RejectedExecutionException;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JobScheduleService extends JobService {
    private static final String TAG = "SyncService";
    /**
     * Filled from DataManipulator.selectAll inside resetAlarm; empty or stale until that
     * background step runs.
     */
    ArrayList<TaskInfoBean> taskList;
    public int alarm_id, year, month, day, hour, min, position;
    /**
     * Overwritten from the current TaskInfoBean on each pass of the resetAlarm loop, so after the
     * loop they hold the last task's values.
     */
    String title, date, time, description, repeat, status, snoozeDate,
            snoozeTime,advanceTime;
    String dndStatus, dndToTime, dndFromTime, dndRepeatType, customMultiTime;
    /**
     * Null until onStartJob assigns it, so every method that reads prefs must run after
     * onStartJob.
     */
    SharedPreferences prefs;

    /**
     * Replaced in onStartJob by the "Selected_TimeFormat" preference; this value only applies
     * before that.
     */
    String timeFormat = "12hr";
    String dateFormat = "MMM dd, yyyy";

    DataManipulator dataManipulator;
    /**
     * Kept so resetAlarm.onPostExecute can end this job with jobFinished once the background work
     * is done.
     */
    JobParameters jobParameters;

    /**
     * Arms a one-shot broadcast to UpdateDbNotificationRecieve for 00:02:00 tomorrow, so the job
     * re-arms this alarm for the next day each time it runs.
     */
    private void UpdateDayleftInDb() {
        Calendar calendar = Calendar.getInstance();
        // Run at 15:40 on the 3rd, these steps give 00:02:00.000 on the 4th; adding the day first
        // lets Calendar roll month and year ends.
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 2);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Intent intent = new Intent(getApplicationContext(),
                UpdateDbNotificationRecieve.class);
        // The fixed request code 54321 with FLAG_UPDATE_CURRENT matches the same PendingIntent on
        // every run, so a new alarm replaces the earlier one instead of adding another.
        PendingIntent ScheduleIntent = PendingIntent.getBroadcast(
                getApplicationContext(), 54321, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getApplicationContext()
                .getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ICommon.SetAppInternalAlarmForNewApi(alarmManager, calendar.getTimeInMillis(),
                    ScheduleIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), ScheduleIntent);
        }

    }

    /**
     * Reads the "notificationTime" preference and arms a BdayNotificationReceiver broadcast for
     * that time today, at 10 seconds past the minute.
     */
    private void scheduleNotification() {

        Context context = getApplicationContext();
        String time = prefs.getString("notificationTime", "08:00");
        int hourOfDay;
        int minute;
        // Strings longer than five characters go through ICommon.Time24hrConversion; the others
        // must be in "H:mm" or "HH:mm" form or parseInt throws.
        if (time != null && time.length() > 5) {
            Bundle bundle = ICommon.Time24hrConversion(time);
            hourOfDay = bundle.getInt("HOUR_OF_DAY");
            minute = bundle.getInt("MINUTE");
        } else {
            // For the default "08:00" this yields hourOfDay 8 and minute 0.
            hourOfDay = Integer.parseInt(time.substring(0, time.indexOf(":")));
            minute = Integer.parseInt(time.substring(time.indexOf(":") + 1));

        }

        /*set time*/
        final Calendar cal = Calendar.getInstance();
        // Only the time fields change, so the alarm stays on today's date even when that time has
        // already passed.
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 10);
        cal.set(Calendar.MILLISECOND, 0);

        final Intent intent = new Intent(context, BdayNotificationReceiver.class);
        // Request code 12345 stays the same on every run, so rescheduling replaces the pending
        // daily alarm.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 12345, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ICommon.SetAppInternalAlarmForNewApi(alarmManager, cal.getTimeInMillis(),
                    pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    cal.getTimeInMillis(), pendingIntent);
        }
    }


    /**
     * Posts the missed-reminder notification, titled with count, whose tap opens
     * NavigationMainActivity; reads prefs, so it needs onStartJob to have run.
     */
    public void MissedTaskNotification(int count) {
        Intent intent = new Intent(this, NavigationMainActivity.class);
        String msg = getResources().getString(R.string.missedReminderMsg);
        // Puts the number in place of the "COUNT" token, so a count of 3 turns "COUNT missed" into
        // "3 missed".
        msg = msg.replaceAll("COUNT", count + "");
        String msg2 = getResources().getString(R.string.viewMissedReminder);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 4567,
                intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder;
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // From Android O a notification needs a channel; creating one with an existing id keeps
        // the existing channel rather than adding a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channelNew = new NotificationChannel
                    ("MissedTaskNotification_ID",
                            "MissedTaskNotification", NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyMgr.createNotificationChannel(channelNew);
            builder = new NotificationCompat.Builder(getApplicationContext(), channelNew.getId());
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());

        }
        // A priority of 1 equals NotificationCompat.PRIORITY_HIGH and is what devices below
        // Android O use; on later versions the channel importance applies instead.
        builder.setContentTitle(msg)
                .setContentText(msg2)
                .setPriority(1).setContentIntent(pendingIntent);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ICommon.getBackgroundColor(this,R.color.colorPrimary))
                    .setSmallIcon(R.drawable.notificationlogo_icon);
        } else {
            builder.setSmallIcon(R.drawable.ic_launcher);
        }
        // The notification is removed when tapped.
        builder.setAutoCancel(true);
        String soundModeType = prefs.getString(PreferenceKey.SOUND_MODE_TYPE, PreferenceKey.DEFAULT_SOUND_TYPE);
        String soundMode = prefs.getString(PreferenceKey.CUSTOM_SOUND_MODE, PreferenceKey.SOUND);
        // The default sound type plays the system default sound. Otherwise the custom mode picks
        // vibration, nothing for SILENT, or the default notification URI on the alarm stream.
        if (soundModeType.equalsIgnoreCase(PreferenceKey.DEFAULT_SOUND_TYPE)) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        } else {
            if (soundMode.equalsIgnoreCase(PreferenceKey.VIBRATION)) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
            } else if (!soundMode.equalsIgnoreCase(PreferenceKey.SILENT)) {
                builder.setSound(Uri.parse(ICommon.getDefaultNotificationUri().toString()), AudioManager.STREAM_ALARM);
            }
        }
        Notification notification = builder.build();
        // The fixed id 4567 makes each new missed-reminder notification replace the previous one.
        mNotifyMgr.notify(4567, notification);
    }

    /**
     * Arms the AlarmReceiverService broadcast for one task at cal, carrying the task's extras in
     * bundle.
     */
    public void ScheduleAlarm(Context context, int alarm_id, Bundle bundle,
                              Calendar cal) {
        Intent intent = new Intent(context, AlarmReceiverService.class);
        intent.putExtras(bundle);
        // Using alarm_id as the request code gives each task its own PendingIntent, so re-arming
        // one task replaces only that task's alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                alarm_id, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Log.e("Cal Time", cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The "HIDE_ALARM_ICON" preference chooses between ICommon's two alarm helpers; below
            // KitKat both cases use a plain RTC_WAKEUP set.
            if (!prefs.getBoolean("HIDE_ALARM_ICON", false)) {
                ICommon.SetAlarmForNewApi(alarmManager, cal.getTimeInMillis(),
                        pendingIntent);
            } else {
                ICommon.SetAppInternalAlarmForNewApi(alarmManager, cal.getTimeInMillis(),
                        pendingIntent);
            }
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    cal.getTimeInMillis(), pendingIntent);
        }

    }


    /**
     * Entry point called by JobScheduler on the main thread; only the reset of task alarms runs
     * off it.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.e("Reminder==>", "onStartJob");

        try {

            System.out.print("Service Started..");
            jobParameters = params;
            // Must be loaded before resetAlarm starts, since its background loop and onPostExecute
            // read prefs.
            prefs = getSharedPreferences("pref",
                    Context.MODE_PRIVATE);
            timeFormat = prefs.getString("Selected_TimeFormat", "12hr");
            dateFormat = prefs.getString("selected_dateformat", "MMM dd, yyyy");
            // execute may throw RejectedExecutionException, caught below; in that case jobFinished
            // is never called from resetAlarm.
            new resetAlarm().execute();
            UpdateDayleftInDb();
            ICommon.UpdateAppWidget(getApplicationContext());

        } catch (RejectedExecutionException e1) {
            e1.printStackTrace();
        }

        // Returning true tells the scheduler the job is still running, since the reset continues
        // on a background thread. Its onPostExecute calls jobFinished.
        return true;
    }

    /**
     * Called when the system stops the job before jobFinished; returning true asks JobScheduler to
     * reschedule it.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        Log.e("Reminder==>", "onStopJob");
        boolean status = getApplicationContext().getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean(
                "REMINDER_NOTIFICATION_ENABLE", false);
        // When reminder notifications are off, the work is also handed to
        // ICommon.WorkManagerScheduleJob.
        if(!Boolean.valueOf(status))
        ICommon.WorkManagerScheduleJob(getApplicationContext());
        return true;
    }


    /**
     * Downloads the alarm-issue FAQ and caches it in prefs with the day it was saved; started from
     * resetAlarm.onPostExecute.
     */
    private class AlarmIssueFAQ_Handler extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            // by Getting response from server
            String response = "";
            try {
                // Any failure is logged and leaves the empty string as the result.
                response = WebServicesHandler.GetJSonByOkHttp(urls[0], "");
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response == null) {
                return;
            }
            SharedPreferences prefs = getSharedPreferences("pref",
                    Context.MODE_PRIVATE);
            ArrayList<AlarmIssueFAQBean> newData = JsonDataHandler.AlarmIssueFAQJsonData(response);
            // Nothing is stored for a null or empty parse result, so an earlier cached list and
            // its date stay in place.
            if (newData == null || newData.size() <= 0) {
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();
            try {
                editor.putString("AlarmIssueFAQList", ObjectSerializer.serialize(newData));
                // This date stamp is compared with ICommon.CurrentDate in
                // resetAlarm.onPostExecute, so a successful download happens at most once per day.
                editor.putString(PreferenceKey.ALARM_ISSUE_JSON_LAST_UPDATED, ICommon.CurrentDate());
            } catch (IOException e) {
                e.printStackTrace();
            }
            editor.apply();
        }
    }

    /**
     * Background task that walks all stored tasks, re-arms their alarms and collects overdue ones,
     * then reports on the main thread and ends the job.
     */
    public class resetAlarm extends AsyncTask<Void, Void, Void> {

        /**
         * Written on the background thread and read in onPostExecute, which runs after
         * doInBackground has returned.
         */
        ArrayList<TaskInfoBean> overdueTasks = new ArrayList<TaskInfoBean>();

        @Override
        protected Void doInBackground(Void... params) {
            Bundle bundle = null;

            // get bundle data to get reschedule in background
            final Calendar cal = Calendar.getInstance();
            try {
                // Each database use opens a new DataManipulator and closes it right after.
                dataManipulator = new DataManipulator(getApplicationContext());
                taskList = dataManipulator.selectAll();
                dataManipulator.close();
                boolean notificationEnabled = prefs.getBoolean(
                        "REMINDER_NOTIFICATION_ENABLE", false);

                // With reminder notifications disabled, any foreground notification the service
                // holds is removed.
                if (!Boolean.valueOf(notificationEnabled)) {
                    //Stop foreground notification if a reminder notification disabled
                    stopForeground(true);
                }
                // Schedule the daily birthday notification
                scheduleNotification();
                for (int i = 0; i < taskList.size(); i++) {
                    TaskInfoBean taskInfobean = taskList.get(i);
                    title = taskInfobean.getTitle();
                    date = taskInfobean.getDate();
                    time = taskInfobean.getTime();
                    description = taskInfobean.getDescription();
                    repeat = taskInfobean.getRepeat();
                    status = taskInfobean.getStatus();
                    alarm_id = taskInfobean.getAlarm_id();
                    dndStatus = taskInfobean.getDND_Status();
                    dndToTime = taskInfobean.getDND_ToTime();
                    dndFromTime = taskInfobean.getDND_FromTime();
                    dndRepeatType = taskInfobean.getDND_RepeatType();
                    advanceTime = taskInfobean.getAdvance_time();
                    customMultiTime = taskInfobean.getCustomMulti_time();

                    // A one-time task that was snoozed is re-armed at its stored snooze time, not
                    // its original date and time.
                    if (repeat.equalsIgnoreCase("Once")
                            && status.equalsIgnoreCase("Snoozed")) {
                        dataManipulator = new DataManipulator(
                                getApplicationContext());
                        SnoozeDataBean snoozeDataBean = dataManipulator
                                .SelectSnoozeInfo(alarm_id);
                        dataManipulator.close();
                        if (snoozeDataBean != null) {
                            snoozeDate = snoozeDataBean.getSnooze_date();
                            snoozeTime = snoozeDataBean.getSnooze_time();
                            bundle = ICommon.Set24HrFormat(snoozeDate,
                                    snoozeTime);
                        } else {
                            // Without stored snooze data the task is left untouched.
                            continue;
                        }
                    } else {
                        // Tasks whose date fails ICommon.DateComparisonForSchedule have their
                        // alarm cancelled and get no reschedule or OVERDUE update.
                        boolean futureTask = ICommon.DateComparisonForSchedule(date);
                        if (futureTask) {
                            bundle = ICommon.Set24HrFormat(date, time);

                        } else {
                            ICommon.CancelAlarm(getApplicationContext(), alarm_id);
                            continue;
                        }
                    }
                    // These are read from whichever bundle the branch above built, using the key
                    // names ICommon.Set24HrFormat fills.
                    int year = bundle.getInt("YEAR");
                    int month = bundle.getInt("MONTH");
                    int day = bundle.getInt("DAY_OF_MONTH");
                    int hour = bundle.getInt("HOUR_OF_DAY");
                    int min = bundle.getInt("MINUTE");

                    // nextInt(59) gives 0 to 58, so each alarm fires at a random second within its
                    // minute.
                    int sec_min = new Random().nextInt(59);

                    // set calender data which get from database and that data
                    // going to be Set
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, month);
                    cal.set(Calendar.DAY_OF_MONTH, day);
                    cal.set(Calendar.HOUR_OF_DAY, hour);
                    cal.set(Calendar.MINUTE, min);
                    cal.set(Calendar.SECOND, sec_min);
                    Bundle bundle1 = new Bundle();

                    // set calender data to bundle so that data going to schedule
                    // alarm successfully

                    bundle1.putInt("ALARM_ID", alarm_id);
                    bundle1.putString("TITLE", title);
                    bundle1.putString("REMINDER_DATE", date);
                    bundle1.putString("REMINDER_TIME", time);
                    bundle1.putString("DESCRIPTION", description);
                    bundle1.putString("REPEAT", repeat);
                    bundle1.putString("STATUS", status);
                    bundle1.putString("BEFORE_TIME", advanceTime);
                    bundle1.putString(BundleKeys.CUSTOM_MULTI_TIME, customMultiTime);
                    try {
                        // Do-not-disturb extras are added only when the task's status is "ON";
                        // otherwise the receiver gets none of them.
                        if (dndStatus != null
                                && dndStatus.equalsIgnoreCase("ON")) {
                            bundle1.putString("DoNotDisturbStatus", dndStatus);
                            bundle1.putString("DoNotDisturbFROM_TIME",
                                    dndFromTime);
                            bundle1.putString("DoNotDisturbTO_TIME", dndToTime);
                            bundle1.putString("DoNotDisturbREPEAT_TYPE",
                                    dndRepeatType);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // return true if cal time is earlier than current time.
                    // return false if cal time is later than current time.
                    if (cal.before(Calendar.getInstance(TimeZone.getDefault()))) {
                        // Tasks whose time falls after tpCal are re-armed and raise the AlarmIssue
                        // flag. Tasks before tpCal go into overdueTasks. A time exactly equal to
                        // tpCal does neither.
                        final Calendar tpCal = Calendar.getInstance(TimeZone.getDefault());
                        tpCal.set(Calendar.MINUTE, -30);
                        if (tpCal.before(cal)) {
                            ICommon.CancelAlarm(getApplicationContext(), alarm_id);
                            ScheduleAlarm(getApplicationContext(), alarm_id, bundle1, cal);
                            // Written only once, since later runs find the flag already true;
                            // onPostExecute reads it to decide on the FAQ download.
                            if (!prefs.getBoolean("AlarmIssue", false)) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean("AlarmIssue", true);
                                editor.apply();
                            }
                        } else if (tpCal.after(cal)) {
                            overdueTasks.add(taskInfobean);
                        }

                        dataManipulator = new DataManipulator(
                                getApplicationContext());
                        // Every task in this past-time branch is marked OVERDUE in the database,
                        // including the ones just re-armed.
                        dataManipulator.UpdateRowStatus(alarm_id, "OVERDUE");
                        dataManipulator.close();
                    } else {
                        // Any earlier alarm for this id is cancelled before the new one is set.
                        ICommon.CancelAlarm(getApplicationContext(), alarm_id);
                        ScheduleAlarm(getApplicationContext(), alarm_id, bundle1,
                                cal);
                        // Advance notifications are armed only for tasks that are not snoozed and
                        // whose BEFORE_TIME is set and not "0".
                        if (!status.equalsIgnoreCase("Snoozed")) {
                            if( bundle1.getString("BEFORE_TIME")!=null
                                    && !bundle1.getString("BEFORE_TIME").equalsIgnoreCase("0")) {
                                ICommon.ScheduleInAdvanceNotificaton(getApplicationContext(), bundle1, cal);
                            }
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread after the loop, even if the loop stopped early on an exception.
         */
        protected void onPostExecute(Void paramVoid) {
            try {
                int newCount = overdueTasks.size();
                if (newCount > 0) {
                    int oldCount = MissedReminderPref.getCount(getApplicationContext());
                    // The notification is posted only when the overdue count changed. For example,
                    // a stored 2 and a new 3 notifies, while 3 and 3 stays quiet.
                    if (oldCount != newCount) {
                        MissedTaskNotification(overdueTasks.size());
                        MissedReminderPref.setCount(getApplicationContext(), newCount);
                    }
                } else {
                    // With no overdue tasks the stored count goes back to 0, so a later overdue
                    // task notifies again.
                    MissedReminderPref.setCount(getApplicationContext(), 0);
                }

                // The FAQ is fetched only after an alarm issue was flagged, with a connection
                // available, and when today's date differs from the last saved date.
                if( prefs.getBoolean("AlarmIssue",false) && Connections.connectionAvailable(getApplicationContext())
                && !ICommon.CurrentDate().equalsIgnoreCase(prefs.getString(PreferenceKey.ALARM_ISSUE_JSON_LAST_UPDATED, "")) )
						new AlarmIssueFAQ_Handler().execute("https://api.tasks.example/api/help");



            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called after the try block, so the job ends even after an exception; false asks
            // JobScheduler not to retry.
            jobFinished(jobParameters, false);
        }
    }


}
