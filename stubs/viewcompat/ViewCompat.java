// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package viewcompat;

import android.view.View;

import java.util.WeakHashMap;

public class ViewCompat {
    public static WeakHashMap tags;

    public static ViewPropertyAnimatorCompat animate(View view) {
        return new ViewPropertyAnimatorCompat();
    }
}
