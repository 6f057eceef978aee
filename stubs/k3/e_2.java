// Stand-in: obfuscated Play in-app update type (com.google.android.play.core.appupdate): AppUpdateManager; delegates to the real one from AppUpdateManagerFactory.
package k3;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import D2.r;

public class e_2 {
    /** listener registry */
    public static final class Listeners {
        private final AppUpdateManager manager;

        Listeners(AppUpdateManager manager) {
            this.manager = manager;
        }

        /** unregisterListener */
        public void b(Object listener) {
            if (listener instanceof InstallStateUpdatedListener) {
                manager.unregisterListener((InstallStateUpdatedListener) listener);
            }
        }
    }

    public final AppUpdateManager manager;
    public final Context c;
    public final k_2 a;
    public final Listeners b;

    public e_2(Context context) {
        this.c = context;
        this.manager = AppUpdateManagerFactory.create(context);
        this.a = new k_2(manager);
        this.b = new Listeners(manager);
    }

    /** getAppUpdateInfo, its result as k3.a_2 */
    public r a() {
        return new r(manager.getAppUpdateInfo().continueWith(task -> new a_2(task.getResult())));
    }

    /** registerListener */
    public void b(Object listener) {
        // A listener of any other type is ignored without error; the real registerListener only
        // accepts an InstallStateUpdatedListener.
        if (listener instanceof InstallStateUpdatedListener) {
            manager.registerListener((InstallStateUpdatedListener) listener);
        }
    }
}
