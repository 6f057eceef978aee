// Stand-in: obfuscated androidx.core.app.NotificationCompat.Builder as main/SuperDialog uses it
// (e/f title/text, m priority, B category, h content intent, i_2 full-screen intent, D color,
// N the notification; d = limitCharSequenceLength, g = setFlag, j = setSound(uri, stream),
// c = getExtras, b = build). Runs through the real builder (app.notification.NotificationBuilder).
package G;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class C_2 extends app.notification.NotificationBuilder {
    public CharSequence e;
    public CharSequence f;
    public Integer m;
    public String B;
    public PendingIntent h;
    public PendingIntent i_2;
    public Integer D;
    public final Notification N = notification;

    public C_2(Context context, String channelId) {
        super(context, channelId);
    }

    public static CharSequence d(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    public final void g(int mask, boolean value) {
        setFlag(mask, value);
    }

    public final void j(Uri sound, int streamType) {
        setSound(sound, streamType);
    }

    public final Bundle c() {
        return getExtras();
    }

    public final Notification b() {
        contentTitle = e;
        contentText = f;
        priority = m;
        category = B;
        contentIntent = h;
        fullScreenIntent = i_2;
        color = D;
        return build();
    }
}
