/*
 * Handles a choice in a dialog list in one of two modes set by the constructor. Mode 0 saves the
 * language code picked by index, refreshes the setting text, resets the default Locale and
 * recreates the activity. Mode 1 opens screen 45 with the stored Bundle and closes the dialog.
 */
package app.alarm.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Fragments.CustomSettingFragment;
import com.LorneTia.Util.AppUtils;

import java.util.Locale;

public final class LanguageChoiceListener implements DialogInterface.OnClickListener{

    /**
     * The two constructors fill data and extra the opposite way round. Mode 1 keeps the activity
     * in data and the Bundle in extra, while mode 0 keeps the code array in data and the fragment
     * in extra.
     */
    public final Object data;
    public final Object extra;

    public final int mode;
    public LanguageChoiceListener (NavigationMainActivity activity, Bundle bundle)
    {
        this.mode = 1;
        this.data = activity;
        this.extra = bundle;
    }

    public LanguageChoiceListener (CustomSettingFragment fragment, String[] languageValues)
    {
        this.mode = 0;
        this.extra = fragment;
        this.data = languageValues;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // which is the tapped row index, so the array must line up with the dialog's
                // items. For example, which 1 with {"system", "en"} stores "en".
                final String languageAbbreviation = ((String[]) data)[which];
                final CustomSettingFragment fragment = (CustomSettingFragment) extra;
                fragment.preferences.edit().putString("APP_LANGUAGE", languageAbbreviation).apply();
                fragment.updateLanguageText();
                dialog.dismiss();

                //Update locale
                if (fragment.getActivity() != null) {
                    // Only reached while the fragment is attached; the preference was already
                    // saved above either way.
                    Context context = fragment.getActivity();
                    try {
                        // Reads APP_LANGUAGE back from the "pref" file instead of reusing
                        // languageAbbreviation. A missing key falls back to "system".
                        String language = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("APP_LANGUAGE", "system");
                        if (language != null && !language.equalsIgnoreCase("system")) {
                            Locale.setDefault(AppUtils.localeFromCode(language));
                        } else {
                            // For "system" (matched case-insensitively) or null, the first device
                            // locale is used. getLocales exists from API 24; older levels read the
                            // locale field instead.
                            Configuration configuration = Resources.getSystem().getConfiguration();
                            Locale.setDefault(Build.VERSION.SDK_INT >= 24 ? configuration.getLocales().get(0)
                                    : configuration.locale);
                        }
                    } catch (Exception e) {
                        // A failure only prints the stack trace, and recreate still runs.
                        e.printStackTrace();
                    }
                    // Recreating restarts the activity's lifecycle, so its views are built again
                    // after the Locale change.
                    fragment.getActivity().recreate();
                }
                break;
            default:
                // Taken for mode 1 and any mode other than 0.
                Bundle args = (Bundle) extra;
                ((NavigationMainActivity) data).showScreen(45, args);
                dialog.dismiss();
                break;
        }
    }
}
