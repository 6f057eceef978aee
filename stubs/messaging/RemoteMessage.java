// Stand-in: com.google.firebase.messaging.RemoteMessage as the app's inlined getData()/getNotification() reads it
// (bundle, cached data map, notification title/body); thin wrapper over the real message.
package messaging;

import android.os.Bundle;

import collection.DataMap;

public class RemoteMessage {
    public final com.google.firebase.messaging.RemoteMessage real;
    public final Bundle bundle;
    /**
     * The constructor leaves this null; Firebase's getData() instead builds its map from the
     * message bundle.
     */
    public DataMap data;

    public RemoteMessage(com.google.firebase.messaging.RemoteMessage real) {
        this.real = real;
        Bundle extras = real.toIntent().getExtras();
        this.bundle = extras != null ? extras : new Bundle();
    }

    public Notification getNotification() {
        com.google.firebase.messaging.RemoteMessage.Notification notification = real.getNotification();
        return notification == null ? null : new Notification(notification.getTitle(), notification.getBody());
    }

    public static final class Notification {
        public final String title;
        public final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }
}
