/*
 * Exercises what happens when a one-time reminder comes due. A reminder is saved through the same
 * queued save the editor uses, and its scheduled alarm is fired. The posted notification then
 * opens the SuperDialog alarm screen, and the tests act on that screen or on the notification's
 * snooze action. The helpers alarmOf, find and idle come from ReminderEditorTest, whose setUp and
 * closeDatabase bracket every test. Background work is awaited by draining the relevant executor
 * and idling the main looper before any assertion.
 */
package com.LorneTia.main;

import static com.LorneTia.main.ReminderEditorTest.alarmOf;
import static com.LorneTia.main.ReminderEditorTest.find;
import static com.LorneTia.main.ReminderEditorTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TimePicker;

import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Fragments.AlarmDialogFragment;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ReminderUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.UUID;

import app.reminder.ReminderDelivery;
import app.reminder.ReminderOccurrences;
import app.reminder.ReminderUiActionRunner;
import app.reminder.ReminderViewModel;
import app.reminder.SaveResult;
import app.reminder.data.ReminderRepository;
import workruntime.QueuedTask;

/** The alarm screen that opens when a reminder fires in popup mode, and the snooze screen of the notification. */
@RunWith(RobolectricTestRunner.class)
public class AlarmScreenTest {
    /**
     * Used only for its database and alarm setup and teardown, not run as a test of its own.
     */
    private final ReminderEditorTest setup = new ReminderEditorTest();
    private final Application app = RuntimeEnvironment.getApplication();
    private Calendar due;

    @Before
    public void setUp() {
        setup.setUp();
        // Now, cut to the whole minute, so the saved time is exactly the minute the alarm is due.
        due = Calendar.getInstance();
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        // The alarm sound: the default ringtone, which the player can open.
        Uri tone = Uri.parse(ReminderUtil.getDefaultRingtoneUri().toString());
        // Stores the default ringtone as the chosen sound under "Audio" in the "pref" preferences.
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("Audio", tone.toString()).commit();
        // Registers the ringtone with the shadow media player as a 30000 ms clip, so the player
        // can open the source when the alarm plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    @After
    public void tearDown() {
        setup.closeDatabase();
    }

    static void drain(java.util.concurrent.ExecutorService executor) throws Exception {
        // Waits for an empty task submitted after earlier work, then idles the main looper so
        // callbacks posted back to it also run.
        executor.submit(() -> { }).get();
        idle();
    }

    /** A one-time reminder due this minute, saved as the editor saves it. */
    int saveDue(String title) {
        Bundle values = new Bundle();
        values.putString("TITLE", title);
        values.putString("DESCRIPTION", "");
        values.putString("REMINDER_DATE", com.LorneTia.Util.AppUtils.formatDate(due));
        // The time is stored unpadded, so 9:05 becomes "9:5". This is the raw form that
        // ReminderUtil.normalizeTime accepts.
        values.putString("REMINDER_TIME", due.get(Calendar.HOUR_OF_DAY) + ":" + due.get(Calendar.MINUTE));
        values.putString("REPEAT", "Once");
        values.putString("BEFORE_TIME", "0");
        Bundle request = new Bundle();
        // A fresh UUID per call gives each save its own operation id.
        request.putString("editor.operation", UUID.randomUUID().toString());
        // Passes the current generation from ReminderOccurrences' preferences, defaulting to 0
        // when none is stored yet.
        request.putLong("editor.generation", ReminderOccurrences.prefs(app).getLong("generation", 0L));
        request.putBundle("editor.values", values);
        SaveResult saved = new QueuedTask(new ReminderViewModel(), app, request, 7).save();
        assertTrue(saved.isSaved());
        // Callers use this count as the reminder's alarm id.
        return saved.count;
    }

    /** AlarmManager fires the reminder's alarm; returns the notification it posts. */
    Notification fire(int alarmId) throws Exception {
        // Sends the PendingIntent registered for the alarm's "main" slot, as AlarmManager would
        // when it fires.
        alarmOf(alarmId, "main").operation.send();
        idle();
        drain(ReminderDelivery.executor);
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("reminder", alarmId + 10);
        assertNotNull(posted);
        return posted;
    }

    /** The alarm notification opens the alarm screen (its full-screen intent, and its tap once it was re-posted quietly). */
    SuperDialog openAlarmScreen(Notification posted) throws Exception {
        // Following the content intent records the activity it starts. That intent is then used to
        // build the alarm screen.
        posted.contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        SuperDialog screen = Robolectric.buildActivity(SuperDialog.class, started).setup().get();
        idle();
        // Lets the screen's background loading finish before the caller reads its views.
        drain(ReminderUiActionRunner.executor);
        return screen;
    }

    SuperDialog alarmScreenFor(String title) throws Exception {
        return openAlarmScreen(fire(saveDue(title)));
    }

    static ReminderBean stored(int alarmId) {
        return ReminderRepository.getActiveReminderByAlarm(alarmId);
    }

    @Test
    public void firedAlarmShowsTitleAndTimeAndPlaysTheSound() throws Exception {
        // The header shows the title, and the time view shows the due minute in 12-hour form.
        SuperDialog screen = alarmScreenFor("Take the cake out");
        AlarmDialogFragment alarm = screen.alarmFragment;
        assertEquals("Take the cake out", alarm.headerView.getText().toString());
        String hhmm = String.format("%02d:%02d", due.get(Calendar.HOUR_OF_DAY), due.get(Calendar.MINUTE));
        assertEquals(ReminderUtil.convert24To12Time(hhmm), alarm.timeView.getText().toString());
        // Playback state is read from the static player that the alarm screen fills in.
        MediaPlayer player = IClassConstants.mMediaPlayer;
        assertNotNull(player);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    /** Snooze on the alarm screen opens the duration chooser. */
    static Dialog openSnoozeChooser(SuperDialog screen) {
        // This button on the alarm screen opens the snooze duration chooser, which is the latest
        // dialog shown.
        screen.alarmFragment.getDialog().findViewById(R.id.dismiss_fabbtn).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The snooze is stored and its alarm rings the given minutes after the tap (on the whole minute). */
    static void assertSnoozed(int alarmId, int minutes, long tappedAt) {
        assertNotNull(ReminderRepository.getSnoozeByAlarm(alarmId));
        long at = alarmOf(alarmId, "snooze").getTriggerAtMs();
        // The trigger must come more than minutes - 1 after the tap and no later than minutes from
        // now. For 30, it must fall over 29 minutes after the tap and at most 30 from the check,
        // which leaves room for rounding to the whole minute.
        assertTrue(at > tappedAt + (minutes - 1) * 60000L && at <= System.currentTimeMillis() + minutes * 60000L);
    }

    @Test
    public void presetSnoozeSilencesTheAlarmAndRingsAgainLater() throws Exception {
        SuperDialog screen = alarmScreenFor("Call mum");
        int alarmId = screen.alarmFragment.alarmId;
        Dialog chooser = openSnoozeChooser(screen);
        chooser.findViewById(R.id.time_10MinuteButton).performClick();
        long before = System.currentTimeMillis();
        chooser.findViewById(R.id.set).performClick();
        drain(ReminderUiActionRunner.executor);

        // Snoozing stops the sound, clears the static player and closes the screen.
        assertNull(IClassConstants.mMediaPlayer);
        assertTrue(screen.isFinishing());
        assertSnoozed(alarmId, 30, before);
        // The reminder is kept with status "Snoozed".
        assertEquals("Snoozed", stored(alarmId).status);
    }

    @Test
    public void customSnoozeTakesTheChosenHoursAndMinutes() throws Exception {
        SuperDialog screen = alarmScreenFor("Check the oven");
        int alarmId = screen.alarmFragment.alarmId;
        Dialog chooser = openSnoozeChooser(screen);
        // Switches the chooser to a custom duration entered on a TimePicker.
        chooser.findViewById(R.id.occurrenceButton).performClick();
        TimePicker duration = find(chooser.getWindow().getDecorView(), TimePicker.class);
        duration.setHour(1);
        duration.setMinute(20);
        long before = System.currentTimeMillis();
        chooser.findViewById(R.id.set).performClick();
        drain(ReminderUiActionRunner.executor);

        // 1 hour and 20 minutes gives 80 minutes.
        assertSnoozed(alarmId, 80, before);
    }

    @Test
    public void dismissStopsTheSoundAndCompletesTheReminder() throws Exception {
        SuperDialog screen = alarmScreenFor("Feed the cat");
        int alarmId = screen.alarmFragment.alarmId;
        // Dismissing stops the sound and closes the screen. The one-time reminder is then stored
        // as "DEACTIVE".
        screen.alarmFragment.getDialog().findViewById(R.id.snooze_stop_btn).performClick();
        drain(ReminderUiActionRunner.executor);

        assertNull(IClassConstants.mMediaPlayer);
        assertTrue(screen.isFinishing());
        assertEquals("DEACTIVE", stored(alarmId).status);
    }

    @Test
    public void notificationSnoozeAsksForADurationWhenDefaultSnoozeIsOff() throws Exception {
        // Sets NOTIFICATION_TYPE to 2 with default snooze off, so the notification's snooze action
        // asks for a duration instead of snoozing at once.
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("NOTIFICATION_TYPE", 2)
                .putBoolean("DEFAULT_SNOOZE_ENABLE", false).commit();
        int alarmId = saveDue("Stretch");
        Notification posted = fire(alarmId);
        // The notification's second action starts NotificationSnoozeActivity.
        posted.actions[1].actionIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationSnoozeActivity.class.getName(), started.getComponent().getClassName());

        NotificationSnoozeActivity snooze = Robolectric.buildActivity(NotificationSnoozeActivity.class, started).setup().get();
        // The duration dialog shows only after the activity's view model has loaded on its
        // executor.
        drain(NotificationSnoozeActivity.SnoozeViewModel.EXECUTOR);
        assertTrue(snooze.dialog.isShowing());
        // 30 minutes, then Snooze.
        snooze.dialog.getListView().performItemClick(null, 2, 2);
        long before = System.currentTimeMillis();
        snooze.dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        drain(NotificationSnoozeActivity.SnoozeViewModel.EXECUTOR);

        // A valid choice closes the activity and schedules the snooze.
        assertTrue(snooze.isFinishing());
        assertSnoozed(alarmId, 30, before);
    }

    @Test
    public void customNotificationSnoozeOfNoTimeShowsTheErrorAndStaysOpen() throws Exception {
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("NOTIFICATION_TYPE", 2)
                .putBoolean("DEFAULT_SNOOZE_ENABLE", false).commit();
        fire(saveDue("Water the plants")).actions[1].actionIntent.send();
        NotificationSnoozeActivity snooze = Robolectric.buildActivity(NotificationSnoozeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        drain(NotificationSnoozeActivity.SnoozeViewModel.EXECUTOR);
        // The position just past the preset entries is the custom choice, which enables the hour
        // and minute pickers.
        snooze.dialog.getListView().performItemClick(null, NotificationSnoozeActivity.presetMinutes.length, 0);
        snooze.hourPicker.setValue(0);
        snooze.minutePicker.setValue(0);
        snooze.dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();

        // A total of 0 hours and 0 minutes is rejected. The error view is shown and the dialog and
        // activity stay open.
        assertEquals(android.view.View.VISIBLE, snooze.dialog.findViewById(R.id.snoozeError).getVisibility());
        assertTrue(snooze.dialog.isShowing());
        assertTrue(!snooze.isFinishing());
    }
}
