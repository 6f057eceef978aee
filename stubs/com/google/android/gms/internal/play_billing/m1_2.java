// Stand-in: shrinker-made string concatenation helpers (outlined StringBuilder chains).
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;

public class m1_2 {
    public static String g(String prefix, int value) {
        return prefix + value;
    }

    public static String i(String a, String b) {
        return a + b;
    }

    public static String j(String a, String b, String c) {
        return a + b + c;
    }

    public static String h(String prefix, int from, int to, String middle) {
        return prefix + from + middle + to;
    }

    public static String l(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static RuntimeException f(ArrayList list, int index) {
        return new ClassCastException(String.valueOf(list.get(index)));
    }
}
