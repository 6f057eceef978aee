// Stand-in: play-services' PlatformVersion check under an invented name; plain SDK_INT test.
package platform;

import android.os.Build;

public final class ApiLevels {
    private ApiLevels() {
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
