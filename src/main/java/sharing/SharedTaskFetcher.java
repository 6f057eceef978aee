package sharing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.SendReminder.JsonBuilder;
import com.LorneTia.SendReminder.SendReminderAPICalls;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.Util.WebServicesHandler;

import org.json.JSONException;
import org.json.JSONObject;

import app.reminder.util.ReminderUtils;
import app.support.AppUtils;

/**
 * Shared-task request, run off the main thread. Built empty and given context (the host
 * activity), email, taskId, url and the progress dialog, it fetches the task a shared link points
 * to and opens it in the received-reminder screen (45). Built with a body, it posts that body as a
 * task status update.
 */
public final class SharedTaskFetcher implements Runnable {
    public Context context;
    public String email;
    public String taskId;
    public String url;
    public Dialog dialog;
    public String requestBody;
    public Bundle response;

    public SharedTaskFetcher() {
    }

    public SharedTaskFetcher(Context context, String requestBody, String url) {
        this.context = context;
        this.requestBody = requestBody;
        this.url = url;
    }

    @Override
    public final void run() {
        if (requestBody != null) {
            new SendReminderAPICalls.TaskActionStatusUpdate(context, requestBody, url).run();
            return;
        }
        try {
            // The task is looked up by the recipient's email; the id only goes into the path.
            String body = JsonBuilder.IdentifierJsonObject("Email", email).toString();
            response = new WebServicesHandler().PostJSonByOkHttp(url, body, ReminderUtil.getAppVersionName(context));
        } catch (Exception e) {
            Log.d("Background Task", e.toString());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    /**
     * With no signed-in user the screen opens with the email as receiver id. The owner of the task
     * gets an alert, a user signed in with another email is asked to switch accounts, and the
     * addressed user sees the task directly.
     */
    public final void deliver() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        NavigationMainActivity activity = (NavigationMainActivity) context;
        if (response == null) {
            Toast.makeText(activity, activity.getResources().getString(2131887171), Toast.LENGTH_LONG).show();
            return;
        }
        String result = response.getString("RESPONSE_RESULT");
        if (!response.getBoolean("RESPONSE_IS_SUCCESSFULL") || result == null || result.equalsIgnoreCase("")) {
            return;
        }
        try {
            JSONObject object = new JSONObject(result);
            SendReminderLogBean log = ReminderUtils.parseSendReminderLog(object.getString("Task"));
            ContactDetailBean owner = ReminderUtils.parseContactDetail(activity, object.getString("TaskOwner"));
            object.getString("RecipientProfile");
            log.setServerTaskID(taskId);
            log.getContactDetailList().add(owner);
            Bundle bundle = new Bundle();
            bundle.putSerializable("SHARE_REMINDER_OBJ", log);
            bundle.putBoolean("IS_REMINDER_RECIEVED_BY_EMAIL", true);
            UserInfoBean user = AppUtils.getUserProfile(activity);
            if (user == null) {
                bundle.putString("RECIEVER_ID", email);
                activity.showScreen(45, bundle);
            } else if (user.getProfileID().equalsIgnoreCase(owner.getActionId())) {
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getResources().getString(2131886915))
                        .setPositiveButton(activity.getResources().getString(2131886806), null)
                        .show();
            } else if (!user.getEmail().equalsIgnoreCase(email)) {
                String message = activity.getResources().getString(2131887119).replace("EMAIL_ADDRESS", email);
                AppUtils.showConfirmDialog(activity, message, bundle);
            } else {
                activity.showScreen(45, bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
