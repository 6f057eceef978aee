/*
 * Stores two policy version strings in the default shared preferences, one for the version held
 * locally and one reported by the server, each with its own getter and setter.
 */
package com.LorneTia.Util.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class TermPolicyPref {

    public static String LOCAL_POLICY_VERSION = "LOCAL_POLICY_VERSION";
    public static String SERVER_POLICY_VERSION = "SERVER_POLICY_VERSION";

    public static String getLocalPolicyVersion(Context mContext) {

        // Defaults to 0.0, which differs from the 1.0 default of getServerPolicyVersion, so on a
        // fresh install with nothing stored the two versions do not match.
        String isShown ="0.0";
        try {
            SharedPreferences mPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
            isShown = mPreference.getString(LOCAL_POLICY_VERSION,"0.0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShown;
    }

    public static String getServerPolicyVersion(Context mContext) {

        // Returns 1.0 both when the key is unset and when reading it throws.
        String isShown ="1.0";
        try {
            SharedPreferences mPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
            isShown = mPreference.getString(SERVER_POLICY_VERSION,"1.0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShown;
    }

    public static void setLocalPolicyVersion(Context mContext,String pLocalPolicyVersion) {

        try {
            SharedPreferences mPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
            // apply updates the in-memory value at once and writes to disk in the background, so a
            // get that follows already sees the new value.
            mPreference.edit().putString(LOCAL_POLICY_VERSION, pLocalPolicyVersion).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setServerPolicyVersion(Context mContext,String pServerPolicyVersion) {

        try {
            SharedPreferences mPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
            mPreference.edit().putString(SERVER_POLICY_VERSION, pServerPolicyVersion).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
