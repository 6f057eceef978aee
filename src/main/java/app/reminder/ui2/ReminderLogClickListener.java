/*
 * Click listener for a reminder log row. It passes the row's view holder and its log bean to the
 * adapter's static toggleOptionLayout. Both kind branches make that same call, so kind does not
 * change the result. The holder and bean are fixed when the listener is built.
 */
package app.reminder.ui2;

import android.view.View;

import com.LorneTia.Beans.SendReminderLogBean;

/**
 * Hands a clicked reminder log row to the adapter.
 */
public final class ReminderLogClickListener implements View.OnClickListener {

    public final int kind;
    public final SendReminderAdapter presenter;
    public final ReminderViewHolder holder;
    public final SendReminderLogBean log;

    public ReminderLogClickListener(SendReminderAdapter presenter, ReminderViewHolder holder,
                                      SendReminderLogBean log, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.holder = holder;
        this.log = log;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                SendReminderAdapter.toggleOptionLayout(holder, log);
                break;
            }
            default: {
                SendReminderAdapter.toggleOptionLayout(holder, log);
                break;
            }
        }
    }
}
