// Stand-in: obfuscated androidx.core.os.ConfigurationCompat (API 24 locales).
package N;

import android.content.res.Configuration;
import android.os.LocaleList;

public class LocaleApi24 {
    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }
}
