// Stand-in: obfuscated GoogleApiAvailabilityLight constants.
package Y1;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public class f_2 {
    public static final int a = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
}
