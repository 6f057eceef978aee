// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderUtils); compile-only, members as the callers use them.
package errors;


public class ThrowableUtils {
    public static Object addSuppressed(Throwable a0, Throwable a1) { return null; }
}
