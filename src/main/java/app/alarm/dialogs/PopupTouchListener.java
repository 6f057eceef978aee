/*
 * Touch handling for two targets chosen by kind. Kind 0 hides the task list's swipe screen on any
 * touch. Other kinds manage a popup's delayed runnable: a press inside the showing popup schedules
 * hideRunnable after 250 ms, and lifting the finger cancels it, so a tap released sooner never
 * lets it run. Every path returns false, so the touched view still receives the event.
 */
package app.alarm.dialogs;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.LorneTia.Fragments.TaskListFragment;

import popup.ListPopup;

/** Touch listeners: one hides the task list swipe screen, the other posts the popup's delayed runnable on a touch-down inside the popup and cancels it on release. */
public final class PopupTouchListener implements View.OnTouchListener {public final int kind;
    public final Object target;
    public PopupTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0:
                TaskListFragment fragment = (TaskListFragment) this.target;
                fragment.hideSwipeScreen();
                return false;
            default:
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                ListPopup popup = (ListPopup) this.target;
                if (action == MotionEvent.ACTION_DOWN) {
                    PopupWindow popupWindow = popup.popupWindow;
                    // Coordinates are relative to the touched view, and the bounds start at 0,0.
                    // For a 300x400 popup, a touch at 299,399 counts, but one at 300,0 does not.
                    if (popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popup.popupWindow.getWidth() && y >= 0 && y < popup.popupWindow.getHeight()) {
                        popup.touchView.postDelayed(popup.hideRunnable, 250L);
                        return false;
                    }
                }
                if (action == MotionEvent.ACTION_UP) {
                    // removeCallbacks has no effect when nothing is pending, so every release
                    // clears any run that is still scheduled.
                    popup.touchView.removeCallbacks(popup.hideRunnable);
                    return false;
                }
                return false;
        }
    }
}
