// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package analytics;


public class AnalyticsServiceImpl {
    public AnalyticsRunner runner;
    public Object logEvent(EventRecord a0, AppMetadata a1) { return null; }
}
