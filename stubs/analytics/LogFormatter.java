// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;


public class LogFormatter {
    public String appId(String a0) { return null; }
    public String paramName(String a0) { return null; }
}
