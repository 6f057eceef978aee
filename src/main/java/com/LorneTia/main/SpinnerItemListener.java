/*
 * Routes spinner selections into RepeatDialog state by kind. Kind 0 sets the end-of-repeat label
 * and end date, kind 1 clears or shows the custom weekday choice, kind 2 maps a week-of-month
 * position to extraValue, and kind 3 maps a repeat type position to a label and type and toggles
 * the related layouts. Any other kind treats owner as a y0_2. Kinds 1 and 3 share repeatLabel and
 * extraValue: kind 3 writes the label that kind 1 checks.
 */
package com.LorneTia.main;

import android.os.BaseBundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;

import java.util.ArrayList;

import prefs.PreferenceUtil;
import o.o0_2;
import o.y0_2;

/**
 * Item-selection listener for the spinners of the RepeatDialog (end of repeat, custom
 * weekdays, week of month, repeat type). The last variant shows the list selection of
 * a list popup again.
 */
public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public SpinnerItemListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int p, long l) {
        switch (kind) {
            case 0: {
                // Positions 0 and 1 replace the item text with fixed labels, so the "Never" check
                // below does not depend on the displayed text. Other positions keep the item's own
                // text.
                String strItem = parent.getItemAtPosition(p).toString();
                RepeatDialog owner = (RepeatDialog) this.owner;
                owner.endLabel = strItem;
                if (p == 0) owner.endLabel = "Never";
                else if (p == 1) owner.endLabel = "Until a date";
                // A non-Never choice keeps an existing endDate; only an empty endDate is replaced
                // by today's date.
                if (owner.endLabel.equalsIgnoreCase("Never")) {
                    owner.endDate = "";
                    owner.endDateText.setText("");
                    owner.endDateText.setVisibility(View.GONE);
                } else if (owner.endDate.equalsIgnoreCase("")) {
                    BaseBundle bundle = ReminderUtil.getCurrentDateTimeBundle();
                    owner.selectedDay = bundle.getInt("CurrentDay");
                    owner.selectedMonth = bundle.getInt("CurrentMonth");
                    owner.selectedYear = bundle.getInt("CurrentYear");
                    // The bundle's month is treated as zero-based, hence the +1; for example,
                    // selectedMonth 2 is written as month 03 in the yyyy-MM-dd string.
                    owner.pendingValue = AppUtils.formatDate(owner.selectedYear,
                            owner.selectedMonth + 1, owner.selectedDay, "yyyy-MM-dd");
                    owner.setEndDate(owner.pendingValue);
                }
                return;
            }

            case 1: {
                RepeatDialog owner = (RepeatDialog) this.owner;
                // Ignored while the label is REPEAT WEEKDAYS, whose custom layout and extraValue
                // "0" are already set by kind 3.
                if (!owner.repeatLabel.equalsIgnoreCase("REPEAT WEEKDAYS")) {
                    switch (p) {
                        // Position 0 unchecks all seven day buttons and their stored flags and
                        // clears extraValue. Position 1 only shows the layout, so earlier choices
                        // stay as they were.
                        case 0:
                            owner.weekdayState.putBoolean("chked_SUN", false);
                            owner.weekdayState.putBoolean("chked_MON", false);
                            owner.weekdayState.putBoolean("chked_TUE", false);
                            owner.weekdayState.putBoolean("chked_WED", false);
                            owner.weekdayState.putBoolean("chked_THU", false);
                            owner.weekdayState.putBoolean("chked_FRI", false);
                            owner.weekdayState.putBoolean("chked_SAT", false);
                            owner.sundayButton.setChecked(false);
                            owner.mondayButton.setChecked(false);
                            owner.tuesdayButton.setChecked(false);
                            owner.wednesdayButton.setChecked(false);
                            owner.thursdayButton.setChecked(false);
                            owner.fridayButton.setChecked(false);
                            owner.saturdayButton.setChecked(false);
                            owner.extraValue = "";
                            owner.customRepeatLayout.setVisibility(View.GONE);
                            break;
                        case 1:
                            owner.customRepeatLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                return;
            }

            case 2: {
                RepeatDialog owner = (RepeatDialog) this.owner;
                if (owner.repeatType != null && owner.repeatType.equalsIgnoreCase("MonthlyWeekday")) {
                    // For example, positions 0 and 1 give "1", positions 2 to 5 give their own
                    // number and 6 gives "LAST". Selections are ignored unless repeatType is
                    // MonthlyWeekday.
                    owner.extraValue = p == 6 ? "LAST" : (p > 1 ? String.valueOf(p) : "1");
                }
                return;
            }

            case 3: {
                RepeatDialog owner = (RepeatDialog) this.owner;
                String strItem = "";
                // Positions beyond 7 leave strItem empty. That takes the non-weekday branch
                // without changing repeatType.
                switch (p) {
                    case 0: strItem = "REPEAT MINUTE"; break;
                    case 1: strItem = "REPEAT HOURLY"; break;
                    case 2: strItem = "REPEAT DAILY"; break;
                    case 3: strItem = "REPEAT WEEKLY"; break;
                    case 4: strItem = "REPEAT WEEKDAYS"; break;
                    case 5: strItem = "REPEAT MONTHLY"; break;
                    case 6: strItem = "REPEAT MONTHLY ON WEEKDAY"; break;
                    case 7: strItem = "REPEAT YEARLY"; break;
                }
                owner.repeatLabel = strItem;
                // Hidden first for every choice; only the minute and hourly branches show it
                // again.
                owner.weekdaysLayout.setVisibility(View.GONE);
                if (owner.repeatLabel.equalsIgnoreCase("REPEAT WEEKDAYS")) {
                    owner.repeatType = "Weekdays";
                    owner.customRepeatLayout.setVisibility(View.VISIBLE);
                    owner.monthlyWeekLayout.setVisibility(View.GONE);
                    // The weekdays type starts with extraValue "0" and hides the number row and
                    // the do-not-disturb row.
                    owner.extraValue = "0";
                    owner.numberRepeatLayout.setVisibility(View.GONE);
                    owner.dndRow.setVisibility(View.GONE);
                } else {
                    owner.numberRepeatLayout.setVisibility(View.VISIBLE);
                    owner.customRepeatLayout.setVisibility(View.GONE);
                    owner.weekdaysLayout.setVisibility(View.GONE);
                    owner.monthlyWeekLayout.setVisibility(View.GONE);
                    if (owner.repeatLabel.equalsIgnoreCase("REPEAT MINUTE")) {
                        // Minute repeats are refused when multiTime is set. The toast is shown,
                        // selectRepeatType gets the unchanged repeatType, and the early return
                        // skips updateRepeatLabel.
                        if (owner.multiTime != null && !owner.multiTime.equalsIgnoreCase("")) {
                            PreferenceUtil.showToast(owner.context, R.string.custom_repeat_not_applicable,
                                    owner.context, Toast.LENGTH_LONG);
                            owner.selectRepeatType(owner.repeatType);
                            return;
                        } else {
                            owner.repeatType = "Minute";
                            // A non-empty extraValue selects the custom value option and rechecks
                            // each listed weekday through checkWeekday.
                            if (owner.extraValue != null && !owner.extraValue.equalsIgnoreCase("")) {
                                owner.customValueSpinner.setSelection(1);
                                ArrayList<String> list = ReminderUtil.splitToList(owner.extraValue);
                                for (int i = 0; i < list.size(); i++) {
                                    owner.checkWeekday(list.get(i));
                                }
                            }
                            // The custom layout appears only when the custom value spinner is at
                            // position 1, whether that was set just now or earlier.
                            if (owner.customValueSpinner.getSelectedItemPosition() == 1) {
                                owner.customRepeatLayout.setVisibility(View.VISIBLE);
                            }
                            owner.weekdaysLayout.setVisibility(View.VISIBLE);
                            owner.dndRow.setVisibility(View.VISIBLE);
                        }
                    }
                    // Follows the same rules as the minute branch, except that repeatType becomes
                    // Hourly only after the weekday restore.
                    if (owner.repeatLabel.equalsIgnoreCase("REPEAT HOURLY")) {
                        if (owner.multiTime != null && !owner.multiTime.equalsIgnoreCase("")) {
                            owner.selectRepeatType(owner.repeatType);
                            PreferenceUtil.showToast(owner.context, R.string.custom_repeat_not_applicable,
                                    owner.context, Toast.LENGTH_LONG);
                            return;
                        } else {
                            if (owner.extraValue != null && !owner.extraValue.equalsIgnoreCase("")) {
                                owner.customValueSpinner.setSelection(1);
                                ArrayList<String> list = ReminderUtil.splitToList(owner.extraValue);
                                for (int i = 0; i < list.size(); i++) {
                                    owner.checkWeekday(list.get(i));
                                }
                            }
                            if (owner.customValueSpinner.getSelectedItemPosition() == 1) {
                                owner.customRepeatLayout.setVisibility(View.VISIBLE);
                            }
                            owner.repeatType = "Hourly";
                            owner.weekdaysLayout.setVisibility(View.VISIBLE);
                            owner.dndRow.setVisibility(View.VISIBLE);
                        }
                    }
                    if (owner.repeatLabel.equalsIgnoreCase("REPEAT DAILY")) {
                        owner.repeatType = "Days";
                        owner.dndRow.setVisibility(View.GONE);
                    }
                    if (owner.repeatLabel.equalsIgnoreCase("REPEAT WEEKLY")) {
                        owner.repeatType = "Weekly";
                        owner.dndRow.setVisibility(View.GONE);
                    }
                    if (owner.repeatLabel.equalsIgnoreCase("REPEAT MONTHLY")) {
                        owner.repeatType = "Monthly";
                        owner.dndRow.setVisibility(View.GONE);
                    }
                    // repeatType and dndRow are not changed in this branch.
                    if (owner.repeatLabel.equalsIgnoreCase("REPEAT MONTHLY ON WEEKDAY")) {
                        owner.showMonthlyWeekdayLayout();
                    }
                    if (owner.repeatLabel.equalsIgnoreCase("REPEAT YEARLY")) {
                        owner.repeatType = "Yearly";
                        owner.dndRow.setVisibility(View.GONE);
                    }
                    // Runs for every non-weekday label after repeatType is set, unless a
                    // multi-time refusal has already returned.
                    owner.updateRepeatLabel();
                }
                return;
            }

            default:
                // A position of -1 is AdapterView's invalid position, so the popup is left alone.
                if (p != -1) {
                    o0_2 popup = ((y0_2) owner).c;
                    if (popup != null) popup.setListSelectionHidden(false);
                }
                return;
        }
    }

    /**
     * Clearing the selection changes nothing for any kind.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
