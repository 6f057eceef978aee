// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a completer's future.
package w;

public class CompleterFuture {
    public final SettableResultFuture delegate = new SettableResultFuture();

    public CompleterFuture(FutureCompleter completer) {
    }
}
