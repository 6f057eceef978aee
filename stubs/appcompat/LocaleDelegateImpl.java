// Stand-in: library-internal type behind a merged dispatcher of the tree (ReminderTask); compile-only, members as the callers use them.
package appcompat;

import android.content.Context;

public class LocaleDelegateImpl extends LocaleDelegate {
    public Context context;
}
