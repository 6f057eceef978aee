// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package analytics;


public class FetchResult {
    public Object body;
    public Object error;
    public Object source;
    public Object status;
    public FetchResult(int a0) {}
}
