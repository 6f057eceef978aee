// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only): consent types.
package z2;

public enum s0_2 {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
