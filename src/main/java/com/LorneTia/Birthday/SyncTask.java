/*
 * Does one of three jobs for a SpecialDaysMainFragment, chosen by mode, and writes the fragment's
 * fields directly. Modes 0 and 1 load active reminders and pass them through calculateDaysLeft.
 * They then store the serialized list in the fragment's preferences under Sorted_FBFbFriendsInfo,
 * and mode 1 also posts a TaskRunnable to the main thread. Any other mode first checks that
 * reminders are enabled and the notification time has not yet passed; if so, it schedules today's
 * notification alarm, and in every case it calls refreshList.
 */
package com.LorneTia.Birthday;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import prefs.PreferenceUtil;
import app.reminder.TaskRunnable;
import app.reminder.data.ReminderRepository;

import com.LorneTia.Services.BdayNotificationReceiver;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public final class SyncTask implements Runnable {
    /**
     * Values 0 and 1 refresh the stored list; every other value runs the alarm branch.
     */
    public final int mode;
    public final SpecialDaysMainFragment fragment;

    public SyncTask(SpecialDaysMainFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SharedPreferences.Editor editor;
        switch (this.mode) {
            case 0:
                this.fragment.friendsList = new ArrayList();
                this.fragment.reminderRepository =  new ReminderRepository(this.fragment.getActivity(), 0);
                this.fragment.friendsList = ReminderRepository.getActiveOuterReminders();
                this.fragment.friendsList = SpecialDaysMainFragment.calculateDaysLeft(this.fragment.friendsList);
                editor = this.fragment.preferences.edit();

                // If serialization throws, the error is logged and apply() commits nothing new, so
                // the key keeps its earlier value.
                try {
                    editor.putString("Sorted_FBFbFriendsInfo", AppUtils.serialize(this.fragment.friendsList));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                editor.apply();
                break;
            case 1:
                this.fragment.friendsList = new ArrayList();
                this.fragment.reminderRepository =  new ReminderRepository(this.fragment.getActivity(), 0);
                this.fragment.friendsList = ReminderRepository.getActiveOuterReminders();
                this.fragment.friendsList = SpecialDaysMainFragment.calculateDaysLeft(this.fragment.friendsList);
                editor =  this.fragment.preferences.edit();

                try {
                    editor.putString("Sorted_FBFbFriendsInfo", AppUtils.serialize(this.fragment.friendsList));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                editor.apply();
                // The follow-up TaskRunnable is posted to the main looper, so it runs on the UI
                // thread after friendsList and the preference edit are done, whatever thread runs
                // this task.
                Handler mHandler = new Handler(Looper.getMainLooper());
                Runnable r = new TaskRunnable(5,this);
                mHandler.post(r);
                break;
            default:
                // The alarm is skipped when reminders are off, but refreshList below still runs.
                if (ReminderUtil.isRemindersEnabled(this.fragment.getActivity())) {
                    String time = this.fragment.preferences.getString("notificationTime","08:00");
                    // A stored empty string is replaced by 08:00 and written back, so later reads
                    // get the default too.
                    if (time.equalsIgnoreCase("")) {
                        PreferenceUtil.putString(this.fragment.preferences, "notificationTime", "08:00");
                        time = "08:00";
                    }

                    // Strings of up to five characters are split at the colon, so 08:30 gives hour
                    // 8 and minute 30; the string must contain a colon, or substring throws.
                    // Longer strings go to parseTimeBundle.
                    if (time.length() > 5) {
                        BaseBundle timeBundle =  ReminderUtil.parseTimeBundle(time);
                        this.fragment.notificationHour = timeBundle.getInt("HOUR_OF_DAY");
                        this.fragment.notificationMinute = timeBundle.getInt("MINUTE");
                    } else {
                        this.fragment.notificationHour = Integer.parseInt(time.substring(0, time.indexOf(":")));
                         this.fragment.notificationMinute = Integer.parseInt(time.substring(time.indexOf(":") + 1));
                    }

                    Bundle currentDate =  ReminderUtil.getCurrentDateTimeBundle();
                    // The current time of day is compared as a whole with the target. The alarm
                    // is only set while it is at or before the target minute plus 12 seconds.
                    this.fragment.calendar.setTimeInMillis(System.currentTimeMillis());
                    // For a time of 08:00 the limit is 28800 + 12 = 28812 seconds, so a run at
                    // 08:00:12 still sets the alarm and one at 08:00:13 does not.
                    if (this.fragment.calendar.get(Calendar.HOUR_OF_DAY) * 3600 + this.fragment.calendar.get(Calendar.MINUTE) * 60 + this.fragment.calendar.get(Calendar.SECOND) <= this.fragment.notificationHour * 3600 + this.fragment.notificationMinute * 60 + 12) {
                        // The date comes from currentDate and the time from the notification
                        // setting. Seconds are fixed at 10, so the trigger falls 10 seconds past
                        // the target minute, and a run at 08:00:11 or 08:00:12 gets a trigger time
                        // already past.
                        this.fragment.calendar.set(Calendar.MONTH, PreferenceUtil.setFieldAndGetInt(currentDate, "CurrentYear", this.fragment.calendar, 1, "CurrentMonth"));
                        this.fragment.calendar.set(Calendar.DAY_OF_MONTH, currentDate.getInt("CurrentDay"));
                        this.fragment.calendar.set(Calendar.HOUR_OF_DAY, this.fragment.notificationHour);
                        this.fragment.calendar.set(Calendar.MINUTE, this.fragment.notificationMinute);
                        this.fragment.calendar.set(Calendar.SECOND, 10);
                        this.fragment.calendar.set(Calendar.MILLISECOND, 0);
                        Intent alarmIntent = new Intent(this.fragment.getActivity(), BdayNotificationReceiver.class);
                        PendingIntent pendingIntent;
                        // Both branches use request code 0x3039 and the same explicit intent, so
                        // each run yields a matching PendingIntent and a new alarm replaces the
                        // earlier one; only the flags differ by SDK level.
                        if (Build.VERSION.SDK_INT >= 31) {
                            pendingIntent = PendingIntent.getBroadcast(this.fragment.getActivity(), 0x3039, alarmIntent, 201326592);
                        } else {
                            pendingIntent = PendingIntent.getBroadcast(this.fragment.getActivity(), 0x3039, alarmIntent, 134217728);
                        }


                        AlarmManager alarmMgr = (AlarmManager) this.fragment.getActivity().getSystemService("alarm");
                        ReminderUtil.setExactAlarm(alarmMgr, this.fragment.calendar.getTimeInMillis(), pendingIntent);
                    }
                }

                // Runs for every mode other than 0 and 1, whether or not an alarm was set.
                this.fragment.refreshList();
        }

    }

}
