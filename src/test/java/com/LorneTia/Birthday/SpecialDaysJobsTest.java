/*
 * Drives the special-days screens end to end under Robolectric, the way a user would: launching
 * through the splash screen with the birthday extra, tapping menu items and dialog rows, filling
 * the add and edit form, and then reading results both from the visible list rows and from
 * ReminderRepository's static queries. A LocalServer is started before each test, and the static
 * PhoneProviders rows answer the contacts, calendar and media queries that the app sends. settle
 * waits for background work by polling the main looper, and the After hook stops the server and
 * closes the shared database so that no state carries into the next test. View-tree helpers turn
 * each list row into the texts a user would see, so the assertions compare screen content.
 */
package com.LorneTia.Birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.DefaultSettings;
import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.R;
import com.LorneTia.Services.BdayNotificationReceiver;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.main.SplashScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import pickers.PickerHost;
import server.LocalServer;

/** The special-days jobs (screens 23, 24, 27, 28 and the daily notification), driven as the user drives them. */
@RunWith(RobolectricTestRunner.class)
public class SpecialDaysJobsTest {
    /**
     * Robolectric's application; preferences, providers, permissions and broadcasts are set up on
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and setProperties returns the same server so
        // the call chains. The rows list is static, so clearing it here keeps one test's provider
        // rows out of the next test.
        server = LocalServer.start(0).setProperties();
        PhoneProviders.rows.clear();
    }

    @After
    public void stop() {
        server.stop();
        // The repository's static database connection would otherwise stay open into the next
        // test.
        if (ReminderDatabase.instance != null) ReminderDatabase.instance.close();
    }

    /**
     * The phone's contacts, calendar and media providers: rows per path, answering the "col = ?" /
     * "col='x'" selections (joined by AND) the app sends.
     */
    public static class PhoneProviders extends ContentProvider {
        /**
         * Shared by every registered instance, whatever authority it was registered under; each
         * map holds a "path" key matched against the URI path, plus the column values as strings
         * or null.
         */
        static final List<Map<String, String>> rows = new ArrayList<>();
        /**
         * Captures a column name and one of "?", a single-quoted literal or digits; "contact_id =
         * ?" gives contact_id and ?, "mimetype='x'" gives mimetype and 'x'. Other operators such
         * as IN or LIKE do not match, so they filter nothing.
         */
        static final Pattern CONDITION = Pattern.compile("(\\w+)\\s*=\\s*(\\?|'[^']*'|\\d+)");

        /**
         * Arguments alternate between key and value, so an odd count throws when the last key has
         * no value; null values are allowed.
         */
        static void add(String path, String... keyValues) {
            Map<String, String> row = new HashMap<>();
            row.put("path", path);
            for (int i = 0; i < keyValues.length; i += 2) row.put(keyValues[i], keyValues[i + 1]);
            rows.add(row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<Map<String, String>> hits = new ArrayList<>();
            for (Map<String, String> row : rows) {
                // Paths must be equal, so rows under "/data/phones" never answer a query on
                // "/data".
                boolean ok = row.get("path").equals(uri.getPath());
                int arg = 0;
                // A null selection finds no conditions, so every row on the path matches.
                Matcher m = CONDITION.matcher(selection == null ? "" : selection);
                // The loop goes on after a failed condition so that each "?" still takes its
                // argument in order and later placeholders stay aligned.
                while (m.find()) {
                    // For "contact_id = ?" with args {"12"}, want is "12"; quoted literals lose
                    // their quotes and digits are compared as text.
                    String want = m.group(2).equals("?") ? args[arg++] : m.group(2).replace("'", "");
                    // A "visible" condition is ignored so that rows without that column still
                    // match; any other condition fails for a row lacking the column, since the
                    // value is compared with null.
                    if (!m.group(1).equals("visible") && !want.equals(row.get(m.group(1)))) ok = false;
                }
                if (ok) hits.add(row);
            }
            // With no projection, the columns are the union of the matching rows' keys in
            // first-seen order, including "path"; with no matches as well, the cursor has no
            // columns.
            String[] columns = projection;
            if (columns == null) {
                Set<String> all = new LinkedHashSet<>();
                for (Map<String, String> row : hits) all.addAll(row.keySet());
                columns = all.toArray(new String[0]);
            }
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Map<String, String> row : hits) {
                Object[] values = new Object[columns.length];
                // Columns a row lacks are returned as null.
                for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Inserts return null, so writes into the media store fail unless a subclass overrides
         * this.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static void idle() {
        // Runs the tasks already posted to the main looper, which Robolectric does not run on its
        // own.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's background executors finish: runs what they post until the main thread stays quiet for 0.4 s. */
    static void settle() throws InterruptedException {
        // Each round sleeps 50 ms; a busy looper resets the quiet count, and the loop gives up
        // after 200 rounds (10 s) even if work keeps arriving, leaving later assertions to show
        // the failure.
        for (int i = 0, quiet = 0; i < 200 && quiet < 8; i++) {
            Thread.sleep(50);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            idle();
        }
    }

    static FbFriendsInfoBean event(String name, int daysFromToday, String eventType) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysFromToday);
        FbFriendsInfoBean bean = new FbFriendsInfoBean();
        // The remainder is taken before the absolute value, so negative hash codes still give ids
        // from 1000 to 1999; two names with the same remainder would share an id.
        bean.setUser_id("" + (1000 + Math.abs(name.hashCode() % 1000)));
        bean.setName(name);
        bean.setUsername("");
        bean.setPicUrl("default");
        // Calendar months start at 0, hence the +1; the fields are not padded, so an event five
        // days after 28 March gets the birthday "2-4-1990".
        bean.setBirthday(c.get(Calendar.DATE) + "-" + (c.get(Calendar.MONTH) + 1) + "-1990");
        bean.setReminder_time("08:00 AM");
        bean.setMonth(c.get(Calendar.MONTH) + 1);
        bean.setDay(c.get(Calendar.DATE));
        bean.setType("Created_Bday");
        bean.setEvent_type(eventType);
        bean.setStatus("active");
        return bean;
    }

    static void save(Context context, FbFriendsInfoBean... events) {
        ArrayList<FbFriendsInfoBean> list = new ArrayList<>();
        for (FbFriendsInfoBean e : events) list.add(e);
        // All events go into one saveOuterReminders call as a single list.
        new ReminderRepository(context, 0).saveOuterReminders(list);
    }

    /** The launcher with the extra the birthday notification carries opens the special days screen. */
    static NavigationMainActivity openSpecialDays(Application app) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The "type" extra set to "birthday" is what routes the start to the special days screen;
        // the splash screen's next started intent is then built into the main activity by hand.
        launch.putExtra("type", "birthday");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        idle();
        NavigationMainActivity main = Robolectric.buildActivity(NavigationMainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        return main;
    }

    static void collect(View view, List<String> out) {
        // Subtrees that are not VISIBLE are skipped, so hidden labels never show up in row texts.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText and Button extend TextView, so their texts are collected too; texts are
        // gathered depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Each row of the list as the joined texts the user sees in it. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter yields no rows.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            List<String> texts = new ArrayList<>();
            // A null convertView makes the adapter build a fresh view, so the texts come from a
            // freshly bound row rather than from the view on screen.
            collect(adapter.getView(i, null, list), texts);
            out.add(String.join(" ", texts));
        }
        return out;
    }

    /** The row of the list showing the name, built the way the list builds it. */
    static View row(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The returned view is freshly built; clicks on it work only through listeners the
            // adapter sets while binding it.
            View row = adapter.getView(i, null, list);
            List<String> texts = new ArrayList<>();
            collect(row, texts);
            if (texts.contains(name)) return row;
        }
        // The failure lists every row's text, so a missing or renamed entry is visible in the
        // report.
        throw new AssertionError(name + " not listed in " + rows(list));
    }

    /**
     * Searches depth-first and checks a view before its children; returns null when nothing
     * matches.
     */
    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static FbFriendsInfoBean stored(String name) {
        // Returns the first active outer reminder whose name matches exactly, or null when none
        // does.
        for (Object o : ReminderRepository.getActiveOuterReminders()) {
            if (((FbFriendsInfoBean) o).getName().equals(name)) return (FbFriendsInfoBean) o;
        }
        return null;
    }

    static String contacts(FbFriendsInfoBean bean) {
        List<String> out = new ArrayList<>();
        // Each entry becomes "second=third", for example "phone_number=+1 555 0100", and entries
        // are joined with commas in the order the repository returns them.
        for (Object o : ReminderRepository.getEventContacts(bean.getId())) out.add(((DefaultSettings) o).second + "=" + ((DefaultSettings) o).third);
        return String.join(",", out);
    }

    @Test
    public void listShowsEventsInSectionsWithDaysLeftAndSearchFilters() {
        // The offsets 0, 1, 4 and 100 days put one event in each of the four sections, so the list
        // has four headers and four event rows.
        save(app, event("Ann", 0, "birthday"), event("Bob", 1, "birthday"), event("Cid", 4, "anniversary"),
                event("Dan", 100, "birthday"));

        NavigationMainActivity main = openSpecialDays(app);
        SpecialDaysMainFragment screen = main.specialDaysFragment;
        // 23 is the special days screen's number in the class comment.
        assertEquals(23, IClassConstants.CurrentFragment);
        List<String> rows = rows(screen.listView);
        assertEquals(8, rows.size());
        assertEquals("Today (1)", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).startsWith("Ann "));
        assertEquals("Tomorrow (1)", rows.get(2));
        assertTrue(rows.get(3), rows.get(3).startsWith("Bob ") && rows.get(3).contains(" 1 day "));
        assertEquals("Next 7 days (1)", rows.get(4));
        // Four days ahead falls in the seven-day section; "days" is plural here while the one-day
        // row reads "1 day".
        assertTrue(rows.get(5), rows.get(5).startsWith("Cid ") && rows.get(5).contains(" 4 days Anniversary"));
        assertEquals("Upcoming (1)", rows.get(6));
        assertTrue(rows.get(7), rows.get(7).startsWith("Dan ") && rows.get(7).contains(" 100 days "));

        // The upper-case query is expected to find the lower-case name, and the section headers
        // give way to a single "Search result" header.
        screen.searchView.setText("BO");
        screen.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows = rows(screen.listView);
        assertEquals(2, rows.size());
        assertEquals("Search result", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).startsWith("Bob "));
    }

    @Test
    public void importsBirthdaysAndAnniversariesFromContactsAndCalendar() throws Exception {
        String event = "vnd.android.cursor.item/contact_event";
        // data2 is the contact event type; in the platform's contact event kind, 3 means birthday
        // and 1 means anniversary. The dates come in ISO, dotted and day-month-name forms, and
        // "soon" cannot be parsed, so that contact is expected to be skipped.
        PhoneProviders.add("/data", "mimetype", event, "contact_id", "11", "display_name", "Eva Stone", "data1", "1985-12-20", "data2", "3");
        PhoneProviders.add("/data", "mimetype", event, "contact_id", "12", "display_name", "Finn Ray", "data1", "05.03.1979", "data2", "3");
        // This contact has a birthday and an anniversary, so the import is expected to store three
        // events: two for this contact and one for the first contact.
        PhoneProviders.add("/data", "mimetype", event, "contact_id", "12", "display_name", "Finn Ray", "data1", "14-Feb-2005", "data2", "1");
        PhoneProviders.add("/data", "mimetype", event, "contact_id", "13", "display_name", "Gia Undated", "data1", "soon", "data2", "3");
        // Phone and email rows are joined to events by contact_id only.
        PhoneProviders.add("/data/phones", "contact_id", "11", "data1", "+1 555 0100");
        PhoneProviders.add("/data/emails", "contact_id", "12", "data1", "finn@example.org", "data2", "1");
        // Calendar 4 is named Birthdays, so its event titled with a bare name is imported; on
        // calendar 1, only the title ending in "'s Birthday" is expected to be imported, with that
        // suffix removed.
        PhoneProviders.add("/calendars", "_id", "4", "name", "Birthdays", "account_name", "me", "account_type", "local");
        // Date.UTC counts years from 1900 and months from 0, so (90, 6, 9) is 9 July 1990 UTC and
        // is expected to come back as 7/9.
        PhoneProviders.add("/events", "calendar_id", "4", "title", "Gus", "dtstart", "" + Date.UTC(90, 6, 9, 0, 0, 0), "_id", "501");
        PhoneProviders.add("/events", "calendar_id", "1", "title", "Hal's Birthday", "dtstart", "" + Date.UTC(91, 0, 2, 0, 0, 0), "_id", "502");
        PhoneProviders.add("/events", "calendar_id", "1", "title", "Dentist", "dtstart", "" + Date.UTC(120, 0, 2, 0, 0, 0), "_id", "503");
        // One provider class serves two authorities; they share the static rows and are kept apart
        // only by path.
        Robolectric.setupContentProvider(PhoneProviders.class, "com.android.contacts");
        Robolectric.setupContentProvider(PhoneProviders.class, "com.android.calendar");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALENDAR);

        NavigationMainActivity main = openSpecialDays(app);
        shadowOf(main).clickMenuItem(R.id.uAddOptionMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.uPhBookLayout).performClick();
        // The import runs in the background, so the test waits for it before reading the
        // repository.
        settle();
        FbFriendsInfoBean eva = stored("Eva Stone");
        // The ISO date "1985-12-20" is expected to be stored as "20-12-1985", with month and day
        // unpadded as "12/20".
        assertEquals("phonebook birthday 12/20 20-12-1985", eva.getType() + " " + eva.getEvent_type() + " "
                + eva.getMonth() + "/" + eva.getDay() + " " + eva.getBirthday());
        assertEquals("phone_number=+1 555 0100", contacts(eva));
        assertEquals(3, ReminderRepository.getActiveOuterReminders().size());
        assertNull(stored("Gia Undated"));
        List<String> rows = rows(main.specialDaysFragment.listView);
        assertTrue(rows.toString(), rows.toString().contains("Finn Ray") && rows.toString().contains("Anniversary"));

        shadowOf(main).clickMenuItem(R.id.uAddOptionMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.uCalendarLayout).performClick();
        settle();
        // The two calendar events bring the total from three to five; the Dentist event is not
        // imported.
        assertEquals(5, ReminderRepository.getActiveOuterReminders().size());
        FbFriendsInfoBean gus = stored("Gus");
        FbFriendsInfoBean hal = stored("Hal");
        assertEquals("calendar birthday 7/9", gus.getType() + " " + gus.getEvent_type() + " " + gus.getMonth() + "/" + gus.getDay());
        assertEquals("calendar birthday 1/2", hal.getType() + " " + hal.getEvent_type() + " " + hal.getMonth() + "/" + hal.getDay());
        row(main.specialDaysFragment.listView, "Hal");
    }

    @Test
    public void addsAnEventWithPhotoAndContactsThenEditsIt() throws Exception {
        File picture = new File(app.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40x30 JPEG on disk, so that decoding the picked image succeeds.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhoneProviders.add("/picker/0/1", "_data", picture.getAbsolutePath());
        Robolectric.setupContentProvider(PhoneProviders.class, "media");

        NavigationMainActivity main = openSpecialDays(app);
        shadowOf(main).clickMenuItem(R.id.uAddOptionMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.uCreateBdayLayout).performClick();
        idle();
        AddNewEventFragment add = main.addEventFragment;
        add.nameField.setText("Iris");
        // A single ACTION_UP on the date field is what opens the platform date picker.
        add.dateField.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 5 is June; this is why the stored date is "6/9"
        // and "9-6-1992" and the form later shows "June 9, 1992".
        picker.updateDate(1992, 5, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        add.anniversaryButtonView.performClick();
        add.phoneNumberField.setText("+1 555 0199");
        add.emailField.setText("iris@example.org");
        add.photoView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.titleGallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.provider.action.PICK_IMAGES", pick.getAction());
        // Returns the picker result as if the user had chosen the image at the provider row above.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picker/0/1")));
        idle();
        // The remove icon appears only once a photo has been accepted.
        assertEquals(View.VISIBLE, add.imageRemoveIcon.getVisibility());
        add.saveButton.performClick();
        idle();

        FbFriendsInfoBean iris = stored("Iris");
        assertEquals("Created_Bday anniversary 6/9 9-6-1992", iris.getType() + " " + iris.getEvent_type() + " "
                + iris.getMonth() + "/" + iris.getDay() + " " + iris.getBirthday());
        // The photo is expected to be copied into a ".images" folder as a non-empty file.
        assertTrue(iris.getPicUrl(), iris.getPicUrl().contains("/.images/") && new File(iris.getPicUrl()).length() > 0);
        // Email is listed before phone number, whatever order the fields were filled in.
        assertEquals("email=iris@example.org,phone_number=+1 555 0199", contacts(iris));
        SpecialDaysMainFragment screen = main.specialDaysFragment;
        assertEquals(23, IClassConstants.CurrentFragment);

        // Tapping a row's rootLayout opens the row's action dialog, where uEditText starts
        // editing.
        row(screen.listView, "Iris").findViewById(R.id.rootLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.uEditText).performClick();
        idle();
        AddNewEventFragment edit = main.addEventFragment;
        assertEquals("Iris|June 9, 1992|+1 555 0199|iris@example.org", edit.nameField.getText() + "|"
                + edit.dateField.getText() + "|" + edit.phoneNumberField.getText() + "|" + edit.emailField.getText());
        edit.nameField.setText("Iris Bell");
        edit.birthdayButtonView.performClick();
        edit.saveButton.performClick();
        idle();
        // Saving an edit is expected to update the existing event, not add a second one.
        assertEquals(1, ReminderRepository.getActiveOuterReminders().size());
        FbFriendsInfoBean edited = stored("Iris Bell");
        // The edit keeps the user id and the photo path and changes only the name and the event
        // type.
        assertEquals(iris.getUser_id() + " birthday " + iris.getPicUrl(), edited.getUser_id() + " " + edited.getEvent_type() + " " + edited.getPicUrl());
        assertEquals("email=iris@example.org,phone_number=+1 555 0199", contacts(edited));
        row(main.specialDaysFragment.listView, "Iris Bell");
    }

    /** Opens the add screen, picks the gallery image at the picker URI and returns the screen. */
    static AddNewEventFragment pickPhoto(NavigationMainActivity main, String pickerUri) {
        shadowOf(main).clickMenuItem(R.id.uAddOptionMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.uCreateBdayLayout).performClick();
        idle();
        AddNewEventFragment add = main.addEventFragment;
        add.photoView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.titleGallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(pickerUri)));
        idle();
        return add;
    }

    @Test
    public void theRemoveIconDropsTheChosenPhoto() throws Exception {
        File picture = new File(app.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhoneProviders.add("/picker/0/1", "_data", picture.getAbsolutePath());
        Robolectric.setupContentProvider(PhoneProviders.class, "media");
        AddNewEventFragment add = pickPhoto(openSpecialDays(app), "content://media/picker/0/1");
        assertEquals(View.VISIBLE, add.imageRemoveIcon.getVisibility());

        add.imageRemoveIcon.performClick();
        assertEquals(View.GONE, add.imageRemoveIcon.getVisibility());
        add.nameField.setText("Tess");
        // The date is set directly, not through the picker.
        add.setDate(4, 7, 1988);
        add.saveButton.performClick();
        idle();
        // Saved without a photo, so the list drew the name avatar in its place.
        FbFriendsInfoBean tess = stored("Tess");
        // Without a photo, the stored path is expected to be ".images/." followed by the user id
        // and ".jpg".
        assertTrue(tess.getPicUrl(), tess.getPicUrl().endsWith("/.images/." + tess.getUser_id() + ".jpg"));
    }

    /** A media store whose new rows have no file path (PhoneProviders' inserts fail). */
    public static class MediaStoreWithoutPaths extends PhoneProviders {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            add(uri.getPath() + "/7", "_data", null);
            return Uri.withAppendedPath(uri, "7");
        }
    }

    @Test
    public void aPhotoTheMediaStoreCannotTakeShowsTheMessage() throws Exception {
        // The plain provider's insert returns null, so copying the picked image into the media
        // store fails and the message is expected.
        Robolectric.setupContentProvider(PhoneProviders.class, "media");
        NavigationMainActivity main = openSpecialDays(app);
        // Robolectric's content resolver returns these JPEG bytes when the picker URI is opened,
        // so reading the picked image succeeds.
        shadowOf(main.getContentResolver()).registerInputStream(Uri.parse("content://media/picker/0/2"), jpeg());
        AddNewEventFragment add = pickPhoto(main, "content://media/picker/0/2");
        assertEquals("The image could not be opened.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.imageRemoveIcon.getVisibility());
    }

    @Test
    public void aPhotoWithoutAFilePathShowsTheMessage() throws Exception {
        Robolectric.setupContentProvider(MediaStoreWithoutPaths.class, "media");
        NavigationMainActivity main = openSpecialDays(app);
        // Writing the copy succeeds, so the failure comes only from the row's null _data.
        shadowOf(main.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/7"), new ByteArrayOutputStream());
        shadowOf(main.getContentResolver()).registerInputStream(Uri.parse("content://media/picker/0/3"), jpeg());
        AddNewEventFragment add = pickPhoto(main, "content://media/picker/0/3");
        assertEquals("The image could not be opened.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.imageRemoveIcon.getVisibility());
    }

    public static class MediaStoreWithoutTheDataColumn extends PhoneProviders {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row has a title but no _data key, so a query for the file path finds no
            // value.
            add(uri.getPath() + "/8", "title", "IMG");
            return Uri.withAppendedPath(uri, "8");
        }
    }

    @Test
    public void aPhotoWhoseMediaStoreRowHasNoPathColumnShowsTheMessage() throws Exception {
        Robolectric.setupContentProvider(MediaStoreWithoutTheDataColumn.class, "media");
        NavigationMainActivity main = openSpecialDays(app);
        shadowOf(main.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/8"), new ByteArrayOutputStream());
        shadowOf(main.getContentResolver()).registerInputStream(Uri.parse("content://media/picker/0/4"), jpeg());
        AddNewEventFragment add = pickPhoto(main, "content://media/picker/0/4");
        assertEquals("The image could not be opened.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.imageRemoveIcon.getVisibility());
    }

    @Test
    public void theThemedDatePickerOffersBirthYearsBefore1985() {
        NavigationMainActivity main = openSpecialDays(app);
        // The "ADVANCE" date picker theme makes the date field start the themed picker in its own
        // activity.
        main.getSharedPreferences("pref", 0).edit().putString("DatePickerTheme", "ADVANCE").commit();
        shadowOf(main).clickMenuItem(R.id.uAddOptionMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.uCreateBdayLayout).performClick();
        idle();
        AddNewEventFragment add = main.addEventFragment;
        add.dateField.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The started intent is built into a PickerHost by hand, since Robolectric does not start
        // activities on its own.
        Robolectric.buildActivity(PickerHost.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        com.fourmob.datetimepicker.date.DatePickerDialog picker =
                (com.fourmob.datetimepicker.date.DatePickerDialog) PickerHost.find("datepicker");
        List<View> years = new ArrayList<>();
        find(picker.getView(), com.fourmob.datetimepicker.date.YearPickerView.class, years);
        ListAdapter yearList = ((ListView) years.get(0)).getAdapter();
        List<Object> offered = new ArrayList<>();
        for (int i = 0; i < yearList.getCount(); i++) offered.add(yearList.getItem(i));
        // Adapter items are compared as strings, so the year must be listed as "1970".
        assertTrue(offered.toString(), offered.contains("1970"));
        // Months start at 0 here as well, so 4 is May, which gives "May 3, 1970".
        picker.onDayOfMonthSelected(1970, 4, 3);
        picker.getView().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        idle();
        assertEquals("May 3, 1970", add.dateField.getText().toString());
    }

    static void find(View view, Class<?> type, List<View> out) {
        // Every match is collected, and the search goes on into the children of a matching view.
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    static InputStream jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        // A new stream per call, because a stream can be read only once.
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void deletesOneWithConfirmationAndSeveralAtOnce() throws Exception {
        // Three days ahead lands in the seven-day section and the rest in "Upcoming", so after the
        // first deletion only the "Upcoming (3)" header remains.
        save(app, event("Jan", 3, "birthday"), event("Kim", 20, "birthday"), event("Lou", 30, "anniversary"),
                event("Max", 40, "birthday"));
        NavigationMainActivity main = openSpecialDays(app);
        SpecialDaysMainFragment screen = main.specialDaysFragment;

        row(screen.listView, "Jan").findViewById(R.id.rootLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.uDeleteText).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete this event?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(stored("Jan"));
        assertEquals("[Upcoming (3)]", rows(screen.listView).subList(0, 1).toString());

        shadowOf(main).clickMenuItem(R.id.uDeleteMultipleOption);
        idle();
        DeleteEventsFragment delete = main.deleteEventsFragment;
        assertEquals(3, delete.listView.getAdapter().getCount());
        ((CheckBox) row(delete.listView, "Kim").findViewById(R.id.birthday_delete_check)).setChecked(true);
        ((CheckBox) row(delete.listView, "Max").findViewById(R.id.birthday_delete_check)).setChecked(true);
        shadowOf(main).clickMenuItem(R.id.uDeleteMenuOption);
        AlertDialog confirmAll = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete the selected items?", shadowOf(confirmAll).getMessage().toString());
        confirmAll.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting several events runs in the background, so the test waits before checking the
        // repository.
        settle();
        assertEquals(1, ReminderRepository.getActiveOuterReminders().size());
        assertNotNull(stored("Lou"));
        assertEquals(1, delete.listView.getAdapter().getCount());
    }

    @Test
    public void sendsWishesWithACardAndATemplate() throws Exception {
        save(app, event("Nora Quinn", 5, "birthday"));
        NavigationMainActivity main = openSpecialDays(app);
        row(main.specialDaysFragment.listView, "Nora Quinn").findViewById(R.id.rootLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.uSendWishesText).performClick();
        idle();
        SendWishesFragment wishes = main.sendWishesFragment;
        // The cards container fills after background work; four cards are expected.
        settle();
        assertEquals(4, wishes.cardsContainer.getChildCount());
        View second = wishes.cardsContainer.getChildAt(1);
        second.performClick();
        assertTrue(second.isSelected());

        wishes.rootView.findViewById(R.id.uChooseName).performClick();
        idle();
        DialogFragment templates = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
        ListView list = first(templates.getDialog().getWindow().getDecorView(), ListView.class);
        // Clicking the first template fills the message, with the first name put into the
        // template.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        assertEquals("Happy birthday Nora, have a wonderful day!", wishes.messageEdit.getText().toString());

        shadowOf(main).clickMenuItem(R.id.uSendShare);
        // Sharing starts a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Happy Birthday", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the message, a blank line, a fixed label and then the selected card's
        // image URL on the local server.
        assertTrue(text, text.startsWith("Happy birthday Nora, have a wonderful day!\n\nCheck your Birthday card\n"
                + server.baseUrl() + "/images/2a9d8f-600x400.png"));
    }

    @Test
    public void dailyNotificationListsTodaysEventsAndItsTapOpensTheScreen() throws Exception {
        save(app, event("Olga", 0, "birthday"), event("Piet", 0, "birthday"), event("Quin", 0, "anniversary"),
                event("Rita", 2, "birthday"));
        // A notification time of midnight.
        app.getSharedPreferences("pref", 0).edit().putString("notificationTime", "00:00").commit();
        // The device boots: recovery sets the birthday alarm at the notification time.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm is fired by sending its PendingIntent, not by moving the clock forward.
        ShadowAlarmManager.ScheduledAlarm alarm = birthdayAlarm(alarms);
        alarm.operation.send();
        settle();
        // Waiting on an empty task submitted to the receiver's executor, then settling again,
        // gives the receiver's queued work time to post the notifications.
        BdayNotificationReceiver.executor.submit(() -> { }).get();
        settle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Birthdays and anniversaries are expected under two separate notification ids.
        Notification birthdays = shadowOf(notifications).getNotification(12345);
        Notification anniversaries = shadowOf(notifications).getNotification(56789);
        // Today's names are joined by a comma without a space, and the event two days ahead is
        // left out.
        assertEquals("Celebrate birthday of Olga,Piet", birthdays.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Celebrate anniversary of Quin", anniversaries.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The next alarm is tomorrow's.
        assertTrue(birthdayAlarm(alarms).triggerAtTime > alarm.triggerAtTime + 23 * 3600_000L);

        // The tap intent is built straight into the main activity, bypassing the splash screen.
        Intent tap = shadowOf(birthdays.contentIntent).getSavedIntent();
        NavigationMainActivity main = Robolectric.buildActivity(NavigationMainActivity.class, tap).setup().get();
        idle();
        assertEquals(23, IClassConstants.CurrentFragment);
        assertEquals("Today (3)", rows(main.specialDaysFragment.listView).get(0));
    }

    @Test
    public void openingTheScreenBeforeTheNotificationHourButPastItsMinuteSetsTodaysAlarm() {
        TimeZone zone = TimeZone.getDefault();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Picks a default zone in which the local time is now 12:40; at 09:15 UTC, offset = 760 -
        // 555 = 205 minutes, giving GMT+03:25. The range runs from -11:19 to +12:40, so the ID is
        // always a valid custom GMT zone.
        int offset = 12 * 60 + 40 - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE));
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        try {
            save(app, event("Sue", 3, "birthday"));
            // 13:00 lies in the hour after the local 12:40, but 12:40 is past the notification
            // time's minute of 00; the alarm is still expected today, at 13:00:10.
            app.getSharedPreferences("pref", 0).edit().putString("notificationTime", "13:00").commit();
            openSpecialDays(app);

            Calendar alarm = Calendar.getInstance();
            alarm.setTimeInMillis(birthdayAlarm((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).triggerAtTime);
            assertEquals("13:00:10", String.format("%tT", alarm));
        } finally {
            // Restores the default zone so that the shifted clock does not leak into other tests.
            TimeZone.setDefault(zone);
        }
    }

    static ShadowAlarmManager.ScheduledAlarm birthdayAlarm(AlarmManager alarms) {
        // Returns the first scheduled alarm whose saved intent targets BdayNotificationReceiver,
        // and fails if there is none.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(a.operation).getSavedIntent();
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(BdayNotificationReceiver.class.getName())) return a;
        }
        throw new AssertionError("no birthday alarm");
    }

    @Test
    public void savingWithoutNameOrDateShowsTheMessageAndStoresNothing() {
        NavigationMainActivity main = openSpecialDays(app);
        shadowOf(main).clickMenuItem(R.id.uAddOptionMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.uCreateBdayLayout).performClick();
        idle();
        AddNewEventFragment add = main.addEventFragment;
        // With an empty form, the name is checked first; once a name is entered, the missing date
        // shows the same message both as a toast and as the field's error.
        add.saveButton.performClick();
        assertEquals("Please enter event name", ShadowToast.getTextOfLatestToast());
        add.nameField.setText("Sam");
        add.saveButton.performClick();
        assertEquals("Please enter event date", ShadowToast.getTextOfLatestToast());
        assertEquals("Please enter event date", add.dateField.getError().toString());
        assertEquals(0, ReminderRepository.getActiveOuterReminders().size());
        // Nothing is stored, and the screen stays on 24, the add screen in the class comment's
        // numbering.
        assertEquals(24, IClassConstants.CurrentFragment);
    }
}
