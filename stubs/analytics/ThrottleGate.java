// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;


public class ThrottleGate {
    public long pendingTime;
    public Object fire() { return null; }
}
