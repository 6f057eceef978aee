/*
 * Holds the outcome of one reminder UI action for a screen and lets only one request run at a
 * time. perform stamps a copied bundle with the current revision and queues a DispatchTask on
 * ReminderUiActionRunner's executor; that task posts back on the main thread, resets handled and
 * stores the result here.
 */
package app.reminder;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.LorneTia.Services.ReminderUiActions;

public class ReminderUiViewModel extends ViewModel {
    public final MutableLiveData result =
            new MutableLiveData();
    public boolean handled;

    public void perform(Context context, ReminderUiActions.Action action,
            Bundle bundle, int durationMinutes) {
        // Requests are ignored while one is in flight or after one was APPLIED, while a STALE or
        // FAILED result allows another attempt. Because setValue is used, perform must be called
        // on the main thread.
        if (handled || result.getValue() == ReminderUiActions.Result.APPLIED) {
            return;
        }
        handled = true;
        result.setValue(null);
        Context applicationContext = context.getApplicationContext();
        Bundle requestBundle = new Bundle(bundle);
        if (!requestBundle.containsKey("reminder_revision")) {
            requestBundle.putLong("reminder_revision",
                    ReminderOccurrences.getRevision(applicationContext, requestBundle.getInt("ALARM_ID")));
        }
        ReminderUiActionRunner.executor.execute(
                new DispatchTask(this, applicationContext, action, requestBundle, durationMinutes));
    }

}
