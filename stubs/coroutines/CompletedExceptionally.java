// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderUtils); compile-only, members as the callers use them.
package coroutines;


public class CompletedExceptionally {
    public Throwable cause;
    public CompletedExceptionally(Throwable a0, boolean a1) {}
}
