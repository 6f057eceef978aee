// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): DrawerLayout's peek runnable.
package Z;

import android.view.View;

public class f_2 {
    public static final class Dragger {
        public int o;

        public boolean r(View view, int left, int top) {
            return false;
        }
    }

    public final Dragger b = new Dragger();
    public int a;
    public DrawerLayout d;
}
