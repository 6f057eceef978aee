/*
 * Runs one dialog button action chosen by kind, casting target to whatever type that kind needs,
 * so kind and target must match or the cast throws. The kinds cover completing an alarm series,
 * calling AppUtils.fixAlarmIssue and clearing its flag, plain dismissals, requesting contacts
 * permission, deleting a sent reminder's rows, opening exact-alarm settings and recording a
 * never-ask choice. Any other kind applies a preset date or repeat to a reminder editor, picked by
 * the tapped item's index.
 */
package app.alarm.dialogs;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.LorneTia.Birthday.AlertDialog_fragment;
import com.LorneTia.Fragments.AlarmDialogFragment;
import com.LorneTia.Fragments.CustomSettingFragment;
import com.LorneTia.Fragments.ToDoAlertDialogFragment;
import com.LorneTia.SendReminder.SentReminderDetailFragment;
import com.LorneTia.Services.ReminderUiActions;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.main.ReminderEditorDialog;
import app.reminder.data.ReminderDatabase;
import app.reminder.ui2.AddReminderDialog;
import base.ActivityContext;

import java.util.Calendar;

/**
 * Click listener reused across dialog buttons; {@code kind} selects the action.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * Typed as Object so one class can serve fragments, an activity context and a
     * SharedPreferences instance.
     */
    public final Object target;

    public DialogActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        switch (kind) {
            case 0:
                ((AlarmDialogFragment) target)
                        .dispatchAction(ReminderUiActions.Action.COMPLETE_SERIES, 0);
                dialog.dismiss();
                break;
            case 1: {
                final CustomSettingFragment fragment = (CustomSettingFragment) target;
                AppUtils.fixAlarmIssue(fragment.getActivity());
                dialog.dismiss();

                // Writes AlarmIssue false to the private pref file; apply saves the change
                // asynchronously.
                final SharedPreferences.Editor editor =
                        fragment.getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                editor.putBoolean("AlarmIssue", false);
                editor.apply();
                break;
            }
            case 2:
                ((ToDoAlertDialogFragment) target).dismiss();
                break;
            case 3: {
                final AddReminderDialog dialogFragment = (AddReminderDialog) target;
                // Request code 101 is the value a permission result for this READ_CONTACTS request
                // carries back.
                dialogFragment.mCallbacks.requestAppPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 101);
                dialog.dismiss();
                break;
            }
            case 4: {
                final SentReminderDetailFragment fragment = (SentReminderDetailFragment) target;
                // Opens the shared database first, then deletes this task id's rows from both the
                // log and contact tables before returning to screen 41.
                ReminderDatabase.openDatabase(fragment.getActivity());

                ReminderDatabase.database.delete(
                        "SEND_REMINDER_LOG_TABLE", "task_id=" + fragment.reminder.getTask_id(), null);
                ReminderDatabase.database.delete(
                        "CONTACT_DETAIL_TABLE", "task_id=" + fragment.reminder.getTask_id(), null);

                fragment.host.showScreen(41, null);
                dialog.dismiss();
                break;
            }
            case 5:
                ((AlertDialog_fragment) target).dismissInternal(false, false);
                break;
            case 6:
                // The exact-alarm settings action exists only from API 31, so on older versions
                // the dialog is just cancelled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    final ActivityContext context = (ActivityContext) target;
                    final Uri packageUri = Uri.parse("package:" + context.getPackageName());
                    final Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, packageUri);
                    context.startActivity(intent);
                }
                dialog.cancel();
                break;
            case 7: {
                // Here target is the preferences object itself, and
                // NEVER_ASK_EXACT_ALARM_PERMISSION is set to true in it.
                final SharedPreferences.Editor editor = ((SharedPreferences) target).edit();
                editor.putBoolean("NEVER_ASK_EXACT_ALARM_PERMISSION", true);
                editor.apply();
                dialog.cancel();
                break;
            }
            default: {
                // whichButton serves as the tapped list item's index, from 0 to 10; any other
                // index does nothing.
                final ReminderEditorDialog dialogFragment = (ReminderEditorDialog) target;

                switch (whichButton) {
                    case 0:
                        // Indexes 0 and 1 set nextWeekdayAt Monday with hour 9, or Saturday with
                        // hour 10, and reset the repeat.
                        dialogFragment.setDateTime(ReminderEditorDialog.nextWeekdayAt(Calendar.MONDAY, 9));
                        dialogFragment.resetRepeat();
                        break;
                    case 1:
                        dialogFragment.setDateTime(ReminderEditorDialog.nextWeekdayAt(Calendar.SATURDAY, 10));
                        dialogFragment.resetRepeat();
                        break;
                    // Indexes 2 and 3 move the date to Monday at 9 or Friday at 18 and set a
                    // Custom Weekdays repeat with value 2 or 6.
                    case 2:
                        dialogFragment.setDateTime(ReminderEditorDialog.nextWeekdayAt(Calendar.MONDAY, 9));
                        dialogFragment.repeatOption = "Custom";
                        dialogFragment.applyRepeat("2", "Weekdays", "", "");
                        break;
                    case 3:
                        dialogFragment.setDateTime(ReminderEditorDialog.nextWeekdayAt(Calendar.FRIDAY, 18));
                        dialogFragment.repeatOption = "Custom";
                        dialogFragment.applyRepeat("6", "Weekdays", "", "");
                        break;
                    // Indexes 4 to 6 change only the repeat and keep the current date: Monthly
                    // with 1, Custom Monthly with 3, and Yearly with 1.
                    case 4:
                        dialogFragment.repeatOption = "Monthly";
                        dialogFragment.applyRepeat("1", "Monthly", "", "");
                        break;
                    case 5:
                        dialogFragment.repeatOption = "Custom";
                        dialogFragment.applyRepeat("3", "Monthly", "", "");
                        break;
                    case 6:
                        dialogFragment.repeatOption = "Yearly";
                        dialogFragment.applyRepeat("1", "Yearly", "", "");
                        break;
                    // Indexes 7 to 10 pass an hour, a value and an ordinal to
                    // setMonthlyWeekdayRepeat; for example, index 9 gives 18, "6" and LAST.
                    case 7:
                        dialogFragment.setMonthlyWeekdayRepeat(9, "2", "1");
                        break;
                    case 8:
                        dialogFragment.setMonthlyWeekdayRepeat(10, "7", "2");
                        break;
                    case 9:
                        dialogFragment.setMonthlyWeekdayRepeat(18, "6", "LAST");
                        break;
                    case 10:
                        dialogFragment.setMonthlyWeekdayRepeat(9, "2", "LAST");
                        break;
                }
                break;
            }
        }
    }
}
