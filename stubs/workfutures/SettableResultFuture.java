// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package workfutures;

public class SettableResultFuture extends BaseFuture {
    public boolean set(Object result) {
        return false;
    }

    public boolean setFuture(Object future) {
        return false;
    }

    /** set */
    public boolean k(Object result) {
        return false;
    }

    /** setException */
    public boolean l(Throwable error) {
        return false;
    }
}
