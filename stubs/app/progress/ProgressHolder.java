// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package app.progress;


public class ProgressHolder {
    public Object setResult(Object a0) { return null; }
}
