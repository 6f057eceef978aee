// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package admeasure;

import analytics.AnalyticsLog;

public class SimpleLogger {
    public void log(String a0) {}
    public void logArg(String a0, Object a1) {}
    public void logArgs(Object a0, Object a1, String a2) {}
    public void logValue(String a0, Object a1) {}
    public void logValues(Object a0, Object a1, String a2) {}
}
