package com.LorneTia.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.LorneTia.Util.AppUtils;
import h.C_2;
import app.reminder.ReminderActions;
import app.reminder.ReminderNotificationActions;
import events.CacheLoadedEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Snoozes a reminder from its notification, either with the default duration or
 * with a duration picked in a dialog. The load and the snooze run off the main
 * thread through {@link SnoozeViewModel}, and the dialog state survives recreation.
 */
public class NotificationSnoozeActivity extends h.k_2 {

    /**
     * Snooze presets in minutes. The dialog entry after the last preset opens the
     * custom hours/minutes pickers.
     */
    public static final int[] presetMinutes = {10, 15, 30, 45, 60, 120, 360};

    /**
     * Only intents with this action are handled; any other action, or missing extras, finishes the
     * screen at once in onCreate.
     */
    private static final String SNOOZE_ACTION = "com.LorneTia.action.SNOOZE";

    private static final String STATE_CHOOSING = "choosing";
    private static final String STATE_CUSTOM = "custom";
    private static final String STATE_PRESET = "preset";
    private static final String STATE_HOURS = "hours";
    private static final String STATE_MINUTES = "minutes";

    public Bundle extras;
    public h.h_2 dialog;
    public SnoozeViewModel viewModel;
    public NumberPicker hourPicker;
    public NumberPicker minutePicker;
    public boolean choosing;
    public boolean custom;
    public int preset;
    public int hours;
    /**
     * The initial value 10 matches the first preset and the fallback used when restoring state.
     */
    public int minutes = 10;

    /**
     * Result delivered for the occurrence this screen was shown for.
     */
    public enum Outcome {
        APPLIED,
        CHOOSE,
        STALE,
        FAILED
    }

    /**
     * Holds one snooze through configuration changes: runs the load and the snooze
     * on a background executor and keeps their result.
     */
    public static class SnoozeViewModel extends ViewModel {

        /**
         * One thread is shared by every view model, so loads and snoozes run one at a time in the
         * order they were submitted, even across recreated activities.
         */
        public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

        /**
         * Latest load or snooze result, observed by the activity.
         */
        public final MutableLiveData<Outcome> outcome = new MutableLiveData<>();
        public boolean loadStarted;
        public boolean scheduleStarted;
        public boolean finished;

        /**
         * Starts the snooze; ignored while one is running or after one was applied.
         */
        public final void scheduleSnooze(Context context, Bundle extras, Integer minutes) {
            // The finished check makes a second confirm during a running snooze a no-op.
            if (finished || outcome.getValue() == Outcome.APPLIED) {
                return;
            }
            // Set before the task is queued, so refreshDialog locks the dialog right away.
            finished = true;
            scheduleStarted = true;
            // Clearing the old result keeps applyOutcome from acting on an earlier CHOOSE or
            // FAILED while this snooze runs.
            outcome.setValue(null);
            // The task gets its own Bundle, so later puts on the activity's extras do not reach
            // it.
            final Bundle saved = new Bundle(extras);
            EXECUTOR.execute(new SnoozeSaveTask(this, minutes, context, saved));
        }

        /**
         * Loads the outcome once, unless a snooze is running or was already applied.
         */
        public final void loadOutcome(Context context, Bundle extras) {
            // loadStarted lives in the view model, so a recreated activity or a later onResume
            // does not load a second time.
            if (finished || loadStarted || outcome.getValue() == Outcome.APPLIED) {
                return;
            }
            loadStarted = true;
            final Bundle saved = new Bundle(extras);
            EXECUTOR.execute(new CacheLoadedEvent(this, context, saved, 11));
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(AppUtils.wrapContext(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Only the values 1 and 2 are pushed, and only when they differ from what is already set.
        // This happens before super.onCreate.
        int theme = getSharedPreferences("pref", MODE_PRIVATE).getInt("SelectedTheme", 0);
        if (theme == 2 || theme == 1) {
            // Apply the saved theme to this activity's delegate.
            C_2 delegate = (C_2) A();
            if (delegate.l0 != theme) {
                delegate.l0 = theme;
                if (delegate.h0) {
                    delegate.o(true, true);
                }
            }
        }
        super.onCreate(savedInstanceState);
        AppUtils.prepareActivity(this);
        if (getSharedPreferences("pref", MODE_PRIVATE).getBoolean("LOCK_NOTIFICATION_ENABLE", true)) {
            // setShowWhenLocked exists from API 27. Older releases use the window flag instead.
            if (Build.VERSION.SDK_INT >= 27) {
                LockScreenHelper.showOverLockScreen(this);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
        }
        extras = getIntent().getExtras();
        if (!SNOOZE_ACTION.equals(getIntent().getAction()) || extras == null) {
            finish();
            return;
        }
        try {
            // A failure to silence the alert is only logged; the snooze still goes on.
            ReminderNotificationActions.silenceAlarm(this, extras);
        } catch (RuntimeException e) {
            Log.w("ReminderActions", "Unable to silence the current alert", e);
        }
        viewModel = new A.c_2(this).q(SnoozeViewModel.class);
        // On first creation, the screen opens with the picker only when default snooze is off.
        // After recreation, the saved state decides, and the setting is not read again.
        if (savedInstanceState == null) {
            choosing = !ReminderNotificationActions.isDefaultSnoozeEnabled(this);
        } else {
            choosing = savedInstanceState.getBoolean(STATE_CHOOSING);
            custom = savedInstanceState.getBoolean(STATE_CUSTOM);
            preset = savedInstanceState.getInt(STATE_PRESET);
            hours = savedInstanceState.getInt(STATE_HOURS);
            // A missing value falls back to 10, the same as the field's initial value.
            minutes = savedInstanceState.getInt(STATE_MINUTES, 10);
        }
        c().a(this, new SnoozeBackCallback(this));
        viewModel.outcome.observe(this, new SnoozeResultObserver(0, this));
        ReminderActions.refreshTimer.observe(this, new SnoozeResultObserver(1, this));
        // The load is requested before either path below, and the result arrives through the
        // observer on outcome.
        viewModel.loadOutcome(getApplicationContext(), extras);
        if (choosing) {
            showSnoozeDialog();
        } else if (!viewModel.scheduleStarted) {
            // Default snooze: no duration is picked.
            viewModel.scheduleSnooze(getApplicationContext(), extras, null);
        }
    }

    //Finishes for an applied or stale outcome, otherwise shows the choice dialog.
    public final void applyOutcome() {
        Outcome result = viewModel.outcome.getValue();
        // A null outcome means nothing is pending, either because a task is still running or
        // because the outcome was already consumed.
        if (result == null || isFinishing()) {
            return;
        }
        // APPLIED is kept rather than cleared, so later loadOutcome and scheduleSnooze calls keep
        // ignoring this occurrence.
        if (result == Outcome.APPLIED || result == Outcome.STALE) {
            finish();
            return;
        }
        // Clear the outcome so it is applied only once.
        viewModel.outcome.setValue(null);
        choosing = true;
        // An open dialog is kept and only re-enabled, so the user's current selection is not lost.
        if (dialog == null) {
            showSnoozeDialog();
        }
        refreshDialog();
        if (result == Outcome.FAILED) {
            //Tell the user the snooze failed.
            Toast.makeText(this, R.string.alarm_snooze_failed_toast, Toast.LENGTH_LONG).show();
        }
    }

    //Stores the picker values so they survive recreation of the activity.
    public final void readPickers() {
        // The pickers exist only in custom mode. Otherwise hours and minutes keep the values set
        // from the preset list.
        if (hourPicker != null && minutePicker != null) {
            //Clear focus first so an in-progress edit is committed to the picker value.
            hourPicker.clearFocus();
            minutePicker.clearFocus();
            hours = hourPicker.getValue();
            minutes = minutePicker.getValue();
        }
    }

    public final void showSnoozeDialog() {
        if (isFinishing()) {
            return;
        }
        // Any previous dialog is dismissed first, so switching to custom mode never stacks two
        // windows.
        if (dialog != null) {
            dialog.dismiss();
        }
        //The pickers belonged to the previous dialog; they are inflated again below when needed.
        hourPicker = null;
        minutePicker = null;
        D3.g_2 builder = new D3.g_2(this, R.style.AlertDialogStyle);
        builder.k(R.string.reminder_snooze_apply);
        builder.g(R.string.cancel,
                new SnoozeChoiceListener(this, SnoozeChoiceListener.CANCEL));
        //The positive button gets its click listener after show(), so the dialog stays open on errors.
        builder.i(R.string.reminder_snooze_apply, null);
        h.d_2 params = (h.d_2) builder.c;
        if (custom) {
            View hoursAndMinutes = getLayoutInflater().inflate(R.layout.dialog_snooze, null);
            hourPicker = hoursAndMinutes.findViewById(R.id.snooze_hours);
            minutePicker = hoursAndMinutes.findViewById(R.id.snooze_minutes);
            // With these ranges the longest custom snooze is 23 * 60 + 59 = 1439 minutes.
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(59);
            hourPicker.setValue(hours);
            minutePicker.setValue(minutes);
            hourPicker.setWrapSelectorWheel(false);
            minutePicker.setWrapSelectorWheel(false);
            params.s = hoursAndMinutes;
            params.r = 0;
        } else {
            String[] choices = new String[presetMinutes.length + 1];
            for (int i = 0; i < presetMinutes.length; i++) {
                // Presets of 60 and over are shown in hours, e.g. 120 becomes "2" with the hours
                // plural. Presets under 60 are shown as minutes, e.g. 45 becomes "45".
                int length = presetMinutes[i] >= 60 ? presetMinutes[i] / 60 : presetMinutes[i];
                choices[i] = getResources().getQuantityString(presetMinutes[i] < 60
                                ? R.plurals.reminder_snooze_minutes
                                : R.plurals.reminder_snooze_hours,
                        length, length);
            }
            // The custom entry's index equals presetMinutes.length, which is what
            // SnoozeChoiceListener checks for.
            choices[choices.length - 1] = getString(R.string.reminder_snooze_custom);
            int checked = preset;
            SnoozeChoiceListener listener = new SnoozeChoiceListener(this, SnoozeChoiceListener.CHOICE);
            params.o = choices;
            params.q = listener;
            // The restored preset index keeps the same entry checked after recreation.
            params.u = checked;
            params.t = true;
        }
        dialog = builder.a();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new CancelListener(this));
        dialog.show();
        // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Buttons
        // can only be fetched after show().
        dialog.d(-1).setOnClickListener(new SnoozeConfirmListener(this));
        refreshDialog();
    }

    //Locks the dialog while a snooze is running.
    public final void refreshDialog() {
        if (dialog != null) {
            // finished stays true once a snooze is queued, so the dialog stays locked and the
            // positive button reads "done".
            boolean inFlight = viewModel.finished;
            dialog.setCancelable(!inFlight);
            dialog.d(-1).setEnabled(!inFlight);
            dialog.d(-2).setEnabled(!inFlight);
            dialog.d(-1).setText(inFlight ? R.string.done : R.string.reminder_snooze_apply);
            //The preset list of the dialog.
            View customButton = dialog.g.f;
            if (customButton != null) {
                customButton.setEnabled(!inFlight);
            }
            // minutePicker is always assigned together with hourPicker, so checking one is enough.
            if (hourPicker != null) {
                hourPicker.setEnabled(!inFlight);
                minutePicker.setEnabled(!inFlight);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        //Apply an outcome delivered while paused, then load again.
        if (viewModel != null && !isFinishing()) {
            applyOutcome();
            // Once this view model has loaded, this call returns at once.
            viewModel.loadOutcome(getApplicationContext(), extras);
        }
    }

    @Override
    public final void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // readPickers runs first, so values typed into the pickers but not yet committed are
        // saved.
        readPickers();
        outState.putBoolean(STATE_CHOOSING, choosing);
        outState.putBoolean(STATE_CUSTOM, custom);
        outState.putInt(STATE_PRESET, preset);
        outState.putInt(STATE_HOURS, hours);
        outState.putInt(STATE_MINUTES, minutes);
        super.onSaveInstanceState(outState);
    }
}
