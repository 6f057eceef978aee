/*
 * Counts launches in the "apprater" preferences and, once both thresholds are met, posts a
 * three-button AlertDialog to the UI thread. Each button writes back to the same preferences
 * object captured by the listeners, and those values decide whether later calls show the prompt
 * again.
 */
package com.LorneTia.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Rate prompt of the older main screen: from the 7th launch, once 5 days have passed since the
 * first, it asks to rate the app in the store until the user rates or declines ("apprater"
 * preferences). May be called off the main thread; the dialog is shown on it.
 */
public class AppRate {

    public static void app_launched(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dontshowagain", false)) return;
        long now = System.currentTimeMillis();
        // The new count is saved before the thresholds are checked, so each call counts, including
        // calls that go on to show the dialog.
        long launches = prefs.getLong("launch_count", 0L) + 1L;
        long firstLaunch = prefs.getLong("date_first_launch", 0L);
        // A stored zero marks the very first call; it is replaced with now and saved, and the five
        // days are measured from it.
        if (firstLaunch == 0L) firstLaunch = now;
        prefs.edit().putLong("launch_count", launches).putLong("date_first_launch", firstLaunch).apply();
        // Five days is 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms. Both conditions must pass: the
        // 7th launch on day 3 returns here, as does the 4th launch on day 10.
        if (launches < 7L || now < firstLaunch + 5L * 24 * 60 * 60 * 1000) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity may finish between posting this Runnable and its run; the dialog is
                // then skipped.
                if (activity.isFinishing()) return;
                new AlertDialog.Builder(activity)
                        .setTitle("Rate " + Constants.APP_TITLE)
                        .setMessage("If you enjoy using " + Constants.APP_TITLE + ", please take a moment to rate it.")
                        .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                prefs.edit().putBoolean("dontshowagain", true).apply();
                                // The store URI is tried first; when no app can handle it, the web
                                // link is opened instead.
                                try {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.sAppUriLink)));
                                } catch (ActivityNotFoundException e) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.mShareAppUrlLink)));
                                }
                            }
                        })
                        .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Later resets only the count and keeps the first-launch date, so,
                                // the five days having already passed, the dialog comes back on
                                // the 7th launch after this.
                                prefs.edit().putLong("launch_count", 0L).apply();
                            }
                        })
                        .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                prefs.edit().putBoolean("dontshowagain", true).apply();
                            }
                        })
                        .show();
            }
        });
    }
}
