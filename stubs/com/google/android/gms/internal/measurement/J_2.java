// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only): an evaluation error.
package com.google.android.gms.internal.measurement;

public class J_2 extends Exception {
}
