/*
 * Robolectric tests for local backup and restore through the backup screen (ImportExportFragment)
 * and the AppUtils backup calls behind it. Static helpers, also imported by DriveBackupTest, open
 * the screen from the main activity's drawer, tap its views, pick items in list dialogs and read
 * its status line. addReminder stores and arms a reminder the way the editor does, so a restore
 * can be checked against both the stored titles and the AlarmManager request codes. Background
 * work is awaited by polling with idleUntil on the view model's flags. The shared database
 * instance is closed after each test.
 */
package com.LorneTia.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ReminderBean2;
import com.LorneTia.Fragments.ImportExportFragment;
import com.LorneTia.R;
import com.LorneTia.Services.WorkManagerHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.reminder.ReminderOccurrences;
import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

/** Local backups on the backup screen (screen 33): back up, restore, import, share, delete. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // ReminderDatabase keeps a static instance, so closing it here keeps the next test from
        // starting with this test's open database.
        if (ReminderDatabase.instance != null) ReminderDatabase.instance.close();
    }

    /** Lets the main looper run while background work (executors, the local servers) goes on, until done. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with a 20 ms sleep between tries, about ten seconds plus idling
        // time, then fails with an AssertionError. Idling before each check lets callbacks posted
        // from background threads run on the main looper.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The main screen, then the drawer's backup entry. */
    static ImportExportFragment openBackupScreen() {
        // setup() takes the activity through create, start and resume. Idling then lets posted
        // work finish before the drawer entry is tapped.
        NavigationMainActivity main = Robolectric.buildActivity(NavigationMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.drawerPremium).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast throws ClassCastException if a different fragment sits in that container.
        return (ImportExportFragment) main.getSupportFragmentManager().findFragmentById(2131297098);
    }

    /** Taps a view the user can see on the backup screen, then waits for the work it starts. */
    static void click(ImportExportFragment screen, int id) throws InterruptedException {
        View view = screen.requireView().findViewById(id);
        // A view that exists but is hidden fails here, so a tap on a control the user cannot see
        // never counts as passing.
        assertTrue(view.isShown());
        view.performClick();
        // If the click starts no work, busy is already false and the wait returns after the first
        // idle.
        idleUntil(() -> !screen.viewModel.busy);
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void chooseItem(int position) {
        AlertDialog dialog = latestDialog();
        ListView list = dialog.getListView();
        // performItemClick needs a row view, so the adapter builds one for the position; the
        // position also serves as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String status(ImportExportFragment screen) {
        return ((TextView) screen.requireView().findViewById(R.id.idx_status_text)).getText().toString();
    }

    /** Stored and armed as the editor does. */
    static void addReminder(String title, int alarmId) {
        Context context = RuntimeEnvironment.getApplication();
        // Stores a one-time ACTIVE reminder for 05-03-2030 at 09:05. It then schedules the same
        // values through ReminderOccurrences, with the trigger time taken from toCalendar, so an
        // alarm under the request code alarmId is armed.
        new ReminderRepository(context, 0).insertReminder(title, "05-03-2030", "09:05", "", "Once", alarmId, "ACTIVE", "0", "", true);
        Bundle b = new Bundle();
        b.putInt("ALARM_ID", alarmId);
        b.putString("TITLE", title);
        b.putString("REMINDER_DATE", "05-03-2030");
        b.putString("REMINDER_TIME", "09:05");
        b.putString("DESCRIPTION", "");
        b.putString("REPEAT", "Once");
        b.putString("BEFORE_TIME", "0");
        b.putString("CUSTOM_MULTI_TIME", "");
        b.putString("STATUS", "ACTIVE");
        ReminderOccurrences.scheduleReminder(context, b, ReminderOccurrences.toCalendar("05-03-2030", "09:05").getTimeInMillis(), "main");
        // Fails early if no alarm was armed under alarmId, so later checks on armed codes start
        // from a known state.
        assertTrue(armedRequestCodes().contains(alarmId));
    }

    /** Runs the reminder recovery work the restore queued, as WorkManager would (its scheduler does not run here). */
    void runQueuedRecovery() throws Exception {
        // Takes the last listed WorkInfo of the unique work. WorkManagerHandler.doWork then runs
        // directly on the test thread through the Runnable::run executor and must report success.
        List<WorkInfo> queued = WorkManager.getInstance(context).getWorkInfosForUniqueWork("reminder-recovery-now").get();
        WorkInfo work = queued.get(queued.size() - 1);
        assertEquals(ListenableWorker.Result.success(), new WorkManagerHandler(context, new WorkerParameters(work.getId(), Data.EMPTY,
                work.getTags(), new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null)).doWork());
    }

    static List<String> titles() {
        List<String> out = new ArrayList<>();
        // getActiveReminders returns untyped rows, each cast to ReminderBean2.
        for (Object row : ReminderRepository.getActiveReminders()) out.add(((ReminderBean2) row).title);
        return out;
    }

    static List<Integer> armedRequestCodes() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> codes = new ArrayList<>();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms without a PendingIntent operation are skipped; each of the others contributes
            // its request code.
            if (alarm.operation != null) codes.add(shadowOf(alarm.operation).getRequestCode());
        }
        return codes;
    }

    @Test
    public void backUpAddAReminderThenRestoreBringsBackTheBackedUpList() throws Exception {
        // The backup holds only Dentist (11), and Gym (12) is added after it. Restoring the single
        // local backup must leave only Dentist and disarm Gym's alarm, while Dentist's alarm is
        // checked only after the queued recovery runs.
        addReminder("Dentist", 11);
        ImportExportFragment screen = openBackupScreen();
        click(screen, R.id.provider_drive); // "Back up now"
        // The first backup in an empty folder is numbered 1.
        assertTrue(new File(context.getFilesDir(), "ToDoReminder_Backup/ToDoBackup_1.db").isFile());
        assertEquals(context.getString(2131886342), status(screen));

        addReminder("Gym", 12);
        click(screen, R.id.clear_exceptions); // "Backups on this device"
        idleUntil(() -> screen.adapter.getCount() == 1);
        screen.listView.performItemClick(null, 0, 0);
        idleUntil(() -> screen.viewModel.state == 2);
        click(screen, R.id.upload_drive); // "Restore this backup", then the dialog's "Restore"
        // The restore asks for confirmation first. The wait covers both the work finishing and
        // state returning to 0.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !screen.viewModel.busy && screen.viewModel.state == 0);

        assertEquals(context.getString(2131886986), status(screen));
        assertEquals(List.of("Dentist"), titles());
        assertFalse(armedRequestCodes().contains(12));
        runQueuedRecovery();
        assertTrue(armedRequestCodes().contains(11));
    }

    /** "Import from…", "from a file": the picker's answer is a document the app only reads. */
    static void importDocument(ImportExportFragment screen, Uri picked) throws InterruptedException {
        // Opens the import menu and picks its third entry. The document-picker request is then
        // answered with the given uri as if the user had chosen it.
        click(screen, R.id.provider_local);
        chooseItem(2);
        Activity activity = screen.requireActivity();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        idleUntil(() -> !screen.viewModel.busy);
    }

    @Test
    public void importABackupPickedInTheDocumentPicker() throws Exception {
        addReminder("Dentist", 11);
        // The export is written before Gym is added, so importing and restoring it must bring back
        // Dentist alone.
        File exported = AppUtils.createBackup(context, "Download").file;
        addReminder("Gym", 12);
        ImportExportFragment screen = openBackupScreen();
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/42");
        // The resolver shadow serves the exported file's bytes for the picked uri, so the import
        // reads them through the content resolver.
        shadowOf(context.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(Files.readAllBytes(exported.toPath())));
        importDocument(screen, picked);
        assertEquals(2, screen.viewModel.state);

        click(screen, R.id.upload_drive);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !screen.viewModel.busy && screen.viewModel.state == 0);
        assertEquals(List.of("Dentist"), titles());
    }

    @Test
    public void shareThenDeleteABackupFromTheList() throws Exception {
        ImportExportFragment screen = openBackupScreen();
        click(screen, R.id.provider_drive);
        File backup = new File(context.getFilesDir(), "ToDoReminder_Backup/ToDoBackup_1.db");
        click(screen, R.id.clear_exceptions);
        idleUntil(() -> screen.adapter.getCount() == 1);

        // Each row's options button has the same numeric id. The first child is the only row.
        screen.listView.getChildAt(0).findViewById(2131296941).performClick(); // the row's options
        chooseItem(1); // "Share"
        chooseItem(1); // "Send to another app"
        idleUntil(() -> !screen.viewModel.busy);
        // Sharing starts a chooser wrapping a send intent. Its stream uri uses the
        // com.LorneTia.gen.provider authority and ends with the backup's path.
        Intent chooser = shadowOf(screen.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.LorneTia.gen.provider", shared.getAuthority());
        assertTrue(shared.getPath(), shared.getPath().endsWith("/ToDoReminder_Backup/ToDoBackup_1.db"));

        screen.listView.getChildAt(0).findViewById(2131296941).performClick();
        chooseItem(3); // "Delete", then the confirmation
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Delete must remove both the list row and the file on disk.
        idleUntil(() -> !screen.viewModel.busy && screen.adapter.getCount() == 0);
        assertFalse(backup.exists());
    }

    @Test
    public void importingAFileThatIsNoReminderDatabaseShowsTheErrorAndKeepsTheData() throws Exception {
        addReminder("Dentist", 11);
        ImportExportFragment screen = openBackupScreen();
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        // The picked document is plain text, not a SQLite file. The import must end in state 0
        // with the error status and leave the stored reminders untouched.
        shadowOf(context.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("shopping list".getBytes()));
        importDocument(screen, picked);

        assertEquals(0, screen.viewModel.state);
        assertEquals(context.getString(2131886994), status(screen));
        assertEquals(List.of("Dentist"), titles());
    }

    @Test
    public void aBackupFolderKeepsTheNewestSevenNumberedOnward() {
        ReminderDatabase.openDatabase(context);
        File dir = new File(context.getFilesDir(), "ToDoReminder_Backup");
        // All nine backups with the flag set succeed and land in the AUTO subfolder. Only seven
        // remain, numbered 3 to 9, so the two oldest are removed while numbering keeps counting
        // up. Sorting names as strings gives this order only because every number here has one
        // digit.
        for (int i = 0; i < 9; i++) assertTrue(AppUtils.backupDatabase(ReminderDatabase.database, dir, true).isSuccess());
        String[] names = new File(dir, "AUTO").list();
        java.util.Arrays.sort(names);
        assertEquals(List.of("ToDoBackup_3.db", "ToDoBackup_4.db", "ToDoBackup_5.db", "ToDoBackup_6.db", "ToDoBackup_7.db",
                "ToDoBackup_8.db", "ToDoBackup_9.db"), List.of(names));
    }

    @Test
    public void onlyAReminderDatabaseNoNewerThanTheAppIsAcceptedForRestore() throws Exception {
        // Three rejected inputs, each with its own code: a zero-byte file gives NO_DATA, a SQLite
        // file without the app's tables gives INVALID_SCHEMA, and the app's tables with
        // user_version 21 give NEWER_VERSION.
        File empty = new File(context.getCacheDir(), "empty.db");
        assertTrue(empty.createNewFile());
        assertEquals(BackupManager$Code.NO_DATA, AppUtils.readBackupInfo(context, empty).outcome.code);

        File foreign = context.getDatabasePath("other.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(foreign, null);
        db.execSQL("CREATE TABLE Notes (id INTEGER)");
        db.close();
        assertEquals(BackupManager$Code.INVALID_SCHEMA, AppUtils.readBackupInfo(context, foreign).outcome.code);

        File newer = context.getDatabasePath("newer.db");
        db = SQLiteDatabase.openOrCreateDatabase(newer, null);
        ReminderDatabase.createTables(db);
        db.setVersion(21);
        db.close();
        assertEquals(BackupManager$Code.NEWER_VERSION, AppUtils.readBackupInfo(context, newer).outcome.code);
    }
}
