// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package analytics;

import android.os.Bundle;

public class ValueUtils {
    public Object normalizeParam(String a0, Object a1) { return null; }
    public Object putParam(Bundle a0, String a1, Object a2) { return null; }
    public void returnString(String a0, Object a1) {}
}
