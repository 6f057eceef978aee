// Stand-in: the internal state of WorkManager's ConstraintTrackingWorker (lock, constraints-unmet flag, result
// future; private in the real class) as its library branch in app.scheduling.TaskRunnable reads it; compile-only.
package workfutures;

public class ConstraintTrackingWorker {
    public final Object f = new Object();
    public boolean g;
    public SettableResultFuture h;
}
