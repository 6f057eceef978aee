package com.LorneTia.gen;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.Util.WebServicesHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the push server of the older GCM flow about this device (CommonUtilities.SERVER_URL):
 * register posts the registration id with the user's name and e-mail, unregister the id alone to
 * SERVER_URL + "/unregister". Blocking; call off the main thread. True when the server took it.
 */
public final class ServerUtilities {

    private ServerUtilities() {
    }

    public static boolean register(Context context, String name, String email, String regId) {
        return post(context, CommonUtilities.SERVER_URL, regId, name, email);
    }

    public static boolean unregister(Context context, String regId) {
        return post(context, CommonUtilities.SERVER_URL + "/unregister", regId, null, null);
    }

    private static boolean post(Context context, String url, String regId, String name, String email) {
        try {
            JSONObject body = new JSONObject().put("regId", regId);
            if (name != null) body.put("name", name);
            if (email != null) body.put("email", email);
            Bundle response = new WebServicesHandler().PostJSonByOkHttp(url, body.toString(), ReminderUtil.getAppVersionName(context));
            return response != null && response.getBoolean("RESPONSE_IS_SUCCESSFULL");
        } catch (JSONException e) {
            Log.e(CommonUtilities.TAG, "register body: " + e);
            return false;
        }
    }
}
