// Stand-in: the date/time picker result callback as the screens implement it (year, month, day) and
// (hour, minute); adapts the served datetimepicker library's OnDateSetListener/OnTimeSetListener to it.
package pickers;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

public interface PickerListener extends DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    void onDateSet(int year, int month, int day);

    void onTimeSet(int hour, int minute);

    @Override
    default void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        onDateSet(year, month, day);
    }

    @Override
    default void onTimeSet(RadialPickerLayout view, int hour, int minute) {
        onTimeSet(hour, minute);
    }
}
