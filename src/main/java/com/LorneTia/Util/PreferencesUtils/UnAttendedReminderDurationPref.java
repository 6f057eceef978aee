/*
 * Stores one integer under AUTO_SNOOZE_TIME_KEY in the default shared preferences, read back with
 * a default of 5.
 */
package com.LorneTia.Util.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class UnAttendedReminderDurationPref {

    public static final String AUTO_SNOOZE_TIME_KEY = "AUTO_SNOOZE_TIME_KEY";

    public static int getDurationTime(Context context) {
        SharedPreferences lPreference = PreferenceManager.getDefaultSharedPreferences(context);
        // 5 is returned when the key is unset and also when reading throws, such as when a
        // non-integer value is stored under the key.
        int lDurationTime = 5;
        try {
            lDurationTime = lPreference.getInt(AUTO_SNOOZE_TIME_KEY, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lDurationTime;
    }

    public static void setDurationTime(Context context, int duration) {
        SharedPreferences lPreference = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            lPreference.edit().putInt(AUTO_SNOOZE_TIME_KEY, duration).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
