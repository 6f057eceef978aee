// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package analytics;

import java.net.HttpURLConnection;

public class NetworkFetcher {
    public Object host;
    public static byte[] readResponse(HttpURLConnection a0) { return null; }
    public WorkerScheduler scheduler() { return null; }
}
