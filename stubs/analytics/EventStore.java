// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable,BackgroundTask); compile-only, members as the callers use them.
package analytics;

import android.database.sqlite.SQLiteDatabase;
import java.util.List;

public class EventStore {
    public Object host;
    public List pendingTasks;
    public Object clearEvent(EventParams a0, EventBatch a1) { return null; }
    public SQLiteDatabase database() { return null; }
    public Object ensureInitialized() { return null; }
    public Object ensureReady() { return null; }
    public Object ensureWorkerThread() { return null; }
    public EventBatch findBatch(String a0) { return null; }
    public Object flush() { return null; }
    public TaskExecutor getScheduler() { return null; }
    public AnalyticsLog log() { return null; }
    public ParamUtils paramUtils() { return null; }
    public Object storeEvent(EventParams a0, EventBatch a1) { return null; }
}
