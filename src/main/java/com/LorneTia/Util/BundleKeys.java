/*
 * Holds string keys whose values spell out their own field names, in groups for custom repeat
 * data, push messages, reminder state, server responses and sharing.
 */
package com.LorneTia.Util;

/**
 * The fields are static but not final, so they are not compile-time constants: they cannot be used
 * as switch case labels, and any code can reassign them.
 */
public class BundleKeys {

    /**
     * The CUSTOM_ keys form one group of repeat-setting keys; reading a value needs the same key
     * object that was used to write it, and the keys compare equal by string content.
     */
    public static String CUSTOM_REPEAT_TYPE = "CUSTOM_REPEAT_TYPE";
    public static String CUSTOM_VALUE = "CUSTOM_VALUE";
    public static String CUSTOM_END_DATE = "CUSTOM_END_DATE";
    public static String CUSTOM_MULTI_TIME = "CUSTOM_MULTI_TIME";
    public static String CUSTOM_EXTRA_VALUE = "CUSTOM_EXTRA_VALUE";
    public static String PUSH_TITLE = "PUSH_TITLE";
    public static String PUSH_MESSAGE = "PUSH_MESSAGE";
    public static String CONFIRMATION_URL = "CONFIRMATION_URL";
    public static String GCM_NOTIFICATION_TYPE = "GCM_NOTIFICATION_TYPE";
    public static String FILE_NAME = "FILE_NAME";
    public static String FOLDER_NAME = "FOLDER_NAME";
    public static String IS_DUPLICATE_REMINDER = "IS_DUPLICATE_REMINDER";
    public static String OPEN_DATE_PICKER_ON_DUPLICATE = "OPEN_DATE_PICKER_ON_DUPLICATE";
    public static String NEXT_REPEAT_ALREADY_SCHEDULED = "NEXT_REPEAT_ALREADY_SCHEDULED";
    public static String RECIEVED_REMINDER_TYPE = "RECIEVED_REMINDER_TYPE";
    public static String IS_REMINDER_RECIEVED_BY_EMAIL = "IS_REMINDER_RECIEVED_BY_EMAIL";

    /**
     * Three keys in one set, presumably for a success flag, a result and a code from one response.
     */
    public static String RESPONSE_IS_SUCCESSFULL = "RESPONSE_IS_SUCCESSFULL";
    public static String RESPONSE_RESULT = "RESPONSE_RESULT";
    public static String RESPONSE_CODE = "RESPONSE_CODE";

    /**
     * Keys for editing a missed occurrence and for passing a shared reminder and its receiver ids.
     */
    public static String MISSED_OCCURRENCE_EDIT = "MISSED_OCCURRENCE_EDIT";
    public static String SHARE_REMINDER_OBJ = "SHARE_REMINDER_OBJ";
    public static String RECIEVER_ID_JSON = "RECIEVER_ID_JSON";
    public static String RECIEVER_ID = "RECIEVER_ID";
    /**
     * Push message extras of the older GCM listener: the event type and the received task.
     */
    public static String EVENT_TYPE_KEY = "EVENT_TYPE_KEY";
    public static String TASK_KEY = "TASK_KEY";
}
