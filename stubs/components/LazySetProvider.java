// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package components;

import java.util.List;
import java.util.Set;

public class LazySetProvider {
    public List pendingProviders;
    public Set values;
}
