/*
 * Stores and reads reminders, their custom repeat and do-not-disturb settings, snoozes,
 * birthday-style outer reminders, event contacts and a log of reminders sent to contacts, all
 * through the shared SQLite handle ReminderDatabase.database. Reminder and log writes turn caller
 * values into stored form: dd-MM-yyyy dates become yyyy-MM-dd, apostrophes are doubled, and times
 * pass through ReminderUtil.normalizeTime. The read paths undo the date and apostrophe steps on
 * the way out. Most saves look a row up first, then either insert through a statement compiled
 * into the statement field or update with ContentValues. Reminder status, edit and delete writes
 * run under ReminderOccurrences.LOCK, and some first call ReminderOccurrences.bumpRevision. Repair
 * routines reset Custom reminders that lack a repeat row, give duplicated alarm ids fresh values
 * and reactivate overdue reminders whose time is still ahead.
 */
package app.reminder.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.util.Log;

import app.reminder.ReminderOccurrences;
import app.reminder.list.HeaderItem;

import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.ContactRecord;
import com.LorneTia.Beans.DefaultSettings;
import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Beans.ReminderBean2;
import com.LorneTia.Beans.ReminderRecord;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Instance methods need the Context or the statement field. Static ones only use
 * ReminderDatabase.database, so they can be called without an instance but depend on that handle
 * already being open.
 */
public final class ReminderRepository {

    public static final Object[] EMPTY_ARGS = new Object[0];

    /**
     * Holds whichever statement an insert method of this instance compiled last. The binds and
     * executeInsert that follow read it back, and bindStringOrNull binds into it, so two inserts
     * on one instance must not run at the same time.
     */
    public SQLiteStatement statement;
    public final Context context;

    /**
     * Only the context is kept. The database is opened here through ReminderDatabase.openDatabase,
     * and no static method in this class calls that itself.
     */
    public ReminderRepository(Context context, int type) {
        this.context = context;
        ReminderDatabase.openDatabase(context);
    }

    // ==================================== INSERT OPERATIONS

    public int insertReminder(String title, String date, String time,
                              String description, String repeat,
                              int alarmId, String status, String beforeTime,
                              String customMultiTime, boolean throwOnFailure) {
        // Apostrophes are doubled before storage, so a title typed as it's is stored as it''s, and
        // the read methods turn every '' back into '. The duplicate check below must use this
        // escaped title, or it would never match the stored text of a title containing an
        // apostrophe.
        title = title.replaceAll("'", "''");
        description = description.replaceAll("'", "''");
        if (customMultiTime == null) {
            customMultiTime = "";
        }
        // Dates arrive day first and are stored year first (dd-MM-yyyy to yyyy-MM-dd), and the
        // list queries sort them with strftime('%Y-%m-%d'). Text that does not parse is stored as
        // given.
        date = convertDateFormat(date, "dd-MM-yyyy", "yyyy-MM-dd");
        time = ReminderUtil.normalizeTime(time);

        // An active reminder with the same date, time and title is not inserted twice.
        Cursor cursor = ReminderDatabase.database.rawQuery(
                REMINDER_SQL.SELECT_ACTIVE_REMINDER_BY_DATETIME_AND_TITLE,
                new String[]{date, time, title});
        // The loop keeps the id of the last matching row. Any non-zero id means an active reminder
        // with the same date, time and title already exists.
        int existingId = 0;
        if (cursor.moveToFirst()) {
            do {
                existingId = Integer.parseInt(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // A duplicate returns 0 without writing. This is the same value a failed insert returns
        // when throwOnFailure is false.
        if (existingId != 0) {
            return 0;
        }

        int insertedId = 0;
        // The insert runs in a transaction. endTransaction in finally rolls back unless
        // setTransactionSuccessful was reached, so a failure leaves no partial row.
        ReminderDatabase.database.beginTransaction();
        try {
            String sql = REMINDER_SQL.INSERT_INTO_ACTIVEREMINDER;
            statement = ReminderDatabase.database.compileStatement(sql);
            statement.bindString(COLUMN_INDEX.INDEX_1, title);
            statement.bindString(COLUMN_INDEX.INDEX_2, date);
            statement.bindString(COLUMN_INDEX.INDEX_3, time);
            statement.bindString(COLUMN_INDEX.INDEX_4, description);
            statement.bindString(COLUMN_INDEX.INDEX_5, repeat);
            // alarmId is bound as a double. Any int fits a double exactly, so the value reaches
            // SQLite unchanged.
            statement.bindDouble(COLUMN_INDEX.INDEX_6, alarmId);
            statement.bindString(COLUMN_INDEX.INDEX_7, status);
            statement.bindString(COLUMN_INDEX.INDEX_8, beforeTime);
            statement.bindString(COLUMN_INDEX.INDEX_9, customMultiTime);

            // executeInsert returns the new rowid as a long, or -1 when SQLite reports no row. The
            // cast to int is exact only while rowids stay within int range.
            insertedId = (int) statement.executeInsert();
            ReminderDatabase.database.setTransactionSuccessful();
        } catch (Exception exception) {
            // With throwOnFailure set, the exception escapes wrapped after finally has ended the
            // transaction without success. Otherwise it is printed and insertedId stays 0.
            if (throwOnFailure) {
                throw new IllegalStateException("Could not insert reminder", exception);
            }
            exception.printStackTrace();
        } finally {
            ReminderDatabase.database.endTransaction();
        }
        return insertedId;
    }

    // ==================================== UPDATE OPERATIONS

    public void updateReminderStatus(String status, int alarmId) {
        // The lock is shared with ReminderOccurrences, so this status write and the revision bump
        // cannot interleave with other code holding the same lock.
        synchronized (ReminderOccurrences.LOCK) {
            ContentValues values = new ContentValues();
            // Only deactivation bumps the revision, and the comparison ignores case, so "deactive"
            // also counts. Other status values are written without a bump.
            if ("DEACTIVE".equalsIgnoreCase(status)) {
                ReminderOccurrences.bumpRevision(context, alarmId);
            }
            values.put("status", status);
            // The where text ends in the alarm id, for example alarm_id=42, so every row sharing
            // that alarm id gets the new status.
            ReminderDatabase.database.update(REMINDER_SQL.TABLE_ACTIVEREMINDER,
                    values,
                    REMINDER_SQL.COLUMN_ALARM_ID_WHERE_CLAUSE + alarmId,
                    null);
        }
    }

    /**
     * Rewrites every editable column of the rows carrying the Bundle's ALARM_ID, with the same
     * escaping and date and time conversion as insertReminder. The revision is bumped first,
     * inside the lock, before the other values are read. Missing values get defaults: title and
     * description become empty, status ACTIVE, before time "0" and multi time empty. REPEAT and
     * REMINDER_DATE get no default.
     */
    public void updateReminder(Bundle data) {
        synchronized (ReminderOccurrences.LOCK) {
            ReminderOccurrences.bumpRevision(context, data.getInt("ALARM_ID"));
            String title = data.getString("TITLE");
            String date = data.getString("REMINDER_DATE");
            String time = data.getString("REMINDER_TIME");
            String description = data.getString("DESCRIPTION");
            String repeat = data.getString("REPEAT");
            String status = data.getString("STATUS");
            String beforeTime = data.getString("BEFORE_TIME");
            String customMultiTime = data.getString("CUSTOM_MULTI_TIME");
            int alarmId = data.getInt("ALARM_ID");

            if (title == null) {
                title = "";
            }
            if (description == null) {
                description = "";
            }
            // Both null and an empty string fall back, so this method never writes an empty
            // status.
            if (status == null || status.equalsIgnoreCase("")) {
                status = "ACTIVE";
            }
            if (beforeTime == null || beforeTime.equalsIgnoreCase("")) {
                beforeTime = "0";
            }
            if (customMultiTime == null) {
                customMultiTime = "";
            }

            ContentValues values = new ContentValues();
            values.put("title", title.replaceAll("'", "''"));
            values.put("reminder_date", convertDateFormat(date, "dd-MM-yyyy", "yyyy-MM-dd"));
            values.put("reminder_time", ReminderUtil.normalizeTime(time));
            values.put("description", description.replaceAll("'", "''"));
            values.put("repeat", repeat);
            values.put("status", status);
            values.put("before_time", beforeTime);
            values.put("multi_time", customMultiTime);

            ReminderDatabase.database.update(REMINDER_SQL.TABLE_ACTIVEREMINDER,
                    values,
                    REMINDER_SQL.COLUMN_ALARM_ID_WHERE_CLAUSE + alarmId,
                    null);
        }
    }

    /**
     * Moves a reminder to a new date and time and sets its status, under the same lock but without
     * a revision bump. STATUS is written as given. A Bundle without it stores SQL NULL, which then
     * matches none of the status filters in the list queries.
     */
    public static void updateReminderDateTime(Bundle data) {
        synchronized (ReminderOccurrences.LOCK) {
            String date = data.getString("REMINDER_DATE");
            String time = data.getString("REMINDER_TIME");
            int alarmId = data.getInt("ALARM_ID");
            String status = data.getString("STATUS");
            ContentValues values = new ContentValues();
            date = convertDateFormat(date, "dd-MM-yyyy", "yyyy-MM-dd");
            time = ReminderUtil.normalizeTime(time);
            values.put("reminder_date", date);
            values.put("reminder_time", time);
            values.put("status", status);
            ReminderDatabase.database.update(REMINDER_SQL.TABLE_ACTIVEREMINDER,
                    values,
                    REMINDER_SQL.COLUMN_ALARM_ID_WHERE_CLAUSE + alarmId,
                    null);
        }
    }

    // ==================================== DELETE OPERATIONS

    public void deleteReminder(int alarmId) {
        // The reminder row and its custom repeat, do-not-disturb and snooze rows are all removed
        // while the lock is held. Other holders of the lock never see the reminder gone while its
        // settings remain.
        synchronized (ReminderOccurrences.LOCK) {
            ReminderOccurrences.bumpRevision(context, alarmId);
            ReminderDatabase.database.delete(REMINDER_SQL.TABLE_ACTIVEREMINDER,
                    REMINDER_SQL.COLUMN_ALARM_ID_WHERE_CLAUSE + alarmId,
                    null);
            ReminderDatabase.database.delete(REMINDER_SQL.TABLE_CUSTOM_REPEAT,
                    REMINDER_SQL.COLUMN_ALARM_ID_WHERE_CLAUSE + alarmId,
                    null);
            ReminderDatabase.database.delete(REMINDER_SQL.TABLE_DO_NOT_DISTURB,
                    REMINDER_SQL.COLUMN_ALARM_ID_WHERE_CLAUSE + alarmId,
                    null);
            deleteSnoozeByAlarm(alarmId);
        }
    }

    /**
     * Static and without the lock of its own; deleteReminder calls it while already holding the
     * lock.
     */
    public static void deleteSnoozeByAlarm(int alarmId) {
        ReminderDatabase.database.delete(REMINDER_SQL.TABLE_SNOOZE_MANAGER,
                REMINDER_SQL.COLUMN_ALARM_ID_WHERE_CLAUSE + alarmId,
                null);
    }

    // ==================================== CUSTOM REPEAT

    public int saveCustomRepeat(Bundle data) {
        int existingId = 0;
        // The alarm id is an int concatenated into a quoted literal, for example alarm_id='42'.
        // The row count, not a row id, then decides between insert and update.
        String query = "select Count(*) from " + REMINDER_SQL.TABLE_CUSTOM_REPEAT
                + " where " + REMINDER_SQL.COLUMN_ALARM_ID + "='" + data.getInt("ALARM_ID") + "' ";
        Cursor cursor = ReminderDatabase.database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                existingId = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();

        ContentValues values;
        // With no row yet, the settings are inserted and the new row id is returned. Otherwise the
        // existing rows are updated and 0 comes back, so a positive result means a fresh row. Each
        // Bundle string bound here must be present, because bindString rejects null.
        if (existingId == 0) {
            String sql = REMINDER_SQL.INSERT_INTO_CUSTOM_REPEAT;
            statement = ReminderDatabase.database.compileStatement(sql);
            statement.bindDouble(COLUMN_INDEX.INDEX_1, data.getInt("ALARM_ID"));
            statement.bindString(COLUMN_INDEX.INDEX_2, data.getString("CUSTOM_REPEAT_TYPE"));
            statement.bindString(COLUMN_INDEX.INDEX_3, data.getString("CUSTOM_VALUE"));
            statement.bindString(COLUMN_INDEX.INDEX_4, data.getString("CUSTOM_END_DATE"));
            statement.bindString(COLUMN_INDEX.INDEX_5, data.getString("STATUS"));
            statement.bindString(COLUMN_INDEX.INDEX_6, data.getString("CUSTOM_EXTRA_VALUE"));
            return (int) statement.executeInsert();
        }

        // Every row for the alarm id is updated, and alarm_id itself is left as it is.
        values = new ContentValues();
        values.put("repeat_type", data.getString("CUSTOM_REPEAT_TYPE"));
        values.put("value", data.getString("CUSTOM_VALUE"));
        values.put("end_date", data.getString("CUSTOM_END_DATE"));
        values.put("extra_value", data.getString("CUSTOM_EXTRA_VALUE"));
        values.put("status", data.getString("STATUS"));
        ReminderDatabase.database.update(REMINDER_SQL.TABLE_CUSTOM_REPEAT,
                values,
                REMINDER_SQL.COLUMN_ALARM_ID_WHERE_CLAUSE + data.getInt("ALARM_ID"),
                null);
        return 0;
    }

    /**
     * Returns ContactRecord objects for the alarm's custom repeat rows, read by position from
     * SELECT *, so the positions follow the table's column order. Null end dates and extra values
     * become empty strings. The list is empty when no row matches.
     */
    public static ArrayList getCustomRepeats(int alarmId) {
        ContactRecord record;
        ArrayList list = new ArrayList();

        String query = "SELECT * FROM " + REMINDER_SQL.TABLE_CUSTOM_REPEAT
                + " WHERE  " + REMINDER_SQL.COLUMN_ALARM_ID + "= '" + alarmId + "'";
        Cursor cursor = ReminderDatabase.database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                record = new ContactRecord();
                record.endDate = "";
                record.id = cursor.getInt(0);
                cursor.getInt(1);
                record.repeatType = cursor.getString(2);
                record.value = cursor.getString(3);
                if (cursor.getString(4) == null) {
                    record.endDate = "";
                } else {
                    record.endDate = cursor.getString(4);
                }
                cursor.getString(5);
                if (cursor.getString(6) == null) {
                    record.extraValue = "";
                } else {
                    record.extraValue = cursor.getString(6);
                }
                list.add((Object) record);
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    // ==================================== REMINDER LISTS

    public static ArrayList getActiveReminders() {
        // Builds one ReminderBean2 per reminder that is ACTIVE, Snoozed or OVERDUE and whose
        // repeat is neither NoteWithDate nor NoteWithoutDate, ordered by date, then time. Cursor
        // positions follow the select list: 0 id, 1 title, 2 date, 3 time, 4 description, 5
        // repeat, 6 alarm id, 7 to 9 custom repeat type, value and end date, 10 status, 11 to 14
        // do-not-disturb repeat type, from, to and status, 15 before time, 16 multi time, 17
        // custom extra value.
        ReminderBean2 bean;
        ArrayList list = new ArrayList();
        Cursor cursor = ReminderDatabase.database.rawQuery(REMINDER_SQL.SELECT_ALL_ACTIVE_REMINDERS, null);
        if (cursor.moveToFirst()) {
            do {
                // getStringOrEmpty keeps a NULL title or description from failing in replaceAll.
                // The '' to ' swap reverses the doubling done on write.
                String title = getStringOrEmpty(cursor, 1).replaceAll("''", "'");
                String desc = getStringOrEmpty(cursor, 4).replaceAll("''", "'");
                bean = new ReminderBean2();
                bean.id = Integer.parseInt(cursor.getString(0));
                bean.title = title;
                // The stored yyyy-MM-dd date is turned back into the dd-MM-yyyy form callers pass
                // in, and is returned unchanged if it does not parse.
                String date = convertDateFormat(cursor.getString(2), "yyyy-MM-dd", "dd-MM-yyyy");
                String time = ReminderUtil.normalizeTime(cursor.getString(3));
                bean.time = time;
                bean.date = date;
                bean.description = desc;
                bean.repeat = cursor.getString(5);
                bean.alarmId = cursor.getInt(6);
                bean.customType = cursor.getString(7);
                bean.customValue = cursor.getString(8);
                // Positions 7 to 9 and 11 to 14 come from LEFT OUTER JOINs, so they are null when
                // the reminder has no custom repeat or do-not-disturb row.
                bean.dndRepeatType = cursor.getString(11);
                bean.dndFromTime = cursor.getString(12);
                bean.dndToTime = cursor.getString(13);
                bean.dndStatus = cursor.getString(14);
                String advTime = cursor.getString(15);
                // An empty or missing before time is reported as "0".
                if (advTime != null && !advTime.equalsIgnoreCase("")) {
                    bean.advanceTime = advTime;
                } else {
                    bean.advanceTime = "0";
                }
                bean.customMultiTime = cursor.getString(16);
                bean.customExtraValue = cursor.getString(17);
                // The custom end date is the only joined column whose null is replaced by an empty
                // string.
                if (cursor.getString(9) == null) {
                    bean.customEndDate = "";
                } else {
                    bean.customEndDate = cursor.getString(9);
                }
                // The status is read from the row, so it is one of ACTIVE, Snoozed or OVERDUE,
                // exactly as the query filters.
                bean.status = cursor.getString(10);
                list.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Uses the same columns as getActiveReminders but only DEACTIVE rows, latest date first. The
     * result is one flat list that mixes HeaderItem entries and ReminderBean entries for a
     * sectioned display.
     */
    public static ArrayList getDeactiveReminders() {
        ReminderBean bean;
        HeaderItem header;
        String lastDate;
        ArrayList list = new ArrayList();
        Cursor cursor = ReminderDatabase.database.rawQuery(REMINDER_SQL.SELECT_ALL_DEACTIVE_REMINDERS, null);
        Calendar calendar = Calendar.getInstance();
        DateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        calendar.add(Calendar.DATE, 0);
        format.format(calendar.getTime());
        if (cursor.moveToFirst()) {
            // lastDate starts empty, so the first reminder always opens a section. The query
            // orders by date, so equal dates arrive together: rows dated A, A, B give Header A,
            // bean, bean, Header B, bean.
            lastDate = "";
            do {
                String title = getStringOrEmpty(cursor, 1).replaceAll("''", "'");
                String desc = getStringOrEmpty(cursor, 4).replaceAll("''", "'");
                bean = new ReminderBean();
                bean.id = Integer.parseInt(cursor.getString(0));
                bean.title = title;
                String date = convertDateFormat(cursor.getString(2), "yyyy-MM-dd", "dd-MM-yyyy");
                String time = ReminderUtil.normalizeTime(cursor.getString(3));
                bean.time = time;
                bean.date = date;
                bean.description = desc;
                bean.repeat = cursor.getString(5);
                bean.alarmId = cursor.getInt(6);
                bean.customType = cursor.getString(7);
                bean.customValue = cursor.getString(8);
                bean.dndRepeatType = cursor.getString(11);
                bean.dndFromTime = cursor.getString(12);
                bean.dndToTime = cursor.getString(13);
                bean.dndStatus = cursor.getString(14);
                // setBeforeTime receives the raw column, without the "0" default that the active
                // lists apply.
                bean.setBeforeTime(cursor.getString(15));
                bean.customMultiTime = cursor.getString(16);
                bean.customExtraValue = cursor.getString(17);
                if (cursor.getString(9) == null) {
                    bean.customEndDate = "";
                } else {
                    bean.customEndDate = cursor.getString(9);
                }
                // The status is set to the literal DEACTIVE rather than read, which agrees with
                // the query's filter.
                bean.status = "DEACTIVE";
                // A header row is added before the first reminder of each date.
                if (!lastDate.equalsIgnoreCase(date)) {
                    header = new HeaderItem(date);
                    list.add(header);
                    list.add(bean);
                    lastDate = date;
                } else {
                    list.add(bean);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the same beans as getActiveReminders but keeps the two note repeat kinds. Any
     * exception, such as an id that does not parse, ends the loop, and the rows built so far are
     * returned. The cursor is closed afterwards in both cases.
     */
    public static ArrayList loadActiveReminders() {
        ArrayList list = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = ReminderDatabase.database.rawQuery(REMINDER_SQL.SELECT_ACTIVE_AND_SNOOZED_REMINDERS, null);
            if (cursor.moveToFirst()) {
                do {
                    String title = getStringOrEmpty(cursor, 1).replaceAll("''", "'");
                    String desc = getStringOrEmpty(cursor, 4).replaceAll("''", "'");
                    ReminderBean2 bean = new ReminderBean2();
                    bean.id = Integer.parseInt(cursor.getString(0));
                    bean.title = title;
                    String date = convertDateFormat(cursor.getString(2), "yyyy-MM-dd", "dd-MM-yyyy");
                    String time = ReminderUtil.normalizeTime(cursor.getString(3));
                    bean.time = time;
                    bean.date = date;
                    bean.description = desc;
                    bean.repeat = cursor.getString(5);
                    bean.alarmId = cursor.getInt(6);
                    bean.customType = cursor.getString(7);
                    bean.customValue = cursor.getString(8);
                    bean.dndRepeatType = cursor.getString(11);
                    bean.dndFromTime = cursor.getString(12);
                    bean.dndToTime = cursor.getString(13);
                    bean.dndStatus = cursor.getString(14);
                    String advTime = cursor.getString(15);
                    if (advTime != null && !advTime.equalsIgnoreCase("")) {
                        bean.advanceTime = advTime;
                    } else {
                        bean.advanceTime = "0";
                    }
                    bean.customMultiTime = cursor.getString(16);
                    bean.customExtraValue = cursor.getString(17);
                    if (cursor.getString(9) == null) {
                        bean.customEndDate = "";
                    } else {
                        bean.customEndDate = cursor.getString(9);
                    }
                    bean.status = cursor.getString(10);
                    list.add((Object) bean);
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    // ==================================== BIRTHDAY / OUTER REMINDERS

    public void saveOuterReminders(ArrayList bdayList) {
        // Upserts each FbFriendsInfoBean into OuterReminder inside one transaction and writes the
        // resulting row id back into the bean with setId. After the transaction ends, it saves
        // each bean's contact settings into EventContacts keyed by that id. An SQLException is
        // printed and rolls back the whole batch, yet the contact pass in finally still runs with
        // whatever ids the beans received. Other exceptions propagate after that pass.
        ReminderDatabase.database.beginTransaction();
        try {
            String sql = REMINDER_SQL.INSERT_OR_IGNORE_INTO_OUTER_REMINDER;
            // One statement is compiled for the batch and rebound for each new bean. All 13
            // positions are bound every time, so no value carries over from the previous bean.
            statement = ReminderDatabase.database.compileStatement(sql);
            for (FbFriendsInfoBean bean : (ArrayList<FbFriendsInfoBean>) bdayList) {
                // The lookup key depends on the bean. With a user id it is the user id plus event
                // type; otherwise it is the escaped name plus month, day and event type.
                int existingId = getOuterReminderId(bean);
                if (existingId == 0) {
                    String name = "";
                    if (bean.getName() != null) {
                        name = bean.getName().replaceAll("'", "''");
                    }
                    // bindStringOrNull binds into the statement field compiled just above. The
                    // other strings go through bindString, which rejects null.
                    bindStringOrNull(COLUMN_INDEX.INDEX_1, bean.getUser_id());
                    statement.bindString(COLUMN_INDEX.INDEX_2, name);
                    statement.bindString(COLUMN_INDEX.INDEX_3, bean.getUsername());
                    statement.bindString(COLUMN_INDEX.INDEX_4, bean.getPicUrl());
                    statement.bindString(COLUMN_INDEX.INDEX_5, bean.getBirthday());
                    statement.bindString(COLUMN_INDEX.INDEX_6, bean.getReminder_time());
                    statement.bindDouble(COLUMN_INDEX.INDEX_7, bean.getMonth());
                    statement.bindDouble(COLUMN_INDEX.INDEX_8, bean.getDay());
                    // A new row starts with days_left 0 and an empty before_time, and
                    // updateOuterReminder changes neither.
                    statement.bindDouble(COLUMN_INDEX.INDEX_9, 0.0);
                    // Position 10 is given as a literal because COLUMN_INDEX has no INDEX_10.
                    statement.bindString(10, bean.getType());
                    statement.bindString(COLUMN_INDEX.INDEX_11, bean.getEvent_type());
                    statement.bindString(COLUMN_INDEX.INDEX_12, "");
                    statement.bindString(COLUMN_INDEX.INDEX_13, bean.getStatus());
                    int insertedId = (int) statement.executeInsert();
                    // The bean keeps the new row id as text, or null when OR IGNORE skipped the
                    // row.
                    bean.setId(insertedId == -1 ? null : "" + insertedId);
                } else {
                    // The matched row is overwritten with the bean's values, and its id is stored
                    // in the bean as text.
                    updateOuterReminder(bean, existingId);
                    bean.setId("" + existingId);
                }
            }
            ReminderDatabase.database.setTransactionSuccessful();
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        } finally {
            // The contact pass runs after endTransaction, so each contact insert or update is its
            // own write outside the batch.
            SQLiteDatabase database = ReminderDatabase.database;
            if (database != null) {
                database.endTransaction();
                for (FbFriendsInfoBean bean : (ArrayList<FbFriendsInfoBean>) bdayList) {
                    if (bean.getPersonContactArray() != null
                            && bean.getPersonContactArray().size() > 0) {
                        for (DefaultSettings settings : bean.getPersonContactArray()) {
                            // Contact rows are keyed by the bean id as event id plus
                            // settings.second as contact type, so a bean updates its existing row
                            // of that type instead of adding another.
                            int existingId = getEventContactId(bean.getId(), settings.second);
                            // A new contact row needs the bean id as its event id, so
                            // settings.first is set to it before insertEventContact parses it as a
                            // number. When the bean has no id, control takes the update branch
                            // with existingId 0.
                            if (existingId == 0 && bean.getId() != null) {
                                settings.first = bean.getId();
                                insertEventContact(settings);
                            } else {
                                updateEventContact(existingId, settings);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the id of the last matching OuterReminder row, or 0 when none matches. An empty user
     * id is handled like a missing one. The name is escaped the same way saveOuterReminders stores
     * it, so it is compared against the stored doubled-apostrophe form.
     */
    public static int getOuterReminderId(FbFriendsInfoBean data) {
        String query;
        Cursor cursor;
        if (data.getUser_id() == null || data.getUser_id().equalsIgnoreCase("")) {
            String name = "";
            if (data.getName() != null) {
                name = data.getName().replaceAll("'", "''");
            }
            query = REMINDER_SQL.SELECT_OUTER_REMINDER_BDAY_BY_NAME;
            // Month and day are bound as text, for example 3 becomes "3".
            cursor = ReminderDatabase.database.rawQuery(query,
                    new String[]{
                            name,
                            String.valueOf(data.getMonth()),
                            String.valueOf(data.getDay()),
                            data.getEvent_type()});
        } else {
            query = REMINDER_SQL.SELECT_OUTER_REMINDER_BY_USER_ID_AND_EVENT_TYPE;
            cursor = ReminderDatabase.database.rawQuery(query,
                    new String[]{
                            data.getUser_id(),
                            data.getEvent_type()});
        }
        int existingId = 0;
        if (cursor.moveToFirst()) {
            do {
                existingId = Integer.parseInt(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return existingId;
    }

    /**
     * Writes every column that saveOuterReminders inserts except days_left and before_time,
     * matched by row id. A null name is stored as NULL; otherwise apostrophes are doubled as on
     * insert.
     */
    public static void updateOuterReminder(FbFriendsInfoBean data, int id) {
        ContentValues values = new ContentValues();
        values.put("user_id", data.getUser_id());
        values.put("name", data.getName() == null ? null : data.getName().replaceAll("'", "''"));
        values.put("username", data.getUsername());
        values.put("photo", data.getPicUrl());
        values.put("reminder_date", data.getBirthday());
        values.put("reminder_time", data.getReminder_time());
        values.put("month", data.getMonth());
        values.put("day", data.getDay());
        values.put("type", data.getType());
        values.put("event_type", data.getEvent_type());
        values.put("status", data.getStatus());
        ReminderDatabase.database.update("OuterReminder",
                values,
                REMINDER_SQL.COLUMN_OUTERREMINDER_ID_WHERE_CLAUSE + id,
                null);
    }

    /**
     * Returns active outer reminders ordered by name. Positions read from SELECT * follow the
     * table's column order. Month, day and days left are read as doubles and cast to int, so 3.0
     * becomes 3.
     */
    public static ArrayList getActiveOuterReminders() {
        ArrayList list = new ArrayList();
        Cursor cursor = ReminderDatabase.database.rawQuery(REMINDER_SQL.SELECT_ACTIVE_FILTERED_OUTER_REMINDER, null);
        if (cursor.moveToFirst()) {
            do {
                String title = getStringOrEmpty(cursor, 2).replaceAll("''", "'");
                FbFriendsInfoBean bean = new FbFriendsInfoBean();
                bean.setId(cursor.getString(0));
                bean.setUser_id(cursor.getString(1));
                bean.setName(title);
                bean.setUsername(cursor.getString(3));
                bean.setPicUrl(cursor.getString(4));
                bean.setBirthday(cursor.getString(5));
                bean.setReminder_time(cursor.getString(6));
                bean.setMonth((int) cursor.getDouble(7));
                bean.setDay((int) cursor.getDouble(8));
                bean.setDaysLeft((int) cursor.getDouble(9));
                bean.setType(cursor.getString(11));
                bean.setEvent_type(cursor.getString(12));
                bean.setStatus(cursor.getString(14));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    /**
     * Uses the same field mapping as getActiveOuterReminders, for rows whose status is the
     * lowercase text deactive, ordered by name.
     */
    public static ArrayList getDeactiveOuterReminders() {
        ArrayList list = new ArrayList();
        Cursor cursor = ReminderDatabase.database.rawQuery(REMINDER_SQL.SELECT_DEACTIVE_FILTERED_OUTER_REMINDER, null);
        if (cursor.moveToFirst()) {
            do {
                String title = getStringOrEmpty(cursor, 2).replaceAll("''", "'");
                FbFriendsInfoBean bean = new FbFriendsInfoBean();
                bean.setId(cursor.getString(0));
                bean.setUser_id(cursor.getString(1));
                bean.setName(title);
                bean.setUsername(cursor.getString(3));
                bean.setPicUrl(cursor.getString(4));
                bean.setBirthday(cursor.getString(5));
                bean.setReminder_time(cursor.getString(6));
                bean.setMonth((int) cursor.getDouble(7));
                bean.setDay((int) cursor.getDouble(8));
                bean.setDaysLeft((int) cursor.getDouble(9));
                bean.setType(cursor.getString(11));
                bean.setEvent_type(cursor.getString(12));
                bean.setStatus(cursor.getString(14));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns active outer reminders for one month and day, with the same field mapping as
     * getActiveOuterReminders. Both values are bound as text parameters, and each call logs them
     * at info level.
     */
    public static ArrayList getTodayBirthdays(String month, String day) {
        ArrayList list = new ArrayList();
        Log.i("check today bday", day + "=today=" + month);

        String query = "SELECT * FROM OuterReminder WHERE  month= ? and day= ? and status='active'";
        Cursor cursor = ReminderDatabase.database.rawQuery(query,
                new String[]{String.valueOf(month), String.valueOf(day)});
        if (cursor.moveToFirst() && cursor.moveToFirst()) {
            do {
                String title = getStringOrEmpty(cursor, 2).replaceAll("''", "'");
                FbFriendsInfoBean bean = new FbFriendsInfoBean();
                bean.setId(cursor.getString(0));
                bean.setUser_id(cursor.getString(1));
                bean.setName(title);
                bean.setUsername(cursor.getString(3));
                bean.setPicUrl(cursor.getString(4));
                bean.setBirthday(cursor.getString(5));
                bean.setReminder_time(cursor.getString(6));
                bean.setMonth((int) cursor.getDouble(7));
                bean.setDay((int) cursor.getDouble(8));
                bean.setDaysLeft((int) cursor.getDouble(9));
                bean.setType(cursor.getString(11));
                bean.setEvent_type(cursor.getString(12));
                bean.setStatus(cursor.getString(14));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    // ==================================== SEND REMINDER LOG

    public void saveSendReminderLog(SendReminderLogBean data) {
        // Converts a log bean to stored form and either inserts it or updates the row with the
        // same trimmed server task id and user id. Title and description are escaped as for
        // reminders. The date goes from dd-MM-yyyy to yyyy-MM-dd and stays as given if
        // reformatDate throws, and the time is normalized. Title, description and server task id
        // must be non-null, since they are dereferenced at once.
        String title = data.getTitle().replaceAll("'", "''");
        String description = data.getDescription().replaceAll("'", "''");
        String date = data.getDate();
        Locale locale = Locale.ENGLISH;
        try {
            date = AppUtils.reformatDate(date, "dd-MM-yyyy", "yyyy-MM-dd", locale);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String time = ReminderUtil.normalizeTime(data.getTime());
        String repeat = data.getRepeatType();
        int taskId = data.getTask_id();
        String beforeTime = data.getAdvance_time();
        String userId = data.getUserID();
        int actionType = data.getReminder_action_type();
        // The server task id is trimmed, so " 12 " and "12" name the same row here and in
        // findLogTaskId.
        String serverTaskId = data.getServerTaskID().trim();
        String utcTime = data.getLastmodified_UTC_datetime();
        String createdTime = data.getCreated_datetime();
        int status = data.getStatus();
        String customMultiTime = data.getCustomMulti_TimeForaday();
        // findLogTaskId returns the stored task_id, so 0 is read as no match and leads to an
        // insert.
        if (findLogTaskId(data) == 0) {
            String sql = REMINDER_SQL.INSERT_INTO_SEND_REMINDER_LOG;
            statement = ReminderDatabase.database.compileStatement(sql);
            // The fourteen positions follow the INSERT column list. Each string goes through
            // bindString, so a null value throws.
            statement.bindString(1, title);
            statement.bindString(2, date);
            statement.bindString(3, time);
            statement.bindString(4, description);
            statement.bindString(5, repeat);
            statement.bindDouble(6, taskId);
            statement.bindString(7, beforeTime);
            statement.bindString(8, userId);
            statement.bindDouble(9, actionType);
            statement.bindString(10, serverTaskId);
            statement.bindString(11, utcTime);
            statement.bindString(12, createdTime);
            statement.bindDouble(13, status);
            statement.bindString(14, customMultiTime);
            statement.executeInsert();
            return;
        }
        // The update branch leaves user_id and server_task_id unchanged, since those two columns
        // form the lookup key.
        title = data.getTitle().replaceAll("'", "''");
        description = data.getDescription().replaceAll("'", "''");
        date = data.getDate();
        Locale locale2 = Locale.ENGLISH;
        try {
            date = AppUtils.reformatDate(date, "dd-MM-yyyy", "yyyy-MM-dd", locale2);
        } catch (Exception exception2) {
            exception2.printStackTrace();
        }
        time = ReminderUtil.normalizeTime(data.getTime());
        repeat = data.getRepeatType();
        taskId = data.getTask_id();
        beforeTime = data.getAdvance_time();
        actionType = data.getReminder_action_type();
        utcTime = data.getLastmodified_UTC_datetime();
        createdTime = data.getCreated_datetime();
        status = data.getStatus();
        customMultiTime = data.getCustomMulti_TimeForaday();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("reminder_date", date);
        values.put("reminder_time", time);
        values.put("description", description);
        values.put("repeat", repeat);
        values.put("task_id", taskId);
        values.put("before_time", beforeTime);
        values.put("reminder_action_type", actionType);
        values.put("lastmodified_UTC_time", utcTime);
        values.put("created_datetime", createdTime);
        values.put("status", status);
        values.put("multi_time", customMultiTime);
        // The update matches on the trimmed server_task_id plus user id, the same key as
        // findLogTaskId.
        ReminderDatabase.database.update(REMINDER_SQL.TABLE_SEND_REMINDER_LOG,
                values,
                "server_task_id=? AND user_id=?",
                new String[]{serverTaskId, String.valueOf(data.getUserID())});
    }

    /**
     * Changes only the action type and created time on log rows with the given task id, which is
     * concatenated into the where clause as a number.
     */
    public static void updateLogStatus(SendReminderLogBean data, int taskId) {
        ContentValues values = new ContentValues();
        values.put("reminder_action_type", data.getReminder_action_type());
        values.put("created_datetime", data.getCreated_datetime());
        ReminderDatabase.database.update(REMINDER_SQL.TABLE_SEND_REMINDER_LOG,
                values,
                REMINDER_SQL.COLUMN_LOG_TASK_ID_WHERE_CLAUSE + taskId,
                null);
    }

    /**
     * Keyed by the bean's task id, this writes the server task id as given, without the trim that
     * saveSendReminderLog applies.
     */
    public static void updateServerTaskId(SendReminderLogBean data) {
        ContentValues values = new ContentValues();
        values.put("server_task_id", data.getServerTaskID());
        values.put("reminder_action_type", data.getReminder_action_type());
        ReminderDatabase.database.update(REMINDER_SQL.TABLE_SEND_REMINDER_LOG,
                values,
                REMINDER_SQL.COLUMN_LOG_TASK_ID_WHERE_CLAUSE + data.getTask_id(),
                null);
    }

    /**
     * Returns the task id of the last row whose server task id equals the argument, or 0 when none
     * does. Unlike findLogTaskId, it does not filter by user.
     */
    public static int getTaskIdByServerTaskId(String serverTaskId) {
        int taskId = 0;
        String query = "select task_id from " + REMINDER_SQL.TABLE_SEND_REMINDER_LOG
                + " where " + REMINDER_SQL.COLUMN_SERVER_TASK_ID + "=? ";
        Cursor cursor = ReminderDatabase.database.rawQuery(query,
                new String[]{String.valueOf(serverTaskId)});
        if (cursor.moveToFirst()) {
            do {
                taskId = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return taskId;
    }

    /**
     * The key is the trimmed server task id plus the user id, and a null user id becomes the text
     * "null" through String.valueOf. Every call logs the result at error level.
     */
    public static int findLogTaskId(SendReminderLogBean data) {
        int taskId = 0;
        String query = "select task_id from " + REMINDER_SQL.TABLE_SEND_REMINDER_LOG
                + " where " + REMINDER_SQL.COLUMN_SERVER_TASK_ID
                + "=? AND " + REMINDER_SQL.COLUMN_USER_ID
                + "=? ";
        Cursor cursor = ReminderDatabase.database.rawQuery(query,
                new String[]{data.getServerTaskID().trim(), String.valueOf(data.getUserID())});
        if (cursor.moveToFirst()) {
            do {
                taskId = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("isLogTaskAlreadyExist", "" + taskId);
        return taskId;
    }

    public static void deleteOldLogs() {
        // DELETE_OLD_LOGS ends with an open quote, so the cutoff and a closing quote are appended
        // to give created_datetime < '<cutoff>'. SQLite compares the two as text.
        String sql = REMINDER_SQL.DELETE_OLD_LOGS + getCutoffDateTime() + "'";
        ReminderDatabase.database.delete(REMINDER_SQL.TABLE_SEND_REMINDER_LOG, sql, null);
    }

    // Two months back, as "yyyy/MM/dd 00:00:00".
    public static String getCutoffDateTime() {
        // Calendar.add moves back two calendar months and clamps the day to the target month's
        // length, so the 31st becomes the 30th when the earlier month has 30 days. Going back from
        // January also moves the year back.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -2);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH) + 1;
        String dayStr = "";
        String monthStr = "";
        // Month and day are zero padded so that text comparison orders them correctly. Unpadded,
        // "/3/" would sort after "/12/" because '3' follows '1'.
        if (month < 10) {
            monthStr = "0";
        }
        if (day < 10) {
            dayStr = "0";
        }
        return cal.get(Calendar.YEAR) + "/" + monthStr + month + "/" + dayStr + day + " 00:00:00";
    }

    /**
     * Counts Custom reminders that have no CustomRepeatTabel row, and only when there is at least
     * one, sets their repeat to Once. A failed count leaves the count at 0, so no update runs.
     */
    public static void fixCustomRepeatRows() {
        Cursor cursor = null;
        int invalidCustomCount = 0;
        try {
            String query = REMINDER_SQL.SELECT_MISSING_CUSTOM_REMINDER_COUNT;
            cursor = ReminderDatabase.database.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                invalidCustomCount = cursor.getInt(0);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (invalidCustomCount > 0) {
            try {
                ContentValues values = new ContentValues();
                values.put(REMINDER_SQL.COLUMN_REPEAT, "Once");
                // The where clause selects Custom rows whose alarm id does not appear in
                // CustomRepeatTabel.
                String where = REMINDER_SQL.COLUMN_REPEAT
                        + "='Custom' and " + REMINDER_SQL.COLUMN_ALARM_ID
                        + " NOT IN (select " + REMINDER_SQL.COLUMN_ALARM_ID
                        + " from " + REMINDER_SQL.TABLE_CUSTOM_REPEAT + ")";
                ReminderDatabase.database.update(REMINDER_SQL.TABLE_ACTIVEREMINDER,
                        values,
                        where,
                        null);
            } catch (Exception exception2) {
                exception2.printStackTrace();
            }
        }
    }

    /**
     * Returns one page of the user's sent-reminder log: action types 0 and 2, created on or after
     * the two-month cutoff, newest first. limit and offset are concatenated as numbers, so offset
     * 20 with limit 10 yields rows 21 to 30 of that order. Each row also carries its contact
     * details, fetched with one extra query per row.
     */
    public static ArrayList getSentReminderLogs(String userId, int offset, int limit) {
        SendReminderLogBean sendReminderLogBean;
        ArrayList list = new ArrayList();
        String cutoffDate = getCutoffDateTime();
        Cursor cursor = null;
        try {
            // SELECT_SENT_REMINDER_LOG_HISTORY ends inside an open quoted literal, which the
            // cutoff and the quote after it close before the user filter.
            String query = REMINDER_SQL.SELECT_SENT_REMINDER_LOG_HISTORY + cutoffDate
                    + "' AND Tb.user_id=? ORDER BY Tb.created_datetime Desc LIMIT " + limit
                    + " OFFSET " + offset;
            cursor = ReminderDatabase.database.rawQuery(query, new String[]{String.valueOf(userId)});
            if (cursor.moveToFirst()) {
                do {
                    // Positions follow the select list: 0 id, 1 title, 2 date, 3 time, 4
                    // description, 5 repeat, 6 task id, 7 before time, 8 action type, 9 server
                    // task id, 10 UTC time, 11 created time, 12 status, 13 to 15 custom type,
                    // value and end date, 16 to 19 do-not-disturb fields, 20 user id, 21 multi
                    // time, 22 custom extra value. The joins match the log's task id against
                    // alarm_id.
                    String title = cursor.getString(1).replaceAll("''", "'");
                    String desc = cursor.getString(4).replaceAll("''", "'");
                    sendReminderLogBean = new SendReminderLogBean();
                    sendReminderLogBean.setId(Integer.parseInt(cursor.getString(0)));
                    sendReminderLogBean.setTitle(title);
                    String date = cursor.getString(2);
                    Locale locale = Locale.ENGLISH;
                    try {
                        date = AppUtils.reformatDate(date, "yyyy-MM-dd", "dd-MM-yyyy", locale);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    String time = cursor.getString(3);
                    // Only a non-empty time is normalized; null or empty is kept as read.
                    if (time != null && time.length() > 0) {
                        time = ReminderUtil.normalizeTime(time);
                    }
                    sendReminderLogBean.setDate(date);
                    sendReminderLogBean.setTime(time);
                    sendReminderLogBean.setDescription(desc);
                    sendReminderLogBean.setRepeatType(cursor.getString(5));
                    sendReminderLogBean.setTask_id(cursor.getInt(6));
                    sendReminderLogBean.setAdvance_time(cursor.getString(7));
                    sendReminderLogBean.setReminder_action_type(cursor.getInt(8));
                    sendReminderLogBean.setServerTaskID(cursor.getString(9));
                    sendReminderLogBean.setLastmodified_UTC_datetime(cursor.getString(10));
                    sendReminderLogBean.setCreated_datetime(cursor.getString(11));
                    sendReminderLogBean.setStatus(cursor.getInt(12));
                    sendReminderLogBean.setCustomType(cursor.getString(13));
                    sendReminderLogBean.setCustomValue(cursor.getString(14));
                    sendReminderLogBean.setDND_RepeatType(cursor.getString(16));
                    sendReminderLogBean.setDND_FromTime(cursor.getString(17));
                    sendReminderLogBean.setDND_ToTime(cursor.getString(18));
                    sendReminderLogBean.setDND_Status(cursor.getString(19));
                    sendReminderLogBean.setUserID(cursor.getString(20));
                    sendReminderLogBean.setCustomMulti_TimeForaday(cursor.getString(21));
                    sendReminderLogBean.setCustomExtraValue(cursor.getString(22));
                    if (cursor.getString(15) == null) {
                        sendReminderLogBean.setCustomEnd_date("");
                    } else {
                        sendReminderLogBean.setCustomEnd_date(cursor.getString(15));
                    }
                    // Contact details are looked up by the log's task id. A failure there also
                    // ends the whole loop through the outer catch.
                    sendReminderLogBean.setContactDetailList(getContactDetails(cursor.getInt(6)));
                    list.add(sendReminderLogBean);
                } while (cursor.moveToNext());
            }
        } catch (Exception exception2) {
            exception2.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the contact rows for one task id, read by position from SELECT * starting at
     * position 1. An empty list means no contacts.
     */
    public static ArrayList getContactDetails(int taskId) {
        ArrayList list = new ArrayList();
        String query = "select * from " + REMINDER_SQL.TABLE_CONTACT_DETAIL
                + " where " + REMINDER_SQL.COLUMN_TASK_ID
                + "=" + taskId + " ";
        Cursor cursor = ReminderDatabase.database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                ContactDetailBean contactDetailBean = new ContactDetailBean();
                contactDetailBean.setName(cursor.getString(1));
                contactDetailBean.setImageBitmap(cursor.getString(2));
                contactDetailBean.setEmail_id(cursor.getString(3));
                contactDetailBean.setContact_number(cursor.getString(4));
                contactDetailBean.setTask_id(cursor.getInt(5));
                contactDetailBean.setContact_id(cursor.getString(6));
                contactDetailBean.setActionId(cursor.getString(7));
                contactDetailBean.setActionIDType(cursor.getInt(8));
                contactDetailBean.setTask_accept_status(cursor.getInt(9));
                contactDetailBean.setStatus(cursor.getInt(10));
                list.add(contactDetailBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * The email id is the key when present. The action id is used only when the email id is null;
     * with neither, nothing is written and 0 is returned. Otherwise the result is the number of
     * rows updated.
     */
    public static int updateContactAcceptStatus(ContactDetailBean data, int taskId) {
        ContentValues values = new ContentValues();
        values.put("task_accept_status", data.getTask_accept_status());
        if (data.getEmail_id() != null) {
            String where = "task_id=" + taskId
                    + " AND email_id=?";
            return ReminderDatabase.database.update(REMINDER_SQL.TABLE_CONTACT_DETAIL,
                    values,
                    where,
                    new String[]{data.getEmail_id()});
        }
        if (data.getActionId() != null) {
            String where = "task_id=" + taskId
                    + " AND action_id=?";
            return ReminderDatabase.database.update(REMINDER_SQL.TABLE_CONTACT_DETAIL,
                    values,
                    where,
                    new String[]{data.getActionId()});
        }
        return 0;
    }

    /**
     * Returns the last log row whose server task id matches, with its contact details, or null
     * when none matches. An exception ends the loop and returns whatever bean was built last.
     */
    public SendReminderLogBean getLogByServerTaskId(String serverTaskId) {
        // The stored time format, "12hr" by default, is passed to ReminderUtil.timeAgo for the
        // created time.
        String timeFormat = this.context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("Selected_TimeFormat", "12hr");
        SendReminderLogBean bean = null;
        Cursor cursor = null;
        try {
            String query = REMINDER_SQL.SELECT_SEND_REMINDER_LOG_BY_SERVER_TASK_ID;
            cursor = ReminderDatabase.database.rawQuery(query, new String[]{String.valueOf(serverTaskId)});
            if (cursor.moveToFirst()) {
                do {
                    String title = cursor.getString(1).replaceAll("''", "'");
                    String desc = cursor.getString(4).replaceAll("''", "'");
                    bean = new SendReminderLogBean();
                    bean.setId(Integer.parseInt(cursor.getString(0)));
                    bean.setTitle(title);
                    String date = cursor.getString(2);
                    Locale locale = Locale.ENGLISH;
                    try {
                        date = AppUtils.reformatDate(date, "yyyy-MM-dd", "dd-MM-yyyy", locale);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    String time = ReminderUtil.normalizeTime(cursor.getString(3));
                    bean.setDate(date);
                    bean.setTime(time);
                    bean.setDescription(desc);
                    bean.setRepeatType(cursor.getString(5));
                    bean.setTask_id(cursor.getInt(6));
                    bean.setAdvance_time(cursor.getString(7));
                    bean.setReminder_action_type(cursor.getInt(8));
                    bean.setServerTaskID(cursor.getString(9));
                    bean.setLastmodified_UTC_datetime(cursor.getString(10));
                    bean.setStatus(cursor.getInt(12));
                    bean.setCustomType(cursor.getString(13));
                    bean.setCustomValue(cursor.getString(14));
                    bean.setDND_RepeatType(cursor.getString(16));
                    bean.setDND_FromTime(cursor.getString(17));
                    bean.setDND_ToTime(cursor.getString(18));
                    bean.setDND_Status(cursor.getString(19));
                    bean.setUserID(cursor.getString(20));
                    bean.setCustomMulti_TimeForaday(cursor.getString(21));
                    bean.setCustomExtraValue(cursor.getString(22));
                    if (cursor.getString(15) == null) {
                        bean.setCustomEnd_date("");
                    } else {
                        bean.setCustomEnd_date(cursor.getString(15));
                    }
                    bean.setContactDetailList(getContactDetails(cursor.getInt(6)));
                    // A non-empty created time is replaced by timeAgo's result; an empty or
                    // missing one becomes an empty string.
                    if (cursor.getString(11) != null
                            && !cursor.getString(11).equalsIgnoreCase("")) {
                        bean.setCreated_datetime(ReminderUtil.timeAgo(cursor.getString(11), timeFormat));
                    } else {
                        bean.setCreated_datetime("");
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception exception2) {
            exception2.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bean;
    }

    // ==================================== EVENT CONTACTS

    public void insertEventContact(DefaultSettings data) {
        // first is parsed as a decimal int for event_id, so a non-numeric or null value throws
        // NumberFormatException. second, third and mode map to contact_type, contact_detail and
        // status, and must be non-null.
        String sql = REMINDER_SQL.INSERT_INTO_EVENT_CONTACTS;
        statement = ReminderDatabase.database.compileStatement(sql);
        statement.bindDouble(1, Integer.parseInt(data.first));
        statement.bindString(2, data.second);
        statement.bindString(3, data.third);
        statement.bindString(4, data.mode);
        statement.executeInsert();
    }

    /**
     * Inserts a contact for a task unless a row already has the same task id and email, or the
     * same task id and action id when the email is null. A bean with neither key skips the check
     * and is always inserted.
     */
    public void saveContactDetail(ContactDetailBean data) {
        String query;
        String[] args;
        if (data.getEmail_id() != null) {
            query = "select Count(*) from " + REMINDER_SQL.TABLE_CONTACT_DETAIL
                    + " where " + REMINDER_SQL.COLUMN_TASK_ID + "=" + data.getTask_id()
                    + " AND " + REMINDER_SQL.COLUMN_EMAIL + "=? ";
            args = new String[]{data.getEmail_id()};
        } else if (data.getActionId() != null) {
            query = "select Count(*) from " + REMINDER_SQL.TABLE_CONTACT_DETAIL
                    + " where " + REMINDER_SQL.COLUMN_TASK_ID + "=" + data.getTask_id()
                    + " AND " + REMINDER_SQL.COLUMN_ACTION_ID + "=? ";
            args = new String[]{data.getActionId()};
        } else {
            query = null;
            args = null;
        }
        // The count is read back, so any value above 0 means a matching row exists and nothing is
        // written.
        int existingId = 0;
        if (query != null) {
            Cursor cursor = ReminderDatabase.database.rawQuery(query, args);
            if (cursor.moveToFirst()) {
                do {
                    existingId = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            Log.e("isTaskContactExist", "" + existingId);
        }

        if (existingId == 0) {
            String sql = REMINDER_SQL.INSERT_INTO_CONTACT_DETAIL;
            statement = ReminderDatabase.database.compileStatement(sql);
            // bindString rejects null, so a missing email is bound as NULL. The other bound
            // strings must be non-null.
            statement.bindString(1, data.getName());
            statement.bindString(2, data.getImageBitmap());
            bindStringOrNull(3, data.getEmail_id());
            statement.bindString(4, data.getContact_number());
            statement.bindDouble(5, data.getTask_id());
            statement.bindString(6, data.getContact_id());
            statement.bindString(7, data.getActionId());
            statement.bindDouble(8, data.getActionIDType());
            statement.bindDouble(9, data.getTask_accept_status());
            statement.bindDouble(10, data.getStatus());
            statement.executeInsert();
        }
    }

    // ==================================== REMINDER BY ALARM

    public static ReminderBean getActiveReminderByAlarm(int alarmId) {
        // Returns the last reminder row with the alarm id, or null. Only the nine listed columns
        // are read, and the alarm id is set from the argument.
        String query = "select id,title,reminder_date,reminder_time,description,repeat,multi_time,status,before_time from " + REMINDER_SQL.TABLE_ACTIVEREMINDER
                + " where " + REMINDER_SQL.COLUMN_ALARM_ID + "='" + alarmId + "' ";
        ReminderBean bean = null;
        Cursor cursor = ReminderDatabase.database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                String title = getStringOrEmpty(cursor, 1).replaceAll("''", "'");
                String desc = getStringOrEmpty(cursor, 4).replaceAll("''", "'");
                bean = new ReminderBean();
                bean.id = Integer.parseInt(cursor.getString(0));
                bean.title = title;
                String date = convertDateFormat(cursor.getString(2), "yyyy-MM-dd", "dd-MM-yyyy");
                String time = ReminderUtil.normalizeTime(cursor.getString(3));
                bean.time = time;
                bean.date = date;
                bean.description = desc;
                bean.repeat = cursor.getString(5);
                bean.customMultiTime = cursor.getString(6);
                bean.status = cursor.getString(7);
                bean.setBeforeTime(cursor.getString(8));
                bean.alarmId = alarmId;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return bean;
    }

    /**
     * Sets the email id on every contact row whose email or action id matches the bean. The action
     * id and its type are also written, but only when the type is 1. String.valueOf turns a null
     * email or action id into the text "null" for matching.
     */
    public static void updateContactDetail(ContactDetailBean data) {
        ContentValues values = new ContentValues();
        values.put("email_id", data.getEmail_id());
        if (data.getActionIDType() == 1) {
            values.put("action_id", data.getActionId());
            values.put("action_id_type", data.getActionIDType());
        }
        String where = "email_id=? OR action_id=?";
        ReminderDatabase.database.update(REMINDER_SQL.TABLE_CONTACT_DETAIL, values, where,
                new String[]{String.valueOf(data.getEmail_id()), String.valueOf(data.getActionId())});
    }

    /**
     * Maps second to contact_type, third to contact_detail and mode to status, the same mapping as
     * insertEventContact. event_id is left unchanged.
     */
    public static void updateEventContact(int id, DefaultSettings data) {
        ContentValues values = new ContentValues();
        values.put("contact_detail", data.third);
        values.put("contact_type", data.second);
        values.put("status", data.mode);
        ReminderDatabase.database.update(REMINDER_SQL.TABLE_EVENT_CONTACTS,
                values,
                "id=" + id,
                null);
    }

    /**
     * Returns the id of the last row for the event id and contact type, or 0. A null event id is
     * bound as the text "null".
     */
    public static int getEventContactId(String eventId, String contactType) {
        int existingId = 0;
        String query = "select id from "
                + REMINDER_SQL.TABLE_EVENT_CONTACTS
                + " where " + REMINDER_SQL.COLUMN_EVENT_ID + "=?"
                + " and " + REMINDER_SQL.COLUMN_CONTACT_TYPE + " =?";
        Cursor cursor = ReminderDatabase.database.rawQuery(query,
                new String[]{String.valueOf(eventId), String.valueOf(contactType)});
        if (cursor.moveToFirst()) {
            do {
                existingId = Integer.parseInt(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return existingId;
    }

    /**
     * Reads positions 1 to 4 into first, second, third and mode, the order of the INSERT column
     * list. An empty list means the event has no contacts.
     */
    public static ArrayList getEventContacts(String eventId) {
        ArrayList list = new ArrayList();
        String query = "SELECT * FROM " + REMINDER_SQL.TABLE_EVENT_CONTACTS
                + " WHERE  " + REMINDER_SQL.COLUMN_EVENT_ID + "= ?";
        Cursor cursor = ReminderDatabase.database.rawQuery(query, new String[]{String.valueOf(eventId)});
        if (cursor.moveToFirst() && cursor.moveToFirst()) {
            do {
                DefaultSettings settings = new DefaultSettings();
                cursor.getInt(0);
                settings.first = cursor.getString(1);
                settings.second = cursor.getString(2);
                settings.third = cursor.getString(3);
                settings.mode = cursor.getString(4);
                list.add(settings);
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the last contact with the email, or null. The task id and status columns are not
     * copied into the bean.
     */
    public static ContactDetailBean getContactByEmail(String email) {
        ContactDetailBean detailBean = null;
        String query = "select * from " + REMINDER_SQL.TABLE_CONTACT_DETAIL
                + " where " + REMINDER_SQL.COLUMN_EMAIL + "=? ";
        Cursor cursor = ReminderDatabase.database.rawQuery(query, new String[]{String.valueOf(email)});
        if (cursor.moveToFirst()) {
            do {
                detailBean = new ContactDetailBean();
                detailBean.setName(cursor.getString(1));
                detailBean.setImageBitmap(cursor.getString(2));
                detailBean.setEmail_id(cursor.getString(3));
                detailBean.setContact_number(cursor.getString(4));
                detailBean.setContact_id(cursor.getString(6));
                detailBean.setActionId(cursor.getString(7));
                detailBean.setActionIDType(cursor.getInt(8));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return detailBean;
    }

    // ==================================== DO NOT DISTURB

    public void saveDoNotDisturb(Bundle data) {
        // Follows the same count, then insert or update, pattern as saveCustomRepeat, keyed by
        // alarm id, and returns nothing. Each bound string must be present, since bindString
        // rejects null.
        int existingId = 0;
        String query = "select Count(*) from " + REMINDER_SQL.TABLE_DO_NOT_DISTURB
                + " where " + REMINDER_SQL.COLUMN_ALARM_ID + "='" + data.getInt("ALARM_ID") + "' ";
        Cursor cursor = ReminderDatabase.database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                existingId = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();

        if (existingId == 0) {
            String sql = REMINDER_SQL.INSERT_INTO_DO_NOT_DISTURB;
            statement = ReminderDatabase.database.compileStatement(sql);
            statement.bindDouble(COLUMN_INDEX.INDEX_1, data.getInt("ALARM_ID"));
            statement.bindString(COLUMN_INDEX.INDEX_2, data.getString("REPEAT_TYPE"));
            statement.bindString(COLUMN_INDEX.INDEX_3, data.getString("FROM_TIME"));
            statement.bindString(COLUMN_INDEX.INDEX_4, data.getString("TO_TIME"));
            statement.bindString(COLUMN_INDEX.INDEX_5, data.getString("STATUS"));
            statement.executeInsert();
            return;
        }
        // The update matches every row for the alarm id and does not change alarm_id.
        try {
            ContentValues values = new ContentValues();
            values.put("repeat_type", data.getString("REPEAT_TYPE"));
            values.put("from_time", data.getString("FROM_TIME"));
            values.put("to_time", data.getString("TO_TIME"));
            values.put("status", data.getString("STATUS"));
            ReminderDatabase.database.update(REMINDER_SQL.TABLE_DO_NOT_DISTURB,
                    values,
                    REMINDER_SQL.COLUMN_ALARM_ID_WHERE_CLAUSE + data.getInt("ALARM_ID"),
                    null);
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Binds into the statement field, so it applies to whatever statement the caller compiled
     * last.
     */
    private void bindStringOrNull(int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * A NULL column yields "" before getString is called; the second null check covers a cursor
     * that returns null anyway.
     */
    public static String getStringOrEmpty(Cursor cursor, int index) {
        if (cursor.isNull(index)) {
            return "";
        }
        String value = cursor.getString(index);
        return value != null ? value : "";
    }

    // Returns the value unchanged when it cannot be parsed.
    public static String convertDateFormat(String value, String fromFormat, String toFormat) {
        // Only ParseException is caught, so other exceptions from reformatDate reach the caller.
        // Parsing and formatting use the English locale.
        try {
            return AppUtils.reformatDate(value, fromFormat, toFormat, Locale.ENGLISH);
        } catch (ParseException exception) {
            exception.printStackTrace();
            return value;
        }
    }

    /**
     * One-based positions for SQLiteStatement binds. There is no INDEX_10.
     */
    private static final class COLUMN_INDEX {
        static final int INDEX_1 = 1;
        static final int INDEX_2 = 2;
        static final int INDEX_3 = 3;
        static final int INDEX_4 = 4;
        static final int INDEX_5 = 5;
        static final int INDEX_6 = 6;
        static final int INDEX_7 = 7;
        static final int INDEX_8 = 8;
        static final int INDEX_9 = 9;
        static final int INDEX_11 = 11;
        static final int INDEX_12 = 12;
        static final int INDEX_13 = 13;
    }

    /**
     * Holds the SQL text and the table and column names. The static fields are filled by the
     * static methods of the same names when the class is first used, and those methods read no
     * fields, so declaration order does not matter. The WHERE_CLAUSE and DELETE_OLD_LOGS constants
     * are fragments that callers finish by appending a value.
     */
    private static final class REMINDER_SQL {
        static final String INSERT_INTO_ACTIVEREMINDER = INSERT_INTO_ACTIVEREMINDER();
        static final String INSERT_INTO_CONTACT_DETAIL = INSERT_INTO_CONTACT_DETAIL();
        static final String INSERT_INTO_CUSTOM_REPEAT = INSERT_INTO_CUSTOM_REPEAT();
        static final String INSERT_INTO_DO_NOT_DISTURB = INSERT_INTO_DO_NOT_DISTURB();
        static final String INSERT_INTO_EVENT_CONTACTS = INSERT_INTO_EVENT_CONTACTS();
        static final String INSERT_INTO_SEND_REMINDER_LOG = INSERT_INTO_SEND_REMINDER_LOG();
        static final String INSERT_OR_IGNORE_INTO_OUTER_REMINDER = INSERT_OR_IGNORE_INTO_OUTER_REMINDER();
        static final String SELECT_ACTIVE_FILTERED_OUTER_REMINDER = SELECT_ACTIVE_FILTERED_OUTER_REMINDER();
        static final String SELECT_ACTIVE_AND_SNOOZED_REMINDERS = SELECT_ACTIVE_AND_SNOOZED_REMINDERS();
        static final String SELECT_ALL_ACTIVE_REMINDERS = SELECT_ALL_ACTIVE_REMINDERS();
        static final String SELECT_ALL_DEACTIVE_REMINDERS = SELECT_ALL_DEACTIVE_REMINDERS();
        static final String SELECT_DEACTIVE_FILTERED_OUTER_REMINDER = SELECT_DEACTIVE_FILTERED_OUTER_REMINDER();
        static final String SELECT_MISSING_CUSTOM_REMINDER_COUNT = SELECT_MISSING_CUSTOM_REMINDER_COUNT();
        static final String SELECT_OUTER_REMINDER_BDAY_BY_NAME = SELECT_OUTER_REMINDER_BDAY_BY_NAME();
        static final String SELECT_OUTER_REMINDER_BY_USER_ID_AND_EVENT_TYPE = SELECT_OUTER_REMINDER_BY_USER_ID_AND_EVENT_TYPE();
        static final String SELECT_SEND_REMINDER_LOG_BY_SERVER_TASK_ID = SELECT_SEND_REMINDER_LOG_BY_SERVER_TASK_ID();
        static final String SELECT_SENT_REMINDER_LOG_HISTORY = SELECT_SENT_REMINDER_LOG_HISTORY();
        static final String SELECT_ACTIVE_REMINDER_BY_DATETIME_AND_TITLE = SELECT_ACTIVE_REMINDER_BY_DATETIME_AND_TITLE();
        static final String COLUMN_LOG_TASK_ID_WHERE_CLAUSE = COLUMN_LOG_TASK_ID_WHERE_CLAUSE();
        static final String COLUMN_OUTERREMINDER_ID_WHERE_CLAUSE = COLUMN_OUTERREMINDER_ID_WHERE_CLAUSE();
        static final String COLUMN_ALARM_ID_WHERE_CLAUSE = COLUMN_ALARM_ID_WHERE_CLAUSE();
        static final String DELETE_OLD_LOGS = DELETE_OLD_LOGS();
        static final String COLUMN_SERVER_TASK_ID = "server_task_id";
        static final String COLUMN_USER_ID = "user_id";
        static final String COLUMN_REPEAT = "repeat";
        static final String COLUMN_ALARM_ID = "alarm_id";
        static final String COLUMN_TASK_ID = "task_id";
        static final String COLUMN_EMAIL = "email_id";
        static final String COLUMN_ACTION_ID = "action_id";
        static final String COLUMN_EVENT_ID = "event_id";
        static final String COLUMN_CONTACT_TYPE = "contact_type";
        static final String TABLE_ACTIVEREMINDER = "ActiveReminder";
        static final String TABLE_CUSTOM_REPEAT = "CustomRepeatTabel";
        static final String TABLE_DO_NOT_DISTURB = "DoNotDisturbTable";
        static final String TABLE_SNOOZE_MANAGER = "SnoozeManagerTabel";
        static final String TABLE_SEND_REMINDER_LOG = "SEND_REMINDER_LOG_TABLE";
        static final String TABLE_CONTACT_DETAIL = "CONTACT_DETAIL_TABLE";
        static final String TABLE_EVENT_CONTACTS = "EventContacts";

        private REMINDER_SQL() {
        }

        static String SELECT_MISSING_CUSTOM_REMINDER_COUNT() {
            return "select count(*) from ActiveReminder Tb left join CustomRepeatTabel CR on Tb.alarm_id = CR.alarm_id where Tb.repeat='Custom' and CR.alarm_id is null";
        }

        /**
         * Nine placeholders in column order; insertReminder binds positions 1 to 9 to match.
         */
        static String INSERT_INTO_ACTIVEREMINDER() {
            return "INSERT  into ActiveReminder (title,reminder_date,reminder_time,description,repeat,alarm_id,status,before_time,multi_time) values (?,?,?,?,?,?,?,?,?)";
        }

        static String SELECT_ACTIVE_REMINDER_BY_DATETIME_AND_TITLE() {
            return "select id from ActiveReminder where reminder_date=? and reminder_time=? and status='ACTIVE' and title=?";
        }

        static String SELECT_ALL_ACTIVE_REMINDERS() {
            // strftime sorts the stored yyyy-MM-dd dates. CAST of the time text to NUMERIC takes
            // its leading number, so "09:45" sorts as 9.
            return "select Tb.id,Tb.title,Tb.reminder_date,Tb.reminder_time,Tb.description,Tb.repeat,Tb.alarm_id,CR.repeat_type,CR.value,CR.end_date,Tb.status,DND.repeat_type,DND.from_time,DND.to_time,DND.status,Tb.before_time,Tb.multi_time,CR.extra_value  from ActiveReminder  as 'Tb' LEFT OUTER JOIN CustomRepeatTabel as 'CR' ON Tb.alarm_id = CR.alarm_id LEFT OUTER JOIN DoNotDisturbTable as DND ON Tb.alarm_id=DND.alarm_id where Tb.repeat!='NoteWithDate' and Tb.repeat!='NoteWithoutDate' and (Tb.status='ACTIVE' or Tb.status='Snoozed' or Tb.status='OVERDUE') ORDER BY strftime('%Y-%m-%d', Tb.reminder_date)  ASC, CAST(Tb.reminder_time as NUMERIC) ASC";
        }

        static String SELECT_ALL_DEACTIVE_REMINDERS() {
            // Unlike the active queries, this casts times to integer, and both sort keys descend.
            return "select Tb.id,Tb.title,Tb.reminder_date,Tb.reminder_time,Tb.description,Tb.repeat,Tb.alarm_id,CR.repeat_type,CR.value,CR.end_date,Tb.status,DND.repeat_type,DND.from_time,DND.to_time,DND.status,Tb.before_time,Tb.multi_time,CR.extra_value  from ActiveReminder  as 'Tb' LEFT OUTER JOIN CustomRepeatTabel as 'CR' ON Tb.alarm_id = CR.alarm_id LEFT OUTER JOIN DoNotDisturbTable as DND ON Tb.alarm_id=DND.alarm_id where Tb.status='DEACTIVE' ORDER BY strftime('%Y-%m-%d', Tb.reminder_date) DESC, CAST(Tb.reminder_time as integer) DESC";
        }

        static String SELECT_ACTIVE_AND_SNOOZED_REMINDERS() {
            return "select Tb.id,Tb.title,Tb.reminder_date,Tb.reminder_time,Tb.description,Tb.repeat,Tb.alarm_id,CR.repeat_type,CR.value,CR.end_date,Tb.status,DND.repeat_type,DND.from_time,DND.to_time,DND.status,Tb.before_time,Tb.multi_time,CR.extra_value  from ActiveReminder  as 'Tb' LEFT OUTER JOIN CustomRepeatTabel as 'CR' ON Tb.alarm_id = CR.alarm_id LEFT OUTER JOIN DoNotDisturbTable as DND ON Tb.alarm_id=DND.alarm_id where (Tb.status='ACTIVE' or Tb.status='Snoozed' or Tb.status='OVERDUE') ORDER BY strftime('%Y-%m-%d', Tb.reminder_date)  ASC, CAST(Tb.reminder_time as NUMERIC) ASC";
        }

        static String INSERT_INTO_CUSTOM_REPEAT() {
            return "INSERT  into CustomRepeatTabel (alarm_id,repeat_type,value,end_date,status,extra_value) values (?,?,?,?,?,?)";
        }

        static String INSERT_INTO_DO_NOT_DISTURB() {
            return "INSERT  into DoNotDisturbTable (alarm_id,repeat_type,from_time,to_time,status) values (?,?,?,?,?)";
        }

        static String COLUMN_ALARM_ID_WHERE_CLAUSE() {
            return "alarm_id=";
        }

        static String INSERT_OR_IGNORE_INTO_OUTER_REMINDER() {
            // OR IGNORE makes a constraint conflict skip the row instead of failing, and
            // executeInsert then returns -1.
            return "INSERT OR IGNORE into OuterReminder (user_id,name,username,photo,reminder_date,reminder_time,month,day,days_left,type,event_type,before_time,status) values (?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        static String INSERT_INTO_SEND_REMINDER_LOG() {
            return "INSERT  into SEND_REMINDER_LOG_TABLE (title,reminder_date,reminder_time,description,repeat,task_id,before_time,user_id,reminder_action_type,server_task_id,lastmodified_UTC_time,created_datetime,status,multi_time) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        static String COLUMN_LOG_TASK_ID_WHERE_CLAUSE() {
            return "task_id=";
        }

        static String SELECT_OUTER_REMINDER_BY_USER_ID_AND_EVENT_TYPE() {
            return "select id from OuterReminder where user_id=? AND event_type=?";
        }

        static String SELECT_SEND_REMINDER_LOG_BY_SERVER_TASK_ID() {
            // Joins log rows to repeat and do-not-disturb rows by using the log's task_id as an
            // alarm id.
            return "select Tb.id,Tb.title,Tb.reminder_date,Tb.reminder_time,Tb.description,Tb.repeat,Tb.task_id,Tb.before_time,Tb.reminder_action_type,Tb.server_task_id,Tb.lastmodified_UTC_time,Tb.created_datetime,Tb.status,CR.repeat_type,CR.value,CR.end_date,DND.repeat_type,DND.from_time,DND.to_time,DND.status,Tb.user_id,Tb.multi_time,CR.extra_value   from SEND_REMINDER_LOG_TABLE  as 'Tb' LEFT OUTER JOIN CustomRepeatTabel as 'CR' ON Tb.task_id = CR.alarm_id LEFT OUTER JOIN DoNotDisturbTable as DND ON Tb.task_id=DND.alarm_id where Tb.server_task_id=?";
        }

        static String INSERT_INTO_CONTACT_DETAIL() {
            return "INSERT  into CONTACT_DETAIL_TABLE (name,contact_image,email_id,contact_number,task_id,contact_id,action_id,action_id_type,task_accept_status,status) values (?,?,?,?,?,?,?,?,?,?)";
        }

        static String INSERT_INTO_EVENT_CONTACTS() {
            return "INSERT  into EventContacts (event_id,contact_type,contact_detail,status) values (?,?,?,?)";
        }

        static String COLUMN_OUTERREMINDER_ID_WHERE_CLAUSE() {
            return "id=";
        }

        static String SELECT_OUTER_REMINDER_BDAY_BY_NAME() {
            return "select id from OuterReminder where name=? AND month=? AND day=? AND event_type=?";
        }

        static String SELECT_SENT_REMINDER_LOG_HISTORY() {
            // Ends with an open quote for the caller to complete with the cutoff.
            return "select Tb.id,Tb.title,Tb.reminder_date,Tb.reminder_time,Tb.description,Tb.repeat,Tb.task_id,Tb.before_time,Tb.reminder_action_type,Tb.server_task_id,Tb.lastmodified_UTC_time,Tb.created_datetime,Tb.status,CR.repeat_type,CR.value,CR.end_date,DND.repeat_type,DND.from_time,DND.to_time,DND.status,Tb.user_id,Tb.multi_time,CR.extra_value  from SEND_REMINDER_LOG_TABLE  as 'Tb' LEFT OUTER JOIN CustomRepeatTabel as 'CR' ON Tb.task_id = CR.alarm_id LEFT OUTER JOIN DoNotDisturbTable as DND ON Tb.task_id=DND.alarm_id where (Tb.reminder_action_type=0 OR Tb.reminder_action_type=2 ) AND Tb.created_datetime >= '";
        }

        static String SELECT_ACTIVE_FILTERED_OUTER_REMINDER() {
            return "select * from OuterReminder where status='active' Order by name Asc ";
        }

        static String DELETE_OLD_LOGS() {
            return "created_datetime < '";
        }

        static String SELECT_DEACTIVE_FILTERED_OUTER_REMINDER() {
            return "select * from OuterReminder where status='deactive' Order by name Asc ";
        }
    }

    /**
     * Returns the last snooze row for the alarm, or null when none exists. trigger_at is looked up
     * by name, and getColumnIndexOrThrow raises IllegalArgumentException if the column is absent.
     * The first four values are read by position.
     */
    public static ReminderRecord getSnoozeByAlarm(int alarmId) {
        ReminderRecord bean = null;
        String query = "SELECT * FROM " + REMINDER_SQL.TABLE_SNOOZE_MANAGER + " WHERE  " + REMINDER_SQL.COLUMN_ALARM_ID + "= '" + alarmId + "'";
        Cursor cursor = ReminderDatabase.database.rawQuery(query, null);
        if (cursor.moveToFirst() && cursor.moveToFirst()) {
            do {
                bean = new ReminderRecord();
                bean.id = 0;
                bean.alarmId = 0;
                bean.snoozeTime = "";
                bean.snoozeInterval = "";
                bean.id = cursor.getInt(0);
                bean.alarmId = cursor.getInt(1);
                bean.snoozeTime = cursor.getString(2);
                bean.snoozeInterval = cursor.getString(3);
                cursor.getString(4);
                bean.triggerAt = cursor.getLong(cursor.getColumnIndexOrThrow("trigger_at"));
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return bean;
    }

    // Copies every row of the table that belongs to one alarm id to another alarm id.
    public static void copyRowsToAlarm(String table, int fromAlarmId, int toAlarmId) {
        // Copies each column by its stored type, skipping id so the table supplies a new one and
        // writing toAlarmId in place of alarm_id. The table name is concatenated into the SQL, so
        // it should be one of this class's table names. SQLiteDatabase.insert signals a failed row
        // by returning -1, which is not checked, and an exception stops the copy after the rows
        // already inserted.
        Cursor cursor = null;
        try {
            cursor = ReminderDatabase.database.rawQuery(
                    "SELECT * FROM " + table + " WHERE alarm_id=?",
                    new String[]{String.valueOf(fromAlarmId)});
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String column = cursor.getColumnName(i);
                    // Column names compare without regard to case, so ID or Alarm_Id are handled
                    // too.
                    if ("id".equalsIgnoreCase(column)) {
                        continue;
                    }
                    if ("alarm_id".equalsIgnoreCase(column)) {
                        values.put(column, toAlarmId);
                        continue;
                    }
                    putCursorValue(values, column, cursor, i);
                }
                ReminderDatabase.database.insert(table, null, values);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Keeps each value's SQLite storage class: integers as long, floats as double, text, blobs,
     * and NULL through the default branch.
     */
    public static void putCursorValue(ContentValues values, String column, Cursor cursor, int index) {
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_INTEGER:
                values.put(column, cursor.getLong(index));
                break;
            case Cursor.FIELD_TYPE_FLOAT:
                values.put(column, cursor.getDouble(index));
                break;
            case Cursor.FIELD_TYPE_STRING:
                values.put(column, cursor.getString(index));
                break;
            case Cursor.FIELD_TYPE_BLOB:
                values.put(column, cursor.getBlob(index));
                break;
            default:
                values.putNull(column);
                break;
        }
    }

    /**
     * Finds each alarm id used by more than one ActiveReminder row and repairs the groups one by
     * one. Returns the total number of reminder rows moved to a new id. A failure while iterating
     * stops the scan and returns the count so far.
     */
    public static int fixAllDuplicateAlarms() {
        int recovered = 0;
        Cursor cursor = null;
        try {
            cursor = ReminderDatabase.database.rawQuery(
                    "SELECT alarm_id FROM ActiveReminder GROUP BY alarm_id HAVING COUNT(*) > 1",
                    null);
            while (cursor.moveToNext()) {
                // New ids are chosen from those not in use, so a repair does not create another
                // duplicate group.
                recovered += fixDuplicateAlarmIds(cursor.getInt(0));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recovered;
    }

    // Overdue reminders whose date and time lie in the future become active again.
    public static int activateOverdueReminders() {
        // Returns how many OVERDUE rows were switched to ACTIVE. The stored date is turned back
        // into dd-MM-yyyy first, because isFutureDateTime reads the date parts as day, month and
        // year.
        int activated = 0;
        Cursor cursor = null;
        try {
            cursor = ReminderDatabase.database.rawQuery(
                    "SELECT id, reminder_date, reminder_time FROM ActiveReminder WHERE status=?",
                    new String[]{"OVERDUE"});
            // Each row is checked on its own. Rows that are not in the future, or whose date or
            // time fails to parse, stay OVERDUE.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String date = convertDateFormat(cursor.getString(1), "yyyy-MM-dd", "dd-MM-yyyy");
                String time = cursor.getString(2);
                if (!isFutureDateTime(date, time)) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("status", "ACTIVE");
                activated += ReminderDatabase.database.update(REMINDER_SQL.TABLE_ACTIVEREMINDER,
                        values,
                        "id=?",
                        new String[]{String.valueOf(id)});
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return activated;
    }

    /**
     * Builds the moment from parseDateParts (day, month, year) and parseTimeParts (hour, minute),
     * with seconds and milliseconds zeroed, and requires it to be strictly after now. At 10:30:15,
     * a reminder set for 10:30 becomes 10:30:00 and so is not in the future. Any parse or index
     * error returns false.
     */
    public static boolean isFutureDateTime(String date, String time) {
        try {
            int[] dateParts = AppUtils.parseDateParts(date);
            int[] timeParts = AppUtils.parseTimeParts(time);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, dateParts[2]);
            // Calendar months count from 0, so month 3 from the parts is set as 2. Calendar is
            // lenient by default, so out-of-range parts roll over instead of throwing.
            calendar.set(Calendar.MONTH, dateParts[1] - 1);
            calendar.set(Calendar.DAY_OF_MONTH, dateParts[0]);
            calendar.set(Calendar.HOUR_OF_DAY, timeParts[0]);
            calendar.set(Calendar.MINUTE, timeParts[1]);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.after(Calendar.getInstance());
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    // The first row keeps the shared alarm id; every other row is moved to a free id,
    // together with its custom repeat, do-not-disturb and snooze rows.
    public static int fixDuplicateAlarmIds(int sourceAlarmId) {
        // The query orders Custom or Snoozed rows first, then by id. For rows id 4 Once, 7 Custom
        // and 9 Once the order is 7, 4, 9: row 7 keeps the alarm id, and rows 4 and 9 move.
        // Returns the number of rows moved; a single row or a failed query gives 0.
        ArrayList rows = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = ReminderDatabase.database.rawQuery(
                    "SELECT id, repeat, status FROM ActiveReminder WHERE alarm_id=? ORDER BY "
                            + "CASE WHEN repeat='Custom' OR status='Snoozed' THEN 0 ELSE 1 END, id",
                    new String[]{String.valueOf(sourceAlarmId)});
            while (cursor.moveToNext()) {
                // Each row is held as a DataManipulator.AlarmIdRepairRow built from record id,
                // repeat and status.
                rows.add(new com.LorneTia.database.DataManipulator.AlarmIdRepairRow(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        int recovered = 0;
        for (int index = 1; index < rows.size(); index++) {
            // The maximum is queried again for each row, after the previous row's update, so with
            // a maximum of 12 the moved rows get 13, then 14.
            int assignedAlarmId = getMaxActiveAlarmId() + 1;
            // If the maximum is Integer.MAX_VALUE, the addition wraps to a negative number. The
            // search then restarts at 1, and the loop below walks past every id in use.
            if (assignedAlarmId <= 0) {
                assignedAlarmId = 1;
            }
            // isAlarmActive counts rows in any status, so an id held by a deactivated reminder is
            // skipped too.
            while (isAlarmActive(assignedAlarmId)) {
                assignedAlarmId++;
                if (assignedAlarmId <= 0) {
                    assignedAlarmId = 1;
                }
            }
            com.LorneTia.database.DataManipulator.AlarmIdRepairRow row = (com.LorneTia.database.DataManipulator.AlarmIdRepairRow) rows.get(index);
            // For Custom rows, custom repeat and do-not-disturb rows are copied, not moved; for
            // Snoozed rows, snooze rows are copied. The row that keeps sourceAlarmId therefore
            // still has its own settings. A moved row that is neither Custom nor Snoozed gets
            // nothing copied.
            if ("Custom".equalsIgnoreCase(row.repeat)) {
                copyRowsToAlarm(REMINDER_SQL.TABLE_CUSTOM_REPEAT, sourceAlarmId, assignedAlarmId);
                copyRowsToAlarm(REMINDER_SQL.TABLE_DO_NOT_DISTURB, sourceAlarmId, assignedAlarmId);
            }
            if ("Snoozed".equalsIgnoreCase(row.status)) {
                copyRowsToAlarm(REMINDER_SQL.TABLE_SNOOZE_MANAGER, sourceAlarmId, assignedAlarmId);
            }
            // Only this row's alarm_id changes. It is matched by its own row id, so the other rows
            // sharing the source id are untouched.
            ContentValues values = new ContentValues();
            values.put(REMINDER_SQL.COLUMN_ALARM_ID, assignedAlarmId);
            recovered += ReminderDatabase.database.update(REMINDER_SQL.TABLE_ACTIVEREMINDER,
                    values,
                    "id=?",
                    new String[]{String.valueOf(row.recordId)});
        }
        return recovered;
    }

    /**
     * IFNULL turns an empty set into 0, and only positive ids count. An error also gives 0, which
     * makes the caller start its search at 1.
     */
    private static int getMaxActiveAlarmId() {
        Cursor cursor = null;
        try {
            cursor = ReminderDatabase.database.rawQuery(
                    "SELECT IFNULL(MAX(alarm_id), 0) FROM ActiveReminder WHERE alarm_id > 0",
                    null);
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * True when at least one ActiveReminder row has the alarm id, whatever its status. An error
     * returns false.
     */
    public static boolean isAlarmActive(int alarmId) {
        Cursor cursor = null;
        try {
            cursor = ReminderDatabase.database.rawQuery(
                    "SELECT COUNT(*) FROM ActiveReminder WHERE alarm_id=?",
                    new String[]{String.valueOf(alarmId)});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts log rows older than the cutoff, using the same text comparison that deleteOldLogs
     * deletes by, and logs the count at error level.
     */
    public static int countOldLogs() {
        int count = 0;
        String query = "select Count(*) from " + REMINDER_SQL.TABLE_SEND_REMINDER_LOG
                + " where " + REMINDER_SQL.DELETE_OLD_LOGS() + getCutoffDateTime() + "'";
        Cursor cursor = ReminderDatabase.database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                count = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("isTaskContactExist", "" + count);
        return count;
    }

}
