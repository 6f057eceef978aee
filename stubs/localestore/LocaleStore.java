// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderTask); compile-only, members as the callers use them.
package localestore;

import android.content.Context;

public class LocaleStore {
    public static String readLocales(Context a0) { return null; }
}
