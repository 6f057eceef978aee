// Stand-in: obfuscated tasks-library listener holder; only library-internal code uses it (compile-only).
package D2;

public class l_2 {
    public final Object b = new Object();
    public Object d;
}
