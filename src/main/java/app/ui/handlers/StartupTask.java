/*
 * Runs the main activity's startup housekeeping. Kind 0 only hands this task to a DispatchRunnable
 * on secondActivity's UI thread; any other kind lowers the thread priority and then, in order,
 * starts a daily auto-backup and a once-per-date Drive sync when network and settings allow,
 * adjusts the swipe setting or orientation by phone type, deletes and renames notification
 * channels under run-once preference flags, and finally updates the reminder service. Each step
 * catches and prints its own preference exceptions, so one failed read does not stop the rest.
 */
package app.ui.handlers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Log;

import channels.UnusedChannelRemover;
import app.dispatch.DispatchRunnable;
import app.reminder.util.ReminderUtils;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.DriveBackupHelper;
import com.LorneTia.Util.DriveUiRunnable;
import com.LorneTia.Util.ReminderUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class StartupTask implements Runnable {
    public final int kind;
    /**
     * activity supplies the context for the background work; secondActivity is used for the
     * UI-thread hop in kind 0 and for the final reminder service update.
     */
    public final NavigationMainActivity activity, secondActivity;

    public StartupTask(NavigationMainActivity activity, NavigationMainActivity secondActivity, int kind) {
        this.kind = kind;
        this.activity = activity; this.secondActivity = secondActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NavigationMainActivity uiActivity = this.secondActivity;
                DispatchRunnable task = new DispatchRunnable(9, this);
                // Returns right after posting, so none of the default branch's work runs for kind
                // 0.
                uiActivity.runOnUiThread(task);
                return;
            default:
                // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND and applies to whichever
                // thread runs this method.
                Process.setThreadPriority(10);

                Context context = this.activity;
                // The cast is unchecked, so activity must really be a NavigationMainActivity; the
                // typed reference is needed below for prefs, orientation and the backup listener.
                NavigationMainActivity navigationMainActivity = (NavigationMainActivity)context;

                boolean networkAvailable = AppUtils.isNetworkAvailable(context);
                if (networkAvailable && app.support.AppUtils.isBackupEnabled(context)) {
                    String type = app.support.AppUtils.getBackupOver(context);

                    // A null backup-over setting, or any value other than WIFI (case ignored),
                    // allows any connection, while WIFI also requires isWifiConnected. Example:
                    // with WIFI set and only mobile data, both the auto-backup and the sync are
                    // skipped.
                    if (type == null || !type.equalsIgnoreCase("WIFI") || AppUtils.isWifiConnected(context)) {

                        String today = ReminderUtil.getCurrentDateString();

                        String autoDate = app.support.AppUtils.getAutoBackupRepeat(context);

                        boolean equals = autoDate.equalsIgnoreCase("DAILY");

                        // Auto-backup runs only when the repeat setting is DAILY and the stored
                        // AUTO_BACKUP_DATE differs from today's date string; once it runs, today
                        // is stored, so later starts on the same date skip it.
                        if (equals && !today.equalsIgnoreCase(app.support.AppUtils.getAutoBackupDate(context))) {
                            // Storing the date, the timestamp and the status all depend on
                            // deleteOldBackups returning true; on false nothing is recorded and
                            // the next start tries again.
                            if (ReminderUtil.deleteOldBackups(context)) {
                                SharedPreferences prefs = k3.b_2.r(context);
                                try {
                                    prefs.edit().putString("AUTO_BACKUP_DATE", today).apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String timestamp = ReminderUtil.getCurrentTimestamp();
                                app.support.AppUtils.saveLastBackupDateTime(context, timestamp);
                                app.support.AppUtils.saveBackupStatus(context, context.getString(2131886198));
                                Log.e("TakeAutoBackup", "TakeAutoBackup");
                            }
                        }

                        String key = "BACKUP_AUTO_SYNC";

                        SharedPreferences prefs_1 = k3.b_2.r(context);
                        String todoDate = null;

                        try {
                            todoDate = prefs_1.getString(key, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Sync is attempted whenever the stored BACKUP_AUTO_SYNC value is not
                        // today's date string, including when it is missing; this method only
                        // reads that key.
                        if (!today.equalsIgnoreCase(todoDate)) {
                            DriveBackupHelper backupHelper = new DriveBackupHelper(context, false);

                            GoogleSignInAccount account = app.support.AppUtils.getLastSignedInAccount(context);
                            // Without a last signed-in account no sync starts and no status is
                            // saved.
                            if (account != null) {
                                app.support.AppUtils.saveBackupStatus(context, context.getString(2131886219));
                                // activity, listener and syncMode 3 are assigned before
                                // connect(account) and execute are called on the helper.
                                backupHelper.activity = navigationMainActivity;
                                backupHelper.listener = navigationMainActivity;
                                backupHelper.syncMode = 3;
                                backupHelper.connect(account);
                                DriveUiRunnable uiRunnable = new DriveUiRunnable(backupHelper, 0);

                                backupHelper.execute(uiRunnable);
                                Log.e("AutoSync", "AutoSync");
                            }
                        }
                    }
                }

                String swipeSetting = null;
                try {
                    // A PHONE_TYPE_NONE device is treated as a tablet: sDeviceType becomes tablet
                    // and a visible SwipeScreen setting is switched to hide; any other phone type
                    // is locked to portrait. An exception here, such as a null TelephonyManager,
                    // is printed and startup goes on.
                    TelephonyManager manager = (TelephonyManager) navigationMainActivity.getSystemService(Context.TELEPHONY_SERVICE);
                    int mobileType = manager.getPhoneType();
                    if (mobileType == TelephonyManager.PHONE_TYPE_NONE) {
                        IClassConstants.sDeviceType = "tablet";

                        swipeSetting = navigationMainActivity.prefs.getString("SwipeScreen", "visible");
                        if (swipeSetting.equalsIgnoreCase("visible")) {
                            SharedPreferences.Editor editor = navigationMainActivity.prefs.edit();
                            editor.putString("SwipeScreen", "hide");
                            editor.apply();
                        }
                    } else {
                        navigationMainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Three run-once flags are read, each through a fresh k3.b_2.r lookup with false
                // as the default.
                SharedPreferences prefs = k3.b_2.r(navigationMainActivity);

                Boolean removeChannel = null;

                try {
                    removeChannel = prefs.getBoolean("REMOVE_UNUSED_CHANNEL_ID", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SharedPreferences prefs_1 = k3.b_2.r(navigationMainActivity);

                Boolean removeLegacyChannel = null;

                try {
                    removeLegacyChannel = prefs_1.getBoolean("REMOVE_LEGACY_REMINDER_CHANNEL_ID", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SharedPreferences prefs2 = k3.b_2.r(navigationMainActivity);
                Boolean silentCheck = null;

                try {
                    silentCheck = prefs2.getBoolean("UPDATE_REMINDER_CHANNEL_DISPLAY_NAMES", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int sdk = Build.VERSION.SDK_INT;
                // The channel migration runs on API 26 or later when
                // REMOVE_LEGACY_REMINDER_CHANNEL_ID or UPDATE_REMINDER_CHANNEL_DISPLAY_NAMES is
                // still false; both are set true at its end, so after one pass it is skipped.
                // Example: on first start both are false, the block runs, and both become true.
                if (sdk >= Build.VERSION_CODES.O && (!removeLegacyChannel || !silentCheck)) {
                    if (sdk >= Build.VERSION_CODES.O) {
                        NotificationManager notificationManager = (NotificationManager) navigationMainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager != null) {
                            SharedPreferences prefs_2 = k3.b_2.r(navigationMainActivity);
                            String legacy = "ReminderNotification";

                            try {
                                // The id stored under REMINDER_NOTIFICATION_CHANNEL_ID is deleted,
                                // with the literal default used when the key is missing.
                                legacy = prefs_2.getString("REMINDER_NOTIFICATION_CHANNEL_ID", legacy);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ReminderUtils.deleteReminderChannel(notificationManager, legacy);
                            SharedPreferences prefs_3 = k3.b_2.r(navigationMainActivity);

                            String legacySnooze = "MissedReminderNotification_ID";
                            try {
                                legacySnooze = prefs_3.getString("AUTO_SNOOZE_NOTIFICATION_CHANNEL_ID", legacySnooze);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ReminderUtils.deleteReminderChannel(notificationManager, legacySnooze);
                            // The fixed ids are deleted as well, so a stored id and the default
                            // are both removed even when they differ.
                            ReminderUtils.deleteReminderChannel(notificationManager, "ReminderNotification");
                            ReminderUtils.deleteReminderChannel(notificationManager, "AutoSnoozeNotification");
                            ReminderUtils.deleteReminderChannel(notificationManager, "MissedReminderNotification_ID");
                            ReminderUtils.deleteReminderChannel(notificationManager, "MissedTaskNotification_ID");

                            // Then every remaining channel whose id
                            // ReminderUtils.isReminderChannelId accepts is deleted.
                            for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
                                String id = channel.getId();
                                if (ReminderUtils.isReminderChannelId(id)) {
                                    notificationManager.deleteNotificationChannel(id);
                                }
                            }
                        }
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationManager notificationManagerxy = (NotificationManager) navigationMainActivity.getSystemService(Context.NOTIFICATION_SERVICE);

                        if (notificationManagerxy != null) {
                            // Display names are chosen from the id: prefix matches for the sound
                            // channels, exact matches for the vibration and silent ones; channels
                            // deleted above are no longer listed, and ids matching none of these
                            // keep their names.
                            for (NotificationChannel channel : notificationManagerxy.getNotificationChannels()) {
                                String id = channel.getId();
                                if (id.startsWith("ReminderAlarmSound_")) {
                                    ReminderUtils.renameChannel(notificationManagerxy, channel, "Reminder sound");
                                } else if (id.equals("ReminderAlarmVibration")) {
                                    ReminderUtils.renameChannel(notificationManagerxy, channel, "Reminder vibration");
                                } else if (id.equals("ReminderAlarmSilent")) {
                                    ReminderUtils.renameChannel(notificationManagerxy, channel, "Reminder silent");
                                } else if (id.startsWith("ReminderAutoSnoozeSound_")) {
                                    ReminderUtils.renameChannel(notificationManagerxy, channel, "Auto snooze sound");
                                } else if (id.equals("ReminderAutoSnoozeVibration")) {
                                    ReminderUtils.renameChannel(notificationManagerxy, channel, "Auto snooze vibration");
                                } else if (id.equals("ReminderAutoSnoozeSilent")) {
                                    ReminderUtils.renameChannel(notificationManagerxy, channel, "Auto snooze silent");
                                }
                            }
                        }
                    }

                    // Both flags are set after the migration, even when the notification manager
                    // was null and nothing changed.
                    SharedPreferences prefs_4 = k3.b_2.r(navigationMainActivity);
                    String prefKey = "REMOVE_LEGACY_REMINDER_CHANNEL_ID";

                    try {
                        prefs_4.edit().putBoolean(prefKey, true).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SharedPreferences prefs_5 = k3.b_2.r(navigationMainActivity);

                    prefKey = "UPDATE_REMINDER_CHANNEL_DISPLAY_NAMES";
                    try {
                        prefs_5.edit().putBoolean(prefKey, true).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Guarded by REMOVE_UNUSED_CHANNEL_ID; on API 26 or later the flag is written
                // before the five removal calls, so an exception in one of them still stops the
                // cleanup from running again. Below API 26 the flag is never written.
                if (!removeChannel) {
                    NotificationManager notificationManagerx = (NotificationManager) navigationMainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        SharedPreferences prefs_6 = k3.b_2.r(navigationMainActivity);

                        String removeUnusedKey = "REMOVE_UNUSED_CHANNEL_ID";

                        try {
                            prefs_6.edit().putBoolean(removeUnusedKey, true).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        UnusedChannelRemover.removeUnusedChannels(notificationManagerx);
                        UnusedChannelRemover.removeUnusedAlarmChannels(notificationManagerx);
                        UnusedChannelRemover.removeUnusedSnoozeChannels(notificationManagerx);
                        UnusedChannelRemover.removeUnusedMissedChannels(notificationManagerx);
                        UnusedChannelRemover.removeUnusedTaskChannels(notificationManagerx);
                    }
                }

                // Runs for every non-zero kind, whichever steps above were skipped.
                ReminderUtil.updateReminderService(this.secondActivity);
        }
    }
}
