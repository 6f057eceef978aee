/*
 * Checks the rules behind the special-days screen under Robolectric. Before each test a
 * LocalServer is started and its properties set. After each test it is stopped and the shared
 * reminder database is closed. Events are built, stored and shown through static helpers borrowed
 * from SpecialDaysJobsTest. Each test sets up state through saved events, the "pref" preferences
 * or a hand-built list. It then drives a static method, a broadcast or the UI, and asserts on
 * adapter contents, notifications, alarms, toasts or fragment fields.
 */
package com.LorneTia.Birthday;

import static com.LorneTia.Birthday.SpecialDaysJobsTest.event;
import static com.LorneTia.Birthday.SpecialDaysJobsTest.idle;
import static com.LorneTia.Birthday.SpecialDaysJobsTest.openSpecialDays;
import static com.LorneTia.Birthday.SpecialDaysJobsTest.row;
import static com.LorneTia.Birthday.SpecialDaysJobsTest.rows;
import static com.LorneTia.Birthday.SpecialDaysJobsTest.save;
import static com.LorneTia.Birthday.SpecialDaysJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.R;
import com.LorneTia.Services.BdayNotificationReceiver;
import com.LorneTia.Util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import server.LocalServer;

/** The rules the special-days jobs rest on: days left, sections, contact dates, once-a-day notification, input checks, card cache. */
@RunWith(RobolectricTestRunner.class)
public class SpecialDaysRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start(0).setProperties();
    }

    @After
    public void stop() {
        server.stop();
        // ReminderDatabase.instance is static and outlives a single test, so it is closed here
        // whenever a test opened it.
        if (ReminderDatabase.instance != null) ReminderDatabase.instance.close();
    }

    @Test
    public void daysLeftCountToTheNextOccurrence() {
        ArrayList<FbFriendsInfoBean> list = new ArrayList<>();
        list.add(event("Today", 0, "birthday"));
        list.add(event("Tomorrow", 1, "birthday"));
        list.add(event("Yesterday", -1, "birthday"));
        list.add(event("LastMonth", -40, "birthday"));
        SpecialDaysMainFragment.calculateDaysLeft(list);
        Calendar now = Calendar.getInstance();
        Calendar nextYear = (Calendar) now.clone();
        nextYear.add(Calendar.YEAR, 1);
        // Whole days from now to the same instant next year: 365, or 366 when a 29 February falls
        // in between. Both calendars share the same clock time, so the division is exact.
        int yearLength = (int) ((nextYear.getTimeInMillis() - now.getTimeInMillis()) / 86_400_000L);
        assertEquals(0, list.get(0).getDaysLeft());
        assertEquals(1, list.get(1).getDaysLeft());
        // A date already passed this year counts to next year's.
        assertEquals(yearLength - 1, list.get(2).getDaysLeft(), 1);
        // For example, in a 365-day span, -40 expects 325. The tolerance of 1 allows for a leap
        // day falling on either side of the event date.
        assertEquals(yearLength - 40, list.get(3).getDaysLeft(), 1);
    }

    @Test
    public void sectionsFollowDaysLeftAndMonth() {
        // Uma is saved as "deactive" and the AddedBirthdayWitoutDate flag is set. Together these
        // produce the closing "Without date" section and Uma's row under it.
        FbFriendsInfoBean undated = event("Uma", 50, "birthday");
        undated.setStatus("deactive");
        save(app, undated);
        app.getSharedPreferences("pref", 0).edit().putString("AddedBirthdayWitoutDate", "true").commit();
        NavigationMainActivity main = openSpecialDays(app);
        SpecialDaysMainFragment screen = main.specialDaysFragment;
        int thisMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        ArrayList<FbFriendsInfoBean> list = new ArrayList<>();
        // Days left are set by hand, not computed. Ada at 360 and Ben at 357 sit 5 and 8 days past
        // their dates in a 365-day year, which puts them in the recent strip.
        list.add(days(event("Ada", -5, "birthday"), 360));
        list.add(days(event("Ben", -8, "birthday"), 357));
        list.add(days(event("Cal", 0, "birthday"), 356));
        // Moves Cal to next month so it lands in Upcoming. For example, May (5) gives 6, and
        // December (12) wraps to 1.
        list.get(2).setMonth(thisMonth % 12 + 1);
        // Dee is in the current month with 12 days left, so it goes under "This month".
        list.add(days(event("Dee", 0, "birthday"), 12));
        list.get(3).setMonth(thisMonth);
        // The fragment's list is replaced directly, so refreshList works from these four beans,
        // not from the database.
        screen.friendsList = list;
        screen.refreshList();

        ListAdapter adapter = screen.listView.getAdapter();
        List<String> headers = new ArrayList<>();
        // Section headers appear as String items in the adapter, and event rows as other types, so
        // the instanceof test separates them.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof String) headers.add((String) adapter.getItem(i));
        }
        assertEquals("[Recent birthdays, This month (1), Upcoming (1), Without date]", headers.toString());
        // The recent row is a strip of the days passed within the last week.
        RecyclerView recent = SpecialDaysJobsTest.first(adapter.getView(1, null, screen.listView), RecyclerView.class);
        assertEquals(2, recent.getAdapter().getItemCount());
        List<String> rows = rows(screen.listView);
        // Positions 3, 5 and 7 fall right after the "This month", "Upcoming" and "Without date"
        // headers, going by the header order asserted above.
        assertTrue(rows.get(3), rows.get(3).startsWith("Dee "));
        assertTrue(rows.get(5), rows.get(5).startsWith("Cal "));
        assertTrue(rows.get(7), rows.get(7).startsWith("Uma"));
    }

    /**
     * Sets days left on the given bean and returns that same bean, so it can be used inline in
     * list.add.
     */
    static FbFriendsInfoBean days(FbFriendsInfoBean bean, int daysLeft) {
        bean.setDaysLeft(daysLeft);
        return bean;
    }

    @Test
    public void contactDatesAreReadInTheirSeveralFormats() {
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        assertEquals("1985-12-20", SpecialDaysMainFragment.formatDate("1985-12-20", out));
        assertEquals("1985-12-20", SpecialDaysMainFragment.formatDate("20-Dec-1985", out));
        // "12/20/1985" can only be read month first because 20 is not a month. The ambiguous
        // "05/12/1985" below is read day first, as 5 December.
        assertEquals("1985-12-20", SpecialDaysMainFragment.formatDate("12/20/1985", out));
        assertEquals("1985-12-05", SpecialDaysMainFragment.formatDate("05/12/1985", out));
        assertEquals("1985-12-20", SpecialDaysMainFragment.formatDate("19851220", out));
        // An ISO timestamp keeps only its date part, and the time and zone are dropped.
        assertEquals("1985-12-20", SpecialDaysMainFragment.formatDate("1985-12-20T06:00:00.000Z", out));
        // Text no pattern reads, such as a date without a year, is skipped.
        assertEquals("", SpecialDaysMainFragment.formatDate("--12-20", out));
    }

    @Test
    public void birthdayNotificationComesOncePerDay() throws Exception {
        save(app, event("Vic", 0, "birthday"));
        // With the time set to 00:00, the send time has already passed. special_day_delivered
        // holds today's date, so the receiver must treat today as already done.
        app.getSharedPreferences("pref", 0).edit().putString("notificationTime", "00:00")
                .putString("special_day_delivered", AppUtils.formatDate(Calendar.getInstance())).commit();
        app.sendBroadcast(new Intent(app, BdayNotificationReceiver.class));
        idle();
        // Waiting on an empty task submitted to the receiver's executor gives the work the
        // broadcast queued there time to run before anything is checked.
        BdayNotificationReceiver.executor.submit(() -> { }).get();
        settle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification appears, even though Vic's event is today.
        assertEquals(0, shadowOf(notifications).size());
        // Tomorrow's alarm is still set.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertTrue(SpecialDaysJobsTest.birthdayAlarm(alarms).triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void aMistypedEmailIsRefused() {
        NavigationMainActivity main = openSpecialDays(app);
        shadowOf(main).clickMenuItem(R.id.uAddOptionMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.uCreateBdayLayout).performClick();
        idle();
        AddNewEventFragment add = main.addEventFragment;
        add.nameField.setText("Wes");
        add.setDate(3, 2, 1990);
        add.emailField.setText("wes.example.org");
        add.saveButton.performClick();
        assertEquals("Please enter email address", ShadowToast.getTextOfLatestToast());
        assertNull(SpecialDaysJobsTest.stored("Wes"));
    }

    @Test
    public void clearingTheSearchBringsBackEveryEvent() throws Exception {
        save(app, event("Xia", 3, "birthday"), event("Yul", 9, "birthday"), event("Zoe", 30, "birthday"));
        NavigationMainActivity main = openSpecialDays(app);
        SpecialDaysMainFragment screen = main.specialDaysFragment;
        screen.searchView.setText("zo");
        screen.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After the "zo" search, the adapter holds 2 items.
        assertEquals(2, screen.listView.getAdapter().getCount());
        // An empty query with the search action must rebuild the full list. row() is used to look
        // up each of the three names.
        screen.searchView.setText("");
        screen.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        row(screen.listView, "Xia");
        row(screen.listView, "Yul");
        row(screen.listView, "Zoe");
    }

    @Test
    public void cardsLoadedTodayAreShownWithoutTheServer() throws Exception {
        save(app, event("Ida", 5, "anniversary"));
        NavigationMainActivity main = openSpecialDays(app);
        row(main.specialDaysFragment.listView, "Ida").findViewById(R.id.rootLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.uSendWishesText).performClick();
        settle();
        int cards = main.sendWishesFragment.cardsContainer.getChildCount();
        assertTrue(cards > 0);
        String first = main.sendWishesFragment.selectedImageUrl;
        assertTrue(first, first.startsWith(server.baseUrl()));
        server.stop();

        // With the server stopped, the event screen is shown again and the wishes screen is
        // reopened. It must show the same count and URL, so they come from what was loaded
        // earlier.
        main.showEventScreen(23, null);
        idle();
        row(main.specialDaysFragment.listView, "Ida").findViewById(R.id.rootLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.uSendWishesText).performClick();
        settle();
        assertEquals(cards, main.sendWishesFragment.cardsContainer.getChildCount());
        assertEquals(first, main.sendWishesFragment.selectedImageUrl);
        // A fresh server is started so stop() in @After has a running instance to stop.
        server = LocalServer.start(0).setProperties();
    }
}
