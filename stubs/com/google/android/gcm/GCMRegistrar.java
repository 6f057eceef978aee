// Stand-in: com.google.android.gcm.GCMRegistrar (old GCM client library gcm.jar, retired, not served).
// Registration yields no token: the id stays "" and register() does nothing; the checks pass.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return "";
    }

    public static void register(Context context, String... senderIds) {
    }

    public static boolean isRegisteredOnServer(Context context) {
        return false;
    }

    public static void onDestroy(Context context) {
    }
}
