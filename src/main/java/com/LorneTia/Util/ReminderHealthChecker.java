/*
 * Runs six reminder readiness checks against system services, the SDK level and the stored "pref"
 * preferences, and turns each result into a HealthItem with a title, a description, a status and
 * an action code. getHealthItems calls the six builders in a fixed order. getActionNeededCount
 * reuses that list to count blocking items. Each builder ends in ready, actionNeeded or
 * recommended, which read the text from string resources and decide whether a fix button is
 * offered. ReminderHealthDialog turns the action codes back into settings screens or a permission
 * request.
 */
package com.LorneTia.Util;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.LorneTia.gen.R;

import java.util.ArrayList;
import java.util.List;

public class ReminderHealthChecker {

    /**
     * Action codes are matched by the switch in ReminderHealthDialog.handleReminderHealthAction.
     * ready() stores 0, which matches no case there.
     */
    public static final int ACTION_NOTIFICATION_PERMISSION = 1;
    public static final int ACTION_EXACT_ALARM = 2;
    public static final int ACTION_BATTERY = 3;
    public static final int ACTION_AUTO_START = 4;
    public static final int ACTION_NOTIFICATION_SETTINGS = 5;
    public static final int ACTION_FULL_SCREEN = 6;

    /**
     * The dialog colours STATUS_READY green and STATUS_RECOMMENDED orange. Every other value,
     * including STATUS_ACTION_NEEDED, is red.
     */
    public static final int STATUS_READY = 1;
    public static final int STATUS_ACTION_NEEDED = 2;
    public static final int STATUS_RECOMMENDED = 3;

    /**
     * Immutable result of one check. Its strings are already resolved from resources, so the
     * dialog only displays them.
     */
    public static class HealthItem {
        public final String title;
        public final String description;
        public final String statusText;
        public final int status;
        public final int action;
        /**
         * This is false for items built by ready() and true for those built by actionNeeded() or
         * recommended(). Only items that are not ready get a fix button.
         */
        public final boolean actionVisible;

        public HealthItem(String title, String description, String statusText, int status,
                int action, boolean actionVisible) {
            this.title = title;
            this.description = description;
            this.statusText = statusText;
            this.status = status;
            this.action = action;
            this.actionVisible = actionVisible;
        }
    }

    /**
     * Rebuilds the whole list, so every call queries all the system services again. Only
     * STATUS_ACTION_NEEDED items count. Recommended items such as auto start, which is always
     * recommended, never raise the number.
     */
    public static int getActionNeededCount(Activity activity) {
        int count = 0;
        for (HealthItem item : getHealthItems(activity)) {
            if (item.status == STATUS_ACTION_NEEDED) {
                count++;
            }
        }
        return count;
    }

    /**
     * The order of these calls is the order of the rows in the dialog.
     */
    public static List<HealthItem> getHealthItems(Activity activity) {
        List<HealthItem> items = new ArrayList<>();
        items.add(getNotificationPermissionItem(activity));
        items.add(getExactAlarmItem(activity));
        items.add(getBatteryItem(activity));
        items.add(getAutoStartItem(activity));
        items.add(getSoundVibrationItem(activity));
        items.add(getFullScreenItem(activity));
        return items;
    }

    private static HealthItem getNotificationPermissionItem(Activity activity) {
        // The POST_NOTIFICATIONS runtime permission exists only from API 33 (TIRAMISU). Below
        // that, the permission part counts as granted.
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        // Even with the permission granted, notifications can be switched off for the app. Both
        // conditions must hold for ready.
        granted = granted && NotificationManagerCompat.from(activity).areNotificationsEnabled();
        if (granted) {
            return ready(activity, R.string.reminder_health_notification_permission,
                    R.string.reminder_health_notifications_ready);
        }
        return actionNeeded(activity, R.string.reminder_health_notification_permission,
                R.string.reminder_health_notifications_blocked, ACTION_NOTIFICATION_PERMISSION);
    }

    private static HealthItem getExactAlarmItem(Activity activity) {
        // Before Android 12 (S), canScheduleExactAlarms does not exist and exact alarms need no
        // special access, so the item is ready.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return ready(activity, R.string.reminder_health_exact_alarm,
                    R.string.reminder_health_exact_alarm_ready);
        }
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // A null AlarmManager is treated the same as denied access.
        if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
            return ready(activity, R.string.reminder_health_exact_alarm,
                    R.string.reminder_health_exact_alarm_ready);
        }
        return actionNeeded(activity, R.string.reminder_health_exact_alarm,
                R.string.reminder_health_exact_alarm_blocked, ACTION_EXACT_ALARM);
    }

    private static HealthItem getBatteryItem(Activity activity) {
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // A null PowerManager counts as not ignoring optimizations. That only yields recommended,
        // never action needed.
        boolean ignoringBatteryOptimizations =
                powerManager != null && powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
        if (ignoringBatteryOptimizations) {
            return ready(activity, R.string.reminder_health_battery,
                    R.string.reminder_health_battery_ready);
        }
        return recommended(activity, R.string.reminder_health_battery,
                R.string.reminder_health_battery_recommended, ACTION_BATTERY);
    }

    /**
     * There is no check here: the item is always recommended with a visible button, whatever the
     * device state.
     */
    private static HealthItem getAutoStartItem(Activity activity) {
        return recommended(activity, R.string.reminder_health_auto_start,
                R.string.reminder_health_auto_start_recommended, ACTION_AUTO_START);
    }

    private static HealthItem getSoundVibrationItem(Activity activity) {
        // This is the same "pref" file that RescheduleTask reads and writes.
        SharedPreferences preferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        String soundType = preferences.getString(PreferenceKey.SOUND_MODE_TYPE,
                PreferenceKey.DEFAULT_SOUND_TYPE);
        String customSoundMode = preferences.getString(PreferenceKey.CUSTOM_SOUND_MODE,
                PreferenceKey.SOUND);
        // The app-level setting is checked before the device ringer. A custom sound type whose
        // custom mode is silent is reported even when the phone rings normally. Both comparisons
        // ignore case.
        if (soundType != null && soundType.equalsIgnoreCase(PreferenceKey.CUSTOM_SOUND_TYPE)
                && customSoundMode != null && customSoundMode.equalsIgnoreCase(PreferenceKey.SILENT)) {
            return recommended(activity, R.string.reminder_health_sound_vibration,
                    R.string.reminder_health_sound_silent, ACTION_NOTIFICATION_SETTINGS);
        }

        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Only RINGER_MODE_SILENT is flagged. Vibrate and normal modes fall through to ready.
        if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return recommended(activity, R.string.reminder_health_sound_vibration,
                    R.string.reminder_health_device_silent, ACTION_NOTIFICATION_SETTINGS);
        }

        return ready(activity, R.string.reminder_health_sound_vibration,
                R.string.reminder_health_sound_ready);
    }

    private static HealthItem getFullScreenItem(Activity activity) {
        // canUseFullScreenIntent exists only from Android 14 (UPSIDE_DOWN_CAKE). On older versions
        // the item is reported ready without a check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return ready(activity, R.string.reminder_health_full_screen,
                    R.string.reminder_health_full_screen_ready);
        }
        NotificationManager notificationManager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null && notificationManager.canUseFullScreenIntent()) {
            return ready(activity, R.string.reminder_health_full_screen,
                    R.string.reminder_health_full_screen_ready);
        }
        return actionNeeded(activity, R.string.reminder_health_full_screen,
                R.string.reminder_health_full_screen_blocked, ACTION_FULL_SCREEN);
    }

    /**
     * Passes action 0 and actionVisible false, so ready rows have no button and no action.
     */
    private static HealthItem ready(Context context, int titleRes, int descriptionRes) {
        return new HealthItem(context.getString(titleRes), context.getString(descriptionRes),
                context.getString(R.string.reminder_health_ready), STATUS_READY,
                0, false);
    }

    /**
     * Unlike recommended(), this status is the only one counted by getActionNeededCount.
     */
    private static HealthItem actionNeeded(Context context, int titleRes, int descriptionRes,
            int action) {
        return new HealthItem(context.getString(titleRes), context.getString(descriptionRes),
                context.getString(R.string.reminder_health_needs_action), STATUS_ACTION_NEEDED,
                action, true);
    }

    private static HealthItem recommended(Context context, int titleRes, int descriptionRes,
            int action) {
        return new HealthItem(context.getString(titleRes), context.getString(descriptionRes),
                context.getString(R.string.reminder_health_recommended), STATUS_RECOMMENDED,
                action, true);
    }
}
