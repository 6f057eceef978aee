// Stand-in: obfuscated User Messaging Platform internal (SDK not served); consent is not required: the consent-info update request; succeeds.
package R0;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import l2.I0_2;
import r2.b_2;

public class r implements Runnable {
    public final b_2 components;
    public final Activity activity;
    public final I0_2 parameters;
    public final p3.b_2 success;
    public final p3.a_2 failure;

    public r(b_2 components, Activity activity, I0_2 parameters, p3.b_2 success, p3.a_2 failure) {
        this.components = components;
        this.activity = activity;
        this.parameters = parameters;
        this.success = success;
        this.failure = failure;
    }

    /** The consent information update: nothing is required, so it succeeds. */
    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(success::c);
    }
}
