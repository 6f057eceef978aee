// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a pooled connection.
package m4;

public class i {
    public Object c;

    public long c() {
        return 0L;
    }

    public boolean d() {
        return false;
    }

    public boolean f() {
        return false;
    }
}
