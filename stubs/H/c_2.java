// Stand-in: obfuscated androidx.core.content.ContextCompat; delegates to it.
package H;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public class c_2 {
    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** startForegroundService */
    public static void e(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
