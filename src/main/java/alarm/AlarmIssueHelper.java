package alarm;

import android.app.Activity;

import navigation.ActionListener;

/**
 * Opens the alarm-issue help: the FAQ screen (code 40), whose list carries the saved AlarmIssueFAQList.
 * Does nothing when the activity is gone or is not the navigation host.
 */
public final class AlarmIssueHelper {
    private AlarmIssueHelper() {
    }

    public static void showAlarmIssue(Activity activity) {
        if (activity instanceof ActionListener && !activity.isFinishing()) {
            ((ActionListener) activity).showScreen(40, null);
        }
    }
}
