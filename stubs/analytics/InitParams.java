// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;

import com.google.android.gms.internal.measurement.e0_2;

public class InitParams {
    public long initTimestamp;
    public e0_2 parameters;
}
