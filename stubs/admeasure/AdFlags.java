// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package admeasure;

import android.content.Context;

public class AdFlags {
    public static AdFlag denyStorage;
    public static AdFlag measurementEnabled;
    public static AdFlag skipMeasurement;
    public static Object init(Context a0) { return null; }
}
