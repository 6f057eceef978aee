/*
 * Runs on the dialog's positive button, which gets this listener after show() so a click does not
 * close the dialog by itself. It turns the chosen preset or picker values into minutes and asks
 * the view model to snooze.
 */
package com.LorneTia.main;

import android.view.View;
import android.widget.TextView;

/**
 * Validates the chosen duration and starts the snooze; a zero duration shows an
 * error and keeps the dialog open.
 */
public final class SnoozeConfirmListener implements View.OnClickListener {
    private final NotificationSnoozeActivity activity;

    public SnoozeConfirmListener(NotificationSnoozeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NotificationSnoozeActivity self = activity;
        int[] arr = NotificationSnoozeActivity.presetMinutes;
        self.readPickers();
        // Custom mode combines the pickers, e.g. 1 hour and 30 minutes gives 90; otherwise the
        // preset index selects from presetMinutes, e.g. index 2 gives 30.
        int minutes = self.custom ? self.hours * 60 + self.minutes
                : NotificationSnoozeActivity.presetMinutes[self.preset];
        if (minutes < 1) {
            TextView error = self.dialog.findViewById(R.id.snoozeError);
            if (error != null) {
                error.setVisibility(View.VISIBLE);
            }
            return;
        }
        self.viewModel.scheduleSnooze(self.getApplicationContext(), self.extras, minutes);
        self.refreshDialog();
    }

}
