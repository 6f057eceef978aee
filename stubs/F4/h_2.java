// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a null check.
package F4;

public class h_2 {
    public static void d(String name, Object value) {
    }
}
