/*
 * Keeps one process-wide SQLite helper for the reminder store and creates or upgrades its schema.
 * openDatabase builds the helper once, records the context and caches a writable handle in static
 * fields, which close clears again. onCreate and onUpgrade both run createTables, whose statements
 * use if not exists so they can be rerun. onUpgrade then picks one branch by the stored version
 * and applies only the column additions and table rebuilds that version still lacks. The static
 * helpers work on any handle passed in, but onUpgrade and migrateOuterReminder read appContext, so
 * openDatabase has to run first.
 */
package app.reminder.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.LorneTia.Util.AppUtils;

import java.io.File;

public final class ReminderDatabase extends SQLiteOpenHelper {
    /**
     * Shared helper; null means the next openDatabase builds a new one, which opens the file and
     * runs any create or upgrade step.
     */
    public static ReminderDatabase instance;
    public static Context appContext;
    /**
     * Cached writable handle used by callers; openDatabase reopens it when it is found null or
     * closed.
     */
    public static SQLiteDatabase database;

    public ReminderDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static synchronized void openDatabase(Context context) {
        if (instance == null) {
            // Version 20 is what SQLiteOpenHelper compares with the version stored in the file; a
            // lower stored value makes getWritableDatabase call onUpgrade.
            ReminderDatabase reminderDB = new ReminderDatabase(context, "reminder.db", null, 20);
            // appContext is set before getWritableDatabase because that call can run onUpgrade,
            // which reads it.
            appContext = context;
            instance = reminderDB;
            database = reminderDB.getWritableDatabase();
        }
        // Reopens through the kept helper when the cached handle is null or closed while the
        // helper remains; the log records whether reopening worked.
        if (database == null || !database.isOpen()) {
            database = instance.getWritableDatabase();
            final String TAG = "opendb";
            String str = "" + database.isOpen();
            Log.e(TAG, str);
        }
    }

    @Override
    public final synchronized void close() {
        try {
            if (instance != null) {
                database.close();
                instance = null;
                Log.i("DB-<> ", "closed");
            }
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // A new file gets the full current schema, including columns that upgrades add, so no
        // migration step runs for it.
        createTables(db);

    }


    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Safety copy of the database before migrating; failure does not block the upgrade
        try {
            AppUtils.backupDatabase(db, new File(appContext.getFilesDir(), "ToDoReminder_Backup"), false);
        } catch (Exception e) {
            Log.e("BackupManager", "Pre-upgrade safety copy unavailable: ".concat(e.getClass().getSimpleName()));
        }
        Log.i("onUpgrade==>", "oldVersion=>" + oldVersion + "==newVersion==" + newVersion);
        // createTables runs first so that any table missing from an old file exists before the
        // branches below alter or rebuild it.
        createTables(db);
        ensureTriggerAtColumn(db);
        // Exactly one branch runs, chosen by the stored version; for example oldVersion 12 takes
        // the second branch, so OuterReminder is rebuilt and then before_time, multi_time and
        // extra_value are added. A stored 19 matches none, leaving only the two steps above.
        if (oldVersion < 11) {
            // The rebuilds and column additions for the oldest files share one transaction; the
            // migrate methods rethrow SQLiteException, which the catch below logs, so
            // endTransaction runs without the success mark.
            db.beginTransaction();
            try {
                migrateCustomRepeatTable(db);
                migrateOuterReminder(db);
                // ADD COLUMN throws when the column already exists, for example one just created
                // by createTables, so the error is caught and the upgrade continues.
                try {
                    db.execSQL("ALTER TABLE ActiveReminder ADD COLUMN before_time TEXT");
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
                addMultiTimeColumns(db);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Log.e("DB_Helper", e.getMessage());
            } finally {
                db.endTransaction();
            }
            // Runs after the transaction because migrateCustomRepeatTable rebuilds
            // CustomRepeatTabel without the extra_value column.
            addCustomRepeatExtraValue(db);
        } else if (oldVersion >= 11 && oldVersion <= 14) {
            migrateOuterReminder(db);
            try {
                db.execSQL("ALTER TABLE ActiveReminder ADD COLUMN before_time TEXT");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            addMultiTimeColumns(db);
            addCustomRepeatExtraValue(db);
        } else if (oldVersion > 14 && oldVersion < 16) {
            try {
                db.execSQL("ALTER TABLE ActiveReminder ADD COLUMN before_time TEXT");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            addMultiTimeColumns(db);
            addCustomRepeatExtraValue(db);
        } else if (oldVersion >= 16 && oldVersion < 18) {
            addMultiTimeColumns(db);
            addCustomRepeatExtraValue(db);
        } else if (oldVersion == 18) {
            addCustomRepeatExtraValue(db);
        }


    }

    /**
     * Every statement uses if not exists, so calling this on a file that already has tables only
     * adds the missing ones and leaves existing columns unchanged; upgrades therefore add new
     * columns separately.
     */
    public static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE if not exists ActiveReminder (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, reminder_date TEXT , reminder_time TEXT, description TEXT, repeat TEXT, alarm_id INTEGER, status TEXT, before_time TEXT, multi_time TEXT)");
        db.execSQL("CREATE TABLE if not exists OuterReminder (id INTEGER PRIMARY KEY AUTOINCREMENT,user_id TEXT, name TEXT,username TEXT,photo TEXT, reminder_date TEXT , reminder_time TEXT,month INTEGER,day INTEGER,days_left INTEGER, alarm_id INTEGER,type TEXT,event_type TEXT,before_time TEXT,status TEXT)");
        db.execSQL("CREATE TABLE if not exists EventContacts (id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, contact_type TEXT, contact_detail TEXT, status TEXT)");
        db.execSQL("CREATE TABLE if not exists SnoozeManagerTabel (id INTEGER PRIMARY KEY AUTOINCREMENT,alarm_id INTEGER,snooze_date TEXT,snooze_time TEXT,status TEXT,trigger_at INTEGER NOT NULL DEFAULT 0)");
        // An older SnoozeManagerTabel is left as is by the statement above, so its trigger_at
        // column is checked for and added here.
        ensureTriggerAtColumn(db);
        db.execSQL("CREATE TABLE if not exists DoNotDisturbTable (id INTEGER PRIMARY KEY AUTOINCREMENT,alarm_id INTEGER,repeat_type TEXT,from_time TEXT,to_time TEXT,status TEXT)");

        db.execSQL("CREATE TABLE if not exists CustomRepeatTabel (id INTEGER PRIMARY KEY AUTOINCREMENT,alarm_id INTEGER,repeat_type TEXT,value TEXT,end_date TEXT,status TEXT,extra_value TEXT)");



        db.execSQL("CREATE TABLE if not exists SEND_REMINDER_LOG_TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, reminder_date TEXT , reminder_time TEXT, description TEXT,repeat TEXT," +
                "task_id INTEGER,before_time TEXT,user_id TEXT,reminder_action_type INTEGER,server_task_id TEXT, lastmodified_UTC_time TEXT,created_datetime TEXT, status INTEGER, multi_time TEXT)");


        db.execSQL("CREATE TABLE if not exists CONTACT_DETAIL_TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,contact_image TEXT,email_id TEXT, contact_number TEXT, task_id INTEGER, contact_id TEXT,action_id TEXT,action_id_type INTEGER,task_accept_status INTEGER, status TEXT)");


    }

    public static void ensureTriggerAtColumn(SQLiteDatabase database) {
        boolean hasTriggerAt = false;
        Cursor ti = database.rawQuery("PRAGMA table_info(SnoozeManagerTabel)", null);
        try {
            while (ti.moveToNext()) {
                if ("trigger_at".equals(ti.getString(ti.getColumnIndexOrThrow("name")))) {
                    hasTriggerAt = true;
                    break;
                }
            }
        } finally {
            ti.close();
        }
        if (!hasTriggerAt) {
            // SQLite needs a non-null default to add a NOT NULL column, so existing rows get 0.
            database.execSQL("ALTER TABLE SnoozeManagerTabel ADD COLUMN trigger_at INTEGER NOT NULL DEFAULT 0");
        }
    }

    /**
     * Each ALTER is tried on its own, so a column that already exists in one table does not stop
     * the other from being added.
     */
    public static void addMultiTimeColumns(SQLiteDatabase database) {
        try {
            database.execSQL("ALTER TABLE ActiveReminder ADD COLUMN multi_time TEXT");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("ALTER TABLE SEND_REMINDER_LOG_TABLE ADD COLUMN multi_time TEXT");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public static void addCustomRepeatExtraValue(SQLiteDatabase database) {
        try {
            database.execSQL("ALTER TABLE CustomRepeatTabel ADD COLUMN extra_value TEXT");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds CustomRepeatTabel through a temporary copy; only alarm_id, repeat_type, value and
     * status are copied, so ids are assigned anew, end_date starts empty, and the table has no
     * extra_value column until addCustomRepeatExtraValue adds it.
     */
    public static void migrateCustomRepeatTable(SQLiteDatabase database) {
        try {
            database.execSQL("CREATE TABLE if not exists CustomRepeatTabel_temp (id INTEGER PRIMARY KEY AUTOINCREMENT,alarm_id INTEGER,repeat_type TEXT,value TEXT,end_date TEXT,status TEXT)");
            database.execSQL("INSERT  INTO CustomRepeatTabel_temp(alarm_id,repeat_type,value,status) SELECT alarm_id,repeat_type,value,status FROM CustomRepeatTabel");
            database.execSQL("DROP  TABLE CustomRepeatTabel");
            database.execSQL("CREATE TABLE if not exists CustomRepeatTabel (id INTEGER PRIMARY KEY AUTOINCREMENT,alarm_id INTEGER,repeat_type TEXT,value TEXT,end_date TEXT,status TEXT)");
            database.execSQL("INSERT  INTO CustomRepeatTabel(alarm_id,repeat_type,value,status) SELECT alarm_id,repeat_type,value,status FROM CustomRepeatTabel_temp");
            database.execSQL("DROP  TABLE CustomRepeatTabel_temp");
        } catch (SQLiteException e) {
            // Rethrown so that the caller's catch sees the failure and onUpgrade's transaction is
            // not marked successful.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Rebuilds OuterReminder the same way; event_type and before_time are not copied, and ids are
     * renumbered.
     */
    public static void migrateOuterReminder(SQLiteDatabase database) {
        try {
            database.execSQL("CREATE TABLE if not exists  OuterReminder_temp (id INTEGER PRIMARY KEY AUTOINCREMENT,user_id TEXT, name TEXT,username TEXT,photo TEXT, reminder_date TEXT , reminder_time TEXT,month INTEGER,day INTEGER,days_left INTEGER, alarm_id INTEGER,type TEXT,event_type TEXT,before_time TEXT,status TEXT)");
            database.execSQL("INSERT  INTO OuterReminder_temp(user_id,name,username,photo,reminder_date,reminder_time,month,day,days_left,alarm_id,type,status) SELECT user_id,name,username,photo,reminder_date,reminder_time,month,day,days_left,alarm_id,type,status FROM OuterReminder");
            database.execSQL("DROP  TABLE OuterReminder");
            database.execSQL("CREATE TABLE if not exists  OuterReminder (id INTEGER PRIMARY KEY AUTOINCREMENT,user_id TEXT, name TEXT,username TEXT,photo TEXT, reminder_date TEXT , reminder_time TEXT,month INTEGER,day INTEGER,days_left INTEGER, alarm_id INTEGER,type TEXT,event_type TEXT,before_time TEXT,status TEXT)");
            database.execSQL("INSERT  INTO OuterReminder(user_id,name,username,photo,reminder_date,reminder_time,month,day,days_left,alarm_id,type,status) SELECT user_id,name,username,photo,reminder_date,reminder_time,month,day,days_left,alarm_id,type,status FROM OuterReminder_temp");
            database.execSQL("DROP  TABLE OuterReminder_temp");

            // After the rebuild every copied row has a null event_type, so this marks all of them
            // as birthday; the logged number is the count of rows changed.
            ContentValues values2 = new ContentValues();
            values2.put("event_type", "birthday");
            int i = database.update("OuterReminder", values2, "event_type IS NULL ", null);
            Log.e(" update result", "" + i);


            final String SOFTDATAUPDATIONDATE = "SORTDATA_DATE";
            final String CARDDATEUPDATE = "CardUpdationDate";

            // Needs appContext from openDatabase; the stored SORTDATA_DATE value in the pref file
            // is set to an empty string, and apply writes it asynchronously.
            SharedPreferences prefs = appContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            editor.putString(SOFTDATAUPDATIONDATE, "");
            String cardDate = prefs.getString(CARDDATEUPDATE, "");
            editor.apply();
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw e;
        }
    }

}
