// Stand-in: obfuscated androidx.work type on the recovery path (work-runtime): PeriodicWorkRequest (holds the real one).
package H0;

import androidx.work.WorkRequest;

public class z_2 {
    public final WorkRequest request;

    public z_2(WorkRequest request) {
        this.request = request;
    }
}
