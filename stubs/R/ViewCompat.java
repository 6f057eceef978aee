// Stand-in: obfuscated androidx.core.view type: the ViewCompat map field, as named by library-internal code (compile-only).
package R;

import java.util.WeakHashMap;

public class ViewCompat {
    public static final WeakHashMap a = new WeakHashMap();
}
