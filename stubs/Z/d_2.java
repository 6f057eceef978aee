// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): DrawerLayout.LayoutParams.
package Z;

import android.view.ViewGroup;

public class d_2 extends ViewGroup.LayoutParams {
    public boolean c;

    public d_2(int width, int height) {
        super(width, height);
    }
}
