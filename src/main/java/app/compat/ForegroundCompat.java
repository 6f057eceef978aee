package app.compat;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/** API 29+ start of the ongoing notification (id 12) with the service types the manifest declares. */
public final class ForegroundCompat {
    private ForegroundCompat() {
    }

    public static void startForegroundCompat(Service service, Notification notification) {
        service.startForeground(12, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
    }
}
