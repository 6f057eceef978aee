/*
 * Keeps one boolean in the app's default shared preferences that reads true until it is explicitly
 * set to false.
 */
package com.LorneTia.Util.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class KeepRemindPref {
    public static final String KEEP_REMIND_KEY = "KEEP_REMIND_KEY";

    public static Boolean getIsKeepRemind(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean isKeepRemind = null;
        try {
            // The default is true, so an unset key means keep reminding. A failed read leaves
            // null, which unboxing callers must avoid.
            isKeepRemind = sharedPreferences.getBoolean(KeepRemindPref.KEEP_REMIND_KEY, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isKeepRemind;
    }

    public static void setIsKeepRemind(Context context, Boolean isKeepRemind) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // A null argument is unboxed by putBoolean and throws inside the try, so the stored
            // value stays the same.
            sharedPreferences.edit().putBoolean(KeepRemindPref.KEEP_REMIND_KEY, isKeepRemind).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
