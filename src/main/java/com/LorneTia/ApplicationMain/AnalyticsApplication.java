package com.LorneTia.ApplicationMain;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;

/**
 * The application. onCreate sets up what the libraries' own manifest entries (content providers)
 * would have started: WorkManager, Picasso and Firebase. Notification channels need nothing here:
 * every poster creates its channel before use, and the main screen's start-up task cleans up the
 * old ones.
 * The static methods are the analytics calls of the screens. The analytics service is not part of
 * this build, so an event or a screen view is recorded nowhere.
 */
public class AnalyticsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // A second initialisation would throw, so each one is guarded.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(this, new Configuration.Builder().build());
        }
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // Already set.
        }
        try {
            // Without the google-services values this returns null and Firebase stays off.
            if (FirebaseApp.getApps(this).isEmpty() && FirebaseApp.initializeApp(this) == null) {
                Log.w("AnalyticsApplication", "Firebase not configured");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackEvent(Context context, String category, String action, String label) {
        // No analytics service: the event is dropped.
    }

    public static void trackScreen(Context context, String screenName) {
        // No analytics service: the screen view is dropped.
    }

    public static void logEvent(Context context, String category, String action, String label) {
        trackEvent(context, category, action, label);
    }

    public static void UpdateEventAction(Context context, String category, String action, String label) {
        trackEvent(context, category, action, label);
    }

    public static void sendEvent(Context context, String category, String action, String label) {
        trackEvent(context, category, action, label);
    }

    public static void sendScreenView(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    public static void sendScreenName(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    public static void trackScreenView(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    public static void a(Context context, String screenName) {
        trackScreen(context, screenName);
    }
}
