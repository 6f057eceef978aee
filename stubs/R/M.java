// Stand-in: obfuscated androidx.core.view type: ViewCompat statics; delegates to ViewCompat.
package R;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public class M {
    /** the view-property map ViewCompat keeps */
    public static final WeakHashMap a = new WeakHashMap();

    /** setAccessibilityHeading */
    public static void n(View view, boolean heading) {
        ViewCompat.setAccessibilityHeading(view, heading);
    }
}
