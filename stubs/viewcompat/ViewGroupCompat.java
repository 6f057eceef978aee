// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package viewcompat;

import android.view.ViewGroup;

public class ViewGroupCompat {
    public static void suppressLayout(ViewGroup group) {
    }
}
