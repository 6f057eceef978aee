// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package analytics;

import com.google.android.gms.internal.measurement.d1_2;
import java.util.HashMap;

public class ParamUtils {
    public Object setParamValue(d1_2 a0, Object a1) { return null; }
    public static EventRecord toEvent(Object a0) { return null; }
    public static HashMap toMap(Object a0, boolean a1) { return null; }
}
