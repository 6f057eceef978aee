/*
 * Reacts to the broadcasts it is registered for by logging the event and letting
 * ICommon.RescheduleAlarm rebuild the app's alarms.
 */
package com.LorneTia.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.LorneTia.Util.ICommon;

public class RestartServiceReceiver extends BroadcastReceiver {

    private static final String TAG = "RestartService";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "onReceive");
        ICommon.RescheduleAlarm(context);
    }
}
