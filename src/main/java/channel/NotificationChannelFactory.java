package channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Channels (API 26+) of the shared-reminder push notifications: the same channel the earlier FCM
 * listener created, so existing user settings for it are kept.
 */
public final class NotificationChannelFactory {
    private NotificationChannelFactory() {
    }

    public static NotificationChannel createPushChannel() {
        return new NotificationChannel("GCM_Notification_Id", "GCM_Notification", NotificationManager.IMPORTANCE_DEFAULT);
    }
}
