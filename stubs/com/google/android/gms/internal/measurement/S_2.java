// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only)
package com.google.android.gms.internal.measurement;

public class S_2 {
}
