// Stand-in: NotificationCompat.BigTextStyle (see app.notification.BigTextStyle).
package notification;

public class BigTextStyle extends app.notification.BigTextStyle {
    public BigTextStyle(int unused) {
        super(unused);
    }
}
