// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package deferred;

import inject.ValueProvider;

public class ProviderHandler {
    public void handle(ValueProvider provider) {}
}
