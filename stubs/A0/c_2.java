// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a SupportSQLiteDatabase (transactions).
package A0;

public class c_2 {
    public void b() {
    }

    public void J() {
    }

    public void i() {
    }

    public boolean F() {
        return false;
    }
}
