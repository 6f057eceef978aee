// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): ToolbarActionBar.
package h;

import android.view.Menu;

public class I_2 {
    public x_2 d;

    public Menu d0() {
        return null;
    }
}
