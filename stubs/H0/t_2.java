// Stand-in: obfuscated androidx.work type on the recovery path (work-runtime): OneTimeWorkRequest.Builder / PeriodicWorkRequest.Builder; builds the real request.
package H0;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;

import java.util.concurrent.TimeUnit;

public class t_2 extends G.Z_2 {
    public final int kind;
    public final Class<? extends ListenableWorker> worker;

    /** kind 0: one-time request, 1: periodic (c.h interval, c.i flex) */
    public t_2(int kind, Class<? extends ListenableWorker> worker) {
        this.kind = kind;
        this.worker = worker;
    }

    @Override
    public Object c() {
        if (kind == 1) {
            return new z_2(new PeriodicWorkRequest.Builder(worker, c.h, TimeUnit.MILLISECONDS,
                    c.i, TimeUnit.MILLISECONDS).build());
        }
        return new u_2(new OneTimeWorkRequest.Builder(worker).build());
    }
}
