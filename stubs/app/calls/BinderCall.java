// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.calls;


public interface BinderCall {
    void accept(Object a0, Object a1);
}
