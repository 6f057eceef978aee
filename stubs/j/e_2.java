// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a drawable.
package j;

import android.graphics.drawable.Drawable;

public abstract class e_2 extends Drawable {
    public void a(boolean value) {
    }
}
