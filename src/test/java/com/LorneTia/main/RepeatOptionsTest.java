/*
 * Tests the editor's repeat choices: a quick-choice list, and the repeat dialog with its type
 * spinner, interval, end date, weekday buttons and do-not-disturb window. The tests reuse the
 * ReminderEditorTest helpers, and call that class's setUp and closeDatabase through an instance,
 * so the same noon time zone and cleanup apply. Each test builds a reminder, sets its repeat and
 * saves. It then checks either the stored reminder, its custom-repeat row and alarm, or a refusal
 * toast with nothing stored. The last test instead writes a series straight through
 * ReminderRepository before the main screen opens.
 */
package com.LorneTia.main;

import static com.LorneTia.main.ReminderEditorTest.activeReminders;
import static com.LorneTia.main.ReminderEditorTest.alarmOf;
import static com.LorneTia.main.ReminderEditorTest.chooseFromRowMenu;
import static com.LorneTia.main.ReminderEditorTest.create;
import static com.LorneTia.main.ReminderEditorTest.daysFromNow;
import static com.LorneTia.main.ReminderEditorTest.finishSave;
import static com.LorneTia.main.ReminderEditorTest.idle;
import static com.LorneTia.main.ReminderEditorTest.openMainScreen;
import static com.LorneTia.main.ReminderEditorTest.pickDate;
import static com.LorneTia.main.ReminderEditorTest.pickTime;
import static com.LorneTia.main.ReminderEditorTest.save;
import static com.LorneTia.main.ReminderEditorTest.saved;
import static com.LorneTia.main.ReminderEditorTest.setClock;
import static com.LorneTia.main.ReminderEditorTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ContactRecord;
import com.LorneTia.Beans.ReminderBean2;
import com.LorneTia.Util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

/** Repeat options of the editor: quick choices and the repeat dialog, and the rules the save applies to them. */
@RunWith(RobolectricTestRunner.class)
public class RepeatOptionsTest {
    /**
     * Held only so the instance methods setUp and closeDatabase of ReminderEditorTest can be
     * called; the zone they save is a static field of that class.
     */
    private final ReminderEditorTest zone = new ReminderEditorTest();

    @Before
    public void setUp() {
        zone.setUp();
    }

    @After
    public void closeDatabase() {
        zone.closeDatabase();
    }

    /** Opens the repeat dialog from the editor's repeat row and chooses the repeat type in its spinner. */
    static RepeatDialog openRepeat(ReminderEditorDialog editor, int typePosition) {
        editor.repeatLayout.performClick();
        idle();
        RepeatDialog repeat = editor.repeatDialog;
        // typePosition indexes the spinner, and the stored types show the mapping: 1 gives Hourly,
        // 3 Weekly and 4 Weekdays. The idle that follows lets the selection be reported, because
        // setUp turns on real spinner selection.
        repeat.repeatTypeSpinner.setSelection(typePosition);
        idle();
        return repeat;
    }

    static void untilDate(RepeatDialog repeat, Calendar end) {
        // Spinner position 1 makes the series end on a date; the date itself is then picked from
        // endDateText.
        repeat.endDateSpinner.setSelection(1);
        idle();
        pickDate(repeat.endDateText, end);
    }

    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // The window fields are driven by a touch event rather than performClick; only an
        // ACTION_UP is dispatched, at point (1,1).
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    static ContactRecord customRow(int alarmId) {
        // Returns the first custom-repeat row stored for the alarm; an empty result throws instead
        // of returning null.
        return (ContactRecord) ReminderRepository.getCustomRepeats(alarmId).get(0);
    }

    @Test
    public void monthlyChoiceOnAPastTimeTodayStartsNextMonth() throws Exception {
        NavigationMainActivity main = openMainScreen();
        ReminderEditorDialog editor = create(main, "Pay rent", daysFromNow(0, 10, 0));
        editor.findViewById(R.id.uMoreQuickSuggestion).performClick();
        // Item 4 of the quick-choice list is the one stored as Monthly.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        save(editor);

        // 10:00 today is already past in the noon zone. The save is not refused: it moves the
        // first occurrence a month ahead and says so with this toast.
        assertEquals(main.getString(R.string.autoScheduleNotificationMsg), ShadowToast.getTextOfLatestToast());
        ReminderBean2 rent = saved("Pay rent");
        assertEquals("Monthly", rent.repeat);
        Calendar next = daysFromNow(0, 10, 0);
        next.add(Calendar.MONTH, 1);
        assertEquals(next.getTimeInMillis(), alarmOf(rent.alarmId, "main").getTriggerAtMs());
        assertTrue(texts(main).contains("Monthly"));
    }

    @Test
    public void everyTwoWeeksUntilAnEndDate() throws Exception {
        NavigationMainActivity main = openMainScreen();
        Calendar first = daysFromNow(1, 18, 0);
        ReminderEditorDialog editor = create(main, "Team lunch", first);
        RepeatDialog repeat = openRepeat(editor, 3);
        repeat.repeatValueEdit.setText("2");
        // The series ends 60 days from now; the end time of day is dropped.
        untilDate(repeat, daysFromNow(60, 0, 0));
        repeat.saveButton.performClick();
        idle();
        assertEquals("Repeat every 2 weeks", editor.repeatText.getText().toString());
        save(editor);

        ReminderBean2 lunch = saved("Team lunch");
        assertEquals("Custom", lunch.repeat);
        ContactRecord custom = customRow(lunch.alarmId);
        assertEquals("Weekly", custom.repeatType);
        assertEquals("2", custom.value);
        Calendar end = daysFromNow(60, 0, 0);
        // The end date is stored as year-month-day, with a one-based month and no zero padding, so
        // March 7 is stored with month 3 and day 7.
        assertEquals(end.get(Calendar.YEAR) + "-" + (end.get(Calendar.MONTH) + 1) + "-" + end.get(Calendar.DAY_OF_MONTH),
                custom.endDate);
        // The first alarm is the chosen start itself, not two weeks later.
        assertEquals(first.getTimeInMillis(), alarmOf(lunch.alarmId, "main").getTriggerAtMs());
        // The list row shows the date range with two spaces on each side of "to".
        assertTrue(texts(main).toString(), texts(main).stream().anyMatch(t -> t.contains("  to  ")));
    }

    @Test
    public void selectedWeekdaysStartOnTheFirstChosenDay() throws Exception {
        NavigationMainActivity main = openMainScreen();
        ReminderEditorDialog editor = create(main, "Gym", daysFromNow(1, 7, 0));
        RepeatDialog repeat = openRepeat(editor, 4);
        repeat.mondayButton.performClick();
        repeat.fridayButton.performClick();
        repeat.saveButton.performClick();
        idle();
        save(editor);

        ReminderBean2 gym = saved("Gym");
        assertEquals("Weekdays", customRow(gym.alarmId).repeatType);
        // Monday and Friday are stored as 2,6, their Calendar.DAY_OF_WEEK numbers (Sunday is 1).
        assertEquals("2,6", customRow(gym.alarmId).value);
        Calendar expected = daysFromNow(1, 7, 0);
        // Walks forward from tomorrow to the first Monday or Friday; if tomorrow is a Wednesday,
        // for example, that is Friday, two days on. The time stays at 07:00.
        while (expected.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY && expected.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) {
            expected.add(Calendar.DAY_OF_MONTH, 1);
        }
        assertEquals(expected.getTimeInMillis(), alarmOf(gym.alarmId, "main").getTriggerAtMs());
    }

    /** Every 3 hours with a do-not-disturb window from 22:00 to 07:00, set through the window's time pickers. */
    static void hourlyWithNightOff(ReminderEditorDialog editor) {
        RepeatDialog repeat = openRepeat(editor, 1);
        repeat.repeatValueEdit.setText("3");
        // Turning the switch on enables the window fields touched next.
        repeat.dndSwitch.performClick();
        touch(repeat.dndFromEdit);
        // The window's time dialogs confirm with R.id.done.
        setClock(22, 0, R.id.done);
        touch(repeat.dndToEdit);
        setClock(7, 0, R.id.done);
        repeat.saveButton.performClick();
        idle();
    }

    @Test
    public void hourlyWithADoNotDisturbWindowKeepsTheWindow() throws Exception {
        NavigationMainActivity main = openMainScreen();
        Calendar first = daysFromNow(0, 14, 0);
        ReminderEditorDialog editor = create(main, "Drink water", first);
        hourlyWithNightOff(editor);
        save(editor);

        ReminderBean2 water = saved("Drink water");
        assertEquals("Hourly", customRow(water.alarmId).repeatType);
        assertEquals("3", customRow(water.alarmId).value);
        // The window is read straight from DoNotDisturbTable, in 24-hour zero-padded form; only
        // the first row is checked, and try-with-resources closes the cursor.
        try (Cursor c = ReminderDatabase.database.rawQuery("select * from DoNotDisturbTable", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("22:00", c.getString(c.getColumnIndexOrThrow("from_time")));
            assertEquals("07:00", c.getString(c.getColumnIndexOrThrow("to_time")));
        }
        // 14:00 today is after local noon and outside the window, so the first alarm fires at that
        // time.
        assertEquals(first.getTimeInMillis(), alarmOf(water.alarmId, "main").getTriggerAtMs());
    }

    @Test
    public void aTimeInsideTheDoNotDisturbWindowIsRefused() throws Exception {
        NavigationMainActivity main = openMainScreen();
        // 23:30 falls inside the 22:00 to 07:00 window, which wraps past midnight, so the save is
        // refused.
        ReminderEditorDialog editor = create(main, "Night pills", daysFromNow(1, 23, 30));
        hourlyWithNightOff(editor);
        save(editor);

        assertEquals(main.getString(R.string.TimeNotValidWithDoNotDisturbTimeRangeMsg), ShadowToast.getTextOfLatestToast());
        assertTrue(activeReminders().isEmpty());
    }

    @Test
    public void anEndDateBeforeTheFirstOccurrenceIsRefused() throws Exception {
        NavigationMainActivity main = openMainScreen();
        ReminderEditorDialog editor = create(main, "Course", daysFromNow(10, 9, 0));
        RepeatDialog repeat = openRepeat(editor, 2);
        // The end date, five days from now, comes before the first occurrence ten days from now.
        untilDate(repeat, daysFromNow(5, 0, 0));
        repeat.saveButton.performClick();
        idle();
        save(editor);

        assertEquals(main.getString(R.string.endDateValidationMsg), ShadowToast.getTextOfLatestToast());
        assertTrue(activeReminders().isEmpty());
    }

    @Test
    public void aOneTimeReminderWhoseTimesAreAllPastIsRefused() throws Exception {
        NavigationMainActivity main = openMainScreen();
        ReminderEditorDialog editor = create(main, "Morning call", daysFromNow(0, 8, 0));
        // Both times, 08:00 and the extra 09:00, are before noon today in the zone setUp chose, so
        // no occurrence is left.
        pickTime(editor.multiTimeLayout, 9, 0, R.id.uSaveTxt);
        save(editor);

        assertEquals(main.getString(R.string.upcomingReminderAlertMsg), ShadowToast.getTextOfLatestToast());
        assertTrue(activeReminders().isEmpty());
    }

    @Test
    public void reopeningTheRepeatOfASeriesWhoseEndDateHasPassedKeepsTheEndDate() throws Exception {
        // The end date is yesterday, in the same unpadded year-month-day form the repeat dialog
        // stores.
        Calendar end = daysFromNow(-1, 0, 0);
        String endDate = end.get(Calendar.YEAR) + "-" + (end.get(Calendar.MONTH) + 1) + "-" + end.get(Calendar.DAY_OF_MONTH);
        ReminderRepository repository = new ReminderRepository(RuntimeEnvironment.getApplication(), 0);
        // Seeds a Custom series under alarm id 77 that started three days ago at 9:00.
        repository.insertReminder("Swim class", AppUtils.formatDate(daysFromNow(-3, 9, 0)), "9:00", "", "Custom", 77, "ACTIVE", "0", null, true);
        // The weekly custom-repeat row is passed to saveCustomRepeat as a Bundle keyed by name.
        Bundle weekly = new Bundle();
        weekly.putInt("ALARM_ID", 77);
        weekly.putString("CUSTOM_REPEAT_TYPE", "Weekly");
        weekly.putString("CUSTOM_VALUE", "1");
        weekly.putString("CUSTOM_END_DATE", endDate);
        weekly.putString("STATUS", "ACTIVE");
        weekly.putString("CUSTOM_EXTRA_VALUE", "");
        repository.saveCustomRepeat(weekly);

        NavigationMainActivity main = openMainScreen();
        chooseFromRowMenu(main, "Swim class", R.id.menu_edit_reminder);
        ReminderEditorDialog editor = main.reminderDialog;
        editor.repeatLayout.performClick();
        idle();
        // The repeat dialog is opened and saved without changes, so the end date must come through
        // unchanged from the stored row.
        editor.repeatDialog.saveButton.performClick();
        idle();
        // Moves the start two days ahead, past the series' end date.
        pickDate(editor.dateText, daysFromNow(2, 9, 0));
        editor.updateButton.performClick();
        // Choice 1, all events, as in editRepeating.
        Dialog allEvents = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) allEvents.findViewById(R.id.eventsGroups)).getChildAt(1)).performClick();
        allEvents.findViewById(R.id.uDone).performClick();
        finishSave();

        // The stored end date is left as it was, and the save is answered with the end-date
        // message.
        assertEquals(endDate, customRow(77).endDate);
        assertEquals(main.getString(R.string.endDateValidationMsg), ShadowToast.getTextOfLatestToast());
    }
}
