// Stand-in: library-internal type behind a merged dispatcher of the tree (DelegatingHolder); compile-only, members as the callers use them.
package inject;

import locales.AppLocales;

public class CreationExtrasHolder {
    public static CreationExtras EMPTY;
}
