// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a settable future.
package w;

public class SettableResultFuture {
    public boolean set(Object value) {
        return false;
    }

    public boolean setException(Throwable throwable) {
        return false;
    }

    public boolean cancel(boolean mayInterrupt) {
        return false;
    }
}
