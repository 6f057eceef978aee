/*
 * Applies the picked hour and minute to the dialog's pending reschedule time, keeping its date,
 * then advances the dialog to step 4.
 */
package app.alarm.dialogs;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.LorneTia.Fragments.OverdueRescheduleDialog;

import java.util.Calendar;

/**
 * Overdue-reschedule dialog: time-picker selection step.
 */
public final class OverdueTimeListener implements TimePickerDialog.OnTimeSetListener {public OverdueTimeListener(OverdueRescheduleDialog dialog) {
        this.dialog = dialog;
    }

    public final OverdueRescheduleDialog dialog;

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        OverdueRescheduleDialog dialog = this.dialog;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dialog.target);
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        // Zeroing the seconds and milliseconds puts the result exactly on the minute. For example,
        // a target of 09:15:42.300 set to 18:30 becomes 18:30:00.000 on the same day.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        dialog.target = cal.getTimeInMillis();
        dialog.navigateToStep(dialog.rows, 4);
    }
}
