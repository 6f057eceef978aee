// Stand-in: obfuscated material date-picker internal; only library-internal code uses it (compile-only): the months pager adapter.
package com.google.android.material.datepicker;

public class t_2 {
    public static final class Month {
        public String c() {
            return "";
        }
    }

    public Month f(int position) {
        return new Month();
    }
}
