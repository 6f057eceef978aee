// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only): a proto builder.
package com.google.android.gms.internal.measurement;

public class a1_2 {
    public Object b = new b1_2();

    public void c() {
    }

    public void e(d1_2 param) {
    }

    public Object a() {
        return b;
    }
}
