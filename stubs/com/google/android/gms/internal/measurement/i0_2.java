// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only): an ads-to-analytics bridge.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

public class i0_2 {
    public bridge.EventSink d;

    public static i0_2 c(Context context, String origin, String source, String name, Bundle params) {
        return new i0_2();
    }
}
