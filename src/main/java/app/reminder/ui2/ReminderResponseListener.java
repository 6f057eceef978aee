package app.reminder.ui2;

import com.LorneTia.Util.PreferencesUtils.PendingAPIReminderRequests;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.LorneTia.SendReminder.JsonBuilder;
import com.LorneTia.SendReminder.SendReminderAPICalls.TaskActionStatusUpdate;
import navigation.ActionListener;
import app.reminder.data.ReminderDatabase;
import app.support.AppUtils;

import com.LorneTia.Beans.PendingRequestBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Util.NetworkUtils;
import com.LorneTia.Util.ReminderUtil;
import com.google.android.gms.internal.play_billing.m1_2;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Accept, decline and share actions for reminder log rows.
 * Without a network connection the server request is queued as pending.
 */
public final class ReminderResponseListener implements View.OnClickListener {

    public final int kind;
    public final SendReminderAdapter presenter;
    public final SendReminderLogBean log;

    public ReminderResponseListener(SendReminderAdapter presenter, SendReminderLogBean log, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.log = log;
    }

    @Override
    public void onClick(View v) {
        // Accept and decline differ in action type (2 for accept, 3 for decline) and endpoint
        // suffix, and only accept builds the extra object first. Any other kind shares.
        switch (kind) {
            case 0: {
                // Accept a received reminder
                SendReminderAdapter obj = presenter;
                androidx.emoji2.text.l_2 receiverDetail = new androidx.emoji2.text.l_2(obj.activity, 1);
                receiverDetail.d(log);
                // The local row is updated before the server call, so the new state is stored even
                // when the request is queued offline.
                log.setCreated_datetime(ReminderUtil.getCurrentTimestamp());
                log.setReminder_action_type(2);
                ReminderDatabase.openDatabase(obj.activity);
                int taskID = log.getTask_id();
                ContentValues updateLogValue = new ContentValues();
                updateLogValue.put("reminder_action_type", log.getReminder_action_type());
                updateLogValue.put("created_datetime", log.getCreated_datetime());
                // The WHERE clause matches on task_id alone, so every log row with this task id is
                // updated.
                String where = m1_2.g("task_id=", taskID);
                ReminderDatabase.database.update("SEND_REMINDER_LOG_TABLE", updateLogValue, where, null);
                obj.items.remove(log);
                String actionURL = "https://api.tasksync.example/task/" + log.getServerTaskID() + "/accepted";
                String jsonObjectBody = JsonBuilder.IdentifierJsonObject("ProfileId",
                        AppUtils.getUserProfile(obj.activity).getProfileID()).toString();
                // Online, the request runs on a new single-thread executor created for this click.
                if (NetworkUtils.isNetworkAvailable(obj.activity)) {
                    TaskActionStatusUpdate reminderRequest = new TaskActionStatusUpdate(obj.activity, jsonObjectBody, actionURL);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(reminderRequest);
                } else {
                    // Offline, the stored pending list is read, extended with this URL and body,
                    // and written back whole.
                    ArrayList<PendingRequestBean> pendingRequest = PendingAPIReminderRequests.getReminderPendingRequest(obj.activity);
                    PendingRequestBean requestBean = new PendingRequestBean();
                    requestBean.setUrl(actionURL);
                    requestBean.setRecieverIDJson(jsonObjectBody);
                    pendingRequest.add(requestBean);
                    PendingAPIReminderRequests.setReminderPendingRequest(obj.activity, pendingRequest);
                }
                NotificationManager notificationManager = (NotificationManager) obj.activity.getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancels the notification whose id equals the local task id, not the server task
                // id.
                int notificationId = log.getTask_id();
                notificationManager.cancel(notificationId);
                // Listeners are notified only after the item is removed from the list and the
                // database is updated.
                obj.notifyDataSetChanged();
                break;
            }
            case 1: {
                // Decline a received reminder
                SendReminderAdapter obj = presenter;
                ReminderDatabase.openDatabase(obj.activity);
                String currentTime = ReminderUtil.getCurrentTimestamp();
                log.setCreated_datetime(currentTime);
                log.setReminder_action_type(3);
                int taskID = log.getTask_id();
                ContentValues updateLogValue = new ContentValues();
                updateLogValue.put("reminder_action_type", log.getReminder_action_type());
                updateLogValue.put("created_datetime", log.getCreated_datetime());
                String where = m1_2.g("task_id=", taskID);
                ReminderDatabase.database.update("SEND_REMINDER_LOG_TABLE", updateLogValue, where, null);
                obj.items.remove(log);
                String actionURL = "https://api.tasksync.example/task/" + log.getServerTaskID() + "/declined";
                String profileID = AppUtils.getUserProfile(obj.activity).getProfileID();
                String jsonObjectBody = JsonBuilder.IdentifierJsonObject("ProfileId", profileID).toString();
                if (NetworkUtils.isNetworkAvailable(obj.activity)) {
                    String jsonObjectBody1 = JsonBuilder.IdentifierJsonObject("ProfileId", profileID).toString();
                    TaskActionStatusUpdate reminderRequest = new TaskActionStatusUpdate(obj.activity, jsonObjectBody1, actionURL);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(reminderRequest);
                } else {
                    ArrayList<PendingRequestBean> pendingRequest = PendingAPIReminderRequests.getReminderPendingRequest(obj.activity);
                    PendingRequestBean requestBean = new PendingRequestBean();
                    requestBean.setUrl(actionURL);
                    requestBean.setRecieverIDJson(jsonObjectBody);
                    pendingRequest.add(requestBean);
                    PendingAPIReminderRequests.setReminderPendingRequest(obj.activity, pendingRequest);
                }

                NotificationManager notificationManager = (NotificationManager) obj.activity.getSystemService(Context.NOTIFICATION_SERVICE);
                int notificationId = log.getTask_id();
                notificationManager.cancel(notificationId);
                obj.notifyDataSetChanged();
                break;
            }
            default: {
                // Share a sent reminder
                Bundle bundle = new Bundle();
                // The log travels in the bundle as a Serializable. presenter.callback must
                // implement ActionListener or the cast throws.
                bundle.putSerializable("SHARE_REMINDER_OBJ", log);
                ((ActionListener) presenter.callback).showScreen(44, bundle);
                break;
            }
        }
    }
}
