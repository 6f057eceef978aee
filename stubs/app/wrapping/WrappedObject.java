// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.wrapping;

import app.hosting.ContextHolder;

public class WrappedObject {
    public WrappedObject(ContextHolder a0) {}
    public static WrappedHandle asInterface(Object a0) { return null; }
    public static Object unwrap(WrappedHandle a0) { return null; }
}
