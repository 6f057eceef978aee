/*
 * Builds a settings intent for each permission a reminder depends on, and builds it only from the
 * API level named in each method. All requests except the battery one go through open(). There, a
 * null intent from an older device, or a startActivity that throws, opens the app details page
 * instead. A failure on that page is only printed. The battery request falls back to
 * AutoStartHelper instead.
 */
package com.LorneTia.Util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system settings screens a reminder needs. A screen this device lacks falls back to
 * the app's details page.
 */
public final class DeviceSettingsHelper {

    private DeviceSettingsHelper() {
    }

    public static void openAppNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Below API 26 a null intent is passed, so the app details page opens; the package extra
        // picks which app's notification page is shown.
        open(context, Build.VERSION.SDK_INT >= 26 ? intent : null);
    }

    public static void openExactAlarmSettings(Context context) {
        // Before API 31 the intent is null, so this lands on the app details page.
        open(context, Build.VERSION.SDK_INT >= 31 ? packageIntent(context, Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM) : null);
    }

    public static void openFullScreenNotificationSettings(Context context) {
        open(context, Build.VERSION.SDK_INT >= 34 ? packageIntent(context, Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT) : null);
    }

    public static void openOverlaySettings(Context context) {
        open(context, packageIntent(context, Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
    }

    /**
     * The battery-optimisation list; where it cannot open, the maker's auto-start screen.
     */
    public static void openBatteryOrAutostartSettings(Context context) {
        // A device without this screen makes startActivity throw, and that exception is what
        // switches to the auto-start screen.
        try {
            context.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            AutoStartHelper.openAutoStartSettings(context);
        }
    }

    public static void openAppDetailsSettings(Context context) {
        try {
            context.startActivity(packageIntent(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The package: URI points each screen at this app, and NEW_TASK lets startActivity work from a
     * context that is not an activity.
     */
    private static Intent packageIntent(Context context, String action) {
        return new Intent(action, Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static void open(Context context, Intent intent) {
        if (intent == null) {
            openAppDetailsSettings(context);
            return;
        }
        try {
            // NEW_TASK is added here because the notification intent is built without it.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            openAppDetailsSettings(context);
        }
    }
}
