/*
 * Rebuilds all reminder alarms when its broadcast arrives. onReceive stores the context and prefs
 * in fields, then hands ResetAlarm to a single-thread executor under goAsync. ResetAlarm calls
 * ReminderRescheduleEngine.rescheduleAll with callbacks that route back into ScheduleAlarm and
 * scheduleNotification. It then posts to the main thread to update the missed-reminder count and
 * notification, possibly start a FAQ refresh, and finish the pending broadcast. In parallel,
 * onReceive sets a next-day alarm for UpdateDbNotificationRecieve and refreshes the app widget.
 * The appContext and prefs fields are shared by all of these, so they must be set by onReceive
 * first.
 */
package com.LorneTia.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.LorneTia.Beans.AlarmIssueFAQBean;
import com.LorneTia.Beans.TaskInfoBean;
import com.LorneTia.Util.Connections;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.JsonDataHandler;
import com.LorneTia.Util.ObjectSerializer;
import com.LorneTia.Util.PreferenceKey;
import com.LorneTia.Util.PreferencesUtils.MissedReminderPref;
import com.LorneTia.Util.WebServicesHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReScheduleAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "SyncService";
    /**
     * Set in onReceive; ScheduleAlarm, ResetAlarm and the notification helpers all read it.
     */
    public SharedPreferences prefs;
    public int alarm_id;
    public Context appContext;
    public int day;
    public int hour;
    public int min;
    public int month;
    public int position;
    public int year;

    /**
     * The PendingIntent uses alarm_id as its request code for the same component, so scheduling an
     * id again yields the same PendingIntent. With FLAG_UPDATE_CURRENT its extras are refreshed,
     * and AlarmManager replaces the earlier alarm rather than adding a second one.
     */
    public void ScheduleAlarm(Context context, int alarm_id, Bundle bundle, Calendar c) {
        if (!ICommon.AreRemindersEnabled(context)) {
            return;
        }

        Intent intent = new Intent(context, AlarmReceiverService.class);
        intent.putExtras(bundle);
        int mutableFlag = 0;
        // From Android 12 (API level 31) a PendingIntent must declare its mutability, so
        // FLAG_IMMUTABLE is added there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            mutableFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        }else{
            mutableFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // Pending intent to be fired when alarm goes off.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                alarm_id, intent,mutableFlag);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Log.e("Cal Time", c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));

        boolean shouldSetExactAlarm = true;
        // Without exact-alarm permission, the alarm falls back to inexact set, which may fire
        // late. A preference flag is stored so the permission prompt can be shown later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            boolean canScheduleExactAlarms = alarmManager.canScheduleExactAlarms();
            if(!canScheduleExactAlarms){
                shouldSetExactAlarm = false;
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean(PreferenceKey.SHOW_EXACT_ALARM_PERMISSION_PROMPT,true);
                edit.apply();
            }
        }
        if(shouldSetExactAlarm) {
            // A missing HIDE_ALARM_ICON defaults to false, which selects the first helper.
            if (!prefs.getBoolean("HIDE_ALARM_ICON", false)) {
                ICommon.SetAlarmForNewApi(alarmManager, c.getTimeInMillis(), pendingIntent);
            } else {
                ICommon.SetAppInternalAlarmForNewApi(alarmManager, c.getTimeInMillis(), pendingIntent);
            }
        }else{
            alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Targets 00:02:00.000 of the next day; for example, a call at 15:40 schedules for two minutes
     * past the coming midnight. The fixed request code 54321 means repeated calls replace the same
     * alarm. appContext must already be set.
     */
    private void UpdateDayleftInDb() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 2);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Intent intent2 = new Intent(appContext,
                UpdateDbNotificationRecieve.class);
        int mutableFlag = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            mutableFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        }else{
            mutableFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pintent2 = PendingIntent.getBroadcast(appContext, 54321,
                intent2, mutableFlag);
        AlarmManager mgralaram = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        ICommon.SetAppInternalAlarmForNewApi(mgralaram, c.getTimeInMillis(), pintent2);
    }

    /**
     * Static bridge used by the engine callback to reach the private scheduleNotification.
     */
    public static void runScheduleNotification(ReScheduleAlarmReceiver scheduleAlarmReceiver) {
        scheduleAlarmReceiver.scheduleNotification();
    }

    private void scheduleNotification() {
        ReminderRescheduleNotifications.scheduleDailyNotification(appContext, prefs);
    }

    public void MissedTaskNotification(int missedTasknumber) {
        ReminderRescheduleNotifications.showMissedReminderNotification(appContext, prefs, missedTasknumber);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            appContext = context;
            if (!ICommon.AreRemindersEnabled(context)) {
                return;
            }

            System.out.print("Service Started..");

            // Must be loaded before ResetAlarm starts, because the engine and ScheduleAlarm use
            // this field from the worker thread.
            prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);

            String Selected_TimeFormat = prefs.getString(
                    "Selected_TimeFormat", "12hr");


            String str_dateformat = prefs.getString("selected_dateformat", "MMM dd, yyyy");


            // Rescheduling runs on a background thread. The day update and widget refresh below do
            // not wait for it; goAsync keeps the broadcast alive until that work has finished.
            ResetAlarm resetAlarm = new ResetAlarm(context);
            // goAsync is called on the receiving thread, before the work starts. The matching
            // finish happens in ResetAlarm's main-thread runnable.
            resetAlarm.pendingResult = goAsync();
            // A fresh executor is created for each broadcast.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(resetAlarm);
            UpdateDayleftInDb();
            ICommon.UpdateAppWidget(context);
        } catch (IllegalStateException ie) {
            ie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public class ResetAlarm implements Runnable {
        public Context context;

        public ResetAlarm(Context context) {
            this.context = context;
        }

        public ArrayList<TaskInfoBean> missedTasks = new ArrayList<>();
        public PendingResult pendingResult;

        @Override
        public void run() {

            // The engine performs the rescheduling and reports missed tasks. Its callbacks
            // schedule through this receiver, so the exact-alarm and permission handling in
            // ScheduleAlarm applies to every reminder.
            ReminderRescheduleEngine.Result rescheduleResult = ReminderRescheduleEngine.rescheduleAll(
                    context,
                    prefs,
                    new ReminderRescheduleEngine.Callbacks() {
                        @Override
                        public void scheduleAlarm(Context context, int alarmId, Bundle bundle, Calendar calendar) {
                            ReScheduleAlarmReceiver.this.ScheduleAlarm(context, alarmId, bundle, calendar);
                        }

                        @Override
                        public void scheduleNotification() {
                            ReScheduleAlarmReceiver.runScheduleNotification(ReScheduleAlarmReceiver.this);
                        }

                        @Override
                        public void scheduleSnoozeReminder(Context context, int task_id, Bundle bundle) {
                            // ReScheduleAlarmReceiver doesn't reschedule snooze reminders.
                        }
                    }
            );
            missedTasks.clear();
            missedTasks.addAll(rescheduleResult.getMissedTaskList());
            // The missed-reminder notification, the preference updates and the finish run on the
            // main thread after rescheduling has completed.
            Handler handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        int missedTaskNumber = missedTasks.size();
                        if (missedTaskNumber > 0) {
                            // Notifies only when the count changes. For example, a stored 3 with 3
                            // missed does nothing, while 4 missed notifies and stores 4. Zero
                            // missed resets the stored count, so a later nonzero count notifies
                            // again.
                            if (MissedReminderPref.getCount(context) != missedTaskNumber) {
                                MissedTaskNotification(missedTasks.size());
                                MissedReminderPref.setCount(context, missedTaskNumber);
                            }
                        } else {
                            MissedReminderPref.setCount(context, 0);
                        }

                        boolean enableUpdateAlarmIssueFAQ = prefs.getBoolean("AlarmIssue", false);

                        // The FAQ refresh needs the AlarmIssue flag and a connection, and runs at
                        // most once per day. It is skipped when today's date equals the stored
                        // last-updated date.
                        if (enableUpdateAlarmIssueFAQ && Connections.connectionAvailable(context)) {
                            String lastUpdated = ICommon.CurrentDate();
                            String faqLastUpdatedDate = prefs.getString(PreferenceKey.ALARM_ISSUE_JSON_LAST_UPDATED, "");
                            if (!lastUpdated.equalsIgnoreCase(faqLastUpdatedDate)) {
                                ExecutorService executor = Executors.newSingleThreadExecutor();
                                AlarmIssueFAQ_Handler alarmIssueFAQ_handler = new AlarmIssueFAQ_Handler();
                                executor.execute(alarmIssueFAQ_handler);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even after an exception, so the broadcast started with goAsync is
                        // always released once this runnable executes.
                        pendingResult.finish();
                    }
                }
            });
        }
    }

    /**
     * Fetches the FAQ JSON on the executor thread, then parses and saves it on the main thread.
     */
    public class AlarmIssueFAQ_Handler implements Runnable {
        public String response;
        public String url = "https://api.service.example/api/faq";
        @Override
        public void run() {
            try {
                // A failed request leaves response null, so the main-thread step returns without
                // saving anything.
                response = WebServicesHandler.GetJSonByOkHttp(url, "");
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {

                    if (response == null) {
                        return;
                    }
                    SharedPreferences prefs = appContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    ArrayList<AlarmIssueFAQBean> modelList = JsonDataHandler.AlarmIssueFAQJsonData(response);

                    // Only a nonempty list is stored. The last-updated date is written after the
                    // list, so if serialization throws, neither value is saved and the fetch is
                    // retried on a later broadcast.
                    if (modelList != null && modelList.size() > 0) {
                        SharedPreferences.Editor edit = prefs.edit();
                        try {
                            edit.putString("AlarmIssueFAQList",
                                    ObjectSerializer.serialize(modelList));
                            edit.putString(PreferenceKey.ALARM_ISSUE_JSON_LAST_UPDATED, ICommon.CurrentDate());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        edit.apply();
                    }
                }
            });
        }
    }
}
