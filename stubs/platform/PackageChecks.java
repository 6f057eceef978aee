// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package platform;

import android.content.Context;

public class PackageChecks {
    public static boolean isEligible(Context context) {
        return false;
    }
}
