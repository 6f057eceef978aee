// Stand-in: obfuscated User Messaging Platform internal (SDK not served); consent is not required: the consent form loader (no form).
package r2;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class l_2 {
    /** the loaded form: none, as no form is ever required */
    public final AtomicReference<Object> d = new AtomicReference<>();
    public final Executor b = Runnable::run;

    /** loads a form: nothing to load */
    public void a() {
    }
}
