// Stand-in: Play services' LifecycleCallback.getFragment(Activity) (library internal): one host per activity.
package lifecycle;

import android.app.Activity;

import java.util.WeakHashMap;

/**
 * Unlike Play services, adds no fragment to the activity, so a host never gets the activity's
 * lifecycle calls.
 */
public final class LifecycleHelper {
    private static final WeakHashMap<Activity, LifecycleHostImpl> HOSTS = new WeakHashMap<>();

    private LifecycleHelper() {
    }

    public static synchronized LifecycleHost getFragment(Activity activity) {
        LifecycleHostImpl host = HOSTS.get(activity);
        if (host == null) {
            host = new LifecycleHostImpl();
            HOSTS.put(activity, host);
        }
        return host;
    }
}
