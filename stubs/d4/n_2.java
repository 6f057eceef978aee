// Stand-in: obfuscated Firebase Messaging internal; only library-internal branches use it (compile-only): the service starter.
package d4;

import android.content.Context;

import java.util.ArrayDeque;

public class n_2 {
    private static final n_2 instance = new n_2();
    public Object a;
    public final Object d = new ArrayDeque();

    public static n_2 g() {
        return instance;
    }

    public boolean k(Context context) {
        return false;
    }
}
