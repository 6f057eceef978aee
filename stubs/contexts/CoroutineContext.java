// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderUtils); compile-only, members as the callers use them.
package contexts;


public class CoroutineContext {
    public Object fold(CoroutineContext a0, Object a1) { return null; }
}
