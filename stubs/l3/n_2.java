// Stand-in: obfuscated Play Core service connection: its handler (the main looper).
package l3;

import android.os.Handler;
import android.os.Looper;

public class n_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** the handler calls are posted to */
    public Handler a() {
        return handler;
    }

    /** remaining wait, compile-only */
    public long a(long now) {
        return 0L;
    }
}
