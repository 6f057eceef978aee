// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable,DelegatingHolder); compile-only, members as the callers use them.
package callbacks;


public class ActivityResultHandler {
    public Object future;
}
