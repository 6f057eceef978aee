// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only).
package Q0;

import android.database.Cursor;

public class CloseableUtils {
    public static void closeFinally(Cursor cursor, Throwable cause) {
        if (cursor != null) cursor.close();
    }
}
