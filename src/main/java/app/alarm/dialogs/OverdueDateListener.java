/*
 * Merges the date picked in a date picker into the dialog's pending reschedule time, then moves
 * the dialog on to step 3.
 */
package app.alarm.dialogs;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.LorneTia.Fragments.OverdueRescheduleDialog;

import java.util.Calendar;

/**
 * Overdue-reschedule dialog: date-picker selection step.
 */
public final class OverdueDateListener implements DatePickerDialog.OnDateSetListener {public final OverdueRescheduleDialog dialog;

    public OverdueDateListener(OverdueRescheduleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        OverdueRescheduleDialog dialog = this.dialog;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dialog.target);
        // Only the year, month and day change, so the hour and minute already in target are kept.
        // The month is zero-based, as the picker supplies it.
        c.set(year, month, dayOfMonth);
        dialog.target = c.getTimeInMillis();

        dialog.navigateToStep(dialog.rows, 3);
    }
}
