// Stand-in: obfuscated androidx.core.app.ActivityCompat; delegates to it.
package G;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class b_2 {
    /** shouldShowRequestPermissionRationale */
    public static boolean g(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** requestPermissions */
    public static void f(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
