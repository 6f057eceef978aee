/*
 * Reacts to any broadcast it receives by calling ReminderRecovery.scheduleRecovery with this
 * receiver and the context, ignoring the intent.
 */
package com.LorneTia.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.reminder.ReminderRecovery;

public class AlarmPermissionChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        ReminderRecovery.scheduleRecovery(this, context);
    }
}
