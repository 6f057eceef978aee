/*
 * Receives the reminder editor's time picker results. Variant 0 applies the time as the primary
 * choice and then rechecks the repeat row for custom repeats. Any other variant applies the same
 * stored hour and minute with applyTime's last flag false.
 */
package com.LorneTia.main;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

/** Stores the picked time in the reminder editor dialog and applies it. */
public final class ReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final int variant;
    public final ReminderEditorDialog owner;

    public ReminderTimeSetListener(ReminderEditorDialog owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int min) {
        // Only 0 is special; every other variant value takes the secondary path.
        switch (variant) {
            case 0: this.applyPrimaryTime(owner, view, hour, min); break;
            default: this.applySecondaryTime(owner, view, hour, min); break;
        }
    }

    private void applyPrimaryTime(ReminderEditorDialog owner, TimePicker view, int hour, int min) {
        // The view is 24-hour for any timeFormat other than "12hr", with case ignored.
        view.setIs24HourView(!owner.timeFormat.equalsIgnoreCase("12hr"));
        owner.selectedHours = hour;
        owner.selectedMinutes = min;
        owner.applyTime(hour, min, "Selected", true);
        // Matches the rule in CustomRepeatListener: custom hourly and minute repeats keep the
        // repeat row hidden, and other custom types show it. Non-custom repeat options leave the
        // row untouched.
        if (owner.repeatOption.equalsIgnoreCase("Custom")) {
            if (owner.customRepeatType.equalsIgnoreCase("Hourly")
                    || owner.customRepeatType.equalsIgnoreCase("Minute")) {
                owner.repeatLayout.setVisibility(View.GONE);
            } else {
                owner.repeatLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void applySecondaryTime(ReminderEditorDialog owner, TimePicker view, int hour, int min) {
        view.setIs24HourView(!owner.timeFormat.equalsIgnoreCase("12hr"));
        owner.selectedHours = hour;
        owner.selectedMinutes = min;
        owner.applyTime(hour, min, "Selected", false);
    }
}
