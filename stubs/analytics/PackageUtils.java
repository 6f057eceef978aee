// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;

import android.content.Context;

public class PackageUtils {
    public static String getResourcePackage(Context a0) { return null; }
}
