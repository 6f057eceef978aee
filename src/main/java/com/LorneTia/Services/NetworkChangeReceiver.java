/*
 * When a broadcast arrives and the network is available, first uploads the user profile if it has
 * no server profile id yet. It then replays each pending API request kept in preferences. Each
 * network call runs on its own one-shot executor, so calls may overlap and complete after this
 * method returns. All exceptions are caught and printed.
 */
package com.LorneTia.Services;

import com.LorneTia.SendReminder.SendReminderAPICalls.TaskActionStatusUpdate;

import app.tasks.TaskRunnable;

import com.LorneTia.Util.PreferencesUtils.PendingAPIReminderRequests;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.LorneTia.Beans.PendingRequestBean;
import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        try {
            if (AppUtils.isNetworkAvailable(context)) {
                UserInfoBean userprofileinfo = app.support.AppUtils.getUserProfile(context);
                if (userprofileinfo != null) {
                    String senderID = userprofileinfo.getProfileID();
                    // A null id or "0" means the profile has no server id yet; an empty JSON
                    // string skips the upload.
                    if (senderID == null || senderID.equalsIgnoreCase("0")) {
                        String senderProfilesr = ReminderUtil.buildUserParameterJson(userprofileinfo);
                        if (!senderProfilesr.equalsIgnoreCase("")) {
                            TaskRunnable traskSenderProfileJson = new TaskRunnable(context, senderProfilesr);
                            runOnce(traskSenderProfileJson);
                        }
                    }
                }
                ArrayList<PendingRequestBean> requestList = PendingAPIReminderRequests.getReminderPendingRequest(context);
                // Iterate over a copy, since entries are removed from the stored list while sending
                for (final PendingRequestBean b : new ArrayList<>(requestList)) {
                    String url = b.getUrl();
                    String receiverMessage = b.getRecieverIDJson();
                    TaskActionStatusUpdate trask = new TaskActionStatusUpdate(context, receiverMessage, url);
                    runOnce(trask);
                    // The stored list is saved after each removal, so if processing stops partway,
                    // the requests not yet reached remain stored for a later broadcast.
                    requestList.remove(b);
                    PendingAPIReminderRequests.setReminderPendingRequest(context, requestList);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts a fresh single-thread executor per task. Shutting it down after submitting lets that
     * task finish and then ends the thread.
     */
    private static void runOnce(final Runnable task) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(task);
        executor.shutdown();
    }

}
