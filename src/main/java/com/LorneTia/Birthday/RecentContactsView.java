/*
 * RecyclerView that decides once per gesture whether a drag is horizontal or vertical, and hands
 * vertical drags to its parent. On touch-down it records the start point and stops the parent from
 * intercepting. Once movement passes the touch slop, the dominant axis is fixed in isDragging and
 * isHorizontalScroll. Horizontal drags keep the parent blocked and scroll this list, while
 * vertical drags release the parent, cancel this list's own handling, and are then refused by
 * onInterceptTouchEvent and onTouchEvent.
 */
package com.LorneTia.Birthday;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class RecentContactsView extends RecyclerView {
    public float downX;
    public float downY;
    public boolean isDragging;
    public boolean isHorizontalScroll;
    public final int touchSlop;

    public RecentContactsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touch slop is the platform's minimum distance, in display-scaled pixels, that movement
        // must exceed before it counts as a drag.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setNestedScrollingEnabled(false);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean z = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN /*0*/:
                this.downX = ev.getX();
                this.downY = ev.getY();
                // Each new gesture starts with no axis decided.
                this.isDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP /*1*/:
            case MotionEvent.ACTION_CANCEL /*3*/:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE /*2*/:
                if (!this.isDragging) {
                    float dx = Math.abs(ev.getX() - this.downX);
                    float dy = Math.abs(ev.getY() - this.downY);
                    // With a slop of 8, a move of dx 12 and dy 5 passes it and counts as
                    // horizontal, while dx 3 and dy 6 stays undecided and passes straight through.
                    if (Math.max(dx, dy) > ((float) this.touchSlop)) {
                        this.isDragging = true;
                        if (dx > dy) {
                            z = true;
                        }
                        this.isHorizontalScroll = z;
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(this.isHorizontalScroll);
                        }
                        if (!this.isHorizontalScroll) {
                            // A copy of the move, turned into ACTION_CANCEL (3), ends any press or
                            // scroll the RecyclerView had begun, and the original event is
                            // consumed without reaching it.
                            MotionEvent cancelEvent = MotionEvent.obtain(ev);
                            cancelEvent.setAction(3);
                            super.dispatchTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                            return true;
                        }
                    }
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_POINTER_UP /*6*/:
                // When the first pointer lifts while others stay down and no drag is decided, the
                // start point moves to pointer index 1, so the slop is measured from the finger
                // still down.
                if (!this.isDragging && ev.getActionIndex() == 0 && ev.getPointerCount() > 1) {
                    this.downX = ev.getX(1);
                    this.downY = ev.getY(1);
                    break;
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Only moves in a gesture already decided as vertical take the false branch; every other
        // event gets the default RecyclerView handling.
        if (e.getActionMasked() != 2 || !this.isDragging || this.isHorizontalScroll) {
            return super.onInterceptTouchEvent(e);
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() != 2 || !this.isDragging || this.isHorizontalScroll) {
            return super.onTouchEvent(e);
        }
        return false;
    }
}
