// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only): init parameters.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class e0_2 {
    public Bundle g;
    public String e;
}
