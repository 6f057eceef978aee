// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only).
package J1;

public class p0_2 {
    public q_2 a;
}
