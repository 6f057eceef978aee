// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only).
package Z0;

public class g_2 {
    public Object b;
}
