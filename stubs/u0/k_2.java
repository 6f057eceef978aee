// Stand-in: obfuscated androidx.recyclerview type: FastScroller state; only library-internal code uses it (compile-only).
package u0;

import android.animation.ValueAnimator;

public class k_2 {
    public int A;
    public ValueAnimator z;
}
