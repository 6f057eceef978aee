/*
 * Robolectric tests for Google Drive backups from the backup screen and from backup settings,
 * reusing the screen helpers of BackupRestoreTest. Each test starts a LocalServer with port 0 and
 * applies setProperties. driveFiles then queries that server's Drive v3 files endpoint to check
 * what was uploaded. signIn answers the sign-in request a tap started, using a fixed account that
 * holds the drive.file scope. Teardown stops the server, calls zbd on zbn.zbc(context) and closes
 * the shared database.
 */
package com.LorneTia.Util;

import static com.LorneTia.Util.BackupRestoreTest.addReminder;
import static com.LorneTia.Util.BackupRestoreTest.chooseItem;
import static com.LorneTia.Util.BackupRestoreTest.click;
import static com.LorneTia.Util.BackupRestoreTest.idleUntil;
import static com.LorneTia.Util.BackupRestoreTest.latestDialog;
import static com.LorneTia.Util.BackupRestoreTest.openBackupScreen;
import static com.LorneTia.Util.BackupRestoreTest.status;
import static com.LorneTia.Util.BackupRestoreTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Fragments.BackupSettingsFragment;
import com.LorneTia.Fragments.ImportExportFragment;
import com.LorneTia.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Scope;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import server.LocalServer;

/** Google Drive backups through the Drive stand-in, and the daily automatic backup. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {
    /**
     * A fixed account with only the drive.file scope. signIn passes it both to zbe and to the
     * activity result under the googleSignInAccount extra.
     */
    private static final GoogleSignInAccount ACCOUNT = GoogleSignInAccount.fromAccountAndScopes(
            new Account("me@example.com", "com.google"), new Scope("https://www.googleapis.com/auth/drive.file"));
    private final Context context = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void startServers() {
        // Runs before every test, so each test gets its own server, stopped again in stop().
        server = LocalServer.start(0).setProperties();
    }

    @After
    public void stop() {
        server.stop();
        zbn.zbc(context).zbd();
        if (ReminderDatabase.instance != null) ReminderDatabase.instance.close();
    }

    /** The Google sign-in screen's part: it keeps the account (as its SignInHubActivity does) and answers with it. */
    static void signIn(Activity activity) {
        // Takes the request the activity started for a result. This fails if nothing was started,
        // so the preceding tap must have launched sign-in.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        zbn.zbc(activity).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, ACCOUNT);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", ACCOUNT));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Files of the Drive stand-in that match the query, as the Drive REST API lists them. */
    JSONArray driveFiles(String query) throws Exception {
        // The query is URL-encoded into q, and the files array of the JSON reply is returned;
        // try-with-resources closes the stream.
        URL url = new URL(server.driveRootUrl() + "drive/v3/files?q=" + URLEncoder.encode(query, "UTF-8"));
        try (InputStream in = url.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("files");
        }
    }

    @Test
    public void withAnAccountBackUpToDriveListTheBackupsAndRestoreTheLatest() throws Exception {
        addReminder("Dentist", 11);
        ImportExportFragment screen = openBackupScreen();
        // The connect tap starts sign-in, which signIn answers right away.
        click(screen, R.id.copy_exception); // "Connect Google Drive"
        signIn(screen.requireActivity());
        click(screen, R.id.provider_drive); // "Back up now": on this device and in Drive
        assertEquals(context.getString(2131886327), status(screen));
        JSONArray folders = driveFiles("name = 'ToDoReminder_Backup' and trashed = false");
        assertEquals(1, folders.length());
        JSONArray backups = driveFiles("'" + folders.getJSONObject(0).getString("id") + "' in parents");
        assertEquals("ToDoBackup_1.db", backups.getJSONObject(0).getString("name"));

        click(screen, R.id.restore_file); // "Backups in Google Drive"
        // The Drive list loads asynchronously. The wait needs loading to end, one row, and that
        // row marked as having a Drive copy.
        idleUntil(() -> !screen.viewModel.loading && screen.adapter.getCount() == 1
                && ((BackupFileInfo) screen.adapter.getItem(0)).hasDriveCopy);

        // As on a new phone: no reminders, no backup files; the empty main list offers to restore the latest backup.
        new ReminderRepository(context, 0).deleteReminder(11);
        // Deleting in reverse path order removes children before their parent directories, since a
        // non-empty directory cannot be deleted.
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(new File(context.getFilesDir(), "ToDoReminder_Backup").toPath())) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        NavigationMainActivity main = Robolectric.buildActivity(NavigationMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.restore_backup_button).performClick();
        idleUntil(() -> {
            TextView message = latestDialog().findViewById(android.R.id.message);
            return message != null && message.getText().toString().contains("ToDoBackup_1.db");
        });
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> context.getString(2131886505).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("Dentist"), titles());
    }

    @Test
    public void dailyAutomaticBackupSetInTheSettingsIsTakenByTheStartTaskWhenDue() throws Exception {
        ImportExportFragment screen = openBackupScreen();
        click(screen, R.id.clear_cache); // "Backup settings"
        // Backup settings occupies the same container id as the backup screen, so the settings
        // fragment is looked up there.
        BackupSettingsFragment settings = (BackupSettingsFragment) screen.requireActivity()
                .getSupportFragmentManager().findFragmentById(2131297098);
        settings.requireView().findViewById(R.id.account).performClick();
        signIn(settings.requireActivity());
        assertEquals("me@example.com", ((TextView) settings.requireView().findViewById(R.id.text_backup_account)).getText().toString());
        // The frequency picker's second item is chosen and confirmed, after which the frequency
        // text must read daily_backup_on.
        settings.requireView().findViewById(R.id.daily_backup).performClick();
        chooseItem(1); // "Daily"
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.daily_backup_on),
                ((TextView) settings.requireView().findViewById(R.id.text_backup_frequency)).getText().toString());

        // The next start of the app runs the daily start task, which also syncs the AUTO backups with
        // Drive's AUTO folder; a second start the same day takes no other backup and uploads nothing.
        File auto = new File(context.getFilesDir(), "ToDoReminder_Backup/AUTO");
        // Captured before the start so the wait can compare the BACKUP_AUTO_SYNC preference with
        // today's date string.
        String today = ReminderUtil.getCurrentDateString();
        Robolectric.buildActivity(NavigationMainActivity.class).setup();
        assertTrue(new File(auto, "ToDoBackup_1.db").isFile());
        idleUntil(() -> today.equals(prefs.NotificationPrefs.getPrefs(context).getString("BACKUP_AUTO_SYNC", null)));
        String autoFolder = driveFiles("name = 'AUTO' and trashed = false").getJSONObject(0).getString("id");
        JSONArray uploaded = driveFiles("'" + autoFolder + "' in parents");
        assertEquals(1, uploaded.length());
        assertEquals("ToDoBackup_1.db", uploaded.getJSONObject(0).getString("name"));
        // After a second start the same day, the local AUTO folder and Drive's AUTO folder must
        // each still hold exactly one file.
        Robolectric.buildActivity(NavigationMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, auto.list((dir, name) -> name.endsWith(".db")).length);
        assertEquals(1, driveFiles("'" + autoFolder + "' in parents").length());
    }

    @Test
    public void theLatestBackupIsTheNewestDatabaseFileNeitherAFolderNorAnotherFile() {
        // findLatestBackup must return the newer of the two .db files even under a generic MIME
        // type. It must pass over the folder and the text file although both were modified later.
        com.google.api.services.drive.model.File older = driveFile("ToDoBackup_1.db", "application/x-sqlite3", 1000);
        com.google.api.services.drive.model.File newer = driveFile("ToDoBackup_2.db", "application/octet-stream", 2000);
        com.google.api.services.drive.model.File folder = driveFile("AUTO", "application/vnd.google-apps.folder", 3000);
        com.google.api.services.drive.model.File notes = driveFile("notes.txt", "text/plain", 4000);
        assertSame(newer, DriveBackupHelper.findLatestBackup(List.of(older, folder, notes, newer)));
    }

    /**
     * Builds a Drive model File whose name also serves as its id, with the modified time given in
     * milliseconds.
     */
    static com.google.api.services.drive.model.File driveFile(String name, String mimeType, long modified) {
        return new com.google.api.services.drive.model.File().setId(name).setName(name).setMimeType(mimeType)
                .setModifiedTime(new com.google.api.client.util.DateTime(modified));
    }
}
