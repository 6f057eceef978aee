// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package components;

import deferred.ProviderHandler;
import inject.CreationExtras;

public class LazyOptionalProvider {
    public static Object EMPTY;
    public Object delegate;
    public ProviderHandler pendingHandler;
}
