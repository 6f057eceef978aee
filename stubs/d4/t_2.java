// Stand-in: obfuscated Firebase Messaging internal; only library-internal branches use it (compile-only): the topics store.
package d4;

import android.content.SharedPreferences;

import java.lang.ref.Reference;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class t_2 {
    public static Reference d;

    public t_2(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
    }

    public void b() {
    }
}
