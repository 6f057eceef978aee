// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderTask); compile-only, members as the callers use them.
package appcompat;

import collection.SmallSet;
import locales.AppLocales;

public class LocaleDelegate {
    public static SmallSet activeDelegates;
    public static Object frameworkSyncChecked;
    public static AppLocales requestedLocales;
}
