/*
 * Handles Google Cloud Messaging callbacks. Registration and unregistration store TRUE or FALSE
 * under Device_Registered in the "pref" preferences and pass the id to ServerUtilities. An
 * incoming message carries XML in its price extra. onMessage parses the data elements into the
 * string fields and packs them into a Bundle, and when a version check is requested it compares
 * the sent versionName with the installed one. When a notification is due,
 * CommonUtilities.displayMessage broadcasts the text, and setNotification schedules a broadcast to
 * NotificationReciever for 14:09:50 today or tomorrow.
 */
package com.LorneTia.gen;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.LorneTia.Util.ICommon;
import com.LorneTia.main.MainActivity;
import com.google.android.gcm.GCMBaseIntentService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";
	SharedPreferences mSharedPref;
	Bundle mBundle = null;
	PackageInfo pinfo;
	/**
	 * Tag names read from inside each data element of the XML payload.
	 */
	final static String NODE_DATA = "data";
	final static String NODE_MSG = "message";
	final static String NODE_VERCODE = "versionCode";
	final static String NODE_VERNAME = "versionName";
	final static String NODE_VERCHK = "versionCheck";
	final static String NODE_RedirectBtnName = "redirectButtonName";
	final static String NODE_RedirectUrl = "redirectUrl";
	final static String NODE_NoActionMsg = "noActionMesage";
	final static String NODE_URLType = "urlType";

	/**
	 * Filled by onMessage's parse loop and read after it, so they hold the values of the last data
	 * element.
	 */
	String msg, VersionCheck, versionCode, versionName, mNoActionMesage,
			mUrlType, redirectBtnName, redirectUrl;

	/**
	 * Passes the sender id to GCMBaseIntentService, which uses it for registration.
	 */
	public GCMIntentService() {
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		System.out.println("GOT  REGISTERED");
		mSharedPref=getSharedPreferences("pref", Context.MODE_PRIVATE);
		Log.i(TAG, "Device registered: regId = " + registrationId);
		SharedPreferences.Editor editor=mSharedPref.edit();
		editor.putString("Device_Registered", "TRUE");
		editor.commit();
        System.out.println("GOT  REGISTERED");

		// Registers the id with the app server, together with the static name and email held by
		// MainActivity.
		ServerUtilities.register(context, MainActivity.name, MainActivity.email, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {

		System.out.println("GOT  unregistered");
		mSharedPref=getSharedPreferences("pref", Context.MODE_PRIVATE);

		Log.i(TAG, "Device unregistered");
		try {
			CommonUtilities.displayMessage(context,	getString(R.string.gcm_unregistered));
			ServerUtilities.unregister(context, registrationId);
			SharedPreferences.Editor editor=mSharedPref.edit();
			editor.putString("Device_Registered", "FALSE");
			editor.commit();
		}catch (NullPointerException e) {
			e.printStackTrace();
		}
		
	}
     
	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		String message = intent.getExtras().getString("price");
		// A missing or empty price extra ends handling, with no broadcast and no notification.
		if (message != null && !message.equalsIgnoreCase("")) {
			XMLDOMParser parser = new XMLDOMParser();
			try {
				InputStream inputStream = new ByteArrayInputStream(
						message.getBytes());
				Document doc = parser.getDocument(inputStream);
				NodeList nl = doc.getElementsByTagName(NODE_DATA);
				// A payload with no data element ends handling here, as a parse exception below
				// does.
				if (nl.getLength() == 0) {
					return;
				}

				// With several data elements each one overwrites the fields, so only the last
				// element's values are used.
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);

					msg = parser.getValue(e, NODE_MSG);

					versionCode = parser.getValue(e, NODE_VERCODE);

					versionName = parser.getValue(e, NODE_VERNAME);

					VersionCheck = parser.getValue(e, NODE_VERCHK);

					redirectBtnName = parser.getValue(e, NODE_RedirectBtnName);

					redirectUrl = parser.getValue(e, NODE_RedirectUrl);

					mUrlType = parser.getValue(e, NODE_URLType);

					mNoActionMesage = parser.getValue(e, NODE_NoActionMsg);

					System.out.println(msg + "==" + "msg" + "==" + versionCode
							+ "==" + "versionCode" + "==" + versionName + "=="
							+ "versionName" + "==");
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}

			// An Update button always points at this app's store page, replacing any URL that was
			// sent.
			if (redirectBtnName.equalsIgnoreCase("Update")) {
				redirectUrl = "market://details?id=com.LorneTia.gen";
			}

			// Extras are keyed by the constant names as text, such as "NODE_MSG", not by the XML
			// tag names.
			mBundle = new Bundle();
			mBundle.putString("NODE_MSG", msg);
			mBundle.putString("NODE_VERCODE", versionCode);
			mBundle.putString("NODE_VERNAME", versionName);
			mBundle.putString("NODE_VERCHK", VersionCheck);

			mBundle.putString("NODE_RedirectBtnName", redirectBtnName);
			mBundle.putString("NODE_RedirectUrl", redirectUrl);
			mBundle.putString("NODE_URLType", mUrlType);
			mBundle.putString("NODE_NoActionMsg", mNoActionMesage);

			// With versionCheck true, the user is notified only when the sent versionName differs
			// from the installed one, ignoring case: 2.1 sent against installed 2.0 notifies,
			// while 2.0 against 2.0 does not.
			if (VersionCheck.equalsIgnoreCase("true")) {
				int versionNumber;
				String mVersionName;
				try {
					pinfo = getPackageManager().getPackageInfo(getPackageName(),
							0);
					versionNumber = pinfo.versionCode;
					mVersionName = pinfo.versionName;
					System.out.println(versionNumber + "app version===" + versionName);

					if (!versionName.equalsIgnoreCase(mVersionName)) {
						CommonUtilities.displayMessage(context,	msg);	
						setNotification(mBundle);
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				// Without a version check, every parsed message is broadcast and scheduled.
				CommonUtilities.displayMessage(context,	msg);
				setNotification(mBundle);
			}
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		// total is the count of messages the server dropped, inserted into the gcm_deleted string.
		String message = getString(R.string.gcm_deleted, total);
		CommonUtilities.displayMessage(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_error, errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_recoverable_error, errorId));
		// Returns the base class decision on whether to retry.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Schedules the notification broadcast for 14:09:50 local time on the date from
	 * ICommon.GetCurrentDateTime, or on the next day if that moment has already passed.
	 */
	private void setNotification(Bundle mBundle) {
		/**
		 * SET DEFAULT ALARM MANAGER FOR NOTIFICATION
		 */
		Bundle mCurrentDateTimeBundle = ICommon.GetCurrentDateTime();
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());

		cal.set(Calendar.YEAR, mCurrentDateTimeBundle.getInt("CurrentYear"));
		cal.set(Calendar.MONTH, mCurrentDateTimeBundle.getInt("CurrentMonth"));
		cal.set(Calendar.DAY_OF_MONTH,
				mCurrentDateTimeBundle.getInt("CurrentDay"));

		cal.set(Calendar.HOUR_OF_DAY, 14);
		cal.set(Calendar.MINUTE, 9);
		cal.set(Calendar.SECOND, 50);
		cal.set(Calendar.MILLISECOND, 0);
		Log.i("cal time==>", "" + cal.getTimeInMillis());

		Calendar calNow = Calendar.getInstance(TimeZone.getDefault());

		// Example: a message at 16:00 moves the alarm to 14:09:50 tomorrow. Calendar is lenient by
		// default, so day 31 plus one rolls into the next month.
		if (cal.before(calNow)) {
			cal.set(Calendar.DAY_OF_MONTH,
					mCurrentDateTimeBundle.getInt("CurrentDay") + 1);
		}

		Intent intent = new Intent(GCMIntentService.this,
				NotificationReciever.class);

		// The message bundle travels as extras, so the receiver gets the parsed fields.
		intent.putExtras(mBundle);
		// Fixed request code 321 means a newer message replaces the pending intent of an earlier
		// one, so at most one such alarm is pending.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 321, intent,
				PendingIntent.FLAG_CANCEL_CURRENT
						| PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// From API 19, AlarmManager.set may deliver late, so those versions go through
		// ICommon.SetAlarmForNewApi; older versions use set directly.
		if (Build.VERSION.SDK_INT >= 19) {
			ICommon.SetAlarmForNewApi(am, cal.getTimeInMillis(), pendingIntent);
		} else {
			am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
					pendingIntent);
		}

	}

}
