// Stand-in: the photo picker's SDK-extension check (SdkExtensions.getExtensionVersion(R)); plain behaviour.
package compat;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class SdkExtensionsVersion {
    private SdkExtensionsVersion() {
    }

    public static int get() {
        return Build.VERSION.SDK_INT >= 30 ? SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) : 0;
    }
}
