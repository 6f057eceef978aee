package com.LorneTia.gen;

import android.content.Context;

import com.LorneTia.Util.NetworkUtils;

/**
 * Connectivity check of the older main screen (see NetworkUtils).
 */
public class ConnectionDetector {
    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
