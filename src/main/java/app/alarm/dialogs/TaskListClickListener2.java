/*
 * Handles the buttons of task-list notification prompts, with the action code given at
 * construction choosing the effect. Codes 0 and 1 save a true or false notification choice. Code 2
 * opens the app's notification settings and sets GUIDE_NEVER_SHOW. Any other code hands the prompt
 * to AppUtils with the fragment's activity callback.
 */
package app.alarm.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.LorneTia.Fragments.TaskListFragment;
import com.LorneTia.Util.AppUtils;
import prefs.NotificationPrefs;

/**
 * Listener that handles task-list notification prompts.
 */
public final class TaskListClickListener2 implements DialogInterface.OnClickListener {

    public final int action;
	public final TaskListFragment fragment;
	
	public TaskListClickListener2(TaskListFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (action) {
		// Only the false choice cancels the dialog here; code 0 saves true without cancelling.
		case 1:
			NotificationPrefs.saveNotificationChoice(fragment.getActivity(), false);
			dialog.cancel();
			break;
		case 0:
			NotificationPrefs.saveNotificationChoice(fragment.getActivity(), true);
			break;
		// Although default is written before case 2, Java still matches case 2 first, so only
		// unlisted codes reach it.
		default:
			AppUtils.handleTaskListPrompt(fragment.getActivity(), fragment.activityCallback);
			break;
		case 2:
			Intent intent = new Intent();
			// Targets the system notification settings for this package, started from the
			// fragment.
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragment.getActivity().getPackageName());
			fragment.startActivity(intent);

			SharedPreferences preferences = NotificationPrefs.getPreferences(fragment.getContext());
			// A failure writing GUIDE_NEVER_SHOW is logged, so the dialog is still cancelled.
			try {
                preferences.edit().putBoolean("GUIDE_NEVER_SHOW", true).apply();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			dialog.cancel();	
			break;
		}
	}
}
