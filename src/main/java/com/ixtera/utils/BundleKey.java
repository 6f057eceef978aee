/*
 * Holds the string keys for values passed in a Bundle; JSONDataHandler reads PLAY_STORE_NAME and
 * APP_TITLE from the bundle to filter the app list.
 */
package com.ixtera.utils;

public class BundleKey {
    public static String FEEDBACK_EMAIL = "FEEDBACK_EMAIL";
    public static String EMAIL_SUBJECT = "EMAIL_SUBJECT";
    public static String SHARE_MSG = "SHARE_MSG";
    public static String SHARE_APP_URL = "SHARE_APP_URL";
    public static String APP_TITLE = "APP_TITLE";
    public static String PLAY_STORE_NAME = "PLAY_STORE_NAME";
    public static String DEEP_LINK_ID = "DEEP_LINK_ID";
    public static String APP_GOOGLEPLUS_LIKEURL = "APP_GOOGLEPLUS_LIKEURL";
    public static String GPLUS_MSG = "GPLUS_MSG";

    public static String MORE_APP_API_URL = "MORE_APP_API_URL";

}
