// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderUtils); compile-only, members as the callers use them.
package jvm;


public class ClassRef {
    public Class getJavaClass() { return null; }
}
