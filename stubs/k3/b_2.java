// Stand-in: obfuscated Play in-app update type (com.google.android.play.core.appupdate): the factory's singleton holder; also holds two preference reads the shrinker moved here.
package k3;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.LorneTia.Util.PreferencesUtils.KeepRemindPref;

public class b_2 {
    /** the app-update component singleton */
    public static f_2 a;

    /** PreferenceManager.getDefaultSharedPreferences (inlined here by the shrinker) */
    public static SharedPreferences r(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** the keep-reminding setting (KeepRemindPref, inlined here by the shrinker) */
    public static boolean t(Context context) {
        Boolean keepRemind = KeepRemindPref.getIsKeepRemind(context);
        return keepRemind == null || keepRemind;
    }
}
