// Stand-in: NotificationCompat.Builder (see app.notification.NotificationBuilder).
package compat;

import android.content.Context;

public class NotificationBuilder extends app.notification.NotificationBuilder {
    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    public static CharSequence toCharSequence(CharSequence text) {
        return limitCharSequenceLength(text);
    }
}
