/*
 * Ends the snooze activity when its duration dialog is cancelled. showSnoozeDialog attaches a new
 * instance to every dialog it builds, and refreshDialog turns cancelling off while a snooze runs.
 */
package com.LorneTia.main;

import android.content.DialogInterface;

/** Finishes the activity when the snooze dialog is cancelled. */
public final class CancelListener implements DialogInterface.OnCancelListener {
    private final NotificationSnoozeActivity activity;

    public CancelListener(NotificationSnoozeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        NotificationSnoozeActivity self = activity;
        int[] arr = NotificationSnoozeActivity.presetMinutes;
        self.finish();
    }

}
