package app.runners;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.billing2.SupportUtils;

/**
 * Main-thread step by kind. 24: the task list's one-time "list view info" message (TYPE and
 * MESSAGE in payload), shown while the fragment is attached. Kinds 18 and 19 are result
 * deliveries of library-internal paths that this build never starts; they do nothing.
 */
public final class ListViewInfoRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;
    public final boolean flag;

    public ListViewInfoRunnable(Object target, Object payload, int kind, boolean flag) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
        this.flag = flag;
    }

    public ListViewInfoRunnable(Object target, int kind, Object payload) {
        this(target, payload, kind, false);
    }

    @Override
    public final void run() {
        if (kind == 24) {
            Fragment fragment = (Fragment) target;
            if (fragment.isAdded() && fragment.getActivity() != null) {
                SupportUtils.showMessageDialog(fragment.getActivity(), (Bundle) payload);
            }
        }
    }
}
