package com.ixtera.utils;

import android.content.Context;

import com.LorneTia.Util.ReminderUtil;

/**
 * Small helpers of the ixtera screens.
 */
public class ICommonMethod {

    /** The installed version name ("0" when it cannot be read). */
    public static String AppVersion(Context context) {
        return ReminderUtil.getAppVersionName(context);
    }
}
