// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a close helper and a held dialog.
package Q0;

import android.app.Dialog;
import android.database.Cursor;

public class f_2 {
    public static Dialog i_2;

    public static void k(Cursor cursor, Throwable cause) {
        if (cursor != null) cursor.close();
    }
}
