/*
 * Posts birthday and anniversary notifications and re-arms its own daily alarm. onReceive copies
 * the incoming intent and hands a TaskRunnable to BroadcastHandoff, run on a static single-thread
 * executor. scheduleBirthdayAlarm books the next delivery for tomorrow at the hour and minute
 * fields. showBirthdayNotification builds the text and icon, and on API 26+ replaces the
 * notification channel so the current sound settings apply. Both methods read instance fields
 * (hour, minute, preferences), which must be set before they are called.
 */
package com.LorneTia.Services;

import app.notification.BigTextStyle;
import app.notification.NotificationBuilder;
import prefs.NotificationPrefs;

import prefs.PreferenceUtil;

import app.reminder.BroadcastHandoff;
import app.reminder.NotificationChannels;
import app.reminder.data.ReminderRepository;

import app.scheduling.TaskRunnable;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Util.ReminderUtil;
import com.google.android.gms.internal.play_billing.m1_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BdayNotificationReceiver extends BroadcastReceiver {
    /**
     * Static and single-threaded, so work from every delivery to this receiver runs one item at a
     * time, in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public ReminderRepository notificationBuilder;
    public Bundle extras;
    public SharedPreferences preferences;
    public ArrayList reminders;
    public String title = "", message = "";
    public int hour, minute;

    /**
     * With hour = 9 and minute = 30 this targets tomorrow at 09:30:00.000, even if today's 09:30
     * has not yet passed. Request code 12345 with FLAG_UPDATE_CURRENT replaces any earlier alarm
     * for this receiver.
     */
    public final void scheduleBirthdayAlarm(Context context) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        Intent intent1 = new Intent(context, BdayNotificationReceiver.class);
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 12345, intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 12345, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ReminderUtil.setExactAlarm(alarmManager, cal.getTimeInMillis(), pendingIntent);

    }

    /**
     * A msg of "anniversary", ignoring case, selects the anniversary text and icon; any other
     * value is treated as a birthday. notificationId decides whether a post replaces an earlier
     * one (same id) or adds another.
     */
    public final void showBirthdayNotification(Context context, String msgTitle, String msg, int notificationId) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);
        String message = "";
        int drawableIc;
        if (msg.equalsIgnoreCase("anniversary")) {
            message = PreferenceUtil.concat("Celebrate anniversary of ", msgTitle);
            drawableIc = 2131230855;
        } else {
            message = PreferenceUtil.concat("Celebrate birthday of ", msgTitle);
            drawableIc = 2131231220;
        }
        Intent notificationIntent = new Intent(context, NavigationMainActivity.class);
        Bundle extras = new Bundle();
        extras.putString("type", "birthday");
        notificationIntent.putExtras(extras);
        // CLEAR_TOP with SINGLE_TOP reuses an existing activity instance and delivers the intent
        // to it instead of stacking a new copy.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent contentIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationBuilder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SharedPreferences prefs = NotificationPrefs.getPreferences(context);

            String id = "";
            try {
                id = prefs.getString("BIRTHDAY_NOTIFICATION_CHANNEL_ID", "BirthdayNotification");
            } catch (Exception e) {
                e.printStackTrace();
                id = "BirthdayNotification";
            }
            // A channel's sound and vibration cannot be changed after creation. So the previously
            // stored channel is deleted and a new one with a random suffix from 0 to 999 is
            // created to carry the current settings.
            notificationManager.deleteNotificationChannel(id);
            Random random = new Random();
            String CHANNEL_ID = m1_2.g("BirthdayNotification", random.nextInt(1000));

            SharedPreferences prefs1 = NotificationPrefs.getPreferences(context);
            try {
                // Stores the new id so the next call deletes this channel.
                prefs1.edit().putString("BIRTHDAY_NOTIFICATION_CHANNEL_ID", CHANNEL_ID).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }

            NotificationChannel mChannel = NotificationChannels.createBirthdayChannel(CHANNEL_ID);
            // Reads the preferences field, which must already be set.
            String soundMode = preferences.getString("SoundMode", "DEFAULT");
            String customSoundMode = preferences.getString("CustomSoundMode", "SOUND");
            String soundUri = preferences.getString("notificationSound", ReminderUtil.getFallbackRingtoneUri().toString());
            AudioAttributes att = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // CUSTOM with SOUND uses the chosen sound, and CUSTOM with VIBRATION vibrates and
            // silences the channel. Any other CUSTOM sub-mode leaves the channel's defaults. Every
            // non-CUSTOM mode uses the chosen sound.
            if (soundMode.equalsIgnoreCase("CUSTOM")) {
                if (customSoundMode.equalsIgnoreCase("SOUND")) {
                    mChannel.setSound(Uri.parse(soundUri), att);
                } else if (customSoundMode.equalsIgnoreCase("VIBRATION")) {
                    NotificationChannels.enableVibration(mChannel);
                    // Pattern in milliseconds: start at once, vibrate 400, pause 800, vibrate
                    // 1200.
                    mChannel.setVibrationPattern(new long[]{0, 400, 800, 1200});
                    NotificationChannels.silenceChannel(mChannel);
                }
            } else {
                mChannel.setSound(Uri.parse(soundUri), att);
            }
            NotificationChannels.checkBypassDnd(mChannel);
            NotificationChannels.enableLights(mChannel);
            NotificationChannels.enableBypassDnd(mChannel);
            NotificationChannels.setHighImportance(mChannel);

            notificationManager.createNotificationChannel(mChannel);
            builder = new NotificationBuilder(context, mChannel.getId());
        } else {
            builder = new NotificationBuilder(context, (String) null);
        }
        builder.setContentTitle(NotificationBuilder.wrapText("To Do Reminder"));
        builder.setContentText(NotificationBuilder.wrapText(message));
        builder.setPriority(Notification.PRIORITY_HIGH);
        BigTextStyle bigTextStyle = new BigTextStyle(0);
        // Overrides ContentText in the big form of the template.
        bigTextStyle.bigText(NotificationBuilder.wrapText(message));
        builder.setStyle(bigTextStyle);
        builder.setContentIntent(contentIntent);
        builder.setColor(context.getResources().getColor(2131099726, context.getTheme()));
        builder.setSmallIcon(drawableIc);
        builder.setAutoCancel(true);
        // Builder sound settings govern pre-Oreo devices; on API 26+ the channel configured above
        // decides sound and vibration.
        String soundSelect = preferences.getString("notificationSound", ReminderUtil.getFallbackRingtoneUri().toString());

        Notification notification = null;
        try {
            String soundMode = preferences.getString("SoundMode", "DEFAULT");
            String customSoundMode = preferences.getString("CustomSoundMode", "SOUND");

            // DEFAULT plays the chosen sound normally, and CUSTOM with SOUND plays it on the alarm
            // stream. CUSTOM with VIBRATION uses the default vibration, and any other mode adds no
            // sound setting.
            if (soundMode.equalsIgnoreCase("DEFAULT")) {
                builder.setSound(Uri.parse(soundSelect));
            } else if (soundMode.equalsIgnoreCase("CUSTOM")) {
                if (customSoundMode.equalsIgnoreCase("SOUND")) {
                    builder.setSoundWithStream(Uri.parse(soundSelect), AudioManager.STREAM_ALARM);
                } else if (customSoundMode.equalsIgnoreCase("VIBRATION")) {
                    builder.setDefaults(Notification.DEFAULT_VIBRATE);
                }
            }
            notification = builder.build();

        } catch (SecurityException e) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
            notificationManager.notify(notificationId, builder.build());
            return;
        } catch (NullPointerException e) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
            notificationManager.notify(notificationId, builder.build());
            return;
        }
        // The same default-sound fallback applies when posting itself throws.
        try {
            notificationManager.notify(notificationId, notification);
        } catch (SecurityException e) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
            notificationManager.notify(notificationId, builder.build());
        } catch (NullPointerException e) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
            notificationManager.notify(notificationId, builder.build());
        }
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        final Context appContext = context.getApplicationContext();
        final Intent receivedIntent = intent == null ? new Intent() : new Intent(intent);
        final BroadcastReceiver receiver = BdayNotificationReceiver.this;
        TaskRunnable task = new TaskRunnable(this, appContext, receivedIntent);
        BroadcastHandoff.handOff(receiver, appContext, executor, task);
    }
}
