// Stand-in: obfuscated play-billing internal future machinery; only library-internal code uses it (compile-only): a completer's future.
package com.google.android.gms.internal.play_billing;

public class L1_2 {
    public final K1_2 b = new K1_2();

    public L1_2(J1_2 completer) {
    }
}
