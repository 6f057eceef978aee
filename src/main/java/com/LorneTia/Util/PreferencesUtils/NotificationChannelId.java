/*
 * Stores three notification channel id strings in the app's default shared preferences, each with
 * a getter and a setter. The getters fall back to a fixed id when nothing has been stored. The
 * local is initialised to that same id, so an unset key and a failed read give identical results.
 * Setters only overwrite the stored string.
 */
package com.LorneTia.Util.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class NotificationChannelId {
    /**
     * These constants are the preference keys under which the ids are saved. Their string values
     * are not the channel ids themselves.
     */
    public static final String REMINDER_NOTIFICATION_CHANNEL_ID = "REMINDER_NOTIFICATION_CHANNEL_ID";
    public static final String AUTO_SNOOZE_NOTIFICATION_CHANNEL_ID = "AUTO_SNOOZE_NOTIFICATION_CHANNEL_ID";
    public static final String BIRTHDAY_NOTIFICATION_CHANNEL_ID = "BIRTHDAY_NOTIFICATION_CHANNEL_ID";

    public static String getAutoSnoozeChannelId(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The initial value equals the getString default, so "MissedReminderNotification_ID" comes
        // back both when the key is unset and when the read throws.
        String autoSnoozeNotificationChannelId = "MissedReminderNotification_ID";
        try {
            autoSnoozeNotificationChannelId = sharedPreferences.getString(NotificationChannelId.AUTO_SNOOZE_NOTIFICATION_CHANNEL_ID, "MissedReminderNotification_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return autoSnoozeNotificationChannelId;
    }

    public static String getBirthdayChannelId(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The same fallback is used twice, so "BirthdayNotification" is returned on an unset key
        // or on a failed read.
        String birthdayNotificationChannelId = "BirthdayNotification";
        try {
            birthdayNotificationChannelId = sharedPreferences.getString(NotificationChannelId.BIRTHDAY_NOTIFICATION_CHANNEL_ID, "BirthdayNotification");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return birthdayNotificationChannelId;
    }

    public static String getReminderChannelId(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // "ReminderNotification" is returned until setReminderChannelId stores another id.
        String reminderNotificationChannelId = "ReminderNotification";
        try {
            reminderNotificationChannelId = sharedPreferences.getString(NotificationChannelId.REMINDER_NOTIFICATION_CHANNEL_ID, "ReminderNotification");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reminderNotificationChannelId;
    }

    public static void setAutoSnoozeChannelId(Context context, String autoSnoozeChannelId) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // Passing null removes the key, and getAutoSnoozeChannelId then falls back to
            // "MissedReminderNotification_ID".
            sharedPreferences.edit().putString(NotificationChannelId.AUTO_SNOOZE_NOTIFICATION_CHANNEL_ID, autoSnoozeChannelId).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBirthdayChannelId(Context context, String birthdayNotificationChannelId) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // Overwrites the stored birthday id. Later calls to getBirthdayChannelId return this
            // string instead of the fallback.
            sharedPreferences.edit().putString(NotificationChannelId.BIRTHDAY_NOTIFICATION_CHANNEL_ID, birthdayNotificationChannelId).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setReminderChannelId(Context context, String reminderNotificationChannelId) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // The new id is saved with apply(), so the matching getter sees it at once in this
            // process.
            sharedPreferences.edit().putString(NotificationChannelId.REMINDER_NOTIFICATION_CHANNEL_ID, reminderNotificationChannelId).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
