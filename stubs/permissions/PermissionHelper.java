// Stand-in: androidx.core.content.ContextCompat.checkSelfPermission under an invented name; delegates to it.
package permissions;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
