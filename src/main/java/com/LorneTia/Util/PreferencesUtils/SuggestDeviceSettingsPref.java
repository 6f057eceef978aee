/*
 * Records in the default shared preferences whether the device-settings suggestion has been
 * viewed; the setter stores the given value with apply.
 */
package com.LorneTia.Util.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class SuggestDeviceSettingsPref {
    public final static String SUGGEST_DEVICE_SETTINGS = "SUGGEST_DEVICE_SETTINGS";

    public static boolean getSuggestionViewed(Context mContext) {
        boolean lSuggestionViewed = false;
        SharedPreferences lPreference = PreferenceManager.getDefaultSharedPreferences(mContext);

        try {
            // A missing key and a read that throws both leave false, so the suggestion counts as
            // not viewed.
            lSuggestionViewed = lPreference.getBoolean(SUGGEST_DEVICE_SETTINGS,false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return lSuggestionViewed;
    }

    public static void setSuggestionViewed(Context mContext, boolean pSuggestDeviceSettings) {
        SharedPreferences lPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        try {
            lPreference.edit().putBoolean(SUGGEST_DEVICE_SETTINGS, pSuggestDeviceSettings).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
