// Stand-in: obfuscated androidx.work type on the recovery path (work-runtime): WorkManagerImpl; delegates to the real WorkManager.
package I0;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class r {
    public final WorkManager manager;
    /** the task executor */
    public final Q0.i d = new Q0.i();

    public r(WorkManager manager) {
        this.manager = manager;
    }

    /** WorkManager.getInstance(context) */
    public static r x0(Context context) {
        return new r(WorkManager.getInstance(context));
    }

    /** cancelAllWorkByTag */
    public void v0(String tag) {
        manager.cancelAllWorkByTag(tag);
    }

    /** enqueueUniqueWork(name, policy, request); policy is the enum's ordinal + 1. */
    public void x(String name, int policy, H0.u_2 request) {
        manager.enqueueUniqueWork(name, ExistingWorkPolicy.values()[policy - 1], (OneTimeWorkRequest) request.request);
    }
}
