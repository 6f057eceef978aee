/*
 * Handles a button on the task list's alarm-issue dialog. It records the acknowledgement, then
 * either shows the alarm issue for request code 5 or stores preferences that keep the prompt from
 * reappearing. The dialog is dismissed in both cases.
 */
package app.alarm.dialogs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.LorneTia.Fragments.TaskListFragment;
import com.LorneTia.Util.AppUtils;

import alarm.AlarmIssueHelper;

/**
 * Task list screen: dialog click that runs the alarm-issue action for code 5 and otherwise stops the alarm-issue prompt from showing again.
 */
public final class TaskDialogClickListener implements DialogInterface.OnClickListener {
    public final TaskListFragment fragment;
    public final int requestCode;

    public TaskDialogClickListener(TaskListFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TaskListFragment fragment = this.fragment;
        // Recorded before branching, so every click acknowledges the prompt whatever the
        // requestCode.
        AppUtils.markAcknowledged(fragment.getActivity());
        if (this.requestCode == 5) {
            AlarmIssueHelper.showAlarmIssue(fragment.getActivity());
        } else {
            SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("pref", 0).edit();
            editor.putBoolean("NeverShowAlarmIssueAgain", true);
            editor.putBoolean("AlarmIssue", false);
            // apply updates both flags in memory at once and writes them to disk in the
            // background, so the click does not block.
            editor.apply();
        }
        dialog.dismiss();
    }
}
