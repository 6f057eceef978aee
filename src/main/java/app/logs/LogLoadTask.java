package app.logs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.SendReminder.JsonBuilder;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.Constants;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.Util.WebServicesHandler;
import com.LorneTia.gen.FCMHandler;

import app.billing2.SupportUtils;
import app.dispatch.DispatchRunnable;

/**
 * Shared-reminder requests. Built with a request body it loads the shared logs (task/me): a
 * progress dialog shows until DispatchRunnable kind 24 stores the result from response. Built
 * with a profile it subscribes the push token; the response code goes to extra for kind 27.
 */
public final class LogLoadTask implements Runnable {
    public final Object owner;
    public final Object request;
    public Object response;
    /** The progress dialog (log load) or the response code (subscription). */
    public Object extra;

    /** Must be called on the main thread: it shows the progress dialog. */
    public LogLoadTask(FragmentActivity activity, String requestBody) {
        this.owner = activity;
        this.request = requestBody;
        this.extra = new h.h_2(ReminderUtil.showDialog(activity));
    }

    public LogLoadTask(Context context, UserInfoBean profile) {
        this.owner = context;
        this.request = profile;
    }

    @Override
    public final void run() {
        Context context = (Context) owner;
        int kind;
        try {
            if (request instanceof UserInfoBean) {
                kind = 27;
                String key = SupportUtils.getGcmKey(context);
                if (key == null) {
                    // The token may come later through onNewToken, which subscribes again.
                    key = new FCMHandler().getGCMToken(context);
                    if (key != null) SupportUtils.saveGcmKey(context, key);
                }
                String body = JsonBuilder.SubscribeForNotificationsJsonBuilder(key, ((UserInfoBean) request).getProfileID()).toString();
                extra = new WebServicesHandler().PostJSonAndReturnResponseCode(Constants.sSubscribeForNotificationURL, body, ReminderUtil.getAppVersionName(context));
            } else {
                kind = 24;
                response = AppUtils.postRequest(Constants.sMyTasksURL, (String) request, ReminderUtil.getAppVersionName(context));
            }
        } catch (Exception e) {
            Log.d("Background Task", e.toString());
            kind = request instanceof UserInfoBean ? 27 : 24;
        }
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(kind, this));
    }
}
