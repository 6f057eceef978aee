/*
 * Names the keys under which settings are saved in shared preferences. A few entries are values
 * rather than keys, such as the int duration types 0 and 1. LocaleUtils reads APP_LANGUAGE from
 * the pref file. All fields are non-final statics, so an assignment anywhere changes the key for
 * every later read and write in the process.
 */
package com.LorneTia.Util;

public class PreferenceKey {

    public static String IS_TOOLTIP_SHOWN = "IS_TOOLTIP_SHOWN";
    public static String SelectedTheme = "SelectedTheme";
    /**
     * The stored key string differs from the field name. Saved data is found by the string, so the
     * field can be renamed freely, but changing the string strands existing values.
     */
    public static String SHOW_MISSED_REMINDER_GUIDE = "MISSED_REMINDER_GUIDE";
    public static String UPDATE_VIEW = "UPDATE_VIEW";
    public static String CURRENT_DATE = "CURRENT_DATE";
    public static String ALARM_ID_COUNTER = "ALARM_ID_COUNTER";
    /**
     * Another key whose string differs from its field name: it is stored as TASK_SOUND_NAME, not
     * REMINDER_SOUND_NAME.
     */
    public static  String REMINDER_SOUND_NAME = "TASK_SOUND_NAME";
    public static  String REMINDER_SOUND = "Audio";
    public static  String SOUND = "SOUND";
    public static  String VIBRATION = "VIBRATION";
    public static  String SILENT = "SILENT";
    public static String ALERT_SOUND_DURATION_TYPE = "ALERT_SOUND_DURATION_TYPE";
    public static String REPEAT_SOUND_DURATION_TIME = "REPEAT_SOUND_DURATION_TIME";
    public static int DEFAULT_SOUND_DURATION_TYPE = 0;
    public static int REPEAT_SOUND_DURATION_TYPE = 1;
    public static String SOUND_MODE_TYPE = "SoundMode";

    public static  String DEFAULT_SOUND_TYPE = "DEFAULT";
    public static  String CUSTOM_SOUND_TYPE = "CUSTOM";

    public static  String REMINDERS_ENABLED = "REMINDERS_ENABLED";

    public static  String CUSTOM_SOUND_MODE = "CustomSoundMode";
    public static  String REMINDER_SOUND_TYPE = "REMINDER_SOUND_TYPE";

    public static  String REMINDER_HEALTH_FIRST_PROMPT_SHOWN = "REMINDER_HEALTH_FIRST_PROMPT_SHOWN";
    public static  String QUICK_SUGGESTIONS_INFO_MSG_VISIBILITY = "QUICK_SUGGESTIONS_INFO_MSG_VISIBILITY";
    public static  String DATETIME_INFO_MSG_VISIBILITY = "DATETIME_INFO_MSG_VISIBILITY";

    public static  String QUICK_SUGGESTIONS_ENABLED = "QUICK_SUGGESTIONS_ENABLED";

    public static String ALARM_ISSUE_JSON_LAST_UPDATED = "ALARM_ISSUE_JSON_LAST_UPDATED";

    /***Other Settings**/
    public static  String APP_LANGUAGE = "APP_LANGUAGE";
    public static  String DUPLICATE_ALARM_ID_FIX_DONE = "DUPLICATE_ALARM_ID_FIX_DONE";
    /***Other Settings**/
    public static String BIRTHDAY_SOUND_TYPE = "BIRTHDAY_SOUND_TYPE";
    public static String BIRTHDAY_SOUND_NAME = "BIRTHDAY_SOUND_NAME";
    public static  String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";
    /**
     * Stored under notificationSound, not under the field's own name.
     */
    public static  String BIRTHDAY_SOUND = "notificationSound";



    public static  String NEVER_ASK_EXACT_ALARM_PERMISSION = "NEVER_ASK_EXACT_ALARM_PERMISSION";
    public static  String SHOW_EXACT_ALARM_PERMISSION_PROMPT = "SHOW_EXACT_ALARM_PERMISSION_PROMPT";

}
