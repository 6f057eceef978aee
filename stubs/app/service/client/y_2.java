// Stand-in: obfuscated Google Play services type on the activity-recognition path (play-services-location): argument checks.
package app.service.client;

public class y_2 {
    /** a connection-result sink; compile-only */
    public static final class Sink {
        public void a(Object result) {
        }
    }

    public final Sink i = new Sink();

    /** checkNotNull */
    public static void h(Object value) {
        if (value == null) throw new NullPointerException("PendingIntent must be specified.");
    }
}
