/*
 * Keeps one boolean in the app's default shared preferences that tells whether the popup alert
 * guide should still be shown.
 */
package com.LorneTia.Util.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class DisplayPopupAlertPref {
    public static final String POPUP_ALERT_GUIDE = "POPUP_ALERT_GUIDE";


    public static Boolean getIsShowGuideInfo(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean isShowGuideInfo = null;
        try {
            // The default is true, so the guide counts as due until setIsShowGuideInfo stores
            // false. A failed read returns null instead.
            isShowGuideInfo = sharedPreferences.getBoolean(DisplayPopupAlertPref.POPUP_ALERT_GUIDE, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShowGuideInfo;
    }

    public static void setIsShowGuideInfo(Context context, Boolean isShowGuideInfo) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // putBoolean unboxes the argument, so null throws inside the try and leaves the stored
            // flag as it was.
            sharedPreferences.edit().putBoolean(DisplayPopupAlertPref.POPUP_ALERT_GUIDE, isShowGuideInfo).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
