/*
 * Lets the user edit a task's repeat rule and returns it to the caller as a Bundle. The rule
 * covers the repeat kind and interval, an optional set of weekdays, a week ordinal for
 * monthly-by-weekday repeats, an end date, and a do-not-disturb window for minute and hourly
 * repeats. The constructor copies the current rule from a Bundle. onCreate binds the views, reads
 * display formats from preferences, restores the rule into spinners and weekday buttons, and
 * attaches the listeners. Those listeners share and change the fields repeatType, repeatOption,
 * extraValue and weekdayBundle, which the Done handler then validates and packs for
 * resultListener. Date and time picking runs either in this dialog or through the host activity
 * with codes 12 and 13; results come back through updateDate or AnalogUpdateTimePicker.
 */
package com.LorneTia.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SwitchCompat;

import com.LorneTia.Interface.DialogReturnListener;
import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.DialogWindowUtils;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.ReminderDateTimeCodec;
import com.LorneTia.Util.WeekButton;
import com.LorneTia.gen.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The dialog is its own click, check-change and touch listener, so onCreate can register `this` on
 * the Done, Cancel and end-date views, on the seven weekday buttons and on the two do-not-disturb
 * time fields.
 */
public class RepeatTaskDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener {
    /**
     * Set by the end-date spinner: "Never" for position 0, "Until a date" for position 1, and the
     * item's text for any other position.
     */
    public String endOption = "Never";
    /**
     * Storage name of the repeat kind: Minute, Hourly, Days, Weekly, Weekdays, Monthly,
     * MonthlyWeekday or Yearly, the names SetRepeatSpinner matches. The constructor replaces this
     * default with the value from the Bundle.
     */
    public String repeatType = "Hourly";
    public Spinner repeatOnSpinner, repeatOptionSpinner, endDateSpinner, repeatOnWeekSpinner;
    public TextView repeatLabelText, endDateTextView;
    public Activity activity;
    public Button doneButton, cancelButton;
    public LinearLayout weekDaysLayout, repeatOnLayout, repeatOnWeekLayout, addRepeatLayout, doNotDisturbTimeLayout;
    public RelativeLayout doNotDisturbLayout;
    public EditText repeatValueEditText, fromTimeEditText, toTimeEditText;
    public SwitchCompat doNotDisturbSwitch;
    public WeekButton sundayButton, mondayButton, tuesdayButton, wednesdayButton, thursdayButton, fridayButton, saturdayButton;
    /**
     * repeatValue holds the interval count, or a comma list of weekday numbers for Weekdays, or a
     * single weekday number for MonthlyWeekday. An empty endDate means the repeat never ends;
     * otherwise it holds year-month-day text.
     */
    public String repeatValue = "1", endDate = "";
    /**
     * Holds one boolean per day under the keys chked_SUN to chked_SAT. SelectedWeekDayList reads
     * only this Bundle, so every path that checks or clears a button also writes the matching key.
     */
    public Bundle weekdayBundle = new Bundle();
    /**
     * Spinner label from SelectedRepeatOptionLabel, kept apart from repeatType. AddRepeatLabel,
     * the repeat-on spinner and the Weekdays branch of Done test this label, not repeatType.
     */
    public String repeatOption = "REPEAT HOURLY";
    /**
     * Both times are held in 24-hour "HH:mm" form whatever the display format, because onTouch
     * splits them at the colon to seed the picker. The constructor replaces these defaults with
     * the values from the Bundle.
     */
    public String doNotDisturbFrom = "20:00", doNotDisturbTo = "09:00", doNotDisturbStatus = "OFF";
    public DialogReturnListener resultListener;
    /**
     * When non-empty, Minute and Hourly are refused, both on restore and when chosen in the repeat
     * spinner.
     */
    public String multiTime;
    /**
     * timeFormat is compared against "12hr" to decide whether times are shown in 12-hour form.
     * dateFormat is the display pattern for the end date.
     */
    public String timeFormat = "", dateFormat;
    /**
     * 1 targets the "to" field and 2 the "from" field. onTouch sets it, and AnalogUpdateTimePicker
     * uses it and then resets it to 0.
     */
    public int timePickerTarget = 0;
    /**
     * End date in the form Done sends. updateDate writes it with no zero padding, so month index 2
     * and day 7 give the tail "-3-7".
     */
    public String endDateStorage = "";
    /**
     * mMonth is zero-based, as Calendar and DatePickerDialog use it. SetEndDate subtracts 1 when
     * parsing, and updateDate adds 1 back when formatting.
     */
    public int mYear, mMonth, mDay;
    /**
     * Its meaning depends on the repeat kind: a comma weekday list for Minute and Hourly, "0" for
     * Weekdays, an ordinal "1" to "5" or "LAST" for MonthlyWeekday, and empty otherwise.
     */
    public String extraValue;
    public ToDoInterfaceHandler interfaceHandler;
    public SharedPreferences preferences;
    /**
     * Shared by every time-picking path: onTouch seeds them from the stored text,
     * CallTimepickerDialog passes them on, and the pickers overwrite them with the chosen time.
     */
    private int mHours, mMin;
    /**
     * Replaced with a new instance on every BasicTimePickerBox call; the Save handler reads
     * whichever instance was built last.
     */
    public TimePicker timePicker;
    /**
     * Formats the chosen time as zero-padded 24-hour text, so 7 and 5 become "07:05". In 12hr mode
     * only the field shows the 12-hour conversion, and doNotDisturbTo always keeps the 24-hour
     * text.
     */
    private final TimePickerDialog.OnTimeSetListener SelectToTimeListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int mi) {
            timePicker.setIs24HourView(!timeFormat.equalsIgnoreCase("12hr") ? true : false);
            mHours = hourOfDay;
            mMin = mi;
            String minutes = ((mMin < 10) ? "0" + mMin : "" + mMin);
            String hours = ((mHours < 10) ? "0" + mHours : "" + mHours);
            String converttime = hours + ":" + minutes;
            if (timeFormat.equalsIgnoreCase("12hr")) {
                toTimeEditText.setText(ICommon.Time12hrConversion(converttime));
            } else {
                toTimeEditText.setText(converttime);
            }
            // Storing the 24-hour form keeps doNotDisturbTo parseable by onTouch and comparable
            // with doNotDisturbFrom in the Done handler.
            doNotDisturbTo = converttime;
        }
    };
    /**
     * Same formatting as the "to" listener, but it writes the "from" field and doNotDisturbFrom.
     */
    private final TimePickerDialog.OnTimeSetListener SelectFromTimeListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int mi) {
            timePicker.setIs24HourView(!timeFormat.equalsIgnoreCase("12hr") ? true : false);
            mHours = hourOfDay;
            mMin = mi;
            String minutes = ((mMin < 10) ? "0" + mMin : "" + mMin);
            String hours = ((mHours < 10) ? "0" + mHours : "" + mHours);
            String converttime = hours + ":" + minutes;
            if (timeFormat.equalsIgnoreCase("12hr")) {
                fromTimeEditText.setText(ICommon.Time12hrConversion(converttime));
            } else {
                fromTimeEditText.setText(converttime);
            }
            doNotDisturbFrom = converttime;

        }
    };
    /**
     * Routes the picked date through updateDate so the past-date check applies. mYear, mMonth and
     * mDay are assigned first, so a rejected date still becomes the starting value of the next
     * picker.
     */
    private final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            mYear = year;
            mMonth = month;
            mDay = day;
            updateDate(mDay, mMonth, mYear);
        }
    };
    /**
     * Today's date in storage form, built when "Until a date" is chosen and no end date exists
     * yet.
     */
    public String selectedEndDateStorage;

    /**
     * Each value is read with getString, which returns null for a missing key. onCreate calls
     * methods on repeatType and endDate directly, so the Bundle must carry those keys with
     * non-null values.
     */
    public RepeatTaskDialog(Activity activity, Bundle bundle, DialogReturnListener resultListener) {
        super(activity);
        this.activity = activity;
        this.repeatValue = bundle.getString("CustomRepeatValue");
        this.endDate = bundle.getString("CustomEndDate");
        this.repeatType = bundle.getString("CustomRepeatType");
        this.doNotDisturbFrom = bundle.getString("DoNotDisturbFrom");
        this.doNotDisturbTo = bundle.getString("DoNotDisturbTo");
        this.doNotDisturbStatus = bundle.getString("DoNotDisturbStatus");
        this.multiTime = bundle.getString("CustomMultiTime");
        this.resultListener = resultListener;
        this.extraValue = bundle.getString("CustomExtraValue");
    }

    /*----------- Get weekday number from its short name (SUN = 1 ... SAT = 7) -----------*/
    private int CheckWeekDaysValue(String weekName) {
        // Any name other than the seven abbreviations returns 0. The numbers 1 to 7 follow the
        // Sunday-first order of Calendar.DAY_OF_WEEK, the same numbers SelectWeekdaysBtn accepts.
        int weekDays = 0;
        if (weekName.equalsIgnoreCase("SUN")) {
            weekDays = 1;
        }
        if (weekName.equalsIgnoreCase("MON")) {
            weekDays = 2;
        }
        if (weekName.equalsIgnoreCase("TUE")) {
            weekDays = 3;
        }
        if (weekName.equalsIgnoreCase("WED")) {
            weekDays = 4;
        }
        if (weekName.equalsIgnoreCase("THU")) {
            weekDays = 5;
        }
        if (weekName.equalsIgnoreCase("FRI")) {
            weekDays = 6;
        }
        if (weekName.equalsIgnoreCase("SAT")) {
            weekDays = 7;
        }
        return weekDays;
    }

    /**
     * c is created before d, and both start at the current instant; only the date fields of d are
     * then changed. Choosing today therefore leaves d at or after c and passes, while any earlier
     * day fails and shows a toast.
     */
    private Boolean EndDateValidation(int day, int month, int year) {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        Calendar d = Calendar.getInstance(TimeZone.getDefault());
        d.set(Calendar.YEAR, year);
        d.set(Calendar.MONTH, month);
        d.set(Calendar.DAY_OF_MONTH, day);
        if (d.before(c)) {
            Toast.makeText(getContext(), R.string.auto_please_set_a_upcoming_date_as_a_end_date, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Position 6 maps to "LAST", positions 0 and 1 both map to "1", and any other position maps to
     * its own number, so position 3 gives "3".
     */
    private String MonthlyWeekOrdinalFromSpinnerPosition(int position) {
        if (position == 6) {
            return "LAST";
        }
        if (position <= 1) {
            return "1";
        }
        return String.valueOf(position);
    }

    /**
     * Reverses MonthlyWeekOrdinalFromSpinnerPosition: "LAST" gives 6 and "1" to "5" keep their
     * value. A null, non-numeric or out-of-range ordinal such as "9" falls back to position 1;
     * parse errors are caught and printed.
     */
    private int MonthlyWeekSpinnerPositionFromOrdinal(String ordinal) {
        if (ordinal != null && ordinal.equalsIgnoreCase("LAST")) {
            return 6;
        }
        try {
            int value = Integer.parseInt(ordinal);
            if (value >= 1 && value <= 5) {
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * "LAST" becomes "last". Any other ordinal is followed directly by whatever
     * ICommon.GetSelectedWeekPrefixForLabel returns for it.
     */
    private String MonthlyWeekOrdinalLabel(String ordinal) {
        if (ordinal != null && ordinal.equalsIgnoreCase("LAST")) {
            return "last";
        }
        return ordinal + ICommon.GetSelectedWeekPrefixForLabel(ordinal);
    }

    /*----------- Weekdays Selection -----------*/
    private void SelectWeekdaysBtn(String weekDays) {
        // Only checks a button and never clears the others, so callers restoring a list must start
        // from a cleared state. Empty or null input is ignored, numbers outside 1 to 7 match no
        // case, and non-numeric text makes Integer.parseInt throw.
        if (weekDays != null && !weekDays.equalsIgnoreCase("")) {
            switch (Integer.parseInt(weekDays)) {
                case 1:
                    weekdayBundle.putBoolean("chked_SUN", true);
                    sundayButton.setChecked(true);
                    break;
                case 2:
                    weekdayBundle.putBoolean("chked_MON", true);
                    mondayButton.setChecked(true);
                    break;
                case 3:
                    weekdayBundle.putBoolean("chked_TUE", true);
                    tuesdayButton.setChecked(true);
                    break;
                case 4:
                    weekdayBundle.putBoolean("chked_WED", true);
                    wednesdayButton.setChecked(true);
                    break;
                case 5:
                    weekdayBundle.putBoolean("chked_THU", true);
                    thursdayButton.setChecked(true);
                    break;
                case 6:
                    weekdayBundle.putBoolean("chked_FRI", true);
                    fridayButton.setChecked(true);
                    break;
                case 7:
                    weekdayBundle.putBoolean("chked_SAT", true);
                    saturdayButton.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Empty input selects "Never" and hides the date. Otherwise the text is split at its hyphens
     * into year, month and day, the month is made zero-based, and updateDate re-validates and
     * reformats it. A past date still stays shown and in endDateStorage, because both are set
     * before updateDate runs its check.
     */
    private void SetEndDate(String endDate) {
        if (endDate.equalsIgnoreCase("")) {
            endDateSpinner.setSelection(0);
            endDateTextView.setVisibility(View.GONE);
        } else {
            endDateSpinner.setSelection(1);
            endDateStorage = endDate;
            endDateTextView.setText(ICommon.parseDate(endDate, "yyyy-MM-dd", dateFormat));
            endDateTextView.setVisibility(View.VISIBLE);
            String _year = endDate.substring(0, endDate.indexOf("-"));
            mYear = Integer.parseInt(_year);
            endDate = endDate.substring(endDate.indexOf("-") + 1);
            Log.i("date==", endDate);
            String _month = endDate.substring(0, endDate.indexOf("-"));
            mMonth = Integer.parseInt(_month);
            String _day = endDate.substring(endDate.indexOf("-") + 1);
            mDay = Integer.parseInt(_day);
            // The stored month is 1-based, so parts Y, 4 and 9 leave mMonth at 3, the index
            // Calendar and DatePickerDialog expect.
            mMonth = mMonth - 1;
            updateDate(mDay, mMonth, mYear);
        }
    }

    /**
     * Positions 0 to 7 match the labels in SelectedRepeatOptionLabel. An unknown name leaves the
     * selection unchanged. Besides restoring a rule, this also moves the spinner back after a
     * refused Minute or Hourly choice.
     */
    private void SetRepeatSpinner(String repeatType) {
        if (repeatType.equalsIgnoreCase("Minute")) {
            repeatOptionSpinner.setSelection(0);
        } else if (repeatType.equalsIgnoreCase("Hourly")) {
            repeatOptionSpinner.setSelection(1);
        } else if (repeatType.equalsIgnoreCase("Days")) {
            repeatOptionSpinner.setSelection(2);
        } else if (repeatType.equalsIgnoreCase("Weekly")) {
            repeatOptionSpinner.setSelection(3);
        } else if (repeatType.equalsIgnoreCase("Weekdays")) {
            repeatOptionSpinner.setSelection(4);
        } else if (repeatType.equalsIgnoreCase("Monthly")) {
            repeatOptionSpinner.setSelection(5);
        } else if (repeatType.equalsIgnoreCase("MonthlyWeekday")) {
            repeatOptionSpinner.setSelection(6);
        } else if (repeatType.equalsIgnoreCase("Yearly")) {
            repeatOptionSpinner.setSelection(7);
        }
    }

    /**
     * Sets repeatType before any spinner change, so the week spinner's listener accepts the
     * ordinal. An empty or null extraValue defaults to "1", the first week.
     */
    private void ShowMonthlyWeekdayControls() {
        repeatType = "MonthlyWeekday";
        addRepeatLayout.setVisibility(View.GONE);
        weekDaysLayout.setVisibility(View.VISIBLE);
        repeatOnLayout.setVisibility(View.GONE);
        repeatOnWeekLayout.setVisibility(View.VISIBLE);
        doNotDisturbLayout.setVisibility(View.GONE);
        if (extraValue == null || extraValue.equalsIgnoreCase("")) {
            extraValue = "1";
        }
        int selectedOrdinal = MonthlyWeekSpinnerPositionFromOrdinal(extraValue);
        // setSelection is skipped when the spinner already shows the ordinal; otherwise the
        // spinner's listener writes the same ordinal back into extraValue.
        if (repeatOnWeekSpinner.getSelectedItemPosition() != selectedOrdinal) {
            repeatOnWeekSpinner.setSelection(selectedOrdinal);
        }
    }

    /**
     * An empty field, or a count of 1 or less (including 0 and negative values), shows the
     * singular unit; larger counts show the plural, so "1" gives hour and "3" gives hours.
     * Non-numeric text shows a toast and leaves the label unchanged. REPEAT WEEKDAYS matches no
     * case here.
     */
    public void AddRepeatLabel() {
        String time1 = repeatValueEditText.getText().toString();
        int t1b = 0;
        if (time1.length() > 0) {
            try {
                t1b = Integer.parseInt(time1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Toast.makeText(activity, R.string.auto_please_add_numeric_value_only, Toast.LENGTH_LONG).show();
                return;
            }
        }
        // The empty-text case joins the singular branch because t1b stays 0 when the field is
        // empty.
        if (time1.length() == 0 || t1b <= 1) {
            if (repeatOption.equalsIgnoreCase("REPEAT MINUTE")) {
                repeatLabelText.setText(R.string.minute);
            }
            if (repeatOption.equalsIgnoreCase("REPEAT HOURLY")) {
                repeatLabelText.setText(R.string.hour);
            }
            if (repeatOption.equalsIgnoreCase("REPEAT DAILY")) {
                repeatLabelText.setText(R.string.day);
            }
            if (repeatOption.equalsIgnoreCase("REPEAT WEEKLY")) {
                repeatLabelText.setText(R.string.week);
            }
            if (repeatOption.equalsIgnoreCase("REPEAT MONTHLY")) {
                repeatLabelText.setText(R.string.month);
            }
            if (repeatOption.equalsIgnoreCase("REPEAT MONTHLY ON WEEKDAY")) {
                repeatLabelText.setText(R.string.monthlyOnWeekday);
            }
            if (repeatOption.equalsIgnoreCase("REPEAT YEARLY")) {
                repeatLabelText.setText(R.string.year);
            }
        } else {
            if (repeatOption.equalsIgnoreCase("REPEAT MINUTE")) {
                repeatLabelText.setText(R.string.minutes);
            }
            if (repeatOption.equalsIgnoreCase("REPEAT HOURLY")) {
                repeatLabelText.setText(R.string.hours);
            }
            if (repeatOption.equalsIgnoreCase("REPEAT DAILY")) {
                repeatLabelText.setText(R.string.days);
            }
            if (repeatOption.equalsIgnoreCase("REPEAT WEEKLY")) {
                repeatLabelText.setText(R.string.weeks);
            }
            if (repeatOption.equalsIgnoreCase("REPEAT MONTHLY")) {
                repeatLabelText.setText(R.string.months);
            }
            if (repeatOption.equalsIgnoreCase("REPEAT MONTHLY ON WEEKDAY")) {
                repeatLabelText.setText(R.string.monthlyOnWeekday);
            }
            if (repeatOption.equalsIgnoreCase("REPEAT YEARLY")) {
                repeatLabelText.setText(R.string.years);
            }
        }
    }

    /**
     * Hands the time choice to the host activity as request 13, with HOURS and MIN holding the
     * current mHours and mMin.
     */
    public void AnalogTimePicker(int hours, int minute) {
        Bundle data = new Bundle();
        data.putInt("HOURS", hours);
        data.putInt("MIN", minute);
        interfaceHandler.FragmentListener(13, data);
    }

    /**
     * Writes a time into the field chosen by timePickerTarget, with 1 for "to" and 2 for "from";
     * the stored value is always the zero-padded 24-hour text. This path shows raw text only when
     * the format is exactly "24hr", and converts to 12-hour text in every other case.
     */
    public void AnalogUpdateTimePicker(int hours, int minutes) {
        try {
            String minute = (minutes < 10) ? "0" + minutes : "" + minutes;
            String hour = ((hours < 10) ? "0" + hours : "" + hours);
            String updateTime = hour + ":" + minute;
            if (timeFormat.equalsIgnoreCase("24hr")) {
                switch (timePickerTarget) {
                    case 1:
                        toTimeEditText.setText(updateTime);
                        doNotDisturbTo = updateTime;
                        break;
                    case 2:
                        fromTimeEditText.setText(updateTime);
                        doNotDisturbFrom = updateTime;
                        break;

                    default:
                        break;
                }
            } else {
                switch (timePickerTarget) {
                    case 1:
                        toTimeEditText.setText(ICommon.Time12hrConversion(updateTime));
                        doNotDisturbTo = updateTime;
                        break;
                    case 2:
                        fromTimeEditText.setText(ICommon.Time12hrConversion(updateTime));
                        doNotDisturbFrom = updateTime;
                        break;

                    default:
                        break;
                }
            }
            // The target is reset so that a later call with no preceding touch matches neither
            // case and changes nothing.
            timePickerTarget = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a separate non-cancelable dialog around a TimePicker created in code with the app's
     * picker theme and the user's 12- or 24-hour setting. Save writes the chosen time to the field
     * named by target ("DND_FROM" or "DND_TO"); Cancel discards it.
     */
    @SuppressLint("RestrictedApi")
    public void BasicTimePickerBox(int mh, int mm, final String target) {
        boolean is24Hours = !timeFormat.equalsIgnoreCase("12hr") ? true : false;
        final Dialog timedialog;
        timedialog = new Dialog(activity);
        timedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogWindowUtils.applyRoundedWindow(timedialog);
        timedialog.setContentView(R.layout.timepickerview);
        timedialog.setCanceledOnTouchOutside(false);
        FrameLayout weekTmPickerParentLyt = timedialog.findViewById(R.id.uParentLayout);
        TextView uSaveTxt = timedialog.findViewById(R.id.uSaveTxt);
        TextView uCancelTxt = timedialog.findViewById(R.id.uCancelTxt);

        timePicker = null;
        timePicker = new TimePicker(new ContextThemeWrapper(activity,
                R.style.DateTimePickerHoloDayNightTheme));
        timePicker.setIs24HourView(is24Hours);
        timePicker.setHour(mh);
        timePicker.setMinute(mm);
        timePicker.setAddStatesFromChildren(true);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                view.setIs24HourView(!timeFormat.equalsIgnoreCase("12hr") ? true : false);
                view.setHour(hourOfDay);
                view.setMinute(minute);
            }
        });
        weekTmPickerParentLyt.addView(timePicker);
        uSaveTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus first commits any value still being typed into the picker's own
                // fields before getHour and getMinute read it.
                timePicker.clearFocus();
                mHours = timePicker.getHour();
                mMin = timePicker.getMinute();
                // Zero-padded 24-hour text, so 9 hours and 5 minutes become "09:05"; any target
                // other than the two names stores nothing but still closes the dialog.
                String timeText = ((mHours < 10) ? "0" + mHours : "" + mHours) + ":" + (
                        (mMin < 10) ? "0" + mMin : "" + mMin);
                if (target.equalsIgnoreCase("DND_FROM")) {
                    if (timeFormat.equalsIgnoreCase("12hr")) {
                        fromTimeEditText.setText(ICommon.Time12hrConversion(timeText));
                    } else {
                        fromTimeEditText.setText(timeText);
                    }
                    doNotDisturbFrom = timeText;
                } else if (target.equalsIgnoreCase("DND_TO")) {
                    if (timeFormat.equalsIgnoreCase("12hr")) {
                        toTimeEditText.setText(ICommon.Time12hrConversion(timeText));
                    } else {
                        toTimeEditText.setText(timeText);
                    }
                    doNotDisturbTo = timeText;
                }
                timedialog.dismiss();
            }
        });
        uCancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timedialog.dismiss();
            }
        });
        timedialog.show();
    }

    /**
     * The TimePickerTheme preference picks the path: "SIMPLE", the default, opens
     * BasicTimePickerBox in this dialog; any other value sends request 13 to the host. Both start
     * from mHours and mMin as onTouch seeded them.
     */
    public void CallTimepickerDialog(TimePickerDialog.OnTimeSetListener timeSetListener, String target) {
        String timepickerTheme = preferences.getString("TimePickerTheme", "SIMPLE");
        if (timepickerTheme.equalsIgnoreCase("SIMPLE")) {
            BasicTimePickerBox(mHours, mMin, target);
        } else {
            AnalogTimePicker(mHours, mMin);
        }
    }

    /**
     * Clears both the Bundle keys and the buttons, so SelectedWeekDayList returns an empty list
     * afterwards.
     */
    public void ResetWeekdayButton() {
        weekdayBundle.putBoolean("chked_SUN", false);
        weekdayBundle.putBoolean("chked_MON", false);
        weekdayBundle.putBoolean("chked_TUE", false);
        weekdayBundle.putBoolean("chked_WED", false);
        weekdayBundle.putBoolean("chked_THU", false);
        weekdayBundle.putBoolean("chked_FRI", false);
        weekdayBundle.putBoolean("chked_SAT", false);
        sundayButton.setChecked(false);
        mondayButton.setChecked(false);
        tuesdayButton.setChecked(false);
        wednesdayButton.setChecked(false);
        thursdayButton.setChecked(false);
        fridayButton.setChecked(false);
        saturdayButton.setChecked(false);
    }

    /**
     * Turns a repeat spinner position into the label the rest of the class tests. Positions
     * outside 0 to 7 give an empty string, which matches none of those tests.
     */
    public String SelectedRepeatOptionLabel(int position) {
        String repeatOption = "";
        switch (position) {
            case 0:
                repeatOption = "REPEAT MINUTE";
                break;
            case 1:
                repeatOption = "REPEAT HOURLY";
                break;
            case 2:
                repeatOption = "REPEAT DAILY";
                break;
            case 3:
                repeatOption = "REPEAT WEEKLY";
                break;
            case 4:
                repeatOption = "REPEAT WEEKDAYS";
                break;
            case 5:
                repeatOption = "REPEAT MONTHLY";
                break;
            case 6:
                repeatOption = "REPEAT MONTHLY ON WEEKDAY";
                break;
            case 7:
                repeatOption = "REPEAT YEARLY";
                break;
        }
        return repeatOption;
    }

    /**
     * Returns the checked days in Sunday-to-Saturday order as numbers 1 to 7, so Monday and Friday
     * give [2, 6]. A key that was never written reads as false.
     */
    public ArrayList<Integer> SelectedWeekDayList() {
        ArrayList<Integer> weekdays = new ArrayList<Integer>();
        if (weekdayBundle.getBoolean("chked_SUN")) {
            weekdays.add(CheckWeekDaysValue("SUN"));
        }
        if (weekdayBundle.getBoolean("chked_MON")) {
            weekdays.add(CheckWeekDaysValue("MON"));
        }
        if (weekdayBundle.getBoolean("chked_TUE")) {
            weekdays.add(CheckWeekDaysValue("TUE"));
        }
        if (weekdayBundle.getBoolean("chked_WED")) {
            weekdays.add(CheckWeekDaysValue("WED"));
        }
        if (weekdayBundle.getBoolean("chked_THU")) {
            weekdays.add(CheckWeekDaysValue("THU"));
        }
        if (weekdayBundle.getBoolean("chked_FRI")) {
            weekdays.add(CheckWeekDaysValue("FRI"));
        }
        if (weekdayBundle.getBoolean("chked_SAT")) {
            weekdays.add(CheckWeekDaysValue("SAT"));
        }
        return weekdays;
    }

    // weekday checkbox change listener
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps weekdayBundle in step with user taps. Views with any other id are ignored.
        switch (buttonView.getId()) {
            case R.id.uSunBtn:
                weekdayBundle.putBoolean("chked_SUN", isChecked);
                break;
            case R.id.uMonBtn:
                weekdayBundle.putBoolean("chked_MON", isChecked);
                break;
            case R.id.uTueBtn:
                weekdayBundle.putBoolean("chked_TUE", isChecked);
                break;
            case R.id.uWedBtn:
                weekdayBundle.putBoolean("chked_WED", isChecked);
                break;
            case R.id.uThuBtn:
                weekdayBundle.putBoolean("chked_THU", isChecked);
                break;
            case R.id.uFriBtn:
                weekdayBundle.putBoolean("chked_FRI", isChecked);
                break;
            case R.id.uSatBtn:
                weekdayBundle.putBoolean("chked_SAT", isChecked);
                break;
        }
    }

    /**
     * The order matters here. Views are bound and preferences read first, because SetEndDate needs
     * dateFormat. The end-date, repeat-on and week spinners get their listeners before the saved
     * rule is restored, and the repeat-option listener is attached only after the restore.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogWindowUtils.applyRoundedWindow(this);
        setContentView(R.layout.repeat_taskview);
        // On devices ICommon reports as "Mobile", the window spans the full width; otherwise the
        // layout's own size is kept.
        if (ICommon.GetDeviceType(activity).equalsIgnoreCase("Mobile")) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The dialog can't be dismissed by the back key or an outside touch, so only Cancel or a
        // successful Done closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        interfaceHandler = (ToDoInterfaceHandler) activity;
        LinearLayout repeatMainLayout = findViewById(R.id.uRepeatMainLayout);
        repeatOnLayout = (LinearLayout) findViewById(R.id.uRepeatOnLayout);
        repeatOnWeekLayout = (LinearLayout) findViewById(R.id.uRepeatOnWeekLayout);
        repeatOptionSpinner = (Spinner) findViewById(R.id.uRepeatOptionSpinner);
        endDateSpinner = (Spinner) findViewById(R.id.uRepeatEndDateSpinner);
        repeatOnSpinner = (Spinner) findViewById(R.id.uRepeatOnSpinner);
        repeatOnWeekSpinner = (Spinner) findViewById(R.id.uRepeatOnWeekSpinner);
        endDateTextView = (TextView) findViewById(R.id.uSelectEndDateTextView);
        repeatLabelText = (TextView) findViewById(R.id.uRepeatLabelText);
        weekDaysLayout = (LinearLayout) findViewById(R.id.uWeekDaysLayout);
        addRepeatLayout = (LinearLayout) findViewById(R.id.uAddRepeatLayout);
        doneButton = (Button) findViewById(R.id.uDoneBtn);
        cancelButton = (Button) findViewById(R.id.uCancelBtn);
        repeatValueEditText = (EditText) findViewById(R.id.uRepeatValue);
        fromTimeEditText = (EditText) findViewById(R.id.uSelectFromTimeTextView);
        toTimeEditText = (EditText) findViewById(R.id.uSelectToTimeTextView);
        doNotDisturbTimeLayout = (LinearLayout) findViewById(R.id.uDonotDisturbTimeLayout);
        doNotDisturbSwitch = (SwitchCompat) findViewById(R.id.uDonotDisturbSwitchView);
        doNotDisturbLayout = (RelativeLayout) findViewById(R.id.uDonotDisturbLayout);
        // Removing the key listeners stops keyboard typing in the time fields; touching them opens
        // a picker through onTouch.
        fromTimeEditText.setKeyListener(null);
        toTimeEditText.setKeyListener(null);
        fromTimeEditText.setOnTouchListener(this);
        toTimeEditText.setOnTouchListener(this);
        sundayButton = (WeekButton) findViewById(R.id.uSunBtn);
        mondayButton = (WeekButton) findViewById(R.id.uMonBtn);
        tuesdayButton = (WeekButton) findViewById(R.id.uTueBtn);
        wednesdayButton = (WeekButton) findViewById(R.id.uWedBtn);
        thursdayButton = (WeekButton) findViewById(R.id.uThuBtn);
        fridayButton = (WeekButton) findViewById(R.id.uFriBtn);
        saturdayButton = (WeekButton) findViewById(R.id.uSatBtn);
        sundayButton.setOnCheckedChangeListener(this);
        mondayButton.setOnCheckedChangeListener(this);
        tuesdayButton.setOnCheckedChangeListener(this);
        wednesdayButton.setOnCheckedChangeListener(this);
        thursdayButton.setOnCheckedChangeListener(this);
        fridayButton.setOnCheckedChangeListener(this);
        saturdayButton.setOnCheckedChangeListener(this);
        doneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        endDateTextView.setOnClickListener(this);
        repeatValueEditText.setOnClickListener(this);
        // Preferences come from the private file "pref". Missing keys fall back to "MMM dd, yyyy"
        // and "12hr".
        preferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        dateFormat = preferences.getString("selected_dateformat", "MMM dd, yyyy");
        timeFormat = preferences.getString("Selected_TimeFormat", "12hr");
        // Position 0 ends the repeat never and clears endDate. Position 1 keeps an existing
        // endDate, or fills in today when endDate is empty, so the Done check for a shown date
        // passes.
        endDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                endOption = parent.getItemAtPosition(position).toString();
                switch (position) {
                    case 0:
                        endOption = "Never";
                        break;
                    case 1:
                        endOption = "Until a date";
                        break;
                }
                if (endOption.equalsIgnoreCase("Never")) {
                    // Clearing endDate means a later switch back to "Until a date" fills in today
                    // again. endDateStorage is not cleared here, but Done sends it only when the
                    // spinner is not at position 0.
                    endDate = "";
                    endDateTextView.setText("");
                    endDateTextView.setVisibility(View.GONE);
                } else {
                    if (endDate.equalsIgnoreCase("")) {
                        // no end date yet: default to today
                        BaseBundle bundle = ICommon.GetCurrentDateTime();
                        mDay = bundle.getInt("CurrentDay");
                        mMonth = bundle.getInt("CurrentMonth");
                        mYear = bundle.getInt("CurrentYear");
                        selectedEndDateStorage = ReminderDateTimeCodec.formatStorageDate(mYear, mMonth + 1, mDay);
                        SetEndDate(selectedEndDateStorage);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Ignored while the repeat option is REPEAT WEEKDAYS, whose day row is always shown.
        // Otherwise position 0 clears the chosen days and extraValue and hides the day row, and
        // position 1 shows the row.
        repeatOnSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!repeatOption.equalsIgnoreCase("REPEAT WEEKDAYS")) {
                    switch (position) {
                        case 0:
                            ResetWeekdayButton();
                            extraValue = "";
                            weekDaysLayout.setVisibility(View.GONE);
                            break;
                        case 1:
                            weekDaysLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Records the ordinal only while repeatType is MonthlyWeekday, so a selection event under
        // another kind can't overwrite extraValue, which may hold a weekday list.
        repeatOnWeekSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (repeatType != null && repeatType.equalsIgnoreCase("MonthlyWeekday")) {
                    extraValue = MonthlyWeekOrdinalFromSpinnerPosition(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A multi-time task can't repeat by minute or hour, so such a saved rule opens as Days.
        if (multiTime != null && !multiTime.equalsIgnoreCase("") && (repeatType.equalsIgnoreCase("Hourly") || repeatType.equalsIgnoreCase("Minute"))) {
            repeatType = "Days";
        }
        SetRepeatSpinner(repeatType);
        SetEndDate(endDate);
        // For Weekdays, repeatValue is a comma list of day numbers such as "2,4,6", and each
        // number checks one button.
        if (repeatType.equalsIgnoreCase("Weekdays")) {
            ArrayList<String> weekdays = ICommon.CommaSeparatedList(repeatValue);
            for (int i = 0; i < weekdays.size(); i++) {
                SelectWeekdaysBtn(weekdays.get(i));
            }
        } else if (repeatType.equalsIgnoreCase("MonthlyWeekday")) {
            ShowMonthlyWeekdayControls();
            SelectWeekdaysBtn(repeatValue);
        } else {
            // A saved day restriction for Minute or Hourly lives in extraValue; it selects
            // repeat-on position 1 and checks those days.
            if (repeatType.equalsIgnoreCase("Hourly") || repeatType.equalsIgnoreCase("Minute")) {
                if (extraValue != null && !extraValue.equalsIgnoreCase("")) {
                    repeatOnSpinner.setSelection(1);
                    ArrayList<String> weekdays = ICommon.CommaSeparatedList(extraValue);
                    for (int i = 0; i < weekdays.size(); i++) {
                        SelectWeekdaysBtn(weekdays.get(i));
                    }
                }
            }
            // Interval kinds show the saved count and its unit label. Moving the cursor to the end
            // lets typing extend the number.
            repeatValueEditText.setText(repeatValue);
            repeatLabelText.setText(ICommon.CheckRepeatLable(activity, repeatType, repeatValue));
            repeatValueEditText.setSelection(repeatValueEditText.getText().length());
        }
        // Each choice first hides the repeat-on row, then shows only the rows that kind uses and
        // updates repeatType and extraValue. Weekdays skips the interval row and the unit label
        // altogether.
        repeatOptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                repeatOption = SelectedRepeatOptionLabel(position);
                repeatOnLayout.setVisibility(View.GONE);
                if (repeatOption.equalsIgnoreCase("REPEAT WEEKDAYS")) {
                    repeatType = "Weekdays";
                    weekDaysLayout.setVisibility(View.VISIBLE);
                    repeatOnWeekLayout.setVisibility(View.GONE);
                    // "0" is the extraValue that Weekdays rules carry; Done sets it again before
                    // sending.
                    extraValue = "0";
                    addRepeatLayout.setVisibility(View.GONE);
                    doNotDisturbLayout.setVisibility(View.GONE);
                } else {
                    addRepeatLayout.setVisibility(View.VISIBLE);
                    weekDaysLayout.setVisibility(View.GONE);
                    repeatOnLayout.setVisibility(View.GONE);
                    repeatOnWeekLayout.setVisibility(View.GONE);
                    // Leaving MonthlyWeekday drops its week ordinal, unless a multi-time task is
                    // refused Minute or Hourly below and stays on MonthlyWeekday.
                    boolean refusedForMultiTime = multiTime != null && !multiTime.equalsIgnoreCase("")
                            && (repeatOption.equalsIgnoreCase("REPEAT MINUTE")
                            || repeatOption.equalsIgnoreCase("REPEAT HOURLY"));
                    if (repeatType.equalsIgnoreCase("MonthlyWeekday")
                            && !repeatOption.equalsIgnoreCase("REPEAT MONTHLY ON WEEKDAY")
                            && !refusedForMultiTime) {
                        extraValue = "";
                    }
                    // A refused Minute choice moves the spinner back to the current repeatType and
                    // returns before repeatType or the layout change, so the earlier rule stays in
                    // effect.
                    if (repeatOption.equalsIgnoreCase("REPEAT MINUTE")) {
                        if (multiTime != null && !multiTime.equalsIgnoreCase("")) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.noSupport),
                                    Toast.LENGTH_LONG).show();
                            SetRepeatSpinner(repeatType);
                            return;
                        }
                        repeatType = "Minute";
                        // Reapplies a saved day list when switching into Minute, so a restriction
                        // set earlier isn't lost.
                        if (extraValue != null && !extraValue.equalsIgnoreCase("")) {
                            repeatOnSpinner.setSelection(1);
                            ArrayList<String> weekdays = ICommon.CommaSeparatedList(extraValue);
                            for (int i = 0; i < weekdays.size(); i++) {
                                SelectWeekdaysBtn(weekdays.get(i));
                            }
                        }
                        // The day row is shown only when repeat-on is at position 1, the "specific
                        // days" state that the repeat-on listener also uses.
                        if (repeatOnSpinner.getSelectedItemPosition() == 1) {
                            weekDaysLayout.setVisibility(View.VISIBLE);
                        }
                        repeatOnLayout.setVisibility(View.VISIBLE);
                        doNotDisturbLayout.setVisibility(View.VISIBLE);
                    }
                    // Same refusal and day handling as Minute. Here repeatType changes only after
                    // the days are restored, which gives the same result.
                    if (repeatOption.equalsIgnoreCase("REPEAT HOURLY")) {
                        if (multiTime != null && !multiTime.equalsIgnoreCase("")) {
                            SetRepeatSpinner(repeatType);
                            Toast.makeText(activity, activity.getResources().getString(R.string.noSupport),
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (extraValue != null && !extraValue.equalsIgnoreCase("")) {
                            repeatOnSpinner.setSelection(1);
                            ArrayList<String> weekdays = ICommon.CommaSeparatedList(extraValue);
                            for (int i = 0; i < weekdays.size(); i++) {
                                SelectWeekdaysBtn(weekdays.get(i));
                            }
                        }
                        if (repeatOnSpinner.getSelectedItemPosition() == 1) {
                            weekDaysLayout.setVisibility(View.VISIBLE);
                        }
                        repeatType = "Hourly";
                        repeatOnLayout.setVisibility(View.VISIBLE);
                        doNotDisturbLayout.setVisibility(View.VISIBLE);
                    }
                    if (repeatOption.equalsIgnoreCase("REPEAT DAILY")) {
                        repeatType = "Days";
                        doNotDisturbLayout.setVisibility(View.GONE);
                    }
                    if (repeatOption.equalsIgnoreCase("REPEAT WEEKLY")) {
                        repeatType = "Weekly";
                        doNotDisturbLayout.setVisibility(View.GONE);
                    }
                    if (repeatOption.equalsIgnoreCase("REPEAT MONTHLY")) {
                        repeatType = "Monthly";
                        doNotDisturbLayout.setVisibility(View.GONE);
                    }
                    // ShowMonthlyWeekdayControls sets repeatType itself and hides the interval row
                    // that was shown above for every non-Weekdays option.
                    if (repeatOption.equalsIgnoreCase("REPEAT MONTHLY ON WEEKDAY")) {
                        ShowMonthlyWeekdayControls();
                    }
                    if (repeatOption.equalsIgnoreCase("REPEAT YEARLY")) {
                        repeatType = "Yearly";
                        doNotDisturbLayout.setVisibility(View.GONE);
                    }
                    // Refreshes the unit label for the new kind with the count already in the
                    // field.
                    AddRepeatLabel();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        repeatValueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Relabels after every edit, so typing "2" after "1" turns hour into hours.
                AddRepeatLabel();
            }
        });
        // Stored 24-hour values are converted only for display; doNotDisturbFrom and
        // doNotDisturbTo keep their 24-hour text.
        if (timeFormat.equalsIgnoreCase("12hr")) {
            fromTimeEditText.setText(ICommon.Time12hrConversion(doNotDisturbFrom));
            toTimeEditText.setText(ICommon.Time12hrConversion(doNotDisturbTo));
        } else {
            fromTimeEditText.setText(doNotDisturbFrom);
            toTimeEditText.setText(doNotDisturbTo);
        }
        // A null or any non-"ON" status starts with the switch off and the time row hidden.
        if (doNotDisturbStatus != null && doNotDisturbStatus.equalsIgnoreCase("ON")) {
            doNotDisturbSwitch.setChecked(true);
            doNotDisturbTimeLayout.setVisibility(View.VISIBLE);
        } else {
            doNotDisturbSwitch.setChecked(false);
            doNotDisturbTimeLayout.setVisibility(View.GONE);
        }
        // The DoNotDisturb_IsEnable preference is written as soon as the switch moves, even if the
        // dialog is later cancelled. Done reads the switch itself, not doNotDisturbStatus.
        doNotDisturbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("DoNotDisturb_IsEnable", isChecked);
                editor.apply();
                if (isChecked) {
                    doNotDisturbTimeLayout.setVisibility(View.VISIBLE);
                    doNotDisturbStatus = "ON";
                } else {
                    doNotDisturbTimeLayout.setVisibility(View.GONE);
                    doNotDisturbStatus = "OFF";
                }
            }
        });
    }

    // button click listener
    @Override
    public void onClick(View v) {
        // Cancel and a successful Done in the Weekdays or interval branches reach the dismiss call
        // after the switch. Validation failures, the MonthlyWeekday branch and the end-date picker
        // return early instead.
        switch (v.getId()) {
            case R.id.uCancelBtn:
                // A null result tells the listener nothing changed; the break then falls through
                // to dismiss.
                resultListener.reportDialogData(null);
                break;
            case R.id.uDoneBtn:
                Bundle dialogdata = new Bundle();
                // This branch tests repeatOption rather than repeatType, so it follows the
                // spinner's current label.
                if (repeatOption.equalsIgnoreCase("REPEAT WEEKDAYS")) {
                    extraValue = "0";
                    // With Monday and Wednesday checked, the stored value is "2,4" and the message
                    // lists their day names joined by commas.
                    ArrayList<Integer> selectedlist = SelectedWeekDayList();
                    if (selectedlist.size() > 0) {
                        String storagevalue = "";
                        String labelvalue = "";
                        for (int i = 0; i < selectedlist.size(); i++) {
                            String value = "" + selectedlist.get(i);
                            if (i == 0) {
                                storagevalue = value;
                                labelvalue = ICommon.CheckWeekDaysName(activity,
                                        selectedlist.get(i));
                            } else {
                                storagevalue = storagevalue + "," + value;
                                labelvalue = labelvalue + ","
                                        + ICommon.CheckWeekDaysName(activity, selectedlist.get(i));
                            }
                        }
                        dialogdata.putString(BundleKeys.CUSTOM_VALUE, storagevalue);
                        dialogdata.putString("DISPLAY_MSG", "Repeat every " + labelvalue);
                        // Weekday repeats never carry a do-not-disturb window.
                        dialogdata.putString("DoNotDisturb_Status", "OFF");
                        dialogdata.putString(BundleKeys.CUSTOM_REPEAT_TYPE, repeatType);
                        dialogdata.putString(BundleKeys.CUSTOM_EXTRA_VALUE, extraValue);
                        // Spinner position 0 means "Never" and sends an empty end date. Any other
                        // position requires a shown date, otherwise Done shows a toast and stays
                        // open.
                        if (endDateSpinner.getSelectedItemPosition() == 0) {
                            dialogdata.putString(BundleKeys.CUSTOM_END_DATE, "");
                            endDateTextView.setText("");
                        } else {
                            if (endDateTextView.getText().toString().equalsIgnoreCase("")) {
                                Toast.makeText(activity, R.string.auto_please_select_the_end_date,
                                        Toast.LENGTH_LONG).show();
                                return;
                            }
                            dialogdata.putString(BundleKeys.CUSTOM_END_DATE, endDateStorage);
                        }
                        resultListener.reportDialogData(dialogdata);
                    } else {
                        Toast.makeText(activity, R.string.auto_please_fill_required_fields,
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                } else if (repeatType.equalsIgnoreCase("MonthlyWeekday")) {
                    // Exactly one day must be checked; none or two or more show a toast and keep
                    // the dialog open.
                    ArrayList<Integer> selectedlist = SelectedWeekDayList();
                    if (selectedlist.size() != 1) {
                        Toast.makeText(activity, R.string.selectOneWeekday,
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    String weekdayValue = String.valueOf(selectedlist.get(0));
                    // The ordinal is read from the week spinner at Done time, so position 6 sends
                    // "LAST" and position 0 sends "1".
                    String selectedOrdinal = MonthlyWeekOrdinalFromSpinnerPosition(
                            repeatOnWeekSpinner.getSelectedItemPosition());
                    dialogdata.putString(BundleKeys.CUSTOM_VALUE, weekdayValue);
                    dialogdata.putString(BundleKeys.CUSTOM_REPEAT_TYPE, repeatType);
                    dialogdata.putString(BundleKeys.CUSTOM_EXTRA_VALUE, selectedOrdinal);
                    dialogdata.putString("DoNotDisturb_Status", "OFF");
                    if (endDateSpinner.getSelectedItemPosition() == 0) {
                        endDateTextView.setText("");
                        dialogdata.putString(BundleKeys.CUSTOM_END_DATE, "");
                    } else {
                        if (endDateTextView.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(activity, R.string.auto_please_select_the_end_date,
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                        dialogdata.putString(BundleKeys.CUSTOM_END_DATE, endDateStorage);
                    }
                    // Builds a message such as "Repeat every month on last " followed by the day's
                    // short name from ICommon.
                    dialogdata.putString("DISPLAY_MSG",
                            "Repeat every month on " + MonthlyWeekOrdinalLabel(selectedOrdinal) + " "
                                    + ICommon.CheckWeekDaysShortName(activity, selectedlist.get(0)));
                    resultListener.reportDialogData(dialogdata);
                    // This branch closes the dialog itself and returns, instead of breaking to the
                    // shared dismiss.
                    dismiss();
                    return;
                } else {
                    // Only the exact texts "", "0" and "00" are rejected; any other text is sent
                    // as the count as typed.
                    String valuetext = repeatValueEditText.getText().toString();
                    if (!valuetext.equalsIgnoreCase("") && !valuetext.equalsIgnoreCase("0")
                            && !valuetext.equalsIgnoreCase("00")) {
                        dialogdata.putString(BundleKeys.CUSTOM_VALUE,
                                repeatValueEditText.getText().toString());
                        dialogdata.putString(BundleKeys.CUSTOM_REPEAT_TYPE, repeatType);
                        dialogdata.putString(BundleKeys.CUSTOM_EXTRA_VALUE, "");

                        // A window is sent only for Hourly or Minute with the switch on. Equal
                        // times such as "22:00" and "22:00" are rejected with a toast.
                        if ((repeatType.equalsIgnoreCase("Hourly")
                                || repeatType.equalsIgnoreCase("Minute"))
                                && doNotDisturbSwitch.isChecked()) {
                            if (doNotDisturbFrom.equalsIgnoreCase(doNotDisturbTo)) {
                                Toast.makeText(activity, activity.getResources().getString(R.string.DNDSameTimeAlertMsg),
                                        Toast.LENGTH_LONG).show();
                                return;
                            }
                            dialogdata.putString("DoNotDisturb_Status", "ON");
                            dialogdata.putString("DoNotDisturb_From", doNotDisturbFrom);
                            dialogdata.putString("DoNotDisturb_To", doNotDisturbTo);
                        } else {
                            dialogdata.putString("DoNotDisturb_Status", "OFF");
                        }
                        // Same end-date rule as the other branches: position 0 sends an empty
                        // date, otherwise a shown date is required.
                        if (endDateSpinner.getSelectedItemPosition() == 0) {
                            endDateTextView.setText("");
                            dialogdata.putString(BundleKeys.CUSTOM_END_DATE, "");
                        } else {
                            if (endDateTextView.getText().toString().equalsIgnoreCase("")) {
                                Toast.makeText(activity, R.string.auto_please_select_the_end_date,
                                        Toast.LENGTH_LONG).show();
                                return;
                            }
                            dialogdata.putString(BundleKeys.CUSTOM_END_DATE, endDateStorage);
                        }

                        // For Hourly or Minute, any checked days replace the empty extra value with
                        // their comma list and add " on " and the day names to the message.
                        String labelvalue = "Repeat every " + valuetext + " " + repeatLabelText.getText();
                        ArrayList<Integer> selectedlist = SelectedWeekDayList();
                        if (selectedlist.size() > 0 && (repeatType.equalsIgnoreCase("Hourly")
                                || repeatType.equalsIgnoreCase("Minute"))) {
                            // With a count of 2, the label hours, and Monday and Thursday checked,
                            // the extra value becomes "2,5" and the message reads "Repeat every 2
                            // hours on" followed by the two day names.
                            String storagevalue = "";
                            for (int i = 0; i < selectedlist.size(); i++) {
                                String value = "" + selectedlist.get(i);
                                if (i == 0) {
                                    storagevalue = value;
                                    labelvalue = labelvalue + " on " + ICommon
                                            .CheckWeekDaysName(activity, selectedlist.get(i));
                                } else {
                                    storagevalue = storagevalue + "," + value;
                                    labelvalue = labelvalue + "," + ICommon
                                            .CheckWeekDaysName(activity, selectedlist.get(i));
                                }
                            }
                            dialogdata.putString(BundleKeys.CUSTOM_EXTRA_VALUE, storagevalue);
                        }
                        dialogdata.putString("DISPLAY_MSG", labelvalue);
                        resultListener.reportDialogData(dialogdata);
                    } else {
                        Toast.makeText(activity, R.string.auto_please_fill_required_fields,
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                break;
            // The DatePickerTheme preference chooses the picker. "SIMPLE" opens the platform
            // DatePickerDialog, with a Holo-themed context on devices the ICommon check flags. Any
            // other value, "ADVANCE" by default, sends request 12 with YEAR, MONTH (zero-based)
            // and DAY to the host.
            case R.id.uSelectEndDateTextView:
                /*----- Hide keyboard -----*/
                ICommon.hideKeyboard(activity, endDateTextView);
                String theme = preferences.getString("DatePickerTheme", "ADVANCE");
                if (theme.equalsIgnoreCase("SIMPLE")) {
                    DatePickerDialog picker;
                    if (ICommon.isBrokenSamsungDevice()) {
                        picker = new DatePickerDialog(
                                new ContextThemeWrapper(activity,
                                        R.style.DateTimePickerHoloTheme),
                                dateListener, mYear, mMonth, mDay);

                    } else {
                        picker = new DatePickerDialog(activity, dateListener, mYear, mMonth,
                                mDay);

                    }
                    picker.show();
                } else {
                    Bundle data = new Bundle();
                    data.putInt("YEAR", mYear);
                    data.putInt("MONTH", mMonth);
                    data.putInt("DAY", mDay);
                    interfaceHandler.FragmentListener(12, data);
                }
                // Returns so that opening the date picker doesn't close this dialog.
                return;
            default:
                return;
        }
        dismiss();
    }

    /**
     * Rejects dates before today, leaving the field and storage untouched. Otherwise it keeps the
     * zero-based month, stores the date unpadded as year, month + 1 and day, and shows it in the
     * current date format. Month index 0 and day 5 give the tail "-1-5".
     */
    public void updateDate(int day, int month, int year) {
        if (!EndDateValidation(day, month, year)) {
            return;
        }
        mDay = day;
        mMonth = month;
        mYear = year;
        String tempEndDate;
        // The format is re-read from preferences under the same key onCreate uses.
        String dateFormat = preferences.getString("selected_dateformat", "MMM dd, yyyy");
        tempEndDate = year + "-" + (month + 1) + "-" + day;
        endDateTextView.setText(ICommon.parseDate(tempEndDate, "yyyy-MM-dd", dateFormat));
        endDateStorage = tempEndDate;
    }

    /**
     * Acts only on ACTION_UP, seeding mHours and mMin from the stored 24-hour text, so "20:00"
     * gives 20 and 0. It then records the target for both picker paths. Returning false lets the
     * EditText handle the touch itself as well.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            TimePickerDialog.OnTimeSetListener listener;
            String target;
            switch (v.getId()) {
                case R.id.uSelectFromTimeTextView:
                    ICommon.hideKeyboard(activity, fromTimeEditText);
                    // The stored text must contain a colon with numbers on both sides, otherwise
                    // substring or parseInt throws.
                    mHours = Integer.parseInt(doNotDisturbFrom.substring(0, doNotDisturbFrom.indexOf(":")));
                    mMin = Integer.parseInt(doNotDisturbFrom.substring((doNotDisturbFrom.indexOf(":") + 1)));
                    timePickerTarget = 2;
                    target = "DND_FROM";
                    listener = SelectFromTimeListener;
                    break;
                case R.id.uSelectToTimeTextView:
                    ICommon.hideKeyboard(activity, toTimeEditText);
                    mHours = Integer.parseInt(doNotDisturbTo.substring(0, doNotDisturbTo.indexOf(":")));
                    mMin = Integer.parseInt(doNotDisturbTo.substring((doNotDisturbTo.indexOf(":") + 1)));
                    timePickerTarget = 1;
                    target = "DND_TO";
                    listener = SelectToTimeListener;
                    break;
                default:
                    return false;
            }
            CallTimepickerDialog(listener, target);
        }
        return false;
    }
}
