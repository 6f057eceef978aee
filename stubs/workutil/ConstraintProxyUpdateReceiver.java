// Stand-in: WorkManager's ConstraintProxyUpdateReceiver log tag (not public in the real class) as the library
// branch of app.tasks.TaskRunnable (kind 0) uses it; compile-only.
package workutil;

public class ConstraintProxyUpdateReceiver {
    public static final String TAG = "ConstrntProxyUpdtRecvr";
}
