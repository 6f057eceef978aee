// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderUtils); compile-only, members as the callers use them.
package jvm;

import contexts.CoroutineContext;
import reflect.KClass;

public class NullChecks {
    public static Object checkParameter(String a0, CoroutineContext a1) { return null; }
    public static Object checkParameter(String a0, KClass a1) { return null; }
}
