// Stand-in: androidx.work.WorkManager under an invented name; the int policy is ExistingWorkPolicy
// counted from 1 (1 REPLACE, 2 KEEP, 3 APPEND, 4 APPEND_OR_REPLACE). Delegates to the real WorkManager.
package workruntime;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import work.OneTimeRequest;

public class WorkRuntime {
    public final WorkManager manager;

    private WorkRuntime(WorkManager manager) {
        this.manager = manager;
    }

    public static WorkRuntime getInstance(Context context) {
        return new WorkRuntime(WorkManager.getInstance(context));
    }

    public void enqueueUniqueWork(String name, int policy, OneTimeRequest request) {
        manager.enqueueUniqueWork(name, ExistingWorkPolicy.values()[policy - 1], request.request);
    }
}
