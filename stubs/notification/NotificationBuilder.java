// Stand-in: NotificationCompat.Builder (see app.notification.NotificationBuilder).
package notification;

import android.content.Context;

public class NotificationBuilder extends app.notification.NotificationBuilder {
    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    public static CharSequence limitText(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    public static CharSequence formatText(CharSequence text) {
        return limitCharSequenceLength(text);
    }
}
