/*
 * Turns a choice in the reschedule time picker into the dialog's target time and next step. Option
 * 0 means now. Other options are shifted by one when skipFirst is set, then mapped to an hour
 * later or to a time on the next day, with the keep-existing-times flag set to match.
 */
package app.alarm.dialogs;

import android.content.DialogInterface;

import com.LorneTia.Fragments.OverdueRescheduleDialog;

import java.util.Calendar;

public final class ReschedulePickerClickListener implements DialogInterface.OnClickListener {
    public final OverdueRescheduleDialog dialog;
    public final boolean skipFirst;

    public ReschedulePickerClickListener(OverdueRescheduleDialog dialog, boolean skipFirst) {
        this.dialog = dialog;
        this.skipFirst = skipFirst;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int option) {
        OverdueRescheduleDialog dialog = this.dialog;
        // Option 0 is always now and step 5, whatever skipFirst is.
        if (option == 0) {
            dialog.target = System.currentTimeMillis();
            dialog.navigateToStep(dialog.rows, 5);
            return;
        }
        // With skipFirst, option 1 maps to offset 0. Without it, option 1 maps to offset 1.
        int offset = skipFirst ? option - 1 : option;
        // Only offset 1 keeps the reminders' existing times of day.
        dialog.keepExistingTimes = offset == 1;
        Calendar calendar = Calendar.getInstance();
        // Calendar field 11 is HOUR_OF_DAY and field 5 is DAY_OF_MONTH. Offset 0 adds one hour;
        // every other offset, including values of 3 and above, adds one day.
        if (offset == 0) {
            calendar.add(11, 1);
        } else {
            calendar.add(5, 1);
        }
        // Seconds and milliseconds are zeroed so that the target falls on a whole minute.
        calendar.set(13, 0);
        calendar.set(14, 0);
        dialog.target = calendar.getTimeInMillis();
        // For example, skipFirst false and option 2 gives offset 2: tomorrow, times not kept, step
        // 2. Every other offset goes to step 4.
        int step = offset == 2 ? 2 : 4;
        dialog.navigateToStep(dialog.rows, step);
    }
}
