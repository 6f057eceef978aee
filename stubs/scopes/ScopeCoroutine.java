// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package scopes;

public class ScopeCoroutine {
    public Object makeCompletingOnce(Object proposedUpdate) {
        return null;
    }
}
