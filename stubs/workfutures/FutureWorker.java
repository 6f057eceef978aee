// Stand-in: a WorkManager Worker with its result future (private in the real Worker) as Worker's own
// doWork runnable (DispatchRunnable kind 2, library internal) completes it; compile-only.
package workfutures;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public abstract class FutureWorker extends Worker {
    public final SettableResultFuture e = new SettableResultFuture();

    public FutureWorker(Context context, WorkerParameters params) {
        super(context, params);
    }
}
