package layout;

import android.view.View;

import com.LorneTia.Fragments.NavFragmentDrawer;

/** Kind 1: when the drawer layout's width changes, the drawer width is computed again from it. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft) {
            ((NavFragmentDrawer) target).updateDrawerWidth(right - left);
        }
    }
}
