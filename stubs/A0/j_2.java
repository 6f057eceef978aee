// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a statement.
package A0;

public class j_2 {
    public void a() {
    }
}
