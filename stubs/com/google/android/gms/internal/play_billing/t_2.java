// Stand-in: obfuscated play-billing internal: the billing logger.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public class t_2 {
    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    public static void i(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
