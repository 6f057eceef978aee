/*
 * Shows the alert for a reminder that has fired, plays its sound or vibration, and lets the user
 * snooze, stop, complete every occurrence, or reset the reminder. onCreateView reads the reminder
 * fields from the fragment arguments, starts the sound through soundPathUri and playSound, adjusts
 * the stored row status, fills in the views, and then calls CreateDialog, which wires the buttons
 * and starts a one-minute timer that turns an unanswered alarm into a silent notification.
 * Snoozing goes through SetSnoozeTime, which schedules a broadcast to AlarmReceiverService, may
 * move a repeating reminder's stored date and time, and records the snooze in the database. The
 * media player is a statically imported shared field, so StopMediaPlayer runs before a new player
 * is created and whenever an action ends the alert. Most actions end by finishing the hosting
 * activity.
 */
package com.LorneTia.main;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.support.v7.view.ContextThemeWrapper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.LorneTia.Beans.ReminderDataBean;
import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.Services.AlarmReceiverService;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.PreferenceKey;
import com.LorneTia.Util.WeekButton;
import com.LorneTia.database.DataManipulator;
import com.LorneTia.gen.R;
import com.scalified.fab.ActionButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import static com.LorneTia.Util.IClassConstants.mMediaPlayer;

/**
 * The fields below are filled once in onCreateView and then read by the button handlers, timers
 * and media callbacks, so those handlers assume onCreateView has already run.
 */
public class AlarmDialogFragment extends DialogFragment {
    TextView appNameView, timeView, dateView, titleView, noteView, repeatView;
    ActionButton snoozeButton, stopButton, doneAllButton;
    ImageView resetImage, muteImage;
    WeekButton selectedButton;
    /**
     * mDialogId picks the CreateDialog branch: 0 wires every button, and any other value only
     * silences the alarm.
     */
    public int mDialogId, day, month, year, alarm_Id, hour, min;
    /**
     * Holds the same Bundle object as getArguments(). SetSnoozeTime, ScheduleSnoozeAlarm and the
     * auto-dismiss timer write into it, so later reads see those changes.
     */
    Bundle arguments = null;
    String title, reminderDate, reminderTime, description, repeat, status,
            customRepeatType, customValue, alarmSoundStatus, customMultiTime;

    /**
     * snoozeHours and snoozeMinutes are set by the snooze picker's preset buttons and read by its
     * accept handler. soundDurationType comes from preferences and decides whether sound and
     * vibration loop or play once.
     */
    int defaultSnoozeMinutes = 5, snoozeHours, snoozeMinutes, soundDurationType;
    SharedPreferences preferences;
    /**
     * The do-not-disturb strings are filled only for Custom repeats. A beforeTime of "0" means
     * ScheduleAlarm skips the advance notification.
     */
    String doNotDisturbFrom = "", doNotDisturbStatus = "", doNotDisturbTo = "", doNotDisturbRepeat = "", timeFormat = "", customEndDate = "", beforeTime = "0";
    int customRepeatId = 0;
    int counter = 0;
    Boolean isEnabled = false;
    /**
     * soundRunnable stops the sound after the configured duration, and dismissRunnable turns the
     * alert into a notification after 60 seconds. Both must be removed when the user acts, or they
     * would still fire afterwards.
     */
    Runnable soundRunnable, dismissRunnable;
    Handler soundHandler, dismissHandler;
    /**
     * Stays null until StartVibrationsHandler runs. The mute handler sets it back to null after
     * cancelling, so the null checks elsewhere also mean "not vibrating".
     */
    Vibrator vibrator = null;
    ToDoInterfaceHandler interfaceHandler;
    DataManipulator dataManipulator;
    LinearLayout snoozeLayout, doneThisLayout, doneAllLayout;

    /**
     * Snoozes from the current moment by the given offset. It schedules the snooze broadcast, may
     * advance a repeating reminder's stored occurrence past the snooze time, marks the row
     * Snoozed, inserts a snooze record, refreshes the widget and finishes the activity.
     */
    private void SetSnoozeTime(int snoozeHour, int snoozeMins) {

        // Read before ScheduleSnoozeAlarm overwrites SNOOZE_REPEAT with 1. Reading it afterwards
        // would always give 1 and skip the next-repeat scheduling below.
        int snooze_repeat = arguments.getInt("SNOOZE_REPEAT");

        Calendar calSnooze = Calendar.getInstance(TimeZone.getDefault());
        // Calendar carries overflow into the next field, so 23:50 plus 0 h 20 min becomes 00:10 on
        // the following day.
        calSnooze.add(Calendar.HOUR_OF_DAY, snoozeHour);
        calSnooze.add(Calendar.MINUTE, snoozeMins);
        // The date and time strings are not zero-padded: the 5th day of the third month gives
        // "5-3-" followed by the year, and 9:07 gives "9:7".
        String snoozeDate = calSnooze.get(Calendar.DAY_OF_MONTH) + "-" + (calSnooze.get(Calendar.MONTH) + 1) + "-" + calSnooze.get(Calendar.YEAR);
        String snoozeTime = calSnooze.get(Calendar.HOUR_OF_DAY) + ":" + calSnooze.get(Calendar.MINUTE);
        // Called before the repeat handling, so the arguments Bundle already carries STATUS
        // "Snoozed", SNOOZE_REPEAT 1 and AlarmSoundStatus "ON" when it is passed to the update
        // calls below.
        ScheduleSnoozeAlarm(arguments, calSnooze);

        // A one-time reminder has no later occurrence, so it only needs the snooze record.
        if (!repeat.equalsIgnoreCase("Once")) {
            // Only a first firing (SNOOZE_REPEAT 0) schedules the next repeat. Snoozing an alarm
            // that came from an earlier snooze does not schedule it a second time.
            if (snooze_repeat == 0) {
                // Handling of Notification Mode
                AlarmReceiverService.scheduleNextRepeatIfDue(getActivity(), arguments);
            }

            String upcomingDate = "", upcomingTime = "";
            // Loads the stored date, time and multi-time list so the stored occurrence can be
            // compared with the snooze moment.
            dataManipulator = new DataManipulator(getActivity());
            ReminderDataBean data = dataManipulator.SelectReminderDateTime(alarm_Id);
            dataManipulator.close();
            if (data != null) {
                customMultiTime = data.getCustomMulti_time();
                // Rebuilds the stored occurrence as a Calendar with seconds and milliseconds
                // zeroed, so it compares on whole minutes.
                Calendar cal = ICommon.DateCalObject(data.getDate());
                Bundle timeBundle24 = ICommon.Time24BundleConversion(data.getTime());
                cal.set(Calendar.HOUR_OF_DAY, timeBundle24.getInt("HOUR_OF_DAY"));
                cal.set(Calendar.MINUTE, timeBundle24.getInt("MINUTE"));
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);

                // The stored occurrence needs moving only when the snooze moment lies after it.
                if (cal.before(calSnooze)) {
                    // Steps forward by customValue units until the occurrence is no longer before
                    // the snooze moment. For example, stored 10:00, Hourly with value "2" and
                    // snooze at 13:30 step to 12:00 and then 14:00. Any other repeat type breaks
                    // at once and leaves cal unchanged.
                    while (cal.before(calSnooze)) {
                        if ("Hourly".equalsIgnoreCase(customRepeatType)) {
                            cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(customValue));
                        } else if ("Minute".equalsIgnoreCase(customRepeatType)) {
                            cal.add(Calendar.MINUTE, Integer.parseInt(customValue));
                        } else {
                            break;
                        }
                    }

                    // Steps back one interval, so the stored occurrence becomes the last one at or
                    // before the snooze moment. In the example, 14:00 goes back to 12:00, which is
                    // written as "12:0".
                    if ("Hourly".equalsIgnoreCase(customRepeatType)) {
                        cal.add(Calendar.HOUR_OF_DAY, -Integer.parseInt(customValue));
                        upcomingDate = cal.get(Calendar.DAY_OF_MONTH) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR);
                        upcomingTime = cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE);

                        arguments.putString("REMINDER_DATE", upcomingDate);
                        arguments.putString("REMINDER_TIME", upcomingTime);

                        // Writes the moved date and time through
                        // TaskCompleteDialogFragment.UpdateRepeatReminder, which reads them from
                        // the arguments Bundle.
                        TaskCompleteDialogFragment.UpdateRepeatReminder(getActivity(), arguments);
                    } else if ("Minute".equalsIgnoreCase(customRepeatType)) {
                        cal.add(Calendar.MINUTE, -Integer.parseInt(customValue));
                        upcomingDate = cal.get(Calendar.DAY_OF_MONTH) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR);
                        upcomingTime = cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE);

                        arguments.putString("REMINDER_DATE", upcomingDate);
                        arguments.putString("REMINDER_TIME", upcomingTime);

                        TaskCompleteDialogFragment.UpdateRepeatReminder(getActivity(), arguments);
                    } else if (customMultiTime != null && !customMultiTime.equalsIgnoreCase("")) {
                        // Find the next occurrence from the custom reminder times
                        Calendar upcomingCal = ICommon.NextUpcomingTime(snoozeDate, snoozeTime, customMultiTime);
                        // If no later listed time is found, the stored time becomes the snooze
                        // moment's hour and minute, and the stored date is kept.
                        if (upcomingCal == null) {
                            upcomingDate = data.getDate();
                            upcomingTime = calSnooze.get(Calendar.HOUR_OF_DAY) + ":" + calSnooze.get(Calendar.MINUTE);

                            arguments.putString("REMINDER_DATE", upcomingDate);
                            arguments.putString("REMINDER_TIME", upcomingTime);

                            TaskCompleteDialogFragment.UpdateRepeatReminder(getActivity(), arguments);
                        } else {
                            upcomingDate = data.getDate();
                            upcomingTime = upcomingCal.get(Calendar.HOUR_OF_DAY) + ":" + upcomingCal.get(Calendar.MINUTE);

                            arguments.putString("REMINDER_DATE", data.getDate());
                            arguments.putString("REMINDER_TIME", upcomingTime);

                            // When a later listed time exists, that occurrence is both stored and
                            // scheduled.
                            TaskCompleteDialogFragment.UpdateAndScheduleReminderForNextOccurance(getActivity(), upcomingCal, arguments);
                        }

                    }
                }
            }
        }

        // The snooze record carries the id, the unpadded snooze date and time, and an ACTIVE
        // state.
        Bundle bb = new Bundle();
        bb.putInt("ALARM_ID", alarm_Id);
        bb.putString("SNOOZE_DATE", snoozeDate);
        bb.putString("SNOOZE_TIME", snoozeTime);
        bb.putString("STATUS", "ACTIVE");

        // Only SQLException is caught here. The row stays "Snoozed" until the snoozed alarm fires
        // and onCreateView sets it back to ACTIVE and deletes these records.
        try {
            dataManipulator = new DataManipulator(getActivity());
            dataManipulator.UpdateRowStatus(alarm_Id, "Snoozed");
            dataManipulator.InsertSnoozeInfo(bb);
            dataManipulator.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ICommon.UpdateAppWidget(getActivity());
        getActivity().finish();
    }

    /**
     * Re-sends the reminder to AlarmReceiverService right away with AlarmSoundStatus "OFF". That
     * value is written into the passed Bundle itself, so the caller's Bundle keeps it.
     */
    private void SwitchAlarmIntoNotification(Bundle arguments) {
        Intent intent = new Intent(getActivity(), AlarmReceiverService.class);
        arguments.putString("AlarmSoundStatus", "OFF");
        intent.putExtras(arguments);
        // The request code comes from the current time cast to int, so it does not match the
        // alarm_Id code used by ScheduleAlarm. FLAG_UPDATE_CURRENT therefore leaves that alarm's
        // extras alone.
        PendingIntent pintent = PendingIntent.getBroadcast(getActivity(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        // From API 19 the trigger goes through the ICommon helper. Older versions use set, which
        // fires at the exact time there.
        if (Build.VERSION.SDK_INT >= 19) {
            ICommon.SetAppInternalAlarmForNewApi(alarmManager, System.currentTimeMillis(), pintent);
        } else
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pintent);

    }

    /**
     * Case 0 is the interactive alert: it starts the auto-dismiss timer and attaches the reset,
     * snooze, stop and done-all handlers. Any other id only silences sound and vibration.
     */
    public void CreateDialog(int mDialogId) {
        switch (mDialogId) {
            case 0:
                // A null AlarmSoundStatus counts as ON throughout this class. In OFF mode the
                // alert is already silent, so no auto-dismiss timer is started.
                if (alarmSoundStatus == null || alarmSoundStatus.equalsIgnoreCase("ON")) {
                    timerDelayRemoveDialog(arguments, getDialog());

                    // SNOOZE_REPEAT is 1 after ScheduleSnoozeAlarm, so a positive value means this
                    // firing came from a snooze. The toast shows that count.
                    int snooze = arguments.getInt("SNOOZE_REPEAT");
                    if (snooze > 0) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.remindAgain) + " " + snooze, Toast.LENGTH_LONG).show();
                    }
                }
                // Reset silences the alert and hands the reminder's fields to the host activity
                // through FragmentListener code 14. The fragment is neither dismissed nor finished
                // here.
                resetImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every action runs the same cleanup: stop the player, cancel vibration,
                        // and remove the pending timers. A NullPointerException from any of these
                        // is logged so the action itself still runs.
                        try {
                            StopMediaPlayer();
                            if (vibrator != null) {
                                vibrator.cancel();
                            }
                            if (alarmSoundStatus == null || alarmSoundStatus.equalsIgnoreCase("ON")) {
                                dismissHandler.removeCallbacks(dismissRunnable);
                                if (soundHandler != null) {
                                    soundHandler.removeCallbacks(soundRunnable);
                                }
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // Set24HrFormat supplies the starting Bundle from the date and time
                        // strings, and the reminder's own fields are added on top.
                        Bundle bn = ICommon.Set24HrFormat(reminderDate, reminderTime);
                        bn.putString("TITLE", title);
                        bn.putString("REMINDER_DATE", reminderDate);
                        bn.putString("REMINDER_TIME", reminderTime);
                        bn.putString("DESCRIPTION", description);
                        bn.putString("REPEAT", repeat);
                        bn.putInt("ALARM_ID", alarm_Id);
                        bn.putString("STATUS", status);
                        bn.putString("BEFORE_TIME", beforeTime);
                        bn.putString(BundleKeys.CUSTOM_MULTI_TIME, customMultiTime);
                        // Custom-repeat fields, and do-not-disturb fields that are ON, are passed
                        // on only for Custom reminders, matching how onCreateView reads them.
                        if (repeat.equalsIgnoreCase("Custom")) {
                            bn.putString(BundleKeys.CUSTOM_REPEAT_TYPE, customRepeatType);
                            bn.putString(BundleKeys.CUSTOM_VALUE, customValue);
                            bn.putString(BundleKeys.CUSTOM_END_DATE, customEndDate);
                            if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
                                bn.putString("DoNotDisturbFROM_TIME", doNotDisturbFrom);
                                bn.putString("DoNotDisturbTO_TIME", doNotDisturbTo);
                                bn.putString("DoNotDisturbREPEAT_TYPE", doNotDisturbRepeat);
                                bn.putString("DoNotDisturbStatus", doNotDisturbStatus);
                            }
                        }
                        interfaceHandler.FragmentListener(14, bn);
                    }
                });
                snoozeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            StopMediaPlayer();
                            if (vibrator != null) {
                                vibrator.cancel();
                            }
                            if (alarmSoundStatus == null || alarmSoundStatus.equalsIgnoreCase("ON")) {
                                dismissHandler.removeCallbacks(dismissRunnable);
                                if (soundHandler != null) {
                                    soundHandler.removeCallbacks(soundRunnable);
                                }
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // With default snooze enabled, the duration is read as a string of
                        // minutes, with "5" as the fallback, and applied without asking. Otherwise
                        // the picker dialog lets the user choose.
                        if (preferences.getBoolean("DEFAULT_SNOOZE_ENABLE", false)) {
                            defaultSnoozeMinutes = Integer.parseInt(preferences.getString("uSnoozeDuration", "5"));
                            SetSnoozeTime(0, defaultSnoozeMinutes);
                        } else {
                            TimePickerDialogBox();
                        }
                    }
                });
                // Stop ends this firing without snoozing. Unlike the other handlers, it does not
                // remove soundRunnable.
                stopButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            StopMediaPlayer();
                            if (vibrator != null) {
                                vibrator.cancel();
                            }
                            if (alarmSoundStatus == null || alarmSoundStatus.equalsIgnoreCase("ON")) {
                                dismissHandler.removeCallbacks(dismissRunnable);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // A one-time reminder with a multi-time list stores the current hour and
                        // minute, unpadded, as its time and updates the reminder. A plain one-time
                        // reminder is marked DEACTIVE.
                        if (repeat.equalsIgnoreCase("Once")) {
                            if (customMultiTime != null && !customMultiTime.equalsIgnoreCase("")) {
                                Calendar c = Calendar.getInstance();
                                String upcomingTime = c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
                                arguments.putString("REMINDER_TIME", upcomingTime);
                                TaskCompleteDialogFragment.UpdateRepeatReminder(getActivity(), arguments);
                            } else {
                                dataManipulator = new DataManipulator(getActivity());
                                dataManipulator.UpdateRowStatus(alarm_Id, "DEACTIVE");
                                dataManipulator.close();
                            }
                        } else {
                            // For a repeating reminder, only a first firing that is not a snoozed
                            // one schedules the next repeat. For snoozed firings this was done in
                            // SetSnoozeTime when the alarm was first snoozed.
                            int snooze_repeat = arguments.getInt("SNOOZE_REPEAT");
                            if (!status.equalsIgnoreCase("Snoozed")) {
                                if (snooze_repeat == 0) {
                                    AlarmReceiverService.scheduleNextRepeatIfDue(getActivity(), arguments);
                                }
                            }
                        }
                        ICommon.UpdateAppWidget(getActivity());
                        // The fragment is dismissed before the activity is finished. getActivity
                        // can be null once the fragment is detached, hence the guard.
                        dismiss();
                        try {
                            if (getActivity() != null)
                                getActivity().finish();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Done-all silences the alert first, then asks for confirmation. Answering No
                // leaves the alert open, with its sound and timers already stopped.
                doneAllButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            StopMediaPlayer();
                            if (vibrator != null) {
                                vibrator.cancel();
                            }
                            if (alarmSoundStatus == null || alarmSoundStatus.equalsIgnoreCase("ON")) {
                                dismissHandler.removeCallbacks(dismissRunnable);
                                if (soundHandler != null) {
                                    soundHandler.removeCallbacks(soundRunnable);
                                }
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        DoneAllConfirmation();
                    }
                });
                break;
            // Non-interactive ids only silence the alert. No listeners are attached, so the
            // buttons do nothing.
            default:
                try {
                    if (alarmSoundStatus == null || alarmSoundStatus.equalsIgnoreCase("ON")) {
                        StopMediaPlayer();
                    }
                    if (vibrator != null) {
                        vibrator.cancel();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Confirms completing every occurrence of the reminder. The dialog theme follows the stored
     * SelectedTheme value: 1, which is also the fallback, gives light, and 2 gives dark. Any other
     * value, or a preference read that throws, leaves themeId at 1.
     */
    public void DoneAllConfirmation() {

        int themeId = 1;
        try {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            int appTheme = sharedPreferences.getInt(PreferenceKey.SelectedTheme, 1);
            if (appTheme == 1) {
                themeId = AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
            } else if (appTheme == 2) {
                themeId = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final AlertDialog.Builder build = new AlertDialog.Builder(getActivity(), themeId);
        build.setMessage(getActivity().getResources().getString(R.string.completeAllTaskAlertMsg))
                .setTitle(getActivity().getResources().getString(R.string.completeAllTaskAlertTitle)).setCancelable(false)
                .setPositiveButton(getActivity().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Yes marks the row DEACTIVE and cancels its alarm before refreshing the
                        // widget, so the widget reads the final state.
                        dataManipulator = new DataManipulator(getActivity());
                        dataManipulator.UpdateRowStatus(alarm_Id, "DEACTIVE");
                        dataManipulator.close();
                        ICommon.CancelAlarm(getActivity(), alarm_Id);    // Cancel Alarm associated to this reminder
                        ICommon.UpdateAppWidget(getActivity());     // Update AppWidget

                        dismiss();
                        try {
                            if (getActivity() != null)
                                getActivity().finish();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // The fragment is dismissed and the activity finished before the
                        // confirmation dialog itself is closed.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = build.create();
        alert.show();
    }

    /**
     * Schedules a reminder broadcast at calSet with the given fields plus this fragment's
     * beforeTime and do-not-disturb state. The request code is the reminder id, so scheduling the
     * same id again replaces the earlier PendingIntent's extras through FLAG_UPDATE_CURRENT.
     */
    public void ScheduleAlarm(Context context, String title, String date, String time, String description,
                              String repeat, int id, String status, Calendar calSet) {

        Intent alarmIntent = new Intent(context, AlarmReceiverService.class);
        Bundle dd = new Bundle();
        dd.putInt("ALARM_ID", id);
        dd.putString("TITLE", title);
        dd.putString("REMINDER_DATE", date);
        dd.putString("REMINDER_TIME", time);
        dd.putString("DESCRIPTION", description);
        dd.putString("REPEAT", repeat);
        dd.putString("STATUS", status);
        dd.putString("BEFORE_TIME", beforeTime);
        if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
            dd.putString("DoNotDisturbFROM_TIME", doNotDisturbFrom);
            dd.putString("DoNotDisturbTO_TIME", doNotDisturbTo);
            dd.putString("DoNotDisturbREPEAT_TYPE", doNotDisturbRepeat);
            dd.putString("DoNotDisturbStatus", doNotDisturbStatus);
        }
        alarmIntent.putExtras(dd);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // On API 19 and later, the HIDE_ALARM_ICON preference chooses between the two ICommon
        // scheduling helpers. Older versions use a plain RTC_WAKEUP set.
        if (Build.VERSION.SDK_INT >= 19) {
            if (!preferences.getBoolean("HIDE_ALARM_ICON", false)) {
                ICommon.SetAlarmForNewApi(manager, calSet.getTimeInMillis(), pendingIntent);
            } else {
                ICommon.SetAppInternalAlarmForNewApi(manager, calSet.getTimeInMillis(), pendingIntent);
            }
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), pendingIntent);
        }
        ICommon.UpdateAppWidget(getActivity());

        // The advance notification is added only for non-snoozed reminders with a nonzero
        // beforeTime. It is built from the same Bundle and trigger time.
        if (!status.equalsIgnoreCase("Snoozed") && (!beforeTime.equalsIgnoreCase("0"))) {
            ICommon.ScheduleInAdvanceNotificaton(context, dd, calSet);
        }
    }

    /**
     * Writes the snooze state into the passed Bundle and schedules it at calSet with sound ON.
     */
    public void ScheduleSnoozeAlarm(Bundle bb, Calendar calSet) {
        bb.putString("STATUS", "Snoozed");
        bb.putInt("SNOOZE_REPEAT", 1);

        Intent intent = new Intent(getActivity(), AlarmReceiverService.class);
        // One-time reminders reuse alarm_Id as the request code. Repeating ones add 1000, so id 7
        // becomes 1007, and their snooze does not replace the PendingIntent that carries the next
        // repeat under code 7.
        int requestCode = alarm_Id;
        if (!repeat.equalsIgnoreCase("Once")) {
            requestCode = alarm_Id + 1000;
        }
        bb.putString("AlarmSoundStatus", "ON");
        intent.putExtras(bb);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager manager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= 19) {
            if (!preferences.getBoolean("HIDE_ALARM_ICON", false)) {
                ICommon.SetAlarmForNewApi(manager, calSet.getTimeInMillis(), pendingIntent);
            } else {
                ICommon.SetAppInternalAlarmForNewApi(manager, calSet.getTimeInMillis(), pendingIntent);
            }
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), pendingIntent);
        }
        ICommon.UpdateAppWidget(getActivity());
    }

    /**
     * The pattern starts at once, vibrates 400 ms, pauses 800 ms and vibrates 1200 ms. In repeat
     * mode, index 1 loops from the first on-period until cancel. Otherwise -1 plays the pattern
     * once.
     */
    public void StartVibrationsHandler() {
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        if (soundDurationType == PreferenceKey.REPEAT_SOUND_DURATION_TYPE) {
            long[] pattern = {0, 400, 800, 1200};
            vibrator.vibrate(pattern, 1);
        } else {
            long[] pattern = {0, 400, 800, 1200};
            vibrator.vibrate(pattern, -1);
        }

    }

    /**
     * Stops and releases the shared player and nulls the field, so later null checks read "no
     * sound". Exceptions, for example from stop in an invalid state, are logged and not passed on.
     */
    public void StopMediaPlayer() {
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Started only in repeat mode, where the completion listener keeps restarting the sound. The
     * delay is the stored number of seconds times 1000, so the default of 30 gives 30000 ms.
     */
    public void StopSoundUsingDurationTime() {
        soundHandler = new Handler();
        soundRunnable = new Runnable() {
            @Override
            public void run() {
                stopAlarm();
            }
        };
        soundHandler.postDelayed(soundRunnable, preferences.getInt(PreferenceKey.REPEAT_SOUND_DURATION_TIME, 30) * 1000);
    }

    /**
     * Opens the snooze chooser. The auto-dismiss and sound-duration timers are removed first, so
     * the alert is not turned into a notification while the user is still choosing.
     */
    @SuppressLint("RestrictedApi")
    public void TimePickerDialogBox() {

        try {
            if (dismissHandler != null && dismissRunnable != null)
                dismissHandler.removeCallbacks(dismissRunnable);

            if (soundHandler != null)
                soundHandler.removeCallbacks(soundRunnable);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        final Dialog d = new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        d.setContentView(R.layout.timepickerdialog);
        d.setCanceledOnTouchOutside(false);
        d.setTitle(getActivity().getResources().getString(R.string.setSnooze));
        final LinearLayout timPickerLayout = d.findViewById(R.id.uTimePickerLayout);

        final WeekButton tenMin = d.findViewById(R.id.uTenMinBtn);
        final WeekButton fifteenMin = d.findViewById(R.id.uFifteenMinBtn);
        final WeekButton thirtyMin = d.findViewById(R.id.uThirtyMinBtn);
        final WeekButton fourtyFiveMin = d.findViewById(R.id.uFourtyFiveMinBtn);
        final WeekButton oneHour = d.findViewById(R.id.uOneHourBtn);
        final WeekButton twoHour = d.findViewById(R.id.uTwoHourBtn);
        final WeekButton more = d.findViewById(R.id.uMoreBtn);

        // On the first opening, 10 minutes is preselected. selectedButton is a field, so reopening
        // the chooser within the same fragment keeps the earlier choice and its snooze values.
        if (selectedButton == null) {
            snoozeHours = 0;
            snoozeMinutes = 10;
            tenMin.setChecked(true);
            selectedButton = tenMin;
            timPickerLayout.setVisibility(View.GONE);

        }

        // More only reveals the picker. The snooze values are taken from the picker when the user
        // accepts, not when the button is pressed.
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                more.setChecked(true);
                selectedButton.setChecked(false);
                selectedButton = more;
                timPickerLayout.setVisibility(View.VISIBLE);
            }
        });

        // Each preset sets the offset, checks its own button, unchecks the previous one and hides
        // the picker, so accept uses the preset values.
        tenMin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                snoozeHours = 0;
                snoozeMinutes = 10;
                tenMin.setChecked(true);
                selectedButton.setChecked(false);
                selectedButton = tenMin;
                timPickerLayout.setVisibility(View.GONE);

            }
        });
        fifteenMin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                snoozeHours = 0;
                snoozeMinutes = 15;
                fifteenMin.setChecked(true);
                selectedButton.setChecked(false);
                selectedButton = fifteenMin;
                timPickerLayout.setVisibility(View.GONE);
            }
        });
        thirtyMin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                snoozeHours = 0;
                snoozeMinutes = 30;
                thirtyMin.setChecked(true);
                selectedButton.setChecked(false);
                selectedButton = thirtyMin;
                timPickerLayout.setVisibility(View.GONE);
            }
        });
        fourtyFiveMin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                snoozeHours = 0;
                snoozeMinutes = 45;
                fourtyFiveMin.setChecked(true);
                selectedButton.setChecked(false);
                selectedButton = fourtyFiveMin;
                timPickerLayout.setVisibility(View.GONE);

            }
        });
        oneHour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                snoozeHours = 1;
                snoozeMinutes = 0;
                oneHour.setChecked(true);
                selectedButton.setChecked(false);
                selectedButton = oneHour;
                timPickerLayout.setVisibility(View.GONE);

            }
        });
        twoHour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                snoozeHours = 2;
                snoozeMinutes = 0;
                twoHour.setChecked(true);
                selectedButton.setChecked(false);
                selectedButton = twoHour;
                timPickerLayout.setVisibility(View.GONE);

            }
        });
        Button accept = d.findViewById(R.id.uAcceptbtn);
        Button cancel = d.findViewById(R.id.uCancel);

        // The picker opens at 0 hours plus the default snooze minutes, so "5" shows 00:05. A
        // non-numeric preference string would throw NumberFormatException here.
        defaultSnoozeMinutes = Integer.parseInt(preferences.getString("uSnoozeDuration", "5"));
        final TimePicker picker = new TimePicker(new ContextThemeWrapper(getActivity(), R.style.DateTimePickerHoloDayNightTheme));
        picker.setIs24HourView(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            picker.setHour(0);
            picker.setMinute(defaultSnoozeMinutes);
        } else {
            picker.setCurrentHour(0);
            picker.setCurrentMinute(defaultSnoozeMinutes);
        }

        picker.setAddStatesFromChildren(true);
        // Only the first change re-applies the hour and minute and forces 24-hour view. After
        // that, changing stays true and later changes pass through untouched.
        picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            boolean changing = false;

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                if (!changing) {
                    changing = true;
                    view.setIs24HourView(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        picker.setHour(hourOfDay);
                        picker.setMinute(minute);
                    } else {
                        picker.setCurrentHour(hourOfDay);
                        picker.setCurrentMinute(minute);
                    }
                }
            }
        });

        // The picker is built in code and added to the layout, which stays hidden unless More is
        // selected.
        timPickerLayout.addView(picker);
        accept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                picker.clearFocus();
                // The picker is read only while its layout is visible, meaning More is selected.
                // Otherwise the preset values set by the buttons are used.
                if (timPickerLayout.getVisibility() == View.VISIBLE) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        snoozeHours = picker.getHour();
                        snoozeMinutes = picker.getMinute();
                    } else {
                        snoozeHours = picker.getCurrentHour();
                        snoozeMinutes = picker.getCurrentMinute();
                    }
                }
                // A zero offset schedules nothing. The chooser closes, the alert stays on screen,
                // and its timers remain removed.
                if (!(snoozeHours == 0) || !(snoozeMinutes == 0)) {
                    SetSnoozeTime(snoozeHours, snoozeMinutes);
                }
                d.dismiss();
            }
        });

        // Cancel closes only the chooser. The timers removed at the start are not restarted, so
        // the alert stays until the user acts.
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        d.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the reminder from the arguments, starts the alert sound, clears the matching
     * notification and auto-snooze, fills in the views, settles the stored snooze state, and
     * finally wires the actions through CreateDialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.alarm_dialog, container);

        if (ICommon.GetDeviceType(getActivity()).equalsIgnoreCase("Mobile")) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        interfaceHandler = (ToDoInterfaceHandler) getActivity();

        preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        String dateFormats = preferences.getString("selected_dateformat", "MMM dd, yyyy");
        timeFormat = preferences.getString("Selected_TimeFormat", "12hr");

        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // The arguments must be present. Missing ints read as 0, so an absent DialogId selects the
        // interactive case in CreateDialog.
        arguments = getArguments();
        mDialogId = arguments.getInt("DialogId");
        title = arguments.getString("TITLE");
        reminderDate = arguments.getString("REMINDER_DATE");
        reminderTime = arguments.getString("REMINDER_TIME");
        description = arguments.getString("DESCRIPTION");
        repeat = arguments.getString("REPEAT");
        alarm_Id = arguments.getInt("ALARM_ID");
        status = arguments.getString("STATUS");

        beforeTime = arguments.getString("BEFORE_TIME");
        customMultiTime = arguments.getString(BundleKeys.CUSTOM_MULTI_TIME);
        soundDurationType = preferences.getInt(PreferenceKey.ALERT_SOUND_DURATION_TYPE, PreferenceKey.DEFAULT_SOUND_DURATION_TYPE);

        // Do-not-disturb values are read only for Custom repeats. For other repeats the fields
        // keep their empty-string defaults.
        if (repeat != null && repeat.equalsIgnoreCase("Custom")) {
            doNotDisturbFrom = arguments.getString("DoNotDisturbFROM_TIME");
            doNotDisturbTo = arguments.getString("DoNotDisturbTO_TIME");
            doNotDisturbRepeat = arguments.getString("DoNotDisturbREPEAT_TYPE");
            doNotDisturbStatus = arguments.getString("DoNotDisturbStatus");
        }

        // A missing or empty status is treated as ACTIVE, so the equalsIgnoreCase calls on status
        // further down do not meet null.
        if (status == null || status.equalsIgnoreCase("")) {
            status = "ACTIVE";
        }

        // "OFF" is written by SwitchAlarmIntoNotification. With that value the alert opens silent
        // and none of the sound timers start.
        alarmSoundStatus = arguments.getString("AlarmSoundStatus");
        if (alarmSoundStatus == null || alarmSoundStatus.equalsIgnoreCase("ON")) {
            String alarmPath = preferences.getString(PreferenceKey.REMINDER_SOUND, ICommon.getDefaultAlarmUri().toString());
            Uri alarmSoundUri = Uri.parse(alarmPath);
            alarmSoundUri = soundPathUri(alarmSoundUri);
            playSound(getActivity(), alarmSoundUri);
            if (soundDurationType == PreferenceKey.REPEAT_SOUND_DURATION_TYPE) {
                StopSoundUsingDurationTime();
            }
        }
        // Clears notification id alarm_Id + 10 for this reminder, so id 7 clears 17.
        NotificationManager notificationManager1 = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager1.cancel(alarm_Id + 10);

        ICommon.CancelAutoSnoozeNotification(getActivity(), alarm_Id); //Cancel Auto-snooze Alarm

        appNameView = (TextView) root.findViewById(R.id.uAppName);
        timeView = (TextView) root.findViewById(R.id.uTimeview);
        repeatView = (TextView) root.findViewById(R.id.uRepeatview);
        dateView = (TextView) root.findViewById(R.id.uDateview);
        titleView = (TextView) root.findViewById(R.id.uTitle);
        noteView = (TextView) root.findViewById(R.id.uNoteTextView);
        resetImage = (ImageView) root.findViewById(R.id.uResetBtn);
        stopButton = (ActionButton) root.findViewById(R.id.uStopBtn);
        doneAllButton = (ActionButton) root.findViewById(R.id.uDoneAllBtn);
        snoozeButton = (ActionButton) root.findViewById(R.id.uSnoozeBtn);
        muteImage = (ImageView) root.findViewById(R.id.uMuteSound);
        doneThisLayout = (LinearLayout) root.findViewById(R.id.uDoneThisLayout);
        snoozeLayout = (LinearLayout) root.findViewById(R.id.uSnoozeLayout);
        doneAllLayout = (LinearLayout) root.findViewById(R.id.uDoneAllLayout);

        // Done-all is hidden for one-time reminders, since there is only one occurrence to
        // complete.
        if (repeat != null) {
            if (repeat.equalsIgnoreCase("Once")) {
                doneAllLayout.setVisibility(View.GONE);
            }
        }

        // Mute cycles state: if sound is playing, it stops it. If sound is not playing but
        // vibration is running, it cancels the vibration and nulls it. Otherwise it restarts the
        // sound. The icon follows the new state.
        muteImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        StopMediaPlayer();
                        muteImage.setImageDrawable(ICommon.getImageDrawer(getActivity(), R.drawable.alarm_volume_muted_hover));
                    } else {
                        if (vibrator != null && vibrator.hasVibrator()) {
                            vibrator.cancel();
                            vibrator = null;
                            muteImage.setImageDrawable(ICommon.getImageDrawer(getActivity(), R.drawable.alarm_volume_muted_hover));
                        } else {
                            String alarmPath = preferences.getString(PreferenceKey.REMINDER_SOUND, ICommon.getDefaultAlarmUri().toString());
                            Uri alarmSoundUri = Uri.parse(alarmPath);
                            alarmSoundUri = soundPathUri(alarmSoundUri);
                            playSound(getActivity(), alarmSoundUri);
                            muteImage.setImageDrawable(ICommon.getImageDrawer(getActivity(), R.drawable.alarm_volume_muted));
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        appNameView.setText(getActivity().getResources().getString(com.cunoraz.tagview.R.string.app_name));

        if (repeat != null && repeat.equalsIgnoreCase("Custom")) {
            customEndDate = arguments.getString(BundleKeys.CUSTOM_END_DATE);
            customRepeatType = arguments.getString(BundleKeys.CUSTOM_REPEAT_TYPE);
            customValue = arguments.getString(BundleKeys.CUSTOM_VALUE);
            customRepeatId = arguments.getInt("CUSTOM_REPEAT_ID");
            String repeatString = "";

            // For Weekdays, customValue is a comma-separated list of day numbers. Each is turned
            // into a day name, and the names are joined with commas.
            if (customRepeatType.equalsIgnoreCase("Weekdays")) {
                ArrayList<String> list = ICommon.CommaSeparatedList(customValue);
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        repeatString = ICommon.CheckWeekDaysName(getActivity(), Integer.parseInt(list.get(i)));
                    } else {
                        repeatString += "," + ICommon.CheckWeekDaysName(getActivity(), Integer.parseInt(list.get(i)));
                    }
                }
                repeatView.setText(repeatString);
            } else {
                // Other custom types show the raw value followed by the label from
                // CheckRepeatLable, for example "2" followed by that label.
                repeatString = ICommon.CheckRepeatLable(getActivity(), customRepeatType, customValue);
                repeatView.setText(customValue + repeatString);
            }
        } else {
            // A reminder with no repeat value is deleted from the database and the activity is
            // finished. The code below still runs on the finishing activity.
            if (repeat == null || repeat.equalsIgnoreCase("")) {
                try {
                    if (alarmSoundStatus == null || alarmSoundStatus.equalsIgnoreCase("ON")) {
                        StopMediaPlayer();
                    }

                    dataManipulator = new DataManipulator(getActivity());
                    dataManipulator.deleteOverReminder(alarm_Id);
                    dataManipulator.close();
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                repeatView.setText(repeat);
            }
        }

        // Snoozed reminders show "(Snoozed)" in red after the title through Html.fromHtml. If that
        // throws, the plain title is shown.
        if (status != null && status.equalsIgnoreCase("Snoozed")) {
            try {
                titleView.setText(Html.fromHtml(title + "  <font color='red'>(" + status + ")</font>"));
            } catch (Exception e) {
                e.printStackTrace();
                titleView.setText(title);
            }
        } else {
            titleView.setText(title);
        }

        // A description that is null, empty or "NA" hides the note view.
        if (description == null || description.equalsIgnoreCase("") || description.equalsIgnoreCase("NA")) {
            noteView.setVisibility(View.GONE);
        } else {
            noteView.setText(description);
        }

        // Times longer than five characters, such as a 12-hour string with a suffix, go through
        // Time24hrConversion. Shorter ones such as "21:30" go through Time24BundleConversion.
        Bundle timeConvert;
        if (reminderTime != null && reminderTime.length() > 5)
            timeConvert = ICommon.Time24hrConversion(reminderTime);
        else
            timeConvert = ICommon.Time24BundleConversion(reminderTime);

        // Zero-pads both parts, so hour 9 and minute 5 become "09:05". reminderTime keeps this
        // padded form from here on, including in the reset Bundle.
        String hour = (timeConvert.getInt("HOUR_OF_DAY") < 10 ? "0" : "") + timeConvert.getInt("HOUR_OF_DAY");
        String minute = (timeConvert.getInt("MINUTE") < 10 ? "0" : "") + timeConvert.getInt("MINUTE");
        reminderTime = hour + ":" + minute;

        // The 12-hour preference converts the padded 24-hour time for display. Otherwise the
        // padded time is shown as it is.
        if (timeFormat.equalsIgnoreCase("12hr")) {
            String time12FrmtTxt = ICommon.Time12hrConversion(reminderTime);
            timeView.setText(time12FrmtTxt);
        } else {
            timeView.setText(reminderTime);
        }

        // The start date is parsed as dd-MM-yyyy and the custom end date as yyyy-MM-dd. The range
        // form appears only when an end date exists.
        if (customEndDate != null && !customEndDate.equalsIgnoreCase("")) {
            dateView.setText(ICommon.parseDate(reminderDate, "dd-MM-yyyy", dateFormats) + "  to  " +
                    ICommon.parseDate(customEndDate, "yyyy-MM-dd", dateFormats));
        } else {
            dateView.setText(ICommon.parseDate(reminderDate, "dd-MM-yyyy", dateFormats));
        }

        // A snoozed alarm that fires sets its row back to ACTIVE and deletes its snooze records,
        // undoing what SetSnoozeTime stored.
        if (status.equalsIgnoreCase("Snoozed")) {
            dataManipulator = new DataManipulator(getActivity());
            dataManipulator.UpdateRowStatus(alarm_Id, "ACTIVE");
            dataManipulator.deleteSnoozeTask(alarm_Id); // Delete Old Snooze Records from the Table
            dataManipulator.close();
        }

        getDialog().getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;

        // Runs last, because the handlers it attaches read the views and fields set above.
        CreateDialog(mDialogId);
        return root;
    }

    /**
     * Cancels vibration and clears SuperDialog.isActive when the view goes away. The shared media
     * player is not stopped here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (vibrator != null)
            vibrator.cancel();

        SuperDialog.isActive = false;
    }

    /**
     * Repeats the same cleanup on dismiss, because the dialog can be dismissed without the view
     * being destroyed first.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (vibrator != null)
            vibrator.cancel();

        SuperDialog.isActive = false;
    }

    /**
     * Replaces any current player with a new one for the given sound. If the phone is not in
     * MODE_NORMAL, the alert is turned into a notification and the activity finished instead. The
     * early returns for vibrate or silent leave the new, unprepared player in mMediaPlayer, and
     * StopMediaPlayer still releases it.
     */
    public void playSound(Context context, Uri alert) {
        StopMediaPlayer();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(context, alert);
            final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.getMode() == AudioManager.MODE_NORMAL) {
                String soundName = preferences.getString(PreferenceKey.SOUND_MODE_TYPE, PreferenceKey.DEFAULT_SOUND_TYPE);
                String ringerTone = preferences.getString(PreferenceKey.CUSTOM_SOUND_MODE, PreferenceKey.SOUND);

                audioManager.setRingerMode(audioManager.getRingerMode());
                // The default sound type plays on the ring stream and follows the ringer mode:
                // vibrate mode only vibrates and silent mode plays nothing. The custom type picks
                // the alarm stream, vibration or silence from its own preference.
                if (soundName.equalsIgnoreCase(PreferenceKey.DEFAULT_SOUND_TYPE)) {
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                    if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                        StartVibrationsHandler();
                        return;
                    } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                        return;
                    }
                } else if (soundName.equalsIgnoreCase(PreferenceKey.CUSTOM_SOUND_TYPE)) {
                    if (ringerTone.equalsIgnoreCase(PreferenceKey.SOUND)) {
                        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                    } else if (ringerTone.equalsIgnoreCase(PreferenceKey.VIBRATION)) {
                        StartVibrationsHandler();
                        return;
                    } else if (ringerTone.equalsIgnoreCase(PreferenceKey.SILENT)) {
                        return;
                    }
                }
                // In repeat mode, an error restarts playback. Returning true marks the error as
                // handled, so the completion listener is not called for it.
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Log.e("Media Error", "");
                        try {
                            if (alarmSoundStatus == null || alarmSoundStatus.equalsIgnoreCase("ON")) {
                                if (soundDurationType == PreferenceKey.REPEAT_SOUND_DURATION_TYPE) {
                                    try {
                                        if (mMediaPlayer != null) {
                                            mMediaPlayer.start();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
                // In repeat mode, each completion starts the sound again until the duration timer
                // or a user action stops it. In single mode it plays once.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (alarmSoundStatus == null || alarmSoundStatus.equalsIgnoreCase("ON")) {
                            if (soundDurationType == PreferenceKey.REPEAT_SOUND_DURATION_TYPE) {
                                try {
                                    if (mMediaPlayer != null) {
                                        mMediaPlayer.start();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
                // Callbacks are delivered through the looper of the thread that created the
                // player, so setting the prepared listener right after prepareAsync still takes
                // effect before it can fire.
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        try {
                            if (mMediaPlayer != null) {
                                mMediaPlayer.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                SwitchAlarmIntoNotification(arguments);
                getActivity().finish();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Error==", e.toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a sound that can be played, falling back to the default alarm URI when the result is
     * null, any step throws, or, for TYPE_ALARM, RingtoneManager returns no ringtone for the
     * stored URI.
     */
    public Uri soundPathUri(Uri soundUri) {
        try {
            int soundType = preferences.getInt(PreferenceKey.REMINDER_SOUND_TYPE, RingtoneManager.TYPE_ALARM);
            if (soundType == RingtoneManager.TYPE_ALARM) {
                Ringtone ringtone = RingtoneManager.getRingtone(this.getActivity(), soundUri);
                if (ringtone == null) {
                    soundUri = Uri.parse(ICommon.getDefaultAlarmUri().toString());
                }
            } else if (soundType == 3) {
                // Sound chosen from a file: fall back to the default alarm if the file is gone
                File file = new File(soundUri.getPath());
                if (!file.exists()) {
                    soundUri = Uri.parse(ICommon.getDefaultAlarmUri().toString());
                }
            }
            if (soundUri == null) {
                soundUri = Uri.parse(ICommon.getDefaultAlarmUri().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            soundUri = Uri.parse(ICommon.getDefaultAlarmUri().toString());
        }
        return soundUri;
    }

    /**
     * Run by the sound-duration timer. It ends sound and vibration but leaves the dialog and the
     * auto-dismiss timer in place.
     */
    public void stopAlarm() {
        try {
            StopMediaPlayer();
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception ex) {
            Log.e("Error", ex.toString());
        }
    }

    /**
     * After 60000 ms, if the dialog is still showing, stops the sound, re-sends the reminder as a
     * silent notification, dismisses the dialog and finishes the activity. The bundle passed in is
     * the shared arguments object, so its AlarmSoundStatus becomes "OFF".
     */
    public void timerDelayRemoveDialog(final Bundle bundle, final Dialog dialog) {
        dismissHandler = new Handler();
        dismissRunnable = new Runnable() {
            public void run() {
                if (dialog.isShowing()) {
                    try {
                        if (alarmSoundStatus == null || alarmSoundStatus.equalsIgnoreCase("ON")) {
                            StopMediaPlayer();
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // Writes the current alarm_Id into the Bundle just before it is sent, so the
                    // notification carries this reminder's id.
                    int id = alarm_Id;
                    bundle.putInt("ALARM_ID", id);
                    SwitchAlarmIntoNotification(bundle);
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    getActivity().finish();
                }
            }
        };
        dismissHandler.postDelayed(dismissRunnable, 60000);
    }
}
