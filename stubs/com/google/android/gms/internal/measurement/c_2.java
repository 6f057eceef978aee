// Stand-in: obfuscated Google Analytics for Firebase (measurement) internal; only library-internal branches use it (compile-only): an evaluation result.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

public class c_2 {
    public d_2 a;
    public d_2 b;
    public final ArrayList c = new ArrayList();
}
