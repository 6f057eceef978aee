/*
 * Answers whether the device maker matches a given vendor by comparing Build.MANUFACTURER
 * case-insensitively against fixed names.
 */
package com.LorneTia.Util;

import android.os.Build;

public class DeviceUtils {

    public static boolean isSamsung() {
        return Build.MANUFACTURER.equalsIgnoreCase("Samsung");
    }

    public static boolean isXiaomi() {
        String manufacturer = Build.MANUFACTURER;
        // These checks use exact case-insensitive equality, not substring matching, so a maker
        // string with extra words does not match.
        return manufacturer.equalsIgnoreCase("Xiaomi") || manufacturer.equalsIgnoreCase("Redmi");
    }

    public static boolean isOppo() {
        String manufacturer = Build.MANUFACTURER;
        // Realme is grouped with Oppo here, the same way Redmi is grouped with Xiaomi above.
        return manufacturer.equalsIgnoreCase("Oppo") || manufacturer.equalsIgnoreCase("Realme");
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER.equalsIgnoreCase("Vivo");
    }

    public static boolean isOnePlus() {
        return Build.MANUFACTURER.equalsIgnoreCase("OnePlus");
    }
}
