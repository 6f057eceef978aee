/*
 * Copies a date picked in a platform DatePickerDialog into one of four owners, chosen by kind.
 * Each branch stores year, month and day in the owner's fields. It then calls the owner's own
 * method, which takes the values in day, month, year order.
 */
package app.reminder.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.LorneTia.Birthday.AddNewEventFragment;
import com.LorneTia.main.ReminderEditorDialog;
import com.LorneTia.main.RepeatDialog;

/**
 * Date-set listener shared by several screens; {@code kind} selects the owner.
 * Stores the picked date on the owner and passes it on.
 */
public final class DateSetDispatcher implements DatePickerDialog.OnDateSetListener {

    /**
     * 0, 1 and 2 select specific owners. Any other value casts target to ReminderEditorDialog.
     */
    public final int kind;
    public final Object target;

    public DateSetDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        switch (kind) {
            case 0: {
                AddReminderDialog fragment = (AddReminderDialog) target;
                fragment.mYear = year;
                fragment.mMonth = month;
                fragment.mDay = day;
                // The two reminder dialogs also receive the tag SELECTED_DATE as a fourth
                // argument; the other owners get only the three date values.
                fragment.setDate(day, month, year, "SELECTED_DATE");
                break;
            }
            case 1: {
                AddNewEventFragment fragment = (AddNewEventFragment) target;
                fragment.selectedYear = year;
                fragment.selectedMonth = month;
                fragment.selectedDay = day;
                fragment.setDate(day, month, year);
                break;
            }
            case 2: {
                RepeatDialog dialog = (RepeatDialog) target;
                dialog.selectedYear = year;
                dialog.selectedMonth = month;
                dialog.selectedDay = day;
                dialog.setEndDateValue(day, month, year);
                break;
            }
            default: {
                ReminderEditorDialog dialog = (ReminderEditorDialog) target;
                dialog.pickerYear = year;
                dialog.pickerMonth = month;
                dialog.pickerDay = day;
                dialog.applyDate(day, month, year, "SELECTED_DATE");
                break;
            }
        }
    }
}
