// Stand-in: library-internal type behind a merged dispatcher of the tree (AppUtils); compile-only, members as the callers use them.
package bundles;

import android.os.Bundle;

public class BundleHelper {
    public static Object getParcelable(Bundle a0, String a1, Object a2) { return null; }
}
