/*
 * Gathers the app's shared values in one place: int codes for fragments, dialogs, permission and
 * activity requests, status and sync strings, date patterns, periodic job windows and Drive
 * scopes, plus a few mutable static fields used as process-wide state. No logic runs here. Other
 * classes read and assign the fields directly, so non-final fields such as the screen size, the
 * Boolean flags, the current Activity, the media player and the progress dialog hold whatever any
 * caller last wrote. Some int codes reuse the same number in different groups, for example 101 and
 * 102, so a code only means something together with the place it is checked.
 */
package com.LorneTia.Util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;

/**
 * Only static members, so everything is reached as IClassConstants.NAME without an instance.
 */
public class IClassConstants {

    /**
     * Both start at 200 and keep that value until code assigns the real dimensions, so any read
     * before that sees 200.
     */
    public static int sScreenWidth = 200;
    public static int sScreenHeight = 200;
    public static String sDeviceType = "";
    /**
     * A single fixed id, so any two uses of it refer to the same notification.
     */
    public static final int sMissedTaskNotificationId = 4567;

    /**
     * These flags are boxed Boolean rather than boolean: each starts false, but if null were ever
     * assigned, testing it in an if would throw NullPointerException on unboxing.
     */
    public static Boolean FacebookLoginStatus = false;
    public static Boolean sHistoryTaskViewStatus = false;
    public static Boolean sAdsFreeStatus = false;
    /**
     * Holds the last Activity assigned to it and is null until then, so readers must check for
     * null.
     */
    public static Activity sContext = null;

    public static final int sLastItemNeedToExist = 5;

    public static final int sMissedSnoozeTimeIncrement = 10;
    public static final int sAutoSnoozeTimeIncrement = 1000;
    public static final int sInAdvanceTimeIncrement = 100;
    public static final int sCAMERA_EVENT_IMAGE = 38;
    public static final int sBROWSER_EVENT_IMAGE = 26;
    public static final String sNEVER = "NEVER";
    public static final String sMANUAL = "MANUAL";
    public static final String sAUTO = "AUTO";
    public static final String sBACKUP_OVER = "BACKUP_OVER";
    public static final String sBACKUP_GOOGLE = "BACKUP_GOOGLE";
    public static final String sWIFI  = "WIFI";
    public static final String sWIFI_OR_CELLULAR = "WIFI_OR_CELLULAR";
    public static final int sSetTemplateMsg = 37;
    public static final int sWithoutDateBirthday = 39;
    public static final int sAppRate = 49;
    public static final int sFAQFragment = 40;
    public static final int sSendReminderFragment = 41;
    public static final int sSendReminderDialog = 42;
    public static final int sSubscribeForNotifications = 43;
    public static final int sSentReminderDetailFragment = 44;
    public static final int sRecivedReminderInfoDialogFragment = 45;
    public static final int sPendingNotificationFragment = 46;
    public static final int sUserProfileFragment = 47;
    public static final String sDAILY = "DAILY";
    public static final String sWEEKLY = "WEEKLY";
    public static final String sMONTHLY = "MONTHLY";
    /**
     * Unlike the other Boolean flags here, automatic backup starts true.
     */
    public static Boolean sAutoBackup = true;
    public static final int sShareScheduledReminderInfo = 48;
    public static final int sCompleteTaskFragment = 15;
    public static final int sEditReminderFragment = 14;
    public static final int sUpdateTaskListFragment = 16;
    public static final int sTimePickerFragment = 13;
    public static final int sDatePickerFragment = 12;
    public static final int sAddNewEventFragment = 24;
    public static final int sSpecialDaysFragment = 23;
    public static final int sOpenDeleteEventDialog = 25;
    public static final int sOpenCompleteReminderDialog = 22;
    public static final int sOpenDeleteReminderDialog = 21;
    public static final int sOpenAddReminderDialog = 20;
    public static final int sUpdateMenuList = 19;
    public static final int TaskHistoryListFragment = 18;
    public static final int TaskListFragment = 17;
    public static final int sHideMenuOptionInfoMsg = 52;
    public static final int sSendWishesFragment = 27;
    public static final int sDeleteEventsFragment = 28;
    public static final int sDeleteMultipleEvents = 29;
    public static final int sCustomSettingFragment = 30;
    public static final int sMoreAppInfoFragment = 31;
    public static final int sRecentBdayListFragment=32;
    public static final int sBackUpRestoreFragment=33;
    public static final int sBackupSettingsFragment=54;
    public static final int sRefreshBackupList=34;
    public static final int sRestoreBackupList=35;
    public static final int sUpdateRestoreToolBar = 36;
    public static final int sAppTermsFragment = 53;
    public static final int sReportBugFragment = 50;
    public static final int sShareAppFragment = 51;
    public static final int sLogoutconfirmationFragment = 8;
    public static final int sDeleteTaskConfirmation = 7;
    public static final int sDeleteSpecialDayEvent = 9;

    public static Boolean paymentChk = false;
    /**
     * Starts at 0, a value none of the fragment and dialog codes above uses, so 0 matches no
     * screen.
     */
    public static int CurrentFragment = 0;
    public static final int sDeleteActiveTaskFragment = 55;

    public static final int PhoneBook_CursorLoader_ID = 10;
    public static final int READ_CONTACTS_PERMISSIONS = 101;
    public static final int WRITE_EXTERNAL_STORAGE_PERMISSIONS = 102;
    public static final int READ_CALENDAR_PERMISSIONS = 103;
    public static final int READ_CONTACT_CALENDAR_PERMISSIONS = 104;
    public static final int ACTIVITY_RECOGNITION_PERMISSIONS = 108;
    public static final int ALLOW_NOTIFICATION_PERMISSIONS = 6;
    public static final int ALLOW_FULLSCREEN_PERMISSIONS = 7;
    public static final int ALLOW_ALARM_REMINDER_PERMISSIONS = 8;
    public static final int All_APP_PERMISSIONS = 107;
    public static final int RESULT_SPEECH = 11;
    public static final int REMINDER_DESC_RESULT_SPEECH = 12;
    public static final int REQUEST_PURCHASE_ADFREE = 1001;
    public static final int REQUEST_ACCOUNT_PICKER = 1000;
    public static final int REQUEST_AUTHORIZATION = 1001;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;

    /******** Constants used when posting & fetching data**********/
    public static final int REMINDER_SENT = 0;
    /**
     * With REMINDER_SENT at 0, a failed send is -1, so a negative value is the only failure result
     * in this pair.
     */
    public static final int REMINDER_SENT_FAIL = -1;
    public static final String REMINDER_ACTIVE = "ACTIVE";
    public static final String REMINDER_DEACTIVE = "DEACTIVE";
    public static final String REMINDER_OVERDUE = "OVERDUE";
    /**
     * Mixed case, unlike the other status strings, so an exact equals against an upper-case value
     * such as SNOOZED won't match it.
     */
    public static final String REMINDER_SNOOZED = "Snoozed";

    // Periodic job windows, in seconds
    public static final int DAILY_START_TIME = 21600;
    /**
     * Each window is 200 seconds wide: daily runs from 21600 to 21800, which is six hours in;
     * weekly from 604800 to 605000, seven days; monthly from 2592000 to 2592200, thirty days.
     */
    public static final int DAILY_END_TIME = 21800;
    public static final int WEEKLY_START_TIME = 604800;
    public static final int WEEKLY_END_TIME = 605000;
    public static final int MONTHLY_START_TIME = 2592000;
    public static final int MONTHLY_END_TIME = 2592200;
    public static final String NOTE_WITHOUT_DATE = "NoteWithoutDate";
    public static final String NOTE_WITH_DATE = "NoteWithDate";

    public static final int REMINDER_RECIEVED_GCM = 1;
    public static final int REMINDER_RECIEVE_ACCEPT = 2;
    public static final int REMINDER_RECIEVE_DENIED = 3;
    public static final int REMINDER_CONFIRMATION_RECIEVED_GCM = 2;
    /**
     * Java date pattern letters: HH is the hour 0 to 23, and hh is the hour 1 to 12, which needs
     * the a marker for AM or PM to be unambiguous.
     */
    public static final String DATETIME_FORMAT = "yyyy/MM/dd HH:mm:ss";
    public static final String HR_FORMAT_12 = "hh:mm a";
    public static final String HR_FORMAT_24 = "HH:mm";
    public static final String REMINDER_ACTION_TYPE = "REMINDER_ACTION_TYPE";
    public static final String USERGUIDE_SEND_REMINDER = "https://www.youtube.com/watch?v=Xv614KM98GU";

    public static final int SEND_REMINDER_DESC_RESULT_SPEECH = 14;
    public static final int SEND_REMINDER_RESULT_SPEECH = 13;

    public static final int REMINDER_RECIEVE_PENDING = 1;

    public static final int REMINDER_ACCEPT_CONFIRMATION = 2;
    public static final int REMINDER_REJECT_CONFIRMATION = 3;
    public static final int CONTACT_REMINDER_PENDING = 1;
    public static final int CONTACT_REMINDER_ACCEPTED = 2;
    public static final int CONTACT_REMINDER_DENIED = 3;
    public static final int CONTACT_REMINDER_NO_ACTION = 4;
    public static final int CONTACT_REMINDER_RECIEVED = 4;

    public static final int BUY_PRODUCT = 101;
    public static final int CHECK_PURCHASE = 102;
    public static final int BROWSE_EMAIL_ID = 101;
    public static final int EMAIL_ID_ACTION_TYPE = 0;
    public static final int PROFILE_ID_ACTION_TYPE = 1;
    public static final int USER_ID_ACTION_TYPE = 2;

    public static final int REMINDER_HEALTH_BANNER = 10;

    public static final int DRIVE_SYNC= 2;
    public static final int DRIVE_AUTO_SYNC= 3;
    public static final int DRIVE_DELETE_FILE= 4;
    public static final int DRIVE_UPLOAD_FILE= 5;

    public static final int REQUEST_CODE_DRIVE_SIGN_IN = 110;
    /**
     * Google Drive OAuth scopes: read-only access to file metadata, and access to the files the
     * app itself creates or opens.
     */
    public static final String[] SCOPES_DRIVE = { "https://www.googleapis.com/auth/drive.metadata.readonly", "https://www.googleapis.com/auth/drive.file" };

    public static final int RESULT_EVENT_SEARCH_SPEECH = 111;

    public static final int REMINDERS_DISABLED_BANNER = 9;
    /**
     * ACTIVE and SHOW are both 1 and DEACTIVE and HIDE are both 0, so a stored number alone can't
     * show which pair it belongs to; NEVER adds 2 as a third state.
     */
    public static final int ACTIVE =1;
    public static final int DEACTIVE =0;
    public static final int HIDE =0;
    public static final int SHOW =1;
    public static final int NEVER =2;
    public static final int ENABLE_POPUP_ALERT_WINDOW = 4;
    public static final int AUTO_SNOOZE_SETTING_INFO = 2;
    public static final int SUGGEST_ALARM_DEVICE_SETTING = 5;
    //Reminder Action Type
    public static final int ADD_NEW_REMINDER=0;
    public static final int EDIT_REMINDER=1;

    public static final int SOCIAL_LOGIN_RESPONSE = 102;
    public static final int STORAGE_PERMISSIONS_FOR_LOGIN = 105;
    public static final int STORAGE_PERMISSIONS_TO_GETMYTASKS = 106;

    /**
     * Sync states are the strings 1 to 3, so compare them with equals, not ==.
     */
    public static final String FILE_SYNCED="1";
    public static final String FILE_NEED_SYNC="2";
    public static final String NEED_DOWNLOAD="3";
    public static final String SYNC="SYNC";
    public static final String DOWNLOAD="DOWNLOAD";
    public static final String FILE="FILE";
    /**
     * Generic MIME type for arbitrary binary data.
     */
    public static final String MIME_TYPE_DB = "application/octet-stream";
    public static final String DIRECTORY="DIR";
    public static final int ENABLE_POPUP_NOTIFICAITON_INFO = 3;

    public static final String UNIQUE_TAG_FOR_JOB = "UniqueTagForYourJob";
    public static MediaPlayer mMediaPlayer;

    /**
     * The leading dot makes this a hidden directory name on Android's Unix-style file system.
     */
    public static  String sImageStorageDir=".images";
    public static String UTC_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * The quoted 'Z' is a literal letter, not a zone field, so formatting writes Z without
     * converting the time to UTC; the formatter's own time zone decides the digits. These three
     * patterns are not final, so any assignment changes them for every later reader.
     */
    public static String DateFormat="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static String DateFormat4="MM/dd/yyyy hh:mm a";

    public static final int MAX_MONTH_SEND_REMINDER_LOG_INFO_FEATCH = -2;

    public static final int ALARM_ISSUE = 1;
    public static final int POLICY_UPDATE_VERSION = 100;
    /**
     * Shared dialog reference that stays null until assigned, so any path that dismisses it must
     * check for null first.
     */
    public static ProgressDialog mProgressDialog = null;


    public static final int INITIAL_DRIVE_RESTORE = 1;
}
