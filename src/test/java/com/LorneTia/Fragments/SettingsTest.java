/*
 * Opens Settings from the drawer, changes choices through their dialogs, and checks both the
 * stored "pref" values and how the reminder engine acts on them when an alarm fires. Reminders are
 * saved through a QueuedTask of kind 7 carrying an editor request. Alarms are found among the
 * shadow's scheduled alarms by their data URI. Firing sends the main alarm's PendingIntent and
 * drains ReminderDelivery's executor. The PostedNotifications shadow records every notify call, so
 * a reminder's first post can be told apart from later refreshes. A LocalServer runs for each
 * test, and the database singleton is closed afterwards.
 */
package com.LorneTia.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Services.ReminderActionReceiver;
import com.LorneTia.Services.WorkManagerHandler;
import com.LorneTia.main.NotificationSnoozeActivity;
import com.LorneTia.main.SuperDialog;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import app.reminder.ReminderDelivery;
import app.reminder.ReminderNotificationActions;
import app.reminder.ReminderOccurrences;
import app.reminder.ReminderViewModel;
import app.reminder.SaveResult;
import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import server.LocalServer;
import workruntime.QueuedTask;

/** The settings screen (drawer item Settings, screen 30) and the engine following its choices. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsTest.PostedNotifications.class)
public class SettingsTest {
    /**
     * The accept button id shared by the settings dialogs these tests open.
     */
    private static final int ACCEPT = 2131296879;
    /**
     * Instance fields are filled again for every test, because JUnit creates a new instance for
     * each test method.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private LocalServer server;
    /**
     * Stays null until startMain; openSettings starts the activity only when a test has not done
     * so yet.
     */
    private NavigationMainActivity main;

    @Before
    public void start() throws Exception {
        // The recorded list is static, so it is cleared to keep earlier tests' posts out of
        // firstPosted.
        PostedNotifications.posted.clear();
        server = LocalServer.start(0).setProperties();
    }

    @After
    public void stop() {
        server.stop();
        if (ReminderDatabase.instance != null) ReminderDatabase.instance.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drain(ExecutorService executor) throws Exception {
        // Waits on an empty task behind the work already submitted, then idles to deliver that
        // work's main-thread results.
        executor.submit(() -> { }).get();
        idle();
    }

    private static void texts(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    private List<String> screenTexts() {
        List<String> out = new ArrayList<>();
        // The whole decor view is measured and laid out so list rows exist before their texts are
        // collected.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        texts(root, out);
        return out;
    }

    /** Opens Settings from the drawer, starting the main screen first if needed. */
    private View openSettings() {
        if (main == null) startMain();
        main.findViewById(com.LorneTia.R.id.drawerSettings).performClick();
        idle();
        // Rows are then found by id on the settings fragment's view that this returns.
        return main.customSettingFragment.getView();
    }

    private void startMain() {
        main = Robolectric.buildActivity(NavigationMainActivity.class, new Intent(context, NavigationMainActivity.class))
                .setup().get();
        idle();
    }

    /** Taps a settings row, then in the dialog it opens taps the given radio and the accept button. */
    private static void choose(View settings, int row, int radio) {
        settings.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(radio).performClick();
        dialog.findViewById(ACCEPT).performClick();
        idle();
        // Accepting must close the dialog; an open dialog means the choice was not taken.
        assertFalse(dialog.isShowing());
    }

    /** The editor's save (QueuedTask kind 7), due minutes from now. */
    private SaveResult save(String title, int minutes) {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.MINUTE, minutes);
        Bundle values = new Bundle();
        values.putString("TITLE", title);
        values.putString("DESCRIPTION", "");
        values.putString("REMINDER_DATE", com.LorneTia.Util.AppUtils.formatDate(now));
        // The hour and minute are joined without zero padding, so 09:05 is written as 9:5. Zero
        // minutes makes the reminder due now.
        values.putString("REMINDER_TIME", now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE));
        values.putString("REPEAT", "Once");
        values.putString("STATUS", "ACTIVE");
        values.putString("BEFORE_TIME", "0");
        Bundle request = new Bundle();
        request.putString("editor.operation", UUID.randomUUID().toString());
        // The current generation is read from ReminderOccurrences' preferences, with 0 when none
        // is stored.
        request.putLong("editor.generation", ReminderOccurrences.prefs(context).getLong("generation", 0L));
        request.putBundle("editor.values", values);
        // Tests pass the returned count to fire and alarmFor as the reminder's alarm id.
        return new QueuedTask(new ReminderViewModel(), context, request, 7).save();
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(int alarmId, String kind) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // operation is null for alarms set with a listener, and those are skipped.
            Intent saved = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (saved != null && saved.getData() != null
                    && saved.getData().toString().equals("todo-reminder://alarm/" + alarmId + "/" + kind)) return alarm;
        }
        return null;
    }

    /** AlarmManager fires the reminder's main alarm; returns the posted reminder notification. */
    private Notification fire(int alarmId) throws Exception {
        alarmFor(alarmId, "main").operation.send();
        idle();
        drain(ReminderDelivery.executor);
        // The notification is looked up with tag "reminder" and id alarmId plus 10, so alarm 3 is
        // read as id 13.
        return shadowOf(notifications).getNotification("reminder", alarmId + 10);
    }

    /** The reminder notification as it was first posted for this alarm (later refreshes drop its full-screen intent). */
    private static Notification firstPosted(Notification latest) {
        for (Notification n : PostedNotifications.posted) {
            // Matched on the reminder_occurrence extra; the first match in post order is the first
            // post.
            if (n.extras.getString("reminder_occurrence") != null
                    && n.extras.getString("reminder_occurrence").equals(latest.extras.getString("reminder_occurrence"))) return n;
        }
        return null;
    }

    /** The system's notification service, keeping every post in order. */
    @Implements(NotificationManager.class)
    public static class PostedNotifications extends ShadowNotificationManager {
        /**
         * Static, so the posts survive between the shadow instance and the test; start() clears
         * it.
         */
        static final List<Notification> posted = new ArrayList<>();

        @Implementation
        @Override
        protected void notify(String tag, int id, Notification notification) {
            posted.add(notification);
            // Calling super keeps the base shadow's own store, which getNotification and
            // getNotificationChannel read.
            super.notify(tag, id, notification);
        }
    }

    private static String tomorrow() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(day.getTime());
    }

    @Test
    public void timeFormatChangesTheListTimes() {
        new ReminderRepository(context, 0).insertReminder("Call Ann", tomorrow(), "21:30", "", "Once",
                501, "ACTIVE", "0", null, true);
        startMain();
        // With no format chosen yet, 21:30 is shown as 09:30 PM.
        assertTrue(screenTexts().contains("09:30 PM"));

        choose(openSettings(), 2131297422, 2131296875);
        assertEquals("24hr", prefs.getString("Selected_TimeFormat", ""));
        // Going back to the inbox redraws the list, so the times appear in the new format.
        main.findViewById(com.LorneTia.R.id.drawerInbox).performClick();
        idle();
        List<String> shown = screenTexts();
        assertTrue(shown.toString(), shown.contains("21:30"));
    }

    @Test
    public void defaultSnoozeWithItsDurationSnoozesStraightFromTheNotification() throws Exception {
        // 2 is the value the notification-mode choice stores in the popup test; it makes firing
        // post a notification without a full-screen intent.
        prefs.edit().putInt("NOTIFICATION_TYPE", 2).commit();
        View settings = openSettings();
        settings.findViewById(2131297356).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(2131297430)).setProgress(10);
        dialog.findViewById(ACCEPT).performClick();
        idle();
        assertEquals("10", prefs.getString("uSnoozeDuration", ""));
        assertTrue(prefs.getBoolean("DEFAULT_SNOOZE_ENABLE", false));

        SaveResult saved = save("Stretch", 0);
        Notification posted = fire(saved.count);
        // The snooze action is the notification's second action.
        Notification.Action snooze = posted.actions[1];
        assertEquals(context.getString(com.LorneTia.R.string.action_snooze_minutes, 10), snooze.title.toString());
        // The lower bound is rounded down to a whole minute in case the snooze time is cut to the
        // minute. For example, 10:20:37.500 gives a lower bound of 10:20:00.000.
        long before = System.currentTimeMillis() + 10 * 60_000L;
        snooze.actionIntent.send();
        idle();
        drain(ReminderActionReceiver.executor);
        long snoozedUntil = alarmFor(saved.count, "snooze").triggerAtTime;
        assertTrue(snoozedUntil >= before - before % 60_000L && snoozedUntil <= System.currentTimeMillis() + 10 * 60_000L);
    }

    @Test
    public void popupOrNotificationModeIsFollowedWhenTheReminderFires() throws Exception {
        View settings = openSettings();
        choose(settings, 2131297255, 2131297187);
        assertEquals(2, prefs.getInt("NOTIFICATION_TYPE", 0));
        // In notification mode even the first post has no full-screen intent.
        assertNull(firstPosted(fire(save("Water plants", 0).count)).fullScreenIntent);

        choose(settings, 2131297255, 2131296905);
        assertEquals(1, prefs.getInt("NOTIFICATION_TYPE", 0));
        // The system launches a popup's full-screen intent when it is posted.
        firstPosted(fire(save("Feed cat", 0).count)).fullScreenIntent.send();
        idle();
        assertEquals(SuperDialog.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void silentSoundModeGivesTheReminderASilentChannel() throws Exception {
        View settings = openSettings();
        choose(settings, 2131297360, 2131297347);
        assertEquals("SILENT", prefs.getString("CustomSoundMode", ""));
        Notification posted = fire(save("Feed cat", 0).count);
        // A null channel sound is what makes the reminder silent.
        assertNull(notifications.getNotificationChannel(posted.getChannelId()).getSound());
    }

    /** The system's media provider, holding one internal ringtone. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Only queries for internal audio get a row: _id 7, the URI string for any column whose
         * name starts with a quote, and "Morning Bell" for every other column. Any other URI gets
         * an empty cursor.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.equals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI)) return cursor;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = "_id".equals(projection[i]) ? 7 : projection[i].startsWith("\"") ? uri.toString() : "Morning Bell";
            }
            cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void ringtonePickedFromTheSoundListIsStored() {
        // Registered under the "media" authority so MediaStore queries reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        View settings = openSettings();
        settings.findViewById(2131296909).performClick();
        // The sound row first opens a dialog; accepting it opens the song list read below.
        ShadowDialog.getLatestDialog().findViewById(ACCEPT).performClick();
        idle();
        Dialog list = ShadowDialog.getLatestDialog();
        ListView songs = (ListView) list.findViewById(2131297359);
        assertEquals(1, songs.getAdapter().getCount());
        // Rows are built straight from the adapter, with no layout pass needed.
        View row = songs.getAdapter().getView(0, null, songs);
        row.findViewById(2131297363).performClick();
        list.findViewById(2131297299).performClick();
        idle();
        assertFalse(list.isShowing());
        assertEquals("Morning Bell", ((TextView) settings.findViewById(2131297296)).getText().toString());
        // Anything from the first question mark on is stripped, so only the provider's URI plus
        // "/7" is compared.
        assertEquals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/7", prefs.getString("Audio", "").replaceAll("\\?.*", ""));
    }

    @Test
    public void remindersOffCancelsTheAlarmsAndOnReArmsThem() throws Exception {
        SaveResult saved = save("Dentist", 60);
        assertNotNull(alarmFor(saved.count, "main"));
        View settings = openSettings();
        // A tap on this row switches reminders off and cancels the armed alarms.
        settings.findViewById(2131296913).performClick();
        idle();
        assertFalse(prefs.getBoolean("REMINDERS_ENABLED", true));
        assertNull(alarmFor(saved.count, "main"));

        settings.findViewById(2131296913).performClick();
        idle();
        assertTrue(prefs.getBoolean("REMINDERS_ENABLED", false));
        // Switching back on queues unique work named "reminder-recovery-now"; at least one item
        // must still be unfinished.
        List<WorkInfo> recovery = WorkManager.getInstance(context).getWorkInfosForUniqueWork("reminder-recovery-now").get();
        assertTrue(recovery.stream().anyMatch(w -> !w.getState().isFinished()));
        // The scheduler runs the queued recovery work.
        new WorkManagerHandler(context, new WorkerParameters(recovery.get(0).getId(), Data.EMPTY, recovery.get(0).getTags(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null)).doWork();
        assertNotNull(alarmFor(saved.count, "main"));
    }

    @Test
    public void cancelKeepsTheStoredChoiceAndTheSnoozeSliderStopsAtThreeMinutes() {
        View settings = openSettings();
        settings.findViewById(2131297422).performClick();
        Dialog timeFormat = ShadowDialog.getLatestDialog();
        timeFormat.findViewById(2131296875).performClick();
        // The cancel button closes the dialog without writing anything, so the key stays absent.
        timeFormat.findViewById(2131296973).performClick();
        assertFalse(timeFormat.isShowing());
        assertFalse(prefs.contains("Selected_TimeFormat"));

        settings.findViewById(2131297356).performClick();
        Dialog snooze = ShadowDialog.getLatestDialog();
        ((SeekBar) snooze.findViewById(2131297430)).setProgress(7);
        ((SeekBar) snooze.findViewById(2131297430)).setProgress(2);
        snooze.findViewById(ACCEPT).performClick();
        assertEquals("7", prefs.getString("uSnoozeDuration", ""));
    }

    @Test
    public void withDefaultSnoozeOffTheSnoozeButtonOpensTheSnoozeScreen() throws Exception {
        prefs.edit().putInt("NOTIFICATION_TYPE", 2).commit();
        Notification.Action snooze = fire(save("Stretch", 0).count).actions[1];
        assertEquals(context.getString(com.LorneTia.R.string.action_snooze), snooze.title.toString());
        assertTrue(shadowOf(snooze.actionIntent).isActivityIntent());
        assertEquals(NotificationSnoozeActivity.class.getName(),
                shadowOf(snooze.actionIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aStoredSnoozeDurationOutside1To1440MinutesFallsBackToFive() {
        // 0 and 1441 fall outside 1 to 1440, and "ten" is not a number; each one falls back to 5.
        for (String stored : new String[]{"0", "1441", "ten"}) {
            prefs.edit().putString("uSnoozeDuration", stored).commit();
            assertEquals(stored, 5, ReminderNotificationActions.getSnoozeMinutes(context));
        }
        // 1440, the upper bound, is kept as stored.
        prefs.edit().putString("uSnoozeDuration", "1440").commit();
        assertEquals(1440, ReminderNotificationActions.getSnoozeMinutes(context));
    }
}
