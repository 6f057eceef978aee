// Stand-in: com.google.android.gms.gcm.GcmPubSub (play-services-gcm, retired, not served); subscribing does nothing.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

public final class GcmPubSub {
    private static final GcmPubSub INSTANCE = new GcmPubSub();

    private GcmPubSub() {
    }

    /**
     * The context is ignored; all callers share one instance.
     */
    public static GcmPubSub getInstance(Context context) {
        return INSTANCE;
    }

    public void subscribe(String registrationToken, String topic, Bundle extras) {
    }
}
