package com.LorneTia.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;

/**
 * Receives the activity transitions that driving mode asks for (in vehicle, walking) and keeps
 * the current activity in "pref" ACTIVITY_TYPE: entering an activity stores its type, leaving
 * the stored one goes back to STILL (3). Delivery shows a notification instead of the alarm
 * screen while ACTIVITY_TYPE is IN_VEHICLE (0).
 */
public class DetectedActivitiesIntentService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ActivityTransitionResult.hasResult(intent)) return;
        ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
        SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        int type = prefs.getInt("ACTIVITY_TYPE", DetectedActivity.STILL);
        for (ActivityTransitionEvent event : result.getTransitionEvents()) {
            if (event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
                type = event.getActivityType();
            } else if (event.getActivityType() == type) {
                type = DetectedActivity.STILL;
            }
        }
        prefs.edit().putInt("ACTIVITY_TYPE", type).apply();
    }
}
