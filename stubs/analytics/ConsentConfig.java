// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;

import android.os.Bundle;
import java.util.EnumMap;

public class ConsentConfig {
    public String serialized;
    public int source;
    public EnumMap values;
    public ConsentConfig(EnumMap a0, int a1, Object a2, Object a3) {}
    public ConsentConfig(int a0, Boolean a1, Object a2, Object a3) {}
    public ConsentConfig(int a0, Object a1, Object a2, Object a3) {}
    public static ConsentConfig fromBundle(int a0, Bundle a1) { return null; }
    public static ConsentConfig parse(String a0) { return null; }
    public static Boolean readPersonalizedAds(Bundle a0) { return null; }
}
