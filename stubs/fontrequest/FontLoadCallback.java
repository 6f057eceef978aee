// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package fontrequest;

import android.graphics.Typeface;

public class FontLoadCallback {
    public Object onTypefaceReady(Typeface a0) { return null; }
}
