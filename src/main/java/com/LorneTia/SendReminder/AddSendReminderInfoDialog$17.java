/*
 * Listens for time changes on a picker and, on the first change only, switches the reporting
 * picker to 24-hour display and copies the reported hour and minute onto the stored picker.
 */
package com.LorneTia.SendReminder;

import android.widget.TimePicker;

class AddSendReminderInfoDialog$17 implements TimePicker.OnTimeChangedListener {

    public boolean timeApplied;

    public final TimePicker timePicker;

    public AddSendReminderInfoDialog$17(TimePicker timepicker) {
        timePicker = timepicker;
        timeApplied = false;
    }

    @Override
    public void onTimeChanged(TimePicker timepicker, int i, int j) {
        // The flag makes every later change event do nothing, including any event the setters
        // below may raise.
        if (!timeApplied) {
            timeApplied = true;
            timepicker.setIs24HourView(Boolean.valueOf(true));
            timePicker.setHour(i);
            timePicker.setMinute(j);
        }
    }
}
