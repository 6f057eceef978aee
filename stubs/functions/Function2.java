// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderUtils); compile-only, members as the callers use them.
package functions;

import scopes.ScopeCoroutine;

public class Function2 {
    public Object invoke(ScopeCoroutine a0, ScopeCoroutine a1) { return null; }
}
