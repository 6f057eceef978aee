/*
 * Stores three one-time flags in the default shared preferences. They record whether channel-id
 * cleanup, legacy reminder channel removal and the reminder channel display-name update have been
 * done. Each flag has a getter that defaults to false when the key is absent and a setter that
 * stores the given value, so callers check the getter, do the work, then set the flag to avoid
 * repeating it.
 */
package com.LorneTia.Util.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class RemoveUnusedChannelIdPref {
    public final static String REMOVE_UNUSED_CHANNEL_ID = "REMOVE_UNUSED_CHANNEL_ID";
    public final static String REMOVE_LEGACY_REMINDER_CHANNEL_ID = "REMOVE_LEGACY_REMINDER_CHANNEL_ID";
    public final static String UPDATE_REMINDER_CHANNEL_DISPLAY_NAMES = "UPDATE_REMINDER_CHANNEL_DISPLAY_NAMES";

    /**
     * Returns a boxed Boolean: false when unset, and null only if reading the key throws, for
     * example when a value of another type is stored under it; callers that unbox the result must
     * allow for null.
     */
    public static Boolean getIsRemovedChannelId(Context mContext) {
        SharedPreferences lPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        Boolean lIsRemovedChannelId = null;
        try {
            lIsRemovedChannelId = lPreference.getBoolean(REMOVE_UNUSED_CHANNEL_ID, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lIsRemovedChannelId;
    }

    public static void setIsRemovedChannelId(Context mContext, Boolean pIsRemovedReminderId) {
        SharedPreferences lPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        try {
            // The Boolean is unboxed here, so a null argument throws, the catch prints the error
            // and nothing is written.
            lPreference.edit().putBoolean(REMOVE_UNUSED_CHANNEL_ID, pIsRemovedReminderId).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Boolean getIsRemovedLegacyReminderChannelId(Context mContext) {
        SharedPreferences lPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        Boolean lIsRemovedChannelId = null;
        try {
            lIsRemovedChannelId = lPreference.getBoolean(REMOVE_LEGACY_REMINDER_CHANNEL_ID, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lIsRemovedChannelId;
    }

    public static void setIsRemovedLegacyReminderChannelId(Context mContext, Boolean pIsRemovedReminderId) {
        SharedPreferences lPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        try {
            lPreference.edit().putBoolean(REMOVE_LEGACY_REMINDER_CHANNEL_ID, pIsRemovedReminderId).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as the two flags above, under the display-name update key.
     */
    public static Boolean getIsUpdatedReminderChannelDisplayNames(Context mContext) {
        SharedPreferences lPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        Boolean lIsUpdated = null;
        try {
            lIsUpdated = lPreference.getBoolean(UPDATE_REMINDER_CHANNEL_DISPLAY_NAMES, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lIsUpdated;
    }

    public static void setIsUpdatedReminderChannelDisplayNames(Context mContext, Boolean pIsUpdated) {
        SharedPreferences lPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        try {
            lPreference.edit().putBoolean(UPDATE_REMINDER_CHANNEL_DISPLAY_NAMES, pIsUpdated).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
