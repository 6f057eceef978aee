// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package analytics;

import logging.LogChannel;

public class AnalyticsLog {
    public LogChannel debug;
    public LogChannel error;
    public LogChannel info;
    public LogChannel verbose;
    public LogChannel warn;
    public static AppIdTag appIdTag(String a0) { return null; }
}
