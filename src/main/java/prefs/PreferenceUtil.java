package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.ViewModelStoreOwner;

import java.util.Calendar;

/**
 * Small shared helpers: writing one preference, joining strings, copying a date/time field from a
 * bundle into a Calendar, and showing a toast. Several callers know the same helper under
 * another name; those names delegate.
 */
public final class PreferenceUtil {

    private PreferenceUtil() {
    }

    /** Writes one string preference (apply, so the disk write is asynchronous). */
    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void setPreference(SharedPreferences prefs, String key, String value) {
        putString(prefs, key, value);
    }

    public static void setString(SharedPreferences prefs, String key, String value) {
        putString(prefs, key, value);
    }

    public static void saveString(SharedPreferences prefs, String key, String value) {
        putString(prefs, key, value);
    }

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String join(Object first, Object second) {
        return concat(first, second);
    }

    /** Appends the three parts to builder and returns its whole text. */
    public static String appendAll(StringBuilder builder, Object a, Object b, Object c) {
        return builder.append(a).append(b).append(c).toString();
    }

    /**
     * Sets calendar field to the int stored under key, then returns the int stored under nextKey
     * (for the caller to set the next field), e.g. YEAR then MONTH, or HOUR_OF_DAY then MINUTE.
     */
    public static int applyAndGetInt(Bundle bundle, String key, Calendar calendar, int field, String nextKey) {
        calendar.set(field, bundle.getInt(key));
        return bundle.getInt(nextKey);
    }

    public static int setAndGetInt(Bundle bundle, String key, Calendar calendar, int field, String nextKey) {
        return applyAndGetInt(bundle, key, calendar, field, nextKey);
    }

    public static int getIntFromBundle(Bundle bundle, String key, Calendar calendar, int field, String nextKey) {
        return applyAndGetInt(bundle, key, calendar, field, nextKey);
    }

    public static int setFieldAndGetInt(Bundle bundle, String key, Calendar calendar, int field, String nextKey) {
        return applyAndGetInt(bundle, key, calendar, field, nextKey);
    }

    /** Shows the string resource resId, read through resources, as a toast on context. */
    public static void showToast(Context context, int resId, Context resources, int duration) {
        Toast.makeText(context, resources.getResources().getString(resId), duration).show();
    }

    public static void showMessage(Context context, int resId, Context resources, int duration) {
        showToast(context, resId, resources, duration);
    }

    /** True when the host can keep view models across configuration changes. */
    public static boolean hasViewModelStore(Object host) {
        return host instanceof ViewModelStoreOwner;
    }
}
