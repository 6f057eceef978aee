// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only): storage.
package z2;

public class k_2 {
    public Object g0(String appId) {
        return null;
    }
}
