// Stand-in: android.support.v4.media.CommonHelpers (a shrinker-merged helper under a support package name; absent from
// the served support-v4 r7 jar). Plain behaviour: save a preference string; compare a title with a string resource.
package android.support.v4.media;

import android.content.Context;
import android.content.SharedPreferences;

public final class CommonHelpers {
    private CommonHelpers() {
    }

    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Whether text equals the string resource, ignoring case (the header-title test the list adapters use). */
    public static boolean matchesString(Context context, int resId, String text) {
        return context.getResources().getString(resId).equalsIgnoreCase(text);
    }
}
