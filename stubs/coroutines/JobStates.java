// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderUtils); compile-only, members as the callers use them.
package coroutines;


public class JobStates {
    public static Object COMPLETING_WAITING_CHILDREN;
}
