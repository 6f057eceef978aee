// Stand-in: obfuscated play-billing internal future machinery; only library-internal code uses it (compile-only)
package com.google.android.gms.internal.play_billing;

public class M1_2 {
}
