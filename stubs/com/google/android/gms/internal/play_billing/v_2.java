// Stand-in: obfuscated play-billing internal: the empty immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public class v_2 extends AbstractList<Object> {
    public static final v_2 e = new v_2();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int size() {
        return 0;
    }
}
