/*
 * Runs reminder recovery as a task with a fixed trigger time: first restoreReminders, then
 * restoreState with that time. Any exception from either step is logged and turned into a
 * retryRecovery request, so a failed pass is queued for another attempt instead of being
 * propagated.
 */
package app.reminder;

import android.content.Context;
import android.util.Log;

public final class DeferredRecovery implements Runnable {
    public final Context context;
    public final long triggerTime;

    public DeferredRecovery(Context context, long triggerTime) {
        this.context = context;
        this.triggerTime = triggerTime;
    }

    @Override
    public void run() {
        Context context = this.context;
        long triggerTime = this.triggerTime;
        try {
            ReminderRecovery.restoreReminders(context);
            ReminderRecovery.restoreState(context, triggerTime);
        } catch (Exception ex) {
            Log.e("ReminderRecovery", "System event recovery deferred", ex);
            ReminderRecovery.retryRecovery(context);
        }
    }
}
