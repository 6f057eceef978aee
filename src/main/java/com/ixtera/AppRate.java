package com.ixtera;

/**
 * App-rating state shared by the ixtera helpers: the app version sent as X-App-Version.
 */
public class AppRate {
    public static String appVersion = "";
}
