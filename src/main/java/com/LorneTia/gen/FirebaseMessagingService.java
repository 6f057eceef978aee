/*
 * Handles incoming push messages and token refreshes, turning them into local notifications,
 * database updates and a scheduled alarm. onMessageReceived first puts the payload into a DataMap.
 * It then either parses an XML payload carried under the "price" key or dispatches on
 * NotificationEventType: shared-reminder receipt (1), acceptance (2), rejection (3) or a
 * policy-version update (100). The XML path fills the instance string fields, packs them into
 * notificationData and hands that bundle to scheduleDailyReminder, whose alarm later fires
 * NotificationReciever. Reminder events post notifications through receivePushNotificationMessage
 * or showReminderNotification, which open NavigationMainActivity with a GCM_NOTIFICATION_TYPE
 * extra of 1 or 2 to tell them apart.
 */
package com.LorneTia.gen;

import compat.BigTextStyle;
import compat.NotificationBuilder;

import app.reminder.util.ReminderUtils;

import android.annotation.SuppressLint;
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
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.LorneTia.SendReminder.SendReminderAPICalls.TaskActionStatusUpdate;

import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;

import messaging.RemoteMessage;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

import channel.NotificationChannelFactory;


import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import prefs.NotificationPrefs;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import collection.DataMap;

import com.LorneTia.SendReminder.JsonBuilder;

import app.logs.LogLoadTask;

import app.billing2.SupportUtils;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService
	{
	   /**
	    * Tag names looked up under each <data> element of the XML payload. The tag read for the
	    * no-action message is literally "noActionMesage", so the payload must use that spelling.
	    */
	   public final
		   String dataKey = "data", messageKey = "message", versionCodeKey = "versionCode", versionNameKey = "versionName", versionCheckKey = "versionCheck", redirectButtonNameKey = "redirectButtonName", redirectUrlKey = "redirectUrl",
		   urlTypeKey = "urlType", noActionMessageKey = "noActionMesage";
	   /**
	    * Assigned in showReminderNotification just before its sound settings are read.
	    */
	   public SharedPreferences preferences;
	   /**
	    * Built by the XML path of onMessageReceived and passed as extras to the scheduled alarm.
	    * It stays null until an XML payload has been handled.
	    */
	   public Bundle notificationData = null;
       /**
        * Last values read from the XML payload. With several <data> elements each loop pass
        * overwrites them, so the last element wins. versionCheck, versionCode and versionName
        * start as null, not as empty strings.
        */
       public String 
       		messageText = "",
       		versionCheck,
       		versionCode,
       		versionName,
       		redirectButtonName = "",
       		redirectUrl = "",
       		urlType = "",
       		noActionMessage = "";
       
	   /**
	    * Task ids already notified by this service instance. Event type 1 uses it to drop a
	    * repeated delivery of the same task before that task is stored, and the list grows for the
	    * life of the instance.
	    */
	   public final ArrayList recentTaskIds = new ArrayList();  
      
       
       /**
        * Returns the first argument that is neither null nor empty, or "" if none qualifies. For
        * example, (null, "", "Hi") gives "Hi". A string of spaces counts as non-empty. Callers
        * nest this with firstNonEmptyValue to build fallback chains.
        */
       public static String firstNonEmpty(String... values) {
	        for (String value : values) {
	            if (value != null && !value.equalsIgnoreCase("")) {
	                return value;
	            }
	        }
	        return "";
	    }

	    /**
	     * Looks up the keys in order and returns the toString of the first value that is present
	     * and not empty. This lets callers accept several spellings such as "title" and "Title". A
	     * null map or no match gives "".
	     */
	    public static String firstNonEmptyValue(DataMap dataMap, String... keys) {
	        if (dataMap == null) return "";
	        for (String key : keys) {
	            Object val = dataMap.get(key);
	            if (val != null && !val.toString().equalsIgnoreCase("")) {
	                return val.toString();
	            }
	        }
	        return "";
	    }
	
	 	@SuppressLint("NewApi")
		@Override
		public void onMessageReceived(com.google.firebase.messaging.RemoteMessage remoteMessage)
		{
 		  RemoteMessage message = new RemoteMessage(remoteMessage);
 		  String from = message.bundle.getString("from");
 		  // Ensures data is non-null for the rest of the method by building a map from the raw
 		  // bundle when the wrapper supplied none.
 		  if (message.data == null) {
 			  // Keep only the string extras that are not reserved messaging keys
 		    	DataMap dataMap = new DataMap(0);
 					for (String key : message.bundle.keySet()) { 
 						Object value = message.bundle.get(key); 
 						if (value instanceof String) { 
 							String strValue = (String) value; 
 							if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")){ 
 								dataMap.put(key, strValue); 
 							}
 						}
 					}
 				message.data = dataMap;
	 	  }
 		  DataMap data = message.data;
 		  Log.e("data===>", data.toString());
 		  String messageData = "", title = "", message1 = "";
 		  
 		  try {
			 // A "price" entry selects the XML branch further down. Without it, messageData stays
			 // empty and the event-type switch runs instead.
			 if(data.containsKey("price")) {
				 messageData = data.get("price").toString();
					  
			 }else{
				 messageData = "";
			 }
			 
			 // Title and body are taken from the notification part of the message first, and from
			 // the data map only when that is empty. For example, with no notification part and
			 // data Title="Hi", title becomes "Hi".
			 if(message.getNotification() != null)
			 {
				title = (String) message.getNotification().title;
				message1 = (String) message.getNotification().body;
			 }
			 title = firstNonEmpty(title, firstNonEmptyValue(data, "title", "Title"));
			 message1 = firstNonEmpty(message1, firstNonEmptyValue(data, "message", "Message", "body"));
				
		  }catch(Exception e) {
			  e.printStackTrace();
		  }
		  
		  if(messageData == null || messageData.equalsIgnoreCase(""))
		   {
			   Object eventTypeValue = data.get("NotificationEventType");
			   // A missing NotificationEventType counts as 0, which falls to the default case and
			   // does nothing.
			   int eventType = eventTypeValue == null ? 0 : Integer.parseInt(eventTypeValue.toString());
			   
		      switch (eventType) 
			   {
		      	// Event 1 is a reminder shared with this user. Task, TaskOwnerProfile and
		      	// RecipientProfile are parsed into beans, and the path taken depends on which
		      	// party the current profile is.
		      	case 1:
		      		
		      		String noticeId = data.get("TaskId").toString();
		    		String taskOwnerProfile = data.get("TaskOwnerProfile").toString();
		    		String recipientProfile = data.get("RecipientProfile").toString();
		    		
		    		Bitmap bigIcon = null;
		    		String task = data.get("Task").toString();
		    		message1 = firstNonEmpty(message1, firstNonEmptyValue(data, "Message", "message", "body"));		    		
		    	
		    		SendReminderLogBean sendReminderLogBean;
		    		UserInfoBean userInfoBean = app.support.AppUtils.getUserProfile(this);
		    		// Defaults to "0" when no user profile is stored.
		    		String currentProfileId = "0";
		    		if(userInfoBean!=null)
		    		{
		    			currentProfileId = userInfoBean.getProfileID();
		    		}
		    		
		    		sendReminderLogBean = ReminderUtils.parseSendReminderLog(task);
		    		ContactDetailBean taskOwnerContact = ReminderUtils.parseContactDetail(this,taskOwnerProfile);
		    		ContactDetailBean recipientContact = ReminderUtils.parseContactDetail(this,recipientProfile);
		    		sendReminderLogBean.setServerTaskID(noticeId);
		    		// When the current profile is the task owner, no notification is shown.
		    		// Instead the accepted status for the server task id set just above is sent on
		    		// a single-thread executor, and shutdown lets that queued request finish
		    		// before the thread ends.
		    		if(recipientContact.getActionId()!=null && taskOwnerContact.getActionId()!=null && taskOwnerContact.getActionId().equalsIgnoreCase(currentProfileId))
		    		{
		        		String parsedParams = JsonBuilder.IdentifierJsonObject("ProfileId", currentProfileId).toString();
		        		String serverUrl = "https://api.todoreminder.com/task/"+sendReminderLogBean.getServerTaskID()+"/accepted";
		        		if (AppUtils.isNetworkAvailable(this)) {
		        		    TaskActionStatusUpdate task1 = new TaskActionStatusUpdate(this, parsedParams, serverUrl);
		        		    ExecutorService executor = Executors.newSingleThreadExecutor();
		        		    executor.execute(task1);
		        		    executor.shutdown();
		        		}
		    		}else
		    		{
		    			if(taskOwnerContact!=null)
			    		{
			    			 sendReminderLogBean.getContactDetailList().add(taskOwnerContact);
			    		}
			    		bigIcon = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
			    		// Only the recipient stores and notifies. Any other receiver just logs the
			    		// recipient's name.
			    		if(currentProfileId.equalsIgnoreCase(recipientContact.getActionId()))
			    		{
			    			sendReminderLogBean.setUserID(currentProfileId);
				    		sendReminderLogBean.setReminder_action_type(1);
				    		ReminderDatabase.openDatabase(this);
			    			int taskId = ReminderRepository.findLogTaskId(sendReminderLogBean);
			    			// A non-zero id means the task is already stored locally. That case
			    			// records the id and leaves the switch, skipping both the notification
			    			// and the analytics event.
			    			if(taskId==0)
			    			{
			    				// Guards against the same task arriving twice before it is stored.
			    				// The break here leaves the whole switch, not just this if.
			    				if(!recentTaskIds.contains(sendReminderLogBean.getTask_id())){
				    				recentTaskIds.add(sendReminderLogBean.getTask_id());
				    				Log.e("Size", ""+recentTaskIds.size());
				    			}else{
				    				Log.e("Try to add duplicate", "Try to add duplicate");
				    				break;
				    			}
				    			String strTitle = firstNonEmpty(title, "Reminder Recieved");
					    		// The task id doubles as notification id and PendingIntent request
					    		// code. A second notification for the same task therefore replaces
					    		// the first, while different tasks keep separate entries and
					    		// extras.
					    		int idUnique = sendReminderLogBean.getTask_id();
				    			
				    			// Stays 0 below Lollipop, where receivePushNotificationMessage
				    			// does not set the builder colour at all.
				    			int lollipopBig = 0;
				    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
						        {
				    				lollipopBig = this.getResources().getColor(R.color.colorPrimaryDark, this.getTheme());  
						        }
				    			receivePushNotificationMessage(sendReminderLogBean, bigIcon,idUnique, lollipopBig, strTitle, message1);
				    			getSharedPreferences("pref", 0);
				    			androidx.emoji2.text.l_2.e(FirebaseMessagingService.this, sendReminderLogBean);
					    		
					    		if(sendReminderLogBean.getRepeatType().equalsIgnoreCase("Custom"))
				    			{
				    				androidx.emoji2.text.l_2.b(FirebaseMessagingService.this, sendReminderLogBean);
				    			}
					    		
				    		}else
				    		{
				    			sendReminderLogBean.setTask_id(taskId);
				    			break;
				    		}
			    		}else
			    		{
			    			Log.e("==Got a task for ", recipientContact.getName());
			    		}
			    		// Analytics failures are caught so they can't stop message handling. This
			    		// is reached only when the recipient path did not break out early, or when
			    		// the current profile is neither party.
			    		try{
		    				String DeviceName = Build.BRAND + " " + Build.MODEL;
		    				AnalyticsApplication.trackEvent(this, "ShareReminder", "ReminderRecieve", DeviceName+"- 2.68.2");
		    			}catch(Exception e){
		    				e.printStackTrace();
		    			}
		    		}
					break;
		      	// Event 2 means the recipient accepted a reminder this user shared. If the
		      	// accepting profile is the current one, nothing is done. Otherwise the recipient's
		      	// contact row for the local task matching the server TaskId is set to status 2.
		      	case 2:
		      		
		      		noticeId = data.get("TaskId").toString();
		    		taskOwnerProfile = data.get("TaskOwnerProfile").toString();
		    		recipientProfile = data.get("RecipientProfile").toString();
		    		String recipientEmail = data.get("RecipientEmail").toString();
		    		UserInfoBean userProfileBean = app.support.AppUtils.getUserProfile(this);
		    		String currentProfileID = "0";
		    		if(userProfileBean!=null)
		    		{
		    			currentProfileID = userProfileBean.getProfileID();
		    		}
		    		ContactDetailBean otherUserDetailBean = ReminderUtils.parseContactDetail(this,recipientProfile);
		    		if(otherUserDetailBean.getActionId()!=null && otherUserDetailBean.getActionId().equalsIgnoreCase(currentProfileID))
		    		{
		    			
		    		}else
		    		{
		    			otherUserDetailBean.setEmail_id(recipientEmail);
			    		ReminderRepository reminderRepository = new ReminderRepository(this, 1);
			    		int taskId = ReminderRepository.getTaskIdByServerTaskId(noticeId);
			    		otherUserDetailBean.setTask_accept_status(2);
			    		otherUserDetailBean.setTask_id(taskId);
			    		int recordUpdated = ReminderRepository.updateContactAcceptStatus(otherUserDetailBean, taskId);
			    		// Zero updated rows means the contact isn't stored for this task yet. It
			    		// is inserted only if it has an action id or an email to identify it.
			    		if(recordUpdated==0)
			    		{
			    			if(otherUserDetailBean.getActionId()!=null || otherUserDetailBean.getEmail_id()!=null)
			    			{
			    				reminderRepository.saveContactDetail(otherUserDetailBean);
			    			}
			    		}
			    		SendReminderLogBean sendReminderLogBean1 = reminderRepository.getLogByServerTaskId(noticeId);
			    		Bitmap smallIcon = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
			    		String otherUserName = otherUserDetailBean.getName();
			    		// A contact without a real name is shown by the recipient email instead.
			    		if(otherUserName.equalsIgnoreCase("No Name"))
			    		{
			    			if(recipientEmail!=null)
			    				otherUserName =recipientEmail;
			    		}
			    		// Title and body fall back in order: the notification part, then the data
			    		// map keys, then fixed text. For example, with nothing supplied the body
			    		// becomes "<name> has accepted your reminder".
			    		String strTitle = firstNonEmpty(title, firstNonEmptyValue(data, "title", "Title"), "Congratulations!");
						message1 = firstNonEmpty(message1, firstNonEmptyValue(data, "message", "Message", "body"));
						message1 = firstNonEmpty(message1, otherUserName+" has accepted your reminder");
			    		showReminderNotification(smallIcon, strTitle, message1, sendReminderLogBean1);
		    		}
		    		
					break;
		      	// Event 3 mirrors event 2 for a rejection and stores status 3. Unlike event 2, it
		      	// does not skip the case where the recipient is the current profile.
		      	case 3:
		      		noticeId = data.get("TaskId").toString();
		    		taskOwnerProfile = data.get("TaskOwnerProfile").toString();
		    		recipientProfile = data.get("RecipientProfile").toString();
		    		recipientEmail = data.get("RecipientEmail").toString();
		    		otherUserDetailBean = ReminderUtils.parseContactDetail(this,recipientProfile);
		    		otherUserDetailBean.setEmail_id(recipientEmail);
		    		ReminderRepository reminderRepository = new ReminderRepository(this, 1);
		    		int taskId = ReminderRepository.getTaskIdByServerTaskId(noticeId);
		    		otherUserDetailBean.setTask_accept_status(3);
		    		otherUserDetailBean.setTask_id(taskId);
		    		int recordUpdated = ReminderRepository.updateContactAcceptStatus(otherUserDetailBean, taskId);
		    		if(recordUpdated==0)
		    		{
		    			if(otherUserDetailBean.getActionId()!=null || otherUserDetailBean.getEmail_id()!=null)
		    			{
		    				reminderRepository.saveContactDetail(otherUserDetailBean);
		    			}
		    		}
		    		Bitmap smallIcon = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
		    		SendReminderLogBean sendReminderLogBean1 = reminderRepository.getLogByServerTaskId(noticeId);
		    		String otherUserName = otherUserDetailBean.getName();
		    		if(otherUserName.equalsIgnoreCase("No Name"))
		    		{
		    			if(recipientEmail!=null)
		    				otherUserName =recipientEmail;
		    		}
		    		String strTitle = firstNonEmpty(title, firstNonEmptyValue(data, "title", "Title"), "Oh Sorry!");
					message1 = firstNonEmpty(message1, firstNonEmptyValue(data, "message", "Message", "body"));
					message1 = firstNonEmpty(message1, otherUserName+" has rejected your reminder");
		    		showReminderNotification(smallIcon, strTitle, message1, sendReminderLogBean1);
					
					break;
		      	// Event 100 only stores the server's policy version in NotificationPrefs. apply()
		      	// writes it asynchronously, and no notification is shown.
		      	case 100:
		      		String serverPolicyVersion = data.get("policy_version").toString();
		      		try {
		      			NotificationPrefs.getPrefs(this).edit().putString("SERVER_POLICY_VERSION", serverPolicyVersion).apply();
		      		} catch (Exception e) {
		      			e.printStackTrace();
		      		}
		      		break;
			  	default:
				    break;
			   }
		   }else{
				  // The price value is parsed as an XML document, and the child text of each
				  // <data> element is copied into the instance fields.
				  try {
				 ByteArrayInputStream is = new
				 ByteArrayInputStream(messageData.getBytes());

				 //get XML document
				 DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				 Document doc = null;
                
				try {
					DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
					doc = dBuilder.parse(new InputSource(is));
				} catch (ParserConfigurationException e) {
					Log.e("Error: ", e.getMessage());
					doc = null;
				} catch (SAXException e1) {
					Log.e("Error: ", e1.getMessage());
					doc = null;
				} catch (IOException e2) {
					Log.e("Error: ", e2.getMessage());
					doc = null;
				}

				 NodeList messageList = doc.getElementsByTagName(dataKey);
				 for (int i = 0; i < messageList.getLength(); i++) 
				 {
					 Element messageElement = (Element) messageList.item(i);
					 messageText = NotificationPrefs.getChildText(messageElement, messageKey);
					 versionCode = NotificationPrefs.getChildText(messageElement, versionCodeKey);
					 versionName = NotificationPrefs.getChildText(messageElement, versionNameKey);
					 versionCheck = NotificationPrefs.getChildText(messageElement, versionCheckKey);
					 redirectButtonName = NotificationPrefs.getChildText(messageElement, redirectButtonNameKey);
					 redirectUrl = NotificationPrefs.getChildText(messageElement, redirectUrlKey);
					 urlType = NotificationPrefs.getChildText(messageElement, urlTypeKey);
					 noActionMessage = NotificationPrefs.getChildText(messageElement, noActionMessageKey);
				 }
				}catch(Exception e)
				{
					// Any exception while parsing or reading the payload abandons the message, so
					// no alarm is scheduled.
					e.printStackTrace();
						return;
				}

				 
				 // An "Update" button is pointed at the app's store listing, overriding any URL
				 // sent in the payload.
				 if(redirectButtonName.equalsIgnoreCase("Update")){
					 redirectUrl = "market://details?id=com.LorneTia.gen";
				 }
				 // Keys use the NODE_ prefix. NotificationReciever reads NODE_MSG for the
				 // notification text and passes the whole bundle on to NavigationMainActivity.
				 notificationData = new Bundle();
				 notificationData.putString("NODE_MSG", messageText);
				 notificationData.putString("NODE_VERCODE", versionCode);
				 notificationData.putString("NODE_VERNAME", versionName);
				 notificationData.putString("NODE_VERCHK", versionCheck);
				 notificationData.putString("NODE_RedirectBtnName", redirectButtonName);
				 notificationData.putString("NODE_RedirectUrl", redirectUrl);
				 notificationData.putString("NODE_URLType", urlType);
				 notificationData.putString("NODE_NoActionMsg", noActionMessage);
				 // When versionCheck is "true", the alarm is set only if the payload's versionName
				 // differs from the installed one (case ignored), so an up-to-date install gets
				 // nothing. Any other versionCheck value schedules the alarm unconditionally.
				 // versionCode is read but not compared.
				 if("true".equalsIgnoreCase(versionCheck))
				 {
					 	PackageManager manager=null;
						PackageInfo info=null;
						int manifestVersionCode = 0;
						String manifestVersionName = "";
						manager=this.getPackageManager();
						   try {
								   info=manager.getPackageInfo(getPackageName(), 0);
								   manifestVersionCode = info.versionCode;
								   manifestVersionName = info.versionName;
								   if(!versionName.equalsIgnoreCase(manifestVersionName))
								   {
										scheduleDailyReminder(notificationData);
								   }
								   
						   } catch (PackageManager.NameNotFoundException e) {
						        e.printStackTrace();
						    }
					
				 }else
				 {
					scheduleDailyReminder(notificationData);
				 }
		   }
		}
	 @Override
	    public void onNewToken(String s) {
		 Log.e("token", s);
		 SupportUtils.saveGcmKey(this, s);
		 UserInfoBean userProfileBean = app.support.AppUtils.getUserProfile(this);
		 if(userProfileBean!=null)
		 {
			 String currentProfileID = userProfileBean.getProfileID();
			 if(currentProfileID!=null && !currentProfileID.equalsIgnoreCase("0"))
			 {
				 if (AppUtils.isNetworkAvailable(this)) {
				     LogLoadTask logLoadTask = new LogLoadTask(this, userProfileBean);
				     ExecutorService logExecutor = Executors.newSingleThreadExecutor();
				     logExecutor.execute(logLoadTask);
				     logExecutor.shutdown();
				 }
			 }
		 }
		 
	    }

	 /**
	  * Schedules one alarm for 14:09:50 local time: today if that moment is still ahead, otherwise
	  * tomorrow. For example, a call at 15:00 sets it for 14:09:50 the next day, and a call at
	  * 10:00 sets it for the same day. The bundle rides along as broadcast extras for
	  * NotificationReciever.
	  */
	 public void scheduleDailyReminder(Bundle b)
	 {
		 Bundle currentDateTimeBundle = ReminderUtil.getCurrentDateTimeBundle();
		 Calendar calExpire = Calendar.getInstance(TimeZone.getDefault());
			calExpire.set(Calendar.YEAR, currentDateTimeBundle.getInt("CurrentYear"));
			calExpire.set(Calendar.MONTH, currentDateTimeBundle.getInt("CurrentMonth"));
			calExpire.set(Calendar.DATE, currentDateTimeBundle.getInt("CurrentDay"));
			calExpire.set(Calendar.HOUR_OF_DAY, 14);
			calExpire.set(Calendar.MINUTE, 9);
			calExpire.set(Calendar.SECOND, 50);
			calExpire.set(Calendar.MILLISECOND, 0);
			Calendar currentTime = Calendar.getInstance(TimeZone.getDefault());
			// If today's time has already passed, fire on the next day
			if(calExpire.before(currentTime))
			{
				// Calendar is lenient by default, so a day past the end of the month rolls over.
				// For example, January 31 + 1 becomes February 1.
				calExpire.set(Calendar.DATE, currentDateTimeBundle.getInt("CurrentDay")+1);
			}
          Intent intent = new Intent(this, NotificationReciever.class);
		  intent.putExtras(b);
		  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		  PendingIntent pendingIntent = null;
		  // The fixed request code 3321 makes every call resolve to the same PendingIntent, and
		  // FLAG_UPDATE_CURRENT swaps in the newest extras. A newer payload therefore replaces the
		  // extras of an earlier pending one. FLAG_IMMUTABLE is required from Android 12 on.
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(this, 3321, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else {
                pendingIntent = PendingIntent.getBroadcast(this, 3321, intent, PendingIntent.FLAG_UPDATE_CURRENT);
          }
         
          long scheduledTime = calExpire.getTimeInMillis();
          final AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
          ReminderUtil.setExactAlarm(alarmManager, scheduledTime, pendingIntent);
	  }

	 
	/**
	 * Posts the type 1 notification for a newly received shared reminder. On Android 8 and later
	 * the push channel is created first, which is needed before posting to it and has no effect if
	 * the channel already exists. The tap intent carries the reminder bean so
	 * NavigationMainActivity can open it.
	 */
	private void receivePushNotificationMessage(SendReminderLogBean shareReminderObj, Bitmap largeBitmap, int uniqueId, int lollipopBitmapColor, String title, String messageText)
	{
		NotificationManager mNotificationManager=null;
		NotificationBuilder mBuilder = null;
		mNotificationManager = (NotificationManager)this.getSystemService(this.NOTIFICATION_SERVICE);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel pushChannel = NotificationChannelFactory.createPushChannel();
			mNotificationManager.createNotificationChannel(pushChannel);
			mBuilder = new NotificationBuilder(getApplicationContext(), pushChannel.getId());
		} else {
			mBuilder = new NotificationBuilder(getApplicationContext(), (String) null);
		}
		mBuilder.notification.icon = R.drawable.notification_icon;
		mBuilder.setLargeIcon(largeBitmap);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
			mBuilder.color = lollipopBitmapColor;  
        }
		
		 mBuilder.contentTitle = NotificationBuilder.toCharSequence(title);
		 mBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
		 mBuilder.contentText = NotificationBuilder.toCharSequence(messageText);
		 Bundle dataBundle = new Bundle();
		 dataBundle.putInt("GCM_NOTIFICATION_TYPE", 1);
		 dataBundle.putSerializable("SHARE_REMINDER_OBJ", shareReminderObj);
		 dataBundle.putString("PUSH_TITLE", title);
		 dataBundle.putString("PUSH_MESSAGE", messageText);
		 Intent intent = new Intent(this, NavigationMainActivity.class);
		 intent.putExtras(dataBundle);
		 // NEW_TASK with CLEAR_TASK starts the activity in a fresh task, discarding any activities
		 // already in that task.
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		 PendingIntent pendingIntent = null;
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
             pendingIntent = PendingIntent.getActivity( this, uniqueId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
         }else {
             pendingIntent = PendingIntent.getActivity( this, uniqueId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
         }
		 mBuilder.contentIntent = pendingIntent;
		 mBuilder.setDefaults(Notification.DEFAULT_SOUND);
		 BigTextStyle bigTextObject = new BigTextStyle(0);
		 bigTextObject.mBigText = NotificationBuilder.toCharSequence(messageText);
		 mBuilder.setStyle(bigTextObject);
		 mNotificationManager.notify(uniqueId,mBuilder.build());
	 }

	 
	/**
	 * Posts the type 2 accept or reject notification, carrying the stored log bean so a tap opens
	 * that reminder. The id is the current time cast to int, so each call with a different
	 * millisecond posts a separate notification rather than replacing the last.
	 */
	public void showReminderNotification(Bitmap smallIcon, String strTitle, String message, SendReminderLogBean sendReminderLogBean)
	{
		preferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
		int idUnique = (int) System.currentTimeMillis();
		
		int lollipop = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
		   lollipop = this.getResources().getColor(R.color.colorPrimaryDark, this.getTheme());  
        }
		NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationBuilder builder = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel reminderChannel = NotificationChannelFactory.createPushChannel();
			notificationManager.createNotificationChannel(reminderChannel);
			builder = new NotificationBuilder(getApplicationContext(), reminderChannel.getId());
		} else {
			builder = new NotificationBuilder(getApplicationContext(), (String) null);
		}
		builder.notification.icon = R.drawable.notification_icon;
		builder.setLargeIcon(smallIcon);
		// Unlike receivePushNotificationMessage, this sets the colour on every version; it is 0
		// below Lollipop.
		builder.color = lollipop;
		 
		builder.contentTitle = NotificationBuilder.toCharSequence(strTitle);
		builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
		builder.contentText = NotificationBuilder.toCharSequence(message);
		Bundle dataBundle = new Bundle();
		dataBundle.putInt("GCM_NOTIFICATION_TYPE", 2);
		dataBundle.putSerializable("SHARE_REMINDER_OBJ", sendReminderLogBean);
		dataBundle.putString("PUSH_TITLE", strTitle);
		dataBundle.putString("PUSH_MESSAGE", message);
		Intent intent = new Intent(this, NavigationMainActivity.class);
		intent.putExtras(dataBundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pendingIntent = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity( this, idUnique, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }else {
            pendingIntent = PendingIntent.getActivity( this, idUnique, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
		
		builder.contentIntent = pendingIntent;
		BigTextStyle bigTextStyle = new BigTextStyle(0);
		bigTextStyle.mBigText = NotificationBuilder.toCharSequence(message);
		builder.setStyle(bigTextStyle);
		
		try
		{
			// Sound follows the user settings. SoundMode "DEFAULT", which is also the value when
			// unset, uses the system sound. Otherwise CustomSoundMode picks vibration, silence, or
			// the fallback ringtone played on the alarm stream.
			String soundModeState = preferences.getString("SoundMode", "DEFAULT");
			String soundModeOptions = preferences.getString("CustomSoundMode", "SOUND");
			if(soundModeState.equalsIgnoreCase("DEFAULT"))
			{
				builder.setDefaults(Notification.DEFAULT_SOUND);
			}else
			{
				if(soundModeOptions.equalsIgnoreCase("VIBRATION"))
				{
					builder.setDefaults(Notification.DEFAULT_VIBRATE);
				}else if(soundModeOptions.equalsIgnoreCase("SILENT"))
				{
					
				}else
				{
			    	Uri defaultRingtoneUri = ReminderUtil.getFallbackRingtoneUri();
			    	builder.setSound(Uri.parse(defaultRingtoneUri.toString()), AudioManager.STREAM_ALARM);
				}
			}
			notificationManager.notify(idUnique,builder.build());
		}catch(SecurityException s)
		{
			builder.setDefaults(Notification.DEFAULT_SOUND);
			notificationManager.notify(idUnique,builder.build());
		}
	}
	 
	}
