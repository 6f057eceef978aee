// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderTask); compile-only, members as the callers use them.
package appcompat;

import android.os.LocaleList;

public class LocaleManagerCalls {
    public static LocaleList getApplicationLocales(Object a0) { return null; }
    public static Object setApplicationLocales(Object a0, Object a1) { return null; }
}
