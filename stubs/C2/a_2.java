// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a wake lock.
package C2;

public class a_2 {
    public final Object a = new Object();
    public String j;
    public int c;

    public boolean b() {
        return false;
    }

    public void d() {
    }

    public void e() {
    }
}
