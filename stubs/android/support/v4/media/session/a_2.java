// Stand-in: shrinker-merged static holder: two app preference reads, Tasks.forResult and a list build.
package android.support.v4.media.session;

import android.content.Context;

import com.LorneTia.Util.PreferencesUtils.AutoDeleteCompletedTasksPref;
import com.LorneTia.Util.PreferencesUtils.UnAttendedReminderDurationPref;

import tasks.ResultTask;

public class a_2 {
    /** auto-delete period of completed reminders, in months (AutoDeleteCompletedTasksPref) */
    public static int p(Context context) {
        return AutoDeleteCompletedTasksPref.getCount(context);
    }

    /** minutes before an unattended reminder rings again (UnAttendedReminderDurationPref) */
    public static int q(Context context) {
        return UnAttendedReminderDurationPref.getDurationTime(context);
    }

    /** Tasks.forResult(result) */
    public static ResultTask n(Object result) {
        ResultTask task = new ResultTask();
        task.source.setResult(result);
        return task;
    }

    /** the built (read-only) list; compile-only use */
    public static v4.BuilderList e(v4.BuilderList list) {
        return list;
    }
}
