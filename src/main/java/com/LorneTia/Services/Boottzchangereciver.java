/*
 * Passes itself and the context to ReminderRecovery.scheduleRecovery on every broadcast it
 * receives, whatever its action.
 */
package com.LorneTia.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.reminder.ReminderRecovery;

public class Boottzchangereciver extends BroadcastReceiver
{
    @Override
    public final void onReceive(final Context context, final Intent intent){
	ReminderRecovery.scheduleRecovery(this, context);
    }
}
