/*
 * Stores one integer counter in the app's default shared preferences. Callers must read it, change
 * it and write it back, since nothing here increments it.
 */
package com.LorneTia.Util.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class MissedReminderPref {
    public static final String MISSED_REMINDER_KEY = "MISSED_REMINDER_KEY";

    // get count of missed reminders
    public static int getCount(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        int missedReminderCount = 0;
        try {
            // An unset key and a failed read both give 0, so the getter always returns a valid
            // int.
            missedReminderCount = sharedPref.getInt(MissedReminderPref.MISSED_REMINDER_KEY, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //return the missed reminder count
        return missedReminderCount;
    }

    public static void setCount(Context context, int count) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // The count is stored as given, so negative values are kept too. apply() makes the new
            // value visible to getCount at once.
            sharedPref.edit().putInt(MissedReminderPref.MISSED_REMINDER_KEY, count).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
