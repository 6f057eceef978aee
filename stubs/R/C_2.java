// Stand-in: obfuscated androidx.core.view type: ViewCompat statics; delegates to ViewCompat.
package R;

import android.view.View;

import androidx.core.view.ViewCompat;

public class C_2 {
    /** requestApplyInsets */
    public static void c(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
