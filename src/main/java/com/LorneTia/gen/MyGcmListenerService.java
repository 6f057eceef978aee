/*
 * Handles incoming GCM push messages. onMessageReceived sends a message with a non-empty "price"
 * extra to handleXmlMessage, which parses XML into the instance fields, packs them into nodeBundle
 * and schedules an alarm broadcast to NotificationReciever. Other messages are routed by
 * NotificationEventType to handleReminder (1), handleAcceptedReminder (2) or
 * handleRejectedReminder (3). The reminder handlers compare the profiles in the payload with the
 * local user's stored profile, then look up or update ReminderDatabase, post notifications or send
 * an acceptance to the server. The parsed XML fields and handledTaskIds live on the service
 * instance, so they persist between messages while the service stays alive.
 */
package com.LorneTia.gen;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Database.ReminderDatabase;
import com.LorneTia.Model.Recipient;
import com.LorneTia.Model.ReminderTask;
import com.LorneTia.Model.UserProfile;
import com.LorneTia.SendReminder.ReminderFactory;
import com.LorneTia.SendReminder.ReminderNotifier;
import com.LorneTia.SendReminder.ReminderParams;
import com.LorneTia.SendReminder.ReminderSender;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.NetworkUtils;
import com.LorneTia.Util.PrefKeys;
import com.LorneTia.Util.Profile.ProfileManager;
import com.google.android.gms.gcm.GcmListenerService;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MyGcmListenerService extends GcmListenerService{
	/**
	 * Element names that xmlDomParser.getValue looks up inside each data element of the XML
	 * payload, so they must match the names the sender uses.
	 */
	String dataTag="data",messageTag="message",versionCheckTag="versionCheck",versionCodeTag = "versionCode", versionNameTag = "versionName",redirectButtonNameTag="redirectButtonName";
	String redirectUrlTag="redirectUrl",urlTypeTag="urlType",noActionMessageTag="noActionMesage";
	/**
	 * Overwritten for every data element parsed, so only the values of the last element survive
	 * the loop in handleXmlMessage.
	 */
	String versionCode,versionName;
	Bundle nodeBundle = null;
	PackageInfo packageInfo;
	String message = "";
	SharedPreferences prefs;
	String versionCheck,redirectButtonName="",redirectUrl="",urlType="",noActionMessage="";
 /**
  * Ids of tasks that have already produced a "Reminder Recieved" notification in this service
  * instance, used to drop a repeated delivery of the same task; it lives only in memory and starts
  * empty whenever the service is recreated.
  */
 ArrayList<Integer> handledTaskIds = new ArrayList<Integer>();

	/**
	 * Schedules a one-shot broadcast to NotificationReciever that carries nodeBundle, set for
	 * 14:09:50 local time today, or tomorrow if that moment has passed. The fixed request code
	 * 3321 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so a new call
	 * replaces the pending alarm and its extras instead of adding a second one.
	 */
	private  void scheduleAlarm(Bundle nodeBundle){
		Bundle searchValues = AppUtils.getCurrentDate();
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		calendar.set(Calendar.YEAR, searchValues.getInt("CurrentYear"));
		calendar.set(Calendar.MONTH, searchValues.getInt("CurrentMonth"));
		calendar.set(Calendar.DAY_OF_MONTH, searchValues.getInt("CurrentDay"));
		calendar.set(Calendar.HOUR_OF_DAY, 14); // 2 PM
		calendar.set(Calendar.MINUTE, 9);
		calendar.set(Calendar.SECOND, 50);
		calendar.set(Calendar.MILLISECOND, 0);
		Calendar DatetCalendar = Calendar.getInstance(TimeZone.getDefault()); 
		// Calendar is lenient by default, so adding one to the day rolls over month ends: on 31
		// January the day becomes 32, which resolves to 1 February.
		if(calendar.before(DatetCalendar))
			calendar.set(Calendar.DAY_OF_MONTH, searchValues.getInt("CurrentDay")+1);
		Intent intent = new Intent(MyGcmListenerService.this, NotificationReciever.class);
		intent.putExtras(nodeBundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pIntent = PendingIntent.getBroadcast(MyGcmListenerService.this.getApplicationContext(), 3321, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmMgr = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
		// From API 19 the system may defer a plain set() call, so the exact-alarm helper is used
		// there; older versions fire set() at the given time.
		if(Build.VERSION.SDK_INT >= 19)			
			AppUtils.setExactAlarm(alarmMgr, calendar.getTimeInMillis(), pIntent);									
		else						
			alarmMgr.set(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pIntent);
	}
	

	/**
	 * Posts a notification for a received shared task, using the task's id as both the
	 * notification id and the PendingIntent request code, so a later notification for the same
	 * task replaces this one and different tasks keep separate extras. The message argument
	 * becomes the title and header becomes the body text. Tapping opens NavigationMainActivity in
	 * a new, cleared task with the event type and the serialized task as extras.
	 */
	public void showNotification(Bitmap icon,String message,String header,int eventType,ReminderTask rt){
		 int notificationId = rt.getId();
		 int color;
		 // The getColor overload that takes a Theme exists only from API 23; older versions use
		 // the single-argument form.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			 color = getResources().getColor(R.color.colorPrimary,getTheme());

		 } else {

			 color = getResources().getColor(R.color.colorPrimary);
		 }
		 
		 NotificationCompat.Builder mBuilder =
			  	    new NotificationCompat.Builder(this)
			    .setSmallIcon(R.drawable.notificationlogo_icon)
			    .setLargeIcon(icon)
				    .setColor(color)
			  	    .setContentTitle(message)
				 	.setAutoCancel(true)
			  	    .setContentText(header);
		
		Bundle bnd = new Bundle();
		bnd.putInt(BundleKeys.EVENT_TYPE_KEY, eventType);
		bnd.putSerializable(BundleKeys.TASK_KEY, rt);
		Intent intent = new Intent(this,NavigationMainActivity.class);
		intent.putExtras(bnd);
		intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);		 
		PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(pendingIntent);
		mBuilder.setDefaults(Notification.DEFAULT_SOUND);
      	   
		NotificationManager notificationManager =(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, mBuilder.build());
     
	}
	/**
	 * Works like showNotification, but always sets event type 2 and picks sound or vibration from
	 * the "pref" SharedPreferences.
	 */
	public void showNotificationWithPrefs(Bitmap icon,String message,String header,ReminderTask rt){		 
		 prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
		 // The cast keeps only the low 32 bits of the millisecond clock, so calls made at
		 // different moments get separate notifications and PendingIntents; the id may be
		 // negative.
		 int notificationId =(int) System.currentTimeMillis();
		 int color;
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			 color = getResources().getColor(R.color.colorPrimary,getTheme());

		 } else {

			 color = getResources().getColor(R.color.colorPrimary);
		 }

		 NotificationCompat.Builder mBuilder =
			  	    new NotificationCompat.Builder(this)
			    .setSmallIcon(R.drawable.notificationlogo_icon)
			    .setLargeIcon(icon)
				    .setColor(color)
			  	    .setContentTitle(message)
				 .setAutoCancel(true)
			  	    .setContentText(header);
		 Bundle bnd = new Bundle();
		bnd.putInt(BundleKeys.EVENT_TYPE_KEY, 2);
		bnd.putSerializable(BundleKeys.TASK_KEY, rt);
		Intent intent = new Intent(this,NavigationMainActivity.class);
		intent.putExtras(bnd);
		intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(pendingIntent);

		String sound = prefs.getString(PrefKeys.SOUND, PrefKeys.SOUND_DEFAULT);
		String vibrate = prefs.getString(PrefKeys.ALERT_TYPE, PrefKeys.ALERT_TYPE_DEFAULT);
		// Vibrate takes precedence over any sound. Otherwise the default sound plays when the
		// sound pref is the default and the alert type is not silent; a non-default sound plays
		// the AppUtils.getSoundUri sound on the alarm stream; a silent alert type sets no sound or
		// vibration at all.
		if(vibrate.equalsIgnoreCase(PrefKeys.ALERT_TYPE_VIBRATE))
			mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
		else if(sound.equalsIgnoreCase(PrefKeys.SOUND_DEFAULT) && !vibrate.equalsIgnoreCase(PrefKeys.ALERT_TYPE_SILENT))
			mBuilder.setDefaults(Notification.DEFAULT_SOUND);
		else if(!vibrate.equalsIgnoreCase(PrefKeys.ALERT_TYPE_SILENT))
			mBuilder.setSound(Uri.parse(AppUtils.getSoundUri().toString()),AudioManager.STREAM_ALARM);
		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, mBuilder.build());
	}

	/**
	 * Handles a newly shared task (event type 1). If the owner in the payload is the local user,
	 * it only tells the server the task was accepted. Otherwise, when the local user is the
	 * recipient and the task is neither in the database nor already handled by this instance, it
	 * shows a notification and schedules the reminder locally.
	 */
	public void handleReminder(Bundle bundle){
		String taskId=bundle.getString("TaskId");
		String ownerProfileId = bundle.getString("TaskOwnerProfile");
		String recipientJSON = bundle.getString(
				"RecipientProfile");
		String reminderJSON = bundle.getString(
				"Task");
		String message = bundle.getString("Message");
		UserProfile prof = ProfileManager.getProfile(MyGcmListenerService.this);
		// Falls back to "0" when no profile is stored, and that value then takes part in the owner
		// and recipient comparisons below.
		String profileId = "0";
		if(prof!=null) {
			profileId = prof.getProfileId();
		}
		ReminderTask rt = ReminderFactory.parseTask(reminderJSON);
		Recipient owner = ReminderFactory.parseRecipient(MyGcmListenerService.this, ownerProfileId);
		Recipient r = ReminderFactory.parseRecipient(MyGcmListenerService.this,
				recipientJSON);
		rt.setServerTaskId(taskId);
		// When the owner's profile id matches the local one, nothing is stored or shown; the
		// accepted request goes out only if a network is available.
		if(r.getProfileId()!=null && owner.getProfileId()!=null && owner.getProfileId().equalsIgnoreCase(profileId)) {
			String bodyS = ReminderParams.buildBody("ProfileId", profileId).toString();
			// The server task id is URI-encoded before it is placed in the request path.
			String url = "http://api.taskapp.example/task/" + Uri.encode(rt.getServerTaskId()) + "/accepted";
			if (NetworkUtils.isNetworkAvailable(MyGcmListenerService.this))
				new ReminderSender.AcceptReminderTask(MyGcmListenerService.this, bodyS).execute(url);

		}else{
			// The owner is added to the task's recipient list, so the task passed to the
			// notification and to ReminderNotifier also lists who shared it.
			if(owner!=null)
				rt.getRecipients().add(owner);
			ReminderDatabase rdb = new ReminderDatabase(MyGcmListenerService.this);
		Bitmap icon = BitmapFactory.decodeResource(MyGcmListenerService.this.getResources(),R.drawable.ic_launcher);

		// When the recipient is someone else, the task is only logged, with no notification or
		// scheduling.
		if (profileId.equalsIgnoreCase(r.getProfileId())) {
			rt.setProfileId(profileId);
			rt.setShareStatus(1);
			// A non-zero result from findTaskId is treated as a task already stored; the id is
			// copied and handling stops.
			int rId = rdb.findTaskId(rt);
			if (rId != 0) {
				rt.setId(rId);
				return;
			} else {
				// This guards against the same push being handled twice before the task reaches
				// the database; the key is the id of the parsed task.
				if(handledTaskIds.contains(rt.getId())){
					Log.e("Try to add duplicate", "Try to add duplicate");
					return;
				}
				handledTaskIds.add(rt.getId());
				Log.e("Size",""+handledTaskIds.size());
				showNotification(icon, "Reminder Recieved", message, 1, rt);

			}
			// Only reached when rId was 0, because the non-zero case returned above.
			if (rId == 0) {
				ReminderNotifier rn = new ReminderNotifier(MyGcmListenerService.this);
				rn.setReminder(MyGcmListenerService.this, rt);
				// The Custom repeat type gets an extra schedule from ReminderNotifier on top of
				// setReminder.
				if (rt.getRepeatType().equalsIgnoreCase("Custom"))
					rn.setCustomRepeat(MyGcmListenerService.this, rt);
			}
		} else
			Log.e("==Got a task for ", r.getName());

		// Analytics failures are caught and printed, so they cannot break reminder handling.
		try {
			AnalyticsApplication.sendEvent(MyGcmListenerService.this, "ShareReminder", "ReminderRecieve", "2.67.8");
		}catch(Exception e){
			e.printStackTrace();}
	}
		}
/**
 * Parses an XML payload, copies the fields of each data element into the instance fields, with the
 * last element winning, and schedules the NotificationReciever alarm with them. When versionCheck
 * is "true", the alarm is scheduled only if the payload's versionName differs from the installed
 * version name; with any other value it is always scheduled. A parse failure returns before
 * anything is scheduled.
 */
public void handleXmlMessage(String xmlMessage){
	XMLDOMParser xmlDomParser = new XMLDOMParser();
	try {
				// getBytes uses the platform default charset, which on Android is UTF-8.
				NodeList nodeList = xmlDomParser.getDocument(new ByteArrayInputStream(xmlMessage.getBytes())).getElementsByTagName(dataTag);
				
				for (int i = 0; i < nodeList.getLength(); i++) {
					Element element = (Element) nodeList.item(i);
					message = xmlDomParser.getValue(element, messageTag);
					versionCode = xmlDomParser.getValue(element, versionCodeTag);
					versionName = xmlDomParser.getValue(element, versionNameTag);
					versionCheck = xmlDomParser.getValue(element, versionCheckTag);
					redirectButtonName = xmlDomParser.getValue(element, redirectButtonNameTag);
					redirectUrl = xmlDomParser.getValue(element, redirectUrlTag);
					urlType = xmlDomParser.getValue(element, urlTypeTag);
					noActionMessage = xmlDomParser.getValue(element, noActionMessageTag);
					System.out.println(message+"==msg=="+versionCode+"==versionCode=="+versionName+"==versionName==");
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}	
	
	// An "Update" button always points to the app's own store listing, replacing any redirectUrl
	// the payload carried.
	if(redirectButtonName.equalsIgnoreCase("Update"))
		redirectUrl = "market://details?id=com.LorneTia.gen";
		// These NODE_* keys become the extras of the alarm intent, so the receiver must read the
		// same key names.
		nodeBundle = new Bundle();
		nodeBundle.putString("NODE_MSG", message);
		nodeBundle.putString("NODE_VERCODE", versionCode);
		nodeBundle.putString("NODE_VERNAME", versionName);
		nodeBundle.putString("NODE_VERCHK",versionCheck);
		nodeBundle.putString("NODE_RedirectBtnName",redirectButtonName);
		nodeBundle.putString("NODE_RedirectUrl",redirectUrl);
		nodeBundle.putString("NODE_URLType",urlType);
		nodeBundle.putString("NODE_NoActionMsg",noActionMessage);
		if("true".equalsIgnoreCase(versionCheck)){
			try {
				packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				// These locals shadow the fields of the same names, so this.versionName below is
				// the payload value and versionName is the installed one; versionCode is read but
				// plays no part in the comparison.
				int versionCode = packageInfo.versionCode;
				String versionName = packageInfo.versionName;
				if(!this.versionName.equalsIgnoreCase(versionName)){
					scheduleAlarm(nodeBundle);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			scheduleAlarm(nodeBundle);
		}
}
	/**
	 * Entry point for every GCM message. A non-empty "price" extra is handled as XML and nothing
	 * else runs. Otherwise NotificationEventType picks the handler; a missing value defaults to
	 * "0", which matches no case, so the message is dropped.
	 */
	@Override
	public void onMessageReceived(String from, Bundle nots) {
	
    String m = nots.getString("message");
    String x = nots.getString("price");
    if(x!=null && !x.equalsIgnoreCase("")){
		handleXmlMessage(x);
		return;
	}
		int notificationType = Integer.parseInt(nots.getString("NotificationEventType", "0"));
		switch(notificationType){
		case 2:
			handleAcceptedReminder(nots);
			break;
		case 3:
			handleRejectedReminder(nots);
		break;
		case 1:
				handleReminder(nots);
				break;
		}	
}
	/**
	 * Records that a recipient accepted one of the user's tasks (event type 2). The recipient gets
	 * status 2 and the task's row id, is updated in place or inserted, and a "Congratulations!"
	 * notification names them.
	 */
	public void handleAcceptedReminder(Bundle bundle){
		String message = null;
		String email = null;
		String taskId=bundle.getString("TaskId");
		String ownerProfileId = bundle.getString("TaskOwnerProfile");

		String recipientJSON = bundle.getString(
				"RecipientProfile");
		email=bundle.getString(
				"RecipientEmail");
		UserProfile prof = ProfileManager.getProfile(MyGcmListenerService.this);
		String profileId = "0";
		if(prof!=null) {
			profileId = prof.getProfileId();
		}
		Recipient r = ReminderFactory.parseRecipient(MyGcmListenerService.this,
				recipientJSON);
		// A recipient whose profile matches the local user is skipped, so the user is not told
		// about their own acceptance.
		if(r.getProfileId()!=null && r.getProfileId().equalsIgnoreCase(profileId))
			return;
		r.setEmail(email);
		ReminderDatabase rdb = new ReminderDatabase(MyGcmListenerService.this);

			int rId = rdb.getTaskRowId(taskId);
		r.setStatus(2);
		r.setTaskRowId(rId);		
		int i = rdb.updateRecipient(r,rId);
		// A result of 0 is taken to mean no row matched; the recipient is then inserted, but only
		// if it has a profile id or an email.
		if(i==0){
			if(r.getProfileId()!=null || r.getEmail()!=null){
				rdb.insertRecipient(r);
			}
		}
		ReminderTask rt = rdb.getTask(taskId);
		Bitmap icon = BitmapFactory.decodeResource(MyGcmListenerService.this.getResources(),R.drawable.ic_launcher);
		String remType = null;
		String name = r.getName();
		// The display name is the recipient's name unless it is the placeholder "No Name"; then
		// the email is used, and "No Name" is shown only when there is no email either.
		if(!name.equalsIgnoreCase("No Name"))
			remType = name;
		else if(email!=null)
			remType = email;
		else
			remType = name;
		message = remType + " has accepted your reminder";
		showNotificationWithPrefs(icon, "Congratulations!", message,rt);
	}
	/**
	 * Records a rejection (event type 3) the same way the accepted path does, with status 3 and an
	 * "Oh Sorry!" notification. This path has no check for whether the recipient is the local
	 * user.
	 */
	public void handleRejectedReminder(Bundle bundle){
		String message = null;
		String taskId=bundle.getString("TaskId");
		bundle.getString("TaskOwnerProfile");
		String recipientJSON = bundle.getString(
				"RecipientProfile");
		String email=bundle.getString(
				"RecipientEmail");
		Recipient r = ReminderFactory.parseRecipient(MyGcmListenerService.this,
				recipientJSON);
		r.setEmail(email);
		ReminderDatabase rdb = new ReminderDatabase(MyGcmListenerService.this);
		int rId = rdb.getTaskRowId(taskId);
		r.setStatus(3);
		r.setTaskRowId(rId);		
		int i = rdb.updateRecipient(r,rId);
		if(i==0){
			if(r.getProfileId()!=null || r.getEmail()!=null){
				rdb.insertRecipient(r);
			}
		}
		Bitmap icon = BitmapFactory.decodeResource(MyGcmListenerService.this.getResources(),R.drawable.ic_launcher);
		ReminderTask rt = rdb.getTask(taskId);
		String remType = null;
		String name = r.getName();
		if(!name.equalsIgnoreCase("No Name"))
			remType = name;
		else if(email!=null)
			remType = email;
		else
			remType = name;
		message =  remType+ " has rejected your reminder";
		showNotificationWithPrefs(icon, "Oh Sorry!",message, rt);
	}
}
