// Stand-in: obfuscated androidx.core.os.LocaleListCompat platform wrapper.
package N;

import android.os.LocaleList;

public class PlatformLocaleList {
    public final LocaleList list;

    public PlatformLocaleList(LocaleList list) {
        this.list = list;
    }
}
