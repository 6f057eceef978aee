// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package executors;

import android.os.StrictMode.ThreadPolicy;

public class PriorityThreadFactory {
    public int priority;
    public ThreadPolicy threadPolicy;
}
