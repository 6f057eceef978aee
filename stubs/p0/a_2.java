// Stand-in: obfuscated preference helper inlined by the shrinker: stores one string value.
package p0;

import android.content.SharedPreferences;

public class a_2 {
    public static void r(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
