// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package foreground;

import androidx.work.ListenableWorker;
import workfutures.BaseFuture;

public class ForegroundInfoTask {
    public BaseFuture future;
    public ListenableWorker worker;
}
