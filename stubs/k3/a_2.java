// Stand-in: obfuscated Play in-app update type (com.google.android.play.core.appupdate): AppUpdateInfo, wrapping the real one (the update intent is the real info's own).
package k3;

import android.app.PendingIntent;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

import java.lang.reflect.Method;

public class a_2 {
    public final AppUpdateInfo info;
    /** updateAvailability */
    public final int a;
    /** installStatus */
    public final int b;
    /** the flexible-update intent, when allowed */
    public final PendingIntent c;
    /** the intent has been used */
    public boolean d;

    public a_2(AppUpdateInfo info) {
        this.info = info;
        this.a = info.updateAvailability();
        this.b = info.installStatus();
        this.c = flexibleIntent(info);
    }

    private static PendingIntent flexibleIntent(AppUpdateInfo info) {
        AppUpdateOptions options = AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE);
        if (!info.isUpdateTypeAllowed(options)) return null;
        try {
            Method intent = AppUpdateInfo.class.getDeclaredMethod("zza", AppUpdateOptions.class);
            intent.setAccessible(true);
            return (PendingIntent) intent.invoke(info, options);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
