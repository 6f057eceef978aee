// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package view;

import android.view.KeyEvent;
import android.view.View;

import java.util.WeakHashMap;

public class ViewCompat {
    public static WeakHashMap sViewPropertyAnimatorMap;

    public static boolean dispatchUnhandledKeyEventBeforeHierarchy(View view, KeyEvent event) {
        return false;
    }
}
