/*
 * Runs as a WorkManager job that does daily upkeep for reminder data and backups, and returns
 * success once it reaches the end. It refreshes widgets and prunes old logs. When auto backup is
 * active, it takes at most one local backup a day, then starts one Drive sync a day, using dates
 * saved in NotificationPrefs so later runs on the same day skip steps already done. It then
 * deletes deactivated reminders older than a configured number of months. Last, it caches a sorted
 * list of active outer reminders in the "pref" SharedPreferences, together with the date it was
 * built.
 */
package com.LorneTia.Services;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.LorneTia.Birthday.SpecialDaysMainFragment;
import com.LorneTia.R;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.DriveBackupHelper;
import com.LorneTia.Util.DriveUiRunnable;
import com.LorneTia.Util.ReminderUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import prefs.NotificationPrefs;

import java.util.ArrayList;
import java.util.Calendar;

public class UpdateDbWorkManagerService extends Worker {

    /**
     * Kept from the constructor so doWork can reach preferences, the database and string
     * resources.
     */
    public final Context context;

    public UpdateDbWorkManagerService(@NonNull Context context, @NonNull WorkerParameters workerParams) {

        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public final Result doWork() {

        ReminderUtil.getCurrentDateTimeBundle();

        context.getSharedPreferences("pref", Context.MODE_PRIVATE);

        ReminderUtil.updateWidgets(context);
        // Only SQLiteException is caught here, so a database error skips log pruning and the
        // backup and purge steps below still run.
        try {
            ReminderDatabase.openDatabase(context);
            long count = ReminderRepository.countOldLogs();
            if (count > 0) {
                ReminderRepository.deleteOldLogs();
            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        if (AppUtils.isAutoBackupActive(context)) {
            Log.e("BG", "TakeAutoBackup");
            boolean isBackupE = app.support.AppUtils.isBackupEnabled(context);
            // Step 1: Local backup -> once per day, skipped when Wi-Fi is required but not connected
            if (isBackupE) {
                String autoRepeat = app.support.AppUtils.getAutoBackupRepeat(context);
                if (autoRepeat != null && autoRepeat.equalsIgnoreCase("DAILY")) {
                    String today = ReminderUtil.getCurrentDateString();

                    // A stored date of null makes equalsIgnoreCase return false, so shouldBackup
                    // is true and the first run ever takes a backup.
                    boolean shouldBackup = !today.equalsIgnoreCase(app.support.AppUtils.getAutoBackupDate(context));
                    if (shouldBackup) {
                        Log.d("AUTO_BACKUP", "Starting auto backup for date=" + today);
                        String backupOver = app.support.AppUtils.getBackupOver(context);
                        // This skip leaves the stored backup date unchanged, so the next run on
                        // the same day tries again, and the cloud step below is skipped as well.
                        if (backupOver != null && backupOver.equalsIgnoreCase("WIFI") && !AppUtils.isWifiConnected(context)) {
                            Log.d("AUTO_BACKUP", "Skipped: Wi-Fi required but not connected");
                        } else if (ReminderUtil.takeLocalBackup(context)) {
                            // The date is written only after takeLocalBackup reports success, so a
                            // failed backup is retried on the next run.
                            SharedPreferences prefs = NotificationPrefs.getPrefs(context);
                            try {
                                prefs.edit().putString("AUTO_BACKUP_DATE", today).apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            app.support.AppUtils.saveLastBackupDateTime(context, ReminderUtil.getCurrentTimestamp());
                            app.support.AppUtils.saveBackupStatus(context, context.getString(2131886198));
                            Log.d("AUTO_BACKUP", "Local auto backup completed");
                        }
                    } else {
                        Log.d("AUTO_BACKUP", "Skipped: already backed up today");
                    }

                    // Step 2: Cloud sync -> respect Wi-Fi policy, avoid re-uploading same backup file

                    String over = app.support.AppUtils.getBackupOver(context);
                    // sync to cloud only once the local backup of today exists
                    if (today.equalsIgnoreCase(app.support.AppUtils.getAutoBackupDate(context))) {
                        SharedPreferences prefs = NotificationPrefs.getPrefs(context);
                        String lastSyncDate = null;
                        try {
                            lastSyncDate = prefs.getString("BACKUP_AUTO_SYNC", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // BACKUP_AUTO_SYNC is written by DriveUploadTask after a sync started in
                        // AUTO mode completes, and a missing value counts as not yet synced.
                        boolean alreadySyncedToday = today.equalsIgnoreCase(lastSyncDate);
                        boolean wifiAllowed = "WIFI".equalsIgnoreCase(over);

                        // A sync starts when none has run today and either Wi-Fi is not required
                        // or Wi-Fi is connected; with the policy "WIFI" and no Wi-Fi, nothing
                        // starts.
                        if (!alreadySyncedToday && (!wifiAllowed || AppUtils.isWifiConnected(context))) {

                            GoogleSignInAccount account = app.support.AppUtils.getLastSignedInAccount(context);
                            if (account != null) {
                                app.support.AppUtils.saveBackupStatus(context,
                                        context.getString(R.string.txt_backup_started));

                                DriveBackupHelper driveHelper = new DriveBackupHelper(context, false);
                                // Mode 3 is set before connect and execute; if the sync reaches
                                // DriveUploadTask case 0, this mode passes its syncMode != 2 check
                                // and records completion.
                                driveHelper.syncMode = 3;
                                driveHelper.connect(account);
                                driveHelper.execute(new DriveUiRunnable(driveHelper, 0));
                            }

                        }
                    }

                } else {
                    Log.d("AUTO_BACKUP", "Skipped: repeat setting is not DAILY");
                }

            } else {
                Log.d("AUTO_BACKUP", "Skipped: backup not enabled");
            }
        }

        // Reopened here because the first open sits inside a try whose failure would otherwise
        // leave the database unavailable to the purge below.
        ReminderDatabase.openDatabase(context);
        // A non-zero value is used as a number of months to look back, and zero turns the purge
        // off.
        int duration = android.support.v4.media.session.a_2.p(context);
        if (duration != 0) {
            Calendar mCurrentDate = Calendar.getInstance();
            // Calendar.add clamps the day: going back one month from day 31 lands on the last day
            // of a shorter month.
            mCurrentDate.add(Calendar.MONTH, -duration);

            int mDate = mCurrentDate.get(Calendar.DATE);
            // Calendar.MONTH is zero-based, so one is added to get a calendar month for the
            // yyyy-MM-dd string.
            int mMonth = mCurrentDate.get(Calendar.MONTH) + 1;
            int mYear = mCurrentDate.get(Calendar.YEAR);

            String mPastDate = AppUtils.formatDate(mYear, mMonth, mDate, "yyyy-MM-dd");
            Log.e("mPastDate", mPastDate);

            // The dates are compared as yyyy-MM-dd strings, which sort in date order, so every
            // DEACTIVE row on or before the cutoff is removed.
            String WHERE = "reminder_date" + " <=  '" + mPastDate + "' AND status='DEACTIVE'";
            ReminderDatabase.database.delete("ActiveReminder", WHERE, null);
        }


        try {
            ArrayList active = new ArrayList<>();
            ReminderDatabase.openDatabase(context);
            active = ReminderRepository.getActiveOuterReminders();

            if (active.size() > 0) {
                ArrayList mListData = SpecialDaysMainFragment.calculateDaysLeft(active);

                BaseBundle bundle1 = ReminderUtil.getCurrentDateTimeBundle();
                int mYear = bundle1.getInt("CurrentYear");
                // One is added as with Calendar.MONTH above, so the bundle's month is treated as
                // zero-based.
                int mMonth = bundle1.getInt("CurrentMonth") + 1;
                int mDate = bundle1.getInt("CurrentDay");

                String formattedDate = AppUtils.formatDate(mYear, mMonth, mDate, "yyyy-MM-dd");
                SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                // If the computed list is empty, the old Sorted_FBFbFriendsInfo value stays, while
                // SORTDATA_DATE still moves to today.
                if (mListData.size() > 0) {
                    String sortedData = AppUtils.serializeList(mListData);
                    editor.putString("Sorted_FBFbFriendsInfo", sortedData);

                }
                editor.putString("SORTDATA_DATE", formattedDate);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Result.success();
    }


}
