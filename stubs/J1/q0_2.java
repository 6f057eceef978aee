// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only).
package J1;

public class q0_2 {
    public l2.J_2 a;
}
