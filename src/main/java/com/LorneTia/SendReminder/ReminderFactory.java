package com.LorneTia.SendReminder;

import android.content.Context;

import com.LorneTia.Model.Recipient;
import com.LorneTia.Model.ReminderTask;

/**
 * Builds the GCM-era models from the push payload: TaskJSON and ProfileJSON (see JSONResponseParser).
 */
public final class ReminderFactory {

    private ReminderFactory() {
    }

    public static ReminderTask parseTask(String taskJson) {
        return new ReminderTask(JSONResponseParser.TaskDetailInfo(taskJson));
    }

    public static Recipient parseRecipient(Context context, String profileJson) {
        return Recipient.of(JSONResponseParser.ContactDetailInfo(context, profileJson));
    }
}
