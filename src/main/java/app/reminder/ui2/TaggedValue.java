package app.reminder.ui2;

import androidx.recyclerview.widget.RecyclerView;

import com.LorneTia.SendReminder.PendingNotificationFragment;

/**
 * Pairs an int kind with an arbitrary payload. handle ignores its argument and does nothing.
 */
public final class TaggedValue extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final Object payload;

    public TaggedValue(int n, Object object) {
        this.kind = n;
        this.payload = object;
    }

    public final void handle(int n) {
    }

    /** Kind 0 observes the pending list's adapter: its empty view follows the data. */
    @Override
    public final void onChanged() {
        if (kind == 0) ((PendingNotificationFragment) payload).updateEmptyView();
    }
}
