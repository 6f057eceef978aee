// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package analytics;


public class AnalyticsHost {
    public LogFormatter formatter;
    public AnalyticsLog log;
    public WorkerScheduler scheduler;
    public ValueUtils utils;
    public static Object requireInitialized(AnalyticsLog a0) { return null; }
    public static Object requireInitialized(WorkerScheduler a0) { return null; }
    public static Object requireNotNull(ValueUtils a0) { return null; }
}
