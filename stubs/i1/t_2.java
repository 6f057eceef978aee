// Stand-in: obfuscated Play Billing type (com.android.billingclient.api): an internal request; only library-internal code uses it (compile-only).
package i1;

public class t_2 {
    public static final class Logger {
        public void u(int state) {
        }

        public void t(int reason, int operation, f_2 result) {
        }
    }

    public final Logger e = new Logger();
    public int d;

    public void d(f_2 result) {
    }
}
