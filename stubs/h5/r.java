// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a buffered sink.
package h5;

public class r {
    public r(p_2 buffer) {
    }
}
