// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.dispatch;

public class DelayedAction implements Runnable {
    public DelayedAction(Object handler, Object next, Object item, Object menu, int kind, boolean flag) {
    }

    @Override
    public void run() {
    }
}
