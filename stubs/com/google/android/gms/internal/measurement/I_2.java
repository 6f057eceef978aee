// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only): a service interface.
package com.google.android.gms.internal.measurement;

public interface I_2 {
}
