// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): an end-icon delegate.
package g3;

public class k_2 {
    public void u() {
    }
}
