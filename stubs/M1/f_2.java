// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a logger.
package M1;

import android.util.Log;

public class f_2 {
    public static void h(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
