// Stand-in: com.google.android.gms.gcm.GoogleCloudMessaging (play-services-gcm, retired, not served); constant only.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
