/*
 * Checks three rules the reminder list relies on. A reminder dated today stays under Today even
 * after its time has passed. A list holding only completed reminders shows the "no active
 * reminders" empty state. A Custom repeat whose end date is today is completed rather than given a
 * new alarm. Seeding and list reading use ReminderListTest helpers, and the database singleton is
 * closed after every test.
 */
package com.LorneTia.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

/** Rules the reminder list and its "done" actions rest on. */
@RunWith(RobolectricTestRunner.class)
public class ReminderListRulesTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The one-time prompt is marked as seen so it cannot cover the list being checked.
        context.getSharedPreferences("pref", 0).edit().putBoolean("REMINDER_HEALTH_FIRST_PROMPT_SHOWN", true).commit();
    }

    @After
    public void closeDatabase() {
        if (ReminderDatabase.instance != null) ReminderDatabase.instance.close();
    }

    @Test
    public void aReminderDatedTodayStaysUnderTodayEvenWhenOverdue() {
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MINUTE, -1);
        ReminderListTest.addReminder(context, "Stand-up", earlier, "Once", "OVERDUE", 91);
        // Yesterday's reminder forms an Overdue group ahead of Today.
        ReminderListTest.addReminder(context, "Report", ReminderListTest.daysFromNow(-1, 9, 0), "Once", "ACTIVE", 92);

        NavigationMainActivity main = ReminderListTest.openMainScreen();

        List<String> texts = ReminderListTest.listTexts(main);
        // Stand-up stays under Today although its status is OVERDUE, because grouping here follows
        // the date.
        assertEquals(List.of("Overdue", "Report", "Today", "Stand-up"), texts.subList(0, 4));
    }

    @Test
    public void withOnlyCompletedRemindersTheEmptyStateSaysNoActiveReminders() {
        // DEACTIVE is the completed status, so no active reminder is left to show.
        ReminderListTest.addReminder(context, "Filed taxes", ReminderListTest.daysFromNow(-5, 9, 0), "Once", "DEACTIVE", 93);

        NavigationMainActivity main = ReminderListTest.openMainScreen();

        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.exlist).getVisibility());
        assertEquals(context.getString(R.string.active_reminder_empty_list_text), ReminderListTest.text(main, R.id.empty_view_text));
        // The new button stays visible in this empty state, unlike the empty search result in
        // ReminderListTest.
        assertEquals(View.VISIBLE, main.findViewById(R.id.new_button).getVisibility());
    }

    @Test
    public void aCustomRepeatPastItsEndDateIsCompletedInsteadOfRearmed() {
        Calendar last = ReminderListTest.daysFromNow(-1, 9, 0);
        ReminderListTest.addReminder(context, "Course", last, "Custom", "ACTIVE", 94);
        // The bundle describes a custom repeat every 2 days whose last reminder was yesterday at
        // 09:00.
        Bundle b = new Bundle();
        b.putInt("ALARM_ID", 94);
        b.putString("TITLE", "Course");
        b.putString("REMINDER_DATE", ReminderListTest.date(last));
        b.putString("REMINDER_TIME", "09:00");
        b.putString("REPEAT", "Custom");
        b.putString("CUSTOM_REPEAT_TYPE", "Days");
        b.putString("CUSTOM_VALUE", "2");
        // The end date is today, written as yyyy-MM-dd, unlike the dd-MM-yyyy of REMINDER_DATE.
        b.putString("CUSTOM_END_DATE", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().getTime()));
        b.putString("CUSTOM_EXTRA_VALUE", "");
        b.putString("STATUS", "ACTIVE");
        // Stores the custom rule with the reminder before the completion step runs.
        new ReminderRepository(context, 0).saveCustomRepeat(b);

        // The next occurrence, yesterday plus 2 days, is tomorrow, which lies past today's end
        // date. So the reminder is marked DEACTIVE and no alarm is armed.
        TaskCompleteDialogFragment.rescheduleReminder(context, b);

        assertEquals("DEACTIVE", ReminderListTest.status(94));
        assertTrue(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }
}
