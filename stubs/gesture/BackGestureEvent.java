// Stand-in: library-internal type behind a merged dispatcher of the tree (AppUtils); compile-only, members as the callers use them.
package gesture;


public class BackGestureEvent {
    public BackGestureEvent(int a0, float a1, float a2, float a3, long a4) {}
}
