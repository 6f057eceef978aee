// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only).
package J1;

public class n0_2 {
    public static final class Holder {
        public J1.q_2 a;
    }

    public final Holder a = new Holder();
}
