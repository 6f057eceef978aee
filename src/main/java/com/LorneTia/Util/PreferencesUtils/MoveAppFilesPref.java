/*
 * Keeps one boolean in the app's default shared preferences, false until set.
 */
package com.LorneTia.Util.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class MoveAppFilesPref {
    public static final String MOVED_FILE_STATUS = "MOVED_FILE_STATUS";

    public static boolean getIsFileMoved(Context context) {
        // The boxed local starts as false and getBoolean never returns null, so unboxing it on
        // return cannot throw.
        Boolean isFileMoved = false;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            isFileMoved = sharedPref.getBoolean(MoveAppFilesPref.MOVED_FILE_STATUS, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFileMoved;
    }

    public static void setIsFileMoved(Context context, boolean SDCardBackupStatus) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // The parameter's value is stored under MOVED_FILE_STATUS, the key read by
            // getIsFileMoved.
            sharedPref.edit().putBoolean(MoveAppFilesPref.MOVED_FILE_STATUS, SDCardBackupStatus).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
