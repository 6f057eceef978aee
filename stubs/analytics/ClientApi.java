// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;


public class ClientApi {
    public static TaskExecutor getScheduler() { return null; }
    public static Object verifyState() { return null; }
}
