// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package source;

public interface ValueSource {
    Object getValue();
}
