// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only): a service proxy.
package com.google.android.gms.internal.measurement;

public class K_2 extends com.google.android.gms.internal.auth.a_2 implements I_2 {
}
