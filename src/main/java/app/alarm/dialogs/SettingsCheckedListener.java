/*
 * Reacts to the settings screen's toggle switches, with the kind given at construction selecting
 * which preference key is written and what side work follows. Most kinds write one boolean to the
 * fragment's preferences with apply(), which stores asynchronously. They then refresh reminder
 * scheduling, UI visibility or system services. Kind 4 does the most work: turning reminders off
 * tears down scheduled work, the alarm service, each reminder's alarms and the birthday broadcast
 * in separate steps.
 */
package app.alarm.dialogs;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import app.reminder.ReminderNotificationActions;
import app.reminder.ReminderRecovery;
import app.reminder.ReminderOccurrences;
import app.reminder.ReminderTask;
import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import com.LorneTia.Beans.ReminderBean2;
import com.LorneTia.Fragments.CustomSettingFragment;
import com.LorneTia.Services.AlarmService;
import com.LorneTia.Services.BdayNotificationReceiver;
import com.LorneTia.Util.ReminderUtil;
import prefs.NotificationPrefs;

import java.util.ArrayList;
import java.util.Iterator;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final CustomSettingFragment fragment;

    public SettingsCheckedListener(CustomSettingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CustomSettingFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                // Kind 0 only stores the lock-notification flag; nothing else reacts here.
                SharedPreferences.Editor editor1 = fragment.preferences.edit();
                editor1.putBoolean("LOCK_NOTIFICATION_ENABLE", isChecked);
                editor1.apply();
                return;
            case 1:
                if (isChecked) {
                    // True only on API 29 or later when the activity-recognition permission is not
                    // yet granted. Below API 29 no runtime request is made, and recognition starts
                    // directly.
                    boolean permissionGranted = Build.VERSION.SDK_INT >= 29
                            && H.c_2.a(fragment.getActivity(), Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED;
                    if (permissionGranted) {
                        // Recognition is not started on this path; the request carries code 108 so
                        // the permission result can be told apart.
                        fragment.activityCallback.requestAppPermissions(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 108);
                    } else {
                        fragment.startActivityRecognition();
                    }
                } else {
                    // Switching off builds a client bound to the activity and submits a request
                    // carrying the fragment's activity PendingIntent. Any exception is printed and
                    // swallowed, so the preference below is still written.
                    try {
                        FragmentActivity activity = fragment.getActivity();
                        Z1.a_2 opts = Z1.b_2.u;
                        Z1.e_2 looper = Z1.e_2.c;
                        W1.i iface = w2.d_2.a;
                        Z1.f_2 client = new V1.a_2(activity, activity, iface, opts, looper);

                        PendingIntent pendingIntent = fragment.getActivityPendingIntent();
                        J2.f_2 builder = J2.f_2.b();
                        builder.d = new PendingIntentTaskCallback(pendingIntent, 2);
                        builder.c = 2402;

                        D2.r task = client.b(1, builder.a());
                        task.d(D2.j_2.a, new PendingIntentTaskCallback(pendingIntent, 0));
                        task.c(D2.j_2.a, new c3.f_2());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Written for both on and off, even while a permission request is pending or after
                // the teardown above has failed.
                SharedPreferences.Editor editor2 = fragment.preferences.edit();
                editor2.putBoolean("DRIVING_MODE_ENABLE", isChecked);
                editor2.apply();
                return;
            case 2:
                // Kind 2 stores through NotificationPrefs rather than the fragment's preferences,
                // and shows the snooze-duration layout only while enabled.
                NotificationPrefs.setEnabled(fragment.getActivity(), isChecked);
                if (isChecked) {
                    fragment.snoozeDurationLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    fragment.snoozeDurationLayout.setVisibility(View.GONE);
                    return;
                }
            case 3:
                SharedPreferences.Editor editor3 = fragment.preferences.edit();
                editor3.putBoolean("DEFAULT_SNOOZE_ENABLE", isChecked);
                editor3.apply();
                // A ReminderTask of kind 2 is queued on the shared executor with the application
                // context, which is not tied to this screen's lifetime.
                ReminderNotificationActions.executor.execute(new ReminderTask(buttonView.getContext().getApplicationContext(), 2));
                if (isChecked) {
                    // When enabled, the snooze dialog is shown and the return text is formatted
                    // from the fragment's current returnValue.
                    fragment.showSnoozeDialog();
                    fragment.returnSnoozeText.setText(fragment.getString(2131886518, fragment.returnValue));
                    fragment.returnSnoozeText.setVisibility(View.VISIBLE);
                } else {
                    fragment.returnSnoozeText.setVisibility(View.GONE);
                }
                return;
            case 4: {
                SharedPreferences.Editor editor4 = fragment.preferences.edit();
                editor4.putBoolean("REMINDERS_ENABLED", isChecked);
                editor4.apply();
                // Enabling refreshes the reminder service and retries recovery, then returns
                // before the teardown below.
                if (isChecked) {
                    ReminderUtil.updateReminderService(fragment.getActivity());
                    ReminderRecovery.retryRecovery(fragment.getActivity());
                    return;
                }
                // Disabling runs five teardown steps, each in its own try, so a failure in one
                // still lets the later ones run.
                FragmentActivity activity = fragment.getActivity();
                try {
                    ReminderRecovery.restoreReminders(activity);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // The call keyed by periodic_work goes through I0.r; if it fails, the failure
                    // is only printed.
                    I0.r.x0(activity).v0("periodic_work");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    activity.stopService(new Intent(activity, AlarmService.class));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // The database is opened before the active reminders are read. Each reminder
                    // then has its alarms and its retry occurrence cancelled by its alarmId.
                    ReminderDatabase.openDatabase(activity);
                    ArrayList<ReminderBean2> reminders = ReminderRepository.getActiveReminders();
                    for (Iterator i = reminders.iterator(); i.hasNext(); ) {
                        ReminderBean2 bean = (ReminderBean2) i.next();
                        int id = bean.alarmId;
                        ReminderUtil.cancelReminderAlarms(activity, id);
                        ReminderOccurrences.cancelOccurrence(id, activity, "retry");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    try {
                        // AlarmManager cancels the alarm whose PendingIntent matches by target and
                        // request code, so the intent is rebuilt for the same receiver with code
                        // 12345. A different flag value is used on API 31 and later.
                        Intent intent = new Intent(activity, BdayNotificationReceiver.class);
                        PendingIntent pendingIntent;
                        if (Build.VERSION.SDK_INT >= 31) {
                            pendingIntent = PendingIntent.getBroadcast(activity, 12345, intent, 201326592);
                        } else {
                            pendingIntent = PendingIntent.getBroadcast(activity, 12345, intent, 134217728);
                        }
                        AlarmManager alarmManager = (AlarmManager) activity.getSystemService("alarm");
                        alarmManager.cancel(pendingIntent);
                        // Both the alarm registration and the PendingIntent itself are cancelled.
                        // A SecurityException or any other exception is printed, and the method
                        // returns either way.
                        pendingIntent.cancel();
                        return;
                    } catch (SecurityException ex) {
                        ex.printStackTrace();
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }
            case 5:
                SharedPreferences.Editor editor5 = fragment.preferences.edit();
                editor5.putBoolean("QUICK_SUGGESTIONS_ENABLED", isChecked);
                editor5.apply();
                return;
            case 6:
                SharedPreferences.Editor editor6 = fragment.preferences.edit();
                editor6.putBoolean("REMINDER_NOTIFICATION_ENABLE", isChecked);
                editor6.apply();
                // Turning off also removes the notification with id 12; the reminder service is
                // refreshed in both cases.
                if (!isChecked) {
                    ((NotificationManager) fragment.getActivity().getSystemService("notification")).cancel(12);
                }
                ReminderUtil.updateReminderService(fragment.getActivity());
                return;
            default: {
                SharedPreferences.Editor editor7 = fragment.preferences.edit();
                editor7.putBoolean("HIDE_ALARM_ICON", isChecked);
                editor7.apply();
                // Read from the pref file, defaulting to false when the key is unset.
                boolean reminderEnabled = fragment.getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("REMINDER_NOTIFICATION_ENABLE", false);
                FragmentActivity activity = fragment.getActivity();
                Intent intent = new Intent(activity, AlarmService.class);
                // The service refresh runs when the reminder notification is on, or on API 26 and
                // later. Only below API 26 with the notification off does the AlarmService intent
                // go to H.c_2.e.
                if (reminderEnabled) {
                    ReminderUtil.updateReminderService(fragment.getActivity());
                } else if (Build.VERSION.SDK_INT >= 26) {
                    ReminderUtil.updateReminderService(fragment.getActivity());
                } else {
                    H.c_2.e(fragment.getActivity(), intent);
                }
            }
        }
    }
}
