package app.reminder.ui2;

import android.view.View;
import android.widget.LinearLayout;

import com.LorneTia.Util.WeekButton;

/**
 * Click on the eighth week button of the day-picker dialog: the seven day buttons are cleared,
 * the eighth becomes the only checked one and the days layout is shown. Kind 0 is used by
 * AddReminderDialog and kind 1 by ReminderEditorDialog; both behave the same.
 */
public final class WeekdayListener implements View.OnClickListener {
    public final int kind;
    public final WeekButton day1, day2, day3, day4, day5, day6, day7;
    public final WeekButton option;
    public final LinearLayout layout;

    public WeekdayListener(WeekButton day1, WeekButton day2, WeekButton day3, WeekButton day4,
                           WeekButton day5, WeekButton day6, WeekButton day7, WeekButton option,
                           LinearLayout layout, int kind) {
        this.day1 = day1;
        this.day2 = day2;
        this.day3 = day3;
        this.day4 = day4;
        this.day5 = day5;
        this.day6 = day6;
        this.day7 = day7;
        this.option = option;
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        day1.setChecked(false);
        day2.setChecked(false);
        day3.setChecked(false);
        day4.setChecked(false);
        day5.setChecked(false);
        day6.setChecked(false);
        day7.setChecked(false);
        option.setChecked(true);
        layout.setVisibility(View.VISIBLE);
    }
}
