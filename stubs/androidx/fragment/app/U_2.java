// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): FragmentManager back handling.
package androidx.fragment.app;

public class U_2 {
    public static final class Callback {
        public boolean b;
    }

    public static final class Dispatcher {
        public Dispatcher b() {
            return this;
        }

        public void a() {
        }
    }

    public final Callback h = new Callback();
    public final Dispatcher g = new Dispatcher();

    public boolean x(boolean force) {
        return false;
    }

    public boolean M() {
        return false;
    }
}
