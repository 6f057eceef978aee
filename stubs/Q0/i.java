// Stand-in: obfuscated androidx.work type on the recovery path (work-runtime): the task executor (a background thread).
package Q0;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class i {
    private final Executor executor = Executors.newSingleThreadExecutor();

    /** executeOnTaskThread */
    public void e(Runnable runnable) {
        executor.execute(runnable);
    }
}
