/*
 * Opens the device's autostart or background-launch settings screen. It picks a vendor activity by
 * a substring match on the lowercased manufacturer name and uses the general Settings screen for
 * any other maker. If starting the chosen screen throws, for example because that component is
 * absent, the error is logged and general Settings is opened instead.
 */
package com.LorneTia.Util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class AutoStartHelper {

    public static void openAutoStartSettings(Context context) {
        try {
            Intent intent = new Intent();
            // The checks use substring matches in a fixed order, and the first match wins; a maker
            // name matching none of them falls to general Settings.
            String manufacturer = Build.MANUFACTURER.toLowerCase();

            if (manufacturer.contains("xiaomi")) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if (manufacturer.contains("oppo") || manufacturer.contains("realme")) {
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if (manufacturer.contains("samsung")) {
                intent.setComponent(new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity"));
            } else if (manufacturer.contains("oneplus")) {
                intent.setComponent(new ComponentName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"));
            } else if (manufacturer.contains("vivo")) {
                intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"));
            } else {
                // This replaces the component-less intent built above with one addressed by
                // action, so it resolves on any device.
                intent = new Intent(Settings.ACTION_SETTINGS);
            }

            context.startActivity(intent);
        } catch (Exception e) {
            // The fallback start sits outside the try, so if it fails too, that exception reaches
            // the caller.
            e.printStackTrace();
            // Fallback
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
