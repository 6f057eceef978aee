// Stand-in: obfuscated play-billing internal future machinery; only library-internal code uses it (compile-only): a completer.
package com.google.android.gms.internal.play_billing;

public class J1_2 {
    public Object a;
    public L1_2 b;
    public M1_2 c;
}
