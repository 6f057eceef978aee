/*
 * Posts two kinds of notifications used while reminders are rescheduled. scheduleDailyNotification
 * reads the "notificationTime" preference, builds today's Calendar at that hour and minute, and
 * hands it to ICommon.SetAppInternalAlarmForNewApi with a broadcast to BdayNotificationReceiver.
 * showMissedReminderNotification posts a single notification counting missed reminders, opens
 * NavigationMainActivity when tapped, and picks its sound or vibration from the sound preferences.
 * Fixed request codes and notification ids mean a repeat call replaces the earlier alarm or
 * notification rather than adding another.
 */
package com.LorneTia.Services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.PreferenceKey;
import com.LorneTia.gen.R;

import java.util.Calendar;

/**
 * Notification helpers used during reminder reschedule.
 */
final class ReminderRescheduleNotifications {

    private ReminderRescheduleNotifications() {
    }

    public static void scheduleDailyNotification(Context context, SharedPreferences prefs) {
        final String notificationTime = prefs.getString("notificationTime", "08:00");
        final int hourOfDay;
        final int minute;

        // A value longer than five characters is treated as needing conversion by
        // Time24hrConversion; otherwise it is split at the colon as "HH:mm", e.g. "08:00" gives
        // hour 8 and minute 0.
        if (notificationTime != null && notificationTime.length() > 5) {
            BaseBundle mBundle = ICommon.Time24hrConversion(notificationTime);
            hourOfDay = mBundle.getInt("HOUR_OF_DAY");
            minute = mBundle.getInt("MINUTE");
        } else {
            hourOfDay = Integer.parseInt(notificationTime.substring(0, notificationTime.indexOf(":")));
            minute = Integer.parseInt(notificationTime.substring(notificationTime.indexOf(":") + 1));
        }

        // Only hour, minute, second and millisecond are set, so the alarm falls on today's date
        // even if that moment has already passed.
        Calendar notifyTime = Calendar.getInstance();
        notifyTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        notifyTime.set(Calendar.MINUTE, minute);
        notifyTime.set(Calendar.SECOND, 10);
        notifyTime.set(Calendar.MILLISECOND, 0);

        Intent intent = new Intent(context, BdayNotificationReceiver.class);
        PendingIntent pendingIntent = null;
        // Android 12 and later require the mutability flag on a PendingIntent, so FLAG_IMMUTABLE
        // is added there. The fixed request code 12345 with FLAG_UPDATE_CURRENT reuses the same
        // PendingIntent on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 12345, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 12345, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        final AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ICommon.SetAppInternalAlarmForNewApi(manager, notifyTime.getTimeInMillis(), pendingIntent);
    }

    public static void showMissedReminderNotification(Context context, SharedPreferences prefs, int missedReminderCount) {
        Intent intent = new Intent(context, NavigationMainActivity.class);
        // replaceAll treats "COUNT" as a regex and swaps every occurrence in the string resource
        // for the number, e.g. 3.
        String contentTitle = context.getResources().getString(R.string.missedReminderMsg).replaceAll("COUNT", String.valueOf(missedReminderCount));
        String contentText = context.getResources().getString(R.string.viewMissedReminder);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 4567, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 4567, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder builder;
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0; on those versions the channel is
        // created on each call before the builder is bound to its id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String notificationChannelId = "MissedTaskNotification_ID";
            CharSequence channelName = "MissedTaskNotification";
            NotificationChannel mChannel = new NotificationChannel(notificationChannelId, channelName, importance);
            manager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(context, mChannel.getId());
        }
        builder.setContentTitle(contentTitle)
                .setContentText(contentText)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
        builder.setColor(ICommon.getBackgroundColor(context, R.color.colorPrimary)).setSmallIcon(R.drawable.notificationlogo_icon);
        builder.setAutoCancel(true);
        try {
            SharedPreferences preferences = prefs;
            String mSOUND_TYPE = preferences.getString(PreferenceKey.SOUND_MODE_TYPE, PreferenceKey.DEFAULT_SOUND_TYPE);
            String mVALUE = preferences.getString(PreferenceKey.CUSTOM_SOUND_MODE, PreferenceKey.SOUND);
            // With the default sound type the system sound is used. Otherwise the custom value
            // chooses vibration, nothing for SILENT, or the default notification URI played on the
            // alarm stream.
            if (mSOUND_TYPE.equalsIgnoreCase(PreferenceKey.DEFAULT_SOUND_TYPE)) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            } else {
                if (mVALUE.equalsIgnoreCase(PreferenceKey.VIBRATION)) {
                    builder.setDefaults(Notification.DEFAULT_VIBRATE);
                } else if (mVALUE.equalsIgnoreCase(PreferenceKey.SILENT)) {
                    // Silent mode: no sound and no vibration
                } else {
                    Uri mUri = ICommon.getDefaultNotificationUri();
                    builder.setSound(Uri.parse(mUri.toString()), AudioManager.STREAM_ALARM);
                }
            }
            // Using id 4567 each time replaces any earlier missed-reminder notification instead of
            // stacking a new one.
            manager.notify(4567, builder.build());
        } catch (SecurityException e) {
            // If building or posting with the chosen sound throws a SecurityException, the
            // notification is posted again with just the default sound.
            builder.setDefaults(Notification.DEFAULT_SOUND);
            manager.notify(4567, builder.build());
        }
    }
}
