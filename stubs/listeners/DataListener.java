// Stand-in: library-internal type behind a merged dispatcher of the tree (DelegatingHolder); compile-only, members as the callers use them.
package listeners;

import remote.LoadError;

public interface DataListener {
    void onLoadFailed(LoadError a0);
}
