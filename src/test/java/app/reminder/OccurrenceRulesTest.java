/*
 * Exercises the occurrence rules in isolation. next() pushes a reminder Bundle through
 * TaskCompleteDialogFragment.computeNextOccurrence and returns the new date and time as the output
 * Bundle holds them. Other tests seed rows through ReminderRepository.insertReminder and then run
 * RescheduleTask.ResetTask, scheduleNextReminder or ReminderHelper.restoreReminders, checking
 * stored status, dates and armed PendingIntents. Every test shares the ReminderDatabase singleton,
 * and the @After hook closes it after each test.
 */
package app.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.LorneTia.Fragments.TaskCompleteDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import app.reminder.util.DelegatingHolder;

/** The rules the engine's jobs rest on: next occurrences, weekday sets, do-not-disturb windows, end dates, overdue marking. */
@RunWith(RobolectricTestRunner.class)
public class OccurrenceRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // The instance is null when a test never opened the database, as the pure
        // computeNextOccurrence tests do.
        if (ReminderDatabase.instance != null) ReminderDatabase.instance.close();
    }

    static Bundle reminder(String date, String time, String repeat) {
        Bundle bundle = new Bundle();
        // Every built reminder uses alarm id 7; tests that touch stored rows overwrite it with
        // their own id.
        bundle.putInt("ALARM_ID", 7);
        bundle.putString("REMINDER_DATE", date);
        bundle.putString("REMINDER_TIME", time);
        bundle.putString("REPEAT", repeat);
        return bundle;
    }

    static Bundle custom(String date, String time, String type, String value) {
        Bundle bundle = reminder(date, time, "Custom");
        bundle.putString("CUSTOM_REPEAT_TYPE", type);
        bundle.putString("CUSTOM_VALUE", value);
        return bundle;
    }

    /** The next occurrence after the given one, computed half a minute after it fired. */
    static String next(Bundle reminder) {
        // Firing is simulated 30 seconds after the due minute, so the rule must still move
        // strictly past the occurrence that just fired.
        long firedAt = ReminderOccurrences.toCalendar(reminder.getString("REMINDER_DATE"), reminder.getString("REMINDER_TIME"))
                .getTimeInMillis() + 30_000L;
        Bundle out = new Bundle();
        Calendar next = TaskCompleteDialogFragment.computeNextOccurrence(reminder, firedAt, out);
        // The returned Calendar and the strings written into out must name the same instant, so
        // callers may use either.
        assertEquals(next.getTimeInMillis(), ReminderOccurrences.toCalendar(out.getString("REMINDER_DATE"),
                out.getString("REMINDER_TIME")).getTimeInMillis());
        // Output times are unpadded, so 9:00 comes back as "9:0".
        return out.getString("REMINDER_DATE") + " " + out.getString("REMINDER_TIME");
    }

    @Test
    public void repeatsRollOverMonthAndYearEnds() {
        // Each case crosses a boundary: 31 January to 1 February, 28 December 2026 plus seven days
        // into 2027, and 25 February 2028 plus six days through 29 February (2028 is a leap year)
        // to 2 March. A "Once" reminder yields null.
        assertEquals("1-2-2027 9:0", next(reminder("31-1-2027", "9:00", "Daily")));
        assertEquals("4-1-2027 18:30", next(reminder("28-12-2026", "18:30", "Weekly")));
        assertEquals("2-3-2028 8:0", next(custom("25-2-2028", "8:00", "Days", "6")));
        assertEquals(null, TaskCompleteDialogFragment.computeNextOccurrence(reminder("31-1-2027", "9:00", "Once"), 0L, new Bundle()));
    }

    @Test
    public void weekdaySetMovesToTheNextListedDay() {
        // Monday (2) and Wednesday (4): from Wednesday 3 Feb the next is Monday 8 Feb, from Monday the Wednesday after.
        assertEquals("8-2-2027 7:15", next(custom("3-2-2027", "7:15", "Weekdays", "2,4")));
        // The weekday numbers follow Calendar.DAY_OF_WEEK, where Sunday is 1, so "2,4" means
        // Monday and Wednesday.
        assertEquals("10-2-2027 7:15", next(custom("8-2-2027", "7:15", "Weekdays", "2,4")));
    }

    @Test
    public void monthlyWeekdayFallingOnTheFirstOfNextMonthIsNotSkipped() {
        // First Wednesday (4) of each month: after 4 March 2026 comes Wednesday 1 April.
        Bundle firstWednesday = custom("4-3-2026", "9:00", "MonthlyWeekday", "4");
        // With CUSTOM_VALUE "4" naming Wednesday, the extra value "1" picks the first such weekday
        // of the month.
        firstWednesday.putString("CUSTOM_EXTRA_VALUE", "1");
        assertEquals("1-4-2026 9:0", next(firstWednesday));
    }

    @Test
    public void monthlyReminderOnTheThirtyFirstKeepsToTheMonthEndWhenMovedOn() {
        // A monthly reminder on 31 January of last year, moved past today by the restore's ResetTask.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        // The arguments are title, date, time, description, repeat, alarm id, status, before time,
        // custom multi time and a final flag. The date is 31 January of last year, so it is always
        // in the past.
        new ReminderRepository(app, 0).insertReminder("Rent", "31-1-" + lastYear, "9:00", "", "Monthly", 51, "ACTIVE", "0", null, true);
        new com.LorneTia.Util.RescheduleTask().ResetTask(app);
        com.LorneTia.Beans.ReminderBean moved = ReminderRepository.getActiveReminderByAlarm(51);
        Calendar at = ReminderOccurrences.toCalendar(moved.date, moved.time);
        assertTrue(at.after(Calendar.getInstance()));
        // The moved reminder must fall on the last day of February of that year, which is 28, or
        // 29 in a leap year.
        assertEquals(new java.util.GregorianCalendar(lastYear, Calendar.FEBRUARY, 1).getActualMaximum(Calendar.DAY_OF_MONTH),
                at.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void hourlyRepeatSkipsItsDoNotDisturbWindowAcrossMidnight() {
        Bundle hourly = custom("31-1-2027", "21:00", "Hourly", "1");
        hourly.putString("DoNotDisturbStatus", "ON");
        hourly.putString("DoNotDisturbFROM_TIME", "22:00");
        hourly.putString("DoNotDisturbTO_TIME", "6:00");
        // The window 22:00 to 6:00 wraps past midnight. From 21:00 the next hour is 22:00, which
        // is inside the window, so the occurrence moves to 6:00 the next day. From 10:00 it is a
        // plain 11:00. With the window OFF, 22:00 is kept.
        assertEquals("1-2-2027 6:0", next(hourly));
        hourly.putString("REMINDER_TIME", "10:00");
        assertEquals("31-1-2027 11:0", next(hourly));
        hourly.putString("DoNotDisturbStatus", "OFF");
        hourly.putString("REMINDER_TIME", "21:00");
        assertEquals("31-1-2027 22:0", next(hourly));
    }

    @Test
    public void intervalRepeatWithoutAPositiveIntervalIsRefused() {
        try {
            TaskCompleteDialogFragment.computeNextOccurrence(custom("31-1-2027", "21:00", "Minute", "0"), 0L, new Bundle());
            // This line is reached only when no IllegalArgumentException was thrown, for example
            // if an interval of "0" were accepted.
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void seriesPastItsEndDateIsDeactivatedInsteadOfArmed() {
        ReminderRepository repository = new ReminderRepository(app, 0);
        repository.insertReminder("Course", "28-12-2026", "9:00", "", "Custom", 31, "ACTIVE", "0", null, true);
        Bundle course = custom("28-12-2026", "9:00", "Days", "7");
        course.putInt("ALARM_ID", 31);
        course.putString("CUSTOM_END_DATE", "3-1-2027");
        // Seven days after 28-12-2026 is 4-1-2027, one day past CUSTOM_END_DATE 3-1-2027.
        Calendar next = ReminderOccurrences.toCalendar("4-1-2027", "9:00");
        Bundle nextData = new Bundle();
        nextData.putString("REMINDER_DATE", "4-1-2027");
        nextData.putString("REMINDER_TIME", "9:0");
        TaskCompleteDialogFragment.scheduleNextReminder(app, next, course, nextData);
        assertEquals("DEACTIVE", ReminderRepository.getActiveReminderByAlarm(31).status);
        // The row is deactivated but keeps its last date rather than taking the rejected next one.
        assertEquals("28-12-2026", ReminderRepository.getActiveReminderByAlarm(31).date);
    }

    @Test
    public void recoveryMarksLongMissedOneTimeRemindersOverdueAndReArmsRecentOnes() {
        ReminderRepository repository = new ReminderRepository(app, 0);
        Calendar longAgo = Calendar.getInstance();
        longAgo.add(Calendar.HOUR_OF_DAY, -2);
        Calendar justMissed = Calendar.getInstance();
        justMissed.add(Calendar.MINUTE, -10);
        // Times are stored unpadded as hour:minute, matching what the editor writes.
        String hm = "%d:%d";
        repository.insertReminder("Long missed", com.LorneTia.Util.AppUtils.formatDate(longAgo),
                String.format(hm, longAgo.get(Calendar.HOUR_OF_DAY), longAgo.get(Calendar.MINUTE)), "", "Once", 41, "ACTIVE", "0", null, true);
        repository.insertReminder("Just missed", com.LorneTia.Util.AppUtils.formatDate(justMissed),
                String.format(hm, justMissed.get(Calendar.HOUR_OF_DAY), justMissed.get(Calendar.MINUTE)), "", "Once", 42, "ACTIVE", "0", null, true);

        // Long.MAX_VALUE is passed as the third argument.
        dates.DateOption restored = ReminderHelper.restoreReminders(app,
                new DelegatingHolder(app, app.getSharedPreferences("pref", Context.MODE_PRIVATE)), Long.MAX_VALUE);
        assertTrue(restored.complete);
        // Only the reminder two hours late is expected in the missed list; the one ten minutes
        // late is re-armed instead.
        assertEquals(1, ((ArrayList<?>) restored.missed).size());
        assertEquals("OVERDUE", ReminderRepository.getActiveReminderByAlarm(41).status);
        assertEquals("ACTIVE", ReminderRepository.getActiveReminderByAlarm(42).status);
        // FLAG_NO_CREATE returns an existing matching PendingIntent or null, so these two lines
        // check whether a main alarm is armed without creating one.
        assertNotNull(ReminderOccurrences.buildPendingIntent(app, 42, "main", null, android.app.PendingIntent.FLAG_NO_CREATE));
        assertEquals(null, ReminderOccurrences.buildPendingIntent(app, 41, "main", null, android.app.PendingIntent.FLAG_NO_CREATE));
    }
}
