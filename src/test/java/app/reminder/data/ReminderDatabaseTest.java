package app.reminder.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.LorneTia.Beans.ReminderBean2;
import com.LorneTia.database.DataManipulator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ReminderDatabaseTest {
    /**
     * Robolectric's application context; getDatabasePath on it gives the file location the upgrade
     * test writes to.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // The guard keeps the hook from failing when no step in the test created the shared
        // instance.
        if (ReminderDatabase.instance != null) {
            ReminderDatabase.instance.close();
        }
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }

    @Test
    public void savedReminderComesBackFromTheActiveList() {
        ReminderRepository repository = new ReminderRepository(context, 0);
        int rowId = repository.insertReminder("Bob's call", "05-03-2027", "9:05", "Ask about Friday",
                "Daily", 4711, "ACTIVE", "0", null, true);
        // A positive id marks a fresh insert; the second insert is expected to return 0 although
        // its time is written "09:05" and its alarm id differs, so the duplicate check sees "9:05"
        // and "09:05" as the same time.
        assertTrue(rowId > 0);
        // The same title, date and time is not stored twice.
        assertEquals(0, repository.insertReminder("Bob's call", "05-03-2027", "09:05", "again",
                "Daily", 4712, "ACTIVE", "0", null, true));

        ArrayList<?> list = ReminderRepository.getActiveReminders();
        assertEquals(1, list.size());
        ReminderBean2 bean = (ReminderBean2) list.get(0);
        assertEquals("Bob's call", bean.title);
        assertEquals("05-03-2027", bean.date);
        // The stored time comes back padded to "09:05" although the first insert passed "9:05".
        assertEquals("09:05", bean.time);
        assertEquals("Daily", bean.repeat);
        assertEquals(4711, bean.alarmId);
    }

    @Test
    public void olderDataLayerWorksOnTheCurrentDatabase() {
        ReminderRepository repository = new ReminderRepository(context, 0);
        repository.insertReminder("Pay rent", "01-04-2027", "08:00", "", "Monthly", 31, "ACTIVE", "0", null, true);

        // The older layer shares the current connection: no downgrade to its version 19.
        DataManipulator old = new DataManipulator(context);
        assertEquals(20, ReminderDatabase.database.getVersion());
        // Alarm id 31 from the insert above is expected to be found and then deleted through the
        // older layer, and the repository then sees an empty active list, so both layers work on
        // the same table.
        assertTrue(old.CheckAlarmIDExist(31) > 0);
        old.deleteTask(31);
        assertEquals(0, ReminderRepository.getActiveReminders().size());
    }

    @Test
    public void newDatabaseIsCreatedAtVersion20WithItsTables() {
        ReminderDatabase.openDatabase(context);
        SQLiteDatabase db = ReminderDatabase.database;
        assertEquals(20, db.getVersion());
        for (String table : new String[]{"ActiveReminder", "OuterReminder", "EventContacts", "SnoozeManagerTabel",
                "DoNotDisturbTable", "CustomRepeatTabel", "SEND_REMINDER_LOG_TABLE", "CONTACT_DETAIL_TABLE"}) {
            // The table name is the failure message, so a missing table is named in the report.
            assertTrue(table, !columns(db, table).isEmpty());
        }
        // These two columns are checked on their own because the upgrade test below builds a
        // snooze table that lacks trigger_at.
        assertTrue(columns(db, "SnoozeManagerTabel").contains("trigger_at"));
        assertTrue(columns(db, "CustomRepeatTabel").contains("extra_value"));
    }

    @Test
    public void version19FileWithoutTriggerAtOpensAt20WithTheColumn() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("reminder.db"), null);
        // createTables lays out the full current schema; the next two statements then replace the
        // snooze table with one that has no trigger_at column.
        ReminderDatabase.createTables(old);
        old.execSQL("DROP TABLE SnoozeManagerTabel");
        old.execSQL("CREATE TABLE SnoozeManagerTabel (id INTEGER PRIMARY KEY AUTOINCREMENT,alarm_id INTEGER,snooze_date TEXT,snooze_time TEXT,status TEXT)");
        old.execSQL("INSERT INTO SnoozeManagerTabel(alarm_id,snooze_date,snooze_time,status) VALUES (7,'2026-01-02','10:30','1')");
        // Version 19 makes openDatabase take its upgrade path; the close releases the file so the
        // reopen below starts from it.
        old.setVersion(19);
        old.close();

        ReminderDatabase.openDatabase(context);
        SQLiteDatabase db = ReminderDatabase.database;
        assertEquals(20, db.getVersion());
        try (Cursor c = db.rawQuery("SELECT alarm_id, trigger_at FROM SnoozeManagerTabel", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(7, c.getInt(0));
            // The row written before the upgrade keeps alarm_id 7, and the added column is
            // expected to read 0 for it.
            assertEquals(0L, c.getLong(1));
        }
    }

    @Test
    public void overdueReminderDueTomorrowBecomesActiveAgain() {
        ReminderRepository repository = new ReminderRepository(context, 0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Locale.US keeps the digits ASCII whatever the default locale is; Calendar.add rolls over
        // month and year, so on 31-12-2026 this gives "01-01-2027".
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(tomorrow.getTime());
        repository.insertReminder("Dentist", date, "09:00", "", "Once", 52, "OVERDUE", "0", null, true);

        // The reminder is OVERDUE but its date lies in the future, and the test expects this
        // static call to mark it ACTIVE while leaving its date unchanged.
        ReminderRepository.activateOverdueReminders();

        ReminderBean2 bean = (ReminderBean2) ReminderRepository.getActiveReminders().get(0);
        assertEquals(date, bean.date);
        assertEquals("ACTIVE", bean.status);
    }
}
