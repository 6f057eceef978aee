// Stand-in: obfuscated androidx.work type on the recovery path (work-runtime): its Logger.
package H0;

import android.util.Log;

public class r {
    private static final r instance = new r();

    /** Logger.get() */
    public static r d() {
        return instance;
    }

    /** warning */
    public void g(String tag, String message) {
        Log.w(tag, message);
    }
}
