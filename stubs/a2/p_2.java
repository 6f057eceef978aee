// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only).
package a2;

public class p_2 {
    public Z1.c_2 b;

    public void g() {
    }
}
