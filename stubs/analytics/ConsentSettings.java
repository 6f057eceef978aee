// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;

import android.os.Bundle;
import java.util.EnumMap;

public class ConsentSettings {
    public int source;
    public ConsentSettings(EnumMap a0, int a1) {}
    public ConsentSettings(Object a0, Object a1, int a2) {}
    public ConsentSettings(Boolean a0, Boolean a1, int a2) {}
    public static ConsentSettings fromBundle(int a0, Bundle a1) { return null; }
    public boolean hasValues() { return false; }
    public boolean isGranted(ConsentType a0) { return false; }
    public static boolean isHigherPrecedence(int a0, int a1) { return false; }
}
