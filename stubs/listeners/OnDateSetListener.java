// Stand-in: the date picker's OnDateSetListener as the code implements it (year, month, day);
// adapts the served library's com.fourmob DatePickerDialog.OnDateSetListener to it.
package listeners;

import com.fourmob.datetimepicker.date.DatePickerDialog;

public interface OnDateSetListener extends DatePickerDialog.OnDateSetListener {
    void onDateSet(int year, int monthOfYear, int dayOfMonth);

    @Override
    default void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        onDateSet(year, monthOfYear, dayOfMonth);
    }
}
