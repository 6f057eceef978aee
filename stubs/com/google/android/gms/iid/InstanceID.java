// Stand-in: com.google.android.gms.iid.InstanceID (play-services-iid, retired, not served).
// Registration yields no token: getToken returns "" (the caller's default); a(..) = deleteToken, a() = deleteInstanceID.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public class InstanceID {
    private static final InstanceID INSTANCE = new InstanceID();

    InstanceID() {
    }

    public static InstanceID getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        return "";
    }

    public void a(String authorizedEntity, String scope) throws IOException {
    }

    public void a() throws IOException {
    }
}
