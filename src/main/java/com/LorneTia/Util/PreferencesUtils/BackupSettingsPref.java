/*
 * Holds the backup settings as separate keys in the app's default shared preferences: an enable
 * flag, an account, a network choice, a repeat mode, a status and several date strings. Each key
 * has one getter and one setter, and values round-trip only when both use the same key constant.
 * Getters return a per-key default when the key is unset. If the read throws, they return the
 * method's initial local value, which can differ from that default. Setters save with apply() and
 * print any exception instead of throwing. Dates are kept as plain strings, so their format is
 * whatever callers write, since nothing here parses them.
 */
package com.LorneTia.Util.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class BackupSettingsPref {

    public static final String IS_BACKUP_ENABLE = "IS_BACKUP_ENABLE";
    public static final String BACKUP_DRIVE_ACCOUNT = "BACKUP_DRIVE_ACCOUNT";
    /**
     * Key whose string value is read and written by getBackupAutoSyncDate and
     * setBackupAutoSyncDate.
     */
    public static final String BACKUP_AUTO_SYNC = "BACKUP_AUTO_SYNC";
    public static final String BACKUP_STATUS = "BACKUP_STATUS";
    public static final String AUTO_BACKUP_REPEAT = "AUTO_BACKUP_REPEAT";
    public static final String BACKUP_OVER = "BACKUP_OVER";
    /**
     * LAST_BACKUP_DATETIME, AUTO_BACKUP_DATE and LAST_SYNC_DATETIME are three independent keys, so
     * updating one date leaves the other two unchanged.
     */
    public static final String LAST_BACKUP_DATETIME = "LAST_BACKUP_DATETIME";
    public static final String AUTO_BACKUP_DATE = "AUTO_BACKUP_DATE";
    public static final String LAST_SYNC_DATETIME = "LAST_SYNC_DATETIME";

    // get backup
    public static String getBackupAutoSyncDate(Context context) {
        // Stays null when the key is unset or the read throws, so callers must handle a null date.
        String backupAutoSyncDate = null;
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            backupAutoSyncDate = backupSettingsPref.getString(BACKUP_AUTO_SYNC, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backupAutoSyncDate;
    }

    public static String getBackupDriveAccount(Context context) {
        // Null means no account has been stored yet, and also results when the read fails.
        String backupDriveAccount = null;
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            backupDriveAccount = backupSettingsPref.getString(BACKUP_DRIVE_ACCOUNT, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //return destination account for backup from shared preference
        return backupDriveAccount;
    }

    public static String getBackupOver(Context context) {
        // The two fallbacks differ here. An unset key returns "WIFI_OR_CELLULAR", while a failed
        // read returns this empty string.
        String backupOver = "";
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            backupOver = backupSettingsPref.getString(BACKUP_OVER, "WIFI_OR_CELLULAR");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //return network type used for backup from shared preference
        return backupOver;
    }

    public static String getBackupStatus(Context context) {
        // Null when no status has ever been written, so callers cannot tell that case from a
        // failed read.
        String status = null;
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            status = backupSettingsPref.getString(BACKUP_STATUS, null);// get the backup status from shared preference
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    public static Boolean getIsBackupEnable(Context context) {
        // Both fallbacks are false, so the boxed result is never null even though the return type
        // is Boolean.
        Boolean value = false;
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            value = backupSettingsPref.getBoolean(IS_BACKUP_ENABLE, false);// check backup is enabled from shared preferences
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getLastAutoBackupDate(Context context) {
        // Reads AUTO_BACKUP_DATE, which is not the key behind getLastBackupDateTime, so the two
        // can hold different dates.
        String value = null;
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            value = backupSettingsPref.getString(AUTO_BACKUP_DATE, null);// check last backup done on auto backup mode
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getLastBackupDateTime(Context context) {
        String value = null;
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            value = backupSettingsPref.getString(LAST_BACKUP_DATETIME, null);// get the datetime of last backup
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getLastSyncDateTime(Context context) {
        String value = null;
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            value = backupSettingsPref.getString(LAST_SYNC_DATETIME, null);// get the datetime of last sync
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getTakeBackupRepeat(Context context) {
        // An unset key gives "NEVER" from getString. This empty string is returned only when the
        // read throws.
        String repeat = "";
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            repeat = backupSettingsPref.getString(AUTO_BACKUP_REPEAT, "NEVER");// get the repeat mode to take backup from shared preference
        } catch (Exception e) {
            e.printStackTrace();
        }
        return repeat;
    }

    // set backup
    public static void setBackupAutoSyncDate(Context context, String value) {
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // SharedPreferences treats putString with a null value like remove, so passing null
            // makes the getter fall back to its default.
            backupSettingsPref.edit().putString(BACKUP_AUTO_SYNC, value).apply();// set the auto sync date
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBackupDriveAccount(Context context, String account) {
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // Overwrites any stored account. A null account removes the key, and
            // getBackupDriveAccount then returns null.
            backupSettingsPref.edit().putString(BACKUP_DRIVE_ACCOUNT, account).apply();// set the account to take backup
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBackupOver(Context context, String over) {
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // The value is stored as given, so it is not checked against "WIFI_OR_CELLULAR" or any
            // other choice.
            backupSettingsPref.edit().putString(BACKUP_OVER, over).apply();// set the network type for backup
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBackupStatus(Context context, String status) {
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            backupSettingsPref.edit().putString(BACKUP_STATUS, status).apply();// set the backup status
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setIsBackupEnable(Context context, Boolean value) {
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // putBoolean unboxes value, so a null argument throws inside the try and the stored
            // flag is left unchanged.
            backupSettingsPref.edit().putBoolean(IS_BACKUP_ENABLE, value).apply();// backup enable or not
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLastAutoBackupDate(Context context, String value) {
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // Writes AUTO_BACKUP_DATE, the key read by getLastAutoBackupDate.
            backupSettingsPref.edit().putString(AUTO_BACKUP_DATE, value).apply();// set the date of last auto backup
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLastBackupDateTime(Context context, String dateTime) {
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // Only LAST_BACKUP_DATETIME changes. The sync time is set separately through
            // setLastSyncDateTime.
            backupSettingsPref.edit().putString(LAST_BACKUP_DATETIME, dateTime).apply();// set the datetime of last backup to drive
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLastSyncDateTime(Context context, String dateTime) {
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            backupSettingsPref.edit().putString(LAST_SYNC_DATETIME, dateTime).apply();// set the datetime of last sync to drive
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setTakeBackupRepeat(Context context, String value) {
        SharedPreferences backupSettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // The string is stored as given. getTakeBackupRepeat returns "NEVER" only while the
            // key is unset.
            backupSettingsPref.edit().putString(AUTO_BACKUP_REPEAT, value).apply();// set the type of repeated backup
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
