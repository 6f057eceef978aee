/*
 * Walks the user through rescheduling overdue reminders, one step per instance of this fragment,
 * with the step number choosing what is built: 0 a checkable list of due reminders, 1 quick
 * choices, 2 and 3 platform date and time pickers, 4 a preview of the chosen moment over the list,
 * and 5 plans computed in the background. Step state goes from one instance to the next through
 * the arguments built in navigateToStep, and survives recreation through onSaveInstanceState.
 * onCreate reads that state back before onCreateDialog builds the dialog and onStart wires its
 * list, header and buttons. A fragment-scoped view model holds the save result, the computed plans
 * and the saving flag, and showResult turns a result into a toast once the fragment is resumed.
 */
package com.LorneTia.Fragments;

import app.alarm.dialogs.ViewClickListener;
import app.alarm.dialogs.ResolutionListAdapter;
import app.alarm.dialogs.ReschedulePickerClickListener;
import app.alarm.dialogs.LayoutHeightSyncListener;
import app.alarm.dialogs.OverdueDateListener;
import app.alarm.dialogs.OverdueTimeListener;
import app.alarm.dialogs.OverdueLiveDataObserver;
import app.alarm.dialogs.RescheduleListRunnable;
import app.alarm.dialogs.OverdueItemClickListener;
import app.alarm.dialogs.RescheduleButtonClickListener;

import app.reminder.ReminderActions;
import app.reminder.ReminderHelper;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.LorneTia.R;
import com.LorneTia.Services.OverdueRescheduler.Result;
import com.LorneTia.Util.ReminderListAdapter;
import com.LorneTia.Util.ActionIconAdapter;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OverdueRescheduleDialog extends DialogFragment {

    /**
     * These keys are shared by the arguments and the saved state, so onCreate can read either
     * bundle the same way.
     */
    private static final String ARG_STEP = "step";
    private static final String ARG_TARGET = "target";
    private static final String ARG_KEEP_EXISTING_TIMES = "keepExistingTimes";
    private static final String ARG_ROWS = "rows";
    private static final String ARG_CHECKED = "checked";
    private static final String ARG_RESOLUTION_PLANS = "resolutionPlans";
    /**
     * Selects the dialog that onCreateDialog builds and the wiring onStart applies; any value
     * other than 0, 1, 2, 3 or 5 gets the step 4 list layout.
     */
    public int step;
    /**
     * Epoch millis of the chosen moment; it seeds the pickers and fills the step 4 header, and is
     * 0 when there is no state.
     */
    public long target;
    /**
     * Picks the step 4 header texts and is copied into the list adapter's includeSeconds.
     */
    public boolean keepExistingTimes;
    /**
     * Never null after onCreate, because a missing list is replaced with freshly collected due
     * snapshots.
     */
    public ArrayList<Bundle> rows;
    /**
     * One flag per row; onCreate guarantees its length equals rows.size().
     */
    public boolean[] checked;
    public RescheduleViewModel viewModel;
    /**
     * Null while plans are still being prepared, which setupResolutionHeader shows as the loading
     * state.
     */
    public ArrayList<Bundle> resolutionPlans;
    /**
     * Inflated at most once per dialog view and added as a list header; onDestroyView clears it so
     * a new view gets a new header.
     */
    public View headerView;
    public ResolutionListAdapter resolutionAdapter;
    /**
     * Kept so the layout listener can be detached in onDestroyView and attached only once per
     * container.
     */
    public ViewGroup layoutParent;
    public LayoutHeightSyncListener layoutChangeListener;

    /**
     * The preference value "24hr" gives "HH:mm", for example 14:05. Any other value, including the
     * "12hr" default, gives "h:mm a", for example 2:05 PM.
     */
    public static String formatTime(Context context, long millis) {
        String pattern = "24hr".equals(context.getSharedPreferences("pref", Context.MODE_PRIVATE)
                .getString("Selected_TimeFormat", "12hr"))
                ? "HH:mm" : "h:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(millis);
    }

    /**
     * A stored pattern that SimpleDateFormat rejects throws a RuntimeException, and the locale's
     * medium date format is used instead.
     */
    public static String formatDate(Context context, long millis) {
        SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        Format formatter;
        try {
            formatter = new SimpleDateFormat(
                    prefs.getString("selected_dateformat", "MMM dd, yyyy"), Locale.getDefault());
        } catch (RuntimeException e) {
            formatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
        }
        return formatter.format(millis);
    }

    /**
     * Joins the two parts with a middle dot, for example "Mar 05, 2025 · 2:05 PM".
     */
    public static String formatDateTime(Context context, long millis) {
        return formatDate(context, millis) + " \u00B7 " + formatTime(context, millis);
    }

    /**
     * Rounds to whole pixels; at density 2.75, dp(48) gives 132.
     */
    public final int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(value * density);
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.overdue_dialog_title)
                .setNegativeButton(R.string.close_button, null);
        // With no due reminders, every step shows only this message; onStart then returns early,
        // so no list wiring runs.
        if (rows.isEmpty()) return dialog.setMessage(R.string.no_due_reminders_message).create();
        if (step == 0) {
            View body = LayoutInflater.from(dialog.getContext()).inflate(R.layout.overdue_list_container, null);
            ViewCompat.setAccessibilityHeading(body.findViewById(R.id.overdue_list), true);
            dialog.setCustomTitle(body);
            dialog.setAdapter(new ReminderListAdapter(dialog.getContext(), rows, checked), null);
            // The null listener is replaced in onStart by a listener set on the button itself, so
            // a tap runs the step logic instead of the default dismissal.
            dialog.setPositiveButton(R.string.continue_button, null);
            return dialog.create();
        }
        if (step == 1) {
            // The "in 1 hour" option appears only when one hour from now is still on today's date.
            // At 23:30 the hour lands on the next day, so the option is dropped and three rows
            // remain.
            Calendar now = Calendar.getInstance();
            Calendar oneHourLater = (Calendar) now.clone();
            oneHourLater.add(Calendar.HOUR_OF_DAY, 1);
            boolean sameDayAndYear = now.get(Calendar.DAY_OF_YEAR) == oneHourLater.get(Calendar.DAY_OF_YEAR)
                    && now.get(Calendar.YEAR) == oneHourLater.get(Calendar.YEAR);
            // The first row repeats the title from getStepTitleRes. The click listener is given
            // sameDayAndYear because row positions shift when the hour option is missing.
            String[] labels = sameDayAndYear
                    ? new String[]{getString(getStepTitleRes()), getString(R.string.reschedule_option_1_hour),
                    getString(R.string.overdue_option_tomorrow), getString(R.string.overdue_option_other)}
                    : new String[]{getString(getStepTitleRes()),
                    getString(R.string.overdue_option_tomorrow), getString(R.string.overdue_option_other)};
            // Icons must line up index for index with labels, so both arrays branch on the same
            // flag.
            int[] icons = sameDayAndYear
                    ? new int[]{R.drawable.twemoji_next_page, R.drawable.baseline_calendar_month_24,
                    R.drawable.baseline_calendar_month_24, R.drawable.baseline_calendar_month_24}
                    : new int[]{R.drawable.twemoji_next_page,
                    R.drawable.baseline_calendar_month_24, R.drawable.baseline_calendar_month_24};
            dialog.setTitle(R.string.overdue_dialog_full_title);
            dialog.setAdapter(new ActionIconAdapter(context, labels, icons, -1),
                    new ReschedulePickerClickListener(this, sameDayAndYear));
            return dialog.create();
        }
        // Both pickers open on target; with a target of 0 this is the epoch's date in local time.
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(target);
        if (step == 2) {
            OverdueDateListener dateListener = new OverdueDateListener(this);
            DatePickerDialog dateDialog = new DatePickerDialog(context, dateListener,
                    selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
            // Days before today cannot be picked.
            dateDialog.getDatePicker().setMinDate(System.currentTimeMillis());
            return dateDialog;
        }
        if (step == 3) {
            SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            // Reads the same preference as formatTime, so the picker's clock style matches the
            // displayed times.
            boolean is24hr = "24hr".equals(prefs.getString("Selected_TimeFormat", "12hr"));
            OverdueTimeListener timeListener = new OverdueTimeListener(this);
            return new TimePickerDialog(context, timeListener, selected.get(Calendar.HOUR_OF_DAY),
                    selected.get(Calendar.MINUTE), is24hr);
        }
        // Shared title view for step 5 and for the step 4 list layout below.
        View body = LayoutInflater.from(dialog.getContext()).inflate(R.layout.overdue_step_title, null);
        ViewCompat.setAccessibilityHeading(body, true);
        if (step == 5) {
            // Relies on the builder's context being a ContextThemeWrapper; any other context type
            // would throw a ClassCastException.
            resolutionAdapter = new ResolutionListAdapter((ContextThemeWrapper) dialog.getContext());
            // resolutionPlans may still be null here; setupResolutionHeader passes the plans in
            // again once the dialog is shown.
            resolutionAdapter.setResolutionItems(resolutionPlans);
            dialog.setCustomTitle(body);
            dialog.setAdapter(resolutionAdapter, null);
            dialog.setPositiveButton(R.string.resolve_continue_button, null);
            return dialog.create();
        }
        // Reached for step 4 and for any step value not handled above.
        dialog.setCustomTitle(body);
        ReminderListAdapter adapter = new ReminderListAdapter(dialog.getContext(), rows, null);
        adapter.referenceTime = target;
        adapter.includeSeconds = keepExistingTimes;
        dialog.setAdapter(adapter, null);
        dialog.setPositiveButton(R.string.save_button, null);
        return dialog.create();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, so a recreated instance resumes with its latest
        // selections instead of its starting arguments.
        Bundle state = savedInstanceState == null ? getArguments() : savedInstanceState;

        step = state == null ? 0 : state.getInt(ARG_STEP);
        target = state == null ? 0L : state.getLong(ARG_TARGET);
        keepExistingTimes = state != null && state.getBoolean(ARG_KEEP_EXISTING_TIMES);
        rows = state == null ? null : state.getParcelableArrayList(ARG_ROWS);
        if (rows == null) rows = ReminderActions.collectDueSnapshots(requireContext());
        checked = state == null ? null : state.getBooleanArray(ARG_CHECKED);
        // A length mismatch, for example when rows were collected again with a different count,
        // resets every row to unchecked rather than misaligning the flags.
        if (checked == null || checked.length != rows.size()) checked = new boolean[rows.size()];
        // Scoped to this fragment instance. It survives configuration changes, but each instance
        // created by navigateToStep gets its own model.
        viewModel = new ViewModelProvider(this).get(RescheduleViewModel.class);
        // The second argument tells the shared observer class which LiveData it is watching: 0
        // here, 1 for plans below.
        viewModel.result.observe(this, new OverdueLiveDataObserver(this, 0));
        if (step == 5) {
            // state cannot be null here, because a null state sets step to 0.
            resolutionPlans = state.getParcelableArrayList(ARG_RESOLUTION_PLANS);
            // Seeds plans only when the model has none, so plans computed after recreation are not
            // overwritten by older saved ones.
            if (resolutionPlans != null && viewModel.plans.getValue() == null) {
                viewModel.plans.setValue(resolutionPlans);
            }
            viewModel.plans.observe(this, new OverdueLiveDataObserver(this, 1));
            RescheduleViewModel model = viewModel;
            // The background task gets its own list, although the row bundles themselves are
            // shared with this fragment.
            ArrayList<Bundle> snapshot = new ArrayList<>(rows);
            long anchor = target;
            // Plans are computed in the background only once per view model
            if (!model.started && model.plans.getValue() == null) {
                // The flag is set on the main thread before the task is queued, so a later
                // onCreate with the same model does not queue a second one.
                model.started = true;
                RescheduleViewModel.EXECUTOR.execute(new RescheduleListRunnable(model, snapshot, anchor));
            }
        }
        // While a save runs, back presses and outside taps cannot dismiss the dialog.
        setCancelable(!viewModel.saving);
    }

    @Override
    public final void onDestroyView() {
        // Detaching the listener and dropping view references lets updateButtonStyles attach to
        // the new container, and the next onStart inflate a new header.
        if (layoutParent != null) {
            layoutParent.removeOnLayoutChangeListener(layoutChangeListener);
        }
        layoutParent = null;
        layoutChangeListener = null;
        headerView = null;
        resolutionAdapter = null;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A result that arrived while the fragment was paused was skipped by showResult's
        // isResumed check, so it is reported here.
        showResult();
    }

    @Override
    public final void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        out.putInt(ARG_STEP, step);
        out.putLong(ARG_TARGET, target);
        out.putBoolean(ARG_KEEP_EXISTING_TIMES, keepExistingTimes);
        out.putParcelableArrayList(ARG_ROWS, rows);
        out.putBooleanArray(ARG_CHECKED, checked);
        // May store null; a restored step 5 then shows loading until the background computation
        // sets plans.
        out.putParcelableArrayList(ARG_RESOLUTION_PLANS, resolutionPlans);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The date and time pickers are not AlertDialogs, and the empty-rows message has no list,
        // so neither needs wiring.
        if (!(getDialog() instanceof AlertDialog) || rows.isEmpty()) return;
        AlertDialog dialog = (AlertDialog) requireDialog();
        if ((step == 0 || step == 4 || step == 5) && getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            // Caps the width at 720dp and leaves 16dp of margin. At density 2 on a 2400px-wide
            // screen, min(1440, 2368) gives 1440px.
            int width = Math.min(dp(720), getResources().getDisplayMetrics().widthPixels - dp(16));
            if (dialog.getWindow() != null) dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (step == 0) {
            ListView list = dialog.getListView();
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            list.setDivider(null);
            list.setPadding(0, 0, 0, dp(4));
            list.setClipToPadding(false);
            // Restores the checks after recreation, since checked may come from saved state.
            for (int i = 0; i < checked.length; i++) {
                list.setItemChecked(i, checked[i]);
            }
            list.setOnItemClickListener(new OverdueItemClickListener(this, list));

            updateButtonStyles(dialog);
            updateCheckedCount();
            dialog.findViewById(R.id.overdue_select_all).setOnClickListener(new ViewClickListener(this, 2, list));
            // Set on the button itself so the dialog stays open while the listener decides the
            // next step.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RescheduleButtonClickListener(this, 2));
        } else if (step == 5) {
            setupResolutionHeader(dialog);
            updateButtonStyles(dialog);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                    new RescheduleButtonClickListener(this, 3));
        } else if (step == 4) {
            ListView list = dialog.getListView();
            list.setDivider(null);
            list.setPadding(0, 0, 0, dp(8));
            list.setClipToPadding(false);
            // The header is added once per view; without this guard every onStart would stack
            // another copy.
            if (headerView == null) {
                headerView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.overdue_reminder_header, list, false);
                list.addHeaderView(headerView, null, false);
            }
            View header = headerView;
            ((TextView) header.findViewById(R.id.overdue_resolution_title)).setText(keepExistingTimes
                    ? R.string.save_reminder_change_date_title
                    : R.string.save_reminder_keep_time_title);
            ((TextView) header.findViewById(R.id.overdue_datetime_value)).setText(formatDate(requireContext(), target));
            ((TextView) header.findViewById(R.id.overdue_datetime_hint)).setText(formatTime(requireContext(), target));
            // The time line is shown only when one time is being set for all rows.
            header.findViewById(R.id.overdue_datetime_hint).setVisibility(keepExistingTimes ? View.GONE : View.VISIBLE);
            TextView header_graphic = header.findViewById(R.id.overdue_header_summary);

            // For each row, computes the repeated reminder moment anchored at target and compares
            // it with the stored time and with target's date. For example, with a stored time of
            // 08:30 and target on Mar 5, the flag rises when the result's hour or minute is not
            // 08:30 or its date is not Mar 5.
            if (keepExistingTimes) {
                boolean dateChanged = false;
                for (Bundle row : rows) {
                    long anchor = target;
                    Calendar originalReminderAt = Calendar.getInstance();
                    originalReminderAt.setTimeInMillis(anchor);

                    BaseBundle reminderTime = ReminderUtil.toDateTimeBundle(
                        row.getString("REMINDER_DATE"),
                        row.getString("REMINDER_TIME"));
                    Calendar repeatedReminderAt = ReminderActions.computeReminderTime(row, anchor, true);
                    dateChanged |= repeatedReminderAt.get(Calendar.HOUR_OF_DAY)
                            != reminderTime.getInt("HOUR_OF_DAY")
                            || repeatedReminderAt.get(Calendar.MINUTE)
                            != reminderTime.getInt("MINUTE")
                            || !AppUtils.dateKey(originalReminderAt).equals(AppUtils.dateKey(repeatedReminderAt));
                }
                header_graphic.setText(dateChanged ? R.string.overdue_header_change_some_dates
                        : R.string.overdue_header_keep_times);
            } else {
                header_graphic.setText(getResources().getQuantityString(R.plurals.overdue_header_set_time, rows.size(), rows.size()));
            }
            // The summary is hidden only when one time is being set for at most one reminder.
            header_graphic.setVisibility(!keepExistingTimes && rows.size() <= 1 ? View.GONE : View.VISIBLE);
            TextView selectionState = header.findViewById(R.id.overdue_header_count);
            selectionState.setText(getResources().getQuantityString(R.plurals.x_reminders, rows.size(), rows.size()));
            ViewCompat.setAccessibilityHeading(selectionState, true);
            // A REPEAT other than "Once", including a missing value, or any CUSTOM_MULTI_TIME
            // marks the row as repeating; this is the negation of the single-row test in
            // getStepTitleRes.
            boolean hasRepeatEnd = false;
            for (Bundle row : rows) {
                hasRepeatEnd |= !"Once".equalsIgnoreCase(row.getString("REPEAT"))
                        || !TextUtils.isEmpty(row.getString("CUSTOM_MULTI_TIME"));
            }
            header.findViewById(R.id.overdue_repeat_end_warning).setVisibility(hasRepeatEnd ? View.VISIBLE : View.GONE);
            header.findViewById(R.id.overdue_datetime_row).setOnClickListener(new RescheduleButtonClickListener(this, 1));
            updateButtonStyles(dialog);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                    new RescheduleButtonClickListener(this, 4));
            // Runs after the styling so the saving state can override the enabled state and the
            // button text.
            updateButtons();
        }
    }

    public final void setupResolutionHeader(AlertDialog dialog) {
        ListView list = dialog.getListView();
        // Returns until the dialog has its list and positive button.
        if (list == null || dialog.getButton(AlertDialog.BUTTON_POSITIVE) == null) return;
        list.setDivider(null);
        list.setPadding(0, 0, 0, dp(8));
        list.setClipToPadding(false);
        if (headerView == null) {
            headerView = LayoutInflater.from(dialog.getContext())
                    .inflate(R.layout.overdue_resolve_header, list, false);
            list.addHeaderView(headerView, null, false);
        }
        resolutionAdapter.setResolutionItems(resolutionPlans);
        int keptRepeating = 0;
        int rescheduled = 0;
        int needsReschedule = 0;
        if (resolutionPlans != null) {
            // Outcome 2 counts as rescheduled, 1 or 3 as needing a reschedule, and anything else,
            // including a missing key read as 0, as kept repeating.
            for (Bundle plan : resolutionPlans) {
                int outcome = plan.getInt("resolution.outcome");
                if (outcome == 2) rescheduled++;
                else if (outcome == 1 || outcome == 3)
                    needsReschedule++;
                else keptRepeating++;
            }
        }
        TextView title = headerView.findViewById(R.id.overdue_resolve_title);
        TextView description = headerView.findViewById(R.id.overdue_resolve_description);
        boolean loading = resolutionPlans == null;
        headerView.findViewById(R.id.overdue_resolve_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
        description.setVisibility(loading ? View.GONE : View.VISIBLE);
        // Loading takes priority, then kept-repeating rows, then a mix. For example, outcomes [2,
        // 1] give the needs-choice title, and outcomes [2, 2] give the plain resolve title.
        int titleResId = loading ? R.string.preparing_resolution
                : keptRepeating > 0 ? R.string.ready_to_save_resolution
                : needsReschedule > 0 && rescheduled > 0 ? R.string.resolve_needs_choice_title
                : rescheduled > 0 ? R.string.resolve_title : R.string.resolve_keep_times_title;
        title.setText(titleResId);
        // No loading case is needed here, because the description is hidden while loading.
        int descriptionResId = keptRepeating > 0 ? R.string.resolve_invalid_repeat
                : needsReschedule > 0 && rescheduled > 0 ? R.string.resolve_needs_choice_description
                : rescheduled > 0 ? R.string.resolve_description
                : R.string.resolve_keep_times_description;
        description.setText(descriptionResId);
        // While saving, updateButtons sets the saving text instead.
        if (!viewModel.saving) {
            int buttonRes = loading || keptRepeating > 0 || needsReschedule > 0 && rescheduled > 0
                    ? R.string.resolve_continue_button
                    : rescheduled > 0 ? R.string.save_reschedules_button : R.string.resolve_keep_times_title;
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(buttonRes);
        }
        headerView.findViewById(R.id.overdue_mark_all_button).setOnClickListener(
                new RescheduleButtonClickListener(this, 0));
        updateButtons();
    }

    public final void updateCheckedCount() {
        Dialog dialog = getDialog();
        if (!(dialog instanceof AlertDialog)) return;
        AlertDialog alertDialog = (AlertDialog) dialog;
        int checkedCount = 0;
        for (boolean item : checked) checkedCount += item ? 1 : 0;
        // The button is null until the dialog has been shown, so the footer is not updated before
        // then.
        if (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) == null) return;
        // With 2 of 5 checked, the button is enabled and the footer reads the count against 5;
        // when all 5 are checked the toggle offers deselect.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(checkedCount > 0);
        ((TextView) alertDialog.findViewById(R.id.overdue_footer))
                .setText(getResources().getQuantityString(R.plurals.x_of_x_reminders, checkedCount,
                        checkedCount, checked.length));
        ((TextView) alertDialog.findViewById(R.id.overdue_select_all)).setText(checkedCount == checked.length
                ? R.string.deselect_all_button : R.string.select_all_button);
    }

    public final void navigateToStep(ArrayList<Bundle> snapshots, int nextStep) {
        // Committing a transaction after state is saved would throw, so the request is dropped.
        if (getParentFragmentManager().isStateSaved()) return;
        Bundle args = new Bundle();
        args.putInt(ARG_STEP, nextStep);
        args.putLong(ARG_TARGET, target);
        args.putBoolean(ARG_KEEP_EXISTING_TIMES, keepExistingTimes);
        // checked and resolutionPlans are not passed on, so the next instance starts with every
        // row unchecked and computes plans again.
        args.putParcelableArrayList(ARG_ROWS, snapshots);
        OverdueRescheduleDialog next = new OverdueRescheduleDialog();
        next.setArguments(args);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removing this instance and showing the next one in a single transaction swaps the
        // dialogs in one commit.
        transaction.remove(this);
        next.show(transaction, "reschedule-overdue");
    }

    public final int getStepTitleRes() {
        boolean hasRepeatEnd = false;
        boolean hasSingle = false;
        // A row counts as single when REPEAT is "Once" and it has no CUSTOM_MULTI_TIME. A mix of
        // single and repeating rows gives the needs-choice title, and empty rows give the
        // keep-times title.
        for (Bundle row : rows) {
            boolean unlimitedSingle = "Once".equalsIgnoreCase(row.getString("REPEAT"))
                    && TextUtils.isEmpty(row.getString("CUSTOM_MULTI_TIME"));
            hasRepeatEnd |= !unlimitedSingle;
            hasSingle |= unlimitedSingle;
        }
        if (hasRepeatEnd && hasSingle) return R.string.resolve_needs_choice_title;
        if (hasRepeatEnd) return R.string.resolve_title;
        return R.string.resolve_keep_times_title;
    }

    public final void updateButtons() {
        // Throws unless the dialog is an AlertDialog, so callers use it only on AlertDialog steps.
        AlertDialog dialog = (AlertDialog) requireDialog();
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            dialog.getButton(which).setEnabled(!viewModel.saving);
        }
        // Step 5 also needs every plan outcome resolved before it can continue.
        if (step == 5) dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setEnabled(!viewModel.saving && ReminderHelper.allOutcomesResolved(resolutionPlans));
        // In step 0 headerView is null, so only the buttons change.
        View headerAction = headerView == null ? null : headerView.findViewById(
                step == 5 ? R.id.overdue_mark_all_button : R.id.overdue_datetime_row);
        if (headerAction != null) headerAction.setEnabled(!viewModel.saving);
        if (viewModel.saving) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.saving_reminders);
    }

    /**
     * Clearing the tint lets the custom drawables show. Both minimum-height setters are called
     * because TextView and View each apply their own minimum.
     */
    public final void updateButtonStyles(AlertDialog dialog) {
        for (int which : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            Button button = dialog.getButton(which);
            button.setAllCaps(false);
            button.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            button.setTextSize(16f);
            button.setMinHeight(dp(48));
            button.setMinimumHeight(dp(48));
            button.setPadding(dp(20), dp(10), dp(20), dp(10));
            ViewCompat.setBackgroundTintList(button, null);
            button.setBackgroundResource(which == AlertDialog.BUTTON_POSITIVE
                    ? R.drawable.button_background_primary
                    : R.drawable.button_background_secondary);
            button.setTextColor(requireContext().getColor(which == AlertDialog.BUTTON_POSITIVE
                    ? android.R.color.white : R.color.label_sub));
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getLayoutParams();
        // Leaves 8dp between the negative and positive buttons.
        params.setMarginStart(dp(8));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setLayoutParams(params);

        View container = dialog.findViewById(R.id.parentPanel);
        // Attaches only when the container is new for this view, so repeated onStart calls do not
        // pile up listeners.
        if (container instanceof ViewGroup && container != layoutParent) {
            layoutParent = (ViewGroup) container;
            layoutChangeListener = new LayoutHeightSyncListener();
            container.addOnLayoutChangeListener(layoutChangeListener);
        }
    }

    public final void showResult() {
        Result result = viewModel.result.getValue();
        // Skipped when not resumed or once state is saved, because dismissing or navigating then
        // would be unsafe; onResume tries again.
        if (result == null || !isResumed() || getParentFragmentManager().isStateSaved()) return;
        // Any result without its own case keeps the failure message.
        int message = R.string.reschedule_failed;
        switch (result) {
            case SAVED:
                message = step == 5 ? R.string.resolution_saved : R.string.reschedules_saved;
                break;
            case CHANGED:
                message = step == 5 ? R.string.resolution_changed : R.string.reminder_changed;
                break;
            case RECOVERY_PENDING:
                message = step == 5 ? R.string.resolution_recovery_pending : R.string.save_recovery_pending;
                break;
            case REMINDERS_DISABLED:
                message = step == 5 ? R.string.resolution_reminders_disabled : R.string.reminders_disabled;
                break;
            case END_DATE:
                message = R.string.end_date_reached;
                break;
            case INVALID_TIME:
                message = R.string.invalid_reminder_time;
                break;
            case INVALID_REPEAT:
                message = R.string.resolve_invalid_repeat;
                break;
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
        // postValue lets observers of the refresh timer run on the main thread.
        if (result == Result.CHANGED) ReminderActions.refreshTimer.postValue(System.currentTimeMillis());
        // Other results, failures included, close the dialog after the toast.
        if (result == Result.CHANGED && step == 5) {
            // Start over from the selection step with the currently due reminders
            navigateToStep(ReminderActions.collectDueSnapshots(requireContext()), 0);
        } else dismiss();
    }

    /**
     * Holds what must outlive recreation of one step's dialog. saving and started are plain fields
     * read when the dialog is built and wired.
     */
    public static class RescheduleViewModel extends ViewModel {
        /**
         * A static single thread shared by all instances, so background tasks run one at a time in
         * the order they were queued.
         */
        public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
        public final MutableLiveData<Result> result = new MutableLiveData<>();
        public final MutableLiveData<ArrayList<Bundle>> plans = new MutableLiveData<>();
        public boolean saving;
        public boolean started;
    }
}
