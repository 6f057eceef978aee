// Stand-in: obfuscated androidx.core.view type: OnApplyWindowInsetsListener.
package R;

import android.view.View;

public interface o_2 {
    /** onApplyWindowInsets */
    t0_2 m(View view, t0_2 insets);
}
