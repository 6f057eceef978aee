/*
 * Keeps two independent boolean flags for the popup notification guide in the app's default shared
 * preferences: one read by getIsShowGuideInfo and one read by getIsNeverShow. Each flag has its
 * own getter and setter. Writing one flag never changes the other, so callers combine them as they
 * need. Both flags read false while unset.
 */
package com.LorneTia.Util.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class DisplayPopupNotificationPref {

    /**
     * The constant's name ends in _KEY but its stored key string does not. Any direct lookup must
     * use the string value shown here.
     */
    public static final String POPUP_NOTIFICATION_GUIDE_KEY = "POPUP_NOTIFICATION_GUIDE";

    public static final String GUIDE_NEVER_SHOW = "GUIDE_NEVER_SHOW";


    public static Boolean getIsNeverShow(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean isNeverShow = null;
        try {
            // An unset key yields false. A failed read yields null, so unboxing the result without
            // a check can throw.
            isNeverShow = sharedPreferences.getBoolean(DisplayPopupNotificationPref.GUIDE_NEVER_SHOW, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNeverShow;
    }

    public static Boolean getIsShowGuideInfo(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean isShowGuideInfo = null;
        try {
            // The default here is false, whereas DisplayPopupAlertPref defaults its guide flag to
            // true, so this guide counts as not shown until set.
            isShowGuideInfo = sharedPreferences.getBoolean(DisplayPopupNotificationPref.POPUP_NOTIFICATION_GUIDE_KEY, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShowGuideInfo;
    }

    public static void setIsNeverShow(Context context, Boolean isNeverShow) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // Null is unboxed by putBoolean and throws inside the try, so nothing is written.
            sharedPreferences.edit().putBoolean(DisplayPopupNotificationPref.GUIDE_NEVER_SHOW, isNeverShow).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setIsShowGuideInfo(Context context, Boolean isShowGuideInfo) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            sharedPreferences.edit().putBoolean(DisplayPopupNotificationPref.POPUP_NOTIFICATION_GUIDE_KEY, isShowGuideInfo).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
