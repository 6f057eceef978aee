/*
 * Keeps one SQLiteOpenHelper instance for reminder.db and exposes the connection that
 * ReminderDatabase opens through the static db field, which each getInstance call refreshes.
 * onCreate builds eight tables with IF NOT EXISTS inside one transaction. onUpgrade optionally
 * takes a backup, re-runs onCreate, and then picks a chain of column additions and table rebuilds
 * from the old version number. The context is static and comes from the most recent constructor
 * call; update and the migration steps rely on it.
 */
package com.LorneTia.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ICommon;

import app.reminder.data.ReminderDatabase;

public class DB_Helper extends SQLiteOpenHelper {

	/**
	 * Set only by the constructor, so update() needs getInstance to have been called with a real
	 * context at least once.
	 */
	private static Context context;

	// Remember to change the database version
	// if you update this file!!
	private static final String DATABASE_FILE = "reminder.sql";

	/**
	 * Old versions below this value get the full migration chain in onUpgrade, which is the only
	 * chain run inside a transaction.
	 */
	private static final int compare_VERSION = 11;

	private static final String TAG = "DB_Helper";


	public static final String TABLE_NAME = "ActiveReminder";
	public static final String Birthday_TABLE_NAME = "OuterReminder";
	public static final String EventContacts_TABLE_NAME="EventContacts";
	public static final String Snooze_Manager_TABLE="SnoozeManagerTabel";
	public static final String CUSTOM_REPEAT_TABLE="CustomRepeatTabel";
	public static final String DoNotDisturb_TABLE="DoNotDisturbTable";
	public static final String SEND_REMINDER_LOG_TABLE="SEND_REMINDER_LOG_TABLE";
	public static final String CONTACT_DETAIL_TABLE = "CONTACT_DETAIL_TABLE";
	public static SQLiteDatabase db;
	private static DB_Helper instance;
	

	// Increment the version number if you want to change
	// the database stuctor
	// reminder.db belongs to app.reminder.data.ReminderDatabase, which is at version 20.
	private static final int DATABASE_VERSION = 20;

	public static final String DATABASE_NAME = "reminder.db";

	private DB_Helper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		DB_Helper.context=context;
	}
	
	public static void create(Context context){
		getInstance(context) ;
		// Runs onCreate directly on the shared handle; IF NOT EXISTS makes repeat calls leave
		// existing tables untouched.
		instance.onCreate(db);
	}
	
	public static void despose(){
		// Needs a live instance; after close has set it to null, getInstance must run again first.
		instance.close();
	}
	
	public static void update(){
		getInstance(context);
	}
	
	public static synchronized DB_Helper getInstance(Context context) {
	    // The current ReminderDatabase creates or upgrades reminder.db; this class shares its handle.
	    ReminderDatabase.openDatabase(context);
	    // The helper object is created once, but db is reassigned on every call so it tracks
	    // whatever ReminderDatabase currently holds.
	    if (instance == null) {
	        instance = new DB_Helper(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		db = ReminderDatabase.database;

	    return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("onCreate==>"+db.getVersion(),"onCreate");
		// Any SQLException ends the transaction without marking it successful, so all tables are
		// rolled back together and the error is only logged.
		db.beginTransaction();
		try {
			db.execSQL("CREATE TABLE if not exists " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, reminder_date TEXT , reminder_time TEXT, description TEXT, repeat TEXT, alarm_id INTEGER, status TEXT, before_time TEXT, multi_time TEXT)");
			db.execSQL("CREATE TABLE if not exists " + Birthday_TABLE_NAME+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,user_id TEXT, name TEXT,username TEXT,photo TEXT, reminder_date TEXT , reminder_time TEXT,month INTEGER,day INTEGER,days_left INTEGER, alarm_id INTEGER,type TEXT,event_type TEXT,before_time TEXT,status TEXT)"); 
			db.execSQL("CREATE TABLE if not exists " + EventContacts_TABLE_NAME+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, contact_type TEXT, contact_detail TEXT, status TEXT)");
			db.execSQL("CREATE TABLE if not exists " + Snooze_Manager_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,alarm_id INTEGER,snooze_date TEXT,snooze_time TEXT,status TEXT)");
			db.execSQL("CREATE TABLE if not exists " + DoNotDisturb_TABLE+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,alarm_id INTEGER,repeat_type TEXT,from_time TEXT,to_time TEXT,status TEXT)");
			db.execSQL("CREATE TABLE if not exists " + CUSTOM_REPEAT_TABLE+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,alarm_id INTEGER,repeat_type TEXT,value TEXT,end_date TEXT,status TEXT,extra_value TEXT)");
			db.execSQL("CREATE TABLE if not exists " + SEND_REMINDER_LOG_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, reminder_date TEXT , reminder_time TEXT, " +
					"description TEXT,repeat TEXT,task_id INTEGER,before_time TEXT,user_id TEXT,reminder_action_type INTEGER,server_task_id TEXT, lastmodified_UTC_time TEXT," +
					"created_datetime TEXT, status INTEGER, multi_time TEXT)");
			db.execSQL("CREATE TABLE if not exists " + CONTACT_DETAIL_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,contact_image TEXT,email_id TEXT, contact_number TEXT, " +
					"task_id INTEGER, contact_id TEXT,action_id TEXT,action_id_type INTEGER,task_accept_status INTEGER, status TEXT)");
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e(TAG, e.getMessage());
		} finally {
			db.endTransaction();
		}
	}
	public void AddCustomExtraValueCol(SQLiteDatabase db)
	{		
		try{
			// SQLite rejects adding a column that already exists, for example when onCreate has
			// just built the table; that error is printed and ignored, so repeat runs change
			// nothing.
			db.execSQL("ALTER TABLE "+CUSTOM_REPEAT_TABLE+" ADD COLUMN extra_value TEXT");
		}
		catch (SQLiteException e) {
			e.printStackTrace();
		}	
	}
	public void AddMultiTimeCol(SQLiteDatabase db)
	{
		try{
			db.execSQL("ALTER TABLE ActiveReminder ADD COLUMN multi_time TEXT");
		}
		catch (SQLiteException e) {
			e.printStackTrace();
		}
		// Kept in its own try block so an existing column in ActiveReminder does not stop the log
		// table from getting the column.
		try{
			db.execSQL("ALTER TABLE "+SEND_REMINDER_LOG_TABLE+" ADD COLUMN multi_time TEXT");
		}
		catch (SQLiteException e) {
			e.printStackTrace();
		}
	}
	public void AddBeforeTimeCol_InReminder(SQLiteDatabase db)
	{		
		try{
			db.execSQL("ALTER TABLE ActiveReminder ADD COLUMN before_time TEXT"); 
		}
		catch (SQLiteException e) {
			e.printStackTrace();
		}	
	}
	public void AddCustomRepeatNewField(SQLiteDatabase db)
	{		
		try{
			// Rebuilds the table through a temporary copy. Only alarm_id, repeat_type, value and
			// status are carried over, so end_date starts NULL and ids are renumbered. The rebuilt
			// table has no extra_value, which AddCustomExtraValueCol adds back at the end of
			// onUpgrade.
			db.execSQL("CREATE TABLE if not exists " +CUSTOM_REPEAT_TABLE+"_temp"+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,alarm_id INTEGER,repeat_type TEXT,value TEXT,end_date TEXT,status TEXT)");
			db.execSQL("INSERT  INTO "+CUSTOM_REPEAT_TABLE+"_temp"+"(alarm_id,repeat_type,value,status) SELECT alarm_id,repeat_type,value,status FROM "+CUSTOM_REPEAT_TABLE);
			db.execSQL("DROP  TABLE "+CUSTOM_REPEAT_TABLE);			
			db.execSQL("CREATE TABLE if not exists " +CUSTOM_REPEAT_TABLE+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,alarm_id INTEGER,repeat_type TEXT,value TEXT,end_date TEXT,status TEXT)");
			db.execSQL("INSERT  INTO "+CUSTOM_REPEAT_TABLE+"(alarm_id,repeat_type,value,status) SELECT alarm_id,repeat_type,value,status FROM "+CUSTOM_REPEAT_TABLE+"_temp");
			db.execSQL("DROP  TABLE "+CUSTOM_REPEAT_TABLE+"_temp");
		}
		catch (SQLiteException e) {
			e.printStackTrace();
		}	
	}
	
	public void AddBirthdayNewField(SQLiteDatabase db) {
		try{ 
			db.execSQL("CREATE TABLE if not exists " +Birthday_TABLE_NAME+"_temp"+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,user_id TEXT, name TEXT,username TEXT,photo TEXT, reminder_date TEXT , reminder_time TEXT,month INTEGER,day INTEGER,days_left INTEGER, alarm_id INTEGER,type TEXT,event_type TEXT,before_time TEXT,status TEXT)");
			// Same temporary-table rebuild; event_type and before_time are not copied and start
			// NULL, and ids are renumbered.
			db.execSQL("INSERT  INTO "+Birthday_TABLE_NAME+"_temp"+"(user_id,name,username,photo,reminder_date,reminder_time,month,day,days_left,alarm_id,type,status) SELECT user_id,name,username,photo,reminder_date,reminder_time,month,day,days_left,alarm_id,type,status FROM "+Birthday_TABLE_NAME);
			db.execSQL("DROP  TABLE "+Birthday_TABLE_NAME);
			db.execSQL("CREATE TABLE if not exists " +Birthday_TABLE_NAME+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,user_id TEXT, name TEXT,username TEXT,photo TEXT, reminder_date TEXT , reminder_time TEXT,month INTEGER,day INTEGER,days_left INTEGER, alarm_id INTEGER,type TEXT,event_type TEXT,before_time TEXT,status TEXT)");
			db.execSQL("INSERT  INTO "+Birthday_TABLE_NAME+"(user_id,name,username,photo,reminder_date,reminder_time,month,day,days_left,alarm_id,type,status) SELECT user_id,name,username,photo,reminder_date,reminder_time,month,day,days_left,alarm_id,type,status FROM "+Birthday_TABLE_NAME+"_temp");
			db.execSQL("DROP  TABLE "+Birthday_TABLE_NAME+"_temp");

			ContentValues values = new ContentValues();
			values.put("event_type", "birthday");
			// Every row whose event_type was left NULL by the rebuild is marked birthday, and the
			// number of updated rows is logged.
			Log.e(" update result", "" + db.update(Birthday_TABLE_NAME, values, "event_type IS NULL ", null));

			SharedPreferences prefs=context.getSharedPreferences("pref" ,0);
			SharedPreferences.Editor preEditor = prefs.edit();
			// Clears the stored sort date in the pref file; apply writes asynchronously.
			preEditor.putString("SORTDATA_DATE", "");
			String cupdatetime=prefs.getString("CardUpdationDate", "");
			preEditor.apply();

		}
		catch (SQLiteException e) {
			e.printStackTrace();
		}
	}


	@Override
	public synchronized void close() {
		try{
			if (instance != null) {
				// Closes the shared handle taken from ReminderDatabase and drops the singleton; a
				// null db raises the NullPointerException that is caught here.
				db.close();
				instance=null;
				Log.i("DB-<> ","closed");
			}
		}           
		catch(NullPointerException e)
		{
			e.printStackTrace();
		}

	}
	
	public int getNumberRows(String tablename){
	    // Counts the table's rows through the shared handle; the count is narrowed from long to
	    // int.
	    return (int) DatabaseUtils.queryNumEntries(db, tablename);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(IClassConstants.sAutoBackup){
			ICommon.TakeBackup(context,"ToDoReminder_Backup");	
		}
		Log.i("onUpgrade==>","oldVersion=>"+oldVersion+"==newVersion=="+newVersion);
		// Running onCreate first makes sure every table exists before the ALTER and copy steps
		// touch it.
		onCreate(db);
		// The helper steps catch their own SQLiteException, so one failing step neither stops the
		// later ones nor blocks the commit.
		if(oldVersion<compare_VERSION)
		{
			db.beginTransaction();
			try {
				AddCustomRepeatNewField(db);
				AddBirthdayNewField(db);
				AddBeforeTimeCol_InReminder(db);
				AddMultiTimeCol(db);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				Log.e(TAG, e.getMessage());
			} finally {
				db.endTransaction();
			}
		}
		else if(oldVersion >= compare_VERSION && oldVersion <= 14)
		{
			AddBirthdayNewField(db);
			AddBeforeTimeCol_InReminder(db);
			AddMultiTimeCol(db);
		}
		else if(oldVersion > 14 && oldVersion < 16){ 
			AddBeforeTimeCol_InReminder(db);
			AddMultiTimeCol(db);
		}
		else if(oldVersion >= 16 && oldVersion < 18){
			AddMultiTimeCol(db);
		}
		else if(oldVersion==18){
		}
		else return;
		// Runs after any custom repeat rebuild, because that rebuild recreates the table without
		// this column.
		AddCustomExtraValueCol(db);
	}


}
