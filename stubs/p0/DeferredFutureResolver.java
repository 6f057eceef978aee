// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only).
package p0;

public class DeferredFutureResolver {
}
