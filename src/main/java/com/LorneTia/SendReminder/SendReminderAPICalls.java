package com.LorneTia.SendReminder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.JsonDataHandler;
import com.LorneTia.Util.PreferencesUtils.GCMKeyPref;
import com.LorneTia.Util.PreferencesUtils.UserProfilePref;
import com.LorneTia.Util.WebServicesHandler;
import com.LorneTia.database.SendReminderDB;
import com.LorneTia.gen.FCMHandler;
import com.LorneTia.gen.R;
import com.ixtera.utils.ICommonMethod;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and nested Runnable types; none of them shares instance state with the
 * outer class.
 */
public class SendReminderAPICalls {

    /**
     * Turns one entry of the "TaskSharedByMe" array into a SendReminderLogBean and stores it with
     * its recipients. A missing key or a wrong type in any of the four reads throws JSONException,
     * which the catch below swallows, so nothing is stored for that entry.
     */
    public static void TaskSharedByMe(Context context, JSONObject taskSharedByMe) {
        try {
            String taskId = taskSharedByMe.getString("TaskId");
            String CreatedOn = taskSharedByMe.getString("CreatedOn");
            String Task = taskSharedByMe.getString("Task");
            JSONArray RecipientsContactInfo = taskSharedByMe.getJSONArray("Recipients");

            // Recipients are parsed before the duplicate check, so they are parsed even when the
            // task is later skipped.
            ArrayList<ContactDetailBean> contactDetailBeanArrayList = JSONResponseParser.RecipientsContactInfoForAllTask(context, RecipientsContactInfo);

            // CreatedOn arrives in IClassConstants.UTC_DATE_FORMAT and is stored as local time in
            // "yyyy/MM/dd HH:mm:ss", the same format TaskSharedToMe writes.
            String CreatedOnLocalTimeZone = ICommon.CovertUTCTimeIntoLocal(CreatedOn, IClassConstants.UTC_DATE_FORMAT, "yyyy/MM/dd HH:mm:ss");
            UserInfoBean currentUserInfoBean = UserProfilePref.getUserProfile(context);
            SendReminderLogBean senderReminderLogBean = JSONResponseParser.TaskDetailInfo(Task);
            senderReminderLogBean.setServerTaskID(taskId);
            // Tasks the user shared always get action type 0; TaskSharedToMe uses the server
            // Status instead.
            senderReminderLogBean.setReminder_action_type(0);
            senderReminderLogBean.setCreated_datetime(CreatedOnLocalTimeZone);
            senderReminderLogBean.setContactDetailList(contactDetailBeanArrayList);

            // With no stored profile the user ID is left as TaskDetailInfo set it.
            if (currentUserInfoBean != null) {
                senderReminderLogBean.setUserID(currentUserInfoBean.getProfileID());
            }
            SendReminderDB ReminderDb = new SendReminderDB(context);

            // Only a result of 0 leads to an insert. If the same task appears twice in one
            // response, the second pass finds the row inserted by the first and skips it.
            if (ReminderDb.isTaskAlreadyExist(senderReminderLogBean) == 0) {
                // The generated alarm ID becomes the local task_id. It is set before the insert so
                // the task row and every contact row share the same key.
                int AlarmId = ICommon.generateAlarmId(context);
                senderReminderLogBean.setTask_id(AlarmId);

                ReminderDb.insert(senderReminderLogBean);
                if (contactDetailBeanArrayList != null && contactDetailBeanArrayList.size() > 0) {
                    for (ContactDetailBean contactInfo : contactDetailBeanArrayList) {
                        // Each contact takes the parent's task_id before insertion; this is what
                        // links contact rows to the task row.
                        contactInfo.setTask_id(AlarmId);
                        ReminderDb.InsertContactInfo(contactInfo);
                    }
                }

                // Custom repeat info is added only for a newly inserted task, so existing tasks
                // never get a second copy.
                if (senderReminderLogBean.getRepeatType().equalsIgnoreCase("Custom")) {
                    ScheduleReminder scheduleReminder = new ScheduleReminder(context);
                    scheduleReminder.AddCustomRepeatInfo(context, senderReminderLogBean);
                }
            }
        } catch (JSONException e) {
            // JSON errors are printed and swallowed; the caller gets no signal and goes on to the
            // next entry.
            e.printStackTrace();
        }
    }

    /**
     * Turns one entry of the "TaskSharedToMe" array into a reminder owned by someone else, keeping
     * the owner as a contact. It stores the entry unless the owner turns out to be the current
     * user.
     */
    public static void TaskSharedToMe(Context context, JSONObject taskSharedToMe) {
        try {
            String taskId = taskSharedToMe.getString("TaskId");
            // Direction is read and discarded, but getInt still throws when the key is missing or
            // not an int, which aborts this entry.
            taskSharedToMe.getInt("Direction");
            String AssignedOn = taskSharedToMe.getString("AssignedOn");
            // The server Status is used directly as the reminder action type.
            int Status = taskSharedToMe.getInt("Status");
            String Task = taskSharedToMe.getString("Task");
            String TaskOwnerProfile = taskSharedToMe.getString("TaskOwnerProfile");
            // The owner profile may parse to null. The null checks below then skip setting the
            // owner and treat the task as not the user's own.
            ContactDetailBean taskOwnerBean = JSONResponseParser.ContactDetailInfo(context, TaskOwnerProfile);

            String AssignedOnLocaltimezone = ICommon.CovertUTCTimeIntoLocal(AssignedOn, IClassConstants.UTC_DATE_FORMAT, "yyyy/MM/dd HH:mm:ss");

            SendReminderLogBean senderReminderLog = JSONResponseParser.TaskDetailInfo(Task);
            senderReminderLog.setServerTaskID(taskId);
            senderReminderLog.setReminder_action_type(Status);
            senderReminderLog.setCreated_datetime(AssignedOnLocaltimezone);
            // The owner's action ID becomes the task's user ID, and the owner is appended to the
            // contact list that TaskDetailInfo built.
            if (taskOwnerBean != null) {
                senderReminderLog.setUserID(taskOwnerBean.getActionId());
                senderReminderLog.getContactDetailList().add(taskOwnerBean);
            }

            UserInfoBean currentUserInfoBean = UserProfilePref.getUserProfile(context);

            // Skips tasks whose owner is the current user, comparing without regard to case. For
            // example, profile ID "ab12" and owner action ID "AB12" match, so nothing is stored.
            // If either the profile or the owner is missing, the task is stored.
            if (currentUserInfoBean == null || taskOwnerBean == null || !currentUserInfoBean.getProfileID().equalsIgnoreCase(taskOwnerBean.getActionId())) {

                SendReminderDB ReminderDb = new SendReminderDB(context);
                if (ReminderDb.isTaskAlreadyExist(senderReminderLog) == 0) {

                    // As in TaskSharedByMe, the alarm ID is set as task_id before saving so any
                    // rows written in the save carry it.
                    int AlarmID = ICommon.generateAlarmId(context);
                    senderReminderLog.setTask_id(AlarmID);
                    ScheduleReminder scheduleReminder = new ScheduleReminder(context);
                    // Unlike TaskSharedByMe, the insert goes through
                    // ScheduleReminder.SaveSharedReminderLogInfo instead of direct SendReminderDB
                    // calls.
                    scheduleReminder.SaveSharedReminderLogInfo(context, senderReminderLog);
                    if (senderReminderLog.getRepeatType().equalsIgnoreCase("Custom")) {
                        scheduleReminder.AddCustomRepeatInfo(context, senderReminderLog);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a full task-list response. Both arrays are fetched before either loop runs, so a
     * missing "TaskSharedByMe" key stops processing even of the to-me entries.
     */
    public static void updateMyAllLogTasks(Context context, String mResult) {
        try {
            JSONObject jObj = new JSONObject(mResult);
            JSONArray taskSharedToMeArray = jObj.getJSONArray("TaskSharedToMe");
            JSONArray taskSharedByMeArray = jObj.getJSONArray("TaskSharedByMe");

            // Shared-to-me entries are handled first, then shared-by-me. Each helper catches its
            // own JSONException, so one bad entry does not stop the others.
            for (int i = 0; i < taskSharedToMeArray.length(); i++) {
                TaskSharedToMe(context, taskSharedToMeArray.getJSONObject(i));
            }
            for (int j = 0; j < taskSharedByMeArray.length(); j++) {
                TaskSharedByMe(context, taskSharedByMeArray.getJSONObject(j));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares one reminder with the service, then on the main thread records the server task ID and
     * the updated recipient rows. The response field stays null if building or sending the request
     * throws.
     */
    public static class SendReminderHandler implements Runnable {
        public Activity activity;
        public SendReminderLogBean reminderLog;
        public String url;
        public Bundle response = null;

        public SendReminderHandler(Activity activity, SendReminderLogBean reminderLog) {
            this.activity = activity;
            this.reminderLog = reminderLog;
            // The share URL is fixed here rather than passed in like the other handlers.
            this.url = "https://api.reminder-service.example/task/share";
        }

        @Override
        public void run() {

            try {
                // The request JSON is built from the activity and the reminder log passed to the
                // constructor.
                String jsonStr = JsonBuilder.ShareReminderJsonBuilder(this.activity, this.reminderLog).toString();
                WebServicesHandler handler = new WebServicesHandler();
                // The returned Bundle carries the success flag and the result text under the
                // BundleKeys constants read in the callback.
                this.response = handler.PostJSonByOkHttp(this.url, jsonStr, ICommon.GetCurrentVersionName(this.activity));

                // This log runs only after the POST returns, so it is not written when the POST
                // throws.
                Log.e("URL Parm:", jsonStr);

            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }

            // A Handler on the main looper moves the follow-up onto the UI thread whatever thread
            // ran this Runnable; the toasts and database work below run there.
            final Handler mHandler = new Handler(Looper.getMainLooper());
            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    // A null response gives the "try again" toast. A non-null response that is
                    // unsuccessful or has an empty result shows nothing.
                    if (response != null) {
                        if (response.getBoolean(BundleKeys.RESPONSE_IS_SUCCESSFULL)) {
                            String result = response.getString(BundleKeys.RESPONSE_RESULT);
                            if (result != null && !result.equalsIgnoreCase("")) {
                                try {
                                    // save SharedReminder Info in local DB
                                    JSONObject shareReminderResponse = new JSONObject(result);
                                    String TaskId = shareReminderResponse.getString("TaskShareId");
                                    int ShareStatus = shareReminderResponse.getInt("ShareStatus");
                                    // The server's TaskShareId replaces the reminder's server task
                                    // ID before the store update.
                                    reminderLog.setServerTaskID(TaskId);
                                    // Only a ShareStatus of 1 resets the action type to 0; any
                                    // other value keeps the current one.
                                    if (ShareStatus == 1) {
                                        reminderLog.setReminder_action_type(0);
                                    }
                                    String Recipients = shareReminderResponse.getString("Recipients");
                                    ArrayList<ContactDetailBean> recipientList = JSONResponseParser.RecipientsContactDetailInfo(activity, Recipients);

                                    SendReminderDB db = new SendReminderDB(activity);
                                    // The existing row is updated rather than inserted, and each
                                    // recipient below is also updated in place.
                                    db.UpdateSharedTaskID(reminderLog);

                                    if (recipientList != null && recipientList.size() > 0) {
                                        for (ContactDetailBean contactInfo : recipientList) {
                                            db.UpdateContactInfo(contactInfo);
                                        }
                                    }

                                    // The success toast is shown only after the database updates,
                                    // and only if no JSONException was raised on the way.
                                    Toast.makeText(activity, activity.getResources().getString(R.string.reminderSent), Toast.LENGTH_LONG).show();

                                    // Log Event For Analytics
                                    try {
                                        // The label is the device brand and model joined by a
                                        // space; the app version is added after a "-" in the next
                                        // line.
                                        String Model = android.os.Build.BRAND + " " + android.os.Build.MODEL;
                                        // Analytics errors have their own catch, so a failure here
                                        // cannot undo or hide the store updates and the toast
                                        // above.
                                        AnalyticsApplication.UpdateEventAction(activity, "ShareReminder", "ReminderSent", Model + "-" + ICommonMethod.AppVersion(activity));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.tryAgain), Toast.LENGTH_LONG).show();
                    }
                }
            };
            mHandler.post(mRunnable);
        }
    }

    /**
     * Registers this device's push token for the given profile with the service. On an HTTP "200"
     * it refreshes the send-reminder list.
     */
    public static class SubscribeForNotifications_handler implements Runnable {
        public Context context;
        public UserInfoBean userInfo;
        public String url;
        public String gcmKey;
        public String responseCode;

        public SubscribeForNotifications_handler(Context context, UserInfoBean userInfo, String URL) {
            this.context = context;
            this.userInfo = userInfo;
            this.url = URL;
        }

        @Override
        public void run() {

            try {
                // A stored key is used first. Only when none is stored is FCMHandler asked for a
                // token, and the token is saved only if it is non-null.
                gcmKey = GCMKeyPref.getGCMKey(context);
                if (gcmKey == null) {
                    FCMHandler fcmHandler = new FCMHandler();
                    gcmKey = fcmHandler.getGCMToken(context);

                    if (gcmKey != null) {
                        GCMKeyPref.setGCMKey(context, gcmKey);
                    }
                }

                String jsonStr = JsonBuilder.SubscribeForNotificationsJsonBuilder(gcmKey, userInfo.getProfileID()).toString();
                WebServicesHandler handler = new WebServicesHandler();
                // The response code comes back as a string, which the callback compares with
                // "200".
                responseCode = handler.PostJSonAndReturnResponseCode(url, jsonStr, ICommon.GetCurrentVersionName(this.context));

            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }

            final Handler mHandler = new Handler(Looper.getMainLooper());
            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    // The list is reset only for code "200" while CurrentFragment equals 41; any
                    // other outcome, including a null code after an exception, is silent.
                    if (responseCode != null) {
                        if (responseCode.equalsIgnoreCase("200")) {
                            // Update List of Send Reminder Activity
                            if (IClassConstants.CurrentFragment == 41) {
                                NavigationMainActivity.sendReminderFragment.resetLogs();
                            }
                        }
                    }
                }
            };
            mHandler.post(mRunnable);
        }
    }

    /**
     * Posts the profile-creation body, saves the returned profile ID into the stored profile, and
     * then starts push subscription if no key is stored yet.
     */
    public static class CreateProfile_Handler implements Runnable {
        public Context context;
        public String requestBody;
        public String url;
        public Bundle response;

        public CreateProfile_Handler(Context context, String requestBody, String Url) {
            this.context = context;
            this.requestBody = requestBody;
            this.url = Url;
        }

        @Override
        public void run() {

            try {
                // A null body skips the request, so response stays null and the callback does
                // nothing.
                if (requestBody != null) {
                    WebServicesHandler webservice = new WebServicesHandler();
                    this.response = webservice.PostJSonByOkHttp(this.url, this.requestBody, ICommon.GetCurrentVersionName(this.context));
                }
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            final Handler mHandler = new Handler(Looper.getMainLooper());
            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (response != null) {
                        Log.e("Profile created", "" + response);
                        if (response.getBoolean(BundleKeys.RESPONSE_IS_SUCCESSFULL)) {

                            String Result = response.getString(BundleKeys.RESPONSE_RESULT);
                            if (Result != null && !Result.equalsIgnoreCase("")) {

                                // The profile ID is taken from the result text and written into
                                // the stored profile before subscribing, so the subscription
                                // handler sees the new ID.
                                String ProfileID = JsonDataHandler.PostJsonUserInfoDataHandler(Result);
                                UserInfoBean userInfo = UserProfilePref.getUserProfile(context);
                                userInfo.setProfileID(ProfileID);
                                // save updated profileID in Shared Preferences
                                UserProfilePref.setUserProfile(context, userInfo);

                                // When a push key is already stored, no subscription is started
                                // here.
                                String gcmKey = GCMKeyPref.getGCMKey(context);
                                if (gcmKey == null) {
                                    String URL = "https://api.reminder-service.example/pushnotification/subscribe/google";
                                    SubscribeForNotifications_handler registerGCMHandler = new SubscribeForNotifications_handler(context, userInfo, URL);
                                    // A new single-thread executor is made for each call.
                                    // shutdown() lets the submitted task run to completion and
                                    // then lets the thread end; it does not cancel the task.
                                    ExecutorService executor = Executors.newSingleThreadExecutor();
                                    executor.execute(registerGCMHandler);
                                    executor.shutdown();
                                }
                            }
                        }
                    }
                }
            };
            mHandler.post(mRunnable);
        }
    }

    /**
     * Fetches all tasks for the user, applies them to the store through updateMyAllLogTasks, and
     * refreshes the list. The constructor shows a progress dialog at once, so it should be built
     * on the UI thread with a live activity.
     */
    public static class GetAllTasksRequestHandler implements Runnable {
        public Activity activity;
        public String requestBody;
        public String url;
        public Bundle response;
        public AlertDialog progressDialog = null;

        public GetAllTasksRequestHandler(Activity activity, String requestBody, String Url) {
            this.activity = activity;
            this.requestBody = requestBody;
            this.url = Url;
            progressDialog = ICommon.ShowProgressBarDialog(activity);
        }

        @Override
        public void run() {

            try {
                WebServicesHandler webservice = new WebServicesHandler();
                response = webservice.PostJSonByOkHttp(this.url, this.requestBody, ICommon.GetCurrentVersionName(this.activity));
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            final Handler mHandler = new Handler(Looper.getMainLooper());
            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (response != null) {


                        if (response.getBoolean(BundleKeys.RESPONSE_IS_SUCCESSFULL)) {
                            String Result = response.getString(BundleKeys.RESPONSE_RESULT);
                            if (Result != null && !Result.equalsIgnoreCase("")) {
                                // This runs in the main-thread callback, so every parse and
                                // database write in updateMyAllLogTasks happens on the UI thread.
                                updateMyAllLogTasks(activity, Result);
                                // On a successful, non-empty result the dialog is dismissed
                                // here, before the list refreshes.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                // The list is refreshed only while CurrentFragment equals 41.
                                if (IClassConstants.CurrentFragment == 41) {
                                    NavigationMainActivity.sendReminderFragment.resetLogs();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.tryAgain), Toast.LENGTH_LONG).show();
                    }
                    // Dismisses the dialog on every other path: null response, unsuccessful
                    // response or empty result. Clearing the field on the success path makes this
                    // block skip a second dismiss.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            };
            mHandler.post(mRunnable);
        }
    }

    /**
     * Posts a task action or status change and shows a toast based on the outcome. Passing an
     * Activity selects the more specific constructor, which also shows a progress dialog; a plain
     * Context gives no dialog.
     */
    public static class TaskActionStatusUpdate implements Runnable {
        public Context context;
        public String requestBody;
        public String url;
        public AlertDialog progressDialog = null;
        /**
         * Set only on the background thread before the callback is posted; the main-thread
         * callback reads it afterwards.
         */
        public Boolean reminderAdded = false;
        public Bundle response = null;

        public TaskActionStatusUpdate(Context context, String requestBody, String URL) {
            this.context = context;
            this.requestBody = requestBody;
            this.url = URL;
        }

        public TaskActionStatusUpdate(Activity activity, String requestBody, String URL) {
            this.context = activity;
            this.requestBody = requestBody;
            this.progressDialog = ICommon.ShowProgressBarDialog(activity);
            this.url = URL;
        }

        @Override
        public void run() {

            try {
                WebServicesHandler handler = new WebServicesHandler();
                this.response = handler.PostJSonByOkHttp(url, requestBody, ICommon.GetCurrentVersionName(this.context));
                Log.e("url===>", url);
                Log.e("mParmJson==>", requestBody.toString());
                // The flag is set only if the POST returns without throwing and the URL contains
                // "recipient/add". It decides whether a success toast appears.
                if (url.contains("recipient/add")) {
                    this.reminderAdded = true;
                }

            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            final Handler mHandler = new Handler(Looper.getMainLooper());
            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    // The dialog is dismissed only when it is showing, and the field is not
                    // cleared.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (response != null) {
                        if (response.getBoolean(BundleKeys.RESPONSE_IS_SUCCESSFULL)) {
                            // Only recipient-add calls show a success toast; other successful
                            // updates are silent. A null response gives the "try again" toast.
                            if (reminderAdded == true) {
                                Toast.makeText(context, context.getResources().getString(R.string.reminderSent), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.tryAgain), Toast.LENGTH_LONG).show();
                    }
                }
            };
            mHandler.post(mRunnable);
        }
    }

    /**
     * Loads a task received by email and decides, from the stored profile, whether to open it,
     * refuse it or ask the user to switch accounts. The constructor shows a progress dialog, so it
     * should be built on the UI thread.
     */
    public static class GetTaskDetailInfo implements Runnable {
        public Activity activity;
        public String email;
        public Bundle response;
        public String url;
        public String taskId;
        public AlertDialog progressDialog = null;


        public GetTaskDetailInfo(Activity activity, String EmailID, String TaskId, String URL) {
            this.activity = activity;
            this.email = EmailID;
            this.taskId = TaskId;
            this.url = URL;
            progressDialog = ICommon.ShowProgressBarDialog(activity);
        }

        @Override
        public void run() {
            try {
                // The request identifies the user by email only. The taskId is not sent; it is
                // used only to tag the parsed reminder.
                JSONObject requestBody = JsonBuilder.IdentifierJsonObject("Email", this.email);
                WebServicesHandler handler = new WebServicesHandler();
                this.response = handler.PostJSonByOkHttp(this.url, requestBody.toString(), ICommon.GetCurrentVersionName(this.activity));
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            final Handler mHandler = new Handler(Looper.getMainLooper());
            Runnable mRunnable = new Runnable() {

                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // profile api response
                    if (response != null) {
                        if (response.getBoolean(BundleKeys.RESPONSE_IS_SUCCESSFULL)) {

                            String Result = response.getString(BundleKeys.RESPONSE_RESULT);
                            if (Result != null && !Result.equalsIgnoreCase("")) {
                                try {
                                    final JSONObject resultResponse = new JSONObject(Result);
                                    String TaskDetailInfo = resultResponse.getString("Task");
                                    String TaskOwnerProfile = resultResponse.getString("TaskOwner");
                                    // RecipientProfile is read and discarded, but a missing key
                                    // still throws and stops the routing below.
                                    resultResponse.getString("RecipientProfile");

                                    SendReminderLogBean senderReminderLog = JSONResponseParser.TaskDetailInfo(TaskDetailInfo);
                                    ContactDetailBean taskOwnerContactBean = JSONResponseParser.ContactDetailInfo(activity, TaskOwnerProfile);

                                    // The server task ID comes from the constructor argument, not
                                    // from the response.
                                    senderReminderLog.setServerTaskID(taskId);

                                    if (taskOwnerContactBean != null) {
                                        senderReminderLog.getContactDetailList().add(taskOwnerContactBean);
                                    }
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable(BundleKeys.SHARE_REMINDER_OBJ, senderReminderLog);
                                    // This flag marks the reminder as received by email for the
                                    // fragment opened with code 45.
                                    mBundle.putBoolean(BundleKeys.IS_REMINDER_RECIEVED_BY_EMAIL, true);
                                    ToDoInterfaceHandler toDoInterfaceHandler = (ToDoInterfaceHandler) activity;

                                    // With no stored profile, the email itself is passed as the
                                    // receiver ID and the task opens directly.
                                    if (UserProfilePref.getUserProfile(activity) == null) {
                                        mBundle.putString(BundleKeys.RECIEVER_ID, email);
                                        toDoInterfaceHandler.FragmentListener(45, mBundle);
                                    } else {

                                        // If the current user is the task owner, compared without
                                        // regard to case, an error dialog is shown instead of
                                        // opening the task.
                                        if (taskOwnerContactBean != null && UserProfilePref.getUserProfile(activity).getProfileID().equalsIgnoreCase(taskOwnerContactBean.getActionId())) {
                                            AlertMessage(activity, activity.getResources().getString(R.string.recieveReminderBySenderErrorMsg));
                                        } else {
                                            String RecieverEmail = UserProfilePref.getUserProfile(activity).getEmail();
                                            // When the stored profile's email matches the
                                            // requested one, ignoring case, the task opens
                                            // directly; otherwise the user is asked to confirm the
                                            // switch first.
                                            if (RecieverEmail.equalsIgnoreCase(email)) {
                                                toDoInterfaceHandler.FragmentListener(45, mBundle);
                                            } else {
                                                // Replaces the literal EMAIL_ADDRESS placeholder in
                                                // the resource text. The email is inserted as plain
                                                // text.
                                                String SwitchProfileString = activity.getResources().getString(R.string.switchAccountConfirmation).replace("EMAIL_ADDRESS", email);
                                                AskUserAccountConfirmation(activity, SwitchProfileString, mBundle);
                                            }
                                        }

                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                    } else {
                        // A null response gives the "try again" toast. An unsuccessful or empty
                        // response only dismisses the dialog.
                        Toast.makeText(activity, activity.getResources().getString(R.string.tryAgain), Toast.LENGTH_LONG).show();
                    }
                }
            };
            mHandler.post(mRunnable);
        }
    }

    /**
     * Shows a message with a single OK button, whose only action is to dismiss the dialog.
     */
    public static void AlertMessage(Activity activity, String Message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(Message)
                .setPositiveButton(activity.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows a confirmation with accept and reject buttons. Only accept passes the prepared bundle
     * to FragmentListener with code 45; reject just dismisses.
     */
    public static void AskUserAccountConfirmation(final Activity activity, String msg, final Bundle bundleObject) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg)
                .setPositiveButton(activity.getResources().getString(R.string.accept),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ToDoInterfaceHandler toDoInterfaceHandler = (ToDoInterfaceHandler) activity;
                                toDoInterfaceHandler.FragmentListener(45, bundleObject);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(activity.getResources().getString(R.string.reject), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
