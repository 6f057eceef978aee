/*
 * Keeps an ongoing notification that shows the next upcoming reminder, and refreshes reminder
 * state each time the service is started. onStartCommand loads the preferences and time format,
 * then posts an "Updating reminders" notification to bring the service into the foreground before
 * calling refreshReminders. refreshReminders stops the service when reminders are disabled.
 * Otherwise it shows the earliest refreshed reminder, or clears the foreground state when the
 * reminder-notification option is off. It then starts a BackgroundTask, arms the next-day update
 * alarm and refreshes widgets. API 26+ notifications go through showForegroundNotification and
 * older ones through showLegacyNotification; every direct startForeground, notify and cancel call
 * here uses id 12.
 */
package com.LorneTia.Services;

import app.channels.ChannelHelper;

import app.compat.ForegroundCompat;

import app.notification.NotificationBuilder;

import app.reminder.BackgroundTask;

import app.reminder.data.ReminderRepository;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ReminderBean2;
import com.LorneTia.Util.DateComparator;
import com.LorneTia.Util.ReminderUtil;
import com.google.android.gms.internal.play_billing.m1_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class AlarmService extends Service {
    public static final int defaultValue = 0;
    /**
     * Raw list of active reminders, replaced on every refreshReminders call.
     */
    public ArrayList reminders;
    /**
     * timeFormat defaults to "12hr" and is overwritten from preferences in onStartCommand before
     * any notification text is built.
     */
    public String reminderDate, reminderTime, timeFormat = "12hr";
    /**
     * Repository instance recreated on each refreshReminders call.
     */
    public ReminderRepository database;
    /**
     * Set in onStartCommand; refreshReminders reads it, so it must not be called before
     * onStartCommand has run.
     */
    public SharedPreferences preferences;

    
    /**
     * With mEventHasMachedReminderDate false, mBean is ignored (callers pass null), a "No reminder
     * found" notice is shown and the service shuts itself down. With true, mBean must be non-null,
     * and its date, time, title and status become the foreground notification text.
     */
    public final void showNextReminder(final Context context, ReminderBean2 mBean, Boolean mEventHasMachedReminderDate) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);

        if (!mEventHasMachedReminderDate) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    showForegroundNotification(getApplicationContext(), "To Do Reminder", "No reminder found");
                } else {
                    showLegacyNotification(getApplicationContext(), "To Do Reminder", "No reminder found");
                }
                // stopForeground(true) removes the foreground notification, and cancel(12) also
                // clears one the legacy path may have posted with notify under the same id.
                this.stopForeground(true);
                this.stopSelf();
                notificationManager.cancel(12);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Stored dates are parsed as dd-MM-yyyy and shown as day name, month and day, for
            // example "Next reminder scheduled for <EEE MMM,dd> at <time>".
            String nextDatenewFormat1 = ReminderUtil.convertDateFormat(mBean.date, "dd-MM-yyyy", "EEE MMM,dd");


            String time;
            // Matched case-insensitively; any value other than "12hr" shows the stored time
            // unchanged.
            if (timeFormat.equalsIgnoreCase("12hr")) {
                time = ReminderUtil.convert24To12Time(mBean.time);
            } else {
                time = mBean.time;
            }
            String title = mBean.title;
            // Only a status of "Snoozed", ignoring case, changes the title; every other status
            // keeps mBean.title as it is.
            if (mBean.status.equalsIgnoreCase("Snoozed"))
                title = m1_2.l(new StringBuilder().append(title).append("  ("), mBean.status, ")");
            String bodyText = "Next reminder scheduled for " + nextDatenewFormat1 + " at " + time;

            Intent notificationIntent = new Intent(context, NavigationMainActivity.class);

            PendingIntent contentIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(context, 12, notificationIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                contentIntent = PendingIntent.getActivity(context, 12, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showForegroundNotification(context, title, bodyText);
            } else {
                showLegacyNotification(context, title, bodyText);
            }
        }
    }

    /**
     * Does nothing below API 26, because its whole body sits inside the version check. On 26+ it
     * (re)registers the default channel, builds an ongoing, high-priority, service-category
     * notification and promotes the service to the foreground with it.
     */
    public final void showForegroundNotification(Context context, String title, String bodyText) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = null;
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent notificationIntent = new Intent(context, NavigationMainActivity.class);

            // Android 12+ requires an explicit mutability flag on a PendingIntent. Request code 12
            // with FLAG_UPDATE_CURRENT reuses one PendingIntent slot across calls instead of
            // creating new ones.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(context, 12, notificationIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                contentIntent = PendingIntent.getActivity(context, 12, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

            NotificationChannel notificationChannel;
            notificationChannel =
                    ChannelHelper.createDefaultChannel();
            ChannelHelper.configureChannel(notificationChannel);
            // Creating a channel whose id already exists does not duplicate it, so calling this on
            // every update is harmless.
            notificationManager.createNotificationChannel(notificationChannel);
            channelId = notificationChannel.getId();
            NotificationBuilder builder =
                    new NotificationBuilder(
                            getApplicationContext(), channelId);
            builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
            builder.setSmallIcon(2131231189);
            builder.setContentTitle(NotificationBuilder.wrapText(title));
            builder.setContentText(NotificationBuilder.wrapText(bodyText));
            builder.setContentIntent(contentIntent);
            builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setCategory(
                    Notification.CATEGORY_SERVICE);

            Notification myNotification = builder.build();
            // On API 29+ the foreground start goes through ForegroundCompat; below that,
            // startForeground uses id 12 so each call replaces the same notification rather than
            // adding one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ForegroundCompat.startForegroundCompat(this, myNotification);
            } else {
                this.startForeground(12, myNotification);
            }
            Log.e("startForeground", "startForeground");
        }
    }
    /**
     * Pre-Oreo path: builds a channel-less, minimum-priority, silent, ongoing notification and
     * tries to make the service foreground with it.
     */
    public final void showLegacyNotification(final Context context, String title, String bodyText) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = null;
        NotificationBuilder builder;
        Intent notificationIntent = new Intent(context, NavigationMainActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(context, 12, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            contentIntent = PendingIntent.getActivity(context, 12, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder = new NotificationBuilder(getApplicationContext(), (String) null);
        builder.setDefaults(0);
        builder.setContentTitle(NotificationBuilder.wrapText(title));
        builder.setContentText(NotificationBuilder.wrapText(bodyText));
        builder.setColor(ReminderUtil.getColorCompat(context, 2131099726));
        builder.setSmallIcon(2131231189);
        builder.setPriority(Notification.PRIORITY_MIN);
        builder.setSound(null);
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.setContentIntent(contentIntent);
        // If startForeground throws, the same notification is still posted with notify under id
        // 12, so the user sees it even without foreground status.
        try {
            startForeground(12,
                    builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            builder.setFlag(Notification.FLAG_AUTO_CANCEL, false);
            builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);

            notificationManager.notify(12,
                    builder.build());
        }

    }

    /**
     * Targets tomorrow at 00:02:00.000 local time, whatever time it is now. A call at 23:59 fires
     * three minutes later; a call at 00:01 skips today's 00:02 and fires about 24 hours later.
     * Request code 54321 with FLAG_UPDATE_CURRENT keeps a single pending alarm, because
     * AlarmManager replaces an alarm set with a matching PendingIntent.
     */
    public final void scheduleDailyUpdate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 2);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Intent intent1 = new Intent(getApplicationContext(), UpdateDbNotificationRecieve.class);
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 54321, intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 54321, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        ReminderUtil.setExactAlarm(alarmManager, cal.getTimeInMillis(), pendingIntent);
    }

    /**
     * Both branches of the reminder-notification option end in a state-changing call. When it is
     * on, the earliest reminder is shown, or the service stops if none remain. When it is off, a
     * lingering foreground state is torn down. Maintenance in the second try block runs even when
     * the first block throws, but not after the early return for disabled reminders.
     */
    public final void refreshReminders() {

        Boolean isForegroundServiceForReminder = false;
        try {
            // Returning here also skips the background task, the daily alarm and the widget
            // refresh below.
            if (!ReminderUtil.isRemindersEnabled(getApplicationContext())) {
                this.stopForeground(true);
                this.stopSelf();
                return;
            }

            database = new ReminderRepository(getApplicationContext(), 0);
            reminders = ReminderRepository.getActiveReminders();
            isForegroundServiceForReminder = preferences.getBoolean("REMINDER_NOTIFICATION_ENABLE", false);
            if (isForegroundServiceForReminder) {
                ArrayList<ReminderBean2> mRemindersfiltered = new ArrayList<>(), mRemindersList;
                mRemindersList = new ArrayList<>();
                // Iterates a typed copy so the raw field list is not touched while refreshing.
                mRemindersList.addAll(reminders);
                for (ReminderBean2 reminders : mRemindersList) {
                    // A null result drops that reminder from the candidates.
                    ReminderBean2 bean = ReminderUtil.refreshReminderItem(getApplicationContext(), reminders);
                    if (bean != null) {
                        mRemindersfiltered.add(bean);
                    }
                }
                if (mRemindersfiltered.size() > 0) {
                    // After sorting with DateComparator(0), element 0 is the one displayed.
                    Collections.sort(mRemindersfiltered, new DateComparator(0));
                    showNextReminder(getApplicationContext(), mRemindersfiltered.get(0), true);

                } else {
                    // An empty candidate list takes the "No reminder found" path, which stops the
                    // service.
                    showNextReminder(getApplicationContext(), null, false);
                }
            }
            // With the option off, the service only tears itself down if the system reports it as
            // currently running in the foreground; otherwise it is left as is.
            if (!isForegroundServiceForReminder) {
                try {
                    ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                    Boolean isServiceInForeground = false;
                    // Matches this service by class name and requires the foreground flag, so a
                    // running but background instance does not count.
                    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                        if (AlarmService.class.getName().equals(service.service.getClassName()) && service.foreground) {
                            isServiceInForeground = true;
                            break;
                        }
                    }
                    Log.e("isServiceInForeground", "" + isServiceInForeground);
                    if (isServiceInForeground) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // A notification is posted first, then removed by stopForeground, so
                            // the foreground state is left through the same notification id.
                            showForegroundNotification(getApplicationContext(), "To Do Reminder", "");

                        } else {
                            showLegacyNotification(getApplicationContext(), "To Do Reminder", "");
                        }
                        this.stopForeground(true);
                        this.stopSelf();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The executor is shut down right after submitting, which lets the one task finish and
        // then ends its thread. scheduleDailyUpdate and updateWidgets run on the calling thread
        // and do not wait for the task.
        try {
            BackgroundTask task = new BackgroundTask(this, 1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(task);
            executor.shutdown();
            scheduleDailyUpdate();
            ReminderUtil.updateWidgets(getApplicationContext());
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.e("Service Stop", "Service Stop");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Log.e("Service Started..", "Service Started..");
            preferences = getSharedPreferences("pref", MODE_PRIVATE);
            timeFormat = preferences.getString("Selected_TimeFormat", "12hr");
            preferences.getString("selected_dateformat", "MMM dd, yyyy");

        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            return START_STICKY;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showForegroundNotification(getApplicationContext(), "To Do Reminder", "Updating reminders");
            } else {
                showLegacyNotification(getApplicationContext(), "To Do Reminder", "Updating reminders");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            refreshReminders();
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            return START_STICKY;
        }
        return START_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        Log.e("onTaskRemoved", "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }




}
