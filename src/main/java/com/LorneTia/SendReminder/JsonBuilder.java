/*
 * Builds the JSON request bodies the app sends: one-key identifier objects, task list requests by
 * profile and since value, reminder share requests and notification subscriptions. The share body
 * nests the reminder fields under Task, lists each recipient's email under Recipents and gives the
 * stored user's profile id as FromProfileId. Every builder catches JSONException, prints it and
 * returns the object as filled so far. Because JSONObject.put drops a key whose value is null, any
 * null argument or getter value is left out of the body rather than sent as null.
 */
package com.LorneTia.SendReminder;

import android.content.Context;

import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.PreferencesUtils.UserProfilePref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

	static public JSONObject IdentifierJsonObject(String key, String value) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * The since value is passed through unchanged; a null since leaves the Since key out.
	 */
	public static JSONObject MyTasksJsonBuilder(String profile_id, String since) {
		JSONObject jsonObject = null;

		try {
			jsonObject = new JSONObject();
			jsonObject.put("ProfileId", profile_id);
			jsonObject.put("Since", since);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/********************
	 * ShareReminderJsonBuilder
	 ********************************************/

	public static JSONObject ShareReminderJsonBuilder(Context context,
			SendReminderLogBean sendReminderLogBean) {
		// The user profile is read from preferences on every call, and its profile id becomes
		// FromProfileId below.
		UserInfoBean objUserInfoBean = UserProfilePref.getUserProfile(context);
		JSONObject jsonObject = new JSONObject();
		JSONObject taskObject = new JSONObject();
		JSONArray recipientArray = new JSONArray();
		try {

			// add json info

			taskObject.put("title", sendReminderLogBean.getTitle());
			taskObject.put("date", sendReminderLogBean.getDate());
			taskObject.put("time", sendReminderLogBean.getTime());
			taskObject.put("description", sendReminderLogBean.getDescription());
			taskObject.put("repeatType", sendReminderLogBean.getRepeatType());
			taskObject.put("task_id", sendReminderLogBean.getTask_id());
			taskObject.put("advance_time",
					sendReminderLogBean.getAdvance_time());

			// The custom and DND fields are sent for every repeat type; those with null values
			// drop out, e.g. a non-Custom reminder with no custom end date sends no
			// CUSTOM_END_DATE key.
			taskObject.put(BundleKeys.CUSTOM_VALUE,
					sendReminderLogBean.getCustomValue());
			taskObject.put(BundleKeys.CUSTOM_REPEAT_TYPE,
					sendReminderLogBean.getCustomType());
			taskObject.put(BundleKeys.CUSTOM_END_DATE,
					sendReminderLogBean.getCustomEnd_date());
			taskObject.put(BundleKeys.CUSTOM_MULTI_TIME,
					sendReminderLogBean.getCustomMulti_TimeForaday());
			taskObject.put(BundleKeys.CUSTOM_EXTRA_VALUE,
					sendReminderLogBean.getCustomExtraValue());

			taskObject.put("DND_RepeatType",
					sendReminderLogBean.getDND_RepeatType());
			taskObject.put("DND_FromTime",
					sendReminderLogBean.getDND_FromTime());
			taskObject.put("DND_ToTime", sendReminderLogBean.getDND_ToTime());
			taskObject.put("DND_Status", sendReminderLogBean.getDND_Status());

			// Each recipient contributes only its email. An empty list sends an empty Recipents
			// array, but getContactDetailList must not return null.
			if (sendReminderLogBean.getContactDetailList().size() > 0) {
				for (ContactDetailBean contactDetailBean : sendReminderLogBean
						.getContactDetailList()) {

					JSONObject recipentObject = new JSONObject();

					recipentObject.put("Email", contactDetailBean.getEmail_id());
					recipientArray.put(recipentObject);
				}
			}

			jsonObject.put("FromProfileId", objUserInfoBean.getProfileID());
			jsonObject.put("Task", taskObject);
			jsonObject.put("Recipents", recipientArray);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * Pairs the notification identifier with the profile id; a null value leaves that key out.
	 */
	public static JSONObject SubscribeForNotificationsJsonBuilder(
			String notificationIdentifier, String profileId) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("NotificationIdentifier", notificationIdentifier);
			jsonObject.put("ProfileId", profileId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

}
