/*
 * Routes RecyclerView scroll callbacks by the kind fixed at construction. Owner and source are
 * plain Objects that are cast to the types that kind expects, so a mismatched pair fails with
 * ClassCastException on the first callback. For kind 0 only b does anything. For kind 1 both a and
 * b set the owner's J text and call s with a position taken from a visible or snapped child.
 */
package com.LorneTia.Birthday;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.IdentityHashMap;

import app.reminder.ui.ReminderListAdapter2;
import com.google.android.material.datepicker.i;
import com.google.android.material.datepicker.t_2;
import u0.F_2;
import u0.I_2;
import u0.T_2;
import u0.u_2;

/*
 * Scroll listener shared by two uses, picked by kind: 0 remembers the scroll state of a
 * nested birthday list, any other kind keeps the date picker's month header in sync.
 */
public final class DatePickerScrollListener extends I_2 {

    /**
     * Cast to ReminderListAdapter2 for kind 0 and to i for any other kind.
     */
    public final Object owner;
    public final Object source;
    public final int kind;

    public DatePickerScrollListener(Object owner, int kind, Object source) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        switch (kind) {
            case 1: {
                if (newState == 0 /* idle */) {
                    // Once scrolling stops, sync the shown month with the snapped page.

                    i _this = (i) owner;
                    u_2 mSnapHelper = _this.L;
                    if (mSnapHelper != null) {
                        LinearLayoutManager layoutManager =
                                (LinearLayoutManager) _this.E.getLayoutManager();

                        // Vertical layouts ask mSnapHelper.e and horizontal ones ask d; if the
                        // layout scrolls neither way, view is null and the month update is
                        // skipped.
                        View view = layoutManager.canScrollVertically() ?
                                u_2.c(layoutManager, mSnapHelper.e(layoutManager)) :
                                layoutManager.canScrollHorizontally() ?
                                    u_2.c(layoutManager, mSnapHelper.d(layoutManager)) :
                                    null;
                        if (view != null) {
                            T_2 holder = (T_2) _this.E.getChildViewHolder(view);
                            // Yields -1 when the view has no holder or the holder's r is null;
                            // otherwise r.F resolves the holder's position.
                            int pos = holder == null || holder.r == null ? -1 : holder.r.F(holder);
                            if (pos != -1) {
                                t_2 adapter = (t_2) source;
                                _this.i = adapter.f(pos);
                                _this.J.setText(adapter.f(pos).c());
                                _this.s(pos);
                            }
                        }
                        // Runs whenever L is set, even if no snapped view or position was found.
                        _this.r();
                    }
                }

                break;
            }

            default:
        }
    }

    @Override
    public final void b(RecyclerView r_v, int dx, int dy) {
        switch (kind) {
            case 0 /* Remember the nested list's scroll state */: {
                RecyclerBdayHolder holder = ((RecyclerBdayHolder) source);
                // Nothing is saved until a bean is bound; keys match by reference, so each scroll
                // overwrites that bean's saved state.
                if (holder.recentBday != null)
                    ((IdentityHashMap) ((ReminderListAdapter2) owner).items).put(
                            holder.recentBday, r_v.getLayoutManager().onSaveInstanceState());
                break;
            }

            default /* Date picker */: {
                i _this = (i) owner;
                int pos;
                // Scrolling toward the start uses the first visible item, otherwise the last: with
                // items 3 and 4 on screen, dx -5 gives 3 and dx 5 gives 4.
                if (dx < 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) _this.E.getLayoutManager();
                    View first = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                    pos = first == null ? -1 : F_2.H(first);
                } else {
                    pos = ((LinearLayoutManager) _this.E.getLayoutManager()).findLastVisibleItemPosition();
                }

                // With L set, i changes only when scrolling goes idle in a.
                if (_this.L == null)
                    _this.i = ((t_2) source).f(pos);

                _this.J.setText(((t_2) source).f(pos).c());
                _this.s(pos);
                break;
            }
        }
    }

}
