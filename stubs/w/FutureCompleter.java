// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a future completer.
package w;

public class FutureCompleter {
    public SettableResultFuture cancellationFuture;
    public CompleterFuture future;
    public Object tag;
}
