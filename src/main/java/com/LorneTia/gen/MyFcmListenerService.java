/*
 * Receives Firebase push messages and routes them by their data payload. A non-empty "price" value
 * is parsed as XML into app-update fields, which are packed into a Bundle and scheduled as an
 * alarm broadcast. Otherwise NotificationEventType selects one of four paths: a policy-version
 * save, an incoming shared reminder, or an accept or reject confirmation. The reminder and
 * confirmation handlers turn profile and task strings into beans, write SendReminderDB, and post
 * notifications on one channel; tapping a notification opens NavigationMainActivity with the
 * reminder bean as an extra. The parsed update fields and shownTaskIds are instance state, so they
 * last only as long as this service object.
 */
package com.LorneTia.gen;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.SendReminder.JSONResponseParser;
import com.LorneTia.SendReminder.JsonBuilder;
import com.LorneTia.SendReminder.ScheduleReminder;
import com.LorneTia.SendReminder.SendReminderAPICalls;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.Connections;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.PreferenceKey;
import com.LorneTia.Util.PreferencesUtils.TermPolicyPref;
import com.LorneTia.Util.PreferencesUtils.UserProfilePref;
import com.LorneTia.database.SendReminderDB;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MyFcmListenerService extends FirebaseMessagingService
{
    private static final String TAG = "MyGcmListenerService";

    private PendingIntent pendingIntent;
    /**
     * Assigned from the "pref" file each time a confirmation notification is built, and read there
     * for the sound choice.
     */
    public SharedPreferences preferences;
    /**
     * Tag names used in the XML update payload: dataKey names the repeated element, and the other
     * keys name its children.
     */
    public String dataKey = "data";
    public String messageKey = "message";
    public String versionCheckKey = "versionCheck";
    public String versionCodeKey = "versionCode";
    public String versionNameKey = "versionName";
    public String redirectButtonNameKey = "redirectButtonName";
    public String redirectUrlKey = "redirectUrl";
    public String urlTypeKey = "urlType";
    public String noActionMessageKey = "noActionMesage";
    /**
     * Hold values from the last parsed data element. If a later payload has no such element, these
     * values are left over from the earlier message and are reused.
     */
    public String serverVersionCode;
    public String serverVersionName;
    public String versionCheck;
    public Bundle notificationBundle = null;
    public String messageText = "";
    public String redirectButtonName = "";
    public String redirectUrl = "";
    public String urlType = "";
    public String noActionMessage = "";

    /**
     * Task ids already notified by this service instance, used to drop repeated deliveries of one
     * reminder. The list is not persisted, so it starts empty whenever the service object is
     * recreated.
     */
    public ArrayList<Integer> shownTaskIds = new ArrayList<>();
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

    }

    /**
     * Schedules a one-shot broadcast to NotificationReciever that carries the update bundle. It
     * fires at 14:09:50 local time today, or tomorrow if that moment has already passed.
     */
    private void setNotification(Bundle bundle) {

        Bundle timeBundle = ICommon.GetCurrentDateTime();

        // Create time.
        Calendar startTime = Calendar.getInstance(TimeZone.getDefault());
        // Only the date comes from the ICommon bundle; the time of day is fixed, and milliseconds
        // are zeroed so the trigger falls exactly on the second.
        startTime.set(Calendar.YEAR, timeBundle.getInt("CurrentYear"));
        startTime.set(Calendar.MONTH, timeBundle.getInt("CurrentMonth"));
        startTime.set(Calendar.DAY_OF_MONTH, timeBundle.getInt("CurrentDay"));
        startTime.set(Calendar.HOUR_OF_DAY, 14);
        startTime.set(Calendar.MINUTE, 9);
        startTime.set(Calendar.SECOND, 50);
        startTime.set(Calendar.MILLISECOND, 0);
        // If today's time has already passed, schedule for the next day.
        if(startTime.before(Calendar.getInstance(TimeZone.getDefault()))) {
            // Calendar is lenient by default, so a day past the month's end rolls over: day 31 + 1
            // in a 31-day month becomes the 1st of the next month.
            startTime.set(Calendar.DAY_OF_MONTH, timeBundle.getInt("CurrentDay") + 1);
        }

        // A fixed request code combined with FLAG_UPDATE_CURRENT reuses the same PendingIntent on
        // every call and replaces its extras. An alarm that has not yet fired therefore carries
        // the newest bundle.
        int notificationCode = 3321;
        Intent intent = new Intent(this, NotificationReciever.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int piFlags = 0;
        // From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is added on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            piFlags |= PendingIntent.FLAG_IMMUTABLE;
            piFlags |= PendingIntent.FLAG_UPDATE_CURRENT;
        }else{
            piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent sender = PendingIntent.getBroadcast(this, notificationCode, intent, piFlags);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        ICommon.SetAppInternalAlarmForNewApi(am, startTime.getTimeInMillis(), sender);
    }

    /////Accept Confirmation
    public void RecieveAcceptConfirmation(Map data){
        // All four keys must be present; a missing one makes toString throw a
        // NullPointerException, which aborts the handling.
        String tmpSharedTaskID = data.get("TaskId").toString();
        String tmpTaskProfile = data.get("TaskOwnerProfile").toString();
        String tmpAcceptProfile = data.get("RecipientProfile").toString();
        String tmpRecipeintEmail = data.get("RecipientEmail").toString();

        // Without a saved profile the id stays "0", and the self-check below compares against that
        // value.
        UserInfoBean userInfoBean =  UserProfilePref.getUserProfile(MyFcmListenerService.this);
        String userProfileID = "0";
        if (userInfoBean != null)
        {
            userProfileID = userInfoBean.getProfileID();
        }

        ContactDetailBean contactDetailBeanAcceptor = JSONResponseParser.ContactDetailInfo(MyFcmListenerService.this, tmpAcceptProfile);
        // An acceptance sent from the current user's own profile is ignored, so the accepting
        // device itself stores nothing and shows nothing.
        if(contactDetailBeanAcceptor.getActionId() != null && contactDetailBeanAcceptor.getActionId().equalsIgnoreCase(userProfileID)){
            return;
        }
        contactDetailBeanAcceptor.setEmail_id(tmpRecipeintEmail);
        SendReminderDB sendReminderDB = new SendReminderDB(MyFcmListenerService.this);
        int taskID = sendReminderDB.fetchTaskID(tmpSharedTaskID);
        // Status 2 marks the contact as having accepted this task; RecieveRejectConfirmation uses
        // 3.
        contactDetailBeanAcceptor.setTask_accept_status(2);
        contactDetailBeanAcceptor.setTask_id(taskID);
        // The row is updated first. If nothing changed (result 0), the contact is inserted
        // instead, provided it has an action id or an email.
        if(sendReminderDB.UpdateContactReminderConfirmation(contactDetailBeanAcceptor, taskID) == 0){
            if(contactDetailBeanAcceptor.getActionId() != null || contactDetailBeanAcceptor.getEmail_id() != null)
                sendReminderDB.InsertContactInfo(contactDetailBeanAcceptor);
        }

        // The reminder is looked up after the contact row is written, and the bean travels with
        // the notification as its tap extra.
        SendReminderLogBean sendReminderLogBean =   sendReminderDB.FetchReminderInfoBySharedTaskID(tmpSharedTaskID);
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        String userDisplayName = contactDetailBeanAcceptor.getName();

        // A profile carrying the placeholder name "No Name" is shown by the recipient's email
        // instead.
        if(userDisplayName.equalsIgnoreCase("No Name"))
        {
            if(tmpRecipeintEmail != null)
                userDisplayName = tmpRecipeintEmail;
        }
        ReminerConfirmationNotification(logo, "Congratulations!", userDisplayName + " has accepted your reminder", sendReminderLogBean);
    }
    /**
     * Mirrors the accept path, with status 3 and a "rejected" message. Unlike the accept path it
     * has no own-profile check, so a rejection from the current profile is also stored and
     * notified.
     */
    public void RecieveRejectConfirmation(Map data){
        String tmpSharedTaskID = data.get("TaskId").toString();
        String tmpTaskProfile = data.get("TaskOwnerProfile").toString();
        String tmpRejectProfile = data.get("RecipientProfile").toString();
        String tmpRecipeintEmail = data.get("RecipientEmail").toString();

        ContactDetailBean contactDetailBean = JSONResponseParser.ContactDetailInfo(MyFcmListenerService.this, tmpRejectProfile);
        contactDetailBean.setEmail_id(tmpRecipeintEmail);
        SendReminderDB sendReminderDB = new SendReminderDB(MyFcmListenerService.this);
        int taskID = sendReminderDB.fetchTaskID(tmpSharedTaskID);
        contactDetailBean.setTask_accept_status(3);
        contactDetailBean.setTask_id(taskID);
        if(sendReminderDB.UpdateContactReminderConfirmation(contactDetailBean, taskID) == 0){
            if(contactDetailBean.getActionId() != null || contactDetailBean.getEmail_id() != null)
                sendReminderDB.InsertContactInfo(contactDetailBean);
        }
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

        SendReminderLogBean sendReminderLogBean = sendReminderDB.FetchReminderInfoBySharedTaskID(tmpSharedTaskID);
        String userDisplayName = contactDetailBean.getName();

        if(userDisplayName.equalsIgnoreCase("No Name"))
        {
            if(tmpRecipeintEmail != null)
                userDisplayName = tmpRecipeintEmail;
        }
        ReminerConfirmationNotification(logo, "Oh Sorry!", userDisplayName + " has rejected your reminder", sendReminderLogBean);
    }
    /////Task Send
    public void RecieveReminder(Map data){
        // Handles an incoming shared reminder: the Task string becomes a SendReminderLogBean, and
        // the two profile strings become contact beans.
        String tmpTaskID = data.get("TaskId").toString();
        String tmpTask = data.get("Task").toString();
        String tmpTaskOwnerProfile = data.get("TaskOwnerProfile").toString();
        String tmpTaskTargetProfile = data.get("RecipientProfile").toString();
        String tmpMessage = data.get("Message").toString();

        String userProfileID = "0";
        UserInfoBean userInfoBean =  UserProfilePref.getUserProfile(MyFcmListenerService.this);
        if (userInfoBean != null)
        {
            userProfileID = userInfoBean.getProfileID();
        }


        SendReminderLogBean sendReminderLogBean = JSONResponseParser.TaskDetailInfo(tmpTask);
        ContactDetailBean taskOwnerDetail = JSONResponseParser.ContactDetailInfo(MyFcmListenerService.this, tmpTaskOwnerProfile);
        ContactDetailBean taskRecieverDetail = JSONResponseParser.ContactDetailInfo(MyFcmListenerService.this, tmpTaskTargetProfile);

        sendReminderLogBean.setServerTaskID(tmpTaskID);
        // When the current user owns the task, this reports "accepted" to the server on a
        // background thread and stops. Nothing is stored or shown.
        if((taskRecieverDetail.getActionId() != null) && taskOwnerDetail.getActionId() != null && taskOwnerDetail.getActionId().equalsIgnoreCase(userProfileID)){

            // The request body carries only the current profile id, and the URL embeds the server
            // task id that was set just above.
            String requestBody = JsonBuilder.IdentifierJsonObject("ProfileId", userProfileID).toString();
            String url = "https://api.tasks-app.example/task/"+sendReminderLogBean.getServerTaskID()+"/accepted";

            // Without a connection the status update is skipped, not queued.
            if(Connections.connectionAvailable(MyFcmListenerService.this)){
                SendReminderAPICalls.TaskActionStatusUpdate taskActionStatusUpdate = new SendReminderAPICalls.TaskActionStatusUpdate(MyFcmListenerService.this, requestBody, url);
                // A one-thread executor runs the single request. Calling shutdown lets that
                // request finish and then releases the thread.
                ExecutorService taskSchedulerExecutorService = Executors.newSingleThreadExecutor();
                taskSchedulerExecutorService.execute(taskActionStatusUpdate);
                taskSchedulerExecutorService.shutdown();
            }

            return;
        }

        // The sender's contact is added to the bean's contact list, so the stored and notified
        // reminder carries it.
        if(taskOwnerDetail != null)
        {
            sendReminderLogBean.getContactDetailList().add(taskOwnerDetail);
        }


        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);


        // Only a reminder addressed to the current profile is stored and notified; reminders for
        // other recipients are just logged. equalsIgnoreCase returns false for a null argument, so
        // a missing receiver id goes to the else branch.
        if (userProfileID.equalsIgnoreCase(taskRecieverDetail.getActionId()))
        {
            sendReminderLogBean.setUserID(userProfileID);
            sendReminderLogBean.setReminder_action_type(1);
            SendReminderDB sendReminderDB = new SendReminderDB(MyFcmListenerService.this);
            // A nonzero id means the reminder is already in the database: the bean takes that id
            // and nothing is shown again.
            int recieverTaskId = sendReminderDB.isTaskAlreadyExist(sendReminderLogBean);
            if(recieverTaskId != 0){
                sendReminderLogBean.setTask_id(recieverTaskId);
                return;
            }
            // A second guard against repeated deliveries that arrive before the row is saved. It
            // checks the task id of the parsed bean against the ids this instance has already
            // notified.
            if(shownTaskIds.contains(sendReminderLogBean.getTask_id())) {
                Log.e("Try to add duplicate", "Try to add duplicate");
                return;
            }
            shownTaskIds.add(sendReminderLogBean.getTask_id());
            Log.e("Size", shownTaskIds.size()+"");
            // Type 1 is passed through as the GCM_NOTIFICATION_TYPE extra; confirmation
            // notifications use 2.
            TaskNotification(logo, "Reminder Recieved", tmpMessage, 1, sendReminderLogBean);

            if(recieverTaskId == 0) {
                ScheduleReminder scheduleReminder = new ScheduleReminder(MyFcmListenerService.this);
                // The reminder is saved only after its notification is posted. A repeat type of
                // "Custom" also gets its custom repeat details stored.
                scheduleReminder.SaveSharedReminderLogInfo(MyFcmListenerService.this, sendReminderLogBean);
                if(sendReminderLogBean.getRepeatType().equalsIgnoreCase("Custom")){
                    scheduleReminder.AddCustomRepeatInfo(MyFcmListenerService.this, sendReminderLogBean);
                }
            }
        } else{
            Log.e("==Got a task for ", taskRecieverDetail.getName());
        }

        try {


            // Analytics runs for every reminder that reaches this point, including reminders for
            // other recipients. Its label joins brand, model and a fixed version text, and any
            // failure is only logged.
            String clientUa = android.os.Build.BRAND + " " + android.os.Build.MODEL;
            AnalyticsApplication.UpdateEventAction(MyFcmListenerService.this, "ShareReminder", "ReminderRecieve",  clientUa + "- 2.68.2");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //This notification is for Accept confirmation & Reject.
    public void ReminerConfirmationNotification(Bitmap logo, String title, String message, SendReminderLogBean sendReminderLogBean)
    {
        // Posts an accept or reject notification and picks its sound from the saved preferences.
        preferences = getSharedPreferences("pref", MODE_PRIVATE);

        // A time-based id gives each confirmation its own notification and its own PendingIntent,
        // so a later confirmation neither replaces an earlier one nor overwrites its extras. The
        // cast keeps only the low 32 bits of the millisecond count.
        int NOTIFICATION_ID = (int) System.currentTimeMillis();
        int currentapiVersion = Build.VERSION.SDK_INT;

        int largeIconColor = getResources().getColor(R.color.colorPrimary, getTheme());

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder;
        // Notification channels exist from Android 8 (API 26). Creating a channel again with an
        // existing id does not reset its importance or the user's settings, so repeating the call
        // on each notification does no harm.
        if (currentapiVersion >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("GCM_Notification_Id", "GCM_Notification", NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), notificationChannel.getId());
        }
        else {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        }

        notificationBuilder
                .setSmallIcon(R.drawable.notificationlogo_icon)
                .setLargeIcon(logo)
                .setColor(largeIconColor)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(message);



        Bundle extras = new Bundle();
        // Type 2 marks a confirmation tap in the GCM_NOTIFICATION_TYPE extra, and the bean goes
        // along as a Serializable extra.
        extras.putInt(BundleKeys.GCM_NOTIFICATION_TYPE, 2);
        extras.putSerializable(BundleKeys.SHARE_REMINDER_OBJ, sendReminderLogBean);
        Intent contentIntent = new Intent(MyFcmListenerService.this, NavigationMainActivity.class);
        contentIntent.putExtras(extras);

        // NEW_TASK is required to start an activity from a service context; combined with
        // CLEAR_TASK, it replaces any existing task of the app.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (currentapiVersion >= Build.VERSION_CODES.S){
            piFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntentPending = PendingIntent.getActivity(this, NOTIFICATION_ID, contentIntent, piFlags);

        notificationBuilder.setContentIntent(contentIntentPending);

        try {
            String soundTypePrefName = preferences.getString(PreferenceKey.SOUND_MODE_TYPE, PreferenceKey.DEFAULT_SOUND_TYPE);
            String soundModePrefName = preferences.getString(PreferenceKey.CUSTOM_SOUND_MODE, PreferenceKey.SOUND);
            // With the default sound type the system default sound plays. Otherwise the custom
            // mode chooses vibration, silence, or ICommon's notification URI.
            if(soundTypePrefName.equalsIgnoreCase(PreferenceKey.DEFAULT_SOUND_TYPE)) {
                notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            } else {
                if(soundModePrefName.equalsIgnoreCase(PreferenceKey.VIBRATION)) {
                    notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                } else if (soundModePrefName.equalsIgnoreCase(PreferenceKey.SILENT)) {
                    // Silent mode: no sound or vibration
                } else {
                    Uri defaultSoundUri= Uri.parse(ICommon.getDefaultNotificationUri().toString());
                    notificationBuilder.setSound(defaultSoundUri , android.media.AudioManager.STREAM_NOTIFICATION);
                }
            }
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        }catch (SecurityException se){
            // If applying the chosen sound or vibration raises a SecurityException, the
            // notification is rebuilt with the default sound and posted anyway.
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        }
    }

    /**
     * Both the notification id and the PendingIntent request code are the task id, so a later
     * notification for the same task replaces the earlier one and updates its extras. Unlike
     * confirmations, this notification always uses the default sound.
     */
    public void TaskNotification(Bitmap logo, String title, String message, int NOTIFICATION_TYPE, SendReminderLogBean sendReminderLogBean)
    {
        // Defining Notification
        int NOTIFICATION_ID = sendReminderLogBean.getTask_id();
        int currentapiVersion = Build.VERSION.SDK_INT;
        int largeIconColor = getResources().getColor(R.color.colorPrimary, getTheme());
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder;
        if (currentapiVersion >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("GCM_Notification_Id", "GCM_Notification", NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), notificationChannel.getId());
        }
        else {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        }
        notificationBuilder
                .setSmallIcon(R.drawable.notificationlogo_icon)
                .setLargeIcon(logo)
                .setColor(largeIconColor)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(message);



        Bundle extras = new Bundle();
        extras.putInt(BundleKeys.GCM_NOTIFICATION_TYPE, NOTIFICATION_TYPE);
        extras.putSerializable(BundleKeys.SHARE_REMINDER_OBJ, sendReminderLogBean);
        Intent contentIntent = new Intent(MyFcmListenerService.this, NavigationMainActivity.class);
        contentIntent.putExtras(extras);

        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (currentapiVersion >= Build.VERSION_CODES.S){
            piFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntentPending = PendingIntent.getActivity(this, NOTIFICATION_ID, contentIntent, piFlags);

        notificationBuilder.setContentIntent(contentIntentPending);
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);

        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Parses the XML carried in the price field. With several data elements each one overwrites
     * the fields, so the last one wins; any parse failure ends the method without scheduling
     * anything.
     */
    public void UpdateAppPushMessage(String messageBody) {
        XMLDOMParser parser = new XMLDOMParser();
        try {
            // getBytes uses the platform default charset, which on Android is UTF-8.
            Document doc = parser.getDocument(new ByteArrayInputStream( messageBody.getBytes() ));
            NodeList nl = doc.getElementsByTagName(dataKey);
            for (int i = 0; i < nl.getLength(); i++) {

                Element e = (Element) nl.item(i);
                messageText = parser.getValue(e,messageKey);
                serverVersionCode = parser.getValue(e, versionCodeKey);
                serverVersionName = parser.getValue(e, versionNameKey);
                versionCheck = parser.getValue(e, versionCheckKey);
                redirectButtonName = parser.getValue(e, redirectButtonNameKey);
                redirectUrl = parser.getValue(e, redirectUrlKey);
                urlType = parser.getValue(e,urlTypeKey);
                noActionMessage = parser.getValue(e,noActionMessageKey);

            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // A button labelled Update, in any letter case, is always pointed at this app's store
        // page, whatever URL the payload sent.
        if(redirectButtonName.equalsIgnoreCase("Update"))
        {
            redirectUrl = "market://details?id=com.LorneTia.gen";
        }

        // A fresh Bundle is built on each call, and its NODE_ keys match the ones
        // showPushNotificationDialog reads.
        notificationBundle=new Bundle();
        notificationBundle.putString("NODE_MSG", messageText);
        notificationBundle.putString("NODE_VERCODE", serverVersionCode);
        notificationBundle.putString("NODE_VERNAME", serverVersionName);
        notificationBundle.putString("NODE_VERCHK", versionCheck);
        notificationBundle.putString("NODE_RedirectBtnName", redirectButtonName);
        notificationBundle.putString("NODE_RedirectUrl", redirectUrl);
        notificationBundle.putString("NODE_URLType", urlType);
        notificationBundle.putString("NODE_NoActionMsg", noActionMessage);
        // For versionCheck=true
        // If the app is already updated mean we can ignore showing the event for the current device with when versionCheck=true we need to check against the current device installed version
        if ("true".equalsIgnoreCase(versionCheck)) {
            PackageInfo pInfo = null;
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String currentappversion = pInfo.versionName;
                // Compare both server app version and current app version mean if we get like 1.1.1 !=1.1.0 then show event
                if (!serverVersionName.equalsIgnoreCase(currentappversion)) {
                    setNotification(notificationBundle);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, nothing is scheduled.
                e.printStackTrace();
            }
        }
        else //For versionCheck=false
        {

            // Without a version check, the alarm is scheduled for every update push.
            setNotification(notificationBundle);
        }
    }

    /**
     * A push without "price" and "NotificationEventType", such as a plain title/body notification,
     * is ignored.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        String from = remoteMessage.getFrom();

        Map data = remoteMessage.getData();

        if (data != null)
        {
            Log.e("MyFcmListenerService data===>",data.toString());
        }

        String message1 = (String) data.get("message");
        String updatePushKey = (String) data.get("price");

        // An empty price value counts as absent and falls through to the event-type dispatch.
        if(updatePushKey != null && !updatePushKey.equalsIgnoreCase(""))
        {
            UpdateAppPushMessage(updatePushKey);
        }
        else {
            Object eventTypeValue = data.get("NotificationEventType");
            // A missing NotificationEventType becomes 0, which matches no case, and a non-numeric
            // value throws a NumberFormatException. For example, "2" routes to
            // RecieveAcceptConfirmation.
            int NotificationEventType = eventTypeValue == null ? 0 : Integer.parseInt(eventTypeValue.toString());
            switch (NotificationEventType) {
                case 100: // policy update event
                    // policy_version must be present, or toString throws.
                    String policyversion = data.get("policy_version").toString();
                    TermPolicyPref.setServerPolicyVersion(this,policyversion);
                    break;
                case 1:
                    RecieveReminder(data);
                    break;
                //Accept
                case 2: //Accept Confirmation notification
                    RecieveAcceptConfirmation(data);
                    break;
                //Reject
                case 3: //Reject Confirmation notification
                    RecieveRejectConfirmation(data);
                    break;
            }
        }

    }
}
