/*
 * Drives the overdue-reschedule wizard from start to finish. It seeds one overdue reminder and one
 * future reminder, then taps the main screen's shortcut. Each step is answered through whatever
 * dialog the fragment tagged "reschedule-overdue" is showing at that moment. Afterwards it checks
 * the stored date, the armed alarm, the regrouped list and the hidden shortcut. Seeding, idling
 * and list reading come from the static helpers of ReminderListTest.
 */
package com.LorneTia.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

/** The overdue wizard, opened from the main screen's overdue shortcut. */
@RunWith(RobolectricTestRunner.class)
public class OverdueRescheduleDialogTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Marks the one-time prompt as already seen so it cannot open over the main screen.
        // commit() writes at once, before the activity starts, where apply() would write later.
        context.getSharedPreferences("pref", 0).edit().putBoolean("REMINDER_HEALTH_FIRST_PROMPT_SHOWN", true).commit();
    }

    @After
    public void closeDatabase() {
        // Closes the shared database singleton so each test starts on a fresh connection. The null
        // check covers a test that never opened it.
        if (ReminderDatabase.instance != null) ReminderDatabase.instance.close();
    }

    /**
     * Idles the main looper so the wizard's pending dialog swap lands, then returns the wizard's
     * current dialog. Callers cast it to the type the step should show, so reaching the wrong step
     * fails at the cast.
     */
    static Dialog step(NavigationMainActivity main) {
        ReminderListTest.idle();
        return ((OverdueRescheduleDialog) main.getSupportFragmentManager().findFragmentByTag("reschedule-overdue")).getDialog();
    }

    @Test
    public void rescheduleOverdueRemindersToAChosenDateAndTime() throws Exception {
        // Three days ago at 09:00 and still ACTIVE, so this one counts as overdue. The second
        // reminder, due in two days, must come through unchanged.
        ReminderListTest.addReminder(context, "Send invoice", ReminderListTest.daysFromNow(-3, 9, 0), "Once", "ACTIVE", 81);
        ReminderListTest.addReminder(context, "Water lawn", ReminderListTest.daysFromNow(2, 7, 0), "Once", "ACTIVE", 82);
        NavigationMainActivity main = ReminderListTest.openMainScreen();

        main.findViewById(R.id.noteIv).performClick();
        // Step 0: pick the overdue reminder.
        AlertDialog pick = (AlertDialog) step(main);
        // Row 0 is the only overdue reminder; it is selected before the positive button confirms
        // the choice.
        pick.getListView().performItemClick(null, 0, 0);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Step 1: "another date and time", the last option.
        ListView options = ((AlertDialog) step(main)).getListView();
        // The count minus one always picks the last option, however many preset choices come
        // before it.
        options.performItemClick(null, options.getAdapter().getCount() - 1, 0);
        // Steps 2 and 3: the date and time pickers.
        Calendar target = ReminderListTest.daysFromNow(4, 10, 30);
        DatePickerDialog datePicker = (DatePickerDialog) step(main);
        datePicker.updateDate(target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) step(main);
        // The time must equal target's 10:30, because the alarm check below compares trigger times
        // to the millisecond.
        timePicker.updateTime(10, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Step 4: save.
        ((AlertDialog) step(main)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting on an empty task submitted to the wizard's executor lets the queued save finish
        // before anything is checked. The idle that follows delivers the save's main-thread
        // results, such as the toast.
        OverdueRescheduleDialog.RescheduleViewModel.EXECUTOR.submit(() -> { }).get();
        ReminderListTest.idle();

        assertEquals(context.getString(R.string.reschedules_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(ReminderListTest.date(target), ReminderRepository.getActiveReminderByAlarm(81).date);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == target.getTimeInMillis()));
        // Send invoice now lies four days ahead and Water lawn two, so both sit under Upcoming
        // with Water lawn first. No Overdue group remains.
        assertEquals(List.of("Upcoming", "Water lawn", "Send invoice"), ReminderListTest.listTexts(main));
        // With nothing overdue left, the reschedule shortcut is hidden again.
        assertEquals(View.GONE, main.findViewById(R.id.noteIv).getVisibility());
    }
}
