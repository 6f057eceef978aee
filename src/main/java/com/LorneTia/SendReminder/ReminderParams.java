package com.LorneTia.SendReminder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies of the task-sharing server.
 */
public final class ReminderParams {

    private ReminderParams() {
    }

    /** A one-field body such as {"ProfileId": "42"}. */
    public static JSONObject buildBody(String key, String value) {
        try {
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
