/*
 * Handles RepeatDialog's do-not-disturb time pickers. Variant 0 writes the end time into dndToEdit
 * and dndTo; any other variant writes the start time into dndFromEdit and dndFrom. Both paths
 * overwrite the shared pickedHour and pickedMinute, so after both pickers are used those fields
 * hold the most recent pick.
 */
package com.LorneTia.main;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.LorneTia.Util.ReminderUtil;

/** Stores the picked time and shows it in the chosen 12/24 hour format. */
public final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
    public final int variant;
    public final RepeatDialog owner;

    public TimePickerListener(RepeatDialog owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int min) {
        switch (variant) {
            case 0: this.setToTime(owner, view, hour, min); break;
            default: this.setFromTime(owner, view, hour, min); break;
        }
    }

    private void setToTime(RepeatDialog owner, TimePicker view, int hour, int min) {
        view.setIs24HourView(!owner.timeFormat.equalsIgnoreCase("12hr"));
        owner.pickedHour = hour;
        owner.pickedMinute = min;
        // Builds a zero-padded 24-hour HH:mm string; for example, hour 9 and minute 5 give
        // "09:05". dndTo always stores this form, and only the displayed text is converted when
        // the format is 12hr.
        String str = new StringBuilder()
                .append(owner.pickedHour < 10 ? "0" + owner.pickedHour : owner.pickedHour + "")
                .append(":")
                .append(owner.pickedMinute < 10 ? "0" + owner.pickedMinute : owner.pickedMinute + "")
                .toString();
        if (owner.timeFormat.equalsIgnoreCase("12hr")) {
            owner.dndToEdit.setText(ReminderUtil.convert24To12Time(str));
        } else {
            owner.dndToEdit.setText(str);
        }
        owner.dndTo = str;
    }

    private void setFromTime(RepeatDialog owner, TimePicker view, int hour, int min) {
        view.setIs24HourView(!owner.timeFormat.equalsIgnoreCase("12hr"));
        owner.pickedHour = hour;
        owner.pickedMinute = min;
        // Uses the same padding as setToTime. dndFrom keeps the 24-hour string even when the field
        // shows 12-hour text.
        String str = new StringBuilder()
                .append(owner.pickedHour < 10 ? "0" + owner.pickedHour : owner.pickedHour + "")
                .append(":")
                .append(owner.pickedMinute < 10 ? "0" + owner.pickedMinute : owner.pickedMinute + "")
                .toString();
        if (owner.timeFormat.equalsIgnoreCase("12hr")) {
            owner.dndFromEdit.setText(ReminderUtil.convert24To12Time(str));
        } else {
            owner.dndFromEdit.setText(str);
        }
        owner.dndFrom = str;
    }
}
