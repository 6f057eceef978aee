// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a cleanup target.
package W4;

public class n_2 {
    public long a(long now) {
        return -1L;
    }
}
