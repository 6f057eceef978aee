// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only): a proto param builder.
package com.google.android.gms.internal.measurement;

public class d1_2 {
    public void f(String name) {
    }
}
