// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only): an event.
package com.google.android.gms.internal.measurement;

import java.util.Map;

public class d_2 {
    public final String a;
    public final Object b;
    public final Map c;

    public d_2(String name, Object timestamp, Map params) {
        this.a = name;
        this.b = timestamp;
        this.c = params;
    }
}
