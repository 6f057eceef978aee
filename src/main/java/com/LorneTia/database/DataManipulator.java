/*
 * Stores and reads reminder data in SQLite through the static handle DB_Helper.db. ActiveReminder
 * rows are keyed by alarm_id, which also links each reminder to optional rows in the
 * custom-repeat, do-not-disturb and snooze tables; OuterReminder rows link to EventContacts
 * through event_id. Write paths normalise input first (dd-MM-yyyy dates become yyyy-MM-dd, times
 * pass through ICommon.formatRight24hrTime, single quotes are doubled), and read paths reverse
 * those steps before filling beans. Several inserts look for an existing row and update it
 * instead. A repair entry point runs inside one transaction to give duplicate alarm ids fresh
 * values and to reactivate OVERDUE rows whose time is still ahead.
 */
package com.LorneTia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.util.Log;

import com.LorneTia.Beans.CustomRepeatBean;
import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Beans.PersonContactBean;
import com.LorneTia.Beans.ReminderDataBean;
import com.LorneTia.Beans.SnoozeDataBean;
import com.LorneTia.Beans.TaskInfoBean;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.ListSectionView.Item;
import com.LorneTia.Util.ListSectionView.SectionItem;
import com.LorneTia.Util.ReminderDateTimeCodec;
import com.LorneTia.gen.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DataManipulator {
    /**
     * Each insert method compiles its own SQL into this field before binding, so no binding or
     * statement carries over from one method to another.
     */
    private SQLiteStatement insertStmt;

    /**
     * Read by selectAll_section to fetch the localised section header strings.
     */
    public Context context;

    /**
     * The nine placeholders follow this column list, so bind indexes 1 to 9 must keep this order;
     * insertQuickNote binds only the first seven.
     */
    private static final String INSERT = "INSERT  into ActiveReminder (title,reminder_date,reminder_time,description,repeat,alarm_id,status,before_time,multi_time) values (?,?,?,?,?,?,?,?,?)";

    private static final String INSERT_CUSTOM_REPEAT_INFO = "INSERT  into CustomRepeatTabel (alarm_id,repeat_type,value,end_date,status,extra_value) values (?,?,?,?,?,?)";

    private static final String INSERT_DoNotDisturb_INFO = "INSERT  into DoNotDisturbTable (alarm_id,repeat_type,from_time,to_time,status) values (?,?,?,?,?)";

    /**
     * OR IGNORE makes SQLite skip a row that breaks a uniqueness constraint instead of raising an
     * error, so a batch in insertFBInfo carries on past such rows.
     */
    private static final String INSERT_BirthdayDataInfo = "INSERT OR IGNORE into OuterReminder (user_id,name,username,photo,reminder_date,reminder_time,month,day,days_left,type,event_type,before_time,status) values (?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String INSERT_EventContactInfo = "INSERT  into EventContacts (event_id,contact_type,contact_detail,status) values (?,?,?,?)";

    private static final String INSERT_SNOOZE_INFO = "INSERT  into SnoozeManagerTabel (alarm_id,snooze_date,snooze_time,status) values (?,?,?,?)";

    /**
     * A zero-length array serves only as a monitor object; the methods of this class do not
     * synchronise on it themselves.
     */
    public static final Object[] sDataLock = new Object[0];
    /**
     * Snapshot of one ActiveReminder row taken before the duplicate repair changes anything, so
     * the repair can decide which side tables to copy without reading the row again.
     */
    public static final class AlarmIdRepairRow {
        public final int recordId;
        public final String repeat;
        public final String status;

        public AlarmIdRepairRow(int recordId, String repeat, String status) {
            this.recordId = recordId;
            this.repeat = repeat;
            this.status = status;
        }
    }

    /**
     * Calls DB_Helper.getInstance only for its effect and drops the result; every method
     * afterwards reaches the database through the static DB_Helper.db.
     */
    public DataManipulator(Context context) {
        this.context = context;
        DB_Helper.getInstance(context);
    }

    /**
     * Upsert keyed by the ALARM_ID bundle value: a count of zero leads to an insert that returns
     * the new row id, any other count leads to UpdateDoNotDisturbRow and a return of 0. A 0 result
     * therefore also means an update took place. Every bound string must be non-null, because
     * SQLiteStatement.bindString rejects null.
     */
    public int InsertDoNotDisturbInfo(Bundle dataBundle) {
        int inserid = 0;

        if (isDNDInfoAlreadyExist(dataBundle.getInt("ALARM_ID")) == 0) {

            insertStmt = DB_Helper.db.compileStatement(INSERT_DoNotDisturb_INFO);

            // A missing ALARM_ID key reads as 0 from the Bundle; the int is bound as a double,
            // which holds every int value exactly.
            insertStmt.bindDouble(1, dataBundle.getInt("ALARM_ID"));
            insertStmt.bindString(2, dataBundle.getString("REPEAT_TYPE"));
            insertStmt.bindString(3, dataBundle.getString("FROM_TIME"));
            insertStmt.bindString(4, dataBundle.getString("TO_TIME"));
            insertStmt.bindString(5, dataBundle.getString("STATUS"));

            // executeInsert gives the long row id, narrowed here to int.
            inserid = (int) insertStmt.executeInsert();

        } else {
            UpdateDoNotDisturbRow(dataBundle);
        }
        return inserid;
    }

    /**
     * Always inserts; insertFBInfo calls IsEventIDExist first to decide between this and
     * UpdateEventContactInfo. The event id must be a numeric string, since Integer.parseInt throws
     * NumberFormatException on anything else, null included.
     */
    public int InsertEventContactInfo(PersonContactBean contactBean) {
        int inserid = 0;
        insertStmt = DB_Helper.db.compileStatement(INSERT_EventContactInfo);

        insertStmt.bindDouble(1, Integer.parseInt(contactBean.getEvent_Id()));
        insertStmt.bindString(2, contactBean.getContactType());
        insertStmt.bindString(3, contactBean.getContactDetail());
        insertStmt.bindString(4, contactBean.getStatus());

        inserid = (int) insertStmt.executeInsert();

        return inserid;
    }

    /**
     * Inserts without checking for an existing row, so repeated calls for one alarm add further
     * rows; SelectSnoozeInfo then returns whichever row its cursor reads last. The time is
     * normalised before binding, like reminder times.
     */
    public int InsertSnoozeInfo(Bundle dataBundle) {
        int inserid = 0;

        String snooze_time = ICommon.formatRight24hrTime(dataBundle.getString("SNOOZE_TIME"));
        insertStmt = DB_Helper.db.compileStatement(INSERT_SNOOZE_INFO);

        insertStmt.bindDouble(1, dataBundle.getInt("ALARM_ID"));
        insertStmt.bindString(2, dataBundle.getString("SNOOZE_DATE"));
        insertStmt.bindString(3, snooze_time);
        insertStmt.bindString(4, dataBundle.getString("STATUS"));

        inserid = (int) insertStmt.executeInsert();

        return inserid;
    }

    /**
     * Sets the photo column on every OuterReminder row that carries this user id. The catch covers
     * a null database handle, which would raise NullPointerException at the update call.
     */
    public void UpdateUserImageForSpEvents(String user_id, String image_path) {
        try {
            ContentValues ReminderEdit = new ContentValues();
            ReminderEdit.put("photo", image_path);
            DB_Helper.db.update("OuterReminder", ReminderEdit, "user_id=?", new String[]{user_id});
        } catch (NullPointerException nullException) {
            nullException.printStackTrace();
        }
    }

    /**
     * The update half of InsertDoNotDisturbInfo. The alarm id is an int joined straight into the
     * where clause, so it needs no quoting; a missing ALARM_ID key reads as 0 and targets rows
     * with alarm id 0.
     */
    public void UpdateDoNotDisturbRow(Bundle dataBundle) {
        try {
            ContentValues ReminderEdit = new ContentValues();

            ReminderEdit.put("repeat_type", dataBundle.getString("REPEAT_TYPE"));
            ReminderEdit.put("from_time", dataBundle.getString("FROM_TIME"));
            ReminderEdit.put("to_time", dataBundle.getString("TO_TIME"));
            ReminderEdit.put("status", dataBundle.getString("STATUS"));

            DB_Helper.db.update("DoNotDisturbTable", ReminderEdit, "alarm_id=" + dataBundle.getInt("ALARM_ID"), null);
        } catch (NullPointerException nullException) {
            nullException.printStackTrace();
        }
    }

    /**
     * Moves every do-not-disturb row from OLD_ALARM_ID to NEW_ALARM_ID; either key, when missing,
     * reads as 0.
     */
    public void UpdateDoNotDisturbAlarmID(Bundle dataBundle) {
        try {
            ContentValues ReminderEdit = new ContentValues();

            ReminderEdit.put("alarm_id", dataBundle.getInt("NEW_ALARM_ID"));

            DB_Helper.db.update("DoNotDisturbTable", ReminderEdit, "alarm_id=" + dataBundle.getInt("OLD_ALARM_ID"), null);
        } catch (NullPointerException nullException) {
            nullException.printStackTrace();
        }
    }

    /**
     * Has no body, so calling it leaves the shared DB_Helper.db handle open for every other
     * instance.
     */
    public void close() {
    }

    /**
     * Same upsert pattern as InsertDoNotDisturbInfo: insert and return the row id when no
     * custom-repeat row exists for the alarm, otherwise update it through
     * UpdateCutomRepeatRowByAlarmID and return 0. All five string values must be non-null to pass
     * bindString.
     */
    public int insertCustomRepeatInfo(Bundle dataBundle) {
        int inserid = 0;

        if (isCustomRepeatInfoAlreadyExist(dataBundle.getInt("ALARM_ID")) == 0) {

            insertStmt = DB_Helper.db.compileStatement(INSERT_CUSTOM_REPEAT_INFO);

            insertStmt.bindDouble(1, dataBundle.getInt("ALARM_ID"));
            insertStmt.bindString(2, dataBundle.getString(BundleKeys.CUSTOM_REPEAT_TYPE));
            insertStmt.bindString(3, dataBundle.getString(BundleKeys.CUSTOM_VALUE));
            insertStmt.bindString(4, dataBundle.getString(BundleKeys.CUSTOM_END_DATE));
            insertStmt.bindString(5, dataBundle.getString("STATUS"));
            insertStmt.bindString(6, dataBundle.getString(BundleKeys.CUSTOM_EXTRA_VALUE));

            inserid = (int) insertStmt.executeInsert();

        } else {
            UpdateCutomRepeatRowByAlarmID(dataBundle);
        }
        return inserid;
    }

    /**
     * Returns the new row id, or 0 when an ACTIVE reminder with the same normalised date, time and
     * title already exists or when the insert throws. Values are converted before the duplicate
     * check so the lookup compares stored forms; for example the title Mom's becomes Mom''s, both
     * for the lookup and for the stored value.
     */
    public int insert(String title, String reminder_date, String reminder_time, String description, String repeat, int alarm_id, String status, String before_time, String multi_time) {
        int inserid = 0;

        // title and description must be non-null, or replaceAll throws NullPointerException before
        // anything is written.
        title = title.replaceAll("'", "''");
        description = description.replaceAll("'", "''");

        // multi_time is bound with bindString, which rejects null, so a missing value becomes an
        // empty string.
        if (multi_time == null) {
            multi_time = "";
        }

        // parseDate returns its input unchanged when parsing fails, so a date in another shape is
        // stored as given.
        reminder_date = parseDate(reminder_date, "dd-MM-yyyy", "yyyy-MM-dd");
        reminder_time = ICommon.formatRight24hrTime(reminder_time);
        // getID must run after the conversions above, because it matches the stored yyyy-MM-dd
        // date, the normalised time and the quote-doubled title.
        int aid = getID(reminder_date, reminder_time, title);

        if (aid == 0) {
            // When the insert throws, setTransactionSuccessful is never reached, so endTransaction
            // rolls back and the method returns 0 after logging.
            DB_Helper.db.beginTransaction();
            try {
                insertStmt = DB_Helper.db.compileStatement(INSERT);
                insertStmt.bindString(1, title);
                insertStmt.bindString(2, reminder_date);
                insertStmt.bindString(3, reminder_time);
                insertStmt.bindString(4, description);
                insertStmt.bindString(5, repeat);
                insertStmt.bindDouble(6, alarm_id);
                insertStmt.bindString(7, status);
                insertStmt.bindString(8, before_time);
                insertStmt.bindString(9, multi_time);

                inserid = (int) insertStmt.executeInsert();

                DB_Helper.db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                DB_Helper.db.endTransaction();
            }
        }
        return inserid;
    }

    /**
     * Upserts each bean in a single transaction, using IsUserBdayExist to choose between a fresh
     * insert and UpdateSpecialDayRow, and writes the resulting row id back onto the bean. Contact
     * rows are written only after that transaction ends. Returns the row id of the last inserted
     * bean, which stays 0 when every bean was an update or when an SQLException aborted the batch.
     */
    public int insertFBInfo(ArrayList<FbFriendsInfoBean> fbInfoList) {
        int inserid = 0;
        // Set only after setTransactionSuccessful, so the contact pass further down runs only when
        // the event rows were committed.
        boolean committed = false;
        DB_Helper.db.beginTransaction();
        try {
            // Compiled once and re-run for each bean; bindings persist between executions, so all
            // thirteen slots are bound again on every pass.
            insertStmt = DB_Helper.db.compileStatement(INSERT_BirthdayDataInfo);
            for (FbFriendsInfoBean fbFriendsInfoBean : fbInfoList) {
                int curr_id = IsUserBdayExist(fbFriendsInfoBean, "OuterReminder");
                if (curr_id == 0) {
                    // A null name becomes an empty string, since bindString rejects null; quotes
                    // are doubled to match the stored form.
                    String ChangeName = "";
                    if (fbFriendsInfoBean.getName()!=null){
                        ChangeName = fbFriendsInfoBean.getName().replaceAll("'", "''");
                    }
                    insertStmt.bindString(1, fbFriendsInfoBean.getUser_id());
                    insertStmt.bindString(2, ChangeName);
                    insertStmt.bindString(3, fbFriendsInfoBean.getUsername());
                    insertStmt.bindString(4, fbFriendsInfoBean.getPicUrl());
                    insertStmt.bindString(5, fbFriendsInfoBean.getBirthday());
                    insertStmt.bindString(6, fbFriendsInfoBean.getReminder_time());
                    insertStmt.bindDouble(7, (fbFriendsInfoBean.getMonth()));
                    insertStmt.bindDouble(8, (fbFriendsInfoBean.getDay()));
                    // days_left starts at 0 and before_time as an empty string for every new row.
                    insertStmt.bindDouble(9, (0));
                    insertStmt.bindString(10, fbFriendsInfoBean.getType());
                    insertStmt.bindString(11, fbFriendsInfoBean.getEvent_type());
                    insertStmt.bindString(12, "");
                    insertStmt.bindString(13, fbFriendsInfoBean.getStatus());

                    inserid = (int) insertStmt.executeInsert();

                    // The id stored on the bean is reused as event_id for that bean's contact rows
                    // after the commit.
                    fbFriendsInfoBean.setId(inserid + "");

                } else {
                    // The matched row is overwritten with the incoming values; its existing id is
                    // kept and copied onto the bean.
                    UpdateSpecialDayRow(fbFriendsInfoBean, curr_id);
                    fbFriendsInfoBean.setId(curr_id + "");
                }
            }

            DB_Helper.db.setTransactionSuccessful();
            committed = true;
        } catch (SQLException exception) {
            // Only SQLException is caught; the transaction is then rolled back by endTransaction
            // and committed stays false, so no contacts are written.
            exception.printStackTrace();
            inserid = 0;
        } finally {
            // Contact rows are written after a committed transaction, once every event has its id
            if (DB_Helper.db != null) {
                // Commits when setTransactionSuccessful ran during this transaction and rolls back
                // otherwise.
                DB_Helper.db.endTransaction();

                for (FbFriendsInfoBean fbFriendsInfoBean : fbInfoList) {
                    if (committed && fbFriendsInfoBean.getPersonContactArray() != null && fbFriendsInfoBean.getPersonContactArray().size() > 0) {
                        // The double cast only changes the static element type and makes no copy;
                        // an element that is not a PersonContactBean would raise
                        // ClassCastException inside this loop.
                        for (PersonContactBean contactBean : (ArrayList<PersonContactBean>) (ArrayList) fbFriendsInfoBean.getPersonContactArray()) {
                            // A contact row is matched by event id plus contact type, so each
                            // event keeps at most one updated row per type through this path.
                            int event_id = IsEventIDExist(fbFriendsInfoBean.getId(), contactBean.getContactType());
                            if (event_id == 0 && fbFriendsInfoBean.getId()!=null) {
                                contactBean.setEvent_Id(fbFriendsInfoBean.getId());
                                InsertEventContactInfo(contactBean);
                            } else {
                                // Otherwise the matching contact row is updated in place through
                                // its primary id.
                                UpdateEventContactInfo(event_id, contactBean);
                            }
                        }
                    }

                }

            }
        }
        return inserid;
    }

    /**
     * Returns the id of the last matching EventContacts row that the cursor reads, or 0 when there
     * is none.
     */
    public int IsEventIDExist(String id, String type) {
        int row_id = 0;
        String selectQuery = "select id from EventContacts where event_id=? and contact_type =?";

        Cursor cursor = DB_Helper.db.rawQuery(selectQuery, new String[]{id, type});
        if (cursor.moveToFirst()) {
            do {
                row_id = Integer.parseInt(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return row_id;
    }

    /**
     * Returns the id of a matching special-day row, or 0. When a user id is present, it matches on
     * user id and event type. Without one, it matches on name, month, day and event type, and
     * accepts the name in both raw and quote-doubled form: insertFBInfo stores names doubled,
     * while UpdateSpecialDayRow stores them raw. For example O'Neil matches a stored O'Neil as
     * well as O''Neil. The table name is joined into the SQL text, so callers supply it.
     */
    public int IsUserBdayExist(FbFriendsInfoBean fbFriendsInfoBean, String table_name) {
        int id = 0;
        String query = "";
        String qry_param[] = null;
        String name = "";

        if (fbFriendsInfoBean.getUser_id() != null && !fbFriendsInfoBean.getUser_id().equalsIgnoreCase("")) {
            query = "select id from " + table_name + " where user_id=? AND event_type=?";
            qry_param = new String[]{fbFriendsInfoBean.getUser_id(), fbFriendsInfoBean.getEvent_type()};
        } else {
            if (fbFriendsInfoBean.getName() != null) {
                name = fbFriendsInfoBean.getName();
            }
            query = "select id from " + table_name + " where (name=? OR name=?) AND month=? AND day=? AND event_type=?";
            // Month and day are sent as strings, and a null event type would fail when the
            // arguments are bound.
            qry_param = new String[]{name, name.replaceAll("'", "''"), String.valueOf(fbFriendsInfoBean.getMonth()), String.valueOf(fbFriendsInfoBean.getDay()), fbFriendsInfoBean.getEvent_type()};
        }
        Cursor cursor = DB_Helper.db.rawQuery(query, qry_param);
        if (cursor.moveToFirst()) {
            do {
                id = Integer.parseInt(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return id;
    }

    /**
     * Returns the id of the last row with this user id in the given table, or 0 when none exists.
     */
    public int IsUserIDExist(String id, String table_name) {
        int row_id = 0;
        String selectQuery = "select id from " + table_name + " where user_id=? ";

        Cursor cursor = DB_Helper.db.rawQuery(selectQuery, new String[]{id});
        if (cursor.moveToFirst()) {
            do {
                row_id = Integer.parseInt(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return row_id;
    }

    /**
     * Returns the number of do-not-disturb rows for the alarm, not a row id; callers treat 0 as
     * absent and any other value as present.
     */
    public int isDNDInfoAlreadyExist(int alarm_id) {
        int id = 0;
        String selectQuery = "select Count(*) from DoNotDisturbTable where alarm_id='" + alarm_id + "' ";

        Cursor cursor = DB_Helper.db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                id = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return id;
    }

    /**
     * Returns a row count that insertCustomRepeatInfo compares against 0 to choose between insert
     * and update.
     */
    public int isCustomRepeatInfoAlreadyExist(int alarm_id) {
        int id = 0;
        String selectQuery = "select Count(*) from CustomRepeatTabel where alarm_id='" + alarm_id + "' ";

        Cursor cursor = DB_Helper.db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                id = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return id;
    }

    /**
     * Converts a date between two SimpleDateFormat-style patterns in the English locale through
     * ReminderDateTimeCodec. On ParseException it logs the error and returns the input unchanged,
     * so callers always get a string back.
     */
    private String parseDate(String date, String fromPattern, String toPattern) {
        String parse = date;
        try {
            parse = ReminderDateTimeCodec.convertDate(date, fromPattern, toPattern, Locale.ENGLISH);
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return parse;
    }

    /**
     * Inserts with no duplicate check and no transaction, and stores an empty repeat. Only the
     * first seven placeholders are bound, so before_time and multi_time receive SQL NULL as
     * unbound parameters. The title, description and date follow the same normalisation as insert.
     */
    public int insertQuickNote(TaskInfoBean infoBean) {
        int inserid = 0;
        String title = infoBean.getTitle().replaceAll("'", "''");
        String description = infoBean.getDescription().replaceAll("'", "''");

        String reminder_date = parseDate(infoBean.getDate(), "dd-MM-yyyy", "yyyy-MM-dd");
        String reminder_time = ICommon.formatRight24hrTime(infoBean.getTime());

        insertStmt = DB_Helper.db.compileStatement(INSERT);
        insertStmt.bindString(1, title);
        insertStmt.bindString(2, reminder_date);
        insertStmt.bindString(3, reminder_time);
        insertStmt.bindString(4, description);
        insertStmt.bindString(5, "");
        insertStmt.bindDouble(6, infoBean.getAlarm_id());
        insertStmt.bindString(7, infoBean.getStatus());

        inserid = (int) insertStmt.executeInsert();

        return inserid;
    }

    /**
     * Clears only ActiveReminder; custom-repeat, do-not-disturb and snooze rows remain.
     */
    public void deleteAll() {
        DB_Helper.db.delete("ActiveReminder", null, null);
    }

    /**
     * The int alarm id is joined into the where clause, so no quoting is needed.
     */
    public void deleteSnoozeTask(int alarm_id) {
        DB_Helper.db.delete("SnoozeManagerTabel", "alarm_id=" + alarm_id, null);
    }

    public void deleteDoNotDisturbInfo(int alarm_id) {
        DB_Helper.db.delete("DoNotDisturbTable", "alarm_id=" + alarm_id, null);
    }

    public void deleteCustomRepeat(int alarm_id) {
        DB_Helper.db.delete("CustomRepeatTabel", "alarm_id=" + alarm_id, null);
    }

    /**
     * Deletes by primary id; side-table rows that share this reminder's alarm id remain.
     */
    public void delete(ReminderDataBean reminderData) {
        DB_Helper.db.delete("ActiveReminder", "id=" + reminderData.getId(), null);
    }

    /**
     * Removes the reminder and its side rows in all three tables. There is no transaction around
     * the four deletes, so each one takes effect on its own.
     */
    public void deleteTask(int alarm_id) {
        DB_Helper.db.delete("ActiveReminder", "alarm_id=" + alarm_id, null);
        deleteCustomRepeat(alarm_id);
        deleteDoNotDisturbInfo(alarm_id);
        deleteSnoozeTask(alarm_id);
    }

    /**
     * Returns the number of deleted reminder rows, or 0 when the database throws
     * IllegalStateException, which SQLiteDatabase raises once it has been closed.
     */
    public int deleteOverReminder(int alarm_id) {
        int row_affected = 0;
        try {
            row_affected = DB_Helper.db.delete("ActiveReminder", "alarm_id=" + alarm_id, null);
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
        return row_affected;
    }

    public void DeleteEventContactRecord(String event_Id) {
        DB_Helper.db.delete("EventContacts", "event_id=?", new String[]{event_Id});
    }

    /**
     * The OuterReminder rows are removed by user id, while the contact rows are removed by event
     * id, so callers pass both values.
     */
    public void DeleteFbBdayRecord(String event_Id, String userId) {
        Log.e("User id db", userId);
        DB_Helper.db.delete("OuterReminder", "user_id=?", new String[]{userId});
        DeleteEventContactRecord(event_Id);
    }

    /**
     * Deletes DEACTIVE reminders dated on or before pastDate. The comparison is on text, so
     * pastDate must be yyyy-MM-dd like the stored dates; in that form text order matches calendar
     * order.
     */
    public void DeleteExpiryTasks(String pastDate) {
        Log.e("mPastDate", pastDate);
        DB_Helper.db.delete("ActiveReminder", "reminder_date <=  '" + pastDate + "' AND status=" + "'" + "DEACTIVE" + "'", null);

    }

    /**
     * Expects the stored forms: a yyyy-MM-dd date, a normalised time and a quote-doubled title.
     * The values are bound as arguments, so the title is compared exactly as stored. Returns the
     * id of the last ACTIVE match, or 0 when there is none.
     */
    public int getID(String reminder_date, String reminder_time, String title) {
        int id = 0;

        // Only ACTIVE rows are matched, so a Snoozed or OVERDUE reminder with the same date, time
        // and title does not stop insert from adding a new row.
        String selectQuery = "select id from ActiveReminder where reminder_date=? and reminder_time=? and status='ACTIVE' and title=? ";

        Cursor cursor = DB_Helper.db.rawQuery(selectQuery, new String[]{reminder_date, reminder_time, title});
        // When several rows match, the loop leaves the id of the last one read.
        if (cursor.moveToFirst()) {
            do {
                id = Integer.parseInt(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return id;
    }

    /**
     * Returns the id of the last reminder row with this alarm id in any status, or 0 when there is
     * none.
     */
    public int CheckAlarmIDExist(int alarm_id) {
        int id = 0;

        String selectQuery = "select id from ActiveReminder where alarm_id='" + alarm_id + "' ";

        Cursor cursor = DB_Helper.db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                id = Integer.parseInt(cursor.getString(0));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return id;
    }

    /**
     * Changes the status of every reminder row that shares the alarm id.
     */
    public void UpdateRowStatus(int alarm_id, String status) {
        ContentValues ReminderEdit = new ContentValues();

        ReminderEdit.put("status", status);

        DB_Helper.db.update("ActiveReminder", ReminderEdit, "alarm_id=" + alarm_id, null);
    }

    /**
     * Reschedules the rows of one alarm: the date is converted to yyyy-MM-dd and the time is
     * normalised before storing. A missing ALARM_ID key reads as 0, and a missing STATUS is
     * written as NULL.
     */
    public void UpdateRowByAlarmID(Bundle dataBundle) {

        String reminder_date = dataBundle.getString("REMINDER_DATE");
        String reminder_time = dataBundle.getString("REMINDER_TIME");
        int alarm_id = dataBundle.getInt("ALARM_ID");
        String status = dataBundle.getString("STATUS");

        ContentValues ReminderEdit = new ContentValues();

        reminder_date = parseDate(reminder_date, "dd-MM-yyyy", "yyyy-MM-dd");
        reminder_time = ICommon.formatRight24hrTime(reminder_time);


        ReminderEdit.put("reminder_date", reminder_date);
        ReminderEdit.put("reminder_time", reminder_time);
        ReminderEdit.put("status", status);

        DB_Helper.db.update("ActiveReminder", ReminderEdit, "alarm_id=" + alarm_id, null);
    }

    /**
     * Updates a contact row by its primary id; its event_id is left as it was.
     */
    public void UpdateEventContactInfo(int row_id, PersonContactBean contactBean) {
        ContentValues ReminderEdit = new ContentValues();

        ReminderEdit.put("contact_detail", contactBean.getContactDetail());

        ReminderEdit.put("contact_type", contactBean.getContactType());
        ReminderEdit.put("status", contactBean.getStatus());

        DB_Helper.db.update("EventContacts", ReminderEdit, "id=" + row_id, null);
    }

    /**
     * Overwrites every column of one reminder row selected by primary id, with the same date, time
     * and quote normalisation as insert. No duplicate check runs here. title and description must
     * be non-null, because replaceAll is called on them.
     */
    public void UpdateRow(int row_id, String title, String reminder_date, String reminder_time, String description, String repeat, int alarm_id, String status,
                          String advance_time, String multi_time) {
        ContentValues ReminderEdit = new ContentValues();
        reminder_date = parseDate(reminder_date, "dd-MM-yyyy", "yyyy-MM-dd");
        reminder_time = ICommon.formatRight24hrTime(reminder_time);
        title = title.replaceAll("'", "''");
        description = description.replaceAll("'", "''");

        ReminderEdit.put("title", title);
        ReminderEdit.put("reminder_date", reminder_date);
        ReminderEdit.put("reminder_time", reminder_time);
        ReminderEdit.put("description", description);
        ReminderEdit.put("repeat", repeat);
        ReminderEdit.put("alarm_id", alarm_id);
        ReminderEdit.put("status", status);
        ReminderEdit.put("before_time", advance_time);
        ReminderEdit.put("multi_time", multi_time);

        DB_Helper.db.update("ActiveReminder", ReminderEdit, "id=" + row_id, null);
    }

    /**
     * Rewrites the reminder details for one alarm id, filling defaults for values missing from the
     * bundle: an empty title and description, ACTIVE status, "0" for before_time and an empty
     * multi_time. For example, a bundle without STATUS stores ACTIVE. repeat has no default and is
     * written as given, which may be NULL.
     */
    public void UpdateReminderDetailsByAlarmID(Bundle dataBundle) {

        String title = dataBundle.getString("TITLE");
        String reminder_date = dataBundle.getString("REMINDER_DATE");
        String reminder_time = dataBundle.getString("REMINDER_TIME");
        String description = dataBundle.getString("DESCRIPTION");
        String repeat = dataBundle.getString("REPEAT");
        String status = dataBundle.getString("STATUS");
        String advance_time = dataBundle.getString("BEFORE_TIME");
        String multi_time = dataBundle.getString(BundleKeys.CUSTOM_MULTI_TIME);
        int alarm_id = dataBundle.getInt("ALARM_ID");

        ContentValues ReminderEdit = new ContentValues();

        if (title == null) {
            title = "";
        }
        if (description == null) {
            description = "";
        }
        if (status == null || status.equalsIgnoreCase("")) {
            status = "ACTIVE";
        }
        if (advance_time == null || advance_time.equalsIgnoreCase("")) {
            advance_time = "0";
        }
        if (multi_time == null) {
            multi_time = "";
        }

        ReminderEdit.put("title", title.replaceAll("'", "''"));
        ReminderEdit.put("reminder_date", parseDate(reminder_date, "dd-MM-yyyy", "yyyy-MM-dd"));
        ReminderEdit.put("reminder_time", ICommon.formatRight24hrTime(reminder_time));
        ReminderEdit.put("description", description.replaceAll("'", "''"));
        ReminderEdit.put("repeat", repeat);
        ReminderEdit.put("status", status);
        ReminderEdit.put("before_time", advance_time);
        ReminderEdit.put("multi_time", multi_time);

        DB_Helper.db.update("ActiveReminder", ReminderEdit, "alarm_id=" + alarm_id, null);
    }

    /**
     * The update half of insertCustomRepeatInfo, matched by alarm id; it leaves the alarm_id
     * column unchanged.
     */
    public void UpdateCutomRepeatRowByAlarmID(Bundle dataBundle) {
        ContentValues ReminderEdit = new ContentValues();

        ReminderEdit.put("repeat_type", dataBundle.getString(BundleKeys.CUSTOM_REPEAT_TYPE));
        ReminderEdit.put("value", dataBundle.getString(BundleKeys.CUSTOM_VALUE));
        ReminderEdit.put("end_date", dataBundle.getString(BundleKeys.CUSTOM_END_DATE));
        ReminderEdit.put("extra_value", dataBundle.getString(BundleKeys.CUSTOM_EXTRA_VALUE));
        ReminderEdit.put("status", dataBundle.getString("STATUS"));

        DB_Helper.db.update("CustomRepeatTabel", ReminderEdit, "alarm_id=" + dataBundle.getInt("ALARM_ID"), null);
    }

    /**
     * Matches on the primary id taken from the bundle's ID key, so unlike
     * UpdateCutomRepeatRowByAlarmID it can also move the row to a different alarm id.
     */
    public void UpdateCutomRepeatRow(Bundle dataBundle) {
        ContentValues ReminderEdit = new ContentValues();

        ReminderEdit.put("alarm_id", dataBundle.getInt("ALARM_ID"));
        ReminderEdit.put("repeat_type", dataBundle.getString(BundleKeys.CUSTOM_REPEAT_TYPE));
        ReminderEdit.put("value", dataBundle.getString(BundleKeys.CUSTOM_VALUE));
        ReminderEdit.put("end_date", dataBundle.getString(BundleKeys.CUSTOM_END_DATE));
        ReminderEdit.put("extra_value", dataBundle.getString(BundleKeys.CUSTOM_EXTRA_VALUE));
        ReminderEdit.put("status", dataBundle.getString("STATUS"));

        DB_Helper.db.update("CustomRepeatTabel", ReminderEdit, "id=" + dataBundle.getInt("ID"), null);
    }

    /**
     * Updates only rows for this user id whose status is still 'deactive', so active rows keep
     * their values. photo and event_type are not touched. The name is written without doubling its
     * quotes.
     */
    public void UpdateFacebookRow(FbFriendsInfoBean fbInfoBean) {
        ContentValues ReminderEdit = new ContentValues();

        ReminderEdit.put("name", fbInfoBean.getName());
        ReminderEdit.put("username", fbInfoBean.getUsername());
        ReminderEdit.put("reminder_date", fbInfoBean.getBirthday());
        ReminderEdit.put("reminder_time", fbInfoBean.getReminder_time());
        ReminderEdit.put("month", fbInfoBean.getMonth());
        ReminderEdit.put("day", fbInfoBean.getDay());
        ReminderEdit.put("type", fbInfoBean.getType());
        ReminderEdit.put("status", fbInfoBean.getStatus());

        DB_Helper.db.update("OuterReminder", ReminderEdit, "user_id=? AND status='deactive' ", new String[]{fbInfoBean.getUser_id()});
    }

    /**
     * Overwrites every column of one OuterReminder row by primary id, user id and event type
     * included. The name is stored raw, which is why IsUserBdayExist also matches the undoubled
     * form.
     */
    public void UpdateSpecialDayRow(FbFriendsInfoBean fbFriendsInfoBean, int row_id) {
        ContentValues ReminderEdit = new ContentValues();

        ReminderEdit.put("user_id", fbFriendsInfoBean.getUser_id());
        ReminderEdit.put("name", fbFriendsInfoBean.getName());
        ReminderEdit.put("username", fbFriendsInfoBean.getUsername());
        ReminderEdit.put("photo", fbFriendsInfoBean.getPicUrl());
        ReminderEdit.put("reminder_date", fbFriendsInfoBean.getBirthday());
        ReminderEdit.put("reminder_time", fbFriendsInfoBean.getReminder_time());
        ReminderEdit.put("month", fbFriendsInfoBean.getMonth());
        ReminderEdit.put("day", fbFriendsInfoBean.getDay());
        ReminderEdit.put("type", fbFriendsInfoBean.getType());
        ReminderEdit.put("event_type", fbFriendsInfoBean.getEvent_type());
        ReminderEdit.put("status", fbFriendsInfoBean.getStatus());

        DB_Helper.db.update("OuterReminder", ReminderEdit, "id=" + row_id, null);
    }


    /**
     * Returns the largest alarm id above zero, or 0 when none exists; IFNULL turns the NULL from
     * an empty MAX into 0. Query errors are logged and also give 0.
     */
    public int getMaxPositiveAlarmId() {
        Cursor cursor = null;
        try {
            cursor = DB_Helper.db.rawQuery("SELECT IFNULL(MAX(alarm_id), 0) FROM ActiveReminder WHERE alarm_id > 0", null);
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Counts rows with this alarm id; a query error is logged and reported as false.
     */
    public boolean isAlarmIdExists(int alarm_id) {
        Cursor cursor = null;
        try {
            cursor = DB_Helper.db.rawQuery("SELECT COUNT(*) FROM ActiveReminder WHERE alarm_id=?",
                    new String[]{String.valueOf(alarm_id)});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Runs both repairs in one transaction and returns the total number of ActiveReminder rows
     * they updated. Each helper catches its own exceptions, so a helper's failure is logged and
     * any work done before it is still committed.
     */
    public int repairDuplicateAlarmIdsAndFutureOverdueTasks() {
        int repairedRows = 0;
        DB_Helper.db.beginTransaction();
        try {
            repairedRows += repairDuplicateAlarmIdsLocked();
            repairedRows += repairFutureOverdueTasksLocked();
            DB_Helper.db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            DB_Helper.db.endTransaction();
        }
        return repairedRows;
    }

    /**
     * Finds every alarm id held by more than one reminder row and hands each group to
     * repairDuplicateAlarmIdGroupLocked, adding up the rows that were changed.
     */
    private int repairDuplicateAlarmIdsLocked() {
        int repairedRows = 0;
        Cursor duplicateCursor = null;
        try {
            duplicateCursor = DB_Helper.db.rawQuery(
                    "SELECT alarm_id FROM ActiveReminder GROUP BY alarm_id HAVING COUNT(*) > 1",
                    null);
            while (duplicateCursor.moveToNext()) {
                repairedRows += repairDuplicateAlarmIdGroupLocked(duplicateCursor.getInt(0));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (duplicateCursor != null) {
                duplicateCursor.close();
            }
        }
        return repairedRows;
    }

    /**
     * Reads the whole group first and then changes it: the row at index 0 keeps originalAlarmId,
     * and each later row gets a fresh id. For example, rows 4, 7 and 9 share alarm 12 and row 7 is
     * Custom, so the order is 7, 4, 9. Row 7 keeps 12; with a positive maximum of 20, row 4 gets
     * 21, and row 9 then gets 22. Side rows are copied only for Custom repeats or Snoozed
     * statuses.
     */
    private int repairDuplicateAlarmIdGroupLocked(int originalAlarmId) {
        int repairedRows = 0;
        ArrayList<AlarmIdRepairRow> rows = new ArrayList<>();
        Cursor rowCursor = null;
        try {
            // Custom and snoozed rows come first so the first row keeps the original alarm id
            rowCursor = DB_Helper.db.rawQuery(
                    "SELECT id, repeat, status FROM ActiveReminder WHERE alarm_id=? " +
                            "ORDER BY CASE WHEN repeat='Custom" +
                            "' OR status='Snoozed" + "' THEN 0 ELSE 1 END, id",
                    new String[]{String.valueOf(originalAlarmId)});
            while (rowCursor.moveToNext()) {
                rows.add(new AlarmIdRepairRow(rowCursor.getInt(0), rowCursor.getString(1), rowCursor.getString(2)));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (rowCursor != null) {
                rowCursor.close();
            }
        }

        // Index 0 is skipped so that exactly one row in the group keeps the original alarm id.
        for (int i = 1; i < rows.size(); i++) {
            // The id is generated after the previous row's update is written, so each call sees
            // the newly raised maximum and no two rows receive the same id.
            int newAlarmId = generateUniqueAlarmIdFromDatabaseLocked();
            AlarmIdRepairRow row = rows.get(i);
            // The custom-repeat and do-not-disturb rows are copied rather than moved, because the
            // row that keeps the original id still needs them.
            if ("Custom".equalsIgnoreCase(row.repeat)) {
                duplicateRelatedAlarmRows("CustomRepeatTabel", originalAlarmId, newAlarmId);
                duplicateRelatedAlarmRows("DoNotDisturbTable", originalAlarmId, newAlarmId);
            }
            if ("Snoozed".equalsIgnoreCase(row.status)) {
                duplicateRelatedAlarmRows("SnoozeManagerTabel", originalAlarmId, newAlarmId);
            }
            ContentValues values = new ContentValues();
            values.put("alarm_id", newAlarmId);
            // The update is matched by primary key, so only this one row changes; the returned
            // count feeds the total.
            repairedRows += DB_Helper.db.update("ActiveReminder", values, "id=?", new String[]{String.valueOf(row.recordId)});
        }
        return repairedRows;
    }

    /**
     * Starts one above the largest positive alarm id and probes upward until an unused id is
     * found. If the maximum is Integer.MAX_VALUE, adding one wraps to a negative value, and the
     * check restarts the search at 1. The same reset guards the loop if probing runs past the top
     * of the int range.
     */
    private int generateUniqueAlarmIdFromDatabaseLocked() {
        int nextAlarmId = getMaxPositiveAlarmId() + 1;
        if (nextAlarmId <= 0) {
            nextAlarmId = 1;
        }
        while (isAlarmIdExists(nextAlarmId)) {
            nextAlarmId++;
            if (nextAlarmId <= 0) {
                nextAlarmId = 1;
            }
        }
        return nextAlarmId;
    }

    /**
     * Copies each row that carries originalAlarmId into a new row under newAlarmId. The id column
     * is left out so SQLite assigns a new key, and every other column keeps its stored value and
     * type. SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing,
     * and that result is not checked here.
     */
    private void duplicateRelatedAlarmRows(String tableName, int originalAlarmId, int newAlarmId) {
        Cursor relatedCursor = null;
        try {
            relatedCursor = DB_Helper.db.rawQuery("SELECT * FROM " + tableName + " WHERE alarm_id=?",
                    new String[]{String.valueOf(originalAlarmId)});
            while (relatedCursor.moveToNext()) {
                ContentValues values = new ContentValues();
                for (int columnIndex = 0; columnIndex < relatedCursor.getColumnCount(); columnIndex++) {
                    String columnName = relatedCursor.getColumnName(columnIndex);
                    if ("id".equalsIgnoreCase(columnName)) {
                        continue;
                    }
                    if ("alarm_id".equalsIgnoreCase(columnName)) {
                        values.put(columnName, newAlarmId);
                        continue;
                    }
                    putCursorValue(values, columnName, relatedCursor, columnIndex);
                }
                DB_Helper.db.insert(tableName, null, values);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (relatedCursor != null) {
                relatedCursor.close();
            }
        }
    }

    /**
     * Copies one cursor value into ContentValues under its SQLite storage class (INTEGER as long,
     * FLOAT as double, BLOB as bytes, TEXT as string), so the copied row stores the same kinds of
     * values. A NULL value, or any unexpected type, is written as NULL.
     */
    private void putCursorValue(ContentValues values, String columnName, Cursor cursor, int columnIndex) {
        int columnType = cursor.getType(columnIndex);
        switch (columnType) {
            case Cursor.FIELD_TYPE_INTEGER:
                values.put(columnName, cursor.getLong(columnIndex));
                break;
            case Cursor.FIELD_TYPE_FLOAT:
                values.put(columnName, cursor.getDouble(columnIndex));
                break;
            case Cursor.FIELD_TYPE_BLOB:
                values.put(columnName, cursor.getBlob(columnIndex));
                break;
            case Cursor.FIELD_TYPE_STRING:
                values.put(columnName, cursor.getString(columnIndex));
                break;
            case Cursor.FIELD_TYPE_NULL:
            default:
                values.putNull(columnName);
                break;
        }
    }

    /**
     * Sets OVERDUE reminders back to ACTIVE when their saved date and time still lie ahead of now,
     * and returns how many rows changed. A row whose date or time fails to parse is treated as not
     * in the future and stays OVERDUE.
     */
    private int repairFutureOverdueTasksLocked() {
        int repairedRows = 0;
        Cursor cursor = null;
        try {
            cursor = DB_Helper.db.rawQuery(
                    "SELECT id, reminder_date, reminder_time FROM ActiveReminder WHERE status=?",
                    new String[]{"OVERDUE"});
            while (cursor.moveToNext()) {
                int recordId = cursor.getInt(0);
                if (isReminderInFuture(cursor.getString(1), cursor.getString(2))) {
                    ContentValues values = new ContentValues();
                    values.put("status", "ACTIVE");
                    repairedRows += DB_Helper.db.update("ActiveReminder", values, "id=?", new String[]{String.valueOf(recordId)});
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return repairedRows;
    }

    /**
     * Builds a Calendar from the stored date and time and checks whether that moment is strictly
     * after now. From the indexes used here, toDayMonthYear gives day, 1-based month and year, and
     * toHourMinute gives hour and minute; the month is lowered by one because Calendar months
     * start at 0. Seconds and milliseconds are zeroed, so a saved 14:30 counts as future at
     * 14:29:59. Any parse error gives false.
     */
    private boolean isReminderInFuture(String savedDate, String savedTime) {
        try {
            int[] day_month_year = ReminderDateTimeCodec.toDayMonthYear(savedDate);
            int[] hour_minute = ReminderDateTimeCodec.toHourMinute(savedTime);
            Calendar taskCal = Calendar.getInstance();
            taskCal.set(Calendar.YEAR, day_month_year[2]);
            taskCal.set(Calendar.MONTH, day_month_year[1] - 1);
            taskCal.set(Calendar.DAY_OF_MONTH, day_month_year[0]);
            taskCal.set(Calendar.HOUR_OF_DAY, hour_minute[0]);
            taskCal.set(Calendar.MINUTE, hour_minute[1]);
            taskCal.set(Calendar.SECOND, 0);
            taskCal.set(Calendar.MILLISECOND, 0);
            return taskCal.after(Calendar.getInstance());
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Returns defaultValue for a null cursor, a NULL column, or a column whose value getInt cannot
     * read.
     */
    private int getCursorInt(Cursor cursor, int columnIndex, int defaultValue) {
        if (cursor == null || cursor.isNull(columnIndex)) {
            return defaultValue;
        }
        try {
            return cursor.getInt(columnIndex);
        } catch (Exception exception) {
            return defaultValue;
        }
    }

    /**
     * Returns defaultValue for a null cursor or a NULL column, so callers can call string methods
     * on the result.
     */
    private String getCursorString(Cursor cursor, int columnIndex, String defaultValue) {
        if (cursor == null || cursor.isNull(columnIndex)) {
            return defaultValue;
        }
        String value = cursor.getString(columnIndex);
        return value == null ? defaultValue : value;
    }

    // Custom reminders without a custom-repeat row fall back to "Once"; returns how many were found
    public int FixCustomRepeatRowsMissingDetails() {
        int brokenRows = 0;
        Cursor brokenRowCursor = null;
        try {
            // The left join keeps every Custom reminder, and those without a custom-repeat row for
            // their alarm id come back with a NULL CR.alarm_id, which is what this query counts.
            brokenRowCursor = DB_Helper.db.rawQuery(
                    "select count(*) from ActiveReminder Tb left join CustomRepeatTabel CR " +
                            "on Tb.alarm_id = CR.alarm_id where Tb.repeat='Custom" +
                            "' and CR.alarm_id is null",
                    null);
            if (brokenRowCursor.moveToFirst()) {
                brokenRows = brokenRowCursor.getInt(0);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (brokenRowCursor != null) {
                brokenRowCursor.close();
            }
        }

        // The update runs only after a positive count and uses NOT IN to pick the same unmatched
        // Custom rows.
        if (brokenRows > 0) {
            try {
                ContentValues reminderValues = new ContentValues();
                reminderValues.put("repeat", "Once");
                DB_Helper.db.update("ActiveReminder", reminderValues,
                        "repeat='Custom" + "' and alarm_id NOT IN " +
                                "(select alarm_id from CustomRepeatTabel)",
                        null);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return brokenRows;
    }

    /**
     * Joins each listed reminder to its custom-repeat and do-not-disturb rows by alarm id, leaving
     * out the two note repeat types and keeping only ACTIVE, Snoozed and OVERDUE rows. An alarm
     * with several side rows produces one bean for each combination. Rows sort by date and then by
     * the leading number of the time text; strftime gives NULL for a date that is not in
     * yyyy-MM-dd form, and those rows sort first.
     */
    public ArrayList<TaskInfoBean> selectAll() {
        ArrayList<TaskInfoBean> taskInfoList = new ArrayList<TaskInfoBean>();

        String selectQuery = "select Tb.id,Tb.title,Tb.reminder_date,Tb.reminder_time,Tb.description,Tb.repeat,Tb.alarm_id," +
                "CR.repeat_type,CR.value,CR.end_date," +
                "Tb.status,DND.repeat_type,DND.from_time,DND.to_time,DND.status," +
                "Tb.before_time,Tb.multi_time,CR.extra_value  from ActiveReminder  as 'Tb' LEFT OUTER JOIN CustomRepeatTabel as 'CR' ON Tb.alarm_id = CR.alarm_id " +
                "LEFT OUTER JOIN DoNotDisturbTable as DND ON Tb.alarm_id=DND.alarm_id " +
                "where Tb.repeat!='NoteWithDate' and Tb.repeat!='NoteWithoutDate' and (Tb.status='ACTIVE' or Tb.status='Snoozed' or Tb.status='OVERDUE') " +
                "ORDER BY strftime('%Y-%m-%d', Tb.reminder_date)  ASC, CAST(Tb.reminder_time as NUMERIC) ASC";

        Cursor cursor = DB_Helper.db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Undoes the quote doubling applied on write, so Mom''s reads back as Mom's; a
                // NULL title or description would throw here.
                String title = cursor.getString(1).replaceAll("''", "'");
                String description = cursor.getString(4).replaceAll("''", "'");
                String date = parseDate(cursor.getString(2), "yyyy-MM-dd", "dd-MM-yyyy");

                TaskInfoBean reminderData = new TaskInfoBean();
                // The column indexes follow the select list, with custom-repeat fields at 7 to 9,
                // status at 10 and do-not-disturb fields at 11 to 14; adding a column to the query
                // shifts them.
                reminderData.setId(Integer.parseInt(cursor.getString(0)));
                reminderData.setTitle(title);
                reminderData.setTime(ICommon.formatRight24hrTime(cursor.getString(3)));
                reminderData.setDate(date);
                reminderData.setDescription(description);
                reminderData.setRepeat(cursor.getString(5));
                reminderData.setAlarm_id(cursor.getInt(6));
                reminderData.setCustomType(cursor.getString(7));
                reminderData.setCustomValue(cursor.getString(8));
                reminderData.setDND_RepeatType(cursor.getString(11));
                reminderData.setDND_FromTime(cursor.getString(12));
                reminderData.setDND_ToTime(cursor.getString(13));
                reminderData.setDND_Status(cursor.getString(14));
                reminderData.setAdvance_time(cursor.getString(15));
                reminderData.setCustomMulti_time(cursor.getString(16));
                reminderData.setCustomExtraValue(cursor.getString(17));

                // A reminder without a custom-repeat row has a NULL end date, which becomes an
                // empty string here.
                String end_date = (null == cursor.getString(9)) ? "" : cursor.getString(9);
                reminderData.setCustomEnd_date(end_date);
                reminderData.setStatus(cursor.getString(10));

                taskInfoList.add(reminderData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return taskInfoList;
    }

    /**
     * Same join and mapping as selectAll, but note repeat types are kept. Any exception during the
     * read is logged, and the beans built so far are returned.
     */
    public ArrayList<TaskInfoBean> selectAllTasks_section() {
        ArrayList<TaskInfoBean> taskInfoList = new ArrayList<TaskInfoBean>();

        String selectQuery = "select Tb.id,Tb.title,Tb.reminder_date,Tb.reminder_time,Tb.description,Tb.repeat,Tb.alarm_id," +
                "CR.repeat_type,CR.value,CR.end_date," +
                "Tb.status,DND.repeat_type,DND.from_time,DND.to_time,DND.status," +
                "Tb.before_time,Tb.multi_time,CR.extra_value  from ActiveReminder  as 'Tb' LEFT OUTER JOIN CustomRepeatTabel as 'CR' ON Tb.alarm_id = CR.alarm_id " +
                "LEFT OUTER JOIN DoNotDisturbTable as DND ON Tb.alarm_id=DND.alarm_id " +
                "where (Tb.status='ACTIVE' or Tb.status='Snoozed' or Tb.status='OVERDUE') " +
                "ORDER BY strftime('%Y-%m-%d', Tb.reminder_date)  ASC, CAST(Tb.reminder_time as NUMERIC) ASC";

        Cursor cursor = null;
        try {
            cursor = DB_Helper.db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {

                    String title = cursor.getString(1).replaceAll("''", "'");
                    String description = cursor.getString(4).replaceAll("''", "'");
                    String date = parseDate(cursor.getString(2), "yyyy-MM-dd", "dd-MM-yyyy");

                    TaskInfoBean reminderData = new TaskInfoBean();
                    reminderData.setId(Integer.parseInt(cursor.getString(0)));
                    reminderData.setTitle(title);
                    reminderData.setTime(ICommon.formatRight24hrTime(cursor.getString(3)));
                    reminderData.setDate(date);
                    reminderData.setDescription(description);
                    reminderData.setRepeat(cursor.getString(5));
                    reminderData.setAlarm_id(cursor.getInt(6));
                    reminderData.setCustomType(cursor.getString(7));
                    reminderData.setCustomValue(cursor.getString(8));
                    reminderData.setDND_RepeatType(cursor.getString(11));
                    reminderData.setDND_FromTime(cursor.getString(12));
                    reminderData.setDND_ToTime(cursor.getString(13));
                    reminderData.setDND_Status(cursor.getString(14));
                    reminderData.setAdvance_time(cursor.getString(15));
                    reminderData.setCustomMulti_time(cursor.getString(16));
                    reminderData.setCustomExtraValue(cursor.getString(17));


                    String end_date = (null == cursor.getString(9)) ? "" : cursor.getString(9);
                    reminderData.setCustomEnd_date(end_date);
                    reminderData.setStatus(cursor.getString(10));

                    taskInfoList.add(reminderData);
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return taskInfoList;
    }

    /**
     * Lists DEACTIVE reminders newest first and puts a SectionItem header before the first row of
     * each date. For example, rows dated A, A, B give header A, row, row, header B, row. Each
     * bean's status is set to DEACTIVE directly instead of being read from the cursor.
     */
    public ArrayList<Item> selectAllCompleteTaskList() {
        ArrayList<Item> recordList = new ArrayList<Item>();

        String selectQuery = "select Tb.id,Tb.title,Tb.reminder_date,Tb.reminder_time,Tb.description,Tb.repeat,Tb.alarm_id," +
                "CR.repeat_type,CR.value,CR.end_date," +
                "Tb.status,DND.repeat_type,DND.from_time,DND.to_time,DND.status," +
                "Tb.before_time,Tb.multi_time,CR.extra_value  from ActiveReminder  as 'Tb' LEFT OUTER JOIN CustomRepeatTabel as 'CR' ON Tb.alarm_id = CR.alarm_id " +
                "LEFT OUTER JOIN DoNotDisturbTable as DND ON Tb.alarm_id=DND.alarm_id " +
                "where Tb.status='DEACTIVE' " +
                "ORDER BY strftime('%Y-%m-%d', Tb.reminder_date) DESC, CAST(Tb.reminder_time as integer) DESC";

        Cursor cursor = DB_Helper.db.rawQuery(selectQuery, null);
        String current_month = "";

        Calendar localCalendar = Calendar.getInstance();
        DateFormat monthFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        localCalendar.add(Calendar.DATE, 0);
        String todayDate = monthFormat.format(localCalendar.getTime());

        if (cursor.moveToFirst()) {
            do {

                String title = cursor.getString(1).replaceAll("''", "'");
                String description = cursor.getString(4).replaceAll("''", "'");
                String date = parseDate(cursor.getString(2), "yyyy-MM-dd", "dd-MM-yyyy");

                ReminderDataBean reminderData = new ReminderDataBean();
                reminderData.setId(Integer.parseInt(cursor.getString(0)));
                reminderData.setTitle(title);
                reminderData.setTime(ICommon.formatRight24hrTime(cursor.getString(3)));
                reminderData.setDate(date);
                reminderData.setDescription(description);
                reminderData.setRepeat(cursor.getString(5));
                reminderData.setAlarm_id(cursor.getInt(6));
                reminderData.setCustomType(cursor.getString(7));
                reminderData.setCustomValue(cursor.getString(8));
                reminderData.setDND_RepeatType(cursor.getString(11));
                reminderData.setDND_FromTime(cursor.getString(12));
                reminderData.setDND_ToTime(cursor.getString(13));
                reminderData.setDND_Status(cursor.getString(14));
                reminderData.setAdvance_time(cursor.getString(15));
                reminderData.setCustomMulti_time(cursor.getString(16));
                reminderData.setCustomExtraValue(cursor.getString(17));

                String end_date = (null == cursor.getString(9)) ? "" : cursor.getString(9);
                reminderData.setCustomEnd_date(end_date);
                reminderData.setStatus("DEACTIVE");


                // The comparison is on the full dd-MM-yyyy date, so each distinct day gets its own
                // header.
                if (!current_month.equalsIgnoreCase(date)) {
                    current_month = date;
                    recordList.add(new SectionItem(current_month));
                    recordList.add(reminderData);
                } else {
                    recordList.add(reminderData);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return recordList;
    }

    /**
     * Builds the active reminder list with headers: today, tomorrow, then an upcoming header for
     * later dates. Only ACTIVE and Snoozed rows are included, so OVERDUE reminders are left out.
     * For rows dated today, tomorrow and two later days the result is Today, row, Tomorrow, row,
     * Upcoming, row, row.
     */
    public ArrayList<Item> selectAll_section() {

        Calendar localCalendar = Calendar.getInstance();
        DateFormat monthFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        // Adding zero days leaves the calendar on today, and the next step moves it to tomorrow;
        // both are formatted as dd-MM-yyyy to match the converted row dates.
        localCalendar.add(Calendar.DATE, 0);
        String todayDate = monthFormat.format(localCalendar.getTime());

        localCalendar.add(Calendar.DATE, 1);
        String tomorrowDate = monthFormat.format(localCalendar.getTime());

        ArrayList<Item> recordList = new ArrayList<Item>();

        String selectQuery = "select Tb.id,Tb.title,Tb.reminder_date,Tb.reminder_time,Tb.description,Tb.repeat,Tb.alarm_id," +
                "CR.repeat_type,CR.value,CR.end_date," +
                "Tb.status,DND.repeat_type,DND.from_time,DND.to_time,DND.status," +
                "Tb.before_time,Tb.multi_time,CR.extra_value  from ActiveReminder  as 'Tb' LEFT OUTER JOIN CustomRepeatTabel as 'CR' ON Tb.alarm_id = CR.alarm_id " +
                "LEFT OUTER JOIN DoNotDisturbTable as DND ON Tb.alarm_id=DND.alarm_id " +
                "where Tb.repeat!='NoteWithDate' and Tb.repeat!='NoteWithoutDate' and (Tb.status='ACTIVE' or Tb.status='Snoozed') " +
                "ORDER BY strftime('%Y-%m-%d', Tb.reminder_date)  ASC, CAST(Tb.reminder_time as NUMERIC) ASC";

        Cursor cursor = null;
        try {
            cursor = DB_Helper.db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                String localItem = "";
                String currentSection = "";
                do {

                    String title = cursor.getString(1).replaceAll("''", "'");
                    String description = cursor.getString(4).replaceAll("''", "'");
                    String date = parseDate(cursor.getString(2), "yyyy-MM-dd", "dd-MM-yyyy");

                    ReminderDataBean reminderData = new ReminderDataBean();
                    reminderData.setId(Integer.parseInt(cursor.getString(0)));
                    reminderData.setTitle(title);
                    reminderData.setTime(ICommon.formatRight24hrTime(cursor.getString(3)));
                    reminderData.setDate(date);
                    reminderData.setDescription(description);
                    reminderData.setRepeat(cursor.getString(5));
                    reminderData.setAlarm_id(cursor.getInt(6));
                    reminderData.setCustomType(cursor.getString(7));
                    reminderData.setCustomValue(cursor.getString(8));
                    reminderData.setDND_RepeatType(cursor.getString(11));
                    reminderData.setDND_FromTime(cursor.getString(12));
                    reminderData.setDND_ToTime(cursor.getString(13));
                    reminderData.setDND_Status(cursor.getString(14));
                    reminderData.setAdvance_time(cursor.getString(15));
                    reminderData.setCustomMulti_time(cursor.getString(16));
                    reminderData.setCustomExtraValue(cursor.getString(17));

                    String end_date = (null == cursor.getString(9)) ? "" : cursor.getString(9);
                    reminderData.setCustomEnd_date(end_date);
                    reminderData.setStatus(cursor.getString(10));

                    // A new header is considered only when the date changes from the previous row.
                    if (!localItem.equalsIgnoreCase(date)) {
                        localItem = date;
                        if (todayDate.equalsIgnoreCase(localItem)) {
                            currentSection = context.getResources().getString(R.string.todaysTask);
                            recordList.add(new SectionItem(context.getResources().getString(R.string.todaysTask)));
                        } else if (tomorrowDate.equalsIgnoreCase(localItem)) {
                            currentSection = context.getResources().getString(R.string.tomorrowTask);
                            recordList.add(new SectionItem(context.getResources().getString(R.string.tomorrowTask)));
                        } else if (!currentSection.equalsIgnoreCase(context.getResources().getString(R.string.upcomingTasks))) {
                            currentSection = context.getResources().getString(R.string.upcomingTasks);
                            recordList.add(new SectionItem(context.getResources().getString(R.string.upcomingTasks)));
                        }
                        recordList.add(reminderData);
                    } else {
                        recordList.add(reminderData);
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return recordList;
    }

    /**
     * Returns a bean for the last row with this alarm id, or null when none exists. Only the
     * selected columns are filled, and the alarm id is copied from the argument.
     */
    public ReminderDataBean SelectReminderDateTime(int alarm_id) {
        ReminderDataBean reminderDataBean = null;

        String selectQuery = "select id,title,reminder_date,reminder_time,description,repeat,multi_time from ActiveReminder where alarm_id='" + alarm_id + "' ";

        Cursor cursor = DB_Helper.db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String title = cursor.getString(1).replaceAll("''", "'");
                String description = cursor.getString(4).replaceAll("''", "'");

                String date = parseDate(cursor.getString(2), "yyyy-MM-dd", "dd-MM-yyyy");
                reminderDataBean = new ReminderDataBean();
                reminderDataBean.setId(Integer.parseInt(cursor.getString(0)));
                reminderDataBean.setTitle(title);
                reminderDataBean.setTime(ICommon.formatRight24hrTime(cursor.getString(3)));
                reminderDataBean.setDate(date);
                reminderDataBean.setDescription(description);
                reminderDataBean.setRepeat(cursor.getString(5));
                reminderDataBean.setCustomMulti_time(cursor.getString(6));
                reminderDataBean.setAlarm_id(alarm_id);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return reminderDataBean;
    }

    /**
     * Reads SELECT * columns by position, so it depends on the table's column order. It returns
     * the last snooze row for the alarm, or null when there is none.
     */
    public SnoozeDataBean SelectSnoozeInfo(int alarm_id) {
        SnoozeDataBean snoozeDataBean = null;

        String selectQuery = "SELECT * FROM SnoozeManagerTabel WHERE  alarm_id= '" + alarm_id + "'";

        Cursor cursor = DB_Helper.db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            if (cursor.moveToFirst()) {
                do {
                    snoozeDataBean = new SnoozeDataBean();
                    snoozeDataBean.setId(cursor.getInt(0));
                    snoozeDataBean.setAlarmId(cursor.getInt(1));
                    snoozeDataBean.setSnooze_date(cursor.getString(2));
                    snoozeDataBean.setSnooze_time(cursor.getString(3));
                    snoozeDataBean.setStatus(cursor.getString(4));
                } while (cursor.moveToNext());
            }
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return snoozeDataBean;
    }

    /**
     * Returns every custom-repeat row for the alarm, with NULL end dates and extra values turned
     * into empty strings; columns are read by position.
     */
    public ArrayList<CustomRepeatBean> SelectAllCustomRepeat(int alarm_id) {
        ArrayList<CustomRepeatBean> repeatInfoList = new ArrayList<CustomRepeatBean>();

        String selectQuery = "SELECT * FROM CustomRepeatTabel WHERE  alarm_id= '" + alarm_id + "'";

        Cursor cursor = DB_Helper.db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                CustomRepeatBean customRepeatBean = new CustomRepeatBean();

                customRepeatBean.setId(cursor.getInt(0));
                customRepeatBean.setAlarm_id(cursor.getInt(1));
                customRepeatBean.setType(cursor.getString(2));
                customRepeatBean.setValue(cursor.getString(3));
                if (cursor.getString(4) == null) {
                    customRepeatBean.setEnd_date("");
                } else {
                    customRepeatBean.setEnd_date(cursor.getString(4));
                }
                customRepeatBean.setStatus(cursor.getString(5));
                if (cursor.getString(6) == null) {
                    customRepeatBean.setExtra_value("");
                } else {
                    customRepeatBean.setExtra_value(cursor.getString(6));
                }

                repeatInfoList.add(customRepeatBean);
            } while (cursor.moveToNext());
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return repeatInfoList;
    }

    /**
     * Returns all contact rows for one event id, read by position, or an empty list.
     */
    public ArrayList<PersonContactBean> SelectPersonContactInfo(String event_Id) {
        ArrayList<PersonContactBean> repeatInfoList = new ArrayList<PersonContactBean>();

        String selectQuery = "SELECT * FROM EventContacts WHERE  event_id= ?";

        Cursor cursor = DB_Helper.db.rawQuery(selectQuery, new String[]{event_Id});
        if (cursor.moveToFirst()) {
            if (cursor.moveToFirst()) {
                do {
                    PersonContactBean contactBean = new PersonContactBean();

                    contactBean.setId(cursor.getInt(0));
                    contactBean.setEvent_Id(cursor.getString(1));
                    contactBean.setContactType(cursor.getString(2));
                    contactBean.setContactDetail(cursor.getString(3));
                    contactBean.setStatus(cursor.getString(4));

                    repeatInfoList.add(contactBean);
                } while (cursor.moveToNext());
            }
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }

        return repeatInfoList;
    }

    /**
     * Lists active special-day rows in name order, with columns read by position; indexes 10 and
     * 13 are not read. The numeric columns are read as doubles and truncated to int, and the quote
     * doubling in the name is undone.
     */
    public ArrayList<FbFriendsInfoBean> selectAllFbInfo() {
        ArrayList<FbFriendsInfoBean> fbFriendsInfoList = new ArrayList<FbFriendsInfoBean>();

        String selectQuery = "select * from OuterReminder where status='active' Order by name Asc ";

        Cursor cursor = DB_Helper.db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {

                String name = cursor.getString(2).replaceAll("''", "'");

                FbFriendsInfoBean friendInfo = new FbFriendsInfoBean();

                friendInfo.setId(cursor.getString(0));
                friendInfo.setUser_id(cursor.getString(1));
                friendInfo.setName(name);
                friendInfo.setUsername(cursor.getString(3));
                friendInfo.setPicUrl(cursor.getString(4));
                friendInfo.setBirthday(cursor.getString(5));
                friendInfo.setReminder_time(cursor.getString(6));
                friendInfo.setMonth((int) cursor.getDouble(7));
                friendInfo.setDay((int) cursor.getDouble(8));
                friendInfo.setDaysLeft((int) cursor.getDouble(9));
                friendInfo.setType(cursor.getString(11));
                friendInfo.setEvent_type(cursor.getString(12));
                friendInfo.setStatus(cursor.getString(14));

                fbFriendsInfoList.add(friendInfo);
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return fbFriendsInfoList;
    }

    public ArrayList<FbFriendsInfoBean> SelectWithoutBdayDateInfo() {
        ArrayList<FbFriendsInfoBean> fbFriendsInfoList = new ArrayList<FbFriendsInfoBean>();

        String selectQuery = "select * from OuterReminder where status='deactive' Order by name Asc ";

        Cursor cursor = DB_Helper.db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(2).replaceAll("''", "'");

                FbFriendsInfoBean friendInfo = new FbFriendsInfoBean();
                friendInfo.setId(cursor.getString(0));
                friendInfo.setUser_id(cursor.getString(1));
                friendInfo.setName(name);
                friendInfo.setUsername(cursor.getString(3));
                friendInfo.setPicUrl(cursor.getString(4));
                friendInfo.setBirthday(cursor.getString(5));
                friendInfo.setReminder_time(cursor.getString(6));
                friendInfo.setMonth((int) cursor.getDouble(7));
                friendInfo.setDay((int) cursor.getDouble(8));
                friendInfo.setDaysLeft((int) cursor.getDouble(9));
                friendInfo.setType(cursor.getString(11));
                friendInfo.setEvent_type(cursor.getString(12));
                friendInfo.setStatus(cursor.getString(14));

                fbFriendsInfoList.add(friendInfo);
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return fbFriendsInfoList;
    }

    /**
     * Prefix match on name: the keyword is bound as an argument followed by %, so % or _ inside
     * the keyword also act as wildcards. SQLite LIKE ignores case for ASCII letters. Results sort
     * by month and then by day.
     */
    public ArrayList<FbFriendsInfoBean> FilterFbInfo(String Keyword) {
        ArrayList<FbFriendsInfoBean> fbFriendsInfoList = new ArrayList<FbFriendsInfoBean>();

        String selectQuery = "select * from OuterReminder WHERE name LIKE ? and status='active' ORDER BY month Asc,day Asc";

        Cursor cursor = DB_Helper.db.rawQuery(selectQuery, new String[]{Keyword + "%"});
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(2).replaceAll("''", "'");

                FbFriendsInfoBean friendInfo = new FbFriendsInfoBean();
                friendInfo.setId(cursor.getString(0));
                friendInfo.setUser_id(cursor.getString(1));
                friendInfo.setName(name);
                friendInfo.setUsername(cursor.getString(3));
                friendInfo.setPicUrl(cursor.getString(4));
                friendInfo.setBirthday(cursor.getString(5));
                friendInfo.setReminder_time(cursor.getString(6));
                friendInfo.setMonth((int) cursor.getDouble(7));
                friendInfo.setDay((int) cursor.getDouble(8));
                friendInfo.setDaysLeft((int) cursor.getDouble(9));
                friendInfo.setType(cursor.getString(11));
                friendInfo.setEvent_type(cursor.getString(12));
                friendInfo.setStatus(cursor.getString(14));

                fbFriendsInfoList.add(friendInfo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return fbFriendsInfoList;
    }

    /**
     * Returns the active special-day rows whose month and day equal the given strings, using the
     * same positional mapping as selectAllFbInfo.
     */
    public ArrayList<FbFriendsInfoBean> selectTodayBdaylist(String today_month, String today_day) {
        ArrayList<FbFriendsInfoBean> fbFriendsInfoList = new ArrayList<FbFriendsInfoBean>();
        Log.i("check today bday", today_day + "=today=" + today_month);
        String selectQuery = "SELECT * FROM OuterReminder WHERE  month= '" + today_month + "' and day= '" + today_day + "'" + " and status='active'";

        Cursor cursor = DB_Helper.db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(2).replaceAll("''", "'");

                    FbFriendsInfoBean friendInfo = new FbFriendsInfoBean();
                    friendInfo.setId(cursor.getString(0));
                    friendInfo.setUser_id(cursor.getString(1));
                    friendInfo.setName(name);
                    friendInfo.setUsername(cursor.getString(3));
                    friendInfo.setPicUrl(cursor.getString(4));
                    friendInfo.setBirthday(cursor.getString(5));
                    friendInfo.setReminder_time(cursor.getString(6));
                    friendInfo.setMonth((int) cursor.getDouble(7));
                    friendInfo.setDay((int) cursor.getDouble(8));
                    friendInfo.setDaysLeft((int) cursor.getDouble(9));
                    friendInfo.setType(cursor.getString(11));
                    friendInfo.setEvent_type(cursor.getString(12));
                    friendInfo.setStatus(cursor.getString(14));

                    fbFriendsInfoList.add(friendInfo);
                } while (cursor.moveToNext());
            }
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return fbFriendsInfoList;
    }

    /**
     * COUNT always returns exactly one row, so reading column 0 after moveToFirst needs no empty
     * check.
     */
    public int GetCompleteTaskListCount() {
        int count = 0;
        String qry = "SELECT COUNT (*) FROM ActiveReminder WHERE status=" + "'DEACTIVE'";

        Cursor cursor = DB_Helper.db.rawQuery(qry, null);
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();

        return count;
    }

    /**
     * Lists reminders for display without the do-not-disturb join. Only NoteWithoutDate is
     * excluded, so dated notes appear, and OVERDUE rows are included. The null-safe cursor helpers
     * turn NULL columns into empty strings or 0 rather than throwing. Because there is no join,
     * before_time, multi_time and extra_value sit at indexes 11 to 13 instead of 15 to 17.
     */
    public ArrayList<ReminderDataBean> SelectActiveTasksForWidget() {
        ArrayList<ReminderDataBean> taskInfoList = new ArrayList<ReminderDataBean>();

        String selectQuery = "select Tb.id,Tb.title,Tb.reminder_date,Tb.reminder_time,Tb.description,Tb.repeat,Tb.alarm_id," +
                "CR.repeat_type,CR.value,CR.end_date," +
                "Tb.status,Tb.before_time,Tb.multi_time" +
                ",CR.extra_value" +
                " from ActiveReminder  as 'Tb' LEFT OUTER JOIN CustomRepeatTabel as 'CR' ON Tb.alarm_id = CR.alarm_id " +
                "where Tb.repeat!='NoteWithoutDate' and " +
                "(Tb.status='ACTIVE' or Tb.status='OVERDUE' or Tb.status='Snoozed') " +
                "ORDER BY strftime('%Y-%m-%d', Tb.reminder_date) ASC, CAST(Tb.reminder_time as integer) ASC";

        Cursor cursor = null;

        try {
            cursor = DB_Helper.db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String title = getCursorString(cursor, 1, "").replaceAll("''", "'");
                    String description = getCursorString(cursor, 4, "").replaceAll("''", "'");
                    String date = parseDate(getCursorString(cursor, 2, ""), "yyyy-MM-dd", "dd-MM-yyyy");

                    ReminderDataBean reminderData = new ReminderDataBean();
                    reminderData.setId(getCursorInt(cursor, 0, 0));
                    reminderData.setTitle(title);
                    reminderData.setTime(ICommon.formatRight24hrTime(getCursorString(cursor, 3, "")));
                    reminderData.setDate(date);
                    reminderData.setDescription(description);
                    reminderData.setRepeat(getCursorString(cursor, 5, ""));
                    reminderData.setAlarm_id(getCursorInt(cursor, 6, 0));
                    reminderData.setCustomType(getCursorString(cursor, 7, ""));
                    reminderData.setCustomValue(getCursorString(cursor, 8, ""));
                    reminderData.setCustomEnd_date(getCursorString(cursor, 9, ""));
                    reminderData.setStatus(getCursorString(cursor, 10, ""));
                    reminderData.setAdvance_time(getCursorString(cursor, 11, ""));
                    reminderData.setCustomMulti_time(getCursorString(cursor, 12, ""));
                    reminderData.setCustomExtraValue(getCursorString(cursor, 13, ""));

                    taskInfoList.add(reminderData);
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            // Any exception during the read is logged, and the beans built so far are returned.
            exception.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return taskInfoList;
    }
}
