// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only): a flag holder.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicReference;

public class E4_2 {
    public static final AtomicReference<Object> b = new AtomicReference<>();
}
