// Stand-in: NotificationCompat.Builder as the app's code uses it (fields written directly, setFlag).
// Extends the real androidx builder; the fields are handed to it in build().
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

public class NotificationBuilder extends NotificationCompat.Builder {
    public CharSequence contentTitle;
    public CharSequence contentText;
    public Integer priority;
    public String category;
    public PendingIntent contentIntent;
    public PendingIntent fullScreenIntent;
    public Integer color;
    public Boolean silent;
    public String channelId;
    public final ArrayList<NotificationCompat.Action> actions = mActions;
    /** Holds icon and vibrate; read in build(). */
    public final Notification notification = new Notification();
    private long[] initialVibrate;
    private Boolean highPriority;

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    public NotificationBuilder(Context context, Notification source) {
        super(context, source);
        notification.icon = source.icon;
        notification.vibrate = initialVibrate = source.vibrate;
        fullScreenIntent = source.fullScreenIntent;
    }

    public static CharSequence limitLength(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    public static CharSequence wrapText(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    /** Sets or clears one of the Notification.FLAG_* bits. */
    public void setFlag(int mask, boolean value) {
        // Masks other than these five are ignored here, while NotificationCompat.Builder's own
        // flag setter sets or clears any bit it is given.
        switch (mask) {
            case Notification.FLAG_ONGOING_EVENT:
                setOngoing(value);
                break;
            case Notification.FLAG_ONLY_ALERT_ONCE:
                setOnlyAlertOnce(value);
                break;
            case Notification.FLAG_AUTO_CANCEL:
                setAutoCancel(value);
                break;
            case Notification.FLAG_HIGH_PRIORITY:
                // This flag is only stored until build() passes it to setFullScreenIntent, so it
                // takes no effect before build().
                highPriority = value;
                break;
            case Notification.FLAG_LOCAL_ONLY:
                setLocalOnly(value);
                break;
            default:
                break;
        }
    }

    /** addAction with the intent before the title, as the app's code passes them. */
    public NotificationBuilder addAction(int icon, PendingIntent intent, CharSequence title) {
        addAction(icon, title, intent);
        return this;
    }

    public NotificationBuilder setSoundWithStream(android.net.Uri sound, int streamType) {
        setSound(sound, streamType);
        return this;
    }

    @Override
    public Notification build() {
        if (contentTitle != null) setContentTitle(contentTitle);
        if (contentText != null) setContentText(contentText);
        if (priority != null) setPriority(priority);
        if (category != null) setCategory(category);
        if (contentIntent != null) setContentIntent(contentIntent);
        if (color != null) setColor(color);
        if (silent != null) setSilent(silent);
        if (channelId != null) setChannelId(channelId);
        if (notification.icon != 0) setSmallIcon(notification.icon);
        if (notification.vibrate != initialVibrate) setVibrate(notification.vibrate);
        if (highPriority != null) setFullScreenIntent(fullScreenIntent, highPriority);
        return super.build();
    }
}
