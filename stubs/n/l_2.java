// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): MenuBuilder.
package n;

public class l_2 {
    public void w() {
    }

    public void v() {
    }
}
