// Stand-in: obfuscated com.google.android.gms.common.GoogleApiAvailabilityLight; d is the real instance's view.
package Y1;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public class e_2 {
    public static final e_2 d = new e_2();

    /** isGooglePlayServicesAvailable(context, minApkVersion) */
    public int c(Context context, int minApkVersion) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minApkVersion);
    }
}
