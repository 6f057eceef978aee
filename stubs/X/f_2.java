// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a bottom-sheet settle helper.
package X;

public class f_2 {
    public boolean g() {
        return false;
    }

    public void o(int state) {
    }
}
