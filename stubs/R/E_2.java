// Stand-in: obfuscated androidx.core.view type: ViewCompat statics; delegates to ViewCompat.
package R;

import android.view.View;

import androidx.core.view.ViewCompat;

public class E_2 {
    /** setOnApplyWindowInsetsListener */
    public static void k(View view, o_2 listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener == null ? null
                : (v, insets) -> listener.m(v, new t0_2(insets)).insets);
    }
}
