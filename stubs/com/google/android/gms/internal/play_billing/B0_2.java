// Stand-in: obfuscated play-billing internal future machinery; only library-internal code uses it (compile-only): a failure value.
package com.google.android.gms.internal.play_billing;

public class B0_2 {
    public final Throwable a;

    public B0_2(Throwable a) {
        this.a = a;
    }
}
