package app.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.LorneTia.Beans.ReminderBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import workruntime.QueuedTask;

/** The reminder engine's jobs, driven as the platform drives them: alarms fired, notification actions sent. */
@RunWith(RobolectricTestRunner.class)
public class ReminderEngineTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void closeDatabase() {
        if (ReminderDatabase.instance != null) ReminderDatabase.instance.close();
    }

    /** The editor's save: QueuedTask kind 7 with the request ReminderEditorDialog.saveReminder builds. */
    static SaveResult save(Context context, String title, Calendar at, String repeat, String beforeTime) {
        // With no repeat settings, the values hold only the basic fields.
        return save(context, title, at, repeat, beforeTime, new Bundle());
    }

    static SaveResult save(Context context, String title, Calendar at, String repeat, String beforeTime, Bundle repeatSettings) {
        // Copying the repeat settings first lets custom keys such as CUSTOM_REPEAT_TYPE travel in
        // the same values Bundle that QueuedTask reads.
        Bundle values = new Bundle(repeatSettings);
        values.putString("TITLE", title);
        values.putString("DESCRIPTION", "");
        values.putString("REMINDER_DATE", com.LorneTia.Util.AppUtils.formatDate(at));
        // The time is written unpadded, for example 9:5 for 09:05, in the same form the editor
        // stores.
        values.putString("REMINDER_TIME", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
        values.putString("REPEAT", repeat);
        values.putString("STATUS", "ACTIVE");
        values.putString("BEFORE_TIME", beforeTime);
        Bundle request = new Bundle();
        // A fresh operation id for each call keeps QueuedTask from treating a second save as an
        // already applied one and returning the earlier alarm id.
        request.putString("editor.operation", UUID.randomUUID().toString());
        // The generation is read from the same preferences QueuedTask compares against, so the
        // request is never STALE.
        request.putLong("editor.generation", ReminderOccurrences.prefs(context).getLong("generation", 0L));
        request.putBundle("editor.values", values);
        // save() is called directly rather than run(), so there is no widget refresh or
        // main-thread post. With no "editor.original", this always takes the new-reminder path,
        // and SaveResult.count carries the new alarm id.
        return new QueuedTask(new ReminderViewModel(), context, request, 7).save();
    }

    static Calendar thisMinute() {
        // Zeroing seconds and milliseconds makes the Calendar equal to what the stored hour:minute
        // resolves to, so trigger times can be compared exactly.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        return now;
    }

    static void drain(ExecutorService executor) throws Exception {
        // Waiting on an empty task covers earlier work only if the executor runs tasks in order,
        // as a single-thread one does. The main looper is then idled for anything that work posted
        // back.
        executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fires the alarm the way AlarmManager does: sends its PendingIntent, then lets the receiver's work finish. */
    void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        // The receiver runs on the main looper, which must be idled before its background work is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        drain(ReminderDelivery.executor);
    }

    ShadowAlarmManager.ScheduledAlarm alarmFor(int alarmId, String kind) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Alarms without a PendingIntent or a data URI are skipped. The URI carries both the
            // alarm id and the kind, such as main, advance, snooze or retry. The method returns
            // null when nothing matches.
            if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().getData() != null
                    && shadowOf(alarm.operation).getSavedIntent().getData().toString()
                    .equals("todo-reminder://alarm/" + alarmId + "/" + kind)) return alarm;
        }
        return null;
    }

    @Test
    public void savedReminderIsArmedAndItsAlarmPostsANotificationWithDoneAndSnooze() throws Exception {
        // This changes NOTIFICATION_TYPE from the default, whose alarm-screen delivery is checked
        // in the next test.
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("NOTIFICATION_TYPE", 2).commit();
        Calendar due = thisMinute();
        SaveResult saved = save(app, "Pay rent", due, "Once", "0");
        assertTrue(saved.isSaved());

        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(saved.count, "main");
        assertNotNull(alarm);
        // A "Once" reminder with before time "0" is armed exactly at its due minute.
        assertEquals(due.getTimeInMillis(), alarm.triggerAtTime);

        fire(alarm);
        // Reminder notifications use tag "reminder" and id alarm id plus 10, so alarm 5 posts as
        // id 15.
        Notification posted = shadowOf(notifications).getNotification("reminder", saved.count + 10);
        assertNotNull(posted);
        assertEquals("Pay rent", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(2, posted.actions.length);
        // Done is the first action and snooze the second, which is the index order the tap tests
        // rely on.
        assertEquals(app.getString(com.LorneTia.R.string.action_done), posted.actions[0].title.toString());
    }

    @Test
    public void withDefaultSettingsTheAlarmPostsTheAlarmScreenNotification() throws Exception {
        SaveResult saved = save(app, "Wake up", thisMinute(), "Once", "0");
        fire(alarmFor(saved.count, "main"));
        Notification posted = shadowOf(notifications).getNotification("reminder", saved.count + 10);
        assertEquals(app.getString(com.LorneTia.R.string.reminder_notification_description),
                posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // With default settings, tapping the notification opens SuperDialog.
        assertEquals(com.LorneTia.main.SuperDialog.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Saves a reminder due this minute with notification delivery, fires it and returns the posted notification. */
    Notification deliverNotification(String title, String repeat) throws Exception {
        // Snooze is enabled here too, so the posted notification carries both actions.
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("NOTIFICATION_TYPE", 2)
                .putBoolean("DEFAULT_SNOOZE_ENABLE", true).commit();
        SaveResult saved = save(app, title, thisMinute(), repeat, "0");
        fire(alarmFor(saved.count, "main"));
        return shadowOf(notifications).getNotification("reminder", saved.count + 10);
    }

    void tap(Notification.Action action) throws Exception {
        action.actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        drain(com.LorneTia.Services.ReminderActionReceiver.executor);
    }

    @Test
    public void snoozeFromTheNotificationStoresTheSnoozeAndArmsItsAlarm() throws Exception {
        Notification posted = deliverNotification("Call Ann", "Once");
        // The alarm id is read from the payload Bundle the notification carries rather than from
        // the save.
        int alarmId = posted.extras.getBundle("reminder_action_payload").getInt("ALARM_ID");
        tap(posted.actions[1]);

        ReminderDatabase.openDatabase(app);
        com.LorneTia.Beans.ReminderRecord snooze = ReminderRepository.getSnoozeByAlarm(alarmId);
        assertNotNull(snooze);
        // The snooze must lie in the future, be stored, set the row to "Snoozed", arm a "snooze"
        // alarm at the same instant, and remove the notification.
        assertTrue(snooze.triggerAt > System.currentTimeMillis());
        assertEquals("Snoozed", ReminderRepository.getActiveReminderByAlarm(alarmId).status);
        assertEquals(snooze.triggerAt, alarmFor(alarmId, "snooze").triggerAtTime);
        assertEquals(null, shadowOf(notifications).getNotification("reminder", alarmId + 10));
    }

    @Test
    public void doneFromTheNotificationCompletesAOneTimeReminder() throws Exception {
        Notification posted = deliverNotification("Post letter", "Once");
        int alarmId = posted.extras.getBundle("reminder_action_payload").getInt("ALARM_ID");
        tap(posted.actions[0]);

        ReminderDatabase.openDatabase(app);
        assertEquals("DEACTIVE", ReminderRepository.getActiveReminderByAlarm(alarmId).status);
        // Done must leave no retry alarm behind as well as deactivating the row.
        assertEquals(null, alarmFor(alarmId, "retry"));
        assertEquals(null, shadowOf(notifications).getNotification("reminder", alarmId + 10));
    }

    @Test
    public void customWeekdayReminderIsArmedForItsNextListedDayWhenItFires() throws Exception {
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("NOTIFICATION_TYPE", 2).commit();
        Calendar due = thisMinute();
        Calendar next = thisMinute();
        next.add(Calendar.DATE, 2);
        Bundle custom = new Bundle();
        custom.putString("CUSTOM_REPEAT_TYPE", "Weekdays");
        // Only the weekday two days ahead is listed, so a reminder due on a Monday lists Wednesday
        // (4). Both the stored date and the re-armed main alarm must move to that day.
        custom.putString("CUSTOM_VALUE", String.valueOf(next.get(Calendar.DAY_OF_WEEK)));
        SaveResult saved = save(app, "Team call", due, "Custom", "0", custom);
        fire(alarmFor(saved.count, "main"));

        ReminderDatabase.openDatabase(app);
        ReminderBean reminder = ReminderRepository.getActiveReminderByAlarm(saved.count);
        assertEquals(next.getTimeInMillis(), ReminderOccurrences.toCalendar(reminder.date, reminder.time).getTimeInMillis());
        assertEquals(next.getTimeInMillis(), alarmFor(saved.count, "main").triggerAtTime);
    }

    @Test
    public void advanceNoticeFiresAtTheTimeMinusTheAdvance() throws Exception {
        Calendar notice = thisMinute();
        notice.add(Calendar.MINUTE, 1);
        Calendar due = (Calendar) notice.clone();
        due.add(Calendar.MINUTE, 15);
        // "0:15" asks for notice 15 minutes early. The due time is set 16 minutes ahead so the
        // notice falls at the next whole minute, still in the future.
        SaveResult saved = save(app, "Dentist", due, "Once", "0:15");
        ShadowAlarmManager.ScheduledAlarm advance = alarmFor(saved.count, "advance");
        assertEquals(notice.getTimeInMillis(), advance.triggerAtTime);

        // The platform fires the alarm at its time.
        Thread.sleep(Math.max(0, notice.getTimeInMillis() - System.currentTimeMillis()));
        advance.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        drain(com.LorneTia.Services.BeforeTimeNotificationReceiver.executor);
        // Advance notices use tag "reminder-advance" and id alarm id plus 100.
        Notification posted = shadowOf(notifications).getNotification("reminder-advance", saved.count + 100);
        assertEquals("Dentist", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void bootRecoveryReArmsEveryActiveReminder() throws Exception {
        Calendar tomorrow = thisMinute();
        tomorrow.add(Calendar.DATE, 1);
        SaveResult saved = save(app, "Gym", tomorrow, "Once", "0");
        // A reboot leaves AlarmManager empty.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) alarms.cancel(alarm.operation);
        assertEquals(null, alarmFor(saved.count, "main"));

        // setPackage makes the broadcast explicit so this app's boot receiver gets it.
        app.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        drain(ReminderRecovery.executor);
        // Recovery must re-arm the main alarm at the stored time, tomorrow at this minute.
        assertEquals(tomorrow.getTimeInMillis(), alarmFor(saved.count, "main").triggerAtTime);
    }

    @Test
    public void dailyMaintenanceDeletesCompletedRemindersOlderThanTheSetMonths() throws Exception {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(com.LorneTia.Util.PreferencesUtils.AutoDeleteCompletedTasksPref.AUTO_DELETE_COMPLETED_TASK_KEY, 3).commit();
        ReminderRepository repository = new ReminderRepository(app, 0);
        Calendar old = thisMinute();
        old.add(Calendar.MONTH, -4);
        Calendar recent = thisMinute();
        recent.add(Calendar.MONTH, -1);
        repository.insertReminder("Old", com.LorneTia.Util.AppUtils.formatDate(old), "10:00", "", "Once", 901, "DEACTIVE", "0", null, true);
        repository.insertReminder("Recent", com.LorneTia.Util.AppUtils.formatDate(recent), "10:00", "", "Once", 902, "DEACTIVE", "0", null, true);

        // The service arms the 00:02 maintenance alarm when it starts.
        org.robolectric.Robolectric.buildService(com.LorneTia.Services.AlarmService.class).create().startCommand(0, 1);
        // The expected run is tomorrow at 00:02, with seconds and milliseconds zeroed.
        Calendar nextRun = thisMinute();
        nextRun.add(Calendar.DATE, 1);
        nextRun.set(Calendar.HOUR_OF_DAY, 0);
        nextRun.set(Calendar.MINUTE, 2);
        ShadowAlarmManager.ScheduledAlarm daily = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // The maintenance alarm is identified only by its request code; if several match, the
            // last one wins.
            if (shadowOf(alarm.operation).getRequestCode() == 54321) daily = alarm;
        }
        assertEquals(nextRun.getTimeInMillis(), daily.triggerAtTime);

        daily.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Sending the alarm only queues WorkManager work, which the test runs itself.
        runQueuedWork(com.LorneTia.Services.UpdateDbWorkManagerService.class);
        ReminderDatabase.openDatabase(app);
        assertEquals(null, ReminderRepository.getActiveReminderByAlarm(901));
        assertNotNull(ReminderRepository.getActiveReminderByAlarm(902));
    }

    /** The work the receiver queued, run as WorkManager runs it: its worker's doWork. */
    void runQueuedWork(Class<? extends androidx.work.Worker> worker) throws Exception {
        java.util.List<androidx.work.WorkInfo> queued = androidx.work.WorkManager.getInstance(app)
                .getWorkInfosByTag(worker.getName()).get();
        androidx.work.WorkInfo work = queued.get(queued.size() - 1);
        // Input data is empty and the remaining arguments are zero or null, so doWork runs on the
        // test thread with no runtime support objects.
        androidx.work.WorkerParameters parameters = new androidx.work.WorkerParameters(work.getId(),
                androidx.work.Data.EMPTY, work.getTags(), new androidx.work.WorkerParameters.RuntimeExtras(),
                0, 0, null, null, null, null, null);
        androidx.work.Worker instance = worker.getConstructor(Context.class, androidx.work.WorkerParameters.class)
                .newInstance(app, parameters);
        // The worker must report success; otherwise the deletion asserts would test unfinished
        // work.
        assertEquals(androidx.work.ListenableWorker.Result.success(), instance.doWork());
    }

    @Test
    public void ongoingNotificationShowsTheNearestActiveReminder() throws Exception {
        // The ongoing notification is switched on before the service starts.
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("REMINDER_NOTIFICATION_ENABLE", true).commit();
        Calendar later = thisMinute();
        later.add(Calendar.DATE, 2);
        Calendar sooner = thisMinute();
        sooner.add(Calendar.DATE, 1);
        // The later reminder is saved first, so the save order cannot decide which reminder is
        // shown.
        save(app, "Later one", later, "Once", "0");
        save(app, "Sooner one", sooner, "Once", "0");

        com.LorneTia.Services.AlarmService service = org.robolectric.Robolectric
                .buildService(com.LorneTia.Services.AlarmService.class).create().startCommand(0, 1).get();
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertEquals("Sooner one", ongoing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(ongoing.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Next reminder scheduled for "));
        // The foreground notification must carry FLAG_ONGOING_EVENT.
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }
}
