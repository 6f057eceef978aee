// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package remote;

public final class ErrorHandlers {
    public static final Object IGNORE = new Object();
}
