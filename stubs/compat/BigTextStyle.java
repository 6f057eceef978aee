// Stand-in: NotificationCompat.BigTextStyle with the text in field mBigText; applied when the
// builder builds.
package compat;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;

public class BigTextStyle extends app.notification.BigTextStyle {
    public CharSequence mBigText;

    public BigTextStyle(int unused) {
        super(unused);
    }

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        if (mBigText != null) bigText = mBigText;
        super.apply(builder);
    }
}
