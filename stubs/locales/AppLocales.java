// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderTask); compile-only, members as the callers use them.
package locales;

import java.util.List;

public class AppLocales {
    public static AppLocales EMPTY;
    public List list;
    public AppLocales(PlatformLocaleList a0) {}
}
