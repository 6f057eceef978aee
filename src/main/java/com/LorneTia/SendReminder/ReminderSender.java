/*
 * Background POSTs to the task-sharing server, each run as an AsyncTask. Each task keeps the
 * application context and either a ready JSON body or a profile. doInBackground posts to the first
 * URL given to execute(), sending the app version name with it, and hands back the handler's
 * response Bundle unchanged as the task result.
 */
package com.LorneTia.SendReminder;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.LorneTia.Model.UserProfile;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.Util.WebServicesHandler;
import com.LorneTia.gen.RegistrationIntentService;

/**
 * Background POSTs of the GCM-era services; execute(url) sends, the response Bundle is that of
 * WebServicesHandler.PostJSonByOkHttp.
 */
public final class ReminderSender {

    private ReminderSender() {
    }

    /** Tells the server the received task was accepted (body {"ProfileId": ...}). */
    public static class AcceptReminderTask extends AsyncTask<String, Void, Bundle> {
        private final Context context;
        private final String body;

        public AcceptReminderTask(Context context, String body) {
            // The application context is kept, not the one passed in, so a running POST does not
            // hold on to an activity that may finish meanwhile.
            this.context = context.getApplicationContext();
            this.body = body;
        }

        @Override
        protected Bundle doInBackground(String... urls) {
            // Only urls[0] is read, so execute() needs at least one URL; any others are ignored.
            return new WebServicesHandler().PostJSonByOkHttp(urls[0], body, ReminderUtil.getAppVersionName(context));
        }
    }

    /** Subscribes this device's push token for the profile. */
    public static class SubscribeTokenTask extends AsyncTask<String, Void, Bundle> {
        private final Context context;
        private final UserProfile profile;

        public SubscribeTokenTask(Context context, UserProfile profile) {
            this.context = context.getApplicationContext();
            this.profile = profile;
        }

        @Override
        protected Bundle doInBackground(String... urls) {
            // The push token is read on the background thread when the task runs, so the body
            // carries whatever token is stored at that moment rather than when the task was built.
            String body = JsonBuilder.SubscribeForNotificationsJsonBuilder(
                    RegistrationIntentService.getGcmToken(context), profile.getProfileId()).toString();
            return new WebServicesHandler().PostJSonByOkHttp(urls[0], body, ReminderUtil.getAppVersionName(context));
        }
    }
}
