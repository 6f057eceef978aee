// Stand-in: obfuscated androidx.core.view type: WindowInsetsCompat; wraps the real one.
package R;

import androidx.core.view.WindowInsetsCompat;

public class t0_2 {
    /** WindowInsetsCompat.CONSUMED */
    public static final t0_2 b = new t0_2(WindowInsetsCompat.CONSUMED);

    /** the insets implementation view: f(typeMask) = getInsets(typeMask) */
    public static final class Impl {
        private final WindowInsetsCompat insets;

        Impl(WindowInsetsCompat insets) {
            this.insets = insets;
        }

        public J.c_2 f(int typeMask) {
            return new J.c_2(insets.getInsets(typeMask));
        }
    }

    public final WindowInsetsCompat insets;
    public final Impl a;

    public t0_2(WindowInsetsCompat insets) {
        this.insets = insets;
        this.a = new Impl(insets);
    }
}
