/*
 * Drives the main screen's reminder list the way a user would, and holds static helpers that the
 * other tests in this package reuse. The helpers seed reminders through ReminderRepository, arming
 * alarms through ReminderOccurrences for future ACTIVE ones. They also start the activity, idle
 * the main looper, wait on ReminderUiActionRunner's executor, read row texts after forcing a
 * layout, and read a reminder's status with raw SQL. The tests cover date grouping, completing,
 * next occurrence, deleting, search, history and deleting several at once. Each checks the list,
 * the stored status and the alarms seen by ShadowAlarmManager.
 */
package com.LorneTia.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ReminderBean2;
import com.LorneTia.R;
import com.LorneTia.Util.ReminderUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.reminder.ReminderOccurrences;
import app.reminder.ReminderUiActionRunner;
import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

/** The main screen's reminder list and the screens it opens, driven as the user does. */
@RunWith(RobolectricTestRunner.class)
public class ReminderListTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The one-time "caught up" prompt has already been seen.
        context.getSharedPreferences("pref", 0).edit().putBoolean("REMINDER_HEALTH_FIRST_PROMPT_SHOWN", true).commit();
    }

    @After
    public void closeDatabase() {
        // Closing the singleton keeps one test's database connection from leaking into the next.
        if (ReminderDatabase.instance != null) ReminderDatabase.instance.close();
    }

    static void idle() {
        // Runs every task queued on the main looper so far; posted work only runs when the test
        // calls this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a dialog button deliver its click, waits for the reminder action it submitted, then idles. */
    static void finishAction() throws Exception {
        // The first idle delivers the button click that submits the action.
        idle();
        // Waiting on an empty task submitted to the same executor lets the action finish; the
        // second idle then runs the main-thread updates it posted.
        ReminderUiActionRunner.executor.submit(() -> { }).get();
        idle();
    }

    /**
     * Moves by whole days, then fixes the clock time with seconds and milliseconds zeroed, so
     * times compare exactly with alarm trigger times. For example, daysFromNow(-3, 9, 0) is three
     * days ago at 09:00:00.000.
     */
    static Calendar daysFromNow(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    static String date(Calendar c) {
        // dd-MM-yyyy with English digits is the form compared with the date field read back from
        // ReminderRepository.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(c.getTime());
    }

    /** Stores a reminder as the editor does and, when it lies ahead, arms its alarm. */
    static int addReminder(Context context, String title, Calendar when, String repeat, String status, int alarmId) {
        String time = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(when.getTime());
        // The insert result must be positive or the test fails before going on.
        assertTrue(new ReminderRepository(context, 0).insertReminder(title, date(when), time, "", repeat,
                alarmId, status, "0", "", true) > 0);
        // Only reminders that are ACTIVE and still ahead get an alarm. Past or DEACTIVE ones exist
        // only as database rows.
        if ("ACTIVE".equals(status) && when.getTimeInMillis() > System.currentTimeMillis()) {
            Bundle b = new Bundle();
            b.putInt("ALARM_ID", alarmId);
            b.putString("TITLE", title);
            b.putString("REMINDER_DATE", date(when));
            b.putString("REMINDER_TIME", time);
            b.putString("DESCRIPTION", "");
            b.putString("REPEAT", repeat);
            b.putString("BEFORE_TIME", "0");
            b.putString("CUSTOM_MULTI_TIME", "");
            b.putString("STATUS", status);
            // Armed under the kind "main", which SettingsTest looks for in the alarm's data URI.
            ReminderOccurrences.scheduleReminder(context, b, when.getTimeInMillis(), "main");
        }
        return alarmId;
    }

    static NavigationMainActivity openMainScreen() {
        // setup() runs the activity through create, start and resume; the idle then runs the
        // loading it posted.
        NavigationMainActivity main = Robolectric.buildActivity(NavigationMainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Texts of the visible list rows: group titles and reminder titles, top to bottom. */
    static List<String> listTexts(NavigationMainActivity main) {
        ViewGroup list = main.findViewById(R.id.exlist);
        // List rows are only created by measure and layout. A fixed 1080 by 4000 pixel area forces
        // them, and only rows that fit in it are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView header = row.findViewById(R.id.SubCategoryItem);
            TextView title = row.findViewById(R.id.title);
            // Header rows carry SubCategoryItem; any other row is read through its reminder title.
            texts.add(header != null ? header.getText().toString() : title.getText().toString());
        }
        return texts;
    }

    static View row(NavigationMainActivity main, String title) {
        ViewGroup list = main.findViewById(R.id.exlist);
        // Called only for its layout side effect, so the list children exist before the search.
        listTexts(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            // contentEquals compares the title with the CharSequence that getText returns.
            if (t != null && title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps the row and picks an item of its menu. */
    static void chooseFromRowMenu(NavigationMainActivity main, String title, int itemId) {
        // Tapping a row's container opens its popup menu, which the shadow records as the latest
        // one.
        row(main, title).findViewById(R.id.container).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's click listener with the chosen item, as a tap on that item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        idle();
    }

    static String status(int alarmId) {
        // Reads the status column straight from ActiveReminder. It returns null when no row has
        // this alarm id, which the delete tests use as proof of removal.
        try (android.database.Cursor c = ReminderDatabase.database.rawQuery(
                "select status from ActiveReminder where alarm_id=" + alarmId, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void remindersAreGroupedByDate() {
        addReminder(context, "Pay rent", daysFromNow(-2, 9, 0), "Once", "ACTIVE", 11);
        addReminder(context, "Call mum", daysFromNow(0, 23, 59), "Once", "ACTIVE", 12);
        addReminder(context, "Dentist", daysFromNow(1, 10, 0), "Once", "ACTIVE", 13);
        addReminder(context, "Car service", daysFromNow(5, 8, 30), "Once", "ACTIVE", 14);
        // NoteWithoutDate puts the reminder under Notes even though it carries today's date.
        addReminder(context, "Gift ideas", daysFromNow(0, 12, 0), "NoteWithoutDate", "ACTIVE", 15);

        NavigationMainActivity main = openMainScreen();

        assertEquals(View.GONE, main.findViewById(R.id.empty_layout).getVisibility());
        // Groups appear in the order Overdue, Today, Tomorrow, Upcoming, Notes, each header
        // followed by its reminders.
        assertEquals(List.of("Overdue", "Pay rent", "Today", "Call mum", "Tomorrow", "Dentist",
                "Upcoming", "Car service", "Notes", "Gift ideas"), listTexts(main));
        // The overdue reminder brings up the reschedule shortcut.
        assertEquals(View.VISIBLE, main.findViewById(R.id.noteIv).getVisibility());
    }

    @Test
    public void completingAOneTimeReminderMovesItToHistory() throws Exception {
        addReminder(context, "Buy milk", daysFromNow(1, 18, 0), "Once", "ACTIVE", 21);
        addReminder(context, "Water plants", daysFromNow(2, 18, 0), "Once", "ACTIVE", 22);
        NavigationMainActivity main = openMainScreen();

        chooseFromRowMenu(main, "Buy milk", R.id.menu_update_reminder);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation must show the mark-as-done message before it is accepted.
        assertEquals(context.getString(R.string.ReminderMark), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        finishAction();

        assertFalse(listTexts(main).contains("Buy milk"));
        assertTrue(listTexts(main).contains("Water plants"));
        // The reminder row remains with status DEACTIVE, which is what moves it out of the list
        // and into history.
        assertEquals("DEACTIVE", status(21));

        // History lists it.
        shadowOf(main).clickMenuItem(R.id.excelIconVoice);
        idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(2131297098);
        assertTrue(shown instanceof TaskHistoryListFragment);
        ListView history = main.findViewById(R.id.task_list);
        assertEquals(View.VISIBLE, history.getVisibility());
        // tasks may hold other item types, so each one is type-checked before its title is
        // compared.
        assertTrue(((TaskHistoryListFragment) shown).tasks.stream().anyMatch(
                o -> o instanceof com.LorneTia.Beans.ReminderBean && "Buy milk".equals(((com.LorneTia.Beans.ReminderBean) o).title)));
    }

    @Test
    public void nextOccurrenceMovesARepeatingReminderAndRearmsItsAlarm() throws Exception {
        addReminder(context, "Take pills", daysFromNow(-1, 9, 0), "Daily", "ACTIVE", 31);
        addReminder(context, "Walk", daysFromNow(3, 7, 0), "Once", "ACTIVE", 32);
        NavigationMainActivity main = openMainScreen();

        chooseFromRowMenu(main, "Take pills", R.id.menu_update_reminder);
        TaskCompleteDialogFragment dialog = (TaskCompleteDialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("TaskCompleteDialogFragment");
        // For a repeating reminder the dialog starts with "next occurrence" selected.
        assertTrue(dialog.nextRadio.isChecked());
        dialog.confirmButton.performClick();
        finishAction();

        // The expected next time is today at 09:00 if that is still ahead, otherwise tomorrow. A
        // run at 14:00, for example, expects tomorrow at 09:00.
        Calendar next = daysFromNow(0, 9, 0);
        if (!next.after(Calendar.getInstance())) next.add(Calendar.DATE, 1);
        assertEquals(date(next), ReminderRepository.getActiveReminderByAlarm(31).date);
        assertEquals("ACTIVE", status(31));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // The rearmed alarm must fire at exactly that next time.
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == next.getTimeInMillis()));
        assertTrue(listTexts(main).contains("Take pills"));
    }

    @Test
    public void nextOccurrenceOfAMonthlyReminderOnThe31stIsTheLastDayOfTheNextMonth() throws Exception {
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        Calendar due = daysFromNow(0, 9, 0);
        // January 31 of next year, keeping the 09:00 set by daysFromNow, so the reminder is still
        // ahead.
        due.set(nextYear, Calendar.JANUARY, 31);
        addReminder(context, "Pay rent", due, "Monthly", "ACTIVE", 33);
        NavigationMainActivity main = openMainScreen();

        chooseFromRowMenu(main, "Pay rent", R.id.menu_update_reminder);
        TaskCompleteDialogFragment dialog = (TaskCompleteDialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("TaskCompleteDialogFragment");
        assertTrue(dialog.nextRadio.isChecked());
        dialog.confirmButton.performClick();
        finishAction();

        // March 1 minus one day is February 28, or February 29 in a leap year, which is the
        // expected next date.
        Calendar lastOfFebruary = daysFromNow(0, 9, 0);
        lastOfFebruary.set(nextYear, Calendar.MARCH, 1);
        lastOfFebruary.add(Calendar.DATE, -1);
        assertEquals(date(lastOfFebruary), ReminderRepository.getActiveReminderByAlarm(33).date);
    }

    @Test
    public void deletingAReminderAsksFirstThenRemovesRowAndAlarm() throws Exception {
        Calendar when = daysFromNow(2, 10, 0);
        addReminder(context, "Book tickets", when, "Once", "ACTIVE", 41);
        addReminder(context, "Pick up parcel", daysFromNow(4, 10, 0), "Once", "ACTIVE", 42);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Precondition: seeding armed this reminder's alarm, so its absence later proves the
        // delete cancelled it.
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == when.getTimeInMillis()));
        NavigationMainActivity main = openMainScreen();

        chooseFromRowMenu(main, "Book tickets", R.id.menu_delete_reminder);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.ReminderDelete), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        finishAction();

        assertEquals(List.of("Upcoming", "Pick up parcel"), listTexts(main));
        // No row is left at all, not merely a DEACTIVE one.
        assertNull(status(41));
        assertFalse(alarms.getScheduledAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == when.getTimeInMillis()));
    }

    @Test
    public void searchFiltersTheListAndSaysWhenNothingMatches() {
        addReminder(context, "Renew passport", daysFromNow(3, 9, 0), "Once", "ACTIVE", 51);
        addReminder(context, "Team lunch", daysFromNow(3, 12, 0), "Once", "ACTIVE", 52);
        NavigationMainActivity main = openMainScreen();
        TaskListFragment list = main.taskListFragment;

        // The search view is expanded first so the text and the editor action reach a live field.
        list.searchMenuItem.expandActionView();
        list.searchView.setText("lunch");
        // The IME search action is what applies the filter; setting the text alone does not
        // trigger it here.
        list.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(List.of("Upcoming", "Team lunch"), listTexts(main));

        // Text that matches nothing: the screen says so in its own words.
        list.searchView.setText("dentist");
        list.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(context.getString(R.string.task_search_empty_title), text(main, R.id.empty_view_text));
        assertEquals(context.getString(R.string.task_search_empty_hint), text(main, R.id.empty_view_subtext));
        // Unlike the empty state with no active reminders, a search with no match hides the new
        // button.
        assertEquals(View.GONE, main.findViewById(R.id.new_button).getVisibility());
    }

    /** Checks the reminder row with this title in a ListView of ReminderAdapter rows. */
    static void check(ListView list, String title) {
        // Uses the same forced layout as listTexts. isShown skips title views that are present but
        // hidden.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.reminder_title);
            if (t != null && t.isShown() && title.contentEquals(t.getText())) {
                ((CheckBox) list.getChildAt(i).findViewById(R.id.reminder_checkbox)).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    static List<String> titles(ArrayList items) {
        List<String> out = new ArrayList<>();
        // Keeps only ReminderBean items, so any other item types in the list are left out.
        for (Object o : items) if (o instanceof com.LorneTia.Beans.ReminderBean) out.add(((com.LorneTia.Beans.ReminderBean) o).title);
        return out;
    }

    @Test
    public void historyListsCompletedRemindersAndDeletesSelectedOnes() {
        addReminder(context, "Old errand", daysFromNow(-3, 9, 0), "Once", "DEACTIVE", 601);
        addReminder(context, "Paid bill", daysFromNow(-2, 9, 0), "Once", "DEACTIVE", 602);
        NavigationMainActivity main = openMainScreen();

        shadowOf(main).clickMenuItem(R.id.excelIconVoice);
        idle();
        TaskHistoryListFragment history = (TaskHistoryListFragment) main.getSupportFragmentManager().findFragmentById(2131297098);
        // Newest first: Paid bill from two days ago comes before Old errand from three days ago.
        assertEquals(List.of("Paid bill", "Old errand"), titles(history.tasks));

        // Selection mode has to be on before a row's checkbox is ticked.
        shadowOf(main).clickMenuItem(R.id.action_menu_select_task);
        idle();
        check(history.taskListView, "Old errand");
        main.findViewById(R.id.task_list_select_delete_task).performClick();
        idle();

        assertEquals(List.of("Paid bill"), titles(history.tasks));
        // The deleted history entry is gone from the database, not only from the list.
        assertNull(status(601));
    }

    @Test
    public void deleteSeveralScreenDeletesCheckedRemindersAndTheirAlarms() {
        Calendar when = daysFromNow(1, 8, 0);
        addReminder(context, "Gym", when, "Once", "ACTIVE", 71);
        addReminder(context, "Haircut", daysFromNow(6, 16, 0), "Once", "ACTIVE", 72);
        NavigationMainActivity main = openMainScreen();

        // The action_history menu item opens the DeleteTaskListFragment checked below.
        shadowOf(main).clickMenuItem(R.id.action_history);
        idle();
        DeleteTaskListFragment screen = (DeleteTaskListFragment) main.getSupportFragmentManager().findFragmentById(2131297098);
        check(screen.listView, "Gym");
        main.findViewById(R.id.btn_delete).performClick();
        idle();

        assertEquals(List.of("Haircut"), titles(screen.items));
        assertNull(status(71));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Deleting here also cancels the reminder's armed alarm.
        assertFalse(alarms.getScheduledAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == when.getTimeInMillis()));
    }
}
