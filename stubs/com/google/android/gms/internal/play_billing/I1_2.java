// Stand-in: obfuscated play-billing internal future machinery; only library-internal code uses it (compile-only): the abstract future.
package com.google.android.gms.internal.play_billing;

import app.billing2.SupportUtils;

public class I1_2 {
    public static SupportUtils f;

    public static void d(K1_2 future) {
    }
}
