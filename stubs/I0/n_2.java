// Stand-in: obfuscated androidx.work type on the recovery path (work-runtime): WorkContinuationImpl for one unique periodic request; enqueues through the real WorkManager.
package I0;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.PeriodicWorkRequest;

import java.util.List;

public class n_2 {
    public final r workManager;
    public final String name;
    public final int policy;
    public final List requests;

    /** policy: ExistingWorkPolicy ordinal + 1 */
    public n_2(r workManager, String name, int policy, List requests) {
        this.workManager = workManager;
        this.name = name;
        this.policy = policy;
        this.requests = requests;
    }

    /** enqueue(): one periodic request under the unique name (KEEP keeps a running one, otherwise replaced). */
    public void F() {
        H0.z_2 request = (H0.z_2) requests.get(0);
        ExistingPeriodicWorkPolicy periodicPolicy = ExistingWorkPolicy.values()[policy - 1] == ExistingWorkPolicy.KEEP
                ? ExistingPeriodicWorkPolicy.KEEP : ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE;
        workManager.manager.enqueueUniquePeriodicWork(name, periodicPolicy, (PeriodicWorkRequest) request.request);
    }
}
