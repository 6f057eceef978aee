// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): set build helper.
package k2;

public class e_2 {
    public static v4.i g(v4.i set) {
        return set;
    }
}
