/*
 * One click listener class shared by several screens. The int kind picks a branch, which casts the
 * untyped host, source and payload fields to the types it needs, so a mismatched pairing fails
 * with ClassCastException only at click time. The branches cover expanding a reminder row,
 * applying a picked time in three different dialogs, and opening system settings pages for
 * alarm-related permissions. They also cover choosing how an edited reminder is saved and sending
 * a feedback form on a background thread. The KeyEvent.Callback constructor stores the callback as
 * source and the ActionListener as payload.
 */
package app.reminder.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import navigation.ActionListener;

import app.reminder.BackgroundTask;
import app.reminder.util.ReminderUtils;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ReminderBean2;
import com.LorneTia.R;
import com.LorneTia.Util.AlarmSettings;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.main.RepeatDialog;
import com.LorneTia.main.ReminderEditorDialog;
import app.reminder.ui2.AddReminderDialog;
import com.google.android.gms.internal.play_billing.m1_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MultiActionListener implements View.OnClickListener {
    public final int kind;
    /**
     * Roles as host/source/payload: kind 0 adapter/holder/reminder; 1
     * AddReminderDialog/Boolean/Dialog; 2 AlarmSettings/FragmentActivity/ActionListener or null; 3
     * RepeatDialog/"DND_FROM" or "DND_TO"/Dialog; 4 ReminderEditorDialog/Boolean/Dialog; 5
     * ReminderEditorDialog/RadioGroup/Dialog; any other kind: feedback EditText/email
     * EditText/NavigationMainActivity.
     */
    public final Object host;
    public final Object source;
    public final Object payload;

    public MultiActionListener(KeyEvent.Callback callback, ActionListener listener, Object host, int kind) {
        this.kind = kind;this.source = callback;this.payload = listener;this.host = host;
    }

    public MultiActionListener(Object host, Object source, Object payload,int kind) {
        this.kind = kind;this.host = host;this.source = source;this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object host = this.host;
        Object source = this.source;
        Object payload = this.payload;
        


        switch (kind) {
            case 0 :

            
            ReminderListAdapter adapter = (ReminderListAdapter) host;
            ReminderViewHolder holder = (ReminderViewHolder) source;
            ReminderBean2 reminder = (ReminderBean2) payload;
            // Visibility 8 is View.GONE, so a collapsed row is expanded and an expanded row is
            // collapsed.
            if (holder.expandedPanel.getVisibility() == 8) {
                holder.sideSeparator.setVisibility(View.GONE);
                holder.sideSeparatorColorful.setVisibility(View.VISIBLE);
                // When bindSubtexts returns false, the expansion is undone and the method returns,
                // which skips the setDetailPanel call below.
                if (!adapter.bindSubtexts(holder, reminder)) {
                    holder.sideSeparator.setVisibility(View.VISIBLE);
                    holder.sideSeparatorColorful.setVisibility(View.GONE);
                    holder.expandedPanel.setVisibility(View.GONE);
                    reminder.expanded = Boolean.FALSE;
                    return;
                }
                holder.expandedPanel.setVisibility(View.VISIBLE);
                reminder.expanded = Boolean.TRUE;
                holder.expandedPanel.startAnimation(AnimationUtils.loadAnimation(adapter.activity, R.anim.anim_menu_collapse_or_expand_up));
            } else {
                holder.sideSeparator.setVisibility(View.VISIBLE);
                holder.sideSeparatorColorful.setVisibility(View.GONE);
                holder.expandedPanel.setVisibility(View.GONE);
                reminder.expanded = Boolean.FALSE;
            }
            LinearLayout actionBar = holder.container;
            String title = reminder.title;
            // A null title is passed on as an empty string.
            if (title == null) {
                title = "";
            }
            // The boolean argument is true when the panel ended up VISIBLE (0).
            AppUtils.setDetailPanel(actionBar, title, AppUtils.formatDateTimeLabel(reminder.date, reminder.time), holder.expandedPanel.getVisibility() == 0, true);
            break;
            case 1:

            
            AddReminderDialog addReminder = (AddReminderDialog) host;
            // clearFocus comes first so a value still being typed into the picker is committed
            // before getHour and getMinute read it.
            addReminder.mTimePicker.clearFocus();
            addReminder.mHours = addReminder.mTimePicker.getHour();
            addReminder.mMin = addReminder.mTimePicker.getMinute();
            // source carries the Boolean that setTime receives.
            addReminder.setTime(addReminder.mHours, addReminder.mMin, "Selected", (Boolean) source);
            // The do-not-disturb layout is touched only for a Custom repeat. It is shown unless
            // the custom type is Hourly or Minute.
            if (addReminder.mRepeatSelectedOption.equalsIgnoreCase("Custom")) {
                if (!addReminder.mCustomRepeatType.equalsIgnoreCase("Hourly") && !addReminder.mCustomRepeatType.equalsIgnoreCase("Minute")) {
                    addReminder.mDoNotDisturbLayout.setVisibility(View.VISIBLE);
                } else {
                    addReminder.mDoNotDisturbLayout.setVisibility(View.GONE);
                }
            }
            ((Dialog) payload).dismiss();
            break;
            case 2:


            
            AlarmSettings settings = (AlarmSettings) host;
            int type = settings.type;
            FragmentActivity activity = (FragmentActivity) source;
            // The settings type selects which screen opens. Types without a case do nothing.
            switch (type) {
                case 6:
                    try {
                    // The full-screen-intent settings screen is started only on API 34 and up, so
                    // lower levels open nothing. Flag 268435456 is FLAG_ACTIVITY_NEW_TASK. If
                    // starting fails, the app details page opens instead.
                    if (Build.VERSION.SDK_INT >= 34) {
                        Intent intent = new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", Uri.parse("package:" + activity.getPackageName()));
                        intent.setFlags(268435456);
                        activity.startActivity(intent);
                    }
                        } catch (Exception e11) {
                        e11.printStackTrace();
                        AppUtils.openAppDetailsSettings(activity);
                    }
                    break;
                case 3:
                    AppUtils.openBatterySettings(activity);
                    break;
                case 1:
                    // Notification settings open when the system is below Android 13, the
                    // permission is already granted (0 is PERMISSION_GRANTED), or no
                    // ActionListener was given. Otherwise the permission is requested through that
                    // listener with request code 107.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == 0 || payload == null) {
                        AppUtils.openNotificationSettings(activity);
                    } else {
                        ActionListener actionListener = (ActionListener) payload;
                        if (actionListener != null) {
                            actionListener.requestAppPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 107);
                        }
                    }
                    break;
                case 5:
                    AppUtils.openNotificationSettings(activity);
                    break;
                case 2:
                    try {
                    // The exact-alarm request screen is started only from API 31, so below that
                    // the click does nothing. A failed start falls back to the app details page.
                    if (Build.VERSION.SDK_INT >= 31) {
                        Intent intentsc = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + activity.getPackageName()));
                        intentsc.setFlags(268435456);
                        activity.startActivity(intentsc);
                    }
                        } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.openAppDetailsSettings(activity);
                    }
                    break;
                case 4:
                    AppUtils.openOverlaySettings(activity);
                    break;
                

            }
            break;
            case 3:


            RepeatDialog repeatDialog = (RepeatDialog) host;
            repeatDialog.timePicker.clearFocus();
            repeatDialog.pickedHour = repeatDialog.timePicker.getHour();
            repeatDialog.pickedMinute = repeatDialog.timePicker.getMinute();
            // Hour and minute are zero-padded to two digits (7 becomes "07") and passed with ":"
            // to m1_2.j.
            String forMatTime = m1_2.j(repeatDialog.pickedHour < 10 ? "0" + repeatDialog.pickedHour : "" + repeatDialog.pickedHour, ":", repeatDialog.pickedMinute < 10 ? "0" + repeatDialog.pickedMinute : "" + repeatDialog.pickedMinute);
            String fromORTo = (String) source;
            // source names the field to fill. Any other label fills neither field, but the dialog
            // is still dismissed.
            if (fromORTo.equalsIgnoreCase("DND_FROM")) {
                // The edit text shows the 12-hour form when timeFormat is "12hr", while dndFrom
                // and dndTo always keep the 24-hour string.
                if (repeatDialog.timeFormat.equalsIgnoreCase("12hr")) {
                    repeatDialog.dndFromEdit.setText(ReminderUtil.convert24To12Time(forMatTime));
                } else {
                    repeatDialog.dndFromEdit.setText(forMatTime);
                }
                repeatDialog.dndFrom = forMatTime;
            } else if (fromORTo.equalsIgnoreCase("DND_TO")) {
                if (repeatDialog.timeFormat.equalsIgnoreCase("12hr")) {
                    repeatDialog.dndToEdit.setText(ReminderUtil.convert24To12Time(forMatTime));
                } else {
                    repeatDialog.dndToEdit.setText(forMatTime);
                }
                repeatDialog.dndTo = forMatTime;
            }
            ((Dialog) payload).dismiss();
            break;
            case 4:


            
            ReminderEditorDialog editorDialog = (ReminderEditorDialog) host;
            editorDialog.timePicker.clearFocus();
            editorDialog.selectedHours = editorDialog.timePicker.getHour();
            editorDialog.selectedMinutes = editorDialog.timePicker.getMinute();
            // Same sequence as kind 1, with clearFocus before reading the picker and the Boolean
            // taken from source.
            editorDialog.applyTime(editorDialog.selectedHours, editorDialog.selectedMinutes, "Selected", (Boolean) source);
            // For a Custom repeat, repeatLayout is hidden for the Hourly or Minute types and shown
            // otherwise.
            if (editorDialog.repeatOption.equalsIgnoreCase("Custom")) {
                if (!editorDialog.customRepeatType.equalsIgnoreCase("Hourly") && !editorDialog.customRepeatType.equalsIgnoreCase("Minute")) {
                    editorDialog.repeatLayout.setVisibility(View.VISIBLE);
                } else {
                    editorDialog.repeatLayout.setVisibility(View.GONE);
                }
            }
            ((Dialog) payload).dismiss();
            break;
            case 5:

            
            // The choice is found by comparing the checked button's label with the
            // edit_and_reschedule string, ignoring case.
            int selectedAction = ((RadioGroup) source).getCheckedRadioButtonId();
            Dialog dialog = (Dialog) payload;
            RadioButton act_RadioButton = dialog.findViewById(selectedAction);
            String slectedLbl = act_RadioButton.getText().toString();
            ReminderEditorDialog edit_Reminder = (ReminderEditorDialog) host;
            if (slectedLbl.equalsIgnoreCase(edit_Reminder.activity.getResources().getString(R.string.edit_and_reschedule))) {
                // For edit and reschedule, every field of originalReminder is copied into
                // splitBundle, and repeatOption is forced to "Once" before onSaveClicked runs.
                Bundle bundle = new Bundle();
                bundle.putInt("ID", edit_Reminder.originalReminder.id);
                bundle.putString("TITLE", edit_Reminder.originalReminder.title);
                bundle.putString("REMINDER_DATE", edit_Reminder.originalReminder.date);
                bundle.putString("REMINDER_TIME", edit_Reminder.originalReminder.time);
                bundle.putString("DESCRIPTION", edit_Reminder.originalReminder.description);
                bundle.putString("REPEAT", edit_Reminder.originalReminder.repeat);
                bundle.putInt("ALARM_ID", edit_Reminder.originalReminder.alarmId);
                bundle.putString("STATUS", edit_Reminder.originalReminder.status);
                bundle.putString("BEFORE_TIME", edit_Reminder.originalReminder.advanceTime);
                bundle.putString("CUSTOM_MULTI_TIME", edit_Reminder.originalReminder.customMultiTime);
                bundle.putString("CUSTOM_REPEAT_TYPE", edit_Reminder.originalReminder.customType);
                bundle.putString("CUSTOM_VALUE", edit_Reminder.originalReminder.customValue);
                bundle.putString("CUSTOM_END_DATE", edit_Reminder.originalReminder.customEndDate);
                bundle.putString("CUSTOM_EXTRA_VALUE", edit_Reminder.originalReminder.customExtraValue);
                bundle.putString("DoNotDisturbFROM_TIME", edit_Reminder.originalReminder.dndFromTime);
                bundle.putString("DoNotDisturbTO_TIME", edit_Reminder.originalReminder.dndToTime);
                bundle.putString("DoNotDisturbStatus", edit_Reminder.originalReminder.dndStatus);
                bundle.putString("DoNotDisturbREPEAT_TYPE", edit_Reminder.originalReminder.dndRepeatType);
                edit_Reminder.splitBundle = bundle;
                edit_Reminder.repeatOption = "Once";
                edit_Reminder.onSaveClicked();
            } else {
                // splitBundle is cleared before onRescheduleSave, so a bundle left from an earlier
                // edit-and-reschedule pick is not reused.
                edit_Reminder.splitBundle = null;
                edit_Reminder.onRescheduleSave();
            }
            dialog.dismiss();
            break;
            default:

            
            EditText EmailedT = (EditText) source;
            String email = EmailedT.getText().toString().trim();
            // An empty email, or one that fails Patterns.EMAIL_ADDRESS, only shows a toast. A null
            // or blank feedback field shows a different toast. Neither case sends anything or
            // touches preferences.
            boolean isChecked1 = email.equalsIgnoreCase("");
            NavigationMainActivity me = (NavigationMainActivity) payload;
            if (isChecked1 || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                Toast.makeText(me, me.getResources().getString(R.string.menu_ad_incorrect_emailid_hide), Toast.LENGTH_SHORT).show();
            } else {
                EditText EditText1 = (EditText) host;
                if (EditText1 == null || EditText1.getText().toString().trim().isEmpty()) {
                    Toast.makeText(me, me.getResources().getString(R.string.menu_ad_required_hide), Toast.LENGTH_SHORT).show();
                } else {


                    // email_to is ReminderUtils.vibrationChannelId, and app_name joins
                    // defaultChannelId and pendingCount with "-", so a count of 3 ends in "-3".
                    String UrlString = "?email_to=" + ReminderUtils.vibrationChannelId
                            + "&email_from=" + Uri.encode(EmailedT.getText().toString())
                            + "&title=" + me.getResources().getString(R.string.menu_ad_feedback_hide)
                            + "&selected_option=" + me.getResources().getString(R.string.menu_ad_hide_want_ads)
                            + "&feedback=" + Uri.encode(EditText1.getText().toString())
                            + "&app_name=" + ReminderUtils.defaultChannelId + "-" + ReminderUtils.pendingCount;
                    // Email and feedback are percent-encoded. Remaining spaces are replaced
                    // with %20.
                    String questionURL = UrlString.replaceAll(" ", "%20");


                    // BackgroundTask kind 11 receives the URL through payload and the progress
                    // dialog through target. The dialog is shown before the task is queued.
                    BackgroundTask ValidateTask = new BackgroundTask(11);
                    ValidateTask.payload = questionURL;

                    ProgressDialog pDialog = new ProgressDialog(me);
                    ValidateTask.target = pDialog;
                    pDialog.setMessage("Please Wait...");
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.show();
                    // A single-thread executor runs the task off the UI thread. shutdown() still
                    // lets the queued task finish, then frees the thread.
                    ExecutorService feedbackExecutor = Executors.newSingleThreadExecutor();
                    feedbackExecutor.execute(ValidateTask);
                    feedbackExecutor.shutdown();

                    // Turn the SharedPreference to False.
                    SharedPreferences.Editor DontShowAgainPreference = ReminderUtils.ratePrefs.edit();
                    // These are the same three values that DismissDialogListener's default branch
                    // writes.
                    DontShowAgainPreference.putBoolean("dontshowagain", false);
                    DontShowAgainPreference.putLong("launch_count", 0);
                    DontShowAgainPreference.putInt("submitToNextVersion", ReminderUtils.pendingCount);
                    DontShowAgainPreference.apply();

                }
            }
            break;
        }


        
    }
}
