/*
 * Chooses the app's locale from the APP_LANGUAGE value in the pref shared preferences. es-US maps
 * to Spanish (US), de to German, any other saved code to English, and system or an absent value to
 * the device's first system locale. applyDefaultLocale only sets the JVM default Locale, while
 * applyLocale also returns a Context configured with the chosen locale. Both print and swallow any
 * exception.
 */
package com.LorneTia.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleUtils {

    private static final String LANGUAGE_SYSTEM = "system";

    private static final String LANGUAGE_GERMAN = "de";

    private static final String LANGUAGE_SPANISH_US = "es-US";

    public static void applyDefaultLocale(Context context) {
        try {
            String lang = getSavedLanguage(context);
            if (lang != null && !lang.equalsIgnoreCase(LANGUAGE_SYSTEM)) {
                Locale.setDefault(getLocale(lang));
            } else {
                Locale systemLocale = getSystemLocale();
                Locale.setDefault(systemLocale);
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    public static Context applyLocale(Context context) {

        try {
            String lang = getSavedLanguage(context);
            boolean isLocaleSet = false;
            if (lang != null && !lang.equalsIgnoreCase(LANGUAGE_SYSTEM)) {

                Locale newLocale = getLocale(lang);
                isLocaleSet = true;

                Locale.setDefault(newLocale);
                // Works on a copy, so the passed Context's configuration is untouched; only the
                // returned Context loads resources in the new locale, so callers must use the
                // return value.
                Configuration res = new Configuration(context.getResources().getConfiguration());
                res.setLocale(newLocale);
                context = context.createConfigurationContext(res);
            }

            if (!isLocaleSet) {
                Locale systemLocale = getSystemLocale();
                Locale.setDefault(systemLocale);

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return context;
    }

    private static Locale getSystemLocale() {
        Locale systemLocale;
        // API 24 introduced a locale list; older versions expose only the single locale field.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            systemLocale = Resources.getSystem()
                    .getConfiguration()
                    .getLocales()
                    .get(0);
        } else {
            systemLocale = Resources.getSystem()
                    .getConfiguration().locale;
        }
        return systemLocale;
    }

    public static Locale getLocale(String lang) {

        Locale newLocale;
        // Matching ignores case, so ES-us gives es_US, while fr falls through to English.
        if (LANGUAGE_SPANISH_US.equalsIgnoreCase(lang)) {
            newLocale = new Locale("es", "US");
        } else if (LANGUAGE_GERMAN.equalsIgnoreCase(lang)) {
            newLocale = Locale.GERMAN;
        } else {
            newLocale = Locale.ENGLISH;
        }
        return newLocale;
    }

    private static String getSavedLanguage(Context context)
    {

        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        String language = pref.getString(PreferenceKey.APP_LANGUAGE, LANGUAGE_SYSTEM);

        return language;
    }

}
