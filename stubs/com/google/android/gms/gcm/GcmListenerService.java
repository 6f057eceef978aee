// Stand-in: com.google.android.gms.gcm.GcmListenerService (play-services-gcm, retired, not served).
// Nothing delivers GCM messages any more; a test may call onMessageReceived directly.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
