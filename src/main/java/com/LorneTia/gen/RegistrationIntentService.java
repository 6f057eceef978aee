/*
 * Obtains a GCM registration token and registers it with the app's server. onHandleIntent does
 * this work only while the sentTokenToServer flag is false: it fetches the token for the SENDER_ID
 * resource, posts it as form data with a name and email, sets the flag from the outcome and
 * subscribes the token to each topic. Every run ends with a local "registrationComplete"
 * broadcast. DeleteTokenTask runs its instance-ID calls on a background thread.
 */
package com.LorneTia.gen;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RegistrationIntentService extends IntentService {

    /**
     * registerToken reads these; within this class email is only ever set to the empty string, so
     * a name is derived only when another caller assigns email first.
     */
    public String userName, email;
    Map<String, String> params;
    /**
     * Each topic is subscribed as "/topics/" followed by its name.
     */
    private static final String[] topics = {"global"};

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    /**
     * The token fetch does blocking network I/O, so this must not run on the main thread. An
     * IOException yields the empty string, which callers then register as if it were a token.
     */
    public static String getGcmToken(Context context) {
        String token = "";
        InstanceID instanceID = InstanceID.getInstance(context);
        try {
            token = instanceID.getToken(
                    context.getResources().getString(R.string.SENDER_ID), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return token;
    }

    private void registerToken(String token) {
         final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            if (email != null && email.length() >= 1) {
                // For an email of the form name@domain, the user name is the part before '@'.
                userName = email.substring(0, email.indexOf("@"));
            } else {
                userName = "";
                email = "";
            }
            params = new HashMap<String, String>();
            params.put("regId", token);
            params.put("name", userName);
            params.put("email", email);
            try {
                httpPost("https://gcm.taskapp.example/register.php", params);
                // The flag becomes true only after a 200 response; any IOException, including a
                // non-200 status, sets it to false, so the next start of the service tries again.
                prefs.edit().putBoolean("sentTokenToServer", true).apply();
            } catch (IOException e) {
                e.printStackTrace();
                prefs.edit().putBoolean("sentTokenToServer", false).apply();
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Posts params as a form-encoded body and raises an IOException for any status other than 200.
     * Pairs are joined as key=value separated by '&' in the map's iteration order, and values are
     * appended as given: regId=t and name=n give "regId=t&name=n", though a HashMap may order them
     * either way.
     */
    private static void httpPost(String url, Map<String, String> params)
            throws IOException {
        URL parsedUrl;
        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
            // A malformed URL surfaces as an unchecked IllegalArgumentException rather than the
            // declared IOException.
            throw new IllegalArgumentException("invalid url: " + url);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            bodyBuilder.append(param.getKey()).append('=')
                    .append(param.getValue());
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        Log.v("RegIntentService", "Posting request to " + parsedUrl);
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            Log.e("URL", "> " + parsedUrl);
            conn = (HttpURLConnection) parsedUrl.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Fixed-length streaming needs the exact byte count, which is why the body is encoded
            // once before the connection opens.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();

            int status = conn.getResponseCode();
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Runs DeleteTokenTask and does not wait for it; its result is not used.
     */
    static public void deleteTokenAsync(Context context) {
        new DeleteTokenTask(context).execute();
    }

    public static class DeleteTokenTask extends AsyncTask<String, Void, String> {

        Context context;

        public DeleteTokenTask(Context context2) {
            this.context = context2;

        }

        @Override
        protected String doInBackground(String... params) {
            return deleteToken(params);
        }

        /**
         * An IOException is printed and swallowed, and the task always returns null.
         */
        protected String deleteToken(String... params) {
            InstanceID instanceID = InstanceID.getInstance(context);
            try {
                instanceID.a(context.getResources().getString(R.string.SENDER_ID), GoogleCloudMessaging.INSTANCE_ID_SCOPE);
                instanceID.a();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            handleResult(response);
        }

        protected void handleResult(String response) {
            super.onPostExecute(response);
        }


    }


    /**
     * Subscribing does network I/O and runs on the IntentService worker thread; an IOException
     * propagates to the catch in onHandleIntent.
     */
    private void subscribeTopics(String token) {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : topics) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

    /**
     * Any exception from fetching, registering or subscribing lands in the catch and resets the
     * flag. So a failed subscribe forces full re-registration next time, even if the post had
     * already succeeded.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        try {
            boolean sentToken = sharedPreferences
                    .getBoolean("sentTokenToServer", false);
            if (!sentToken) {
                String token = getGcmToken(this);
                Log.i("RegIntentService", "GCM Registration Token received");
                registerToken(token);
            subscribeTopics(token);
            }
        } catch (Exception e) {
            Log.d("RegIntentService", "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("sentTokenToServer", false)                   .apply();
        }


        // This is sent after every run, including skipped or failed ones, so a listener cannot
        // tell success from this broadcast alone.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

    }
}
