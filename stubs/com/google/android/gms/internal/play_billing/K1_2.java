// Stand-in: obfuscated play-billing internal future machinery; only library-internal code uses it (compile-only): the future's state.
package com.google.android.gms.internal.play_billing;

public class K1_2 extends I1_2 {
}
