// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package admeasure;

import com.google.android.gms.internal.auth.a_2;

public class MeasurementManagerProxy extends a_2 implements MeasurementManager {
}
