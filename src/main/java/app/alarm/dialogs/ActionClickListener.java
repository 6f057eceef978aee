/*
 * Routes a click to one of three behaviours chosen by mode. Each mode casts the untyped target and
 * extra fields to its own types. Mode 0 acts on the sound choice held by a CustomSettingFragment
 * and then dismisses the Dialog in extra. Mode 1 hides the TaskListFragment banner with the
 * Animation in extra and then branches on position. Any other mode packs the ReminderBean in extra
 * into a Bundle and asks the ReminderAdapter's callback to open screen 21. The caller must pair
 * mode with matching target and extra types, or the casts in onClick fail with ClassCastException.
 */
package app.alarm.dialogs;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentActivity;

import app.reminder.list.ReminderAdapter;
import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Fragments.CustomSettingFragment;
import com.LorneTia.Fragments.TaskListFragment;
import com.LorneTia.R;
import com.LorneTia.Util.AppUtils;
import D3.g_2;
import h.d_2;

// mode 0: sound choice in the settings, 1: task list alert banner, 2: delete button of a reminder row
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Cast according to mode: a CustomSettingFragment for 0, a TaskListFragment for 1, and a
     * ReminderAdapter otherwise. The matching extra is a Dialog, an Animation or a ReminderBean.
     */
    public final Object target;
    public final Object extra;
    /**
     * Its meaning depends on mode. In mode 0 it is forwarded to showSoundListDialog, in mode 1 it
     * is the action code tested by the inner switch, and otherwise it is stored under "Position"
     * in the delete Bundle.
     */
    public final int position;
    public final int mode;
    public ActionClickListener(int position, int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                CustomSettingFragment fragment = (CustomSettingFragment) target;
                // selectedSoundId holds the radio id that RadioGroupCheckListener stores in mode
                // 0. An id that matches neither branch only dismisses the dialog.
                if (fragment.selectedSoundId == 2131296908) {
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.showSoundListDialog(4, position);
                        }
                    });
                } else if (fragment.selectedSoundId == 2131297167) {
                    // Android 13 (TIRAMISU) replaced READ_EXTERNAL_STORAGE with READ_MEDIA_AUDIO
                    // for audio files, so the permission checked depends on the SDK level. When
                    // the permission is missing, only the request with code 0 is made and the list
                    // is not shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!fragment.activityCallback.hasPermissions(new String[]{Manifest.permission.READ_MEDIA_AUDIO})) {
                            fragment.activityCallback.requestAppPermissions(new String[]{Manifest.permission.READ_MEDIA_AUDIO}, 0);
                        } else {
                            fragment.showSoundListDialog(3, position);
                        }
                    } else {
                        if (!fragment.activityCallback.hasPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                            fragment.activityCallback.requestAppPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        } else {
                            fragment.showSoundListDialog(3, position);
                        }
                    }
                }
                ((Dialog) extra).dismiss();
                break;
            case 1:
                TaskListFragment listFragment = (TaskListFragment) target;
                Animation slideUpAnimation = (Animation) extra;
        listFragment.alertContainer.startAnimation(slideUpAnimation);
        listFragment.alertContainer.setVisibility(View.GONE);

        // position is the banner's action code. Codes 1 and 5 open the same confirm dialog. Codes
        // 3, 2 and 7 build a g_2 with a title and a message. Code 6 requests POST_NOTIFICATIONS
        // with request code 107, 9 opens screen 30, and 10 shows the developer message. Any other
        // value only hides the banner.
        switch (position) {
            case 1:
                listFragment.showConfirmDialog(position);
                break;
            case 5:
                listFragment.showConfirmDialog(position);
                break;
            case 3:
                // Sets fields d and f of the builder's c, cast to d_2, to the two strings. It then
                // registers the allow and cancel listeners through j and h and calls l. Cases 2
                // and 7 follow the same sequence.
                g_2 alarmAlertDialogBuilder = new g_2(listFragment.getActivity());
                String message1 = listFragment.getResources().getString(R.string.title_pref_schedule_exact_alarm_permission);
                d_2 alarmAlertParams = (d_2) alarmAlertDialogBuilder.c;
                alarmAlertParams.d = message1;
                alarmAlertParams.f = listFragment.getResources().getString(R.string.notice_for_permission_schedule_exact_alarm);
                alarmAlertDialogBuilder.j(listFragment.getResources().getString(R.string.alert_allow), new TaskListClickListener2(listFragment, 2));
                alarmAlertDialogBuilder.h(listFragment.getResources().getString(R.string.cancel), new DialogDismissListener(2));
                alarmAlertDialogBuilder.l();
                break;
            case 6:
                listFragment.activityCallback.requestAppPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 107);
                break;
            case 2:
                g_2 alertDialogBuilder = new g_2(listFragment.getActivity());
                String title = listFragment.getResources().getString(R.string.notice_for_restrict_reminder);
                d_2 alertParams = (d_2) alertDialogBuilder.c;
                alertParams.d = title;
                alertParams.f = listFragment.getResources().getString(R.string.notice_for_restrict_reminder_desc);
                alertDialogBuilder.j(listFragment.getResources().getString(R.string.alert_allow), new TaskListClickListener2(listFragment, 0));
                alertDialogBuilder.h(listFragment.getResources().getString(2131886485), new TaskListClickListener2(listFragment, 1));
                alertDialogBuilder.l();

                // MISSED_REMINDER_GUIDE is written as 2 after l is called. apply updates the
                // in-memory preferences at once and writes to disk later.
                SharedPreferences.Editor editor = listFragment.prefs.edit();
                editor.putInt("MISSED_REMINDER_GUIDE", 2);
                editor.apply();
                break;
            case 9:
                listFragment.activityCallback.showScreen(30, null);
                break;
            case 10:
                AppUtils.showDeveloperMessage(listFragment.getActivity(), listFragment.activityCallback);
                break;
            case 7:
                FragmentActivity activity = listFragment.getActivity();
                g_2 permissionDialogBuilder = new g_2(activity);
                String permissionTitle = activity.getResources().getString(2131886875);
                d_2 permissionParams = (d_2) permissionDialogBuilder.c;
                permissionParams.d = permissionTitle;
                permissionParams.f = activity.getResources().getString(2131886533);
                // Unlike cases 2 and 3, this uses the activity's resources and a
                // PermissionDialogClickListener in mode 1.
                permissionDialogBuilder.j(activity.getResources().getString(R.string.alert_allow), new PermissionDialogClickListener(activity, 1));
                permissionDialogBuilder.h(activity.getResources().getString(R.string.cancel), new DialogDismissListener(11));
                permissionDialogBuilder.l();
                break;
            default:
                break;
        }
        break;
    // Reached for mode 2 and for every mode other than 0 and 1.
    default:
    ReminderAdapter adapter = (ReminderAdapter) target;
    Bundle bundle = new Bundle();
                    // TYPE and MESSAGE describe the deletion. The remaining keys copy the bean's
                    // ids, advance time and repeat settings, plus the row index.
                    bundle.putString("TYPE", "DELETE_TASK");
                    bundle.putString("MESSAGE", adapter.context.getResources().getString(R.string.delete_local_task_msg));
    ReminderBean bean = (ReminderBean) extra;

                    bundle.putInt("ID", bean.id);
                    bundle.putInt("ALARM_ID", bean.alarmId);
                    bundle.putString("BEFORE_TIME", bean.advanceTime);
                    bundle.putString("REPEAT", bean.repeat);
                    bundle.putString("CUSTOM_REPEAT_TYPE", bean.customType);
                    bundle.putString("CUSTOM_REPEAT_VALUE", bean.customValue);
                    bundle.putInt("Position", position);

                    adapter.callback.showScreen(21, bundle);
                    break;
    }
    }

    /**
     * Shortcut for mode 0. It builds the same state as the four-argument constructor, with the
     * fragment as target and the dialog as extra.
     */
    public ActionClickListener(int position, Dialog dialog, CustomSettingFragment fragment) {
        this.mode = 0;
        this.target = fragment;
        this.position = position;
        this.extra = dialog;
    }

}
