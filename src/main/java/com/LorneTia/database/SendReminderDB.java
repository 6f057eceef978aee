/*
 * Stores and reads shared reminder logs and the contacts attached to each reminder, in
 * SEND_REMINDER_LOG_TABLE and CONTACT_DETAIL_TABLE, through the static database handle
 * DB_Helper.db. Log rows carry a local task_id and a trimmed server_task_id. insert adds a row
 * only when isTaskAlreadyExist finds none for the same server id and user; otherwise it hands the
 * bean to UpdateLogTask. Contacts are linked to a log by task_id, and the three fetch methods join
 * each log with CustomRepeatTabel and DoNotDisturbTable before attaching its contacts through
 * GetContactList. Titles and descriptions are written with single quotes doubled, and dates are
 * written as yyyy-MM-dd; the fetch methods reverse both. GetDateTimeString builds the two-month
 * cutoff that hides logs in one fetch and deletes them in DeleteExpiryTasks.
 */
package com.LorneTia.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Util.ICommon;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SendReminderDB {
	/**
	 * The fourteen placeholders are filled by position 1 to 14 in insert, so the column list and
	 * the bind calls there must change together.
	 */
	private static final String INSERT_SEND_REMINDER_LOG = "INSERT  into SEND_REMINDER_LOG_TABLE (title,reminder_date,reminder_time,description,repeat,task_id,before_time,user_id,reminder_action_type,server_task_id,lastmodified_UTC_time,created_datetime,status,multi_time) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * Shared by both insert methods: each call compiles a fresh statement into this field,
	 * executes it and closes it before returning, so no statement stays open between calls.
	 */
	private SQLiteStatement insertStmt;
	public Context context;

	/**
	 * The ten placeholders match InsertContactInfo's bind positions 1 to 10; email_id is the only
	 * value that method may bind as SQL NULL.
	 */
	private static final String INSERT_CONTACT_INFO = "INSERT  into CONTACT_DETAIL_TABLE (name,contact_image,email_id,contact_number,task_id,contact_id,action_id,action_id_type,task_accept_status,status) values (?,?,?,?,?,?,?,?,?,?)";

	/**
	 * Every method reads the static DB_Helper.db. The constructor calls DB_Helper.getInstance with
	 * the context before any of them runs and ignores its return value.
	 */
	public SendReminderDB(Context context) {
		this.context = context;
		DB_Helper.getInstance(context);

	}

	/**
	 * Counts log rows whose created_datetime sorts before the GetDateTimeString(-2) cutoff, which
	 * are the same rows DeleteExpiryTasks removes. The comparison is textual, so it orders
	 * correctly only for values stored in the same zero-padded year/month/day layout. Count(*)
	 * yields one row, so the loop reads that single value, and an empty table gives 0.
	 */
	public int isExpiryDateSendReminderLogTaskExist() {
		String sqlCount = "select Count(*) from SEND_REMINDER_LOG_TABLE"
				+ " where created_datetime < '" + GetDateTimeString(-2) + "'";
		Cursor c = DB_Helper.db.rawQuery(sqlCount, null);
		int count = 0;
		if (c.moveToFirst()) {
			do {
				count = c.getInt(0);
			} while (c.moveToNext());
		}
		c.close();
		Log.e("isTaskContactExist", "" + count);
		return count;
	}

	/**
	 * Removes every log row for the local task id; the task's rows in CONTACT_DETAIL_TABLE are
	 * left in place.
	 */
	public void DeleteTaskLog(int taskid) {

		DB_Helper.db.delete("SEND_REMINDER_LOG_TABLE", "task_id="
				+ taskid, null);

	}

	/**
	 * Removes every contact row of the task, whatever its email or action id; DeleteTaskContact
	 * runs the same delete.
	 */
	public void DeleteContactTaskStatus(int taskID) {

		DB_Helper.db.delete("CONTACT_DETAIL_TABLE", "task_id=" + taskID,
				null);

	}

	public void DeleteTaskContact(int taskID) {

		DB_Helper.db.delete("CONTACT_DETAIL_TABLE", "task_id=" + taskID,
				null);

	}

	/**
	 * Deletes logs older than the two-month cutoff; contacts of those tasks remain in
	 * CONTACT_DETAIL_TABLE.
	 */
	public void DeleteExpiryTasks() {

		DB_Helper.db.delete("SEND_REMINDER_LOG_TABLE",
				"created_datetime < '" + GetDateTimeString(-2) + "'", null);

	}

	/**
	 * Removes one contact from one task. A null email becomes the text "null" through
	 * String.valueOf, so it matches only a row storing that text, not a NULL email_id.
	 */
	public void DeleteTasksContact(ContactDetailBean _contactDetailBean) {

		DB_Helper.db.delete("CONTACT_DETAIL_TABLE", "task_id="
				+ _contactDetailBean.getTask_id() + " AND email_id=?",
				new String[] { String.valueOf(_contactDetailBean.getEmail_id()) });

	}

	/**
	 * Reads columns by position from select *, so indices 1 to 10 follow the table's column order
	 * and index 0 is skipped. An unknown task id gives an empty list, never null.
	 */
	public ArrayList<ContactDetailBean> GetContactList(int taskid) {

		ArrayList<ContactDetailBean> contactList = new ArrayList<ContactDetailBean>();
		String selectQuery = "select * from CONTACT_DETAIL_TABLE"
				+ " where task_id=" + taskid + " ";
		Cursor cursor = DB_Helper.db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				ContactDetailBean _contactDetailBean = new ContactDetailBean();

				_contactDetailBean.setName(cursor.getString(1));
				_contactDetailBean.setImageBitmap(cursor.getString(2));
				_contactDetailBean.setEmail_id(cursor.getString(3));
				_contactDetailBean.setContact_number(cursor.getString(4));
				_contactDetailBean.setTask_id(cursor.getInt(5));
				_contactDetailBean.setContact_id(cursor.getString(6));
				_contactDetailBean.setActionId(cursor.getString(7));
				_contactDetailBean.setActionIDType(cursor.getInt(8));
				_contactDetailBean.setTask_accept_status(cursor.getInt(9));
				_contactDetailBean.setStatus(cursor.getInt(10));
				contactList.add(_contactDetailBean);
			} while (cursor.moveToNext());

		}

		cursor.close();

		return contactList;

	}

	/**
	 * Searches across all tasks. When several rows share the email, each one replaces the bean and
	 * the last row read is returned; null is returned when none match. Task id, acceptance status
	 * and status are not copied, so those fields keep the bean's defaults.
	 */
	public ContactDetailBean GetContactListByEmail(String email) {

		ContactDetailBean _contactDetailBean = null;
		String selectQuery = "select * from CONTACT_DETAIL_TABLE"
				+ " where email_id=? ";
		Cursor cursor = DB_Helper.db.rawQuery(selectQuery,
				new String[] { String.valueOf(email) });
		if (cursor.moveToFirst()) {
			do {
				_contactDetailBean = new ContactDetailBean();

				_contactDetailBean.setName(cursor.getString(1));
				_contactDetailBean.setImageBitmap(cursor.getString(2));
				_contactDetailBean.setEmail_id(cursor.getString(3));
				_contactDetailBean.setContact_number(cursor.getString(4));
				_contactDetailBean.setContact_id(cursor.getString(6));
				_contactDetailBean.setActionId(cursor.getString(7));
				_contactDetailBean.setActionIDType(cursor.getInt(8));
			} while (cursor.moveToNext());

		}

		cursor.close();

		return _contactDetailBean;

	}

	/**
	 * Each distinct email appears once, and NULL email_id values add at most one null entry.
	 */
	public ArrayList<String> GetUniqueContactList() {
		ArrayList<String> contactList = new ArrayList<String>();
		String selectQuery = "select DISTINCT email_id from CONTACT_DETAIL_TABLE";
		Cursor cursor = DB_Helper.db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {

				contactList.add(cursor.getString(0));
			} while (cursor.moveToNext());

		}
		cursor.close();

		return contactList;
	}

	/**
	 * Returns the new row id, or 0 when isTaskContactAlreadyExist reports the same task with the
	 * same email, or the same action id when email is null. A contact with neither key always
	 * counts as absent, so repeated calls insert repeated rows. bindString rejects null, so every
	 * string except email_id must be set; the integer fields are bound as doubles.
	 */
	public int InsertContactInfo(ContactDetailBean _contactDetailBean) {
		int _rowID = 0;
		if (this.isTaskContactAlreadyExist(_contactDetailBean) == 0) {
			insertStmt = DB_Helper.db.compileStatement(INSERT_CONTACT_INFO);
			insertStmt.bindString(1, _contactDetailBean.getName());
			insertStmt.bindString(2, _contactDetailBean.getImageBitmap());
			// A null email is stored as SQL NULL here instead of reaching bindString, which would
			// throw.
			if (_contactDetailBean.getEmail_id() == null) {
				insertStmt.bindNull(3);
			} else {
				insertStmt.bindString(3, _contactDetailBean.getEmail_id());
			}
			insertStmt.bindString(4, _contactDetailBean.getContact_number());
			insertStmt.bindDouble(5, _contactDetailBean.getTask_id());
			insertStmt.bindString(6, _contactDetailBean.getContact_id());
			insertStmt.bindString(7, _contactDetailBean.getActionId());
			insertStmt
					.bindDouble(8, _contactDetailBean.getActionIDType() * 1D);
			insertStmt.bindDouble(9,
					_contactDetailBean.getTask_accept_status() * 1D);
			insertStmt.bindDouble(10, _contactDetailBean.getStatus() * 1D);
			// executeInsert returns -1 when the insert fails, and the cast keeps that value.
			_rowID = (int) insertStmt.executeInsert();
			insertStmt.close();
		}
		return _rowID;
	}

	/**
	 * Email takes precedence: when it is set, action_id is not consulted. With neither key set no
	 * update runs and 0 is returned; otherwise the result is the number of rows changed within the
	 * task.
	 */
	public int UpdateContactReminderConfirmation(
			ContactDetailBean _contactDetailBean, int taskid) {
		int _rowID = 0;
		ContentValues cvalues = new ContentValues();
		cvalues.put("task_accept_status", _contactDetailBean
				.getTask_accept_status());

		if (_contactDetailBean.getEmail_id() != null) {
			_rowID = DB_Helper.db.update("CONTACT_DETAIL_TABLE",
					cvalues, "task_id=" + taskid + " AND email_id=?",
					new String[] { _contactDetailBean.getEmail_id() });
		} else if (_contactDetailBean.getActionId() != null) {
			_rowID = DB_Helper.db.update("CONTACT_DETAIL_TABLE",
					cvalues, "task_id=" + taskid + " AND action_id=?",
					new String[] { _contactDetailBean.getActionId() });
		}

		return _rowID;
	}

	/**
	 * There is no action-id fallback here, unlike UpdateContactReminderConfirmation: a null email
	 * is sent as the text "null".
	 */
	public int UpdateContactTaskStatusByEmail(
			ContactDetailBean _contactDetailBean, int taskid) {
		int _rowID = 0;

		ContentValues cvalues = new ContentValues();
		cvalues.put("task_accept_status", _contactDetailBean
				.getTask_accept_status());

		_rowID = DB_Helper.db.update("CONTACT_DETAIL_TABLE", cvalues,
				"task_id=" + taskid + " AND email_id=?",
				new String[] { String.valueOf(_contactDetailBean.getEmail_id()) });

		return _rowID;
	}

	/**
	 * Runs the same update as the bean overload but takes the status directly and returns nothing.
	 */
	public void UpdateContactTaskStatusByEmail(int task_status, int taskid,
			String emailid) {
		ContentValues cvalues = new ContentValues();
		cvalues.put("task_accept_status", task_status);

		DB_Helper.db.update("CONTACT_DETAIL_TABLE", cvalues, "task_id="
				+ taskid + " AND email_id=?",
				new String[] { String.valueOf(emailid) });

	}

	/**
	 * Matches the action_id column against the third argument, within the given task.
	 */
	public void UpdateContactTaskStatusByProfileID(int task_status, int taskid,
			String emailid) {
		ContentValues cvalues = new ContentValues();
		cvalues.put("task_accept_status", task_status);

		DB_Helper.db.update("CONTACT_DETAIL_TABLE", cvalues, "task_id="
				+ taskid + " AND action_id=?",
				new String[] { String.valueOf(emailid) });

	}

	/**
	 * Applies the same filter as UpdateContactTaskStatusByProfileID, with the two conditions
	 * written in the other order.
	 */
	public void UpdateContactTaskStatusByActionID(int task_status, int taskid,
			String actionId) {
		ContentValues cvalues = new ContentValues();
		cvalues.put("task_accept_status", task_status);

		DB_Helper.db.update("CONTACT_DETAIL_TABLE", cvalues,
				"action_id=? AND " + "task_id=" + taskid + " ",
				new String[] { String.valueOf(actionId) });

	}

	/**
	 * Not limited to one task: every contact row with this email, or with this action id when
	 * email is null, gets the new image. Returns the changed row count, which is 0 when both keys
	 * are null.
	 */
	public int UpdateContactImageUrl(String email, String actionId,
			String profileImageUrl) {
		int _rowID = 0;

		ContentValues cvalues = new ContentValues();
		cvalues.put("contact_image", profileImageUrl);
		if (email != null) {
			_rowID = DB_Helper.db.update("CONTACT_DETAIL_TABLE",
					cvalues, "email_id=?", new String[] { email });
		} else if (actionId != null) {
			_rowID = DB_Helper.db.update("CONTACT_DETAIL_TABLE",
					cvalues, "action_id=?", new String[] { actionId });
		}

		return _rowID;
	}

	/**
	 * A row matches when either its email or its action id equals the bean's. Both keys go through
	 * String.valueOf, so a null key is compared as "null". The action id and its type are written
	 * only when the type is 1; otherwise only email_id is set.
	 */
	public void UpdateContactInfo(ContactDetailBean _contactDetailBean) {
		int _rowID = 0;

		ContentValues cvalues = new ContentValues();
		cvalues.put("email_id", _contactDetailBean.getEmail_id());
		if (_contactDetailBean.getActionIDType() == 1) {
			cvalues.put("action_id", _contactDetailBean.getActionId());
			cvalues.put("action_id_type", _contactDetailBean.getActionIDType());
		}
		_rowID = DB_Helper.db.update("CONTACT_DETAIL_TABLE", cvalues,
				"email_id=?" + " OR action_id=?",
				new String[] { String.valueOf(_contactDetailBean.getEmail_id()),
						String.valueOf(_contactDetailBean.getActionId()) });

	}

	/**
	 * Shifts the current date by whole months and formats it as year/month/day at midnight, with
	 * month and day zero-padded. With an offset of -2 and a current month index of 1, the result
	 * rolls into the previous year with month index 11, printed as 12. Calendar.add clamps the
	 * day, so a 31st moved into a 30-day month becomes the 30th.
	 */
	public String GetDateTimeString(int MonthOffset) {
		Calendar crnt = Calendar.getInstance();
		crnt.add(Calendar.MONTH, MonthOffset);
		String dateStr = "";
		int Day = crnt.get(Calendar.DAY_OF_MONTH);
		int month = crnt.get(Calendar.MONTH);
		// Calendar.MONTH counts from 0, so 1 is added before padding.
		month = month + 1;
		String Month, dayo;
		StringBuilder sb = new StringBuilder();
		if (month < 10) {
			sb.append("0");
		} else {
			sb.append("");
		}
		Month = sb.append(month).toString();
		if (Day < 10) {
			dayo = "0" + Day;
		} else {
			dayo = "" + Day;
		}
		dateStr = crnt.get(Calendar.YEAR) + "/" + Month + "/" + dayo+" 00:00:00";
		return dateStr;
	}

	/**
	 * Changing created_datetime also moves the row inside or outside FetchShareReminderLogInfo's
	 * two-month window, changes where it sorts, and decides whether DeleteExpiryTasks removes it.
	 */
	public void UpdateTaskStatus(SendReminderLogBean _sendReminderLogBean,
			int taskid) {
		int _rowID = 0;

		ContentValues cvalues = new ContentValues();
		cvalues.put("reminder_action_type",
				_sendReminderLogBean.getReminder_action_type());
		cvalues.put("created_datetime",
				_sendReminderLogBean.getCreated_datetime());
		_rowID = DB_Helper.db.update("SEND_REMINDER_LOG_TABLE", cvalues,
				"task_id=" + taskid, null);

	}

	/**
	 * Records the server's id for a local task, matched by task_id. After this, insert and
	 * isTaskAlreadyExist can find the row by server id and user.
	 */
	public void UpdateSharedTaskID(SendReminderLogBean _sendReminderLogBean) {
		int _rowID = 0;

		ContentValues cvalues = new ContentValues();
		cvalues.put("server_task_id", _sendReminderLogBean.getServerTaskID());
		cvalues.put("reminder_action_type",
				_sendReminderLogBean.getReminder_action_type());

		_rowID = DB_Helper.db.update("SEND_REMINDER_LOG_TABLE", cvalues,
				"task_id=" + _sendReminderLogBean.getTask_id(), null);

	}

	/**
	 * Called by insert when the row already exists. Title and description are escaped exactly as
	 * insert does it, so the fetch methods can unescape every row the same way. Both must be
	 * non-null or replaceAll throws.
	 */
	public void UpdateLogTask(SendReminderLogBean _sendReminderLogBean) {
		int id = 0;

		String taskTitle = _sendReminderLogBean.getTitle();

        String taskTitle_new = taskTitle.replaceAll("'", "''");

        taskTitle = taskTitle_new;



        String taskDesc = _sendReminderLogBean.getDescription();

        String taskDesc_new  = taskDesc.replaceAll("'", "''");

        taskDesc = taskDesc_new;
		// The bean holds dd-MM-yyyy and the table holds yyyy-MM-dd; the fetch methods convert
		// back.
		String date = ICommon.parseDateWithLocale(
				_sendReminderLogBean.getDate(), "dd-MM-yyyy", "yyyy-MM-dd",
				Locale.ENGLISH);
		String time = ICommon.formatRight24hrTime(_sendReminderLogBean
				.getTime());

		ContentValues cvalues = new ContentValues();
		cvalues.put("title", taskTitle);
		cvalues.put("reminder_date", date);
		cvalues.put("reminder_time", time);
		cvalues.put("description", taskDesc);
		cvalues.put("repeat", _sendReminderLogBean.getRepeatType());
		cvalues.put("task_id", _sendReminderLogBean.getTask_id());
		cvalues.put("before_time", _sendReminderLogBean.getAdvance_time());
		cvalues.put("reminder_action_type",
				_sendReminderLogBean.getReminder_action_type());
		cvalues.put("lastmodified_UTC_time",
				_sendReminderLogBean.getLastmodified_UTC_datetime());
		cvalues.put("created_datetime",
				_sendReminderLogBean.getCreated_datetime());
		cvalues.put("status", _sendReminderLogBean.getStatus());
		cvalues.put("multi_time", _sendReminderLogBean.getCustomMulti_TimeForaday());

		// Rows are matched on the trimmed server_task_id alone, while insert and the existence
		// check also filter by user_id. Every row carrying this server task id is
		// rewritten, including its task_id.
		id = DB_Helper.db.update(
				"SEND_REMINDER_LOG_TABLE",
				cvalues,
				"server_task_id=?",
				new String[] { String.valueOf(_sendReminderLogBean.getServerTaskID()).trim() });

	}

	/**
	 * Returns one page of the user's logs with action type 0 or 2 created on or after the
	 * two-month cutoff, newest first, each with its repeat, do-not-disturb and contact details.
	 * For example, offset 20 and limit 10 give the 21st to 30th newest rows.
	 */
	public ArrayList<SendReminderLogBean> FetchShareReminderLogInfo(
			String userid, int offset, int limit) {
		ArrayList<SendReminderLogBean> sendReminderLogList = new ArrayList<SendReminderLogBean>();

		String date_limit = GetDateTimeString(-2);
		Cursor cursor = null;
		try {

		// LEFT OUTER JOIN keeps logs with no custom-repeat or do-not-disturb row, leaving columns
		// 13 to 19 and 22 null. A task with several matching rows in either table appears once per
		// combination.
		String selectQuery1 = "select Tb.id,Tb.title,Tb.reminder_date,Tb.reminder_time,Tb.description,Tb.repeat,Tb.task_id,Tb.before_time,Tb.reminder_action_type,"
                + "Tb.server_task_id,Tb.lastmodified_UTC_time,Tb.created_datetime,Tb.status,CR.repeat_type,CR.value,CR.end_date,DND.repeat_type,DND.from_time,DND.to_time,"
                + "DND.status,Tb.user_id,Tb.multi_time,CR.extra_value  from "
                + "SEND_REMINDER_LOG_TABLE"
                + "  as 'Tb' LEFT OUTER JOIN CustomRepeatTabel as 'CR' ON Tb.task_id = CR.alarm_id LEFT OUTER JOIN DoNotDisturbTable as DND ON Tb.task_id=DND.alarm_id "
                + "where (Tb.reminder_action_type=0 OR Tb.reminder_action_type=2 ) AND Tb.created_datetime >= '"
                + date_limit + "' AND Tb.user_id=? ORDER BY Tb.created_datetime Desc LIMIT "
                + limit + " OFFSET " + offset;
		cursor = DB_Helper.db.rawQuery(selectQuery1,
				new String[] { String.valueOf(userid) });

			if (cursor.moveToFirst()) {
				do {

					String taskTitle = cursor.getString(1);

					// Undoes the doubling done by insert and UpdateLogTask, so a stored it''s
					// reads back as it's. A null title or description throws here, and the catch
					// below then returns the rows collected so far.
					String taskTitle_new = taskTitle.replaceAll("''", "'");

					taskTitle = taskTitle_new;

					String taskDesc = cursor.getString(4);
					String taskDesc_new = taskDesc.replaceAll("''", "'");

					taskDesc = taskDesc_new;
					SendReminderLogBean _sendReminderLogBean = new SendReminderLogBean();
					_sendReminderLogBean.setId(Integer.parseInt(cursor
							.getString(0)));
					_sendReminderLogBean.setTitle(taskTitle);
					String Date = ICommon.parseDateWithLocale(
							cursor.getString(2), "yyyy-MM-dd", "dd-MM-yyyy",
							Locale.ENGLISH);
					String Time = cursor.getString(3);
					// Null or empty times are kept as they are; only non-empty values go through
					// formatRight24hrTime.
					if (Time != null) {
						if (Time.length() > 0)
							Time = ICommon.formatRight24hrTime(cursor
									.getString(3));
					}
					_sendReminderLogBean.setTime(Time);
					_sendReminderLogBean.setDate(Date);
					_sendReminderLogBean.setDescription(taskDesc);
					_sendReminderLogBean.setRepeatType(cursor.getString(5));
					_sendReminderLogBean.setTask_id(cursor.getInt(6));
					_sendReminderLogBean.setAdvance_time(cursor.getString(7));
					_sendReminderLogBean.setReminder_action_type(cursor
							.getInt(8));
					_sendReminderLogBean.setServerTaskID(cursor.getString(9));
					_sendReminderLogBean
							.setLastmodified_UTC_datetime(cursor.getString(10));
					// created_datetime is copied raw here, while the other two fetch methods turn
					// it into elapsed-time text.
					_sendReminderLogBean.setCreated_datetime(cursor.getString(11));
					_sendReminderLogBean.setStatus(cursor.getInt(12));
					_sendReminderLogBean.setCustomType(cursor.getString(13));
					_sendReminderLogBean.setCustomValue(cursor.getString(14));
					_sendReminderLogBean.setDND_RepeatType(cursor.getString(16));
					_sendReminderLogBean.setDND_FromTime(cursor.getString(17));
					_sendReminderLogBean.setDND_ToTime(cursor.getString(18));
					_sendReminderLogBean.setDND_Status(cursor.getString(19));
					_sendReminderLogBean.setUserID(cursor.getString(20));
					_sendReminderLogBean.setCustomMulti_TimeForaday(cursor.getString(21));
					_sendReminderLogBean.setCustomExtraValue(cursor.getString(22));
					// A missing custom-repeat row gives a null end date, which is replaced with an
					// empty string; the other joined columns stay null.
					if (cursor.getString(15) == null) {
						_sendReminderLogBean.setCustomEnd_date("");
					} else {
						_sendReminderLogBean.setCustomEnd_date(cursor
								.getString(15));
					}
					// Each log row costs one extra query to load that task's contacts.
					ArrayList<ContactDetailBean> contactList = this
							.GetContactList(cursor.getInt(6));
					_sendReminderLogBean.setContactDetailList(contactList);
					sendReminderLogList.add(_sendReminderLogBean);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			// Any failure ends the loop, and the partial list is still returned after the cursor
			// is closed.
			e.printStackTrace();
		}
        if (cursor!=null)
		cursor.close();
		return sendReminderLogList;

	}

	/**
	 * Counts the user's action type 1 logs, with no date cutoff.
	 */
	public int GetPendingReminderNotification(String _user_ID) {
		int count = 0;
		String selectQuery = "select Count(*) from SEND_REMINDER_LOG_TABLE"
				+ " where reminder_action_type=1 AND user_id=? ";
		Cursor cursor = null;
		cursor = DB_Helper.db.rawQuery(selectQuery,
				new String[] { String.valueOf(_user_ID) });
		if (cursor.moveToFirst()) {
			do {

				count = cursor.getInt(0);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return count;
	}

	/**
	 * Returns all of the user's action type 1 logs, newest first, without paging or a date cutoff.
	 * created_datetime is replaced by elapsed-time text in the user's chosen format.
	 */
	public ArrayList<SendReminderLogBean> FetchPendingReminderNotificationInfo(
			String user_ID) {
		ArrayList<SendReminderLogBean> sendReminderLogList = new ArrayList<SendReminderLogBean>();

		// The stored time-format choice, defaulting to 12hr when unset, is passed to
		// ICommon.GetCreateTimePassed for each row.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"pref", context.MODE_PRIVATE);
		String TimeForamt = sharedPreferences.getString(
				"Selected_TimeFormat", "12hr");
		Cursor cursor = null;
		try {

		String selectQuery1 = "select Tb.id,Tb.title,Tb.reminder_date,Tb.reminder_time,Tb.description,Tb.repeat,Tb.task_id,Tb.before_time,Tb.reminder_action_type,"
				+ "Tb.server_task_id,Tb.lastmodified_UTC_time,Tb.created_datetime,Tb.status,CR.repeat_type,CR.value,CR.end_date,DND.repeat_type,DND.from_time,DND.to_time,"
				+ "DND.status,Tb.user_id,Tb.multi_time,CR.extra_value  from "
				+ "SEND_REMINDER_LOG_TABLE"
				+ "  as 'Tb' LEFT OUTER JOIN CustomRepeatTabel as 'CR' ON Tb.task_id = CR.alarm_id LEFT OUTER JOIN DoNotDisturbTable as DND ON Tb.task_id=DND.alarm_id "
				+ "where Tb.reminder_action_type=1 AND Tb.user_id=?"
				+ "  ORDER BY Tb.created_datetime Desc";


		cursor = DB_Helper.db.rawQuery(selectQuery1,
				new String[] { String.valueOf(user_ID) });

			if (cursor.moveToFirst()) {
				do {

					String taskTitle = cursor.getString(1);

					String taskTitle_new = taskTitle.replaceAll("''", "'");

					taskTitle = taskTitle_new;

					String taskDesc = cursor.getString(4);
					String taskDesc_new = taskDesc.replaceAll("''", "'");

					taskDesc = taskDesc_new;
					SendReminderLogBean _sendReminderLogBean = new SendReminderLogBean();
					_sendReminderLogBean.setId(Integer.parseInt(cursor
							.getString(0)));
					_sendReminderLogBean.setTitle(taskTitle);
					String Date = ICommon.parseDateWithLocale(
							cursor.getString(2), "yyyy-MM-dd", "dd-MM-yyyy",
							Locale.ENGLISH);
					// Unlike FetchShareReminderLogInfo, every stored time goes through
					// formatRight24hrTime, including null and empty values.
					String Time = ICommon.formatRight24hrTime(cursor
							.getString(3));
					_sendReminderLogBean.setTime(Time);
					_sendReminderLogBean.setDate(Date);
					_sendReminderLogBean.setDescription(taskDesc);
					_sendReminderLogBean.setRepeatType(cursor.getString(5));
					_sendReminderLogBean.setTask_id(cursor.getInt(6));
					_sendReminderLogBean.setAdvance_time(cursor.getString(7));
					_sendReminderLogBean.setReminder_action_type(cursor
							.getInt(8));
					_sendReminderLogBean.setServerTaskID(cursor.getString(9));
					_sendReminderLogBean
							.setLastmodified_UTC_datetime(cursor.getString(10));
					_sendReminderLogBean.setStatus(cursor.getInt(12));
					_sendReminderLogBean.setCustomType(cursor.getString(13));
					_sendReminderLogBean.setCustomValue(cursor.getString(14));
					_sendReminderLogBean.setDND_RepeatType(cursor.getString(16));
					_sendReminderLogBean.setDND_FromTime(cursor.getString(17));
					_sendReminderLogBean.setDND_ToTime(cursor.getString(18));
					_sendReminderLogBean.setDND_Status(cursor.getString(19));
					_sendReminderLogBean.setUserID(cursor.getString(20));
					_sendReminderLogBean.setCustomMulti_TimeForaday(cursor.getString(21));
					_sendReminderLogBean.setCustomExtraValue(cursor.getString(22));
					if (cursor.getString(15) == null) {
						_sendReminderLogBean.setCustomEnd_date("");
					} else {
						_sendReminderLogBean.setCustomEnd_date(cursor
								.getString(15));
					}
					ArrayList<ContactDetailBean> contactList = this
							.GetContactList(cursor.getInt(6));
					_sendReminderLogBean.setContactDetailList(contactList);

					// A null or empty stored timestamp becomes an empty string instead of being
					// formatted.
					if (cursor.getString(11) != null
							&& !cursor.getString(11).equalsIgnoreCase("")) {
						_sendReminderLogBean
								.setCreated_datetime(ICommon.GetCreateTimePassed(
										cursor.getString(11), TimeForamt));
					} else {
						_sendReminderLogBean.setCreated_datetime("");
					}
					sendReminderLogList.add(_sendReminderLogBean);
				} while (cursor.moveToNext());
			}

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor!=null)
        cursor.close();
		return sendReminderLogList;

	}


	
	/**
	 * Looks up a log by server id for any user and returns it fully populated, or null when no row
	 * matches.
	 */
	public SendReminderLogBean FetchReminderInfoBySharedTaskID(String sharedTaskID) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"pref", context.MODE_PRIVATE);
		String TimeForamt = sharedPreferences.getString(
				"Selected_TimeFormat", "12hr");

		SendReminderLogBean _sendReminderLogBean=null;

		Cursor cursor = null;
		try {

		String selectQuery1 = "select Tb.id,Tb.title,Tb.reminder_date,Tb.reminder_time,Tb.description,Tb.repeat,Tb.task_id,Tb.before_time,Tb.reminder_action_type,"
				+ "Tb.server_task_id,Tb.lastmodified_UTC_time,Tb.created_datetime,Tb.status,CR.repeat_type,CR.value,CR.end_date,DND.repeat_type,DND.from_time,DND.to_time,"
				+ "DND.status,Tb.user_id,Tb.multi_time,CR.extra_value   from "
				+ "SEND_REMINDER_LOG_TABLE"
				+ "  as 'Tb' LEFT OUTER JOIN CustomRepeatTabel as 'CR' ON Tb.task_id = CR.alarm_id LEFT OUTER JOIN DoNotDisturbTable as DND ON Tb.task_id=DND.alarm_id "
				+ "where Tb.server_task_id=?";


		// insert stores the id trimmed and this lookup does not trim, so the argument must already
		// be trimmed to match.
		cursor = DB_Helper.db.rawQuery(selectQuery1,
				new String[] { String.valueOf(sharedTaskID) });

			if (cursor.moveToFirst()) {
				do {

					String taskTitle = cursor.getString(1);

					String taskTitle_new = taskTitle.replaceAll("''", "'");

					taskTitle = taskTitle_new;
					String taskDesc = cursor.getString(4);
					String taskDesc_new = taskDesc.replaceAll("''", "'");

					taskDesc = taskDesc_new;
					// Each row replaces the previous bean, so when several rows match, the last
					// one read is returned.
					_sendReminderLogBean = new SendReminderLogBean();
					_sendReminderLogBean.setId(Integer.parseInt(cursor
							.getString(0)));
					_sendReminderLogBean.setTitle(taskTitle);
					String Date = ICommon.parseDateWithLocale(
							cursor.getString(2), "yyyy-MM-dd", "dd-MM-yyyy",
							Locale.ENGLISH);
					String Time = ICommon.formatRight24hrTime(cursor
							.getString(3));
					_sendReminderLogBean.setTime(Time);
					_sendReminderLogBean.setDate(Date);
					_sendReminderLogBean.setDescription(taskDesc);
					_sendReminderLogBean.setRepeatType(cursor.getString(5));
					_sendReminderLogBean.setTask_id(cursor.getInt(6));
					_sendReminderLogBean.setAdvance_time(cursor.getString(7));
					_sendReminderLogBean.setReminder_action_type(cursor
							.getInt(8));
					_sendReminderLogBean.setServerTaskID(cursor.getString(9));
					_sendReminderLogBean
							.setLastmodified_UTC_datetime(cursor.getString(10));
					_sendReminderLogBean.setStatus(cursor.getInt(12));
					_sendReminderLogBean.setCustomType(cursor.getString(13));
					_sendReminderLogBean.setCustomValue(cursor.getString(14));
					_sendReminderLogBean.setDND_RepeatType(cursor.getString(16));
					_sendReminderLogBean.setDND_FromTime(cursor.getString(17));
					_sendReminderLogBean.setDND_ToTime(cursor.getString(18));
					_sendReminderLogBean.setDND_Status(cursor.getString(19));
					_sendReminderLogBean.setUserID(cursor.getString(20));
					_sendReminderLogBean.setCustomMulti_TimeForaday(cursor.getString(21));
					_sendReminderLogBean.setCustomExtraValue(cursor.getString(22));
					if (cursor.getString(15) == null) {
						_sendReminderLogBean.setCustomEnd_date("");
					} else {
						_sendReminderLogBean.setCustomEnd_date(cursor
								.getString(15));
					}

					ArrayList<ContactDetailBean> contactList = this
							.GetContactList(cursor.getInt(6));
					_sendReminderLogBean.setContactDetailList(contactList);

					if (cursor.getString(11) != null
							&& !cursor.getString(11).equalsIgnoreCase("")) {
						_sendReminderLogBean
								.setCreated_datetime(ICommon.GetCreateTimePassed(
										cursor.getString(11), TimeForamt));
					} else {
						_sendReminderLogBean.setCreated_datetime("");
					}


				} while (cursor.moveToNext());
			}

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor!=null)
        cursor.close();
		return _sendReminderLogBean;

	}

	/**
	 * Returns the server id of the last matching row, or null when the task has no row or its
	 * server id is NULL.
	 */
	public String fetchSharedTaskID(int taskID) {
		String SharedTaskID=null;
		
		String sql="select server_task_id from SEND_REMINDER_LOG_TABLE where task_id="+ taskID+" ";
		Cursor cursor=DB_Helper.db.rawQuery(sql, null);
		if(cursor.moveToFirst()){
			do{
				SharedTaskID=cursor.getString(0);
			}while (cursor.moveToNext());
		}
		cursor.close();
		
		return SharedTaskID;
	}
	
	/**
	 * Not filtered by user, so when several rows share the server id the last one read supplies
	 * the result; 0 means no row matched.
	 */
	public int fetchTaskID(String sharedTaskID) {
		int TaskID=0;
		
		String sql="select task_id from SEND_REMINDER_LOG_TABLE where server_task_id=? ";
		Cursor cursor=DB_Helper.db.rawQuery(sql, new String[] { String.valueOf(sharedTaskID) });
		if(cursor.moveToFirst()){
			do{
				TaskID=cursor.getInt(0);
			}while (cursor.moveToNext());
		}
		cursor.close();
		
		return TaskID;
	}

	/**
	 * Inserts a new log and returns its row id, or updates the existing row through UpdateLogTask
	 * and returns 0. Title, description, repeat type, advance time, user id, server id, timestamps
	 * and multi-time must be non-null, since replaceAll, trim and bindString all throw on null.
	 */
	public int insert(SendReminderLogBean _sendReminderLogBean) {

		int id = 0;

		String taskTitle = _sendReminderLogBean.getTitle();

        String taskTitle_new = taskTitle.replaceAll("'", "''");

        taskTitle = taskTitle_new;



        String taskDesc = _sendReminderLogBean.getDescription();

        String taskDesc_new  = taskDesc.replaceAll("'", "''");

        taskDesc = taskDesc_new;
		String date = ICommon.parseDateWithLocale(
				_sendReminderLogBean.getDate(), "dd-MM-yyyy", "yyyy-MM-dd",
				Locale.ENGLISH);
		String time = ICommon.formatRight24hrTime(_sendReminderLogBean
				.getTime());

		// isTaskAlreadyExist returns a task_id rather than a count, so a match whose task_id is 0
		// also takes this branch.
		if (isTaskAlreadyExist(_sendReminderLogBean) == 0) {
			insertStmt = DB_Helper.db.compileStatement(INSERT_SEND_REMINDER_LOG);
			insertStmt.bindString(1, taskTitle);
			insertStmt.bindString(2, date);
			insertStmt.bindString(3, time);
			insertStmt.bindString(4, taskDesc);
			insertStmt.bindString(5, _sendReminderLogBean.getRepeatType());
			insertStmt.bindDouble(6, _sendReminderLogBean.getTask_id());
			insertStmt.bindString(7, _sendReminderLogBean.getAdvance_time());
			insertStmt.bindString(8, _sendReminderLogBean.getUserID());
			insertStmt.bindDouble(9, _sendReminderLogBean
					.getReminder_action_type());
			// Trimmed so it matches the trimmed lookups in isTaskAlreadyExist,
			// isLogTaskAlreadyExist and UpdateLogTask.
			insertStmt.bindString(10, _sendReminderLogBean.getServerTaskID()
					.trim());
			insertStmt.bindString(11, _sendReminderLogBean
					.getLastmodified_UTC_datetime());
			insertStmt.bindString(12, _sendReminderLogBean
					.getCreated_datetime());
			insertStmt.bindDouble(13, _sendReminderLogBean.getStatus());
			insertStmt.bindString(14, _sendReminderLogBean.getCustomMulti_TimeForaday());

			id = (int) insertStmt.executeInsert();
			insertStmt.close();
		} else {
			this.UpdateLogTask(_sendReminderLogBean);
		}
		return id;

	}

	/**
	 * Returns the task_id of the last row matching the trimmed server id and the user, or 0 when
	 * none matches. A null user id is sent as the text "null".
	 */
	public int isTaskAlreadyExist(SendReminderLogBean sendReminderLogBean) {
		String sqlCount = "select task_id from SEND_REMINDER_LOG_TABLE"
				+ " where server_task_id=?"
				+ " AND user_id=?"
				+ " ";
		Cursor c = DB_Helper.db.rawQuery(sqlCount, new String[] {
				sendReminderLogBean.getServerTaskID().trim(),
				String.valueOf(sendReminderLogBean.getUserID()) });
		int count = 0;
		if (c.moveToFirst()) {
			do {
				count = c.getInt(0);
			} while (c.moveToNext());
		}
		c.close();
		Log.e("isLogTaskAlreadyExist", "" + count);
		return count;
	}

	/**
	 * Same filter as isTaskAlreadyExist, but returns how many rows match instead of a task_id.
	 */
	public int isLogTaskAlreadyExist(SendReminderLogBean sendReminderLogBean) {
		String sqlCount = "select Count(*) from SEND_REMINDER_LOG_TABLE"
				+ " where server_task_id=?"
				+ " AND user_id=?"
				+ " ";
		Cursor c = DB_Helper.db.rawQuery(sqlCount, new String[] {
				sendReminderLogBean.getServerTaskID().trim(),
				String.valueOf(sendReminderLogBean.getUserID()) });
		int count = 0;
		if (c.moveToFirst()) {
			do {
				count = c.getInt(0);
			} while (c.moveToNext());
		}
		c.close();
		Log.e("isLogTaskAlreadyExist", "" + count);
		return count;
	}

	/**
	 * Checks by email when it is set, otherwise by action id, always within the bean's task. With
	 * neither key set it returns 0 without querying, which makes InsertContactInfo treat the
	 * contact as new.
	 */
	public int isTaskContactAlreadyExist(ContactDetailBean _contactDetailBean) {

		String sqlCount = null;
		String[] args = null;
		if (_contactDetailBean.getEmail_id() != null) {
			sqlCount = "select Count(*) from CONTACT_DETAIL_TABLE"
					+ " where task_id=" + _contactDetailBean.getTask_id()
					+ " AND email_id=? ";
			args = new String[] { _contactDetailBean.getEmail_id() };
		} else if (_contactDetailBean.getActionId() != null) {
			sqlCount = "select Count(*) from CONTACT_DETAIL_TABLE"
					+ " where task_id=" + _contactDetailBean.getTask_id()
					+ " AND action_id=? ";
			args = new String[] { _contactDetailBean.getActionId() };
		} else {
			return 0;
		}

		Cursor c = DB_Helper.db.rawQuery(sqlCount, args);
		int count = 0;
		if (c.moveToFirst()) {
			do {
				count = c.getInt(0);
			} while (c.moveToNext());
		}
		c.close();
		Log.e("isTaskContactExist", "" + count);
		return count;
	}
}
