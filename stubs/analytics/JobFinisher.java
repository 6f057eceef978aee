// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package analytics;

import android.app.job.JobParameters;

public interface JobFinisher {
    void finishJob(JobParameters a0);
}
