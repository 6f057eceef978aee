// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package common;

import com.google.android.gms.internal.play_billing.v_2;

public class ValueHolder {
    public ValueHolder(v_2 a0, v_2 a1) {}
}
