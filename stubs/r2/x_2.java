// Stand-in: obfuscated User Messaging Platform internal (SDK not served); consent is not required: its main-thread handler.
package r2;

import android.os.Handler;
import android.os.Looper;

public class x_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());

    /** main-thread check */
    public static void a() {
    }
}
