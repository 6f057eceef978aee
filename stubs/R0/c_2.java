// Stand-in: obfuscated androidx.work type on the recovery path (work-runtime): CancelWorkRunnable by unique name; cancels through the real WorkManager.
package R0;

public class c_2 implements Runnable {
    public final I0.r workManager;
    public final String name;
    public final boolean allowReschedule;

    public c_2(I0.r workManager, String name, boolean allowReschedule) {
        this.workManager = workManager;
        this.name = name;
        this.allowReschedule = allowReschedule;
    }

    /** cancels the unique work of that name */
    @Override
    public void run() {
        workManager.manager.cancelUniqueWork(name);
    }
}
