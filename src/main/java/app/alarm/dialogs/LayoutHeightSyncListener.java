/*
 * Keeps a container's minimum height equal to its first child's measured height plus its own top
 * and bottom padding, updating it after each layout pass.
 */
package app.alarm.dialogs;

import android.view.View;
import android.view.ViewGroup;

public final class LayoutHeightSyncListener implements View.OnLayoutChangeListener {
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ViewGroup content = (ViewGroup) view;
        // An empty container is left alone.
        if (content.getChildCount() != 0) {
            int childHeight = content.getChildAt(0).getMeasuredHeight();
            int minHeight = content.getPaddingTop() + childHeight;
            int targetHeight = content.getPaddingBottom() + minHeight;
            // With top padding 8, a child of 100 and bottom padding 8, the target is 116. Setting
            // the minimum height requests another layout, so skipping equal values keeps the
            // listener from triggering itself repeatedly. A target of 0 or less is never applied.
            if (targetHeight > 0 && content.getMinimumHeight() != targetHeight) {
                content.setMinimumHeight(targetHeight);
            }
        }
    }
}
