/*
 * Holds two static int codes: ALARM_MODE is 1 and NOTIFICATION_MODE is 2.
 */
package com.LorneTia.Util;

public class StatusConstant {
    public static int ALARM_MODE = 1;
    public static int NOTIFICATION_MODE = 2;
}
