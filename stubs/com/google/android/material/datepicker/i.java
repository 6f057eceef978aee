// Stand-in: obfuscated material date-picker internal; only library-internal code uses it (compile-only): the calendar fragment's fields.
package com.google.android.material.datepicker;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import u0.u_2;

public class i extends Fragment {
    /** selector mode */
    public int j;

    public u_2 L;
    public RecyclerView E;
    public Object i;
    public TextView J;

    public void s(int position) {
    }

    public void r() {
    }

    public void p(int mode) {
    }

    public void q(View view) {
    }
}
