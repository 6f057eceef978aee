/*
 * Turns server JSON into contact beans and reminder log beans. For contacts it takes an action id
 * from ProfileId (type 1) or, for a single contact only, from UserId (type 2), then picks a
 * display name with fallbacks. If a profile image URL is present, it stores the URL on the bean
 * and passes it to SendReminderDB.UpdateContactImageUrl; otherwise it draws a default image from
 * the name with ICommon and stores the saved file path. Each method catches JSONException, prints
 * it and returns what it has built so far, so callers can get null, a partly filled bean or a
 * shortened list.
 */
package com.LorneTia.SendReminder;

import android.content.Context;

import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.ICommon;
import com.LorneTia.database.SendReminderDB;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONResponseParser {
	/**
	 * Returns null if res is not valid JSON; if a key such as Name or ProfileImageUrl is missing,
	 * the bean comes back holding only the fields set before that key.
	 */
	public static ContactDetailBean ContactDetailInfo(Context context,
			String res) {

		JSONObject jsonObject = null;
		ContactDetailBean contactDetailBean = null;

		try {
			jsonObject = new JSONObject(res);
			contactDetailBean = new ContactDetailBean();

			String name = jsonObject.getString("Name");

			// getString returns the text "null" both for a literal "null" string and for a JSON
			// null, so either case becomes "No Name".
			if (name != null && !name.equalsIgnoreCase("null"))
				contactDetailBean.setName(jsonObject.getString("Name"));
			else
				contactDetailBean.setName("No Name");

			// With no profile id, a missing UserId key throws. The action id then stays
			// unset while parsing goes on.
			try {

				// ProfileId wins when both ids are present, e.g. {"ProfileId":"42","UserId":"7"}
				// gives action id "42" with type 1; an empty or null ProfileId falls through to
				// UserId.
				if (!jsonObject.isNull("ProfileId")
						&& !jsonObject.getString("ProfileId").equalsIgnoreCase(
								"")) {
					contactDetailBean.setActionId(jsonObject
							.getString("ProfileId"));
					contactDetailBean
							.setActionIDType(1);
				} else if (jsonObject.getString("UserId") != null
						&& !jsonObject.getString("UserId").equalsIgnoreCase("")) {
					contactDetailBean.setActionId(jsonObject
							.getString("UserId"));
					contactDetailBean
							.setActionIDType(2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String commanPath;
			// With a URL, it is recorded against the action id with a null email; without one, a
			// default image is saved under the action id and its returned path takes the URL's
			// place on the bean.
			String url = jsonObject.getString("ProfileImageUrl");
			if (url != null && !url.equalsIgnoreCase("null")) {
				contactDetailBean.setImageBitmap(url);
				SendReminderDB sendReminderDB = new SendReminderDB(context);
				sendReminderDB.UpdateContactImageUrl(null,
						contactDetailBean.getActionId(), url);

			} else {

				commanPath = ICommon.SaveContactImage(context,
						ICommon.CreateDefualtImage(context,
								contactDetailBean.getName()),
						contactDetailBean.getActionId());

				contactDetailBean.setImageBitmap(commanPath);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactDetailBean;
	}

	/**
	 * Parses an array of recipients, one bean per element in order. An element missing Email, User
	 * or Profile throws, which ends the loop and returns the beans parsed before it; text that is
	 * not a JSON array returns an empty list.
	 */
	public static ArrayList<ContactDetailBean> RecipientsContactDetailInfo(
			Context context, String res) {

		JSONArray jsonArray = null;
		JSONObject jsonObject = null;
		ContactDetailBean contactDetailBean = null;
		ArrayList<ContactDetailBean> contactList = null;
		try {
			contactList = new ArrayList<ContactDetailBean>();
			jsonArray = new JSONArray(res);
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				contactDetailBean = new ContactDetailBean();

				String email_id = jsonObject.getString("Email");
				jsonObject.getString("User");
				contactDetailBean.setEmail_id(email_id);

				// getString yields text whether Profile is a nested object or its JSON string, and
				// that text is parsed again below; "null" means the recipient has no profile.
				String isProfile = jsonObject.getString("Profile");
				if (isProfile != null && !isProfile.equalsIgnoreCase("null")) {
					JSONObject jsonObjectprofile = new JSONObject(isProfile);
					// This branch has no UserId fallback, so a profile without a usable ProfileId
					// leaves the action id unset.
					try {
						if (!jsonObjectprofile.isNull("ProfileId")
								&& !jsonObjectprofile.getString("ProfileId")
										.equalsIgnoreCase("")) {
							contactDetailBean.setActionId(jsonObjectprofile
									.getString("ProfileId"));
							contactDetailBean
									.setActionIDType(1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					String name = jsonObjectprofile.getString("Name");
					if (name != null && !name.equalsIgnoreCase("null"))
						contactDetailBean.setName(jsonObjectprofile
								.getString("Name"));
					else if (email_id != null && email_id.length() > 0)
						contactDetailBean.setName(email_id);
					else
						contactDetailBean.setName("No Name");

					String url = jsonObjectprofile
							.getString("ProfileImageUrl");

					String commanPath;
					if (url != null && !url.equalsIgnoreCase("null")) {
						contactDetailBean.setImageBitmap(url);
						SendReminderDB sendReminderDB = new SendReminderDB(
								context);
						// Here the URL is recorded against both the email and the action id.
						sendReminderDB.UpdateContactImageUrl(email_id,
								contactDetailBean.getActionId(), url);
					} else {
						commanPath = ICommon.SaveContactImage(context,
								ICommon.CreateDefualtImage(context,
										contactDetailBean.getName()),
								contactDetailBean.getActionId());

						contactDetailBean.setImageBitmap(commanPath);
					}
				} else {
					// Without a profile, the email becomes the name and the default image is saved
					// with a null id; with an empty email, the bean holds only that empty email
					// and is still added to the list.
					if (email_id != null && email_id.length() > 0) {
						contactDetailBean.setName(email_id);
						String commanPath = ICommon.SaveContactImage(context,
								ICommon.CreateDefualtImage(context,
										contactDetailBean.getName()), null);
						contactDetailBean.setImageBitmap(commanPath);

					}
				}
				contactList.add(contactDetailBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactList;
	}

	/**
	 * The bean is created before parsing, so even unparsable input returns a non-null bean; a
	 * missing required key leaves every field after it unset.
	 */
	public static SendReminderLogBean TaskDetailInfo(String res) {

		JSONObject jsonObject = null;
		SendReminderLogBean objSendReminderLog = new SendReminderLogBean();

		try {
			jsonObject = new JSONObject(res);

			String _date = jsonObject.getString("date");
			String _time = jsonObject.getString("time");
			_time = ICommon.formatRight24hrTime(_time);
			objSendReminderLog.setTitle(jsonObject.getString("title"));
			objSendReminderLog.setDate(_date);
			objSendReminderLog.setRepeatType(jsonObject
					.getString("repeatType"));
			objSendReminderLog.setAdvance_time(jsonObject
					.getString("advance_time"));
			objSendReminderLog.setDescription(jsonObject
					.getString("description"));
			objSendReminderLog.setDND_RepeatType(jsonObject
					.getString("DND_RepeatType"));
			objSendReminderLog.setTime(_time);
			objSendReminderLog.setTask_id(jsonObject.getInt("task_id"));
			// The created time is the device's current time at parse time, not a value read from
			// the JSON.
			objSendReminderLog.setCreated_datetime(ICommon
					.GetCurrentDateTimeString());

			// Multi-time is optional for every repeat type and is checked with has(), so its
			// absence does not throw.
			if (jsonObject.has(BundleKeys.CUSTOM_MULTI_TIME)) {
				objSendReminderLog.setCustomMulti_TimeForaday(jsonObject
						.getString(BundleKeys.CUSTOM_MULTI_TIME));
			}

			// Only Custom repeats read the custom fields and the DND from time, status and to
			// time; for other types these stay unset even if present, while DND_RepeatType is read
			// above for every type.
			if (jsonObject.getString("repeatType").equalsIgnoreCase("Custom")) {
				objSendReminderLog.setCustomValue(jsonObject
						.getString(BundleKeys.CUSTOM_VALUE));
				objSendReminderLog.setCustomType(jsonObject
						.getString(BundleKeys.CUSTOM_REPEAT_TYPE));
				objSendReminderLog.setCustomEnd_date(jsonObject
						.getString(BundleKeys.CUSTOM_END_DATE));
				objSendReminderLog.setCustomExtraValue(jsonObject
						.getString(BundleKeys.CUSTOM_EXTRA_VALUE));

				objSendReminderLog.setDND_FromTime(jsonObject
						.getString("DND_FromTime"));
				objSendReminderLog.setDND_Status(jsonObject
						.getString("DND_Status"));
				objSendReminderLog.setDND_ToTime(jsonObject
						.getString("DND_ToTime"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return objSendReminderLog;
	}

	/**
	 * Applies the same per-recipient rules as RecipientsContactDetailInfo to an array the caller
	 * has already parsed, taking the profile from RecipientProfile and also reading Status.
	 */
	public static ArrayList<ContactDetailBean> RecipientsContactInfoForAllTask(
			Context context, JSONArray jsonArrayRecipents) {

		JSONObject jsonObject = null;
		ContactDetailBean contactDetailBean = null;
		ArrayList<ContactDetailBean> contactList = null;
		try {
			contactList = new ArrayList<ContactDetailBean>();
			for (int i = 0; i < jsonArrayRecipents.length(); i++) {
				jsonObject = jsonArrayRecipents.getJSONObject(i);
				contactDetailBean = new ContactDetailBean();

				String email_id = jsonObject.getString("Email");
				// The parsed Status goes to the task accept status, while the bean's own status is
				// set to 1 for every recipient.
				int status = jsonObject.getInt("Status");
				contactDetailBean.setStatus(1);

				contactDetailBean.setTask_accept_status(status);
				contactDetailBean.setEmail_id(email_id);

				String isProfile = jsonObject.getString("RecipientProfile");
				if (isProfile != null && !isProfile.equalsIgnoreCase("null")) {
					JSONObject jsonObjectprofile = new JSONObject(isProfile);

					try {
						if (!jsonObjectprofile.isNull("ProfileId")
								&& !jsonObjectprofile.getString("ProfileId")
										.equalsIgnoreCase("")) {
							contactDetailBean.setActionId(jsonObjectprofile
									.getString("ProfileId"));
							contactDetailBean
									.setActionIDType(1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					String name = jsonObjectprofile.getString("Name");
					if (name != null && !name.equalsIgnoreCase("null"))
						contactDetailBean.setName(jsonObjectprofile
								.getString("Name"));
					else if (email_id != null && email_id.length() > 0)
						contactDetailBean.setName(email_id);
					else
						contactDetailBean.setName("No Name");

					String url = jsonObjectprofile
							.getString("ProfileImageUrl");

					String commanPath;
					if (url != null && !url.equalsIgnoreCase("null")) {
						contactDetailBean.setImageBitmap(url);
						SendReminderDB sendReminderDB = new SendReminderDB(
								context);
						sendReminderDB.UpdateContactImageUrl(email_id,
								contactDetailBean.getActionId(), url);
					} else {
						commanPath = ICommon.SaveContactImage(context,
								ICommon.CreateDefualtImage(context,
										contactDetailBean.getName()),
								contactDetailBean.getActionId());

						contactDetailBean.setImageBitmap(commanPath);
					}
				} else {
					if (email_id != null && email_id.length() > 0) {
						contactDetailBean.setName(email_id);
						String commanPath = ICommon.SaveContactImage(context,
								ICommon.CreateDefualtImage(context,
										contactDetailBean.getName()), null);
						contactDetailBean.setImageBitmap(commanPath);
					}
				}
				contactList.add(contactDetailBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactList;
	}

}
