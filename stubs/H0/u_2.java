// Stand-in: obfuscated androidx.work type on the recovery path (work-runtime): OneTimeWorkRequest (holds the real one).
package H0;

import androidx.work.WorkRequest;

public class u_2 {
    public final WorkRequest request;

    public u_2(WorkRequest request) {
        this.request = request;
    }
}
