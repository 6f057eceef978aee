// Stand-in: obfuscated FragmentManager menu-provider entry; only library-internal code uses it (compile-only).
package androidx.fragment.app;

import android.view.MenuItem;

public class M {
    public static final class Provider {
        public boolean o(MenuItem item) {
            return false;
        }
    }

    public final Provider a = new Provider();
}
