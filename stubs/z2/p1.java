// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only): the measurement manager.
package z2;

public class p1 {
    public static final class Logs {
        public final Channel n = new Channel();
    }

    public static final class Channel {
        public void f(String message) {
        }
    }

    public static final class Identity {
        public String g() {
            return null;
        }
    }

    public k_2 c;

    public static void A(Object component) {
    }

    public void c0() {
    }

    public Object c(String appId) {
        return null;
    }

    public t0_2 J(String appId) {
        return new t0_2();
    }

    public Logs d() {
        return new Logs();
    }

    public Identity h(j1_2 app) {
        return new Identity();
    }
}
