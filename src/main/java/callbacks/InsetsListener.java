package callbacks;

import android.view.View;

/**
 * Main screen insets (kind 8): the drawer layout gets the system bars' left, top and right insets
 * and the bottom navigation the bottom inset, each on top of its own padding; the insets are
 * consumed, as PaddingInsetsListener does.
 */
public final class InsetsListener implements R.o_2 {
    public final View bottomView;
    public final int kind;
    public final View contentView;
    private final int[] bottomPadding;
    private final int[] contentPadding;

    public InsetsListener(View bottomView, int kind, View contentView) {
        this.bottomView = bottomView;
        this.kind = kind;
        this.contentView = contentView;
        this.bottomPadding = paddingOf(bottomView);
        this.contentPadding = paddingOf(contentView);
    }

    private static int[] paddingOf(View v) {
        return v == null ? null : new int[]{v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom()};
    }

    @Override
    public final R.t0_2 m(View view, R.t0_2 insets) {
        J.c_2 bars = insets.a.f(647);
        if (contentView != null) {
            contentView.setPadding(contentPadding[0] + bars.a, contentPadding[1] + bars.b, contentPadding[2] + bars.c, contentPadding[3]);
        }
        if (bottomView != null) {
            bottomView.setPadding(bottomPadding[0], bottomPadding[1], bottomPadding[2], bottomPadding[3] + bars.d);
        }
        return R.t0_2.b;
    }
}
