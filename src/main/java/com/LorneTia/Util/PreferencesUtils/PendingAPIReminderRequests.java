/*
 * Keeps a list of PendingRequestBean objects in the default shared preferences as one serialized
 * string under a single key, so the list survives restarts. Callers read the whole list, change
 * it, and write it back with the setter, which replaces the stored value; the remove method clears
 * it.
 */
package com.LorneTia.Util.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.LorneTia.Beans.PendingRequestBean;
import com.LorneTia.Util.ObjectSerializer;

import java.io.IOException;
import java.util.ArrayList;

public class PendingAPIReminderRequests {
    public final static String NO_NETWORK_PENDING_REMINDER_REQUESTS = "NO_NETWORK_PENDING_REMINDER_REQUESTS";

    public static void RemoveReminderPendingRequests(Context mContext) {
        SharedPreferences lPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        try {
            lPreference.edit().remove(NO_NETWORK_PENDING_REMINDER_REQUESTS).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: a missing key, a failed deserialization or a stored value of the wrong
     * type all end as a new empty list, so callers can add to it and hand it to
     * setReminderPendingRequest.
     */
    public static ArrayList<PendingRequestBean> getReminderPendingRequest(Context mContext) {
        SharedPreferences lPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        ArrayList<PendingRequestBean> mRequestBean = null;

        try {
            mRequestBean = (ArrayList<PendingRequestBean>) ObjectSerializer.deserialize(lPreference.getString(NO_NETWORK_PENDING_REMINDER_REQUESTS, null));
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            e.printStackTrace();
        }

        if (mRequestBean == null) {
            mRequestBean = new ArrayList<>();
        }

        return mRequestBean;
    }

    public static void setReminderPendingRequest(Context mContext, ArrayList<PendingRequestBean> pRequestBean) {
        SharedPreferences lPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        try {
            // If serialization throws, the error is only printed and the list stored before stays
            // as it was.
            lPreference.edit().putString(NO_NETWORK_PENDING_REMINDER_REQUESTS, ObjectSerializer.serialize(pRequestBean)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
