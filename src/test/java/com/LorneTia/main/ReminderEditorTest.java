/*
 * Exercises the reminder editor end to end under Robolectric. Helpers open the main screen, tap
 * the floating button to open the editor, drive its date and time pickers and save. Each result is
 * then read from the database through ReminderRepository, from the shadow AlarmManager and from
 * the on-screen texts. Saves run on ReminderBundles.executor, so every save is followed by
 * finishSave, which waits for that executor and then drains the main looper. setUp shifts the
 * default time zone so local time is about noon, and closeDatabase undoes that together with the
 * spinner property and touch mode. The static helpers are shared with RepeatOptionsTest.
 */
package com.LorneTia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.test.platform.app.InstrumentationRegistry;

import pickers.PickerHost;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ReminderBean2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.reminder.ReminderBundles;
import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

/** Creating and editing reminders in the editor the main screen opens, as a user does it. */
@RunWith(RobolectricTestRunner.class)
public class ReminderEditorTest {
    /**
     * Default zone saved by setUp and restored by closeDatabase. Being static, it is shared with
     * the instance RepeatOptionsTest creates to call these methods.
     */
    private static TimeZone zone;

    /**
     * A zone where it is now about noon, so "earlier today" and "later today" both exist; spinners
     * report their selection after layout, as on a device.
     */
    @Before
    public void setUp() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        zone = TimeZone.getDefault();
        // The offset is 12 minus the current UTC hour, so the hour of local time is always 12. At
        // 03:xx UTC, for example, 12 - 3 = 9 gives GMT+09:00, and at 20:xx UTC, 12 - 20 = -8 gives
        // GMT-08:00. %+03d always writes a sign and two digits, and the offset runs from +12 down
        // to -11.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
    }

    @After
    public void closeDatabase() {
        if (ReminderDatabase.instance != null) ReminderDatabase.instance.close();
        // Restoring the zone here keeps the shifted zone from leaking into tests that run later in
        // the same process.
        TimeZone.setDefault(zone);
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // openMainScreen turns touch mode on; it is switched off here so the next test starts
        // outside it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /**
     * Runs the tasks due on the main looper; called after each click so the effects the click
     * posted have taken place before the next step.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the editor's background save, then delivers its result on the main thread. */
    static void finishSave() throws Exception {
        // An empty task is submitted after the save's task and awaited, so the save has been run
        // when the executor runs tasks in order. idle then delivers what the save posted to the
        // main thread.
        ReminderBundles.executor.submit(() -> { }).get();
        idle();
    }

    static NavigationMainActivity openMainScreen() {
        // A finger drives the screens: touch mode, so no field of a picker holds the keyboard focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // setup() takes the activity through create, start and resume before the looper is
        // drained.
        NavigationMainActivity main = Robolectric.buildActivity(NavigationMainActivity.class).setup().get();
        idle();
        return main;
    }

    static ReminderEditorDialog openEditor(NavigationMainActivity main) {
        // The floating button opens a new editor, which the activity keeps in reminderDialog; the
        // tests read its fields directly.
        main.findViewById(R.id.fab).performClick();
        idle();
        assertTrue(main.reminderDialog.isShowing());
        return main.reminderDialog;
    }

    /** Picks the date in the platform date picker the editor opens (the default "SIMPLE" theme). */
    static void pickDate(View dateRow, Calendar c) {
        dateRow.performClick();
        idle();
        // Casts the latest dialog to the platform DatePickerDialog. With the ADVANCE date theme no
        // such dialog is shown, which is why that test drives PickerHost instead.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, as updateDate expects, so MONTH is passed unchanged.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens the time picker dialog from a row and sets it. */
    static void pickTime(View row, int hour, int minute, int doneId) {
        row.performClick();
        idle();
        setClock(hour, minute, doneId);
    }

    /** Turns the clock of the time picker dialog just opened to hour:minute and confirms. */
    static void setClock(int hour, int minute, int doneId) {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The TimePicker is found by type, so this works for any time dialog; if there are
        // several, the first in depth-first order is used.
        TimePicker clock = find(picker.getWindow().getDecorView(), TimePicker.class);
        clock.setHour(hour);
        clock.setMinute(minute);
        picker.findViewById(doneId).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first view, the root included, that is an instance of
     * type, or null if none matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Local date and time that many days from today at hour:minute, with seconds and milliseconds
     * zeroed so it can be compared exactly with alarm trigger times. days may be negative:
     * daysFromNow(-1, 11, 0) is 11:00 yesterday in the zone setUp chose.
     */
    static Calendar daysFromNow(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Creates a reminder through the editor: title, date and time, Save. */
    static ReminderEditorDialog create(NavigationMainActivity main, String title, Calendar when) throws Exception {
        // Nothing is saved here: callers pass the returned editor to save, or change it further
        // first.
        ReminderEditorDialog editor = openEditor(main);
        editor.titleInput.setText(title);
        pickDate(editor.dateText, when);
        // The editor's time dialog confirms with uSaveTxt; hour and minute come from when, so the
        // picked time matches the calendar exactly.
        pickTime(editor.timeText, when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE), R.id.uSaveTxt);
        return editor;
    }

    static void save(ReminderEditorDialog editor) throws Exception {
        // The click starts the background save, and finishSave waits for it so the checks that
        // follow see the database and the alarms.
        editor.saveButton.performClick();
        finishSave();
    }

    static List<ReminderBean2> activeReminders() {
        // openDatabase is called before each read. The repository returns untyped objects, and
        // each one is cast to ReminderBean2.
        ReminderDatabase.openDatabase(RuntimeEnvironment.getApplication());
        List<ReminderBean2> list = new ArrayList<>();
        for (Object o : ReminderRepository.loadActiveReminders()) list.add((ReminderBean2) o);
        return list;
    }

    static ReminderBean2 saved(String title) {
        // Returns the first active reminder whose title equals this exactly, with case counted, or
        // null.
        for (ReminderBean2 r : activeReminders()) if (title.equals(r.title)) return r;
        return null;
    }

    /** The reminder's alarm of this kind ("main", "advance", "snooze") as the AlarmManager holds it. */
    static ShadowAlarmManager.ScheduledAlarm alarmOf(int alarmId, String kind) {
        // Scans every alarm the shadow AlarmManager holds and matches the data URI of its
        // PendingIntent's saved intent, built from alarmId and kind. For id 7 and kind advance,
        // the URI must end in /7/advance. Returns the first match, or null, which tests assert to
        // show that no alarm exists.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms with no PendingIntent are skipped.
            Uri data = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent().getData();
            if (data != null && data.toString().equals("todo-reminder://alarm/" + alarmId + "/" + kind)) return alarm;
        }
        return null;
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        ProgramStartTest.collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Taps the reminder's row in the list and picks an item of the menu it opens. */
    static void chooseFromRowMenu(NavigationMainActivity main, String title, int itemId) {
        ViewGroup list = main.findViewById(R.id.exlist);
        // The list is an adapter-backed view whose rows exist as children only after layout. A
        // 4000-pixel height lets many rows be created before the search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            // contentEquals compares the characters of the shown CharSequence, so styled text
            // still matches.
            if (t != null && title.contentEquals(t.getText())) {
                list.getChildAt(i).findViewById(R.id.container).performClick();
                PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
                // Calls the popup's item listener directly with the item of that id, instead of
                // tapping a shown popup; menu is the popup the row click just created.
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
                idle();
                return;
            }
        }
        // Reached when no laid-out row shows this title.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void oneTimeReminderIsSavedScheduledAndListed() throws Exception {
        NavigationMainActivity main = openMainScreen();
        Calendar when = daysFromNow(1, 9, 30);
        // The title starts empty; the spoken result fills it below.
        ReminderEditorDialog editor = create(main, "", when);
        // The title is spoken: the recogniser's result comes back as the activity result.
        editor.voiceTitleButton.performClick();
        Intent speech = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(List.of("call Bob")));
        // The next started activity is the speech request. Answering it with RESULT_OK and an
        // EXTRA_RESULTS list holding one phrase puts that phrase into the title field.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, speech);
        editor.descriptionInput.setText("About Friday");
        save(editor);

        // The stored title has its first letter capitalised, so the lookup uses that form.
        ReminderBean2 saved = saved("Call Bob");
        assertNotNull(saved);
        assertEquals("About Friday", saved.description);
        // With no repeat chosen, the reminder is stored with repeat "Once".
        assertEquals("Once", saved.repeat);
        // when is zeroed to the minute, so the main alarm must fire exactly at 09:30 tomorrow.
        assertEquals(when.getTimeInMillis(), alarmOf(saved.alarmId, "main").getTriggerAtMs());
        assertFalse(editor.isShowing());
        List<String> texts = texts(main);
        // The list row shows the time in 12-hour form with AM or PM.
        assertTrue(texts.toString(), texts.contains("Call Bob") && texts.contains("09:30 AM"));
    }

    @Test
    public void theLibraryPickersOfTheAdvancedThemeSetDateAndTime() throws Exception {
        NavigationMainActivity main = openMainScreen();
        // Written with commit, which stores the values synchronously, before the editor is opened
        // and its rows clicked.
        main.getSharedPreferences("pref", 0).edit().putString("DatePickerTheme", "ADVANCE")
                .putString("TimePickerTheme", "ADVANCE").commit();
        ReminderEditorDialog editor = openEditor(main);
        editor.titleInput.setText("Haircut");
        Calendar when = daysFromNow(5, 16, 20);

        editor.dateText.performClick();
        // With the ADVANCE themes, each picker runs in a separate PickerHost activity that the row
        // click starts. Building that activity from the click's intent shows the picker, which
        // PickerHost.find then returns.
        Robolectric.buildActivity(PickerHost.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        com.fourmob.datetimepicker.date.DatePickerDialog date =
                (com.fourmob.datetimepicker.date.DatePickerDialog) PickerHost.find("datepicker");
        // The month is passed zero-based, as Calendar gives it.
        date.onDayOfMonthSelected(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getView().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        idle();

        editor.timeText.performClick();
        Robolectric.buildActivity(PickerHost.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        // The time is set on the radial layout itself and then confirmed with the dialog's done
        // button.
        com.sleepbot.datetimepicker.time.TimePickerDialog time =
                (com.sleepbot.datetimepicker.time.TimePickerDialog) PickerHost.find("timepicker");
        ((com.sleepbot.datetimepicker.time.RadialPickerLayout) time.getView()
                .findViewById(com.fourmob.datetimepicker.R.id.time_picker)).setTime(16, 20);
        time.getView().findViewById(com.fourmob.datetimepicker.R.id.done_button).performClick();
        idle();
        save(editor);

        ReminderBean2 saved = saved("Haircut");
        // The trigger must be exactly 16:20 five days from now, the same check the simple pickers
        // get.
        assertEquals(when.getTimeInMillis(), alarmOf(saved.alarmId, "main").getTriggerAtMs());
    }

    @Test
    public void notesWithoutDateAndWithDateOnlyAreSavedWithoutAlarm() throws Exception {
        NavigationMainActivity main = openMainScreen();
        ReminderEditorDialog editor = openEditor(main);
        editor.titleInput.setText("Buy milk");
        // With the date cleared the entry is stored as a note without a date, and it gets no
        // alarm.
        editor.clearDateButton.performClick();
        save(editor);

        Calendar day = daysFromNow(3, 12, 0);
        editor = create(main, "Passport photo", day);
        // Clearing only the time keeps the date, so this entry is stored as a dated note.
        editor.clearTimeButton.performClick();
        save(editor);

        ReminderBean2 noDate = saved("Buy milk");
        ReminderBean2 dateOnly = saved("Passport photo");
        assertEquals("NoteWithoutDate", noDate.repeat);
        assertEquals("NoteWithDate", dateOnly.repeat);
        // formatDate takes a one-based month, hence the +1; the date is stored in dd-MM-yyyy form.
        assertEquals(com.LorneTia.Util.AppUtils.formatDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH), "dd-MM-yyyy"), dateOnly.date);
        assertNull(alarmOf(noDate.alarmId, "main"));
        assertNull(alarmOf(dateOnly.alarmId, "main"));
        assertTrue(texts(main).contains(main.getString(R.string.NotesText)));
    }

    @Test
    public void extraTimesAndAdvanceNoticeAreSavedAndArmed() throws Exception {
        NavigationMainActivity main = openMainScreen();
        Calendar when = daysFromNow(1, 9, 0);
        ReminderEditorDialog editor = create(main, "Take pills", when);
        // An extra time of day: a chip in the tag row.
        pickTime(editor.multiTimeLayout, 21, 0, R.id.uSaveTxt);
        assertEquals(1, editor.timeTagView.tags.size());
        assertEquals("09:00 PM", editor.timeTagView.tags.get(0).text);
        // Remind 15 minutes before.
        pickTime(editor.advanceTimeLayout, 0, 15, R.id.uAcceptbtn);
        save(editor);

        ReminderBean2 saved = saved("Take pills");
        assertEquals("00:15", saved.advanceTime);
        // customMultiTime lists the main time first and the extra time after it, both in 24-hour
        // form and comma-separated.
        assertEquals("09:00,21:00", saved.customMultiTime);
        assertEquals(when.getTimeInMillis(), alarmOf(saved.alarmId, "main").getTriggerAtMs());
        // The advance alarm must fire 15 * 60000 = 900000 ms before the main one.
        assertEquals(when.getTimeInMillis() - 15 * 60000L, alarmOf(saved.alarmId, "advance").getTriggerAtMs());
    }

    @Test
    public void editFromTheListSavesTheChangesAndMovesTheAlarm() throws Exception {
        NavigationMainActivity main = openMainScreen();
        save(create(main, "Dentist", daysFromNow(2, 10, 0)));
        int alarmId = saved("Dentist").alarmId;

        chooseFromRowMenu(main, "Dentist", R.id.menu_edit_reminder);
        ReminderEditorDialog editor = main.reminderDialog;
        assertEquals("Dentist", editor.titleInput.getText().toString());
        editor.titleInput.setText("Dentist, bring X-ray");
        pickTime(editor.timeText, 15, 45, R.id.uSaveTxt);
        // In edit mode updateButton saves instead of saveButton; for this one-time reminder the
        // save is awaited directly.
        editor.updateButton.performClick();
        finishSave();

        // The edit changes the existing row: there is still one active reminder, and it keeps its
        // alarmId while its main alarm moves to 15:45.
        assertEquals(1, activeReminders().size());
        ReminderBean2 edited = saved("Dentist, bring X-ray");
        assertEquals(alarmId, edited.alarmId);
        assertEquals("15:45", edited.time);
        assertEquals(daysFromNow(2, 15, 45).getTimeInMillis(), alarmOf(alarmId, "main").getTriggerAtMs());
    }

    @Test
    public void duplicateMakesANewReminderWithItsOwnAlarm() throws Exception {
        NavigationMainActivity main = openMainScreen();
        save(create(main, "Water plants", daysFromNow(1, 8, 0)));
        int original = saved("Water plants").alarmId;

        // "Change date" and then the copy row, which opens the copy with its date picker.
        chooseFromRowMenu(main, "Water plants", R.id.menu_date_update_reminder);
        // enable_layout is the copy row. Clicking it opens the copy in main.reminderDialog
        // together with a date picker, which is then the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.enable_layout).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar later = daysFromNow(4, 8, 0);
        picker.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        save(main.reminderDialog);

        List<ReminderBean2> all = activeReminders();
        assertEquals(2, all.size());
        // The test does not rely on the order of the two rows: the copy is whichever row does not
        // carry the original alarmId.
        ReminderBean2 copy = all.get(0).alarmId == original ? all.get(1) : all.get(0);
        assertEquals("Water plants", copy.title);
        assertEquals(later.getTimeInMillis(), alarmOf(copy.alarmId, "main").getTriggerAtMs());
        // The original keeps its alarm at 08:00 tomorrow.
        assertEquals(daysFromNow(1, 8, 0).getTimeInMillis(), alarmOf(original, "main").getTriggerAtMs());
    }

    /** Edits a repeating reminder: the editor asks whether the change is for this occurrence or all. */
    static void editRepeating(NavigationMainActivity main, String title, String newTitle, int choice) throws Exception {
        chooseFromRowMenu(main, title, R.id.menu_edit_reminder);
        ReminderEditorDialog editor = main.reminderDialog;
        editor.titleInput.setText(newTitle);
        editor.updateButton.performClick();
        // The occurrence question shows up as the latest dialog after the update click.
        Dialog ask = ShadowDialog.getLatestDialog();
        RadioGroup group = ask.findViewById(R.id.eventsGroups);
        ((RadioButton) group.getChildAt(choice)).performClick();
        // uDone confirms the choice and starts the save, which finishSave waits for.
        ask.findViewById(R.id.uDone).performClick();
        finishSave();
    }

    @Test
    public void editingARepeatingReminderChangesThisOccurrenceOrAllEvents() throws Exception {
        NavigationMainActivity main = openMainScreen();
        ReminderEditorDialog editor = create(main, "Standup", daysFromNow(1, 9, 15));
        // The every-day quick choice makes the reminder repeat daily.
        editor.findViewById(R.id.uEveryDaySuggestion).performClick();
        save(editor);
        int series = saved("Standup").alarmId;

        // Choice 1 changes the whole series in place: there is still one reminder, now under the
        // new title and repeating Daily.
        editRepeating(main, "Standup", "Daily standup", 1);
        assertEquals(1, activeReminders().size());
        assertEquals("Daily", saved("Daily standup").repeat);

        // Choice 0 splits off tomorrow's occurrence as a new one-time reminder with its own alarm
        // at 09:15 tomorrow.
        editRepeating(main, "Daily standup", "Standup with Ann", 0);
        ReminderBean2 once = saved("Standup with Ann");
        assertEquals("Once", once.repeat);
        assertEquals(daysFromNow(1, 9, 15).getTimeInMillis(), alarmOf(once.alarmId, "main").getTriggerAtMs());
        // The series goes on from its next occurrence.
        assertEquals(daysFromNow(2, 9, 15).getTimeInMillis(), alarmOf(series, "main").getTriggerAtMs());
        // The series keeps its earlier title.
        assertEquals("Daily standup", saved("Daily standup").title);
    }

    @Test
    public void emptyTitleOrAPastOneTimeIsRefusedWithTheDialogsMessage() throws Exception {
        NavigationMainActivity main = openMainScreen();
        ReminderEditorDialog editor = openEditor(main);
        // An empty title puts the enter_title error on the title field and saves nothing.
        save(editor);
        assertEquals(main.getString(R.string.enter_title), editor.titleInput.getError().toString());

        editor.titleInput.setText("Too late");
        // 11:00 yesterday is in the past in the noon zone setUp chose, so this save is refused
        // with a toast; the editor stays open and nothing is stored.
        pickTime(editor.timeText, 11, 0, R.id.uSaveTxt);
        pickDate(editor.dateText, daysFromNow(-1, 11, 0));
        save(editor);
        assertEquals(main.getString(R.string.setUpcomingDateTime), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isShowing());
        assertTrue(activeReminders().isEmpty());
    }
}
