// Stand-in: library precondition helpers (Kotlin Intrinsics / Preconditions); plain behaviour.
package checks;

import android.text.TextUtils;

public final class Checks {
    private Checks() {
    }

    public static void checkNotNull(String name, Object value) {
        if (value == null) throw new NullPointerException(name + " must not be null");
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String requireNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }

    public static String requireText(String value) {
        return requireNotEmpty(value);
    }

    public static void requireState(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }
}
