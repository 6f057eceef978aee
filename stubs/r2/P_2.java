// Stand-in: obfuscated User Messaging Platform internal (SDK not served); consent is not required: ConsentInformation (status NOT_REQUIRED, ads may be requested).
package r2;

import l2.I0_2;

import java.util.concurrent.atomic.AtomicReference;

public class P_2 {
    public static final class FormState {
        public final AtomicReference<Object> c = new AtomicReference<>();
    }

    public final FormState c = new FormState();
    public final Object d = new Object();
    public final Object e = new Object();
    public boolean f;
    public boolean g;
    public I0_2 h;
    public b_2 b;

    /** canRequestAds: consent is not required, so ads may be requested. */
    public boolean a() {
        return true;
    }

    /** getConsentStatus: 1 = NOT_REQUIRED. */
    public int b() {
        return 1;
    }

    /** sets the retry-in-progress flag */
    public void c(boolean inProgress) {
        synchronized (e) {
            g = inProgress;
        }
    }

    /** consent info update has been called */
    public boolean d() {
        synchronized (d) {
            return f;
        }
    }

    /** retry request in progress */
    public boolean e() {
        synchronized (e) {
            return g;
        }
    }
}
