/*
 * A dialog for creating or editing one reminder. It gathers a title, a description, a date, one or
 * more times, a repeat rule, an advance-notice time and a do-not-disturb window, then hands a save
 * request bundle to a ReminderViewModel. onStart looks up the views, fills in defaults ten minutes
 * ahead and routes their clicks to onClick, while bindReminder fills the form when an existing
 * reminder is edited. Pickers and repeat dialogs report back through applyDate, onDatePicked,
 * applyTime and applyRepeat, which keep the visible rows and the shared fields (selectedDate,
 * selectedTime, repeatOption, the custom repeat values) in step. The save paths (onSaveClicked,
 * onRescheduleSave and the update case in onClick) validate the input, move a time already past to
 * its next occurrence with computeNextOccurrence, and end in saveReminder, which disables the
 * inputs until the view model answers. onSaveInstanceState and onRestoreInstanceState carry both
 * the draft and the pending request across recreation.
 */
package com.LorneTia.main;

import app.reminder.ui.DismissDialogListener;
import app.reminder.ui.MultiActionListener;
import app.reminder.ui2.DateSetDispatcher;
import app.reminder.ui2.DialogDismissListener;
import app.reminder.ui2.TimeChangedDispatcher;
import app.reminder.ui2.WeekdayListener;
import app.reminder.data.ReminderRepository;
import app.reminder.ReminderBundles;
import app.reminder.ReminderOccurrences;
import app.reminder.ReminderViewModel;
import app.reminder.SaveResult;
import app.alarm.dialogs.DialogActionListener;
import app.alarm.dialogs.SelectionCheckListener;
import app.alarm.dialogs.ViewClickListener2;
import app.alarm.dialogs.TimePickerSyncListener;
import navigation.ActionListener;
import prefs.NotificationPrefs;
import base.ActivityContext;
import tag.TagItem;
import listeners.TagLongClickListener;
import tagui.TagClickListener;
import text.StringHelper;
import android.view.ContextThemeWrapper;
import prefs.PreferenceUtil;
import viewmodel.ScopedViewModels;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.lifecycle.X_2;

import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.Beans.ContactRecord;
import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.Util.WeekButton;
import com.cunoraz.tagview.TagView;
import com.google.android.gms.internal.play_billing.m1_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * One onClick serves every clickable view. onStart registers this dialog as the listener either
 * directly or through bindClick, and the switch in onClick picks the case by view id.
 */
public final class ReminderEditorDialog extends Dialog implements View.OnClickListener {
    public TagView timeTagView;
    public LinearLayout multiTimeLayout;
    public TextView timeText;
    public TimePicker timePicker;
    public TextView dateText;
    public TextView saveButton;
    public TextView updateButton;
    public TextView dialogTitle;
    /**
     * Sent with each save request as "editor.revision". It stays 0 for a new reminder and is read
     * from ReminderOccurrences for the edited alarm in bindReminder.
     */
    public long revision;
    public TextView suggestionsInfoClose;
    /**
     * The last request handed to the view model, or null before the first save.
     * onSaveInstanceState stores it and onRestoreInstanceState passes it to the view model again,
     * so a save in flight is not lost when the dialog is recreated.
     */
    public Bundle saveRequest;
    public ImageView backButton;
    /**
     * Forwarded unchanged into every save request and into instance state. When it is non-null,
     * saveReminder also attaches the original reminder, just as an update does.
     */
    public Bundle splitBundle;
    public EditText titleInput;
    /**
     * Forwarded unchanged into every save request and into instance state, next to splitBundle.
     */
    public Bundle popupBundle;
    public EditText descriptionInput;
    public ReminderViewModel editorViewModel;
    public TextView repeatText;
    public TextView advanceTimeText;
    public RelativeLayout suggestionsInfoLayout;
    public RelativeLayout advanceTimeLayout;
    /**
     * Date in day-month-year form without zero padding, as applyDate builds it: day 5 with month
     * index 2 gives "5-3-" followed by the year. The save paths compare it as text with
     * currentDate to decide whether a past time is on today.
     */
    public String selectedDate;
    /**
     * In 24hr mode applyTime stores it as "HH:mm". Otherwise it holds the 24-hour hour and minute
     * joined by ':' with no padding, so 9 and 5 give "9:5". The save paths may overwrite it with
     * the chosen occurrence.
     */
    public String selectedTime;
    public ReminderRepository repository;
    public ReminderBean originalReminder;
    public SharedPreferences settings;
    public int position;
    /**
     * year, month, day, hour and minute hold the last occurrence worked out by
     * computeNextOccurrence or a save path. Here month is one-based, unlike pickerMonth.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    /**
     * Hour and minute last applied to the main time row. The time pickers and the weekdays
     * shortcut start from these values.
     */
    public int selectedHours;
    public int selectedMinutes;
    public int mSelectedReminderID;
    /**
     * pickerYear, pickerMonth and pickerDay seed the date picker. The month is zero-based, as
     * Calendar and DatePickerDialog expect.
     */
    public int pickerYear;
    public ImageView voiceTitleButton;
    public int pickerMonth;
    public ImageView voiceDescriptionButton;
    public RelativeLayout repeatLayout;
    public RelativeLayout timeRowLayout;
    public View repeatSeparator;
    public int pickerDay;
    public View timeSeparator;
    public View suggestionsSeparator;
    public LinearLayout suggestionsLayout;
    public ImageView clearTimeButton;
    public ImageView repeatIcon;
    public ImageView clearDateButton;
    /**
     * Empty for a new reminder, and set by bindReminder when editing. The values "FromReschedule"
     * and "FromMissedOccurrence" choose the save path taken by the update button.
     */
    public String sourceTag = "";
    /**
     * The repeat mode sent as REPEAT. Every comparison ignores case, so the "once" written by
     * applyTime matches "Once". The save paths override it with the note modes when no date or no
     * time is set.
     */
    public String repeatOption = "Once";
    public String timeFormat = "";
    public int myAlarmID = 0;
    public String customRepeatValue = "1";
    /**
     * Together with customRepeatValue, customExtraValue and mCustomEndDate, this describes a
     * Custom rule. resetRepeat empties it, and applyRepeat then shows no repeat label.
     */
    public String customRepeatType = "Hourly";
    /**
     * The combined string of all times built by syncTimeTagsToString and sent as
     * CUSTOM_MULTI_TIME. showRepeatDialog sets it to the first extra time alone before opening the
     * repeat dialog.
     */
    public String myCustomMultiTimes = "";
    /**
     * Set in onStart from the current time plus ten minutes, in the same unpadded form as
     * selectedDate. This lets the save paths tell that a date is today by string equality.
     */
    public String currentDate = "";
    public String mCustomEndDate = "";
    public String customExtraValue = "";
    /**
     * "0" means no advance notice. Any other value is a time string that
     * ReminderUtil.parseTimeToBundle reads as hours and minutes.
     */
    public String myInAdvanceTime = "0";
    /**
     * The default time picked in onStart. The clear-time button applies it again in CURRENT mode
     * so the time row returns to its unset state.
     */
    public int mCurrentHours = 0;
    public int mCurrentMin = 0;
    /**
     * While this is non-null, onDatePicked and applyTime send picker results to the repeat dialog
     * and leave the form unchanged.
     */
    public RepeatDialog repeatDialog = null;
    /**
     * The do-not-disturb window as "HH:mm" strings. It takes effect only when dndStatus is "ON",
     * compared ignoring case.
     */
    public String dndFrom = "20:00";
    public String dndTo = "09:00";
    public String dndStatus = "OFF";
    /**
     * Two-character hour and minute strings filled by bindReminder while it builds the
     * advance-time label, and kept in instance state.
     */
    public String snoozeHourOfDay = "00";
    public String snoozeMinute = "00";
    /**
     * Extra times beyond the main one, or null when there are none. syncTimeTagsToString combines
     * a copy of it with the main time.
     */
    public ArrayList LLMultiTimeArray = null;
    /**
     * A random id made once per dialog and restored after recreation. setupViewModel uses it in
     * the view-model key and saveReminder tags each request with it, so a recreated dialog asks
     * for the same keyed view model.
     */
    public String operationId = UUID.randomUUID().toString();
    /**
     * The enabled flag each view had before disableViewTree turned it off. Views are keyed by
     * identity. The map is empty whenever the inputs are live, which is what setInputsEnabled
     * checks.
     */
    public final IdentityHashMap<View, Boolean> savedEnabledStates = new IdentityHashMap<>();
    /**
     * Observer of the view model's result LiveData. setupViewModel attaches it after detaching it
     * from any earlier model, and onStop detaches it.
     */
    public final SnoozeResultObserver resultObserver = new SnoozeResultObserver(2, this);
    /**
     * The date-set callback that showDatePicker gives to the platform DatePickerDialog.
     */
    public final DateSetDispatcher dateSetListener = new DateSetDispatcher(3, this);
    public final ActivityContext activity;
    /**
     * Read from ReminderOccurrences preferences at construction, sent as "editor.generation" and
     * restored from instance state.
     */
    public long generation;
    /**
     * The hosting activity cast to ActionListener. It opens the full-screen pickers through
     * showScreen and reports finished actions through onAction.
     */
    public final ActionListener actionListener;

    public ReminderEditorDialog(final ActivityContext activity) {
        super(activity);
        new ReminderTimeSetListener(this, 0);
        new ReminderTimeSetListener(this, 1);
        this.activity = activity;
        generation = ReminderOccurrences.prefs(activity).getLong("generation", 0L);
        // The window feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(1);
        AppUtils.prepareDialog(this);
        setContentView(2131492896);
        // Construction throws ClassCastException unless the activity also implements
        // ActionListener.
        actionListener = (ActionListener) activity;
    }

    /**
     * Builds a calendar in the default time zone from the bundle ReminderUtil.toDateTimeBundle
     * parses out of the date and time strings. Seconds and milliseconds are zeroed so the result
     * compares minute-exact with the other calendars built here.
     */
    public static Calendar calendarFromDateTime(final String date, final String time) {
        final Bundle b = ReminderUtil.toDateTimeBundle(date, time);
        final Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.set(Calendar.MONTH, PreferenceUtil.setAndGetInt(b, "YEAR", c, Calendar.YEAR, "MONTH"));
        c.set(Calendar.HOUR_OF_DAY, PreferenceUtil.setAndGetInt(b, "DAY_OF_MONTH", c, Calendar.DAY_OF_MONTH, "HOUR_OF_DAY"));
        c.set(Calendar.MINUTE, b.getInt("MINUTE"));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Returns the next given day of the week at the whole hour, never today. With Calendar
     * numbering, where Sunday is 1, a Wednesday (4) asking for Monday (2) gives (2 - 4 + 7) % 7 =
     * 5 days ahead, and asking for Wednesday gives 0, which is raised to 7.
     */
    public static Calendar nextWeekdayAt(final int dayOfWeek, final int hourOfDay) {
        final Calendar c = Calendar.getInstance(TimeZone.getDefault());
        int delta = (dayOfWeek - c.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        if (delta == 0) delta = 7;
        c.add(Calendar.DAY_OF_MONTH, delta);
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Builds the values bundle and the wrapping request, then starts the view model with it. Every
     * save path ends here after its own checks. Nothing is sent when the title is blank, when a
     * save has already started, or when the last result reports saved.
     */
    public final void saveReminder(final boolean updateSameTag, final String title, final String date, final String time,
            final String description,
            String repeat, String inAdvance) {
        // The view model is created lazily, in case a save comes before onStart or a restore has
        // set it up.
        if (editorViewModel == null) {
            setupViewModel();
        }
        final ReminderViewModel viewModel = editorViewModel;
        // This blocks a second submit while one is running or after a success, so repeated taps
        // cannot store the reminder twice.
        if (viewModel.started
                || (viewModel.resultLiveData.getValue() != null
                        && ((SaveResult) editorViewModel.resultLiveData.getValue()).isSaved())) {
            return;
        }
        final ActivityContext context = activity;
        if (title.trim().isEmpty()) {
            titleInput.setError(context.getString(2131886545));
            return;
        }
        // A date row showing the text applyDate writes for no date turns the reminder into a
        // dated-less note. A time row showing the text applyTime writes in CURRENT mode turns it
        // into a note with a date. Both force the advance time to "0".
        if (dateText.getText().toString().equalsIgnoreCase(context.getString(2131886784))) {
            repeat = "NoteWithoutDate";
            inAdvance = "0";
        } else if (timeText.getText().toString().equalsIgnoreCase(context.getString(2131886789))) {
            repeat = "NoteWithDate";
            inAdvance = "0";
        }
        // These keys hold the field values as they are now, not as they were when the dialog
        // opened. The do-not-disturb repeat type reuses customRepeatType.
        final Bundle values = new Bundle();
        values.putString("TITLE", title);
        values.putString("DESCRIPTION", description);
        values.putString("REMINDER_DATE", date);
        values.putString("REMINDER_TIME", time);
        values.putString("REPEAT", repeat);
        values.putString("STATUS", "ACTIVE");
        values.putString("BEFORE_TIME", inAdvance);
        values.putString("CUSTOM_MULTI_TIME", myCustomMultiTimes);
        values.putString("CUSTOM_REPEAT_TYPE", customRepeatType);
        values.putString("CUSTOM_VALUE", customRepeatValue);
        values.putString("CUSTOM_END_DATE", mCustomEndDate);
        values.putString("CUSTOM_EXTRA_VALUE", customExtraValue);
        values.putString("DoNotDisturbStatus", dndStatus);
        values.putString("DoNotDisturbFROM_TIME", dndFrom);
        values.putString("DoNotDisturbTO_TIME", dndTo);
        values.putString("DoNotDisturbREPEAT_TYPE", customRepeatType);

        // The request carries the operation id, generation and revision next to the values. It is
        // kept in saveRequest so instance state can hold it.
        saveRequest = new Bundle();
        saveRequest.putString("editor.operation", operationId);
        saveRequest.putLong("editor.generation", generation);
        saveRequest.putLong("editor.revision", revision);
        saveRequest.putBundle("editor.values", values);
        // The original reminder is attached only for updates or splits. A new reminder sends no
        // "editor.original".
        if (updateSameTag || splitBundle != null) {
            saveRequest.putBundle("editor.original", ReminderBundles.toBundle(originalReminder));
        }
        saveRequest.putBundle("editor.split", splitBundle);
        saveRequest.putBundle("editor.popup", popupBundle);
        editorViewModel.initialize(context, saveRequest);
        // Passing true disables the whole dialog until the result observer enables it again.
        setInputsEnabled(true);
    }

    /**
     * Shows and stores a picked date, or clears the date when value is "NODATE". The compare
     * ignores case, so the clear button's "NoDATE" matches. Clearing also hides the time, repeat
     * and advance rows and resets the repeat to Once with no advance time.
     */
    public final void applyDate(final int day, final int month, final int year, final String value) {
        pickerDay = day;
        pickerMonth = month;
        pickerYear = year;
        final String dateFormat = settings.getString("selected_dateformat", "MMM dd, yyyy");
        final String selected = day + "-" + (month + 1) + "-" + year;
        if (value.equalsIgnoreCase("NODATE")) {
            final ActivityContext context = activity;
            dateText.setText(context.getResources().getString(2131886784));
            timeText.setText(context.getResources().getString(2131886789));
            advanceTimeText.setText(context.getResources().getString(2131886598));
            repeatText.setText(context.getResources().getString(2131886813));
            repeatOption = "Once";
            myInAdvanceTime = "0";
            multiTimeLayout.setVisibility(View.GONE);
            timeRowLayout.setVisibility(View.GONE);
            timeSeparator.setVisibility(View.GONE);
            advanceTimeLayout.setVisibility(View.GONE);
            repeatLayout.setVisibility(View.GONE);
            repeatSeparator.setVisibility(View.GONE);
            setSuggestionsVisible(false);
            clearDateButton.setVisibility(View.GONE);
            clearTimeButton.setVisibility(View.INVISIBLE);
        } else {
            // The stored string is rebuilt in the user's date format with the weekday in front,
            // using the "selected_dateformat" preference and "MMM dd, yyyy" by default.
            dateText.setText(ReminderUtil.convertDateFormat(selected, "dd-MM-yyyy", "EEE, " + dateFormat));
            timeRowLayout.setVisibility(View.VISIBLE);
            timeSeparator.setVisibility(View.VISIBLE);
            setSuggestionsVisible(true);
            clearDateButton.setVisibility(View.VISIBLE);
        }
        // selectedDate is updated in both branches, so clearing the date still records the
        // picker's day, month and year.
        selectedDate = selected;
    }

    /**
     * The info banner shows only while quick suggestions are off and the banner has not been
     * dismissed. It also returns early before onStart has loaded the views and settings.
     */
    public final void updateSuggestionsVisibility() {
        if (suggestionsInfoLayout == null || settings == null) return;
        final boolean masterEnabled = settings.getBoolean("QUICK_SUGGESTIONS_ENABLED", false);
        final boolean infoVisible = settings.getBoolean("QUICK_SUGGESTIONS_INFO_MSG_VISIBILITY", true);
        suggestionsInfoLayout.setVisibility((masterEnabled || !infoVisible) ? View.GONE : View.VISIBLE);
    }

    /**
     * Date picker callback. It updates the picker fields and then either sets the repeat dialog's
     * end date or shows the date on the form, but never both.
     */
    public final void onDatePicked(final int day, final int month, final int year) {
        pickerDay = day;
        pickerMonth = month;
        pickerYear = year;
        final String dateFormat = settings.getString("selected_dateformat", "MMM dd, yyyy");
        final String selected = day + "-" + (month + 1) + "-" + year;
        // While a repeat dialog is open, a picked date is its end date, so the form's date stays
        // as it was.
        if (repeatDialog != null) {
            repeatDialog.setEndDateValue(day, month, year);
            return;
        }
        dateText.setText(ReminderUtil.convertDateFormat(selected, "dd-MM-yyyy", "EEE, " + dateFormat));
        timeRowLayout.setVisibility(View.VISIBLE);
        timeSeparator.setVisibility(View.VISIBLE);
        setSuggestionsVisible(true);
        clearDateButton.setVisibility(View.VISIBLE);
        selectedDate = selected;
    }

    /**
     * Applies a picked time to the main row, or adds it as an extra time when displayTime is
     * false. Mode "CURRENT" instead clears the time: it hides the repeat, advance and multi-time
     * rows and drops every extra time.
     */
    public final void applyTime(final int hourOfDay, final int minuteOfHour, final String mode, final boolean displayTime) {
        try {
            // While a repeat dialog is open, the picked time goes to it and none of the fields
            // here change.
            if (repeatDialog != null) {
                repeatDialog.setTimeText(hourOfDay, minuteOfHour);
                return;
            }
            selectedHours = hourOfDay;
            selectedMinutes = minuteOfHour;
            final ActivityContext context = activity;
            // Example for 24hr mode: 9 and 5 give "09:05", shown on the row and stored in
            // selectedTime.
            if (timeFormat.equalsIgnoreCase("24hr")) {
                final String time = (selectedHours < 10 ? "0" + selectedHours : "" + selectedHours)
                        + ":" + (selectedMinutes < 10 ? "0" + selectedMinutes : "" + selectedMinutes);
                // The clear branch leaves repeatOption unchanged. saveReminder later maps a form
                // with no time to NoteWithDate through the row text.
                if (mode.equalsIgnoreCase("CURRENT")) {
                    timeText.setText(context.getResources().getString(2131886789));
                    repeatLayout.setVisibility(View.GONE);
                    repeatSeparator.setVisibility(View.GONE);
                    clearTimeButton.setVisibility(View.INVISIBLE);
                    multiTimeLayout.setVisibility(View.GONE);
                    advanceTimeLayout.setVisibility(View.GONE);
                    timeTagView.setVisibility(View.GONE);
                    LLMultiTimeArray = null;
                    if (timeTagView != null) timeTagView.removeAll();
                } else {
                    // With displayTime false the time becomes an extra tag. The main row and
                    // selectedTime keep their values.
                    if (displayTime) timeText.setText(time);
                    else addTimeTag(time);
                    repeatLayout.setVisibility(View.VISIBLE);
                    repeatSeparator.setVisibility(View.VISIBLE);
                    clearTimeButton.setVisibility(View.VISIBLE);
                    advanceTimeLayout.setVisibility(View.VISIBLE);
                    multiTimeLayout.setVisibility(View.VISIBLE);
                    // Setting a time on a note turns it back into a one-time reminder and restores
                    // the single-time repeat icon.
                    if (repeatOption.equalsIgnoreCase("NoteWithDate")
                            || repeatOption.equalsIgnoreCase("NoteWithoutDate")) {
                        repeatOption = "once";
                        repeatIcon.setImageDrawable(ReminderUtil.getDrawableCompat(context, 2131231211));
                    }
                }
                if (displayTime)
                    selectedTime = time;
            } else {
                // In 12-hour mode the row shows ReminderUtil's 12-hour form, while selectedTime
                // below keeps the unpadded 24-hour "H:M" form.
                final String time = ReminderUtil.convert24To12Time(selectedHours + ":" + selectedMinutes);
                if (mode.equalsIgnoreCase("CURRENT")) {
                    timeText.setText(context.getResources().getString(2131886789));
                    repeatLayout.setVisibility(View.GONE);
                    repeatSeparator.setVisibility(View.GONE);
                    clearTimeButton.setVisibility(View.INVISIBLE);
                    advanceTimeLayout.setVisibility(View.GONE);
                    multiTimeLayout.setVisibility(View.GONE);
                    timeTagView.setVisibility(View.GONE);
                    LLMultiTimeArray = null;
                    if (timeTagView != null) timeTagView.removeAll();
                } else {
                    if (displayTime) timeText.setText(time);
                    else addTimeTag(time);
                    repeatLayout.setVisibility(View.VISIBLE);
                    repeatSeparator.setVisibility(View.VISIBLE);
                    clearTimeButton.setVisibility(View.VISIBLE);
                    advanceTimeLayout.setVisibility(View.VISIBLE);
                    multiTimeLayout.setVisibility(View.VISIBLE);
                    if (repeatOption.equalsIgnoreCase("NoteWithDate")
                            || repeatOption.equalsIgnoreCase("NoteWithoutDate")) {
                        repeatOption = "once";
                        repeatIcon.setImageDrawable(ReminderUtil.getDrawableCompat(context, 2131231211));
                    }
                }
                if (displayTime)
                    selectedTime = selectedHours + ":" + selectedMinutes;
            }
        } catch (final Exception e) {
            // An exception is printed and the remaining view updates for this call are skipped.
            e.printStackTrace();
        }
    }

    /**
     * Adds one extra time as a deletable tag. A value already in the list, or equal to the main
     * row's text, is ignored. Otherwise the list is sorted in the current format and every tag is
     * redrawn from it.
     */
    public final void addTimeTag(final String value) {
        timeTagView.setVisibility(View.VISIBLE);
        if (LLMultiTimeArray == null)
            LLMultiTimeArray = new ArrayList();
        // Comparing with the main row keeps the main time out of LLMultiTimeArray, so
        // syncTimeTagsToString can add it exactly once.
        if (!LLMultiTimeArray.contains(value) && !timeText.getText().toString().equalsIgnoreCase(value)) {
            LLMultiTimeArray.add(value);
            final ArrayList list = LLMultiTimeArray;
            ReminderUtil.sortTimes(timeFormat, list);
            LLMultiTimeArray = list;
            // All tags are removed and rebuilt in sorted order, so on-screen order follows the
            // list after each insert.
            timeTagView.removeAll();
            for (int i = 0; i < LLMultiTimeArray.size(); i++) {
                final TagItem tag = new TagItem();
                tag.isDeletable = true;
                tag.text = (String) LLMultiTimeArray.get(i);
                final ActivityContext context = activity;
                tag.layoutColor = ReminderUtil.getColorCompat(context, 2131099726);
                tag.tagTextColor = context.getResources().getColor(2131100745, context.getTheme());
                final TagView tagView = timeTagView;
                tagView.tags.add(tag);
                tagView.drawTags();
            }
            // The click, delete and long-click listeners are replaced on every successful insert.
            timeTagView.setOnTagClickListener(new TagClickListener());
            timeTagView.setOnTagDeleteListener(new CustomRepeatListener(this));
            timeTagView.setOnTagLongClickListener(new TagLongClickListener(20));
        }
    }

    /**
     * Rebuilds the extra-time tags from a stored list string, skipping the entry equal to the
     * displayed main time. A null or empty string adds nothing.
     */
    public final void loadTimeTags(final String timeString, final String displayedTime) {
        if (timeString == null || timeString.equalsIgnoreCase(""))
            return;
        final ArrayList times = ReminderUtil.splitToList(timeString);
        for (int i = 0; i < times.size(); i++) {
            final String time = (String) times.get(i);
            if (time.equalsIgnoreCase(displayedTime))
                continue;
            else {
                // In 12hr mode, entries shorter than six characters are read as 24-hour text and
                // converted: "14:30" (5 characters) is converted, while a value already carrying
                // an AM/PM suffix is longer and kept as it is.
                final String time2 = timeFormat.equalsIgnoreCase("12hr")
                        && time.length() < 6 ? ReminderUtil.convert24To12Time(time) : time;
                addTimeTag(time2);
            }
        }
    }

    /**
     * The main time is appended to a copy of LLMultiTimeArray, which keeps only the extra times,
     * and myCustomMultiTimes is the combined, sorted string. With no extra times,
     * myCustomMultiTimes is left unchanged.
     */
    public final void syncTimeTagsToString() {
        if (LLMultiTimeArray != null) {
            final ArrayList list = new ArrayList(LLMultiTimeArray);
            list.add(timeText.getText().toString());
            ReminderUtil.sortTimes(timeFormat, list);
            myCustomMultiTimes = ReminderUtil.formatTimes(timeFormat, list);
        }
    }

    /**
     * Turns a comma-separated list of Calendar day numbers into weekday labels joined by commas,
     * for example "2,3" gives the label for 2, a comma, then the label for 3. A non-numeric entry
     * makes Integer.parseInt throw.
     */
    public final String describeDays(final String dayString) {
        String result = "";
        final ArrayList days = ReminderUtil.splitToList(dayString);
        for (int i = 0; i < days.size(); i++) {
            if (i == 0)
                result = ReminderUtil.getWeekdaySuffixLabel(activity,
                        Integer.parseInt((String) days.get(i)));
            else
                result = StringHelper.builder(result, ",")
                        .append(ReminderUtil.getWeekdaySuffixLabel(activity,
                                Integer.parseInt((String) days.get(i))))
                        .toString();
        }
        return result;
    }

    /**
     * Moves selectedDate onto the first day that fits the custom rule: the next listed weekday for
     * Weekdays, or the next matching monthly weekday for MonthlyWeekday. For Hourly and Minute it
     * moves only when customExtraValue lists days. Other types leave the date unchanged.
     */
    public final void normalizeRepeatValue() {
        if (customRepeatType.equalsIgnoreCase("Weekdays")) {
            selectedDate = ReminderUtil.nextWeekdayDate(Boolean.TRUE, selectedDate, customRepeatValue);
            return;
        }
        if (customRepeatType.equalsIgnoreCase("MonthlyWeekday")) {
            selectedDate = AppUtils.formatCalendar(
                    ReminderUtil.nextMonthlyOccurrence(
                            ReminderUtil.parseCalendar(selectedDate), customRepeatValue, customExtraValue, true));
            return;
        }
        if (customRepeatType.equalsIgnoreCase("Hourly")
                || customRepeatType.equalsIgnoreCase("Minute")) {
            if (customExtraValue != null && !customExtraValue.equalsIgnoreCase("")) {
                selectedDate = ReminderUtil.nextWeekdayDate(Boolean.TRUE, selectedDate, customExtraValue);
            }
        }
    }

    /**
     * Opens the repeat dialog seeded with the current custom rule and do-not-disturb settings.
     * Picker callbacks are routed to it while repeatDialog is set.
     */
    public final void showRepeatDialog() {
        // myCustomMultiTimes is overwritten here with the first extra time, or with "" when there
        // are none. The save paths rebuild the full string through syncTimeTagsToString before
        // they use it.
        if (LLMultiTimeArray != null && LLMultiTimeArray.size() > 0)
            myCustomMultiTimes = (String) LLMultiTimeArray.get(0);
        else
            myCustomMultiTimes = "";
        final Bundle args = new Bundle();
        args.putString("CustomRepeatValue", customRepeatValue);
        args.putString("CustomExtraValue", customExtraValue);
        args.putString("CustomRepeatType", customRepeatType);
        args.putString("CustomEndDate", mCustomEndDate);
        args.putString("CustomMultiTime", myCustomMultiTimes);
        args.putString("DoNotDisturbStatus", dndStatus);
        args.putString("DoNotDisturbTo", dndTo);
        args.putString("DoNotDisturbFrom", dndFrom);
        final CustomRepeatListener listener = new CustomRepeatListener(this);
        repeatDialog = new RepeatDialog(activity, args, listener);
        repeatDialog.getWindow().getAttributes().windowAnimations = 2131951628;
        repeatDialog.show();
        // The dismiss listener is attached after show, on the same dialog object held in
        // repeatDialog.
        repeatDialog.setOnDismissListener(new DialogDismissListener(this, 1));
    }

    /**
     * Switches the dialog to update mode and fills it from a stored reminder: title, repeat rule,
     * extra times, advance time and description. The original bean is kept for update requests,
     * and the revision is read for the save request.
     */
    public final void bindReminder(final ReminderBean reminder, final String tag) {
        updateButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        updateButton.setOnClickListener(this);
        final ActivityContext context = activity;
        dialogTitle.setText(context.getResources().getString(2131886521));
        originalReminder = reminder;
        revision = ReminderOccurrences.getRevision(context, reminder.alarmId);
        sourceTag = tag;
        titleInput.setText(reminder.title);
        repeatOption = reminder.repeat;
        // A stored reminder with no repeat value is treated as Once.
        if (repeatOption == null || repeatOption.equalsIgnoreCase(""))
            repeatOption = "Once";
        myCustomMultiTimes = reminder.customMultiTime;
        // Extra times load before the repeat rule is applied, and the stored main time is skipped,
        // so it is not added as a tag.
        loadTimeTags(myCustomMultiTimes, reminder.time);
        restoreRepeatFromReminder(reminder);
        myInAdvanceTime = originalReminder.advanceTime;
        // Stored "0" means no advance time. Any other value is parsed into hours and minutes for a
        // label that drops the zero part.
        if (myInAdvanceTime.equalsIgnoreCase("0"))
            advanceTimeText.setText(context.getResources().getString(2131886598));
        else {
            final Bundle time = ReminderUtil.parseTimeToBundle(myInAdvanceTime);
            final int hours = time.getInt("HOUR_OF_DAY");
            final int minutes = time.getInt("MINUTE");
            snoozeHourOfDay = hours < 10 ? m1_2.g("0", hours) : m1_2.g("", hours);
            snoozeMinute = minutes < 10 ? m1_2.g("0", minutes) : m1_2.g("", minutes);
            final String advanceTime = snoozeHourOfDay + ":" + snoozeMinute;
            final String label;
            // When the hour string is "00", the label gives minutes only, for example 15 and the
            // minutes text. When the minute string is "00", it gives hours only. Otherwise it
            // shows hours and minutes followed by the hours text.
            if (snoozeHourOfDay.equalsIgnoreCase("00"))
                label = minutes + " " + context.getResources().getString(2131886674);
            else if (snoozeMinute.equalsIgnoreCase("00"))
                label = hours + " " + context.getResources().getString(2131886592);
            else
                label = StringHelper.builder(advanceTime, " ")
                        .append(context.getResources().getString(2131886592)).toString();
            advanceTimeText.setText(context.getResources().getString(2131886598) +
                    " " + label);
        }
        descriptionInput.setText(reminder.description);
        titleInput.setSelection(titleInput.getText().length());
        descriptionInput.setSelection(descriptionInput.getText().length());
    }

    /**
     * Save handler for a new reminder. When both a date and a time are set, it picks the effective
     * time, enforces the do-not-disturb window and the custom end date, and rolls a past time on
     * today to the next occurrence. Notes without a date or time skip those checks.
     */
    public final void onSaveClicked() {
        final ActivityContext context = activity;
        ReminderUtil.configureSoftInput(context);
        // Both rows must show real values. The texts compared are the ones applyTime and applyDate
        // write when the time or date is cleared.
        if (!timeText.getText().toString().equalsIgnoreCase(context.getResources().getString(2131886789))
                && !dateText.getText().toString()
                        .equalsIgnoreCase(context.getResources().getString(2131886784))) {
            final Calendar currentTime = Calendar.getInstance(TimeZone.getDefault());
            // Only these rule types can move the start date. The others keep the date the user
            // picked.
            if (customRepeatType.equalsIgnoreCase("Weekdays")
                    || customRepeatType.equalsIgnoreCase("MonthlyWeekday")
                    || customRepeatType.equalsIgnoreCase("Hourly")
                    || customRepeatType.equalsIgnoreCase("Minute"))
                normalizeRepeatValue();
            Calendar cal;
            // With extra times, the effective time is the next one found in the combined list on
            // selectedDate. Repeating rules pass TRUE to findNextReminderTime, and a one-time
            // reminder passes FALSE.
            if (LLMultiTimeArray != null
                    && LLMultiTimeArray.size() > 0) {
                syncTimeTagsToString();
                cal = repeatOption.equalsIgnoreCase("Once") ? ReminderUtil.findNextReminderTime(
                        Boolean.FALSE, selectedDate, myCustomMultiTimes)
                        : ReminderUtil.findNextReminderTime(Boolean.TRUE, selectedDate,
                                myCustomMultiTimes);

                // The found time is stored unpadded, for example 9 and 5 give "9:5", and the usual
                // checks below apply to it.
                if (cal != null) {
                    selectedTime = cal.get(Calendar.HOUR_OF_DAY) + ":"
                            + cal.get(Calendar.MINUTE);
                } else if (repeatOption.equalsIgnoreCase("Once")) {
                    PreferenceUtil.showToast(context, 2131887174, context, Toast.LENGTH_LONG);
                    return;
                } else {
                    // A repeating reminder with no next time falls back to the first extra time
                    // and lets the past-time check roll it forward.
                    selectedTime = (String) LLMultiTimeArray.get(0);
                    cal = calendarFromDateTime(selectedDate, selectedTime);
                }

                // Multi-time use is logged under the custom type for Custom rules and under the
                // repeat name otherwise.
                if (repeatOption.equalsIgnoreCase("Custom")) {
                    logMultiTimeEvent(customRepeatType);
                } else {
                    logMultiTimeEvent(repeatOption);
                }
            } else {
                cal = calendarFromDateTime(selectedDate, selectedTime);
            }
            // With do-not-disturb on, a time inside the window is refused. isDndBlocking returns
            // false for a blocked time.
            if (dndStatus != null && dndStatus.equalsIgnoreCase("ON")) {
                if (!isDndBlocking(ReminderUtil.toDateTimeBundle(selectedDate, selectedTime))) {
                    PreferenceUtil.showToast(context, 2131886109, context, Toast.LENGTH_LONG);
                    return;
                }
            }
            // A past time is accepted only on today's date and only for repeating rules. It is
            // then moved to the occurrence computeNextOccurrence returns and saved with that date
            // and time.
            if (cal.before(currentTime)) {
                // currentDate and selectedDate share the unpadded day-month-year form, so text
                // equality means the same day.
                if (selectedDate.equalsIgnoreCase(currentDate)) {
                    if (repeatOption.equalsIgnoreCase("Once")) {
                        PreferenceUtil.showToast(context, 2131887174, context, Toast.LENGTH_LONG);
                        return;
                    }
                    // computeNextOccurrence also writes year through minute. These lines copy its
                    // bundle back with the month made one-based for formatting.
                    final Bundle related = computeNextOccurrence(selectedDate, repeatOption, selectedTime);
                    year = related.getInt("YEAR");
                    month = related.getInt("MONTH") + 1;
                    day = related.getInt("DAY_OF_MONTH");
                    hour = related.getInt("HOUR_OF_DAY");
                    minute = related.getInt("MINUTE");

                    final String relatedDate = AppUtils.formatDate(year, month, day, "d-M-yyyy");
                    selectedTime = hour + ":" + minute;
                    // The rolled occurrence must still fall on or before the end of the custom end
                    // date, or the save is refused.
                    if (repeatOption.equalsIgnoreCase("Custom")
                            && !mCustomEndDate.equalsIgnoreCase("")) {
                        if (ReminderUtil.parseEndOfDay(mCustomEndDate).before(calendarFromDateTime(relatedDate,
                                selectedTime))) {
                            PreferenceUtil.showToast(context, 2131886542, context, Toast.LENGTH_LONG);
                            return;
                        }
                    }
                    PreferenceUtil.showToast(context, 2131886180, context, Toast.LENGTH_LONG);
                    saveReminder(false, titleInput.getText().toString().trim(), relatedDate, selectedTime,
                            descriptionInput.getText().toString(), repeatOption, myInAdvanceTime);

                } else {
                    // A past time on any other day is refused with a toast.
                    PreferenceUtil.showToast(context, 2131887037, context, Toast.LENGTH_LONG);
                }
            } else if (repeatOption.equalsIgnoreCase("Custom")
                    && !mCustomEndDate.equalsIgnoreCase("")) {
                // A future time on a Custom rule must not lie after the end of the end date.
                if (ReminderUtil.parseEndOfDay(mCustomEndDate).before(cal)) {
                    PreferenceUtil.showToast(context, 2131886542, context, Toast.LENGTH_LONG);
                    return;
                }
                saveReminder(false, titleInput.getText().toString().trim(), selectedDate, selectedTime,
                        descriptionInput.getText().toString(), repeatOption, myInAdvanceTime);
            } else {
                saveReminder(false, titleInput.getText().toString().trim(), selectedDate, selectedTime,
                        descriptionInput.getText().toString(), repeatOption, myInAdvanceTime);
            }
        } else if (titleInput.getText().toString().equalsIgnoreCase("")) {
            titleInput.setError(context.getResources().getString(2131886545));
        } else {
            // Without a date or time the reminder is saved as a note. saveReminder itself reports
            // a blank title.
            saveReminder(false, titleInput.getText().toString().trim(), selectedDate, selectedTime,
                    descriptionInput.getText().toString(), repeatOption, myInAdvanceTime);
        }
    }

    /**
     * Shows the in-dialog TimePicker when the "TimePickerTheme" preference is SIMPLE, and
     * otherwise asks the activity to open its picker screen with the current hour, minute and
     * byUser flag. byUser is TRUE for the main time row and FALSE for adding an extra time.
     */
    public final void showTimePicker(final Boolean byUser) {
        final Context context = activity;
        context.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("SelectedTheme", 1);
        if (settings.getString("TimePickerTheme", "SIMPLE").equalsIgnoreCase("SIMPLE")) {
            final int hourValue = selectedHours;
            final int minuteValue = selectedMinutes;
            // Any format other than "12hr" shows the 24-hour picker.
            final Boolean is24hr = !timeFormat.equalsIgnoreCase("12hr");

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(1);
            AppUtils.prepareDialog(dialog);
            dialog.setContentView(2131493116);
            dialog.setCanceledOnTouchOutside(false);

            final FrameLayout timePickerLayout = dialog.findViewById(2131297225);
            final TextView okButton = dialog.findViewById(2131297301);
            final TextView cancelButton = dialog.findViewById(2131296977);

            // A new picker is made on each call, because a View can have only one parent and the
            // previous one may still be attached to an older dialog.
            timePicker = null;
            timePicker = new TimePicker(new ContextThemeWrapper(context, 2131951938));
            timePicker.setIs24HourView(is24hr);
            timePicker.setHour(hourValue);
            timePicker.setMinute(minuteValue);
            timePicker.setAddStatesFromChildren(true);
            // Time changes are forwarded through TimeChangedDispatcher while the user scrolls. The
            // OK listener gets byUser and the dialog to finish the choice.
            timePicker.setOnTimeChangedListener(new TimeChangedDispatcher(this, 2));
            timePickerLayout.addView(timePicker);

            okButton.setOnClickListener(new MultiActionListener(this, byUser, dialog, 4));
            cancelButton.setOnClickListener(new DismissDialogListener(dialog, 12));
            dialog.show();
        } else {
            // The keys "HOURS", "MIN" and "isActiveTime" form the contract with the activity's
            // picker screen.
            final Bundle dataBundle = new Bundle();
            dataBundle.putInt("HOURS", selectedHours);
            dataBundle.putInt("MIN", selectedMinutes);
            dataBundle.putBoolean("isActiveTime", byUser);
            actionListener.showScreen(13, dataBundle);
        }
    }

    /**
     * Stores a repeat rule and updates the label, icon and multi-time row. Null arguments become
     * "". An empty type hides the label and shows the multi-time row. The label depends on the
     * type: listed weekdays, an ordinal monthly weekday, or a count with a unit.
     */
    public final void applyRepeat(final String value, final String repeatType, final String endDate,
            final String extraValue) {
        customRepeatValue = value != null ? value : "";
        customRepeatType = repeatType != null ? repeatType : "";
        mCustomEndDate = endDate != null ? endDate : "";
        customExtraValue = extraValue != null ? extraValue : "";
        final ActivityContext context = activity;
        // An empty type means there is no custom rule, so the single-time icon is shown and
        // nothing else changes.
        if (customRepeatType.equalsIgnoreCase("")) {
            repeatText.setVisibility(View.GONE);
            multiTimeLayout.setVisibility(View.VISIBLE);
            repeatIcon.setImageDrawable(ReminderUtil
                    .getDrawableCompat(context, 2131231211));
            return;
        }
        String repeatSelected;
        if (customRepeatType.equalsIgnoreCase("Weekdays")) {
            repeatSelected = describeDays(customRepeatValue);
            // The week number is used only when customExtraValue is all digits. One non-digit
            // clears the flag and ends the scan, so "2" qualifies and "2a" does not.
            boolean allDigits = false;
            if (!customExtraValue.equalsIgnoreCase("")) {
                final String myString = customExtraValue;
                if (myString != null && !myString.equalsIgnoreCase("")) {
                    for (int i = 0; i < myString.length(); i++) {
                        if (Character.isDigit(myString.charAt(i))) {
                            allDigits = true;
                        } else {
                            allDigits = false;
                            break;
                        }
                    }
                    if (allDigits) {
                        // For example, an extra value "2" gives the day list, " on ", "2" with its
                        // ordinal suffix, and " week". A value of "0" keeps the plain day list.
                        if (Integer.parseInt(customExtraValue) > 0) {
                            final String suffix = ReminderUtil.getOrdinalSuffix(customExtraValue);
                            repeatSelected = PreferenceUtil.appendAll(
                                    new StringBuilder().append(describeDays(customRepeatValue)).append(" on "),
                                    customExtraValue, suffix, " week");
                        }
                    }
                }
            }
        } else if (customRepeatType.equalsIgnoreCase("MonthlyWeekday")) {
            // The extra value names the months in which the monthly weekday applies, and
            // ReminderUtil renders the day and that value as one phrase.
            repeatSelected = "month on "
                    + ReminderUtil.formatOrdinalDay(context, customRepeatValue, customExtraValue);
        } else {
            final String label = ReminderUtil.getRepeatLabel(context, customRepeatType, customRepeatValue);
            repeatSelected = PreferenceUtil.appendAll(new StringBuilder(), customRepeatValue, " ", label);
            Log.e("mCustomExtraValue===>", customExtraValue);
            // Hourly and minute rules may be limited to certain weekdays, which are listed after "
            // on ".
            if (customRepeatType.equalsIgnoreCase("Hourly")
                    || customRepeatType.equalsIgnoreCase("Minute")) {
                if (customExtraValue != null && !customExtraValue.equalsIgnoreCase(""))
                    repeatSelected = StringHelper.builder(repeatSelected, " on ")
                            .append(describeDays(customExtraValue)).toString();
            }
        }
        repeatText.setText(context.getResources().getString(2131886974) + " "
                + repeatSelected);
        repeatText.setVisibility(View.VISIBLE);
        // A Once repeat overrides the label built above and uses the repeat icon, so the custom
        // values stay stored but are not shown.
        if (repeatOption.equalsIgnoreCase("Once")) {
            repeatText.setText(context.getResources().getString(2131886813));
            int mode = ReminderUtil.zero;
            repeatIcon.setImageDrawable(context.getResources().getDrawable(2131231211, context.getTheme()));
        } else {
            int mode = ReminderUtil.zero;
            repeatIcon.setImageDrawable(context.getResources().getDrawable(2131230928, context.getTheme()));
        }
        // The multi-time row is hidden for Hourly, Minute and MonthlyWeekday rules, because those
        // rules set the times themselves.
        if (!customRepeatType.equalsIgnoreCase("Hourly")
                && !customRepeatType.equalsIgnoreCase("Minute")
                && !customRepeatType.equalsIgnoreCase("MonthlyWeekday")) {
            multiTimeLayout.setVisibility(View.VISIBLE);
            return;
        }
        multiTimeLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the platform DatePickerDialog when "DatePickerTheme" is SIMPLE. Otherwise it asks the
     * activity for its picker screen with "YEAR", "MONTH" (zero-based) and "DAY".
     */
    public final void showDatePicker() {
        if (settings.getString("DatePickerTheme", "SIMPLE").equalsIgnoreCase("SIMPLE")) {
            int mode = ReminderUtil.zero;
            Build.MANUFACTURER.equalsIgnoreCase("samsung");
            final DatePickerDialog dDialog = new DatePickerDialog(activity, dateSetListener, pickerYear,
                    pickerMonth, pickerDay);
            dDialog.show();
        } else {
            final Bundle dataBundle = new Bundle();
            dataBundle.putInt("YEAR", pickerYear);
            dataBundle.putInt("MONTH", pickerMonth);
            dataBundle.putInt("DAY", pickerDay);
            actionListener.showScreen(12, dataBundle);
        }
    }

    /**
     * Sends a "Multi-Time" analytics event with the repeat type and device brand and model. A
     * failure is printed and never stops the save.
     */
    public final void logMultiTimeEvent(final String type) {
        try {
            final String deviceName = Build.BRAND + " " + Build.MODEL;
            AnalyticsApplication.logEvent(activity, "Multi-Time",
                    type, deviceName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a bundle with YEAR, MONTH (zero-based), DAY_OF_MONTH, HOUR_OF_DAY and MINUTE for the
     * next occurrence after date and fallbackTime under the repeat rule. As a side effect it
     * leaves the result in the year through minute fields, with month one-based.
     */
    public final Bundle computeNextOccurrence(final String date, final String repeat,
            final String fallbackTime) {
        // A custom rule with a multi-time list, other than Hourly or Minute, takes the next time
        // from that list. When none is found, it falls through to the step rules below.
        if (repeat.equalsIgnoreCase("Custom")) {
            if (myCustomMultiTimes != null && !myCustomMultiTimes.equalsIgnoreCase("")) {
                if (customRepeatType != null && !customRepeatType.equalsIgnoreCase("Hourly")
                        && !customRepeatType.equalsIgnoreCase("Minute")) {
                    final Calendar nextTime = ReminderUtil.findNextTime(date, myCustomMultiTimes);
                    if (nextTime != null) {
                        final Bundle related = new Bundle();
                        related.putInt("YEAR", nextTime.get(Calendar.YEAR));
                        related.putInt("MONTH", nextTime.get(Calendar.MONTH));
                        related.putInt("DAY_OF_MONTH", nextTime.get(Calendar.DAY_OF_MONTH));
                        related.putInt("HOUR_OF_DAY", nextTime.get(Calendar.HOUR_OF_DAY));
                        related.putInt("MINUTE", nextTime.get(Calendar.MINUTE));
                        return related;
                    }
                }
            }
        }

        // The base occurrence is the given date and time. Each branch below shifts the fields, and
        // the lenient Calendar at the end carries any overflow.
        final Bundle related = ReminderUtil.toDateTimeBundle(date, fallbackTime);
        year = related.getInt("YEAR");
        month = related.getInt("MONTH") + 1;
        day = related.getInt("DAY_OF_MONTH");
        hour = related.getInt("HOUR_OF_DAY");
        minute = related.getInt("MINUTE");

        // Days past the month's end are carried by Calendar.set at the end. Day 31 plus 1 becomes
        // the 1st of the next month.
        if (repeat.equalsIgnoreCase("Daily")) {
            day++;
        } else if (repeat.equalsIgnoreCase("Weekly")) {
            day += 7;
        } else if (repeat.equalsIgnoreCase("Monthly")) {
            month++;
            day = Math.min(day, new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
        } else if (repeat.equalsIgnoreCase("Yearly")) {
            year++;
        } else if (repeat.equalsIgnoreCase("Custom")) {
            // The custom rules multiply or add customRepeatValue. For example, Weekly with value
            // "2" adds 14 days, and a non-numeric value makes parseInt throw.
            if (customRepeatType.equalsIgnoreCase("Days")) {
                day = Integer.parseInt(customRepeatValue) + day;
            } else if (customRepeatType.equalsIgnoreCase("Weekly")) {
                day = Integer.parseInt(customRepeatValue) * 7 + day;
            } else if (customRepeatType.equalsIgnoreCase("Monthly")) {
                month = Integer.parseInt(customRepeatValue) + month;
                day = Math.min(day, new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
            } else if (customRepeatType.equalsIgnoreCase("Yearly")) {
                year = Integer.parseInt(customRepeatValue) + year;
            } else if (customRepeatType.equalsIgnoreCase("MonthlyWeekday")) {
                final Calendar next = ReminderUtil.nextMonthlyOccurrence(
                        ReminderUtil.bundleToCalendar(related), customRepeatValue, customExtraValue, false);
                year = next.get(Calendar.YEAR);
                month = next.get(Calendar.MONTH) + 1;
                day = next.get(Calendar.DAY_OF_MONTH);
            } else if (customRepeatType.equalsIgnoreCase("Hourly")
                    || customRepeatType.equalsIgnoreCase("Minute")) {
                // Date, hour and minute come from stepping the stored time by the interval until
                // it is not before now, so the date may be the next day. Example: 8:00 every 3
                // hours with now at 13:10 gives 11:00, then 14:00.
                final BaseBundle ct = ReminderUtil.getCurrentDateTimeBundle();
                day = ct.getInt("CurrentDay");
                month = ct.getInt("CurrentMonth") + 1;
                year = ct.getInt("CurrentYear");
                ct.getInt("CurrentHours");
                ct.getInt("CurrentMinutes");

                final Calendar now = Calendar.getInstance(TimeZone.getDefault());
                final Calendar alarmCal = ReminderUtil.bundleToCalendar(related);
                if (customRepeatType.equalsIgnoreCase("Hourly"))
                    alarmCal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(customRepeatValue));
                else if (customRepeatType.equalsIgnoreCase("Minute"))
                    alarmCal.add(Calendar.MINUTE, Integer.parseInt(customRepeatValue));
                if (alarmCal.before(now)) {
                    while (alarmCal.before(now)) {
                        if (customRepeatType.equalsIgnoreCase("Hourly"))
                            alarmCal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(customRepeatValue));
                        else if (customRepeatType.equalsIgnoreCase("Minute"))
                            alarmCal.add(Calendar.MINUTE, Integer.parseInt(customRepeatValue));
                    }
                }
                hour = alarmCal.get(Calendar.HOUR_OF_DAY);
                minute = alarmCal.get(Calendar.MINUTE);
                day = alarmCal.get(Calendar.DAY_OF_MONTH);
                month = alarmCal.get(Calendar.MONTH) + 1;
                year = alarmCal.get(Calendar.YEAR);

                // Here the window is built on the day of the stepped time, and the stepped time is
                // written into related, so all three calendars share one day.
                if (dndStatus != null && dndStatus.equalsIgnoreCase("ON")) {
                    final Bundle dndFromBundle = ReminderUtil.parseTimeToBundle(dndFrom);
                    final Bundle dndToBundle = ReminderUtil.parseTimeToBundle(dndTo);

                    dndFromBundle.putInt("YEAR", year);
                    dndFromBundle.putInt("MONTH", month - 1);
                    dndFromBundle.putInt("DAY_OF_MONTH", day);
                    dndToBundle.putInt("YEAR", year);
                    dndToBundle.putInt("MONTH", month - 1);
                    dndToBundle.putInt("DAY_OF_MONTH", day);

                    related.putInt("YEAR", year);
                    related.putInt("MONTH", month - 1);
                    related.putInt("DAY_OF_MONTH", day);
                    related.putInt("HOUR_OF_DAY", hour);
                    related.putInt("MINUTE", minute);

                    final Calendar dndSTCal = ReminderUtil.bundleToCalendar(dndFromBundle);
                    final Calendar dndETCal = ReminderUtil.bundleToCalendar(dndToBundle);
                    final Calendar alarmCal2 = ReminderUtil.bundleToCalendar(related);
                    // An overnight window that ends on the stepped day began the evening before.
                    if (dndSTCal.after(dndETCal) && alarmCal2.before(dndETCal))
                        dndSTCal.add(Calendar.DAY_OF_MONTH, -1);
                    else if (dndSTCal.after(dndETCal))
                        dndETCal.add(Calendar.DAY_OF_MONTH, 1);

                    // Both ends count as inside. Example: window 22:00 to 07:00, and an hourly
                    // rule of 3 gives 23:00. The end moves to 07:00 the next day, so stepping goes
                    // 02:00, 05:00, 08:00 and stops at 08:00 the next day.
                    if (alarmCal2.equals(dndETCal) || alarmCal2.equals(dndSTCal)
                            || (alarmCal2.before(dndETCal) && alarmCal2
                                    .after(dndSTCal))) {
                        while (alarmCal2.before(dndETCal) || alarmCal2.before(dndETCal)) {
                            if (customRepeatType.equalsIgnoreCase("Hourly"))
                                alarmCal2.add(Calendar.HOUR_OF_DAY,
                                        Integer.parseInt(customRepeatValue));
                            else
                                alarmCal2.add(Calendar.MINUTE,
                                        Integer.parseInt(customRepeatValue));
                        }
                        day = alarmCal2.get(Calendar.DAY_OF_MONTH);
                        month = alarmCal2.get(Calendar.MONTH) + 1;
                        year = alarmCal2.get(Calendar.YEAR);
                        hour = alarmCal2.get(Calendar.HOUR_OF_DAY);
                        minute = alarmCal2.get(Calendar.MINUTE);
                    }
                }
            } else if (customRepeatType.equalsIgnoreCase("Weekdays")) {
                // The search starts the day after the base date, so the base day itself is never
                // returned, and the next day listed in customRepeatValue wins.
                final Calendar dateCal = Calendar.getInstance(TimeZone.getDefault());
                dateCal.set(Calendar.YEAR, year);
                dateCal.set(Calendar.MONTH, month - 1);
                dateCal.set(Calendar.DAY_OF_MONTH, day);
                dateCal.set(Calendar.HOUR_OF_DAY, hour);
                dateCal.set(Calendar.MINUTE, minute);
                dateCal.set(Calendar.SECOND, 0);
                dateCal.set(Calendar.MILLISECOND, 0);
                dateCal.add(Calendar.DAY_OF_MONTH, 1);
                final String tomorrowStr = AppUtils.formatCalendar(dateCal);
                final BaseBundle nextWeekdayBundle = ReminderUtil.parseDateToBundle(
                        ReminderUtil.nextWeekdayDate(Boolean.FALSE, tomorrowStr, customRepeatValue));
                year = nextWeekdayBundle.getInt("YEAR");
                month = nextWeekdayBundle.getInt("MONTH") + 1;
                day = nextWeekdayBundle.getInt("DAY_OF_MONTH");
            }
        }

        // Setting the fields on a lenient Calendar normalizes overflow from the branches above
        // before the bundle is filled from it.
        final Calendar nextOccurrence = Calendar.getInstance(TimeZone.getDefault());
        nextOccurrence.set(Calendar.YEAR, year);
        nextOccurrence.set(Calendar.MONTH, month - 1);
        nextOccurrence.set(Calendar.DAY_OF_MONTH, day);
        nextOccurrence.set(Calendar.HOUR_OF_DAY, hour);
        nextOccurrence.set(Calendar.MINUTE, minute);
        nextOccurrence.set(Calendar.SECOND, 0);
        nextOccurrence.set(Calendar.MILLISECOND, 0);

        related.putInt("YEAR", nextOccurrence.get(Calendar.YEAR));
        related.putInt("MONTH", nextOccurrence.get(Calendar.MONTH));
        related.putInt("DAY_OF_MONTH", nextOccurrence.get(Calendar.DAY_OF_MONTH));
        related.putInt("HOUR_OF_DAY", nextOccurrence.get(Calendar.HOUR_OF_DAY));
        related.putInt("MINUTE", nextOccurrence.get(Calendar.MINUTE));
        return related;
    }

    /**
     * Update handler for an existing reminder. Every save passes updateSameTag true, so the
     * original reminder goes with the request. The "FromReschedule" tag always normalizes the
     * date, and the action 17 callback is sent only on its future-time path. Any other tag follows
     * the same checks as onSaveClicked, except that a past one-time reminder on today gets the
     * toast used for other days.
     */
    public final void onRescheduleSave() {
        final ActivityContext context = activity;
        ReminderUtil.configureSoftInput(context);
        // Reschedule flow: when both a date and a time are set, the checks below run, and a note
        // is saved right away.
        if (sourceTag.equalsIgnoreCase("FromReschedule")) {
            if (!timeText.getText().toString().equalsIgnoreCase(context.getResources().getString(2131886789))
                    && !dateText.getText().toString()
                            .equalsIgnoreCase(context.getResources().getString(2131886784))) {
                final Calendar currentTime = Calendar.getInstance(TimeZone.getDefault());
                // Unlike the other flows, this one normalizes for every rule type.
                // normalizeRepeatValue changes nothing for types it does not handle.
                normalizeRepeatValue();
                Calendar cal;
                if (LLMultiTimeArray != null
                        && LLMultiTimeArray.size() > 0) {
                    syncTimeTagsToString();
                    currentTime.get(Calendar.HOUR_OF_DAY);
                    currentTime.get(Calendar.MINUTE);

                    cal = repeatOption.equalsIgnoreCase("Once") ? ReminderUtil
                            .findNextReminderTime(Boolean.FALSE, selectedDate, myCustomMultiTimes) : ReminderUtil
                                    .findNextReminderTime(Boolean.TRUE, selectedDate, myCustomMultiTimes);
                    if (cal != null) {
                        selectedTime = cal.get(Calendar.HOUR_OF_DAY) + ":"
                                + cal.get(Calendar.MINUTE);
                    } else if (repeatOption
                            .equalsIgnoreCase("Once")) {
                        PreferenceUtil.showToast(context, 2131887174, context, Toast.LENGTH_LONG);
                        return;
                    } else {
                        selectedTime = (String) LLMultiTimeArray.get(0);
                        cal = calendarFromDateTime(selectedDate, selectedTime);
                    }

                    if (repeatOption.equalsIgnoreCase("Custom")) {
                        logMultiTimeEvent(customRepeatType);
                    } else {
                        logMultiTimeEvent(repeatOption);
                    }
                } else {
                    cal = calendarFromDateTime(selectedDate, selectedTime);
                }
                if (dndStatus != null
                        && dndStatus.equalsIgnoreCase("ON")) {
                    if (!isDndBlocking(ReminderUtil.toDateTimeBundle(selectedDate, selectedTime))) {
                        PreferenceUtil.showToast(context, 2131886109, context, Toast.LENGTH_LONG);
                        return;
                    }
                }
                // A past time on today with a repeating rule is moved forward and saved. Every
                // past-time case returns here, so the action 17 callback below is not sent.
                if (cal.before(currentTime)) {
                    if (selectedDate
                            .equalsIgnoreCase(currentDate)) {
                        if (repeatOption.equalsIgnoreCase("Once")) {
                            PreferenceUtil.showToast(context, 2131887174, context, Toast.LENGTH_LONG);
                            return;
                        }
                        final Bundle related = computeNextOccurrence(selectedDate, repeatOption, selectedTime);
                        year = related.getInt("YEAR");
                        month = related.getInt("MONTH") + 1;
                        day = related.getInt("DAY_OF_MONTH");
                        hour = related.getInt("HOUR_OF_DAY");
                        minute = related.getInt("MINUTE");

                        final String relatedDate = AppUtils.formatDate(year, month, day, "d-M-yyyy");
                        selectedTime = hour + ":" + minute;
                        if (repeatOption.equalsIgnoreCase("Custom")
                                && !mCustomEndDate.equalsIgnoreCase("")) {
                            if (ReminderUtil.parseEndOfDay(mCustomEndDate).before(calendarFromDateTime(relatedDate,
                                    selectedTime))) {
                                PreferenceUtil.showToast(context, 2131886542, context, Toast.LENGTH_LONG);
                                return;
                            }
                        }
                        PreferenceUtil.showToast(context, 2131886180, context, Toast.LENGTH_LONG);
                        saveReminder(true, titleInput.getText().toString().trim(), relatedDate, selectedTime,
                                descriptionInput.getText().toString(),
                                repeatOption, myInAdvanceTime);
                    } else {
                        PreferenceUtil.showToast(context, 2131887037, context, Toast.LENGTH_LONG);
                    }
                    return;
                }
                if (repeatOption.equalsIgnoreCase("Custom")
                        && !mCustomEndDate.equalsIgnoreCase("")) {
                    if (ReminderUtil.parseEndOfDay(mCustomEndDate).before(cal)) {
                        PreferenceUtil.showToast(context, 2131886542, context, Toast.LENGTH_LONG);
                        return;
                    }
                }
                // A future time is saved as it is, and then the activity is told through action
                // 17.
                saveReminder(true, titleInput.getText().toString().trim(), selectedDate, selectedTime,
                        descriptionInput.getText().toString(), repeatOption, myInAdvanceTime);
                actionListener.onAction(17);
            } else saveReminder(true, titleInput.getText().toString().trim(), selectedDate, selectedTime,
                    descriptionInput.getText().toString(), repeatOption, myInAdvanceTime);
        } else if (!timeText.getText().toString()
                .equalsIgnoreCase(context.getResources().getString(2131886789))
                && !dateText.getText().toString()
                        .equalsIgnoreCase(context.getResources().getString(2131886784))) {
            // Non-reschedule edits normalize only for the rule types that can move the date, as
            // onSaveClicked does.
            if (customRepeatType.equalsIgnoreCase("Weekdays")
                    || customRepeatType.equalsIgnoreCase("MonthlyWeekday")
                    || customRepeatType.equalsIgnoreCase("Hourly")
                    || customRepeatType.equalsIgnoreCase("Minute"))
                normalizeRepeatValue();
            final Calendar currentTime = Calendar.getInstance(TimeZone.getDefault());
            Calendar cal;
            if (LLMultiTimeArray != null
                    && LLMultiTimeArray.size() > 0) {
                syncTimeTagsToString();
                currentTime.get(Calendar.HOUR_OF_DAY);
                currentTime.get(Calendar.MINUTE);

                cal = repeatOption.equalsIgnoreCase("Once") ? ReminderUtil
                        .findNextReminderTime(Boolean.FALSE, selectedDate, myCustomMultiTimes) : ReminderUtil
                                .findNextReminderTime(Boolean.TRUE, selectedDate, myCustomMultiTimes);
                if (cal != null) {
                    selectedTime = cal.get(Calendar.HOUR_OF_DAY) + ":"
                            + cal.get(Calendar.MINUTE);
                } else if (repeatOption
                        .equalsIgnoreCase("Once")) {
                    PreferenceUtil.showToast(context, 2131887174, context, Toast.LENGTH_LONG);
                    return;
                } else {
                    selectedTime = (String) LLMultiTimeArray.get(0);
                    cal = calendarFromDateTime(selectedDate, selectedTime);
                }

                if (repeatOption.equalsIgnoreCase("Custom")) {
                    logMultiTimeEvent(customRepeatType);
                } else {
                    logMultiTimeEvent(repeatOption);
                }
            } else {
                cal = calendarFromDateTime(selectedDate, selectedTime);
            }
            if (dndStatus != null && dndStatus.equalsIgnoreCase("ON")) {
                if (!isDndBlocking(ReminderUtil.toDateTimeBundle(selectedDate, selectedTime))) {
                    PreferenceUtil.showToast(context, 2131886109, context, Toast.LENGTH_LONG);
                    return;
                }
            }
            if (cal.before(currentTime)) {
                if (selectedDate.equalsIgnoreCase(currentDate)) {
                    // A past one-time reminder on today gets the same toast as a past date, not
                    // the one onSaveClicked uses.
                    if (repeatOption.equalsIgnoreCase("Once")) {
                        PreferenceUtil.showToast(context, 2131887037, context, Toast.LENGTH_LONG);
                        return;
                    }
                    final Bundle related = computeNextOccurrence(selectedDate, repeatOption, selectedTime);
                    year = related.getInt("YEAR");
                    month = related.getInt("MONTH") + 1;
                    day = related.getInt("DAY_OF_MONTH");
                    hour = related.getInt("HOUR_OF_DAY");
                    minute = related.getInt("MINUTE");
                    final String relatedDate = AppUtils.formatDate(year, month, day, "d-M-yyyy");
                    selectedTime = hour + ":" + minute;
                    if (repeatOption.equalsIgnoreCase("Custom")
                            && !mCustomEndDate.equalsIgnoreCase("")) {
                        if (ReminderUtil.parseEndOfDay(mCustomEndDate).before(calendarFromDateTime(relatedDate,
                                selectedTime))) {
                            PreferenceUtil.showToast(context, 2131886542, context, Toast.LENGTH_LONG);
                            return;
                        }
                    }
                    PreferenceUtil.showToast(context, 2131886180, context, Toast.LENGTH_LONG);
                    saveReminder(true, titleInput.getText().toString().trim(), relatedDate, selectedTime,
                            descriptionInput.getText().toString(),
                            repeatOption, myInAdvanceTime);
                } else {
                    PreferenceUtil.showToast(context, 2131887037, context, Toast.LENGTH_LONG);
                }
            } else if (repeatOption.equalsIgnoreCase("Custom")
                    && !mCustomEndDate.equalsIgnoreCase("")) {
                if (ReminderUtil.parseEndOfDay(mCustomEndDate).before(cal)) {
                    PreferenceUtil.showToast(context, 2131886542, context, Toast.LENGTH_LONG);
                    return;
                }
                saveReminder(true, titleInput.getText().toString().trim(), selectedDate, selectedTime,
                        descriptionInput.getText().toString(), repeatOption, myInAdvanceTime);
            } else {
                saveReminder(true, titleInput.getText().toString().trim(), selectedDate, selectedTime,
                        descriptionInput.getText().toString(), repeatOption, myInAdvanceTime);
            }
        } else {
            // An edited note, without a date or time, is saved as it is. saveReminder checks the
            // title.
            saveReminder(true, titleInput.getText().toString().trim(), selectedDate, selectedTime,
                    descriptionInput.getText().toString(), repeatOption, myInAdvanceTime);
        }
    }

    @Override
    public final void onClick(final View v) {
        // All clicks are ignored while a save started by the view model is running.
        if (editorViewModel != null && editorViewModel.started) {
            return;
        }
        final int id = v.getId();
        final ActivityContext context = activity;
        switch (id) {
            // Title voice input. Request code 11 tells the activity's result handler that the text
            // is for the title, and 12 below means the description. Without a speech recognizer a
            // short toast is shown.
            case 2131296377: {
                final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                try {
                    context.startActivityForResult(intent, 11);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context,
                            2131886242,
                            Toast.LENGTH_SHORT).show();
                    // break leaves the switch. No other case runs after the toast.
                    break;
                }
            }
            case 2131296378: {
                final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                try {
                    context.startActivityForResult(intent, 12);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context,
                            2131886242,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            // Multi-time row: opens the time picker with byUser FALSE, so the chosen time is added
            // as an extra time.
            case 2131296891:
                showTimePicker(Boolean.FALSE);
                return;
            case 2131296901: {
                // Advance-time picker with day buttons
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(1);
                AppUtils.prepareDialog(dialog);
                dialog.getWindow().setFlags(1024, 1024);
                dialog.setContentView(2131492898);
                dialog.setCanceledOnTouchOutside(false);
                final LinearLayout layout = dialog.findViewById(2131297426);
                final WeekButton dayButton1 = dialog.findViewById(2131297204);
                final WeekButton dayButton2 = dialog.findViewById(2131297413);
                final WeekButton dayButton3 = dialog.findViewById(2131297094);
                final WeekButton dayButton4 = dialog.findViewById(2131297416);
                final WeekButton dayButton5 = dialog.findViewById(2131297096);
                final WeekButton dayButton6 = dialog.findViewById(2131297205);
                final WeekButton dayButton7 = dialog.findViewById(2131297447);
                final WeekButton optionButton = dialog.findViewById(2131297162);
                optionButton.setOnClickListener(new WeekdayListener(dayButton1, dayButton2, dayButton3, dayButton4,
                        dayButton5, dayButton6, dayButton7, optionButton, layout, 1));
                dayButton1.setOnClickListener(new WeekButtonListener(this, dayButton1, dayButton2, dayButton3,
                        dayButton4, dayButton5, dayButton6, dayButton7, optionButton, layout, 0));
                dayButton2.setOnClickListener(new WeekButtonListener(this, dayButton1, dayButton2, dayButton3,
                        dayButton4, dayButton5, dayButton6, dayButton7, optionButton, layout, 1));
                dayButton3.setOnClickListener(new WeekButtonListener(this, dayButton1, dayButton2, dayButton3,
                        dayButton4, dayButton5, dayButton6, dayButton7, optionButton, layout, 2));
                dayButton4.setOnClickListener(new WeekButtonListener(this, dayButton1, dayButton2, dayButton3,
                        dayButton4, dayButton5, dayButton6, dayButton7, optionButton, layout, 3));
                dayButton5.setOnClickListener(new WeekButtonListener(this, dayButton1, dayButton2, dayButton3,
                        dayButton4, dayButton5, dayButton6, dayButton7, optionButton, layout, 4));
                dayButton6.setOnClickListener(new WeekButtonListener(this, dayButton1, dayButton2, dayButton3,
                        dayButton4, dayButton5, dayButton6, dayButton7, optionButton, layout, 5));
                dayButton7.setOnClickListener(new WeekButtonListener(this, dayButton1, dayButton2, dayButton3,
                        dayButton4, dayButton5, dayButton6, dayButton7, optionButton, layout, 6));
                final Button okButton = dialog.findViewById(2131296879);
                final Button cancelButton = dialog.findViewById(2131296973);
                // The advance-time picker always starts in 24-hour view at 0 hours 5 minutes,
                // whatever the saved advance time is.
                final TimePicker picker = new TimePicker(new ContextThemeWrapper(context, 2131951938));
                picker.setIs24HourView(Boolean.TRUE);
                picker.setHour(0);
                picker.setMinute(5);
                picker.setOnTimeChangedListener(new TimePickerSyncListener(picker, 2));
                picker.setAddStatesFromChildren(true);
                layout.addView(picker);
                // The OK listener reads the picker and the day-button layout to set the advance
                // time. Cancel only dismisses.
                okButton.setOnClickListener(new ViewClickListener2(this, picker, layout, dialog, 2));
                cancelButton.setOnClickListener(new DismissDialogListener(dialog, 11));
                dialog.show();
                return;
            }
            // Back button. An edit puts repeatOption back to the stored value and then closes.
            // Outside the reschedule flow, the activity's current screen decides the next step:
            // action 17 or 18 is reported, and otherwise the activity finishes.
            case 2131296975: {
                ReminderUtil.configureSoftInput(context);
                if (!sourceTag.equalsIgnoreCase("")) {
                    repeatOption = originalReminder.repeat;
                }
                if (sourceTag.equalsIgnoreCase("FromReschedule")) {
                    dismiss();
                    return;
                }
                dismiss();
                final int pending = IClassConstants.CurrentFragment;
                if (pending == 17) {
                    actionListener.onAction(17);
                    return;
                }
                if (pending == 18) {
                    actionListener.onAction(18);
                    return;
                }
                context.finish();
                return;
            }
            // Daily shortcut: keeps the date and time and sets a plain daily rule, which is a
            // custom "Days" rule of 1.
            case 2131297088:
                repeatOption = "Daily";
                applyRepeat("1", "Days", "", "");
                return;
            // Weekdays shortcut: moves to the first Monday to Friday at the selected time that is
            // after now, and sets a Weekdays rule. Example: Friday evening past that time tries
            // Saturday and Sunday, then lands on Monday. Eight tries always reach a weekday.
            case 2131297089: {
                final int[] myDays = { Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
                        Calendar.THURSDAY, Calendar.FRIDAY };
                final int wdTime = selectedHours;
                final int wdMin = selectedMinutes;
                final Calendar today = Calendar.getInstance(TimeZone.getDefault());
                final Calendar wd = Calendar.getInstance(TimeZone.getDefault());
                wd.set(Calendar.HOUR_OF_DAY, wdTime);
                wd.set(Calendar.MINUTE, wdMin);
                wd.set(Calendar.SECOND, 0);
                wd.set(Calendar.MILLISECOND, 0);
                for (int i = 0; i < 8; i++) {
                    final int cDay = wd.get(Calendar.DAY_OF_WEEK);
                    boolean isWeekday = false;
                    for (int j = 0; j < 5; j++) {
                        if (cDay == myDays[j]) {
                            isWeekday = true;
                            break;
                        }
                    }
                    if (isWeekday && wd.after(today)) break;
                    else wd.add(Calendar.DAY_OF_MONTH, 1);
                }
                setDateTime(wd);
                repeatOption = "Custom";
                // "2,3,4,5,6" are the Calendar numbers for Monday through Friday, the same values
                // as myDays above.
                applyRepeat("2,3,4,5,6", "Weekdays", "", "");
                return;
            }
            // Closing the suggestions banner records the dismissal in preferences, so
            // updateSuggestionsVisibility keeps it hidden. If it was already dismissed, the click
            // does nothing.
            case 2131297107:
                if (settings.getBoolean("QUICK_SUGGESTIONS_INFO_MSG_VISIBILITY", true)) {
                    final SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("QUICK_SUGGESTIONS_INFO_MSG_VISIBILITY", false);
                    editor.apply();
                    suggestionsInfoLayout.setVisibility(View.GONE);
                    return;
                }
                break;
            // Later-today shortcut: now plus two hours with the minutes kept, as a one-time
            // reminder. Near midnight the date moves to tomorrow by Calendar arithmetic.
            case 2131297141: {
                final Calendar laterToday = Calendar.getInstance(TimeZone
                        .getDefault());
                laterToday.add(Calendar.HOUR_OF_DAY, 2);
                laterToday.set(Calendar.SECOND, 0);
                laterToday.set(Calendar.MILLISECOND, 0);
                setDateTime(laterToday);
                resetRepeat();
                return;
            }
            // Opens a list of eleven quick-suggestion labels. DialogActionListener receives the
            // index that was picked.
            case 2131297164: {
                final String[] qsItems = { context.getString(2131886898), context.getString(2131886902),
                        context.getString(2131886887), context.getString(2131886886),
                        context.getString(2131886888), context.getString(2131886889),
                        context.getString(2131886891), context.getString(2131886892),
                        context.getString(2131886899), context.getString(2131886893),
                        context.getString(2131886894) };

                new AlertDialog.Builder(context)
                        .setTitle(2131886897)
                        .setItems(qsItems, new DialogActionListener(8, this))
                        .setNegativeButton(2131886402, null)
                        .show();
                return;
            }
            // Clear-date button. applyDate matches "NoDATE" ignoring case and clears the date row.
            case 2131297179:
                applyDate(pickerDay, pickerMonth, pickerYear, "NoDATE");
                return;
            // Clear-time button: the CURRENT mode of applyTime shows the unset time row and drops
            // extra times.
            case 2131297184:
                applyTime(mCurrentHours, mCurrentMin, "CURRENT",
                        true);
                clearTimeButton.setVisibility(View.INVISIBLE);
                return;
            // The repeat icon toggles: a one-time reminder opens the repeat dialog, and a
            // repeating one is reset to Once.
            case 2131297269:
                if (repeatOption.equalsIgnoreCase("Once")) {
                    showRepeatDialog();
                    return;
                }
                resetRepeat();
                return;
            case 2131297272:
                showRepeatDialog();
                return;
            // Update button. A missed-occurrence edit is saved right away after its own checks. A
            // repeating reminder may first ask how the change should apply, unless that choice was
            // stored. Everything else goes to onRescheduleSave.
            case 2131297292: {
                Log.e("getRepeat", originalReminder.repeat);
                // Missed-occurrence edits: a time in the past on any date is moved to the next
                // occurrence, not refused, and the end date is checked against the final time.
                if (sourceTag.equalsIgnoreCase("FromMissedOccurrence")) {
                    ReminderUtil.configureSoftInput(context);
                    if (titleInput.getText().toString().trim().equalsIgnoreCase("")) {
                        titleInput.setError(context.getResources().getString(2131886545));
                        return;
                    }
                    if (!timeText.getText().toString().equalsIgnoreCase(context.getResources().getString(2131886789))
                            && !dateText.getText().toString()
                                    .equalsIgnoreCase(context.getResources().getString(2131886784))) {
                        normalizeRepeatValue();
                        final Calendar currentTime = Calendar.getInstance(TimeZone.getDefault());
                        Calendar cal;
                        if (LLMultiTimeArray != null
                                && LLMultiTimeArray.size() > 0) {
                            syncTimeTagsToString();
                            // This flow asks for the next time in repeating mode even for a
                            // one-time reminder.
                            cal = ReminderUtil.findNextReminderTime(
                                    Boolean.TRUE, selectedDate, myCustomMultiTimes);
                            if (cal != null) {
                                selectedTime = cal.get(Calendar.HOUR_OF_DAY) + ":"
                                        + cal.get(Calendar.MINUTE);
                            } else {
                                selectedTime = (String) LLMultiTimeArray
                                        .get(0);
                                cal = calendarFromDateTime(selectedDate, selectedTime);
                            }
                        } else {
                            cal = calendarFromDateTime(selectedDate, selectedTime);
                        }
                        if (dndStatus != null
                                && dndStatus.equalsIgnoreCase("ON")) {
                            if (!isDndBlocking(ReminderUtil.toDateTimeBundle(selectedDate, selectedTime))) {
                                PreferenceUtil.showToast(context, 2131886109, context, Toast.LENGTH_LONG);
                                return;
                            }
                        }
                        String reminderDate2 = selectedDate;
                        String reminderTime2 = selectedTime;
                        // A past one-time reminder cannot be moved forward, so it is refused.
                        if (cal.before(currentTime)) {
                            if (repeatOption.equalsIgnoreCase("Once")) {
                                PreferenceUtil.showToast(context, 2131887174, context, Toast.LENGTH_LONG);
                                return;
                            }
                            final Bundle related = computeNextOccurrence(selectedDate, repeatOption, selectedTime);
                            final int nextMonth = related.getInt("MONTH") + 1;
                            final int nextDay = related.getInt("DAY_OF_MONTH");
                            reminderDate2 = AppUtils.formatDate(related.getInt("YEAR"), nextMonth, nextDay,
                                    "d-M-yyyy");
                            reminderTime2 = related.getInt("HOUR_OF_DAY") + ":" + related.getInt("MINUTE");
                            cal = calendarFromDateTime(reminderDate2, reminderTime2);
                        }
                        if (repeatOption.equalsIgnoreCase("Custom")
                                && !mCustomEndDate.equalsIgnoreCase("")
                                && ReminderUtil.parseEndOfDay(mCustomEndDate).before(cal)) {
                            PreferenceUtil.showToast(context, 2131886542, context, Toast.LENGTH_LONG);
                            return;
                        }
                        saveReminder(true, titleInput.getText().toString().trim(), reminderDate2, reminderTime2,
                                descriptionInput.getText().toString(),
                                repeatOption, myInAdvanceTime);
                        return;
                    }
                    PreferenceUtil.showToast(context, 2131887037, context, Toast.LENGTH_LONG);
                    return;
                }
                // Only repeating reminders ask about the edit type. One-time reminders and notes
                // go straight to onRescheduleSave.
                if (!originalReminder.repeat.equalsIgnoreCase("Once")
                        && !originalReminder.repeat.equalsIgnoreCase("NoteWithDate")
                        && !originalReminder.repeat.equalsIgnoreCase("NoteWithoutDate")) {
                    final SharedPreferences pref = NotificationPrefs.getPreferences(context);
                    Boolean neverAsk;
                    try {
                        neverAsk = pref.getBoolean("NEVER_ASK_EDIT_TYPE_KEY", false);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        neverAsk = null;
                    }
                    // When the stored "NEVER_ASK_EDIT_TYPE_KEY" is false, a dialog asks for the
                    // edit type, and its save listener continues with the choice from the radio
                    // group. The checkbox listener handles the never-ask setting.
                    if (!neverAsk) {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(1);
                        AppUtils.prepareDialog(dialog);
                        dialog.setContentView(2131492939);
                        final TextView cancelButton = dialog.findViewById(2131296978);
                        final TextView btnSaveChangeType = dialog.findViewById(2131297046);
                        final RadioGroup group = dialog.findViewById(2131296486);
                        final CheckBox checkBox = dialog.findViewById(2131297176);
                        btnSaveChangeType.setOnClickListener(new MultiActionListener(this, group, dialog, 5));
                        cancelButton.setOnClickListener(new DismissDialogListener(dialog, 13));
                        checkBox.setOnCheckedChangeListener(new SelectionCheckListener(5, this));
                        dialog.show();
                        break;
                    }
                }
                onRescheduleSave();
                break;
            }
            case 2131297300:
                onSaveClicked();
                return;
            case 2131297308:
                ReminderUtil.hideKeyboard(context, dateText);
                showDatePicker();
                return;
            case 2131297311:
                ReminderUtil.hideKeyboard(context, timeText);
                showTimePicker(Boolean.TRUE);
                return;
            // Later shortcut: 18:00 today, or 18:00 tomorrow when that time has passed, as a
            // one-time reminder. onStart switches the button's label under the same condition.
            case 2131297418: {
                final Calendar cLater = Calendar.getInstance(TimeZone.getDefault());
                cLater.set(Calendar.HOUR_OF_DAY, 18);
                cLater.set(Calendar.MINUTE, 0);
                cLater.set(Calendar.SECOND, 0);
                cLater.set(Calendar.MILLISECOND, 0);
                if (!cLater.after(Calendar.getInstance(TimeZone.getDefault()))) {
                    cLater.add(Calendar.DAY_OF_MONTH, 1);
                }
                setDateTime(cLater);
                resetRepeat();
                return;
            }
            // Tomorrow shortcut: 09:00 on the next day, as a one-time reminder.
            case 2131297442: {
                final Calendar cTomorrow = Calendar.getInstance(TimeZone.getDefault());
                cTomorrow.add(Calendar.DAY_OF_MONTH, 1);
                cTomorrow.set(Calendar.HOUR_OF_DAY, 9);
                cTomorrow.set(Calendar.MINUTE, 0);
                cTomorrow.set(Calendar.SECOND, 0);
                cTomorrow.set(Calendar.MILLISECOND, 0);
                setDateTime(cTomorrow);
                resetRepeat();
                return;
            }
            default:
                break;
        }
    }

    /**
     * Puts back the draft fields, the original reminder, the custom repeat label, view state and
     * extra-time tags. It then restores the editor state and reconnects to the view model for this
     * operation. If a request was pending it is passed in again, and the inputs are disabled while
     * a save is in progress.
     */
    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState) {
        position = savedInstanceState.getInt("draft.position");
        year = savedInstanceState.getInt("draft.year");
        month = savedInstanceState.getInt("draft.month");
        day = savedInstanceState.getInt("draft.day");
        hour = savedInstanceState.getInt("draft.hour");
        minute = savedInstanceState.getInt("draft.min");
        selectedHours = savedInstanceState.getInt("draft.mHours");
        selectedMinutes = savedInstanceState.getInt("draft.mMin");
        mSelectedReminderID = savedInstanceState.getInt("draft.mSelectedReminderID");
        pickerYear = savedInstanceState.getInt("draft.mYear");
        pickerMonth = savedInstanceState.getInt("draft.mMonth");
        pickerDay = savedInstanceState.getInt("draft.mDay");
        myAlarmID = savedInstanceState.getInt("draft.alarm_id");
        mCurrentHours = savedInstanceState.getInt("draft.mCurrentTime_Hours");
        mCurrentMin = savedInstanceState.getInt("draft.mCurrentTime_min");
        selectedDate = savedInstanceState.getString("draft.mSelectedDateForDB");
        selectedTime = savedInstanceState.getString("draft.mSelectedTimeForDB");
        sourceTag = savedInstanceState.getString("draft.Tag");
        repeatOption = savedInstanceState.getString("draft.mRepeatSelectedOption");
        timeFormat = savedInstanceState.getString("draft.mSelectedTimeFormat");
        customRepeatValue = savedInstanceState.getString("draft.mCustomRepeatValue");
        customRepeatType = savedInstanceState.getString("draft.mCustomRepeatType");
        myCustomMultiTimes = savedInstanceState.getString("draft.mCustomMultiTimes");
        currentDate = savedInstanceState.getString("draft.mCurrentDate");
        mCustomEndDate = savedInstanceState.getString("draft.mCustomEndDate");
        customExtraValue = savedInstanceState.getString("draft.mCustomExtraValue");
        myInAdvanceTime = savedInstanceState.getString("draft.mInAdvanceTime");
        dndFrom = savedInstanceState.getString("draft.mDoNotDisturbFrom");
        dndTo = savedInstanceState.getString("draft.mDoNotDisturbTo");
        dndStatus = savedInstanceState.getString("draft.mDoNotDisturbStatus");
        snoozeHourOfDay = savedInstanceState.getString("draft.mSnoozeHourOfDay");
        snoozeMinute = savedInstanceState.getString("draft.mMinute");

        // The original reminder is rebuilt field by field under the same keys onSaveInstanceState
        // writes. Its advance time goes through setBeforeTime.
        final Bundle originalBundle = savedInstanceState.getBundle("draft.original");
        if (originalBundle != null) {
            originalReminder = new ReminderBean();
            originalReminder.id = originalBundle.getInt("Id");
            originalReminder.alarmId = originalBundle.getInt("Alarm_id");
            originalReminder.title = originalBundle.getString("Title");
            originalReminder.date = originalBundle.getString("Date");
            originalReminder.time = originalBundle.getString("Time");
            originalReminder.description = originalBundle.getString("Description");
            originalReminder.repeat = originalBundle.getString("Repeat");
            originalReminder.status = originalBundle.getString("Status");
            originalReminder.setBeforeTime(originalBundle.getString("Advance_time"));
            originalReminder.customMultiTime = originalBundle.getString("CustomMulti_time");
            originalReminder.customType = originalBundle.getString("CustomType");
            originalReminder.customValue = originalBundle.getString("CustomValue");
            originalReminder.customEndDate = originalBundle.getString("CustomEnd_date");
            originalReminder.customExtraValue = originalBundle.getString("CustomExtraValue");
            originalReminder.dndFromTime = originalBundle.getString("DND_FromTime");
            originalReminder.dndToTime = originalBundle.getString("DND_ToTime");
            originalReminder.dndStatus = originalBundle.getString("DND_Status");
            originalReminder.dndRepeatType = originalBundle.getString("DND_RepeatType");
        }

        // Only a Custom repeat needs its label rebuilt here from the restored values.
        if ("Custom".equalsIgnoreCase(repeatOption)) {
            applyRepeat(customRepeatValue, customRepeatType, mCustomEndDate, customExtraValue);
        }
        updateButton.setOnClickListener(this);

        final View dialogRoot = getWindow().getDecorView();
        final Bundle viewState = savedInstanceState.getBundle("draft.views");
        if (viewState != null)
            AppUtils.syncViewState(dialogRoot, viewState, true);

        // The tag list is cleared first and then filled back through addTimeTag, which also
        // redraws the tags and skips any entry equal to the main row's text.
        final ArrayList<String> times = savedInstanceState.getStringArrayList("draft.times");
        LLMultiTimeArray = null;
        if (times != null) {
            for (final String time : times) addTimeTag(time);
        }

        super.onRestoreInstanceState(savedInstanceState);

        // operationId must be restored before setupViewModel, because the view-model key is built
        // from it. Otherwise a new dialog id would ask for a different model and lose the pending
        // result.
        operationId = savedInstanceState.getString("editor.operation", operationId);
        generation = savedInstanceState.getLong("editor.generation", generation);
        revision = savedInstanceState.getLong("editor.revision", revision);
        saveRequest = savedInstanceState.getBundle("editor.request");
        splitBundle = savedInstanceState.getBundle("editor.split");
        popupBundle = savedInstanceState.getBundle("editor.popup");
        setupViewModel();
        if (saveRequest != null) editorViewModel.initialize(activity, saveRequest);
        setInputsEnabled(editorViewModel.started);
    }

    /**
     * Writes the editor ids and request, every draft field, a copy of the extra-time list, the
     * view hierarchy state and the original reminder. The keys must stay in step with
     * onRestoreInstanceState.
     */
    @Override
    public final Bundle onSaveInstanceState() {
        final Bundle outState = super.onSaveInstanceState();
        outState.putString("editor.operation", operationId);
        outState.putLong("editor.generation", generation);
        outState.putLong("editor.revision", revision);
        outState.putBundle("editor.request", saveRequest);
        outState.putBundle("editor.split", splitBundle);
        outState.putBundle("editor.popup", popupBundle);
        outState.putInt("draft.position", position);
        outState.putInt("draft.year", year);
        outState.putInt("draft.month", month);
        outState.putInt("draft.day", day);
        outState.putInt("draft.hour", hour);
        outState.putInt("draft.min", minute);
        outState.putInt("draft.mHours", selectedHours);
        outState.putInt("draft.mMin", selectedMinutes);
        outState.putInt("draft.mSelectedReminderID", mSelectedReminderID);
        outState.putInt("draft.mYear", pickerYear);
        outState.putInt("draft.mMonth", pickerMonth);
        outState.putInt("draft.mDay", pickerDay);
        outState.putInt("draft.alarm_id", myAlarmID);
        outState.putInt("draft.mCurrentTime_Hours", mCurrentHours);
        outState.putInt("draft.mCurrentTime_min", mCurrentMin);
        outState.putString("draft.mSelectedDateForDB", selectedDate);
        outState.putString("draft.mSelectedTimeForDB", selectedTime);
        outState.putString("draft.Tag", sourceTag);
        outState.putString("draft.mRepeatSelectedOption", repeatOption);
        outState.putString("draft.mSelectedTimeFormat", timeFormat);
        outState.putString("draft.mCustomRepeatValue", customRepeatValue);
        outState.putString("draft.mCustomRepeatType", customRepeatType);
        outState.putString("draft.mCustomMultiTimes", myCustomMultiTimes);
        outState.putString("draft.mCurrentDate", currentDate);
        outState.putString("draft.mCustomEndDate", mCustomEndDate);
        outState.putString("draft.mCustomExtraValue", customExtraValue);
        outState.putString("draft.mInAdvanceTime", myInAdvanceTime);
        outState.putString("draft.mDoNotDisturbFrom", dndFrom);
        outState.putString("draft.mDoNotDisturbTo", dndTo);
        outState.putString("draft.mDoNotDisturbStatus", dndStatus);
        outState.putString("draft.mSnoozeHourOfDay", snoozeHourOfDay);
        outState.putString("draft.mMinute", snoozeMinute);
        // A copy is stored, so later edits to LLMultiTimeArray do not reach the saved state. A
        // null list is saved as null.
        outState.putStringArrayList("draft.times", LLMultiTimeArray == null ? null : new ArrayList<>(LLMultiTimeArray));

        // The view state is written into its own bundle by the same AppUtils.syncViewState call
        // that restore uses with false.
        final View dialogRoot = getWindow().getDecorView();
        final Bundle viewState = new Bundle();
        AppUtils.syncViewState(dialogRoot, viewState, false);
        outState.putBundle("draft.views", viewState);
        if (originalReminder != null) {
            final Bundle originalBundle = new Bundle();
            originalBundle.putInt("Id", originalReminder.id);
            originalBundle.putInt("Alarm_id", originalReminder.alarmId);
            originalBundle.putString("Title", originalReminder.title);
            originalBundle.putString("Date", originalReminder.date);
            originalBundle.putString("Time", originalReminder.time);
            originalBundle.putString("Description", originalReminder.description);
            originalBundle.putString("Repeat", originalReminder.repeat);
            originalBundle.putString("Status", originalReminder.status);
            originalBundle.putString("Advance_time", originalReminder.advanceTime);
            originalBundle.putString("CustomMulti_time", originalReminder.customMultiTime);
            originalBundle.putString("CustomType", originalReminder.customType);
            originalBundle.putString("CustomValue", originalReminder.customValue);
            originalBundle.putString("CustomEnd_date", originalReminder.customEndDate);
            originalBundle.putString("CustomExtraValue", originalReminder.customExtraValue);
            originalBundle.putString("DND_FromTime", originalReminder.dndFromTime);
            originalBundle.putString("DND_ToTime", originalReminder.dndToTime);
            originalBundle.putString("DND_Status", originalReminder.dndStatus);
            originalBundle.putString("DND_RepeatType", originalReminder.dndRepeatType);
            outState.putBundle("draft.original", originalBundle);
        }
        return outState;
    }

    /**
     * Each time the dialog starts, it loads preferences, binds views and listeners, and resets the
     * form to a one-time reminder ten minutes from now. It then reconnects to the view model and
     * disables the inputs if a save is still running.
     */
    @Override
    public final void onStart() {
        super.onStart();
        final ActivityContext context = activity;
        settings = context.getSharedPreferences("pref",
                Context.MODE_PRIVATE);
        // A missing or empty time format becomes "12hr" and is written back, so later reads find a
        // value.
        timeFormat = settings.getString(
                "Selected_TimeFormat", "12hr");
        if (timeFormat.equalsIgnoreCase("")) {
            PreferenceUtil.putString(settings,
                    "Selected_TimeFormat", "12hr");
            timeFormat = "12hr";
        }
        // On phones the window fills the screen width, while its height follows the content.
        if (ReminderUtil.getDeviceType(context).equalsIgnoreCase("Mobile")) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Back and outside touches cannot dismiss the dialog, so leaving goes through the back
        // button's handler.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        dialogTitle = (TextView) findViewById(2131297044);
        titleInput = (EditText) findViewById(2131297437);
        final TextView titleHint = findViewById(2131297185);
        if (titleHint != null) titleHint.setText(2131886905);
        suggestionsInfoClose = (TextView) findViewById(2131297107);
        suggestionsInfoLayout = (RelativeLayout) findViewById(2131297129);
        voiceTitleButton = (ImageView) findViewById(2131296377);
        voiceDescriptionButton = (ImageView) findViewById(2131296378);
        repeatText = (TextView) findViewById(2131296999);
        descriptionInput = (EditText) findViewById(2131297041);
        dateText = (TextView) findViewById(2131297308);
        timeText = (TextView) findViewById(2131297311);
        clearDateButton = (ImageView) findViewById(2131297179);
        clearTimeButton = (ImageView) findViewById(2131297184);
        repeatIcon = (ImageView) findViewById(2131297269);
        advanceTimeText = (TextView) findViewById(2131296904);
        timeRowLayout = (RelativeLayout) findViewById(2131297425);
        repeatLayout = (RelativeLayout) findViewById(2131297272);
        repeatSeparator = findViewById(2131297279);
        timeSeparator = findViewById(2131297431);
        suggestionsLayout = (LinearLayout) findViewById(2131297240);
        suggestionsSeparator = findViewById(2131297241);
        backButton = (ImageView) findViewById(2131296975);
        saveButton = (TextView) findViewById(2131297300);
        updateButton = (TextView) findViewById(2131297292);
        timeTagView = (TagView) findViewById(2131297388);
        advanceTimeLayout = (RelativeLayout) findViewById(2131296901);
        multiTimeLayout = (LinearLayout) findViewById(2131296891);
        dateText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        advanceTimeLayout.setOnClickListener(this);
        multiTimeLayout.setOnClickListener(this);
        suggestionsInfoClose.setOnClickListener(this);
        voiceTitleButton.setOnClickListener(this);
        voiceDescriptionButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Shortcut buttons are bound through bindClick, which skips any id that the layout does
        // not contain.
        bindClick(2131297442);
        bindClick(2131297418);
        // When 18:00 today has already passed, the later button gets its other label, which
        // matches the next-day choice in onClick.
        final TextView laterButton = findViewById(2131297418);
        if (laterButton != null) {
            final Calendar lt = Calendar.getInstance(TimeZone.getDefault());
            lt.set(Calendar.HOUR_OF_DAY, 18);
            lt.set(Calendar.MINUTE, 0);
            lt.set(Calendar.SECOND, 0);
            lt.set(Calendar.MILLISECOND, 0);
            if (!lt.after(Calendar.getInstance(TimeZone.getDefault()))) {
                laterButton.setText(2131886903);
            }
        }
        bindClick(2131297141);
        bindClick(2131297088);
        bindClick(2131297089);
        bindClick(2131297164);
        clearDateButton.setOnClickListener(this);
        clearTimeButton.setOnClickListener(this);
        repeatIcon.setOnClickListener(this);
        repeatLayout.setOnClickListener(this);
        repeatIcon.setImageDrawable(context.getResources().getDrawable(2131231211, context.getTheme()));
        repeatOption = "Once";
        dialogTitle.setText(context.getResources().getString(2131886088));
        // The default is ten minutes from now. currentDate is taken from the same calendar, so
        // near midnight both the default and "today" are tomorrow.
        final Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.add(Calendar.MINUTE, 10);
        pickerDay = c.get(Calendar.DAY_OF_MONTH);
        pickerMonth = c.get(Calendar.MONTH);
        pickerYear = c.get(Calendar.YEAR);
        selectedHours = c.get(Calendar.HOUR_OF_DAY);
        selectedMinutes = c.get(Calendar.MINUTE);
        currentDate = AppUtils.formatDate(pickerYear, pickerMonth + 1, pickerDay, "d-M-yyyy");

        mCurrentHours = selectedHours;
        mCurrentMin = selectedMinutes;
        // The time is applied before the date, because applyDate shows the time row, which the
        // time must already fill.
        applyTime(mCurrentHours,
                mCurrentMin, "SELECTED", true);
        applyDate(pickerDay, pickerMonth,
                pickerYear, "SELECTED_DATE");
        // Empty picker-theme preferences are set to SIMPLE, so the pickers start in the in-dialog
        // style.
        if (settings.getString("DatePickerTheme", "").equalsIgnoreCase("")) {
            PreferenceUtil.putString(settings,
                    "DatePickerTheme", "SIMPLE");
        }
        if (settings.getString("TimePickerTheme", "").equalsIgnoreCase("")) {
            PreferenceUtil.putString(settings,
                    "TimePickerTheme", "SIMPLE");
        }
        updateSuggestionsVisibility();

        setupViewModel();
        setInputsEnabled(editorViewModel.started);
    }

    /**
     * Detaching here matters when setupViewModel used observeForever, which has no lifecycle to
     * end the observation.
     */
    @Override
    public final void onStop() {
        if (editorViewModel != null) editorViewModel.resultLiveData.removeObserver(resultObserver);
        super.onStop();
    }

    /**
     * Sets the form to the next monthly weekday occurrence at the given whole hour and stores a
     * MonthlyWeekday rule. The flag passed to nextMonthlyOccurrence is true when that hour today
     * is still ahead of now.
     */
    public final void setMonthlyWeekdayRepeat(final int selectedHourOfDay,
            final String monthOptionKey, final String validMonths) {
        final Calendar target = Calendar.getInstance(TimeZone.getDefault());
        target.set(Calendar.HOUR_OF_DAY, selectedHourOfDay);
        target.set(Calendar.MINUTE, 0);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);
        setDateTime(ReminderUtil.nextMonthlyOccurrence(
                target, monthOptionKey, validMonths, target.after(Calendar.getInstance(TimeZone.getDefault()))));
        repeatOption = "Custom";
        applyRepeat(monthOptionKey, "MonthlyWeekday", "", validMonths);
    }

    /**
     * Turns a stored repeat name into the values applyRepeat expects: Daily, Weekly, Monthly and
     * Yearly become count-1 rules of type Days, Weekly, Monthly and Yearly. Custom rules use the
     * reminder's own fields. Once and notes leave the rule unchanged.
     */
    public final void restoreRepeatFromReminder(final ReminderBean reminder) {
        if (repeatOption
                .equalsIgnoreCase("Daily"))
            applyRepeat("1", "Days", "", "");
        else if (repeatOption
                .equalsIgnoreCase("Weekly"))
            applyRepeat("1", "Weekly", "", "");
        else if (repeatOption
                .equalsIgnoreCase("Monthly"))
            applyRepeat("1", "Monthly", "", "");
        else if (repeatOption
                .equalsIgnoreCase("Yearly"))
            applyRepeat("1", "Yearly", "", "");
        else if (repeatOption.equalsIgnoreCase("Custom")) {
            // Do-not-disturb times are copied only when the stored status is "ON". Otherwise the
            // current window strings are kept.
            dndStatus = reminder.dndStatus;
            if (dndStatus != null && dndStatus.equalsIgnoreCase("ON")) {
                dndTo = reminder.dndToTime;
                dndFrom = reminder.dndFromTime;
            }
            String value = reminder.customValue;
            String type = reminder.customType;
            String endDate = reminder.customEndDate;
            String extraValue = reminder.customExtraValue;
            // When the bean lacks the type or value, the first custom repeat record stored for the
            // alarm is used instead. With no record, the nulls go to applyRepeat, which turns them
            // into "".
            if (type == null || value == null) {
                repository = new ReminderRepository(activity, 0);
                final ArrayList list = ReminderRepository.getCustomRepeats(reminder.alarmId);
                if (list.size() > 0) {
                    final ContactRecord record = (ContactRecord) list.get(0);
                    value = record.value;
                    type = record.repeatType;
                    endDate = record.endDate;
                    extraValue = record.extraValue;
                }
            }
            applyRepeat(value, type, endDate,
                    extraValue);
        }
    }

    /**
     * Applies a calendar's date and time to the form and then clears every extra time, so a
     * shortcut leaves a single-time reminder.
     */
    public final void setDateTime(final Calendar c) {
        applyDate(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH),
                c.get(Calendar.YEAR), "SELECTED_DATE");
        applyTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                "SELECTED", true);
        myCustomMultiTimes = "";
        LLMultiTimeArray = null;

        if (timeTagView != null) {
            timeTagView.removeAll();
            timeTagView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the result observer to the view model for this operation. With a ViewModelStore the
     * model is keyed by "reminder-editor:" plus operationId and observed with the activity's
     * lifecycle. Without one, a plain model is kept in the field and observed forever until
     * onStop.
     */
    public final void setupViewModel() {
        // The old model's observer is removed first, so repeated calls from onStart and restore
        // never register it twice.
        if (editorViewModel != null) {
            editorViewModel.resultLiveData.removeObserver(resultObserver);
        }

        final ActivityContext context = activity;
        if (PreferenceUtil.hasViewModelStore(context)) {
            editorViewModel = (ReminderViewModel) new ScopedViewModels((X_2) context)
                    .obtain(ReminderViewModel.class, "reminder-editor:" + operationId);
        } else if (editorViewModel == null) {
            editorViewModel = new ReminderViewModel();
        }

        if (PreferenceUtil.hasViewModelStore(context)) {
            editorViewModel.resultLiveData.observe(context, resultObserver);
            return;
        }
        editorViewModel.resultLiveData.observeForever(resultObserver);
    }

    /**
     * Returns to a one-time reminder: the custom value goes back to "1", the other custom fields
     * are cleared, the Once label and icon are shown, and the multi-time row is shown.
     */
    public final void resetRepeat() {
        repeatOption = "Once";
        customRepeatValue = "1";
        customRepeatType = "";
        mCustomEndDate = "";
        customExtraValue = "";
        final ActivityContext context = activity;
        repeatText.setText(context.getResources().getString(2131886813));
        repeatText.setVisibility(View.VISIBLE);
        int mode = ReminderUtil.zero;
        repeatIcon.setImageDrawable(context.getResources().getDrawable(2131231211, context.getTheme()));
        multiTimeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Records each view's enabled flag before turning it off and recurses into child views.
     * setInputsEnabled(false) later restores exactly these flags.
     */
    public final void disableViewTree(final View view) {
        savedEnabledStates.put(view, view.isEnabled());
        view.setEnabled(false);
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                disableViewTree(group.getChildAt(i));
            }
        }
    }

    /**
     * Returns false when the date falls strictly inside the do-not-disturb window, also the part of
     * an overnight window that began the evening before, and true otherwise. Every caller refuses
     * the save with a toast on false. Both ends are exclusive, so a reminder exactly at the from or
     * to time passes.
     */
    public final Boolean isDndBlocking(final Bundle date) {
        // The window is placed on the reminder's own day, and both ends take that date's year,
        // month and day.
        final Bundle mDNDBundleFrom = ReminderUtil.parseTimeToBundle(dndFrom);
        final Bundle mDNDBundleTo = ReminderUtil.parseTimeToBundle(dndTo);
        mDNDBundleFrom.putInt("YEAR", date.getInt("YEAR"));
        mDNDBundleFrom.putInt("MONTH", date.getInt("MONTH"));
        mDNDBundleFrom.putInt("DAY_OF_MONTH",
                date.getInt("DAY_OF_MONTH"));
        mDNDBundleTo.putInt("YEAR", date.getInt("YEAR"));
        mDNDBundleTo.putInt("MONTH", date.getInt("MONTH"));
        mDNDBundleTo.putInt("DAY_OF_MONTH",
                date.getInt("DAY_OF_MONTH"));

        final Calendar mDNDFromCalendar = ReminderUtil.bundleToCalendar(mDNDBundleFrom);
        final Calendar mDNDToCalendar = ReminderUtil.bundleToCalendar(mDNDBundleTo);
        final Calendar mRegCalendar = ReminderUtil.bundleToCalendar(date);

        // Same-day window, for example 09:00 to 17:00: 12:00 is blocked, while 09:00 and 17:00
        // themselves pass.
        if (mDNDFromCalendar.before(mDNDToCalendar)) {
            if (mRegCalendar.before(mDNDToCalendar)
                    && mRegCalendar.after(mDNDFromCalendar)) {
                return false;
            }
        } else if (mDNDFromCalendar.after(mDNDToCalendar)
                || mDNDFromCalendar.equals(mDNDToCalendar)) {
            // A time before the end on its own day lies in the window that began the evening before.
            if (mRegCalendar.before(mDNDToCalendar) && mDNDFromCalendar.after(mDNDToCalendar)) {
                return false;
            }
            // Overnight range: the end falls on the next day
            mDNDBundleTo.putInt("DAY_OF_MONTH",
                    date.getInt("DAY_OF_MONTH") + 1);
            final Calendar nextCalendar = ReminderUtil.bundleToCalendar(mDNDBundleTo);
            // Example: window 22:00 to 07:00, so 23:00 lies between 22:00 and 07:00 the next day
            // and is blocked. When from equals to, for example both 08:00, the window spans 24
            // hours: 12:00 is blocked and 08:00 passes.
            if (mRegCalendar.before(nextCalendar) && mRegCalendar.after(mDNDFromCalendar)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Registers this dialog as the click listener when the layout has the view, and otherwise does
     * nothing.
     */
    public final void bindClick(final int viewId) {
        final View target = findViewById(viewId);
        if (target != null) {
            target.setOnClickListener(this);
        }
    }

    /**
     * The suggestions row and its separator show only when a date is set and quick suggestions are
     * turned on. The info banner is then updated to match.
     */
    public final void setSuggestionsVisible(final boolean dateSet) {
        final boolean masterEnabled = settings != null
                && settings.getBoolean("QUICK_SUGGESTIONS_ENABLED", false);
        final int v = (dateSet && masterEnabled) ? View.VISIBLE : View.GONE;
        if (suggestionsLayout != null) {
            suggestionsLayout.setVisibility(v);
        }
        if (suggestionsSeparator != null) {
            suggestionsSeparator.setVisibility(v);
        }
        updateSuggestionsVisibility();
    }

    /**
     * Passing true disables the whole dialog and relabels save and update. Passing false puts back
     * the recorded enabled flags and the normal label.
     */
    public final void setInputsEnabled(final boolean saving) {
        // Views are recorded only when the map is empty. A second call during the same save would
        // otherwise record the disabled flags and lose the original ones.
        if (saving && savedEnabledStates.isEmpty()) {
            disableViewTree(getWindow().getDecorView());
        }
        // After restoring, the map is cleared, so the next save records fresh flags.
        if (!saving) {
            for (final Map.Entry<View, Boolean> e : savedEnabledStates.entrySet()) {
                e.getKey().setEnabled(e.getValue());
            }
            savedEnabledStates.clear();
        }
        saveButton.setEnabled(!saving);
        updateButton.setEnabled(!saving);
        backButton.setEnabled(!saving);
        if (saving) {
            saveButton.setText(2131886932);
            updateButton.setText(2131886932);
            return;
        }
        saveButton.setText(2131887006);
        updateButton.setText(2131887006);
    }
}
