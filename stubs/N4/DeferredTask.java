// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a coroutine Deferred.
package N4;

public interface DeferredTask {
    void invokeOnCompletion(Object handler);
}
