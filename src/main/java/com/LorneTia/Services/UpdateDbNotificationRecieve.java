/*
 * Receives the daily alarm armed by AlarmService.scheduleDailyUpdate and normally just enqueues a
 * one-time UpdateDbWorkManagerService work request. Only if enqueueing throws does it do the work
 * inline. Inline, it refreshes widgets, deletes old logs, purges deactivated reminders past a
 * month-based cutoff, and starts a BackgroundTask on a one-shot executor.
 */
package com.LorneTia.Services;

import app.reminder.BackgroundTask;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateDbNotificationRecieve extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            OneTimeWorkRequest uploadWorkRequest =
                    new OneTimeWorkRequest.Builder(UpdateDbWorkManagerService.class)
                            .build();
            WorkManager
                    .getInstance(context)
                    .enqueue(uploadWorkRequest);

        } catch (Exception e) {
            e.printStackTrace();

            // Fallback when the work request cannot be enqueued: do the update inline
            ReminderUtil.getCurrentDateTimeBundle();
            context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            ReminderUtil.updateWidgets(context);
            // A SQLiteException during log cleanup is printed and swallowed so the reminder purge
            // below still runs.
            try {
                ReminderDatabase.openDatabase(context);
                if (ReminderRepository.countOldLogs() > 0) {
                    ReminderRepository.deleteOldLogs();
                }
            } catch (SQLiteException ex) {
                ex.printStackTrace();
            }

            ReminderDatabase.openDatabase(context);
            int days = android.support.v4.media.session.a_2.p(context);
            // days is used as a number of months, and 0 skips the purge. With days = 3 the cutoff
            // is the same day of the month three months back, clamped to the month's last day when
            // it is shorter. Calendar's 0-based month gets 1 added before formatting.
            if (days != 0) {
                Calendar currentCal = Calendar.getInstance();
                currentCal.add(Calendar.MONTH, -days);

                int _p_day = currentCal.get(Calendar.DAY_OF_MONTH);
                int mPast_month = currentCal.get(Calendar.MONTH) + 1;
                int _p_year = currentCal.get(Calendar.YEAR);
                String mPastDate = AppUtils.formatDate(_p_year, mPast_month, _p_day, "yyyy-MM-dd");
                Log.e("mPastDate", mPastDate);
                String whereClause
                        = "reminder_date <=  '" + mPastDate + "' AND status='DEACTIVE'";
                // Deletes DEACTIVE rows dated on or before the cutoff. Comparing dates as text
                // gives chronological order only because both sides use yyyy-MM-dd.
                ReminderDatabase.database.delete("ActiveReminder", whereClause, null);
            }
            // The executor is shut down right after submitting, so the task still completes and
            // its thread then ends.
            BackgroundTask task = new BackgroundTask(this, 2, context);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(task);
            executor.shutdown();
        }
    }
}
