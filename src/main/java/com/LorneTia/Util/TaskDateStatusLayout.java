/*
 * Lays out a title and a status view side by side. It switches to a vertical stack with the status
 * below, aligned to the end, when both are visible and their natural widths plus an 8dp gap exceed
 * the width.
 */
package com.LorneTia.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class TaskDateStatusLayout extends LinearLayout {

    public TaskDateStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBaselineAligned(false);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        final View title = getChildAt(0);
        final View status = getChildAt(1);
        // Needs at least two children; the gap and the stacking apply only when both are visible.
        final boolean hasStatus = title.getVisibility() != GONE && status.getVisibility() != GONE;
        final int gap = Math.round(getResources().getDisplayMetrics().density * 8f);
        final boolean fixedWidth = View.MeasureSpec.getMode(widthSpec) != View.MeasureSpec.UNSPECIFIED;
        boolean stacked = false;
        if (hasStatus && fixedWidth) {
            // Measuring unconstrained gives each child's natural width: with 300 px available, a
            // title of 200, a status of 90 and a 16 px gap at density 2 sum to 306, so the views
            // stack.
            final int childSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            title.measure(childSpec, childSpec);
            status.measure(childSpec, childSpec);
            final int available = View.MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
            stacked = title.getMeasuredWidth() + gap + status.getMeasuredWidth() > available;
        }
        setOrientation(stacked ? VERTICAL : HORIZONTAL);

        final LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) title.getLayoutParams();
        // Side by side with a known width, the title gets width 0 and weight 1 to fill whatever
        // the status leaves.
        titleLp.width = stacked ? LinearLayout.LayoutParams.MATCH_PARENT
                : fixedWidth ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT;
        titleLp.weight = !stacked && fixedWidth ? 1f : 0f;

        final LinearLayout.LayoutParams statusLp = (LinearLayout.LayoutParams) status.getLayoutParams();
        statusLp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        statusLp.setMarginStart(hasStatus && !stacked ? gap : 0);
        statusLp.topMargin = stacked
                ? Math.round(getResources().getDisplayMetrics().density * 4f) : 0;
        // The start margin is relative, so it is resolved to left or right before super measures.
        statusLp.resolveLayoutDirection(getLayoutDirection());
        super.onMeasure(widthSpec, heightSpec);
    }
}
