// Stand-in: obfuscated play-billing internal: list helpers.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class r {
    public static final p_2 b = new p_2();

    /** ImmutableList.copyOf */
    public static List n(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
