// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only): consent settings.
package z2;

public class t0_2 {
    public static t0_2 f(String settings, int source) {
        return new t0_2();
    }

    public boolean i(s0_2 type) {
        return false;
    }
}
