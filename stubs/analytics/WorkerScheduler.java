// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package analytics;


public class WorkerScheduler {
    public Object checkOnWorkerThread() { return null; }
    public Object post(FetchResult a0) { return null; }
}
