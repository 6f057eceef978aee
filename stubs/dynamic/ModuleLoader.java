// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package dynamic;

import android.content.Context;
import factories.BinderFactory;

public class ModuleLoader {
    public static Object load(Context a0, String a1, BinderFactory a2) throws ModuleLoadException { return null; }
    public static Object logFailure(Exception a0) { return null; }
}
