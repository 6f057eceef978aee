/*
 * Stores one integer count in the app's default shared preferences and reads it back, with 0 when
 * the key is unset.
 */
package com.LorneTia.Util.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class AutoDeleteCompletedTasksPref {
    public static final String AUTO_DELETE_COMPLETED_TASK_KEY = "AUTO_DELETE_COMPLETED_TASK_KEY";

    public static int getCount(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int count = 0;
        try {
            // getInt throws if the key holds a non-integer value. The catch then leaves the
            // initial 0 in place, so callers always get a number.
            count = preferences.getInt(AutoDeleteCompletedTasksPref.AUTO_DELETE_COMPLETED_TASK_KEY, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public static void setCount(Context context, int count) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // apply() updates the in-memory map before returning, so a following getCount in the
            // same process already sees the new count.
            preferences.edit().putInt(AutoDeleteCompletedTasksPref.AUTO_DELETE_COMPLETED_TASK_KEY, count).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
