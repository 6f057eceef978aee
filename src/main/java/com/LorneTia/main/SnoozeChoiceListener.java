/*
 * Serves both the cancel button and the duration list of the snooze dialog, picked by kind: CANCEL
 * finishes the activity, and CHOICE records the tapped list entry or switches the dialog to hour
 * and minute pickers. It only writes the activity's preset, hours, minutes and custom fields, and
 * SnoozeConfirmListener later reads them to start the snooze.
 */
package com.LorneTia.main;

import android.content.DialogInterface;

/** Handles the cancel button and the duration list of the snooze dialog. */
public final class SnoozeChoiceListener implements DialogInterface.OnClickListener {
    public static final int CHOICE = 1;
            public static final int CANCEL = 0;
            private final int kind;
            private final NotificationSnoozeActivity activity;

    public SnoozeChoiceListener(NotificationSnoozeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NotificationSnoozeActivity self = activity;
        switch (kind) {
            case CANCEL: {
                self.finish();
                break;
            }
            default: {
                if (which == NotificationSnoozeActivity.presetMinutes.length) {
                    // The entry after the presets switches the dialog to the
                    // hour/minute pickers.
                    self.custom = true;
                    self.showSnoozeDialog();
                } else {
                    self.preset = which;
                    // Splits the preset into hours and minutes so the custom pickers would open on
                    // it; for 120 this gives 2 and 0, for 45 it gives 0 and 45.
                    self.hours = NotificationSnoozeActivity.presetMinutes[which] / 60;
                    self.minutes = NotificationSnoozeActivity.presetMinutes[which] % 60;
                }
                break;
            }
        }
    }

}
