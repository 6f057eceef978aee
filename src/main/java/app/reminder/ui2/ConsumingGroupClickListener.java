/*
 * Consumes every group click on an expandable list by returning true, so tapping a group header
 * never expands or collapses it.
 */
package app.reminder.ui2;

import android.view.View;
import android.widget.ExpandableListView;

public final class ConsumingGroupClickListener
implements ExpandableListView.OnGroupClickListener {
    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int n, long l) {
        return true;
    }
}
