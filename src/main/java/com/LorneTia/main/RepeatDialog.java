/*
 * Runs a dialog that edits a reminder's custom repeat rule: the interval type and count, chosen
 * weekdays, a week-of-month for monthly-on-weekday repeats, an optional end date, and a
 * do-not-disturb window for minute and hourly repeats. The constructor copies the caller's Bundle
 * values into fields. onCreate binds the views, reads the date and time formats from preferences
 * and restores the controls from those fields. While the user edits, listeners keep weekdayState,
 * the do-not-disturb strings and endDateString in step. Save in onClick checks the active mode and
 * passes a result Bundle to RepeatCallback.onRepeatSelected; cancel passes null, and both dismiss.
 * Pickers open either as inline dialogs or through the host's ActionListener.showScreen, depending
 * on a theme preference.
 */
package com.LorneTia.main;

import app.alarm.dialogs.SearchTextWatcher;
import app.alarm.dialogs.SelectionCheckListener;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.reminder.ui.DismissDialogListener;
import app.reminder.ui.MultiActionListener;
import app.reminder.ui2.DateSetDispatcher;
import app.reminder.ui2.TimeChangedDispatcher;
import navigation.ActionListener;
import callbacks.RepeatCallback;
import base.ActivityContext;
import android.view.ContextThemeWrapper;

import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.Util.WeekButton;
import com.google.android.gms.internal.play_billing.m1_2;
import text.HtmlUtils;
import prefs.PreferenceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public final class RepeatDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener {
    public ActivityContext activity;
    public LinearLayout customRepeatLayout;
    public EditText repeatValueEdit;
    public Spinner repeatTypeSpinner;
    public Spinner endDateSpinner;
    public Spinner customValueSpinner;
    public Spinner monthlyWeekSpinner;
    public TextView endDateText;
    public TextView repeatSummaryText;
    public Button saveButton;
    public Button cancelButton;
    public final ActivityContext context;
    public LinearLayout numberRepeatLayout;
    public LinearLayout weekdaysLayout;
    public LinearLayout monthlyWeekLayout;
    public RelativeLayout dndRow;
    public LinearLayout dndLayout;
    public WeekButton sundayButton;
    public WeekButton mondayButton;
    public WeekButton tuesdayButton;
    public WeekButton wednesdayButton;
    public WeekButton thursdayButton;
    public WeekButton fridayButton;
    public WeekButton saturdayButton;
    /**
     * Chooses the summary strings in updateRepeatLabel and routes the save branch in onClick; it
     * starts as "REPEAT HOURLY" and nothing in this class assigns it again.
     */
    public String repeatLabel = "REPEAT HOURLY";
    public String endLabel = "Never";
    /**
     * selectedDay, selectedMonth and selectedYear hold the current end date. The month is
     * zero-based, as Calendar and DatePickerDialog expect. Only setEndDate and setEndDateValue
     * fill them.
     */
    public int selectedDay;
    public int selectedMonth;
    public int selectedYear;
    public SwitchCompat dndSwitch;
    public EditText dndFromEdit;
    public EditText dndToEdit;
    public TimePicker timePicker;
    public String dateFormat;
    public final RepeatCallback resultListener;
    public final DateSetDispatcher dateSetListener;
    public String repeatType;
    public String repeatValue;
    public String endDate;
    public String extraValue;
    public final String multiTime;
    public SharedPreferences prefs;
    public int pickedHour;
    public int pickedMinute;
    /**
     * Holds one flag per day under keys "chked_SUN" to "chked_SAT". checkWeekday and
     * onCheckedChanged write it and selectedWeekdays reads it. A key that was never set reads as
     * false.
     */
    public final Bundle weekdayState;
    /**
     * dndFrom and dndTo always hold 24-hour "HH:mm" text, even when the edit fields show 12-hour
     * text. onTouch parses them by splitting at ':'.
     */
    public String dndFrom, dndTo, dndStatus;
    public String timeFormat, pendingValue;
    /**
     * Tells setTimeText which field receives a picked time: 1 for dndTo, 2 for dndFrom, 0 for
     * neither. onTouch sets it before it opens a picker.
     */
    public int timePickTarget;
    /**
     * Stores the end date that save returns. setEndDateValue writes it as unpadded year-month-day,
     * so a zero-based month of 0 and a day of 5 give "…-1-5".
     */
    public String endDateString;
    
    /**
     * Takes its starting state from the caller's Bundle. The defaults assigned first are replaced
     * by whatever getString returns. onCreate calls methods on repeatType, endDate, dndFrom and
     * dndTo without null checks, so the caller must supply those keys.
     */
    public RepeatDialog(ActivityContext activityContext, Bundle bundle, RepeatCallback repeatCallback) {
        super(activityContext);
        repeatType = "Hourly";
        repeatValue = "1";
        endDate = "";
        weekdayState = new Bundle();
        dndFrom = "20:00";
        dndTo = "09:00";
        dndStatus = "OFF";
        timeFormat = "";
        timePickTarget = 0;
        endDateString = "";
        new TimePickerListener(this, 0);
        new TimePickerListener(this, 1);
        // The date listener is built once and handed to the simple DatePickerDialog in onClick.
        dateSetListener = new DateSetDispatcher(2, this);

        context = activityContext;
        repeatValue = bundle.getString("CustomRepeatValue");
        endDate = bundle.getString("CustomEndDate");
        repeatType = bundle.getString("CustomRepeatType");
        dndFrom = bundle.getString("DoNotDisturbFrom");
        dndTo = bundle.getString("DoNotDisturbTo");
        dndStatus = bundle.getString("DoNotDisturbStatus");
        multiTime = bundle.getString("CustomMultiTime");
        resultListener = repeatCallback;
        extraValue = bundle.getString("CustomExtraValue");
    }

    /**
     * Maps three-letter day names, ignoring case, to numbers 1 (Sunday) through 7 (Saturday),
     * which match Calendar's DAY_OF_WEEK values. For example, "wed" gives 4, and any other text
     * gives 0.
     */
    public static int dayOfWeekToInt(String s) {
        if (s.equalsIgnoreCase("SUN")) return 1;
        if (s.equalsIgnoreCase("MON")) return 2;
        if (s.equalsIgnoreCase("TUE")) return 3;
        if (s.equalsIgnoreCase("WED")) return 4;
        if (s.equalsIgnoreCase("THU")) return 5;
        if (s.equalsIgnoreCase("FRI")) return 6;
        return s.equalsIgnoreCase("SAT") ? 7 : 0;
    }

    /**
     * Picks the unit string for repeatSummaryText from the count typed in repeatValueEdit and from
     * repeatLabel. Text that isn't a number shows a toast and leaves the summary as it was. If
     * repeatLabel matches none of the labels, the text also stays unchanged.
     */
    public final void updateRepeatLabel() {
        int value;
        String valueStr = repeatValueEdit.getText().toString();
        if (valueStr.length() > 0) {
            try {
                value = Integer.parseInt(valueStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.err_msg_valid_number_or_day), Toast.LENGTH_LONG).show();
                return;
            }
        } else value = 0;

        // Empty text already left value at 0, so this test amounts to value <= 1. Counts of 0, 1
        // or less take the "every" strings. A count of 3 with "REPEAT DAILY" takes repeat_n_days.
        // The monthly-on-weekday label gets the same string in both branches.
        if (valueStr.length() == 0 ? true : value <= 1) {
            if (repeatLabel.equalsIgnoreCase("REPEAT MINUTE")) {
                repeatSummaryText.setText(context.getString(R.string.repeat_n_every_minute));
            }
            if (repeatLabel.equalsIgnoreCase("REPEAT HOURLY")) {
                repeatSummaryText.setText(context.getString(R.string.repeat_n_every_hour));
            }
            if (repeatLabel.equalsIgnoreCase("REPEAT DAILY")) {
                repeatSummaryText.setText(context.getString(R.string.repeat_n_every_day));
            }
            if (repeatLabel.equalsIgnoreCase("REPEAT WEEKLY")) {
                repeatSummaryText.setText(context.getString(R.string.repeat_n_every_week));
            }
            if (repeatLabel.equalsIgnoreCase("REPEAT MONTHLY")) {
                repeatSummaryText.setText(context.getString(R.string.repeat_n_every_month));
            }
            if (repeatLabel.equalsIgnoreCase("REPEAT MONTHLY ON WEEKDAY")) {
                repeatSummaryText.setText(context.getString(R.string.repeat_n_every_weekday));
            }
            if (repeatLabel.equalsIgnoreCase("REPEAT YEARLY")) {
                repeatSummaryText.setText(context.getString(R.string.repeat_n_every_year));
            }
        } else {
            if (repeatLabel.equalsIgnoreCase("REPEAT MINUTE")) {
                repeatSummaryText.setText(context.getString(R.string.repeat_n_minutes));
            }
            if (repeatLabel.equalsIgnoreCase("REPEAT HOURLY")) {
                repeatSummaryText.setText(context.getString(R.string.repeat_n_hours));
            }
            if (repeatLabel.equalsIgnoreCase("REPEAT DAILY")) {
                repeatSummaryText.setText(context.getString(R.string.repeat_n_days));
            }
            if (repeatLabel.equalsIgnoreCase("REPEAT WEEKLY")) {
                repeatSummaryText.setText(context.getString(R.string.repeat_n_weeks));
            }
            if (repeatLabel.equalsIgnoreCase("REPEAT MONTHLY")) {
                repeatSummaryText.setText(context.getString(R.string.repeat_n_months));
            }
            if (repeatLabel.equalsIgnoreCase("REPEAT MONTHLY ON WEEKDAY")) {
                repeatSummaryText.setText(context.getString(R.string.repeat_n_every_weekday));
            }
            if (repeatLabel.equalsIgnoreCase("REPEAT YEARLY")) {
                repeatSummaryText.setText(context.getString(R.string.repeat_n_years));
            }
        }
    }

    /**
     * Zero-pads the picked time to "HH:mm", so hour 7 and minute 5 give "07:05". The stored field
     * keeps the 24-hour form, and the edit shows it raw in "24hr" mode or converted to 12-hour
     * otherwise. The target is reset to 0 in both paths, so a later callback with no new touch
     * writes nothing. Exceptions are caught and logged.
     */
    public final void setTimeText(int hour, int minute) {
        try {
            String hourStr = hour < 10 ? "0" + hour : "" + hour;
            String minStr = minute < 10 ? "0" + minute : "" + minute;
            String timeStr = hourStr + ":" + minStr;

            if (timeFormat.equalsIgnoreCase("24hr")) {
                switch (timePickTarget) {
                    case 1: {
                        dndToEdit.setText(timeStr);
                        dndTo = timeStr;
                        break;
                    }
                    case 2: {
                        dndFromEdit.setText(timeStr);
                        dndFrom = timeStr;
                        break;
                    }
                }
                timePickTarget = 0;
                return;
            }

            switch (timePickTarget) {
                case 1: {
                    dndToEdit.setText(ReminderUtil.convert24To12Time(timeStr));
                    dndTo = timeStr;
                    break;
                }
                case 2: {
                    dndFromEdit.setText(ReminderUtil.convert24To12Time(timeStr));
                    dndFrom = timeStr;
                    break;
                }
            }
            timePickTarget = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the "SIMPLE" theme, builds a title-less dialog around a new TimePicker seeded from
     * pickedHour and pickedMinute. Any other theme value sends the hour and minute to the host as
     * "HOURS" and "MIN" through showScreen(13, …).
     */
    public final void showTimePicker(final String target) {
        String theme = prefs.getString("TimePickerTheme", "SIMPLE");
        if (theme.equalsIgnoreCase("SIMPLE")) {
            int hour = pickedHour;
            int minute = pickedMinute;
            // Any stored format other than "12hr" gives a 24-hour picker.
            Boolean is24hr = !timeFormat.equalsIgnoreCase("12hr");
            ActivityContext ctx = this.context;
            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(1);
            AppUtils.styleDialog(dialog);
            dialog.setContentView(R.layout.time_picker);
            dialog.setCanceledOnTouchOutside(false);
            FrameLayout frameLayout = dialog.findViewById(R.id.timepickerlayout);
            TextView done = dialog.findViewById(R.id.done);
            TextView cancel = dialog.findViewById(R.id.cancelTime);
            // A new TimePicker is built and added on each call, so the field always refers to the
            // picker in the dialog that is currently open.
            timePicker = null;
            timePicker = new TimePicker(new ContextThemeWrapper(ctx, R.style.TimePickerTheme));
            timePicker.setIs24HourView(is24hr);
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
            timePicker.setAddStatesFromChildren(true);
            timePicker.setOnTimeChangedListener(new TimeChangedDispatcher(this, 1));
            frameLayout.addView(timePicker);
            // The Done handler gets the target name and the dialog it may close. Cancel only
            // dismisses the picker dialog.
            done.setOnClickListener(new MultiActionListener(this, target, dialog, 3));
            cancel.setOnClickListener(new DismissDialogListener(dialog, 10));
            dialog.show();
            return;
        }
        int hour = pickedHour;
        int minute = pickedMinute;
        Bundle args = new Bundle();
        args.putInt("HOURS", hour);
        args.putInt("MIN", minute);
        ActionListener base = (ActionListener) activity;
        base.showScreen(13, args);
    }

    // Check the specified weekday
    public final void checkWeekday(String s) {
        // Null or empty input does nothing, and text that isn't a number throws
        // NumberFormatException. A number outside 1 to 7 matches no case and changes nothing. A
        // valid day sets both the Bundle flag and the button, so selectedWeekdays and the screen
        // agree.
        if (s == null || s.equalsIgnoreCase("")) return;
        int day = Integer.parseInt(s);
        switch (day) {
            case 1: {
                weekdayState.putBoolean("chked_SUN", true);
                sundayButton.setChecked(true);
                break;
            }
            case 2: {
                weekdayState.putBoolean("chked_MON", true);
                mondayButton.setChecked(true);
                break;
            }
            case 3: {
                weekdayState.putBoolean("chked_TUE", true);
                tuesdayButton.setChecked(true);
                break;
            }
            case 4: {
                weekdayState.putBoolean("chked_WED", true);
                wednesdayButton.setChecked(true);
                break;
            }
            case 5: {
                weekdayState.putBoolean("chked_THU", true);
                thursdayButton.setChecked(true);
                break;
            }
            case 6: {
                weekdayState.putBoolean("chked_FRI", true);
                fridayButton.setChecked(true);
                break;
            }
            case 7: {
                weekdayState.putBoolean("chked_SAT", true);
                saturdayButton.setChecked(true);
                break;
            }
        }
    }

    /**
     * Returns Integer day numbers in fixed Sunday-first order, whatever order they were tapped in.
     * Friday plus Monday gives [2, 6]. The list is empty when no day is set.
     */
    public final ArrayList selectedWeekdays() {
        ArrayList days = new ArrayList();
        if (weekdayState.getBoolean("chked_SUN")) {
            days.add(dayOfWeekToInt("SUN"));
        }
        if (weekdayState.getBoolean("chked_MON")) {
            days.add(dayOfWeekToInt("MON"));
        }
        if (weekdayState.getBoolean("chked_TUE")) {
            days.add(dayOfWeekToInt("TUE"));
        }
        if (weekdayState.getBoolean("chked_WED")) {
            days.add(dayOfWeekToInt("WED"));
        }
        if (weekdayState.getBoolean("chked_THU")) {
            days.add(dayOfWeekToInt("THU"));
        }
        if (weekdayState.getBoolean("chked_FRI")) {
            days.add(dayOfWeekToInt("FRI"));
        }
        if (weekdayState.getBoolean("chked_SAT")) {
            days.add(dayOfWeekToInt("SAT"));
        }
        return days;
    }

    /**
     * An empty string selects end-date spinner position 0 and hides the date text. Otherwise the
     * string must have three '-'-separated numeric parts, year first. The middle part is made
     * zero-based, so "…-03-…" sets selectedMonth to 2.
     */
    public final void setEndDate(String dateStr) {
        if (dateStr.equalsIgnoreCase("")) {
            this.endDateSpinner.setSelection(0);
            this.endDateText.setVisibility(View.GONE);
            return;
        }
        this.endDateSpinner.setSelection(1);
        this.endDateText.setText(ReminderUtil.convertDateFormat(dateStr, "yyyy-MM-dd", this.dateFormat));
        this.endDateText.setVisibility(View.VISIBLE);
        this.selectedYear = Integer.parseInt(dateStr.substring(0, dateStr.indexOf("-")));
        String daySubStr = dateStr.substring(dateStr.indexOf("-") + 1);
        Log.i("date==", daySubStr);
        this.selectedMonth = Integer.parseInt(daySubStr.substring(0, daySubStr.indexOf("-")));
        this.selectedMonth--;
        this.selectedDay = Integer.parseInt(daySubStr.substring(daySubStr.indexOf("-") + 1));
        // endDateString is set before validation. A past date therefore keeps this original
        // string, because setEndDateValue returns early after its toast.
        this.endDateString = dateStr;
        setEndDateValue(this.selectedDay, this.selectedMonth, this.selectedYear);
    }

    /**
     * Maps a type name, ignoring case, to spinner positions 0 to 7. The positions assume the
     * spinner lists its entries in this order. An unknown name returns without changing the
     * selection.
     */
    public final void selectRepeatType(String item) {
        int index;
        if (item.equalsIgnoreCase("Minute")) {
            index = 0;
        } else {
            if (item.equalsIgnoreCase("Hourly")) {
                index = 1;
            } else {
                if (item.equalsIgnoreCase("Days")) {
                    index = 2;
                } else {
                    if (item.equalsIgnoreCase("Weekly")) {
                        index = 3;
                    } else {
                        if (item.equalsIgnoreCase("Weekdays")) {
                            index = 4;
                        } else {
                            if (item.equalsIgnoreCase("Monthly")) {
                                index = 5;
                            } else {
                                if (item.equalsIgnoreCase("MonthlyWeekday")) {
                                    index = 6;
                                } else {
                                    if (item.equalsIgnoreCase("Yearly")) {
                                        index = 7;
                                    } else {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        repeatTypeSpinner.setSelection(index);
    }

    /**
     * Switches the dialog into monthly-on-weekday mode: the count row and the do-not-disturb row
     * are hidden and the week-of-month row is shown. A missing or empty extraValue is stored back
     * as "1" first.
     */
    public final void showMonthlyWeekdayLayout() {
        repeatType = "MonthlyWeekday";
        numberRepeatLayout.setVisibility(View.GONE);
        customRepeatLayout.setVisibility(View.VISIBLE);
        weekdaysLayout.setVisibility(View.GONE);
        monthlyWeekLayout.setVisibility(View.VISIBLE);
        dndRow.setVisibility(View.GONE);
        String extra = extraValue;
        if (extra == null || extra.equalsIgnoreCase("")) {
            extra = "1";
            this.extraValue = extra;
        }
        int weekIndex;
        // Converts extraValue to a spinner position. "LAST" goes to 6, 1 to 5 are used as given,
        // and anything else falls back to 1. So "3" gives 3, while "9" and "abc" give 1.
        if (extra != null ? extra.equalsIgnoreCase("LAST") : false) {
            weekIndex = 6;
        } else {
            try {
                weekIndex = Integer.parseInt(extra);
                if (weekIndex < 1 || weekIndex > 5) weekIndex = 1;
            } catch (Exception e) {
                e.printStackTrace();
                weekIndex = 1;
            }
        }
        // The selection is only changed when it differs from the current position.
        if (monthlyWeekSpinner.getSelectedItemPosition() != weekIndex) {
            monthlyWeekSpinner.setSelection(weekIndex);
        }
    }

    /**
     * Rejects a date before now with a toast and leaves every field unchanged. cal keeps the
     * current time of day and is created after today, so picking today's date passes the before()
     * test.
     */
    public final void setEndDateValue(int day, int month, int year) {
        Boolean valid = true;
        Calendar today = Calendar.getInstance(TimeZone.getDefault());
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);

        if (cal.before(today)) {
            Toast.makeText(getContext(), R.string.end_date_less_today, Toast.LENGTH_LONG).show();
            valid = false;
        }
        if (!valid) return;
        selectedDay = day;
        selectedMonth = month;
        selectedYear = year;
        // Reads the display format again from preferences, using the same key and default that
        // onCreate used for dateFormat.
        String dateFormat = prefs.getString("selected_dateformat", "MMM dd, yyyy");
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append('-');
        sb.append(month + 1);
        sb.append('-');
        sb.append(day);
        this.endDateText.setText(ReminderUtil.convertDateFormat(sb.toString(), "yyyy-MM-dd", dateFormat));
        // The stored value uses the same unpadded text that was just converted for display.
        endDateString = sb.toString();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.chkfri: {
                weekdayState.putBoolean("chked_FRI", checked);
                break;
            }
            case R.id.chksat: {
                weekdayState.putBoolean("chked_SAT", checked);
                break;
            }
            case R.id.chksun: {
                weekdayState.putBoolean("chked_SUN", checked);
                break;
            }
            case R.id.chkthu: {
                weekdayState.putBoolean("chked_THU", checked);
                break;
            }
            case R.id.chktue: {
                weekdayState.putBoolean("chked_TUE", checked);
                break;
            }
            case R.id.chkwed: {
                weekdayState.putBoolean("chked_WED", checked);
                break;
            }
            case R.id.chkmon: {
                weekdayState.putBoolean("chked_MON", checked);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        RepeatCallback callback = resultListener;
        if (id == R.id.cancel) {
            // Cancelling reports null to the callback before the dialog closes.
            resultListener.onRepeatSelected(null);
            dismiss();
            return;
        }
        ActivityContext ctx = this.context;
        if (id != R.id.save) {
            if (id != R.id.selectEndDate) {
                return;
            }
            ReminderUtil.hideKeyboard(ctx, endDateText);
            // The date-picker theme defaults to "ADVANCE". Only "SIMPLE" opens the platform
            // DatePickerDialog, and any other value asks the host to show screen 12 with "YEAR",
            // "MONTH" and "DAY".
            String theme = prefs.getString("DatePickerTheme", "ADVANCE");
            if (theme.equalsIgnoreCase("SIMPLE")) {
                Build.MANUFACTURER.equalsIgnoreCase("samsung");
                int year = selectedYear;
                int month = selectedMonth;
                int day = selectedDay;
                ActivityContext activity = this.context;
                DateSetDispatcher listener = dateSetListener;
                new DatePickerDialog(activity, listener, year, month, day).show();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("YEAR", selectedYear);
            bundle.putInt("MONTH", selectedMonth);
            bundle.putInt("DAY", selectedDay);
            ActionListener base = (ActionListener) activity;
            base.showScreen(12, bundle);
            return;
        }

        Bundle results = new Bundle();
        String value;
        // Weekdays mode needs at least one day. CUSTOM_VALUE holds the day numbers in Sunday-first
        // order, with "," passed between entries. Do-not-disturb is always reported as "OFF" in
        // this mode.
        if (repeatLabel.equalsIgnoreCase("REPEAT WEEKDAYS")) {
            // extraValue is set to "0" before validation, so it stays "0" even if the save is
            // rejected.
            extraValue = "0";
            ArrayList selectedDays = selectedWeekdays();
            if (selectedDays.size() > 0) {
                String valStr = "";
                String label = "";
                for (int i = 0; i < selectedDays.size(); i++) {
                    String dayStr = "" + selectedDays.get(i);
                    if (i == 0) {
                        label = ReminderUtil.getWeekdaySuffixLabel(ctx, (Integer) selectedDays.get(i));
                        valStr = dayStr;
                    } else {
                        valStr = m1_2.j(valStr, ",", dayStr);
                        label = HtmlUtils.builderOf(label, ",").append(ReminderUtil.getWeekdaySuffixLabel(ctx, (Integer) selectedDays.get(i))).toString();
                    }
                }
                results.putString("CUSTOM_VALUE", valStr);
                results.putString("DISPLAY_MSG", "Repeat every " + label);
                results.putString("DoNotDisturb_Status", "OFF");
                results.putString("CUSTOM_REPEAT_TYPE", repeatType);
                results.putString("CUSTOM_EXTRA_VALUE", extraValue);

                // The end-date rule is the same in all three save branches. Position 0 means no
                // end date. Any other position needs non-empty date text, or a toast appears and
                // the dialog stays open.
                if (endDateSpinner.getSelectedItemPosition() == 0) {
                    results.putString("CUSTOM_END_DATE", "");
                    endDateText.setText("");
                } else {
                    if (endDateText.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(ctx, R.string.select_enddate, Toast.LENGTH_LONG).show();
                        return;
                    }
                    results.putString("CUSTOM_END_DATE", endDateString);
                }
                callback.onRepeatSelected(results);
                dismiss();
            } else {
                Toast.makeText(ctx, R.string.weekdays_msg, Toast.LENGTH_LONG).show();
            }
        } else if (repeatType.equalsIgnoreCase("MonthlyWeekday")) {
            ArrayList weekdays = selectedWeekdays();
            if (weekdays.size() != 1) {
                Toast.makeText(ctx, R.string.task_monthly_weekday_unique, Toast.LENGTH_LONG).show();
                return;
            }
            String valStr = String.valueOf(weekdays.get(0));
            int weekIdx = monthlyWeekSpinner.getSelectedItemPosition();
            // Spinner position 6 becomes "LAST", positions 0 and 1 become "1", and 2 to 5 are used
            // as given. Position 3, for example, gives "3".
            String weekExtra = weekIdx == 6 ? "LAST" : weekIdx <= 1 ? "1" : String.valueOf(weekIdx);
            results.putString("CUSTOM_VALUE", valStr);
            results.putString("CUSTOM_REPEAT_TYPE", repeatType);
            results.putString("CUSTOM_EXTRA_VALUE", weekExtra);
            results.putString("DoNotDisturb_Status", "OFF");

            if (endDateSpinner.getSelectedItemPosition() == 0) {
                endDateText.setText("");
                results.putString("CUSTOM_END_DATE", "");
            } else {
                if (endDateText.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.select_enddate, Toast.LENGTH_LONG).show();
                    return;
                }
                results.putString("CUSTOM_END_DATE", endDateString);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("Repeat every month on ");
            // weekExtra cannot be null here. "LAST" reads as "last", and any other value goes to
            // m1_2.i with its ordinal suffix.
            String finalWeek = weekExtra != null && weekExtra.equalsIgnoreCase("LAST") ? "last" : m1_2.i(weekExtra, ReminderUtil.getOrdinalSuffix(weekExtra));

            sb.append(finalWeek).append(" ").append(ReminderUtil.getWeekdayLabel(ctx, (Integer) weekdays.get(0)));
            results.putString("DISPLAY_MSG", sb.toString());
            callback.onRepeatSelected(results);
            dismiss();
        } else {
            value = repeatValueEdit.getText().toString();
            // Only the exact strings "", "0" and "00" are rejected here, with the same toast the
            // weekdays branch uses.
            if (value.equalsIgnoreCase("") || value.equalsIgnoreCase("0") || value.equalsIgnoreCase("00")) {
                Toast.makeText(ctx, R.string.weekdays_msg, Toast.LENGTH_LONG).show();
            } else {
                results.putString("CUSTOM_VALUE", repeatValueEdit.getText().toString());
                results.putString("CUSTOM_REPEAT_TYPE", repeatType);
                results.putString("CUSTOM_EXTRA_VALUE", "");

                // Do-not-disturb is reported only for Hourly and Minute repeats with the switch
                // on. Start and end are compared as 24-hour strings, and equal times stop the save
                // with an error message.
                if (repeatType.equalsIgnoreCase("Hourly") || repeatType.equalsIgnoreCase("Minute")) {
                    if (dndSwitch.isChecked()) {
                        if (dndFrom.equalsIgnoreCase(dndTo)) {
                            PreferenceUtil.showMessage(ctx, R.string.error_dnd_timings, ctx, 1);
                            return;
                        } else {
                            results.putString("DoNotDisturb_Status", "ON");
                            results.putString("DoNotDisturb_From", dndFrom);
                            results.putString("DoNotDisturb_To", dndTo);
                        }
                    } else {
                        results.putString("DoNotDisturb_Status", "OFF");
                    }
                } else {
                    results.putString("DoNotDisturb_Status", "OFF");
                }

                if (endDateSpinner.getSelectedItemPosition() == 0) {
                    endDateText.setText("");
                    results.putString("CUSTOM_END_DATE", "");
                } else {
                    if (endDateText.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(ctx, R.string.select_enddate, Toast.LENGTH_LONG).show();
                        return;
                    }
                    results.putString("CUSTOM_END_DATE", endDateString);
                }
                // The message joins the typed count with the summary text currently shown.
                String msg = "Repeat every " + value + " " + this.repeatSummaryText.getText();
                // For interval repeats, any selected days replace the empty CUSTOM_EXTRA_VALUE
                // with the day list. onCreate reads that list back from extraValue for Hourly and
                // Minute.
                ArrayList weekdays = selectedWeekdays();
                if (weekdays.size() > 0) {
                    String valStr = "";
                    String label = "";
                    for (int i = 0; i < weekdays.size(); i++) {
                        String dayStr = "" + weekdays.get(i);
                        if (i == 0) {
                            label = ReminderUtil.getWeekdaySuffixLabel(ctx, (Integer) weekdays.get(i));
                            valStr = dayStr;
                        } else {
                            valStr = m1_2.j(valStr, ",", dayStr);
                            label = HtmlUtils.builderOf(label, ",").append(ReminderUtil.getWeekdaySuffixLabel(ctx, (Integer) weekdays.get(i))).toString();
                        }
                    }
                    results.putString("CUSTOM_EXTRA_VALUE", valStr);
                    msg = msg + " on " + label;
                }
                results.putString("DISPLAY_MSG", msg);
                callback.onRepeatSelected(results);
                dismiss();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        AppUtils.styleDialog(this);
        setContentView(R.layout.custom_repeat);
        ActivityContext ctx = this.context;
        int width = -1;
        // The window layout is set only when the device type is "Mobile". Other device types keep
        // the default dialog size.
        if (ReminderUtil.getDeviceType(ctx).equalsIgnoreCase("Mobile")) getWindow().setLayout(width, -2);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The host context must implement ActionListener, or this cast throws ClassCastException.
        // The pickers later call showScreen through it.
        activity = (ActivityContext) (ActionListener) ctx;

        // -------------------------------------------------------------
        // INIT UI
        // -------------------------------------------------------------
        repeatTypeSpinner = (Spinner) findViewById(R.id.spinnerRepeat);
        endDateSpinner = (Spinner) findViewById(R.id.spinnerEndDate);
        customValueSpinner = (Spinner) findViewById(R.id.spinner1);
        monthlyWeekSpinner = (Spinner) findViewById(R.id.spinnerMonthlyWeek);
        endDateText = (TextView) findViewById(R.id.selectEndDate);
        repeatSummaryText = (TextView) findViewById(R.id.repeatval1);
        numberRepeatLayout = (LinearLayout) findViewById(R.id.errorlayout);
        weekdaysLayout = (LinearLayout) findViewById(R.id.customWeekdays);
        customRepeatLayout = (LinearLayout) findViewById(R.id.customSelectedDaysLayout);
        monthlyWeekLayout = (LinearLayout) findViewById(R.id.customMonthlyWeekdays);
        saveButton = (Button) findViewById(R.id.save);
        cancelButton = (Button) findViewById(R.id.cancel);
        repeatValueEdit = (EditText) findViewById(R.id.value1);
        dndFromEdit = (EditText) findViewById(R.id.dndFrom);
        dndToEdit = (EditText) findViewById(R.id.dndTo);
        dndLayout = (LinearLayout) findViewById(R.id.dndValue);
        dndSwitch = (SwitchCompat) findViewById(R.id.dndSwitch);
        dndRow = (RelativeLayout) findViewById(R.id.dndLayout);
        // Removing the key listeners stops typing in the do-not-disturb fields. Touches go to
        // onTouch, which opens a time picker instead.
        dndFromEdit.setKeyListener(null);
        dndToEdit.setKeyListener(null);
        dndFromEdit.setOnTouchListener(this);
        dndToEdit.setOnTouchListener(this);
        sundayButton = (WeekButton) findViewById(R.id.chksun);
        mondayButton = (WeekButton) findViewById(R.id.chkmon);
        tuesdayButton = (WeekButton) findViewById(R.id.chktue);
        wednesdayButton = (WeekButton) findViewById(R.id.chkwed);
        thursdayButton = (WeekButton) findViewById(R.id.chkthu);
        fridayButton = (WeekButton) findViewById(R.id.chkfri);
        saturdayButton = (WeekButton) findViewById(R.id.chksat);
        sundayButton.setOnCheckedChangeListener(this);
        mondayButton.setOnCheckedChangeListener(this);
        tuesdayButton.setOnCheckedChangeListener(this);
        wednesdayButton.setOnCheckedChangeListener(this);
        thursdayButton.setOnCheckedChangeListener(this);
        fridayButton.setOnCheckedChangeListener(this);
        saturdayButton.setOnCheckedChangeListener(this);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        repeatValueEdit.setOnClickListener(this);
        prefs = ctx.getSharedPreferences("pref", 0);
        String defDate = "MMM dd, yyyy";
        dateFormat = prefs.getString("selected_dateformat", defDate);
        String defTime = "12hr";
        timeFormat = prefs.getString("Selected_TimeFormat", defTime);

        // -------------------------------------------------------------
        // LISTENERS
        // -------------------------------------------------------------
        endDateSpinner.setOnItemSelectedListener(new SpinnerItemListener(0, this));
        customValueSpinner.setOnItemSelectedListener(new SpinnerItemListener(1, this));
        monthlyWeekSpinner.setOnItemSelectedListener(new SpinnerItemListener(2, this));

        // -------------------------------------------------------------
        // ENSURE TYPE FOR INTERVAL
        // -------------------------------------------------------------
        if (multiTime != null && !multiTime.equalsIgnoreCase("")) {
            if (repeatType.equalsIgnoreCase("Hourly") || repeatType.equalsIgnoreCase("Minute")) {
                repeatType = "Days";
            }
        }

        selectRepeatType(repeatType);
        setEndDate(endDate);
        // repeatValue means different things by mode: a day list for Weekdays, a single day number
        // for MonthlyWeekday, and an interval count for every other type.
        if (repeatType.equalsIgnoreCase("Weekdays")) {
            ArrayList days = ReminderUtil.splitToList(repeatValue);
            for (int i = 0; i < days.size(); i++) {
                checkWeekday((String) days.get(i));
            }
        } else if (repeatType.equalsIgnoreCase("MonthlyWeekday")) {
            showMonthlyWeekdayLayout();
            checkWeekday(repeatValue);
        } else {
            if (repeatType.equalsIgnoreCase("Hourly") || repeatType.equalsIgnoreCase("Minute")) {
                // For Hourly and Minute repeats, a non-empty extraValue is the weekday list that
                // save wrote. It moves customValueSpinner to position 1 and checks those days.
                if (extraValue != null && !extraValue.equalsIgnoreCase("")) {
                    customValueSpinner.setSelection(1);
                    ArrayList wdays = ReminderUtil.splitToList(extraValue);
                    for (int i = 0; i < wdays.size(); i++) {
                        checkWeekday((String) wdays.get(i));
                    }
                }
            }
            repeatValueEdit.setText(repeatValue);
            repeatSummaryText.setText(ReminderUtil.getRepeatLabel(ctx, repeatType, repeatValue));

            // set the edit cursor
            EditText editText = repeatValueEdit;
            // Places the cursor after the restored count.
            editText.setSelection(editText.getText().length());
        }

        // The repeat-type listener and the text watcher are attached only after the restored
        // selection and text are in place.
        repeatTypeSpinner.setOnItemSelectedListener(new SpinnerItemListener(3, this));
        repeatValueEdit.addTextChangedListener(new SearchTextWatcher(1, this));

        // The fields show 12-hour text only when the format is "12hr". Any other format shows the
        // stored "HH:mm" as is.
        if (timeFormat.equalsIgnoreCase("12hr")) {
            this.dndFromEdit.setText(ReminderUtil.convert24To12Time(dndFrom));
            this.dndToEdit.setText(ReminderUtil.convert24To12Time(dndTo));

        } else {
            this.dndFromEdit.setText(dndFrom);
            this.dndToEdit.setText(dndTo);
        }
        // Only a status of "ON", ignoring case, turns the switch on and shows the time fields. The
        // switch listener is attached after this, so this initial setChecked does not reach it.
        if (dndStatus != null && dndStatus.equalsIgnoreCase("ON")) {
            this.dndSwitch.setChecked(true);
            this.dndLayout.setVisibility(View.VISIBLE);
        } else {
            this.dndSwitch.setChecked(false);
            this.dndLayout.setVisibility(View.GONE);
        }
        dndSwitch.setOnCheckedChangeListener(new SelectionCheckListener(4, this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 1) {
            int id = view.getId();
            ActivityContext ctx = this.context;
            if (id == R.id.dndFrom) {
                ReminderUtil.hideKeyboard(ctx, dndFromEdit);
                String hourStr = this.dndFrom.substring(0, this.dndFrom.indexOf(":"));
                String minStr = this.dndFrom.substring(dndFrom.indexOf(":") + 1);
                pickedHour = Integer.parseInt(hourStr);
                pickedMinute = Integer.parseInt(minStr);
                timePickTarget = 2;
                showTimePicker("DND_FROM");
            } else if (id == R.id.dndTo) {
                ReminderUtil.hideKeyboard(ctx, dndToEdit);
                String hourStr = this.dndTo.substring(0, this.dndTo.indexOf(":"));
                String minStr = this.dndTo.substring(dndTo.indexOf(":") + 1);
                pickedHour = Integer.parseInt(hourStr);
                pickedMinute = Integer.parseInt(minStr);
                timePickTarget = 1;
                showTimePicker("DND_TO");
            }

        }
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
