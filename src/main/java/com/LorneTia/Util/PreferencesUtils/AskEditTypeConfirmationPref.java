/*
 * Keeps one boolean flag in the app's default shared preferences under a single key, written by
 * setIsNeverAsk and read back by getIsNeverAsk.
 */
package com.LorneTia.Util.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class AskEditTypeConfirmationPref {
    public static final String NEVER_ASK_EDIT_TYPE_KEY = "NEVER_ASK_EDIT_TYPE_KEY";

    public static Boolean getIsNeverAsk(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean isNeverAsk = null;
        try {
            // An unset key gives false. The Boolean stays null only if getBoolean throws, for
            // example when the key holds a non-boolean value.
            isNeverAsk = sharedPreferences.getBoolean(AskEditTypeConfirmationPref.NEVER_ASK_EDIT_TYPE_KEY, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNeverAsk;
    }

    public static void setIsNeverAsk(Context context, Boolean isNeverAsk) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // putBoolean unboxes isNeverAsk, so a null argument throws inside the try and nothing
            // is stored. apply() updates memory at once and writes to disk in the background.
            sharedPreferences.edit().putBoolean(AskEditTypeConfirmationPref.NEVER_ASK_EDIT_TYPE_KEY, isNeverAsk).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
