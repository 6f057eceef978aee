// Stand-in: WorkManager's constraint proxy receivers (package-private outer class in the real library) as the
// library branch of app.tasks.TaskRunnable (kind 0, the proxy-update receiver) names them; compile-only.
package workutil;

public class ConstraintProxy {
    public static class BatteryNotLowProxy {
    }

    public static class BatteryChargingProxy {
    }

    public static class StorageNotLowProxy {
    }

    public static class NetworkStateProxy {
    }
}
