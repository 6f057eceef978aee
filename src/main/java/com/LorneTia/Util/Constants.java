/*
 * Holds app-wide strings: the package name and title, store and social links built from them,
 * service endpoints, and backup folder and file names. It also keeps two mutable static fields
 * that all screens share for billing.
 */
package com.LorneTia.Util;

import com.purchase.inappbillingdemo.util.IabHelper;

public class Constants {

    /**
     * Several links below are built by concatenating this value, so a change here changes all of
     * them.
     */
    public static final String APP_PACKAGE_NAME = "com.LorneTia.gen";
    public static final String APP_TITLE = "To Do Reminder";

    /**
     * Both operands are final String literals, so the result is a compile-time constant inlined
     * into callers; code that uses it must be recompiled after the package name changes.
     */
    public static final String mShareAppUrlLink = "https://play.google.com/store/apps/details?id=" + APP_PACKAGE_NAME;
    public static final String mReportBugEmail = "bugreport@mail.example";

    /**
     * This is the store scheme form of the same listing as the web link above; the market URI
     * opens the store app directly.
     */
    public static final String sAppUriLink = "market://details?id=" + APP_PACKAGE_NAME;
    public static final String sAppPolicyURL = "https://policy.vendor.example/privacy_policy.html";

    public static final String sAlarmIssueFAQURL = "https://api.vendor.example/api/help";
    public static final String sTwitterURL = "https://twitter.com/example_app";
    public static final String sTwitterURI = "twitter://user?screen_name=example_app";
    public static final String sFacebookURL = "https://www.facebook.com/example.page";
    /**
     * This equals mShareAppUrlLink character for character, as both are built the same way from
     * APP_PACKAGE_NAME.
     */
    public static final String sAppGooglePlusLikeUrl = "https://play.google.com/store/apps/details?id=" + APP_PACKAGE_NAME;
    public static final String sGPlusURL = "https://www.google.com/+ExamplePage";
    public static final String siPhoneVersionURL = "https://itunes.apple.com/WebObjects/MZStore.woa/wa/viewSoftware?id=733049800&mt=8";

    /**
     * The service endpoints share one base path; sReminderTaskActionURL is that base with no
     * suffix.
     */
    public static final String sShareTaskURL = "https://api.service.example/task/share";
    public static final String sCreateProfileURL = "https://api.service.example/profile/create";
    public static final String sMyTasksURL = "https://api.service.example/task/me";
    public static final String sReminderTaskActionURL = "https://api.service.example/task";
    public static final String sSubscribeForNotificationURL = "https://api.service.example/pushnotification/subscribe/google";
    public static final String sDeepLinkId = "https://www.service.example";
    public static final String sAppsInfoWebserviceURL = "https://api.vendor.example/api/ourapps";
    public static final String sICE_Emergency_Help_URI = "market://details?id=com.ice.EmergencyHelp.gen";
    public static final String sSpeedDial_URI = "market://details?id=com.SpeedDial.OneTouch";

    /**
     * Names of the backup folder and file, used as fixed strings with no path or extension
     * attached here.
     */
    public static final String sBackupFolderName = "ToDoReminder_Backup";
    public static final String sBackupFileName = "ToDoBackup";
    public static final String sPlayStoreName = "GooglePlay";

    /**
     * Unlike the other endpoints, this one ends with a slash.
     */
    public static final String sDeleteMyAccount = "https://api.service.example/gdpr/deleteme/";

    /**
     * In-app billing helper of the older screens, made by ICommon.setupHelper; null until then or
     * after dispose. sAdsFreeStatusFB is the ads-free state of the Facebook birthday screen.
     */
    public static IabHelper mHelper = null;
    /**
     * Boxed and not final, so it is shared mutable state that starts as false; reading it unboxes,
     * which would throw if it were ever set to null.
     */
    public static Boolean sAdsFreeStatusFB = false;
}
