/*
 * Scroll listener whose behavior depends on the kind passed to the constructor, and whose target
 * is cast to a type that matches that kind. Kind 0 loads the next page of a SendReminderFragment's
 * logs when the last row comes into view. Any other kind treats target as a y0_2 and runs its J
 * runnable at once when the user starts a touch scroll.
 */
package app.reminder.ui2;

import android.os.Handler;
import android.widget.AbsListView;

import com.LorneTia.SendReminder.SendReminderFragment;

import o.w0_2;
import o.y0_2;

public final class ListScrollListener
implements AbsListView.OnScrollListener {
    public final int kind;
    public final Object target;

    public ListScrollListener(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    private final void onScrollIgnored(AbsListView absListView, int n, int n2, int n3) {
    }

    private final void onScrollStateIgnored(AbsListView absListView, int n) {
    }

    @Override
    public final void onScroll(AbsListView absListView, int n, int n2, int n3) {
        switch (this.kind) {
            case 0:
                // last item visible: load the next page once
                if (n + n2 == n3) {
                    SendReminderFragment fragment = (SendReminderFragment) this.target;
                    // The flag is set before loadLogs, so repeated onScroll calls while the last
                    // row stays visible don't start duplicate loads; nothing in this listener
                    // clears it.
                    if (!fragment.loading) {
                        fragment.loading = Boolean.TRUE;
                        fragment.loadLogs();
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int n) {
        switch (this.kind) {
            case 0:
                break;
            default:
                // State 1 is AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL; idle and
                // fling changes are ignored.
                if (n == 1) {
                    y0_2 popup = (y0_2) this.target;
                    // An input method mode of 2, or a missing content view, skips the runnable.
                    if (popup.R.getInputMethodMode() == 2 || popup.R.getContentView() == null) {
                        break;
                    }
                    Handler handler = popup.N;
                    w0_2 resizeRunnable = popup.J;
                    // J is removed from the handler queue before run() is called directly, so it
                    // runs now, once, and not again later from the queue.
                    handler.removeCallbacks(resizeRunnable);
                    resizeRunnable.run();
                }
                break;
        }
    }
}
