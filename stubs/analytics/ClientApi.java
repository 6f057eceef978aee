// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;


public class ClientApi {
    public TaskExecutor getScheduler() { return null; }
    public Object verifyState() { return null; }
}
