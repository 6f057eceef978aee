// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package bridge;


public interface Sink {
    void submit(Object a0, Callback a1);
}
