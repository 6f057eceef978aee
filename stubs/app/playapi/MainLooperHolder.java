// Stand-in: library-internal type behind a merged dispatcher of the tree (AppUtils); compile-only, members as the callers use them.
package app.playapi;

import android.os.Looper;
import compat.TagClickListener;

public class MainLooperHolder {
    public MainLooperHolder(TagClickListener a0, Looper a1) {}
}
