// Stand-in: obfuscated androidx.core.os.LocaleListCompat; holds the real one.
package N;

import androidx.core.os.LocaleListCompat;

import java.util.Locale;

public class CompatLocaleList {
    public final LocaleListCompat localeList;

    public CompatLocaleList(PlatformLocaleList list) {
        this.localeList = LocaleListCompat.wrap(list.list);
    }

    private CompatLocaleList(LocaleListCompat list) {
        this.localeList = list;
    }

    public static CompatLocaleList forLocales(Locale... locales) {
        return new CompatLocaleList(LocaleListCompat.create(locales));
    }
}
