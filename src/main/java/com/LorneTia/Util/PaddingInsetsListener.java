/*
 * Applies window insets to a view on top of padding values fixed when the listener is built, so
 * repeated inset callbacks never add up.
 */
package com.LorneTia.Util;

import R.t0_2;

import android.view.View;

/**
 * Adds the window insets to the view's initial padding and consumes them.
 */
public final class PaddingInsetsListener implements R.o_2 {
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;

    public PaddingInsetsListener(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public final t0_2 m(View view, t0_2 insets) {
        J.c_2 barInsets = insets.a.f(655);
        // With a base top padding of 16 and a top inset of 24, the top becomes 40; a later
        // callback with an inset of 0 sets it back to 16.
        view.setPadding(barInsets.a + paddingLeft, barInsets.b + paddingTop, barInsets.c + paddingRight, barInsets.d + paddingBottom);
        return t0_2.b;
    }
}
