// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only): a proto message.
package com.google.android.gms.internal.measurement;

public class b1_2 {
    public static a1_2 B() {
        return new a1_2();
    }

    public static void y(long value, b1_2 message) {
    }

    public byte[] c() {
        return new byte[0];
    }
}
