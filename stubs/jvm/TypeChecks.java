// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderUtils); compile-only, members as the callers use them.
package jvm;

import functions.Function2;

public class TypeChecks {
    public static Object checkFunctionArity(int a0, Function2 a1) { return null; }
}
