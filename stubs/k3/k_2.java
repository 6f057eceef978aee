// Stand-in: obfuscated Play in-app update type (com.google.android.play.core.appupdate): the update service holder.
package k3;

import com.google.android.play.core.appupdate.AppUpdateManager;

import J1.Q_2;
import l3.n_2;

public class k_2 {
    public static final Q_2 e = new Q_2("AppUpdateService", 0);
    public final AppUpdateManager manager;
    /** the service connection (always present: the real manager reports its own errors) */
    public final n_2 a = new n_2();

    public k_2(AppUpdateManager manager) {
        this.manager = manager;
    }
}
