package com.LorneTia.Util;

import android.content.Context;

/**
 * Older name of the connectivity check; see NetworkUtils.
 */
public final class Connections {

    private Connections() {
    }

    public static boolean connectionAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
