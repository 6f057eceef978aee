// Stand-in: shrinker-merged holder of an app preference write: the missed-reminder count.
package G3;

import android.content.Context;

import com.LorneTia.Util.PreferencesUtils.MissedReminderPref;

public class b_2 {
    /** stores the missed-reminder count (MissedReminderPref, moved here by the shrinker) */
    public static void P(Context context, int count) {
        MissedReminderPref.setCount(context, count);
    }
}
