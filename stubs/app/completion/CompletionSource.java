// Stand-in: library-internal type behind a merged dispatcher of the tree (MultiTargetHandler); compile-only, members as the callers use them.
package app.completion;


public class CompletionSource {
    public Object setResult(Object a0) { return null; }
}
