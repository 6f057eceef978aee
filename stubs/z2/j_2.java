// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only)
package z2;

public class j_2 {
    public j_2(Object value) {
    }
}
