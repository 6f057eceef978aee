// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package compat;

import android.content.Context;
import android.content.IntentFilter;

public class ReceiverCompat {
    public static Object registerApi26(Context a0, Object a1, IntentFilter a2) { return null; }
    public static Object registerApi33(Context a0, Object a1, IntentFilter a2) { return null; }
}
