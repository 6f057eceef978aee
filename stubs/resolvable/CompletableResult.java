// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package resolvable;

public interface CompletableResult {
    default boolean set(Object value) {
        return false;
    }

    default boolean setException(Throwable error) {
        return false;
    }
}
