// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.hosting;

import android.content.Context;

public class ContextHolder {
    public ContextHolder(Context a0) {}
}
