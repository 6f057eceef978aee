// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only): app metadata.
package z2;

public class j1_2 {
    public String a;
    public String N;
}
