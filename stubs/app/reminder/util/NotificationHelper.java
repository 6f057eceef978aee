// Stand-in: a Google Analytics for Firebase (measurement) internal that DelegatingHolder's library branch chains through; compile-only.
package app.reminder.util;

import com.google.android.gms.internal.measurement.o_2;

public class NotificationHelper {
    public void replaceNotification(String key, o_2 value) {
    }
}
