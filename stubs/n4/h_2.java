// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): closeQuietly.
package n4;

public class h_2 {
    public static void d(Object closeable) {
    }
}
