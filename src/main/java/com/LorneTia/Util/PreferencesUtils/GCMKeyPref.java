/*
 * Keeps a single string in its own private preferences file named "GCM_PREF", not the default
 * preferences, with methods to read, write and delete it.
 */
package com.LorneTia.Util.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class GCMKeyPref {
    public static final String GCM_KEY = "GCM_KEY";

    public static String getGCMKey(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("GCM_PREF", Context.MODE_PRIVATE);
        String gcmKey = null;
        try {
            // Null when the key was never set, after RemoveGCMKey, or when the read fails.
            gcmKey = mPref.getString(GCMKeyPref.GCM_KEY, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gcmKey;
    }

    public static void setGCMKey(Context context, String value) {
        SharedPreferences mPref = context.getSharedPreferences("GCM_PREF", Context.MODE_PRIVATE);
        try {
            // putString with null acts like remove, so passing null has the same effect as
            // RemoveGCMKey.
            mPref.edit().putString(GCMKeyPref.GCM_KEY, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void RemoveGCMKey(Context context) {
        SharedPreferences mPref = context.getSharedPreferences("GCM_PREF", Context.MODE_PRIVATE);
        try {
            // After removal, getGCMKey returns null until setGCMKey stores a new value.
            mPref.edit().remove(GCMKeyPref.GCM_KEY).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
