// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only): the measurement service.
package z2;

public class l0_2 {
    public p1 a;
}
