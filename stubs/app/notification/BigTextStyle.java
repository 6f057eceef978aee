// Stand-in: NotificationCompat.BigTextStyle with the text written to a field; applied when the
// builder builds.
package app.notification;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;

public class BigTextStyle extends NotificationCompat.BigTextStyle {
    public CharSequence bigText;

    public BigTextStyle(int unused) {
    }

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        if (bigText != null) bigText(bigText);
        super.apply(builder);
    }
}
