// Stand-in: obfuscated play-billing internal future machinery; only library-internal code uses it (compile-only): a listener node.
package com.google.android.gms.internal.play_billing;

public class N0_2 {
}
