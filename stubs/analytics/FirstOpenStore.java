// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;


public class FirstOpenStore {
    public long get() { return 0; }
    public Object set(long a0) { return null; }
}
