// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package workfutures;

public class BaseFuture {
    public volatile Object value;

    public boolean cancel(boolean mayInterrupt) {
        return false;
    }
}
