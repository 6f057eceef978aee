// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package bridge;

import java.util.concurrent.atomic.AtomicReference;

public class Wrapper {
    public AtomicReference reference;
}
