/*
 * Shows a non-cancelable alarm popup for one reminder occurrence, built from the arguments bundle,
 * which also serves as working state across view recreation. It plays the configured sound,
 * vibrates, or switches to a silent notification when a call is active or the audio mode is not
 * normal. It schedules a timeout at a deadline stored in that bundle and, optionally, a
 * repeat-sound callback. Button clicks go through listeners to dispatchAction, which stops the
 * alarm and hands the action to a ViewModel. The action is recorded in the bundle so onViewCreated
 * can resume it after recreation. A static weak reference to the sounding fragment and a static
 * MediaPlayer slot are shared by the static helpers, and stopAlarm is the single teardown used by
 * dismiss, destroy, silencing and actions.
 */
package com.LorneTia.Fragments;

import lifecycle.ViewModelProvider;

import app.dispatch.DispatchRunnable;

import permissions.PermissionHelper;

import app.tasks.TaskRunnable;

import app.ui.handlers.ViewClickListener;

import app.alarm.dialogs.AlarmDialogClickListener;
import app.alarm.dialogs.AlarmCompletionListener;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.alarm.dialogs.AlarmErrorListener;
import app.alarm.dialogs.AlarmPreparedListener;

import app.reminder.ReminderNotificationActions;
import app.reminder.ReminderOccurrences;
import app.reminder.ReminderHelper;
import app.reminder.ReminderUiViewModel;
import app.reminder.ReminderUiActionRunner;

import app.scheduling.LiveDataObserver;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

import com.LorneTia.Beans.ContactRecord;
import com.LorneTia.R;
import com.LorneTia.Services.ReminderUiActions;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.Util.WeekButton;
import com.LorneTia.main.SuperDialog;
import com.google.android.gms.internal.play_billing.m1_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import text.HtmlUtils;

import navigation.ActionListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlarmDialogFragment extends DialogFragment {

    /**
     * Set by playAlarmSound and startVibration when they start output, and read by isSameAlarm and
     * silenceAlarm from a static context; being weak, it does not keep a destroyed fragment
     * reachable.
     */
    public static WeakReference<AlarmDialogFragment> activeFragment = new WeakReference<>(null);
    /**
     * Holds the arguments, and is also written to at runtime: popup.timeout_at, popup.pending,
     * popup.minutes, AlarmSoundStatus, SILENT_NOTIFICATION and, as a fallback, the custom repeat
     * keys.
     */
    public Bundle b = null;
    public ActionListener hostActivity;
    public int dialogId;
public String title, reminderDate;
public String reminderTime, description, repeat;
public String status, timeFormat = "", alarmSoundStatus;
public String customEndDate = "", customRepeatType, customValue, customExtraValue;
    public String doNotDisturbFromTime = "", doNotDisturbStatus = "",
            doNotDisturbToTime = "", doNotDisturbRepeatType = "";
public WeekButton weekButton;
public String beforeTime = "0";
    public String customMultiTime;

    public TextView titleView, timeView, repeatView, dateView, headerView, descriptionView;
/**
 * A value of 1 makes a repeat-sound callback get posted and makes vibration loop; any other value
 * plays the sound once and vibrates once.
 */
public int alarmId, alertSoundDurationType;
public ReminderUiViewModel viewModel;
    public Vibrator v = null;
    public DispatchRunnable repeatRunnable;
    public Handler repeatHandler;
    public TaskRunnable timeoutRunnable;
    public Handler timeoutHandler;
    public FloatingActionButton snoozeFab, dismissFab, editFab;
    public ImageView snoozeButton, closeButton;
public SharedPreferences pf;
/**
 * Becomes true when the popup turns into a silent notification; onDestroyView and onDismiss then
 * pass isCancel false to stopAlarm, so that notification is left in place.
 */
public boolean silentNotification = false;
    public int pendingRepeatCount = 0;
    public int pendingRetryCount = 0;

    public int defaultSnoozeMinutes = 5;
    public LinearLayout buttonLayout;

    /**
     * Starts the player only while it is still the one in the shared slot, so a prepared callback
     * for a player that has since been replaced or released does nothing; a start failure releases
     * it, which also empties the slot.
     */
    public static void startPlayer(AlarmDialogFragment alarmDialogFragment, MediaPlayer mediaPlayer) {
        if (mediaPlayer != null && com.LorneTia.Util.IClassConstants.mMediaPlayer == mediaPlayer) {
            try {
                mediaPlayer.start();
            } catch (RuntimeException e) {
                Log.w("AlarmDialog", "Unable to start media player", e);
                releaseMediaPlayer(mediaPlayer);
            }
        }
    }

    /**
     * Clears the shared slot only when it points at this player, so releasing an older player
     * never drops a newer one. Listeners are detached before release so no callback reaches this
     * fragment afterwards. Each step has its own try so a failure while detaching still lets
     * release run.
     */
    public static void releaseMediaPlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            if (com.LorneTia.Util.IClassConstants.mMediaPlayer == mediaPlayer) {
                com.LorneTia.Util.IClassConstants.mMediaPlayer = null;
            }
            try {
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnErrorListener(null);
            } catch (RuntimeException e) {
                Log.w("AlarmDialog", "Unable to clear media player listeners", e);
            }

            try {
                mediaPlayer.release();
            } catch (RuntimeException e) {
                Log.w("AlarmDialog", "Unable to release media player", e);
            }
        }
    }

    /**
     * True only when there is an active fragment with arguments and both bundles have the same
     * ALARM_ID and an equal, non-null reminder_occurrence; for example, the same ALARM_ID with a
     * null occurrence in the incoming bundle gives false.
     */
    public static boolean isSameAlarm(Bundle bundle) {
        AlarmDialogFragment fragment = activeFragment.get();
        if (fragment == null || fragment.b == null || bundle == null) {
            return false;
        }
        return bundle.getString("reminder_occurrence") != null
                && bundle.getInt("ALARM_ID") == fragment.b.getInt("ALARM_ID")
                && bundle.getString("reminder_occurrence").equals(fragment.b.getString("reminder_occurrence"));
    }

    /**
     * Checks the audio mode first, then the telephony call state. Without READ_PHONE_STATE only
     * the audio-mode check counts, and any failure is treated as no call.
     */
    public static boolean isCallActive(FragmentActivity activity, AudioManager audioManager) {
        try {
            if (audioManager != null) {
                int audioMode = audioManager.getMode();
                if (audioMode == AudioManager.MODE_IN_CALL || audioMode == AudioManager.MODE_IN_COMMUNICATION) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (PermissionHelper.checkPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.w("CALL_MODE", "READ_PHONE_STATE not granted, skipping telephony call-state check");
                return false;
            }

            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) return false;
            int state = tm.getCallState();
            return state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING;
        } catch (SecurityException e) {
            Log.w("CALL_MODE", "Unable to read telephony call state", e);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reposts itself on the main thread with the application context, because it touches the
     * player, the vibrator and views.
     */
    public static void silenceAlarm(Context context, int alarmId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Context appContext = context.getApplicationContext();
            new Handler(Looper.getMainLooper()).post(() -> AlarmDialogFragment.silenceAlarm(appContext, alarmId));
            return;
        }
        AlarmDialogFragment fragment = activeFragment.get();
        // Acts only on the active fragment showing the same alarm id; a bundle with no
        // reminder_revision key is never silenced. For example, a shown revision of 3 against a
        // stored revision of 4 silences, while 4 against 4 returns.
        if (fragment != null && fragment.b != null && fragment.b.getInt("ALARM_ID") == alarmId) {
            // Only silence when the shown reminder is older than the stored revision
            if (!fragment.b.containsKey("reminder_revision")
                    || fragment.b.getLong("reminder_revision") >= ReminderOccurrences.getRevision(context, alarmId)) {
                return;
            }
            // Writing OFF into the bundle as well means a recreated view skips playback, because
            // onCreateView reads AlarmSoundStatus from the bundle. stopAlarm(false, false) keeps
            // both the notification and the pending timeout.
            fragment.alarmSoundStatus = "OFF";
            fragment.b.putString("AlarmSoundStatus", "OFF");
            fragment.stopAlarm(false, false);
            if (fragment.closeButton != null) {
                fragment.closeButton.setImageResource(R.drawable.alarm_close_ic);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested here, before the dialog receives its content view, as the window feature API
        // requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        com.LorneTia.Util.AppUtils.applyDialogDefaults(getDialog());
        View v = inflater.inflate(R.layout.fragment_dialog, container);
        ReminderUtil.getDeviceType(getActivity());
        // Only the "Mobile" device type widens the dialog to full width; other types keep the
        // default dialog size.
        if (ReminderUtil.getDeviceType(getActivity()).equalsIgnoreCase("Mobile")) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The host activity must implement ActionListener; otherwise this cast throws
        // ClassCastException.
        hostActivity = (ActionListener) getActivity();
        pf = getActivity().getSharedPreferences("pref", 0);
        String defaultDateFormat =
                pf.getString("selected_dateformat", "MMM dd, yyyy");
        timeFormat =
                pf.getString("Selected_TimeFormat", "12hr");

        // With both flags off, back and outside touches do nothing, so the popup closes only
        // through its own buttons or code paths.
        setCancelable(false);
        if (getDialog() != null) {
            getDialog().setCancelable(false);
        }
        getDialog().setCanceledOnTouchOutside(false);
        // Arguments are required; a null bundle fails at the first getInt.
        Bundle bundle = getArguments();
        b = bundle;
        dialogId = bundle.getInt("DialogId");
        title = b.getString("TITLE");
        reminderDate = b.getString("REMINDER_DATE");
        reminderTime = b.getString("REMINDER_TIME");
        description = b.getString("DESCRIPTION");
        repeat = b.getString("REPEAT");
        alarmId = b.getInt("ALARM_ID");
        status = b.getString("STATUS");

        beforeTime = b.getString("BEFORE_TIME");
        customMultiTime = b.getString("CUSTOM_MULTI_TIME");
        alertSoundDurationType = pf.getInt("ALERT_SOUND_DURATION_TYPE", 0);
        // Do-not-disturb fields are read only for Custom repeats; for any other repeat they keep
        // their empty-string defaults.
        if (repeat != null && repeat.equalsIgnoreCase("Custom")) {
            doNotDisturbFromTime = b.getString("DoNotDisturbFROM_TIME");
            doNotDisturbToTime = b.getString("DoNotDisturbTO_TIME");
            doNotDisturbRepeatType = b.getString("DoNotDisturbREPEAT_TYPE");
            doNotDisturbStatus = b.getString("DoNotDisturbStatus");
        }

        // A missing or empty status is shown as ACTIVE.
        if (status == null || status.equalsIgnoreCase("")) {
            status = "ACTIVE";
        }
        alarmSoundStatus = b.getString("AlarmSoundStatus");
        // A null AlarmSoundStatus counts as ON. The 60-second deadline is written only once, so a
        // recreated view keeps the original deadline: recreated 20 s after the first creation, the
        // timeout scheduled further down waits 40 s.
        if (alarmSoundStatus == null || alarmSoundStatus.equalsIgnoreCase("ON")) {
            if (!b.containsKey("popup.timeout_at")) {
                b.putLong("popup.timeout_at", System.currentTimeMillis() + 60000L);
            }
        }
        // Submitted on every onCreateView, including recreation.
        ReminderUiActionRunner.submitAction(requireContext(), ReminderUiActions.Action.OPEN, b);

        if (alarmSoundStatus == null || alarmSoundStatus.equalsIgnoreCase("ON")) {
            // Falls back to the default ringtone when no Audio preference is stored;
            // resolveSoundUri then replaces a URI that cannot be used.
            Uri soundUri = Uri.parse(
                    pf.getString("Audio", ReminderUtil.getDefaultRingtoneUri().toString())
            );
            Uri safeUri = resolveSoundUri(soundUri);
            playAlarmSound(getActivity(), safeUri);
            // Posts the repeat callback after REPEAT_SOUND_DURATION_TIME seconds, with a default
            // of 45, giving 45000 ms; stopAlarm removes it.
            if (alertSoundDurationType == 1) {

                repeatHandler = new Handler(Looper.getMainLooper());
                repeatRunnable = new DispatchRunnable(12, this);
                int duration = pf.getInt("REPEAT_SOUND_DURATION_TIME", 45);
                repeatHandler.postDelayed(repeatRunnable, duration * 1000);
            }
        }
titleView = v.findViewById(R.id.title_reminder);
timeView = v.findViewById(R.id.time);
repeatView = v.findViewById(R.id.fequency);
dateView = v.findViewById(R.id.date_reminder);
headerView = v.findViewById(R.id.time_sound);
descriptionView = v.findViewById(R.id.descp_alarm);
        snoozeButton = v.findViewById(R.id.snooze_bell);
        snoozeFab = v.findViewById(R.id.snooze_stop_btn);
        editFab = v.findViewById(R.id.edit_fabbtn);
        dismissFab = v.findViewById(R.id.dismiss_fabbtn);
        closeButton = v.findViewById(R.id.cancel_close);
        LinearLayout closeLayout = v.findViewById(R.id.cancel_layout);
        LinearLayout snoozeLayout = v.findViewById(R.id.snooze_button_layout);
        buttonLayout = v.findViewById(R.id.fabmain);
        // Once reminders hide the whole action button row.
        if (repeat != null && repeat.equalsIgnoreCase("Once")) {
            buttonLayout.setVisibility(View.GONE);
        }
        // The close listener is set for every popup, while the other buttons get listeners only
        // when dialogId is 0.
        closeButton.setOnClickListener(new AlarmDialogClickListener(this, 0));
        titleView.setText(getActivity().getResources().getString(R.string.time_and_sound));

        if (repeat != null && repeat.equalsIgnoreCase("Custom")) {
            customEndDate = b.getString("CUSTOM_END_DATE");
            customRepeatType = b.getString("CUSTOM_REPEAT_TYPE");
            customValue = b.getString("CUSTOM_VALUE");
            customExtraValue = b.getString("CUSTOM_EXTRA_VALUE");
            b.getInt("CUSTOM_REPEAT_ID");
            // Fall back to the stored custom repeat when the extras are incomplete
            if (customRepeatType == null || customValue == null) {
                FragmentActivity activity = getActivity();
                Bundle bundle2 = b;
                ReminderDatabase.openDatabase(activity);
                ArrayList customRepeatsHlp = ReminderRepository.getCustomRepeats(bundle2.getInt("ALARM_ID"));
                if (customRepeatsHlp.size() > 0) {
                    // Each record overwrites the same keys, so when several are returned, the last
                    // one's values remain.
                    for (ContactRecord obj : (ArrayList<ContactRecord>) customRepeatsHlp) {
                        bundle2.putInt("CUSTOM_REPEAT_ID", obj.id);
                        bundle2.putString("CUSTOM_REPEAT_TYPE", obj.repeatType);
                        bundle2.putString("CUSTOM_VALUE", obj.value);
                        bundle2.putString("CUSTOM_END_DATE", obj.endDate);
                        bundle2.putString("CUSTOM_EXTRA_VALUE", obj.extraValue);
                    }
                }
                customEndDate = bundle2.getString("CUSTOM_END_DATE");
                customRepeatType = bundle2.getString("CUSTOM_REPEAT_TYPE");
                customValue = bundle2.getString("CUSTOM_VALUE");
                customExtraValue = bundle2.getString("CUSTOM_EXTRA_VALUE");
                bundle2.getInt("CUSTOM_REPEAT_ID");
            }
            if (customRepeatType != null) {
                // Each day entry is parsed as an int and turned into a label; the first label
                // stands alone, and each later one is appended to the text built so far after a
                // "," separator.
                if (customRepeatType.equalsIgnoreCase("Weekdays")) {
                    List<String> days = ReminderUtil.splitToList(customValue);
                    String dayName = "";
                    for (int i7 = 0; i7 < days.size(); i7++) {
                        String label = (i7 == 0)
                                ? ReminderUtil.getWeekdaySuffixLabel(getActivity(), Integer.parseInt(days.get(i7)))
                                : HtmlUtils.appendSeparator(dayName, ",").append(ReminderUtil.getWeekdaySuffixLabel(getActivity(), Integer.parseInt(days.get(i7)))).toString();
                        dayName = label;
                    }
                    repeatView.setText(dayName);
                } else if (customRepeatType.equalsIgnoreCase("MonthlyWeekday")) {
                    repeatView.setText(ReminderUtil.formatOrdinalDay(getActivity(), customValue, customExtraValue));
                } else {
                    String label2 = ReminderUtil.getRepeatLabel(getActivity(), customRepeatType, customValue);
                    repeatView.setText(customValue + label2);
                }
            }
        } else {
            // A missing or empty repeat stops the alarm, cancels its notification, submits DELETE
            // and finishes the activity; the rest of onCreateView still runs, and exceptions are
            // only printed.
            if (repeat == null || repeat.equalsIgnoreCase("")) {
                try {
                    stopAlarm(true, true);
                    ReminderUiActionRunner.submitAction(requireContext(), ReminderUiActions.Action.DELETE, b);
                    getActivity().finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else repeatView.setText(repeat);
        }
        if (status == null || !status.equalsIgnoreCase("Snoozed")) {
            headerView.setText(title);
        } else {
            try {
                headerView.setText(
                        Html.fromHtml(title + "  <font color='red'>(" + status + ")</font>"));
            } catch (Exception e1) {
                e1.printStackTrace();
                headerView.setText(title);
            }
        }


        // "NA" is treated the same as an empty description and hides the view.
        if (description == null || description.equalsIgnoreCase("") || description.equalsIgnoreCase("NA")) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setText(description);
        }

        // Times longer than five characters take one parser, others the other; either way, hour 7
        // and minute 5 become "07" and "05", joined around ":".
        Bundle reminderTimeBundle = (reminderTime != null && reminderTime.length() > 5) ? ReminderUtil.parseTimeBundle(reminderTime) : ReminderUtil.parseTimeToBundle(reminderTime);
        // Normalise the reminder time to zero-padded HH:mm
        reminderTime = m1_2.j(reminderTimeBundle.getInt("HOUR_OF_DAY") < 10 ? "0" + reminderTimeBundle.getInt("HOUR_OF_DAY")
                : "" + reminderTimeBundle.getInt("HOUR_OF_DAY"), ":",
                reminderTimeBundle.getInt("MINUTE") < 10 ? "0" + reminderTimeBundle.getInt("MINUTE") : "" + reminderTimeBundle.getInt("MINUTE"));

        if (timeFormat != null && timeFormat.equalsIgnoreCase("12hr")) {
            timeView.setText(ReminderUtil.convert24To12Time(reminderTime));
        } else timeView.setText(reminderTime);
        // Without a custom end date only the reminder date is shown; otherwise a range is shown,
        // parsing the reminder date as dd-MM-yyyy but the end date as yyyy-MM-dd.
        if (customEndDate == null || customEndDate.equalsIgnoreCase("")) {
            dateView.setText(ReminderUtil.convertDateFormat(reminderDate, "dd-MM-yyyy", defaultDateFormat));
        } else
            dateView.setText(ReminderUtil.convertDateFormat(reminderDate, "dd-MM-yyyy", defaultDateFormat) + "  to  " + ReminderUtil.convertDateFormat(customEndDate, "yyyy-MM-dd", defaultDateFormat));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.CheckBoxDlg;
        // A non-zero dialogId stops sound, the timeout and the notification at once, and leaves
        // only the close button wired.
        if (dialogId != 0) {
            stopAlarm(true, true);
        } else {
            if (alarmSoundStatus == null || alarmSoundStatus.equalsIgnoreCase("ON")) {
                Bundle bundle2 = b;
                Dialog dialog = getDialog();
                // Removes any timeout from an earlier run before replacing it, so repeated
                // onCreateView calls do not stack timeouts.
                if (timeoutHandler != null && timeoutRunnable != null) {
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                }
                if (!bundle2.containsKey("popup.timeout_at")) {
                    bundle2.putLong("popup.timeout_at", System.currentTimeMillis() + 60000L);
                }
                // Time the popup out at the stored deadline
                Bundle bundle3 = new Bundle(bundle2);
                // The runnable gets a copy of the bundle, so later writes to b, such as a pending
                // action, do not change its extras; Math.max makes a deadline already passed fire
                // immediately instead of using a negative delay.
                timeoutHandler = new Handler(Looper.getMainLooper());
                timeoutRunnable = new TaskRunnable(this, dialog, bundle3, 3, false);
                long timeoutDelay = Math.max(0L, bundle3.getLong("popup.timeout_at") - System.currentTimeMillis());
                timeoutHandler.postDelayed(timeoutRunnable, timeoutDelay);
                // A toast reports how many times this reminder has been snoozed, but only when
                // that count is above 0.
                int snoozeCount = b.getInt("SNOOZE_REPEAT");
                if (snoozeCount > 0)
                    Toast.makeText(getActivity(), getResources().getString(R.string.toast_number_snoozed) + " " + snoozeCount, Toast.LENGTH_LONG).show();

            }
            // Listener indexes 1, 2 and 3 select snooze, dismiss and edit handling in
            // AlarmDialogClickListener; the snooze FAB uses a separate listener type.
            snoozeButton.setOnClickListener(new AlarmDialogClickListener(this, 1));
            dismissFab.setOnClickListener(new AlarmDialogClickListener(this, 2));
            snoozeFab.setOnClickListener(new ViewClickListener(1, this));
            editFab.setOnClickListener(new AlarmDialogClickListener(this, 3));
        }
        return v;

    }

    @Override
    public void onDestroyView() {

        // Runs on every view teardown, including recreation; isStop true removes the timeout, and
        // the next onCreateView reschedules it from the stored deadline.
        stopAlarm(!silentNotification, true);
        super.onDestroyView();
        int dialogState = SuperDialog.defaultFlag;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Same teardown as onDestroyView; the notification is cancelled only when the popup did
        // not turn into a silent notification.
        stopAlarm(!silentNotification, true);
        super.onDismiss(dialog);
        int dialogState = SuperDialog.defaultFlag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel is scoped to this fragment, and results are observed only while the view
        // lifecycle is active.
        viewModel = (ReminderUiViewModel) new ViewModelProvider(this).q(ReminderUiViewModel.class);
        viewModel.result.observe(getViewLifecycleOwner(), new LiveDataObserver(11, this));
        // Resume an action that was started before the view was recreated
        String pending = b.getString("popup.pending");
        // popup.pending and popup.minutes are written by dispatchAction, so an action started
        // before recreation is performed again here with the same argument.
        if (pending != null) {
            viewModel.perform(requireContext(),
                    ReminderUiActions.Action.valueOf(pending),
                    b,
                    b.getInt("popup.minutes"));
        }
    }

    /**
     * Does nothing when the reminder is silenced. The pattern waits 0 ms, vibrates 400 ms, pauses
     * 800 ms and vibrates 1200 ms; repeat index 1 loops from the 400 ms vibration until cancelled,
     * while -1 plays it once.
     */
    public void startVibration() {

        if (ReminderNotificationActions.isSilenced(requireContext(), b)) return;
        activeFragment = new WeakReference<>(this);
        v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (alertSoundDurationType == 1) {
            long[] pattern = {0, 400, 800, 1200};
            v.vibrate(pattern, 1);

        } else {
            v.vibrate(new long[]{0, 400, 800, 1200}, -1);
        }
    }

    /**
     * Does nothing when silenced. Outside a call, any previous shared player is released before a
     * new one is stored in the slot. Sound is prepared only when the audio mode is normal; any
     * other mode, or an active call, turns the popup into a silent notification and finishes the
     * activity.
     */
    public void playAlarmSound(FragmentActivity activity, Uri alert) {
        if (ReminderNotificationActions.isSilenced(activity, b)) return;
        MediaPlayer mediaPlayer = null;
        try {

            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

            boolean isInCall = isCallActive(activity, audioManager);
            int audioMode = audioManager != null ? audioManager.getMode() : -1;

            if (!isInCall) {
                Log.d("CALL_MODE",
                        "No active call, proceeding with alarm sound. audioMode=" + audioMode);

                releaseMediaPlayer(com.LorneTia.Util.IClassConstants.mMediaPlayer);
                activeFragment = new WeakReference<>(this);
                mediaPlayer = new MediaPlayer();
                com.LorneTia.Util.IClassConstants.mMediaPlayer = mediaPlayer;
                mediaPlayer.setDataSource(activity, alert);

                if (audioManager.getMode() == AudioManager.MODE_NORMAL) {

                    String soundMode = pf.getString("SoundMode", "DEFAULT");
                    String customMode = pf.getString("CustomSoundMode", "SOUND");

                    audioManager.setRingerMode(audioManager.getRingerMode());

                    // DEFAULT mode plays on the ring stream and follows the ringer: vibrate mode
                    // vibrates only, and silent mode produces nothing. CUSTOM mode uses the alarm
                    // stream for SOUND, vibration only for VIBRATION, and nothing for SILENT.
                    if (soundMode != null && soundMode.equalsIgnoreCase("DEFAULT")) {
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);

                        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                            startVibration();
                            releaseMediaPlayer(mediaPlayer);
                            return;
                        } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                            releaseMediaPlayer(mediaPlayer);
                            return;
                        }

                    } else if (soundMode != null && soundMode.equalsIgnoreCase("CUSTOM")) {
                        if (customMode.equalsIgnoreCase("SOUND")) {
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                        } else if (customMode.equalsIgnoreCase("VIBRATION")) {
                            startVibration();
                            releaseMediaPlayer(mediaPlayer);
                            return;
                        } else if (customMode.equalsIgnoreCase("SILENT")) {
                            releaseMediaPlayer(mediaPlayer);
                            return;
                        }
                    }

                    // Listeners are set before prepareAsync so the prepared, completion and error
                    // callbacks all reach this fragment.
                    mediaPlayer.setOnErrorListener(new AlarmErrorListener(this));

                    mediaPlayer.setOnCompletionListener(new AlarmCompletionListener(this));

                    mediaPlayer.setOnPreparedListener(new AlarmPreparedListener(this));
                    mediaPlayer.prepareAsync();

                } else {
                    // Before this branch returns, the player is released, which also empties the
                    // shared slot.
                    releaseMediaPlayer(mediaPlayer);
                    if (b != null) {
                        b.putBoolean("SILENT_NOTIFICATION", true);
                        Bundle bundle = b;
                        Context ctx = getContext();
                        if (ctx != null) {
                            silentNotification = true;
                            // TIMEOUT is sent with a copy whose deadline is the current time,
                            // leaving the deadline stored in b unchanged.
                            Bundle timeoutExtras = new Bundle(bundle);
                            timeoutExtras.putLong("popup.timeout_at", System.currentTimeMillis());
                            ReminderUiActionRunner.submitAction(
                                    ctx,
                                    ReminderUiActions.Action.TIMEOUT, timeoutExtras);
                        }
                    }
                    getActivity().finish();
                }

            } else {
                Log.d("CALL_MODE",
                        "Call active, switching to silent notification. audioMode=" + audioMode);
                if (b != null) {
                    b.putBoolean("SILENT_NOTIFICATION", true);
                    Bundle bundle = b;
                    Context ctx = getContext();
                    if (ctx != null) {
                        silentNotification = true;
                        // Same silent-notification hand-off as the non-normal audio-mode branch;
                        // getActivity is checked here because the fragment may already be
                        // detached.
                        Bundle timeoutExtras = new Bundle(bundle);
                        timeoutExtras.putLong("popup.timeout_at", System.currentTimeMillis());
                        ReminderUiActionRunner.submitAction(
                                ctx,
                                ReminderUiActions.Action.TIMEOUT, timeoutExtras);
                    }
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        } catch (IllegalStateException e) {
            // Each failure path releases the partly built player so the shared slot does not keep
            // a broken instance.
            releaseMediaPlayer(mediaPlayer);
            e.printStackTrace();
        } catch (IOException e) {
            releaseMediaPlayer(mediaPlayer);
            e.printStackTrace();
            Log.e("Error==", e.toString());
        } catch (RuntimeException e) {
            releaseMediaPlayer(mediaPlayer);
            e.printStackTrace();
        }
    }

    /**
     * With the default type 4, a URI that RingtoneManager cannot resolve falls back to the default
     * ringtone; type 3 treats the URI as a file path and falls back when no file exists there.
     * Other types return the URI unless it is null, and any exception also yields the default.
     */
    public Uri resolveSoundUri(Uri rawSound) {
        try {
            int soundType = pf.getInt("REMINDER_SOUND_TYPE", 4);
            if (soundType == 4) {
                Ringtone ringtone = RingtoneManager.getRingtone(getContext(), rawSound);
                if (ringtone == null) {
                    return Uri.parse(ReminderUtil.getDefaultRingtoneUri().toString());
                }
            } else if (soundType == 3) {
                File soundFile = new File(rawSound.getPath());
                return soundFile.exists()
                        ? rawSound
                        : Uri.parse(ReminderUtil.getDefaultRingtoneUri().toString());
            }
            return rawSound != null
                    ? rawSound
                    : Uri.parse(ReminderUtil.getDefaultRingtoneUri().toString());
        } catch (SecurityException e) {
            e.printStackTrace();
            return Uri.parse(ReminderUtil.getDefaultRingtoneUri().toString());
        } catch (Exception e) {
            e.printStackTrace();
            return Uri.parse(ReminderUtil.getDefaultRingtoneUri().toString());
        }
    }

    /**
     * Each step has its own try so a failure in one does not skip the rest. The repeat callback is
     * always removed, the timeout only when isStop is true, and the notification is cancelled only
     * when isCancel is true.
     */
    public void stopAlarm(boolean isCancel, boolean isStop) {
        try {
            releaseMediaPlayer(com.LorneTia.Util.IClassConstants.mMediaPlayer);
        } catch (Exception e) {
            Log.e("AlarmDialog", "Unable to stop alarm sound", e);
        }

        try {
            if (v != null) {
                v.cancel();
                v = null;
            }
        } catch (Exception e) {
            Log.e("AlarmDialog", "Unable to stop alarm vibration", e);
        }

        try {
            if (isStop && timeoutHandler != null && timeoutRunnable != null) {
                timeoutHandler.removeCallbacks(timeoutRunnable);
            }
            if (repeatHandler != null && repeatRunnable != null) {
                repeatHandler.removeCallbacks(repeatRunnable);
            }
        } catch (Exception e) {
            Log.e("AlarmDialog", "Unable to clear alarm callbacks", e);
        }

        try {
            if (isCancel) {
                Context context = getContext();
                if (context != null) {
                    // Notification ids are offset from the alarm id
                    int i = alarmId + 10;
                    NotificationManager nm =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (nm != null) {
                        ReminderHelper.cancelNotificationByOccurrence(nm, i,
                                b != null ? b.getString("reminder_occurrence") : null);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("AlarmDialog", "Unable to cancel alarm notification", e);
        }
    }

    /**
     * Returns without doing anything once the ViewModel reports the action handled, so repeated
     * taps do not perform twice. It stops output and the timeout but keeps the notification, then
     * records the action and argument in the bundle for resumption in onViewCreated.
     */
    public void dispatchAction(ReminderUiActions.Action action, int arg) {

        if (viewModel == null || viewModel.handled) return;
        stopAlarm(false, true);
        b.putString("popup.pending", action.name());
        b.putInt("popup.minutes", arg);
        viewModel.perform(requireContext(), action, b, arg);
    }

}
