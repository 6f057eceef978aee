package com.LorneTia.Util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.LorneTia.Beans.LocalFilePathBean;
import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.Util.PreferencesUtils.BackupSettingsPref;
import com.LorneTia.gen.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Per-run settings (syncMode, extras, activity, showProgress) are mutable fields that each step
 * reads when it runs, so changing them during a run changes the later steps; the Drive client
 * itself is static and shared by all instances.
 */
public class DriveServiceHelper {
    /**
     * Single worker thread: Runnables passed to it run one after another, so a task queued from
     * inside another task (for example createFolderOnDrive queued by searchFolder) starts only
     * after the current one returns.
     */
    private final Executor mExecutor;
    public ToDoInterfaceHandler interfaceHandler;
    public Context context;
    public Activity activity;
    public boolean showProgress;
    /**
     * Upper bound on download attempts per file in downloadDriveFileToLocalSync; with 3, a file is
     * fetched at most three times, with waits of 1 s and 2 s between the attempts.
     */
    private static final int DRIVE_DOWNLOAD_MAX_ATTEMPTS = 3;
    /**
     * Connect and read timeouts in milliseconds applied to every Drive HTTP request in
     * createDriveService: 30 s to connect and 120 s for reads.
     */
    private static final int DRIVE_CONNECT_TIMEOUT_MS = 30000;
    private static final int DRIVE_READ_TIMEOUT_MS = 120000;
    /**
     * Created by PrepareDriveDir only when showProgress is true; the later steps dismiss it after
     * a null check when their work ends.
     */
    public AlertDialog progressDialog = null;
    /**
     * Static, so a client built by one instance is used by every instance; PrepareDriveDir stops
     * with a not-initialized status while it is null.
     */
    public static Drive googleDriveService;
    public static DriveFolder baseFolder;
    /**
     * These three are set by queryFilesFromDrive in restore mode 1 just before the confirm dialog,
     * and read by startBackgroundSyncRemainingFiles to fetch the other files; the base folder id
     * is what it uses to reach the AUTO subfolder.
     */
    private List<File> mPendingRestoreFiles = null;
    private String mPendingRestoreFolderName = null;
    private String mPendingRestoreBaseFolderId = null;
    /**
     * Selects the flow: 1 restore, 2 sync base and AUTO folders, 3 sync AUTO only, 4 delete one
     * file, 5 upload one file; shouldSkipDriveSync, PrepareLocalDir and most Drive steps branch on
     * it.
     */
    public int syncMode;
    /**
     * Set by the initializeDriveClient overloads that take a Bundle; modes 4 and 5 read the target
     * file name and folder name from it.
     */
    public Bundle extras;
    public static String TYPE_GOOGLE_DOCS = "application/vnd.google-apps.document";
    public static String TYPE_GOOGLE_SHEETS = "application/vnd.google-apps.spreadsheet";
    public static String TYPE_GOOGLE_DRAWING = "application/vnd.google-apps.drawing";
    public static String TYPE_GOOGLE_DRIVE_FILE = "application/vnd.google-apps.file";
    /**
     * MIME type Drive gives to folders; used here both to create the AUTO folder and to keep
     * folders out of queryFilesFromDrive listings.
     */
    public static String TYPE_GOOGLE_DRIVE_FOLDER = "application/vnd.google-apps.folder";
    public static String TYPE_GOOGLE_FORMS = "application/vnd.google-apps.form";
    public static String TYPE_GOOGLE_FUSION_TABLES = "application/vnd.google-apps.fusiontable";
    public static String TYPE_GOOGLE_MY_MAPS = "application/vnd.google-apps.map";
    public static String TYPE_GOOGLE_SITES = "application/vnd.google-apps.site";
    public static String TYPE_GOOGLE_SLIDES = "application/vnd.google-apps.presentation";
    public static String TYPE_GOOGLE_APPS_SCRIPTS = "application/vnd.google-apps.script";
    public static String TYPE_PHOTO = "application/vnd.google-apps.photo";
    public static String TYPE_VIDEO = "application/vnd.google-apps.video";
    public static String TYPE_AUDIO = "application/vnd.google-apps.audio";
    public static String TYPE_3_RD_PARTY_SHORTCUT = "application/vnd.google-apps.drive-sdk";
    public static String TYPE_UNKNOWN = "application/vnd.google-apps.unknown";

    /**
     * Non-static inner class that reads the outer interfaceHandler and progressDialog, so it must
     * be created from a DriveServiceHelper. It restores the database file named under FILE_PATH
     * and TITLE in its Bundle and then reports the outcome on the main thread.
     */
    public class RestoreBackup_Handler implements Runnable {
        public Activity activity;
        public Context context;
        public Bundle bundle;
        /**
         * Written by run on the worker thread and read inside the Runnable that run posts to the
         * main looper.
         */
        public Boolean restoreSucceeded = false;

        public RestoreBackup_Handler(Context context, Activity activity, Bundle bundle) {
            this.bundle = bundle;
            this.context = context;
            this.activity = activity;
        }

        @Override
        public void run() {
            /*It may take longer time to complete this task so use this object into the background thread*/
            restoreSucceeded = ICommon.RestoreDB(this.context, bundle.getString("FILE_PATH"), bundle.getString("TITLE"));

            // The outcome handling is posted to the main looper because it shows toasts, dismisses
            // the dialog and may refresh the visible fragment, all of which need the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (restoreSucceeded) {
                            // After a good restore, alarms are rescheduled and the current time
                            // becomes the last sync time, so that shouldSkipDriveSync later
                            // measures local changes from this restore.
                            ICommon.RescheduleAlarm(RestoreBackup_Handler.this.context);
                            BackupSettingsPref.setLastSyncDateTime(RestoreBackup_Handler.this.context, ICommon.GetCurrentDateTimeString());
                            BackupSettingsPref.setBackupStatus(RestoreBackup_Handler.this.context, RestoreBackup_Handler.this.context.getString(R.string.auto_drive_sync_completed_restore_completed));
                            if (RestoreBackup_Handler.this.activity != null) {
                                Toast.makeText(RestoreBackup_Handler.this.context, R.string.restoreBackupMsg, Toast.LENGTH_LONG).show();
                            }
                            // The refresh goes through the outer interfaceHandler, which
                            // initializeDriveClient sets in the overloads that take an Activity.
                            if (IClassConstants.CurrentFragment == 17) {

                                interfaceHandler.UpdateFragmentList(17, null);
                            }
                        } else {
                            if (RestoreBackup_Handler.this.activity != null) {
                                Toast.makeText(RestoreBackup_Handler.this.context, R.string.fileNotCompatible, Toast.LENGTH_LONG).show();
                            }
                            BackupSettingsPref.setBackupStatus(RestoreBackup_Handler.this.context, RestoreBackup_Handler.this.context.getString(R.string.auto_restore_failed));
                        }
                        // Any exception while reporting is only logged, so a status that was
                        // already written stays in place.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Decides, before the Drive client is built, whether a run can be skipped because no local
     * backup file changed since the last recorded sync. Mode 2 skips only when neither local
     * directory has a newer file, and mode 3 looks only at AUTO. A missing, blank or unparsable
     * last-sync text means no skip.
     */
    private boolean shouldSkipDriveSync() {
        // Only the backup modes 2 and 3 may skip a sync
        if (syncMode != 2 && syncMode != 3) {
            return false;
        }
        String lastSyncDateTime = BackupSettingsPref.getLastSyncDateTime(context);
        if (lastSyncDateTime == null || lastSyncDateTime.trim().isEmpty()) {
            return false;
        }
        Date lastSyncDate = parseDateTime(lastSyncDateTime);
        if (lastSyncDate == null) {
            return false;
        }
        // Example: with a stored time of 10:00:00 and one AUTO file modified at 10:00:01,
        // hasLocalAutoUpdates is true, so neither mode 2 nor mode 3 skips; when neither directory
        // has a newer file, both modes skip.
        boolean hasLocalUpdates = hasLocalBackupAfter(lastSyncDate, "ToDoReminder_Backup");
        boolean hasLocalAutoUpdates = hasLocalBackupAfter(lastSyncDate, "AUTO");
        boolean shouldSkip = syncMode == 3 ?
                !hasLocalAutoUpdates : !hasLocalUpdates && !hasLocalAutoUpdates;
        if (shouldSkip) {
            BackupSettingsPref.setBackupStatus(context,
                    context.getString(R.string.auto_drive_sync_skipped_already_up_to_date));
            // runOnUiThread runs the toast at once when already on the UI thread and posts it
            // otherwise, so this check works from any calling thread.
            if (activity != null) {
                activity.runOnUiThread(() ->
                        Toast.makeText(activity, R.string.auto_drive_sync_skipped_already_up_to_date,
                                Toast.LENGTH_SHORT).show());
            }
        }
        return shouldSkip;
    }

    /**
     * Uses the yyyy/MM/dd HH:mm:ss pattern in the default locale; any parse error gives null,
     * which shouldSkipDriveSync treats as a reason not to skip.
     */
    private Date parseDateTime(String value) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            return dateFormat.parse(value);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true as soon as one regular file directly inside the folder's local directory has a
     * modification time later than lastSyncDate. Subdirectories are not entered, so AUTO files do
     * not count for the base folder.
     */
    private boolean hasLocalBackupAfter(Date lastSyncDate, String folderName) {
        java.io.File localDir = getLocalDirForFolder(folderName);
        if (localDir == null || !localDir.exists()) {
            return false;
        }
        java.io.File[] files = localDir.listFiles();
        if (files == null || files.length == 0) {
            return false;
        }
        long lastSyncTime = lastSyncDate.getTime();
        for (java.io.File file : files) {
            if (file != null && file.isFile() && file.lastModified() > lastSyncTime) {
                return true;
            }
        }
        return false;
    }

    private java.io.File getLocalDirForFolder(String folderName) {
        java.io.File localDir;
        if ("AUTO".equalsIgnoreCase(folderName)) {
            localDir = new java.io.File(context.getFilesDir() + "/" + "ToDoReminder_Backup", "AUTO");
        } else {
            localDir = new java.io.File(context.getFilesDir(), "ToDoReminder_Backup");
        }
        if (!localDir.exists()) {
            localDir.mkdirs();
        }
        return localDir;
    }

    /**
     * Joins localDir and fileName and accepts the result only when its canonical path lies inside
     * localDir, so a name such as "../x.db" throws IOException. An empty name resolves to localDir
     * itself, whose canonical path lacks the trailing separator, so it throws too.
     */
    private java.io.File resolveLocalBackupFile(java.io.File localDir, String fileName) throws IOException {
        if (fileName == null) {
            throw new IOException("Missing file name");
        }
        java.io.File target = new java.io.File(localDir.getAbsolutePath() + "/" + fileName);
        String basePath = localDir.getCanonicalPath() + java.io.File.separator;
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return target;
    }

    /**
     * Chooses the local directory for a Drive folder name: the AUTO subdirectory whenever syncMode
     * is 3 or the name is "AUTO" in any case, otherwise the base backup directory. It creates the
     * directory if needed and never returns null. In mode 3 the name is not read, so it may be
     * null; in other modes a null name throws.
     */
    public java.io.File PrepareLocalDir(String driveFolderName) {
        java.io.File localBackupDir = null;

        if ((this.syncMode == 3) || (driveFolderName.equalsIgnoreCase("AUTO"))) {
            localBackupDir = new java.io.File(this.context.getFilesDir() + "/" + "ToDoReminder_Backup", "AUTO");
        } else {
            localBackupDir = new java.io.File(this.context.getFilesDir(), "ToDoReminder_Backup");
        }

        if (!localBackupDir.exists()) {
            localBackupDir.mkdirs();
        }

        return localBackupDir;
    }

    //Initiate backup process to upload file from Local ToDo's directory to Google Drive ToDo's folder
    public Task<File> BackUpLocalToDrive(final String rootFolderId, String driveFolderName, final String fileName)
    {

        // Uploads one local file into the Drive folder rootFolderId, or into the Drive root when
        // that is null. The Callable runs inline, so the Drive calls block the calling thread and
        // the Task is already complete when the method returns after a successful upload.
        List<String> rootFolder = Collections.singletonList("root");
        if (rootFolderId != null) {
            rootFolder = Collections.singletonList(rootFolderId);
        }
        Log.d("DRIVE_SYNC", "Creating Drive backup file=" + fileName);
        final List<String> finalFolderId = rootFolder;
        // The local file comes from PrepareLocalDir, so the folder name (or mode 3) picks the base
        // or AUTO directory; fileName is appended as given.
        final java.io.File file = new java.io.File(PrepareLocalDir(driveFolderName).getAbsolutePath() + "/" + fileName);
        final TaskCompletionSource<File> mTaskCompletionSource = new TaskCompletionSource<>();
        Callable<File> mCallable = new Callable<File>() {
            @Override
            public File call() throws IOException {
                //Retrieve the metadata as a File object.
                FileContent mediaContent = new FileContent("application/x-sqlite3", file);
                File metadata = null;
                // In mode 5, a file of the sqlite type with the same name already in the target
                // folder counts as synced: nothing is uploaded and a File holding only the
                // existing id and the name is returned. Sizes and contents are not compared.
                if (syncMode == 5 && rootFolderId != null) {
                    String existingFileId = findFileIdInFolder(rootFolderId, file.getName());
                    if (existingFileId != null) {
                        Log.d("DRIVE_SYNC", "Skip upload (already synced): " + file.getName());
                        BackupSettingsPref.setBackupStatus(context, context.getString(R.string.auto_manual_upload_skipped_already_synced));
                        notifyDriveSyncCompleted(true);
                        return new File().setId(existingFileId).setName(file.getName());
                    }
                    metadata = new File();
                } else {
                    metadata = new File();
                }
                //Set the parent folder.
                metadata.setParents(finalFolderId).setMimeType("application/x-sqlite3").setName(file.getName());
                //Create file to the Drive.
                File createdFile = googleDriveService.files().create(metadata, mediaContent).execute();
                // The new file carries the local name and the application/x-sqlite3 type, the same
                // type findFileIdInFolder matches, so later mode 5 and mode 4 lookups by name can
                // find it.
                Log.d("DRIVE_SYNC", "Created Drive file id=" + createdFile.getId() + " name=" + createdFile.getName());
                // Only mode 5 records the sync time and reports completion here; in modes 2 and 3
                // the calling InitiateLocalToDriveBackup does that once after all uploads.
                if (syncMode == 5) {
                    BackupSettingsPref.setLastSyncDateTime(context, ICommon.GetCurrentDateTimeString());
                    BackupSettingsPref.setBackupStatus(context, context.getString(R.string.auto_manual_upload_completed));
                    notifyDriveSyncCompleted(true);
                }
                return createdFile;
            }
        };

        try {
            mTaskCompletionSource.setResult(mCallable.call());
        } catch (Exception e) {
            // A failed upload is logged; a failed status and the completion notice follow only in
            // mode 5, while in the other modes the surrounding sync goes on with the next file.
            e.printStackTrace();
            Log.e("DRIVE_SYNC", "Create file failed for " + fileName, e);
            if (syncMode == 5) {
                BackupSettingsPref.setBackupStatus(context, context.getString(R.string.auto_manual_upload_failed));
                notifyDriveSyncCompleted(false);
            }
        }
        return mTaskCompletionSource.getTask();
    }

    /**
     * Shorthand that matches only files of the sqlite backup type.
     */
    private String findFileIdInFolder(String folderId, String fileName) throws IOException {
        return findFileIdInFolder(folderId, fileName, "application/x-sqlite3");
    }

    /**
     * Lists non-trashed items with exactly this name and MIME type whose parents include folderId,
     * asking only for id and name, and returns the first hit's id or null. When several match, the
     * one returned depends on Drive's default order.
     */
    private String findFileIdInFolder(String folderId, String fileName, String mimeType) throws IOException {
        FileList result = googleDriveService.files().list()
                .setQ("'" + folderId + "' in parents and name = '" + fileName + "' and mimeType = '" + mimeType + "' and trashed = false")
                .setFields("files(id, name)")
                .setSpaces("drive")
                .execute();
        if (result != null && result.getFiles() != null && result.getFiles().size() > 0) {
            return result.getFiles().get(0).getId();
        }
        return null;
    }

    /**
     * The same lookup for a child folder by name; used to find the AUTO subfolder under the base
     * folder.
     */
    private String findFolderIdInFolder(String parentFolderId, String folderName) throws IOException {
        FileList result = googleDriveService.files().list()
                .setQ("'" + parentFolderId + "' in parents and mimeType = 'application/vnd.google-apps.folder' and name = '" + folderName + "' and trashed = false")
                .setFields("files(id, name)")
                .setSpaces("drive")
                .execute();
        if (result != null && result.getFiles() != null && result.getFiles().size() > 0) {
            return result.getFiles().get(0).getId();
        }
        return null;
    }

    //Restore selected backup file from Google Drive ToDo's folder to local ToDo's directory
    public Task<Void> RestoreBackupDriveToLocal(final File driveFile, final String driveFolderName)
    {
        // The local directory is fixed here, on the calling thread, from driveFolderName and the
        // current syncMode. The download is queued on mExecutor, so it runs after any task already
        // running or queued there.
        final java.io.File localDir = PrepareLocalDir(driveFolderName);
        final TaskCompletionSource<Void> mTaskCompletionSource = new TaskCompletionSource<>();

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean forceRedownload = false;
                java.io.File localPath = null;
                try {
                    // A Drive name that resolves outside localDir throws here and fails the Task.
                    localPath = resolveLocalBackupFile(localDir, driveFile.getName());
                    if (localPath.exists()) {
                        long localLength = localPath.length();
                        Long driveSize = driveFile.getSize();
                        // A local copy is kept when its length equals the Drive size and is above
                        // zero. Example: Drive 4096 and local 4096 finishes at once, while local
                        // 1000 forces a new download. A Drive file with no reported size is always
                        // downloaded again when a local copy exists.
                        if (driveSize != null && driveSize == localLength && localLength > 0) {
                            mTaskCompletionSource.setResult(null);
                            return;
                        }
                        forceRedownload = true;
                    }

                    downloadDriveFileToLocalSync(driveFile, driveFolderName, forceRedownload);
                    // downloadDriveFileToLocalSync returns nothing, so success is judged by a
                    // non-empty file on disk; a missing or empty file becomes an IOException on
                    // the Task.
                    if (!localPath.exists() || localPath.length() <= 0) {
                        throw new IOException("Drive file download failed: " + driveFile.getName());
                    }
                    mTaskCompletionSource.setResult(null);
                } catch (Exception e) {
                    // Only an empty leftover is deleted; a non-empty local file is left in place.
                    if (localPath != null && localPath.exists() && localPath.length() <= 0) {
                        localPath.delete();
                    }
                    e.printStackTrace();
                    mTaskCompletionSource.setException(e);
                }
            }
        });

        return mTaskCompletionSource.getTask();
    }

    /**
     * Called by every initializeDriveClient overload once the skip check has passed and the client
     * is built.
     */
    public void SyncBackupData() {
        PrepareDriveDir();
    }

    /**
     * Creates the executor used by the queued Drive tasks; activity, syncMode and extras keep
     * their defaults until an initializeDriveClient overload runs.
     */
    public DriveServiceHelper(Context context, boolean showProgress) {
        this.mExecutor = Executors.newSingleThreadExecutor();
        this.context = context;
        this.showProgress = showProgress;
    }

    /**
     * Walks the cause chain and treats a SocketTimeoutException or SocketException at any depth as
     * retryable; otherwise only an IOException at the top level counts. For example, a
     * RuntimeException without such a cause ends the attempts.
     */
    private boolean isRetryableDriveDownloadError(Throwable error) {
        Throwable cursor = error;
        while (cursor != null) {
            if (cursor instanceof SocketTimeoutException || cursor instanceof SocketException) {
                return true;
            }
            cursor = cursor.getCause();
        }
        return error instanceof IOException;
    }

    /**
     * Waits attempt seconds before allowing another try: 1 s after the first failure, 2 s after
     * the second, and no retry after the third, because 3 reaches DRIVE_DOWNLOAD_MAX_ATTEMPTS. The
     * sleep blocks the downloading thread.
     */
    private boolean shouldRetryDriveDownload(Exception ex, int attempt) {
        if (attempt >= DRIVE_DOWNLOAD_MAX_ATTEMPTS) {
            return false;
        }
        if (!isRetryableDriveDownloadError(ex)) {
            return false;
        }
        try {
            Thread.sleep(attempt * 1000L);
            return true;
        } catch (InterruptedException interruptedException) {
            // Restores the interrupt flag so the caller's thread still sees the interruption; the
            // download then stops without another attempt.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Builds the static Drive client for the signed-in account with the DRIVE_FILE scope, under
     * which Drive exposes only files the app created or opened. Saved status text and local
     * directories are set up along the way.
     */
    public void createDriveService(GoogleSignInAccount googleSignInAccount) {
        try {
            GoogleAccountCredential credential =
                    GoogleAccountCredential.usingOAuth2(this.context, Collections.singleton(DriveScopes.DRIVE_FILE));
            credential.setSelectedAccount(googleSignInAccount.getAccount());
            // The account status is saved only when the account reports an email.
            if (googleSignInAccount.getEmail() != null) {
                BackupSettingsPref.setBackupStatus(context, context.getString(R.string.drive_account_status, googleSignInAccount.getEmail()));
                Log.d("DRIVE_SYNC", "Using Drive account: " + googleSignInAccount.getEmail());
            }
            // Every request gets the credential, both timeouts and up to 2 HTTP-level retries,
            // which are separate from the download retry loop; the application name comes from a
            // string resource in the com.cunoraz.tagview R class.
            googleDriveService = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(),
                    new HttpRequestInitializer() {
                        @Override
                        public void initialize(HttpRequest request) {
                            credential.initialize(request);
                            request.setConnectTimeout(DRIVE_CONNECT_TIMEOUT_MS);
                            request.setReadTimeout(DRIVE_READ_TIMEOUT_MS);
                            request.setNumberOfRetries(2);
                        }
                    }
            )
                    .setApplicationName(this.context.getResources().getString(com.cunoraz.tagview.R.string.app_name))
                    .build();

            // Both local directories are created in advance, so later listings and downloads find
            // them in place.
            java.io.File localBackupDir = new java.io.File(this.context.getFilesDir(), "ToDoReminder_Backup");
            if (!localBackupDir.exists()) {
                localBackupDir.mkdirs();
            }
            localBackupDir = new java.io.File(this.context.getFilesDir() + "/" + "ToDoReminder_Backup", "AUTO");
            if (!localBackupDir.exists()) {
                localBackupDir.mkdirs();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure the init-failed status is stored, and googleDriveService keeps whatever
            // value it had; with no earlier client, PrepareDriveDir stops at its null check.
            BackupSettingsPref.setBackupStatus(context, context.getString(R.string.auto_drive_init_failed));
        }
    }

    /**
     * Queues the search for the base folder on mExecutor. Then, on the calling thread, it opens
     * the progress dialog if showProgress is set; a failure to show the dialog is only logged.
     */
    public void PrepareDriveDir() {
        if (googleDriveService == null) {
            BackupSettingsPref.setBackupStatus(context, context.getString(R.string.auto_drive_not_initialized));
            return;
        }
        searchFolder("ToDoReminder_Backup");

        if (showProgress) {
            try {
                progressDialog = ICommon.ShowProgressBarDialog(this.context);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Runs the current mode's action on the found or newly created base folder; any syncMode
     * outside 1 to 5 does nothing.
     */
    public void performActionOnFolder(final File gFolder) {
        switch (syncMode) {
            // Restore from the backup folder
            case 1:
                // The base folder's files are listed inline. Because the showProgress argument is
                // true, mode 1 stops at the confirm dialog instead of downloading every file.
                queryFilesFromDrive(gFolder.getId(), "ToDoReminder_Backup", true);
                break;
            // Full sync of the backup folder and its AUTO subfolder
            case 2:
                // Mode 2 syncs the base folder inline first and then queues the AUTO lookup on
                // mExecutor, so AUTO is handled after the current task ends.
                InitiateLocalToDriveBackup(gFolder, "ToDoReminder_Backup");
                searchFolderInFolder(gFolder, "AUTO");
                break;
            // Sync of the AUTO subfolder only
            case 3:
                searchFolderInFolder(gFolder, "AUTO");
                break;
            // Upload a single file
            case 5: {
                // Without extras, or with a missing or empty file name, mode 5 does nothing and
                // writes no status.
                if (extras != null) {
                    String fileName = extras.getString(BundleKeys.FILE_NAME);
                    String driveFolderName = extras.getString(BundleKeys.FOLDER_NAME, "ToDoReminder_Backup");
                    if ((fileName != null) && !fileName.equalsIgnoreCase("")) {
                        String targetFolderId = gFolder.getId();
                        // An AUTO backup goes into the AUTO subfolder, which is made when missing.
                        if (driveFolderName.equalsIgnoreCase("AUTO")) {
                            try {
                                // The break in the catch leaves the switch, so if AUTO cannot be
                                // found or created, mode 5 ends without an upload.
                                targetFolderId = findFolderIdInFolder(gFolder.getId(), "AUTO");
                                if (targetFolderId == null) {
                                    targetFolderId = googleDriveService.files().create(new File()
                                            .setParents(Collections.singletonList(gFolder.getId()))
                                            .setMimeType(TYPE_GOOGLE_DRIVE_FOLDER).setName("AUTO")).execute().getId();
                                }
                            } catch (IOException ex) {
                                ex.printStackTrace();
                                BackupSettingsPref.setBackupStatus(context, context.getString(R.string.auto_manual_upload_failed));
                                notifyDriveSyncCompleted(false);
                                break;
                            }
                        }
                        // Passing driveFolderName lets PrepareLocalDir read the file from the
                        // local AUTO directory when the name is AUTO.
                        BackUpLocalToDrive(targetFolderId, driveFolderName, fileName);
                    }
                }
                break;
            }
            // Delete a single file
            case 4:
                if (extras != null) {
                    final String fileName = extras.getString(BundleKeys.FILE_NAME);
                    final String driveFolderName = extras.getString(BundleKeys.FOLDER_NAME, "ToDoReminder_Backup");
                    if ((fileName != null) && !fileName.equalsIgnoreCase("")) {
                        String targetFolderId = gFolder.getId();
                        // For a delete, a missing AUTO folder means there is nothing to delete, so
                        // it stops quietly; a lookup error is only logged.
                        if (driveFolderName.equalsIgnoreCase("AUTO")) {
                            try {
                                targetFolderId = findFolderIdInFolder(gFolder.getId(), "AUTO");
                            } catch (IOException ex) {
                                ex.printStackTrace();
                                break;
                            }
                            if (targetFolderId == null) {
                                break;
                            }
                        }
                        try {
                            String fileId = findFileIdInFolder(targetFolderId, fileName, "application/x-sqlite3");
                            if (fileId != null) {
                                // Only the first matching file is deleted, and the delete is
                                // queued on mExecutor, so it runs after this task.
                                deleteFolderFile(fileId);
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;

        }
    }

    /**
     * Picks the file with the largest modifiedTime, using createdTime when that is absent. Because
     * the comparison is strict and starts at -1, a file with neither time is never chosen, ties
     * keep the earlier file, and a list of untimed files gives null. Example: times 100, 300, 300
     * pick the second file.
     */
    private File getLatestDriveFile(List<File> files) {
        File latestFile = null;
        long latestModified = -1;
        for (File file : files) {
            if (file == null) {
                continue;
            }
            long modifiedTime = -1;
            if (file.getModifiedTime() != null) {
                modifiedTime = file.getModifiedTime().getValue();
            } else if (file.getCreatedTime() != null) {
                modifiedTime = file.getCreatedTime().getValue();
            }
            if (modifiedTime > latestModified) {
                latestModified = modifiedTime;
                latestFile = file;
            }
        }
        return latestFile;
    }

    /**
     * With no activity there is no prompt and the latest file is restored at once. Otherwise the
     * dialog is built on the UI thread and the restore waits for the positive button.
     */
    private void showRestoreConfirmDialog(final File latestFile, final String driveFolderName) {
        if (latestFile == null) {
            return;
        }
        if (activity == null) {
            restoreLatestBackup(latestFile, driveFolderName);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String dateText = formatDriveDate(latestFile);
                String message = context.getString(R.string.restore_backup_latest_label) + "\n"
                        + latestFile.getName();
                // formatDriveDate returns "" when Drive gave no time, and the date line is then
                // left out.
                if (!dateText.isEmpty()) {
                    message += "\n" + context.getString(R.string.restore_backup_date_label) + " " + dateText;
                }
                message += "\n\n" + context.getString(R.string.restore_backup_confirm);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Not cancellable, so the user must choose restore or cancel; cancel only records
                // and shows the cancelled status, and the pending files are not fetched.
                builder.setTitle(R.string.restore_backup_title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.restore_button_label, (dialog, which) ->
                                restoreLatestBackup(latestFile, driveFolderName))
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            BackupSettingsPref.setBackupStatus(context, context.getString(R.string.restore_backup_cancelled));
                            Toast.makeText(context, R.string.restore_backup_cancelled, Toast.LENGTH_SHORT).show();
                        });
                builder.show();
            }
        });
    }

    /**
     * Runs on a new single-thread executor, not mExecutor, so it does not wait behind queued Drive
     * tasks. It downloads the file again when needed, checks the result once more, and only then
     * hands the file to RestoreBackup_Handler.
     */
    private void restoreLatestBackup(final File latestFile, final String driveFolderName) {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                java.io.File localFile;
                try {
                    localFile = resolveLocalBackupFile(PrepareLocalDir(driveFolderName), latestFile.getName());
                } catch (IOException ex) {
                    ex.printStackTrace();
                    localFile = null;
                }
                if (localFile != null) {
                    // A new download is forced when the sizes differ or the local file is not a
                    // usable backup. Example: a file of matching size without the ActiveReminder
                    // table is fetched again, and if the new copy also lacks it, the restore is
                    // reported as failed.
                    boolean needsDownload = !doesLocalFileMatchDriveFile(localFile, latestFile)
                            || !isBackupDatabaseFileCompatible(localFile);
                    if (needsDownload) {
                        downloadDriveFileToLocalSync(latestFile, driveFolderName, true);
                    }
                }
                if (localFile == null || !localFile.exists() || !isBackupDatabaseFileCompatible(localFile)) {
                    BackupSettingsPref.setBackupStatus(context, context.getString(R.string.auto_restore_failed));
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.auto_restore_failed, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    return;
                }
                // FILE_PATH and TITLE are the keys RestoreBackup_Handler.run reads.
                Bundle bdl = new Bundle();
                bdl.putString("FILE_PATH", localFile.getAbsolutePath());
                bdl.putString("TITLE", latestFile.getName());
                RestoreBackup_Handler myRestoreRunnable = new RestoreBackup_Handler(context, activity, bdl);
                // The database restore and the sync of the remaining files start on two separate
                // new executors, so they run at the same time rather than one after the other.
                Executors.newSingleThreadExecutor().execute(myRestoreRunnable);
                startBackgroundSyncRemainingFiles(latestFile.getId());
            }
        });
    }

    /**
     * Formats the modified time, or the created time when that is missing, as yyyy/MM/dd HH:mm:ss
     * in the default locale and time zone; no time or any error gives "".
     */
    private String formatDriveDate(File file) {
        try {
            DateTime dateTime = file.getModifiedTime();
            if (dateTime == null) {
                dateTime = file.getCreatedTime();
            }
            if (dateTime == null) {
                return "";
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            return formatter.format(new java.util.Date(dateTime.getValue()));
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Does nothing unless a mode 1 listing stored the pending files. In the background it
     * downloads each pending file except the restored one without forcing, so local copies of the
     * same size are kept, then pulls the AUTO subfolder, and finally stores the sync time and
     * completed status.
     */
    private void startBackgroundSyncRemainingFiles(final String latestFileId) {
        if (mPendingRestoreFiles == null || mPendingRestoreFolderName == null) {
            return;
        }
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                BackupSettingsPref.setBackupStatus(context, context.getString(R.string.drive_sync_running_background));
                for (int index = 0; index < mPendingRestoreFiles.size(); index++) {
                    File file = mPendingRestoreFiles.get(index);
                    if (file == null || file.getId() == null) {
                        continue;
                    }
                    // Ids are compared ignoring case; a null latestFileId excludes nothing.
                    if (latestFileId != null && latestFileId.equalsIgnoreCase(file.getId())) {
                        continue;
                    }
                    downloadDriveFileToLocalSync(file, mPendingRestoreFolderName, false);
                }
                syncAutoFolderFromDriveById(mPendingRestoreBaseFolderId);
                BackupSettingsPref.setLastSyncDateTime(context, ICommon.GetCurrentDateTimeString());
                BackupSettingsPref.setBackupStatus(context, context.getString(R.string.drive_sync_completed));
            }
        });
    }

    /**
     * Finds AUTO under the given base folder and downloads each non-trashed item in it, newest
     * first, into the local AUTO directory without forcing. A missing folder or a null listing
     * ends the step, and any error is only logged.
     */
    private void syncAutoFolderFromDriveById(String baseFolderId) {
        if (baseFolderId == null) {
            return;
        }
        try {
            String autoFolderId = findFolderIdInFolder(baseFolderId, "AUTO");
            if (autoFolderId == null) {
                return;
            }
            FileList result = googleDriveService.files().list()
                    .setQ("'" + autoFolderId + "' in parents and trashed = false")
                    .setFields("files(id, name,size,createdTime,modifiedTime,starred)")
                    .setOrderBy("modifiedTime desc")
                    .setSpaces("drive")
                    .execute();
            if (result == null || result.getFiles() == null) {
                return;
            }
            for (int index = 0; index < result.getFiles().size(); index++) {
                downloadDriveFileToLocalSync(result.getFiles().get(index), "AUTO", false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Finds AUTO under the given folder and hands it to queryFilesFromDrive with showProgress
     * false, so even in mode 1 its files are downloaded instead of being offered for confirmation.
     */
    private void syncAutoFolderFromDrive(File baseFolder) {
        if (baseFolder == null) {
            return;
        }
        try {
            String autoFolderId = findFolderIdInFolder(baseFolder.getId(), "AUTO");
            if (autoFolderId != null) {
                queryFilesFromDrive(autoFolderId, "AUTO", false);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Counts a local file as current when its length equals the Drive size. A missing local file
     * or a missing or non-positive Drive size gives false, which leads callers to download.
     */
    private boolean doesLocalFileMatchDriveFile(java.io.File localFile, File driveFile) {
        if (localFile == null || !localFile.exists() || driveFile == null) {
            return false;
        }
        Long driveSize = driveFile.getSize();
        if (driveSize == null || driveSize <= 0) {
            return false;
        }
        return localFile.length() == driveSize;
    }

    /**
     * Blocking download of one Drive file into the local directory for driveFolderName, on the
     * calling thread. Files with no id, with a reported size of zero or less, or whose name does
     * not resolve inside the directory are skipped. Unless forced, a local copy of the same size
     * is kept.
     */
    private void downloadDriveFileToLocalSync(File file, String driveFolderName, boolean forceRedownload) {
        if (file == null || file.getId() == null) {
            return;
        }
        if (file.getSize() != null && file.getSize() <= 0) {
            return;
        }
        java.io.File localPath;
        try {
            localPath = resolveLocalBackupFile(PrepareLocalDir(driveFolderName), file.getName());
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
        if (localPath.exists() && !forceRedownload) {
            if (doesLocalFileMatchDriveFile(localPath, file)) {
                return;
            }
        }
        // Any existing copy is removed before the first attempt, so a failed download leaves no
        // file instead of the old one.
        if (localPath.exists()) {
            localPath.delete();
        }
        int attempt = 1;
        while (attempt <= DRIVE_DOWNLOAD_MAX_ATTEMPTS) {
            OutputStream outputStream = null;
            InputStream fileStream = null;
            try {
                // Each attempt opens a new FileOutputStream, which truncates the file, and copies
                // the media in 8 KB chunks. The return inside the try still runs finally, which
                // closes both streams.
                outputStream = new FileOutputStream(localPath);
                fileStream = googleDriveService.files().get(file.getId()).executeMediaAsInputStream();
                byte[] buffer = new byte[8192];
                int length;
                while ((length = fileStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
                if (!shouldRetryDriveDownload(ex, attempt)) {
                    break;
                }
            } finally {
                if (fileStream != null) {
                    try {
                        fileStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Reached after a failed attempt that will be retried, so the partial file is removed
            // before the next try; when no retry is allowed, the break skips to the cleanup after
            // the loop.
            if (localPath.exists()) {
                localPath.delete();
            }
            attempt++;
        }
        if (localPath.exists()) {
            localPath.delete();
        }
    }

    /**
     * Does nothing when there is neither a progress dialog setting nor an activity. Otherwise it
     * dismisses any dialog on the main thread, and it shows the completed or failed toast only
     * when both an activity and showProgress are present.
     */
    private void notifyDriveSyncCompleted(boolean success) {
        if (!showProgress && activity == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (activity != null && showProgress) {
                    String message = success
                            ? context.getString(R.string.drive_sync_completed)
                            : context.getString(R.string.auto_drive_sync_failed);
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Accepts a file as a backup database when SQLite can open it read-only and its schema has a
     * table named ActiveReminder. An unreadable or corrupt file, or any error, gives false, and
     * finally closes the cursor and database on every path.
     */
    private boolean isBackupDatabaseFileCompatible(java.io.File backupFile) {
        if (backupFile == null || !backupFile.exists() || !backupFile.isFile()) {
            return false;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(backupFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{"ActiveReminder"});
            return cursor.moveToFirst();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    public void initializeDriveClient(Activity activity, GoogleSignInAccount googleSignInAccount, int syncType) {
        this.interfaceHandler = (ToDoInterfaceHandler) activity;
        this.activity = activity;
        this.syncMode = syncType;
        // The skip check runs before createDriveService, so a skipped run never builds or uses the
        // Drive client.
        if (shouldSkipDriveSync()) {
            return;
        }
        createDriveService(googleSignInAccount);
        SyncBackupData();
    }

    /**
     * Overload with no activity: activity and interfaceHandler keep their earlier values, so on a
     * new instance no toast or dialog appears and the restore runs without a confirm prompt.
     */
    public void initializeDriveClient(GoogleSignInAccount googleSignInAccount, int syncType, Bundle bd) {
        this.syncMode = syncType;
        this.extras = bd;
        if (shouldSkipDriveSync()) {
            return;
        }
        createDriveService(googleSignInAccount);
        SyncBackupData();
    }

    /**
     * Sets the activity, handler, mode and extras before the skip check and client setup.
     */
    public void initializeDriveClient(Activity activity, GoogleSignInAccount googleSignInAccount, int syncType, Bundle bd) {
        this.interfaceHandler = (ToDoInterfaceHandler) activity;
        this.activity = activity;
        this.syncMode = syncType;
        this.extras = bd;
        if (shouldSkipDriveSync()) {
            return;
        }
        createDriveService(googleSignInAccount);
        SyncBackupData();
    }

    /**
     * Creates a folder on mExecutor and then starts that folder's sync inline on the same thread;
     * the Task gets the new folder.
     */
    public Task<File> createFolderOnDrive(final String folderName, @Nullable final String parent) {
        final TaskCompletionSource<File> mTaskCompletionSource = new TaskCompletionSource<>();

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<String> folderLocation = Collections.singletonList("root");
                // A null parent creates the base folder in the Drive root and uploads the base
                // directory, or, for a sync (modes 2 and 3), syncs it as a found one. Any non-null
                // parent treats the new folder as the AUTO subfolder.
                if (parent != null) {
                    folderLocation = Collections.singletonList(parent);
                }
                File metadata = new File()
                        .setParents(folderLocation)
                        .setMimeType("application/vnd.google-apps.folder")
                        .setName(folderName);

                try {
                    // The folder's sync starts inline on this mExecutor thread right after the
                    // folder exists, so it starts before anything queued later runs.
                    File googleFile = googleDriveService.files().create(metadata).execute();
                    //after creating folder in Drive, start copying all the Local backup file to Drive
                    if (parent != null) {
                        InitiateLocalToDriveBackup(googleFile, "AUTO");
                    } else if (syncMode == 2 || syncMode == 3) {
                        performActionOnFolder(googleFile);
                    } else {
                        InitiateLocalToDriveBackup(googleFile, "ToDoReminder_Backup");
                    }
                    mTaskCompletionSource.setResult(googleFile);
                } catch (HttpResponseException ex) {
                    // An HTTP error saves its status code; any other I/O error saves a generic
                    // creation failure, and both end the run through
                    // notifyDriveSyncCompleted(false).
                    ex.printStackTrace();
                    BackupSettingsPref.setBackupStatus(context,
                            context.getString(R.string.drive_folder_create_failed_with_code, ex.getStatusCode()));
                    notifyDriveSyncCompleted(false);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    BackupSettingsPref.setBackupStatus(context, context.getString(R.string.auto_drive_folder_create_failed));
                    notifyDriveSyncCompleted(false);
                }
            }
        });

        return mTaskCompletionSource.getTask();
    }

    /**
     * Queues a delete of the Drive item with this id on mExecutor; a null id does nothing, and a
     * failed delete is only logged.
     */
    public Task<Void> deleteFolderFile(final String fileId) {
        final TaskCompletionSource<Void> mTaskCompletionSource = new TaskCompletionSource<>();

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (fileId != null) {
                    try {
                        Void aVoid = googleDriveService.files().delete(fileId).execute();
                        mTaskCompletionSource.setResult(aVoid);
                    } catch (IOException ex) {

                        ex.printStackTrace();
                    }
                }
            }
        });

        return mTaskCompletionSource.getTask();
    }

    /**
     * Lists the non-folder, non-trashed items in parentFolder, or the Drive root when that is
     * null, newest first, inline on the calling thread, and acts on them by mode. The Task holds a
     * one-element list with the listing, or null when listing failed.
     */
    public Task<List<FileList>> queryFilesFromDrive(@Nullable final String parentFolder, final String driveFolderName,
                                                    final boolean showProgress) {
        final TaskCompletionSource<List<FileList>> mTaskCompletionSource = new TaskCompletionSource<>();

        Callable<List<FileList>> mCallable = new Callable<List<FileList>>() {
            @Override
            public List<FileList> call() {
                List<FileList> filesList = new ArrayList<FileList>();
                FileList result = null;
                String folderName = "root";
                if (parentFolder != null) {
                    folderName = parentFolder;
                }
                try {
                    result = googleDriveService.files().list()
                            .setQ("'" + folderName + "' in parents and trashed = false and mimeType != '" + TYPE_GOOGLE_DRIVE_FOLDER + "'")
                            .setFields("files(id, name,size,createdTime,modifiedTime,starred)")
                            .setOrderBy("modifiedTime desc")
                            .setSpaces("drive")
                            .execute();
                    filesList.add(result);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    BackupSettingsPref.setBackupStatus(context, context.getString(R.string.auto_drive_list_failed));
                    notifyDriveSyncCompleted(false);
                    return null;
                }
                if (result != null && result.getFiles() != null) {
                    File latestFile = null;
                    if (result.getFiles().size() > 0) {
                        latestFile = getLatestDriveFile(result.getFiles());
                    }
                    // The showProgress parameter, not the field, decides whether a restore stops
                    // at the confirm dialog; the pending fields set here are what
                    // startBackgroundSyncRemainingFiles downloads later.
                    if (syncMode == 1 && showProgress) {
                        mPendingRestoreFiles = result.getFiles();
                        mPendingRestoreFolderName = driveFolderName;
                        mPendingRestoreBaseFolderId = parentFolder;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (latestFile != null) {
                            showRestoreConfirmDialog(latestFile, driveFolderName);
                        }
                        return filesList;
                    }
                    for (int i = 0; i < result.getFiles().size(); i++) {
                        File file = result.getFiles().get(i);
                        // In mode 4, each file whose name matches the extras file name, ignoring
                        // case, gets a queued delete, so extras must be set. Other modes download
                        // each file unless a local copy of the same size exists.
                        if (syncMode == 4) {
                            final String fileName = file.getName();
                            final String fileId = file.getId();
                            String strFileNameToRemove = extras.getString(BundleKeys.FILE_NAME);
                            if (fileName.equalsIgnoreCase(strFileNameToRemove)) {
                                deleteFolderFile(fileId);
                            }
                        } else {
                            downloadDriveFileToLocalSync(file, driveFolderName, false);
                        }
                    }
                    if (progressDialog != null)
                        progressDialog.dismiss();
                } else {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
                return filesList;
            }
        };

        try {
            mTaskCompletionSource.setResult(mCallable.call());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mTaskCompletionSource.getTask();
    }

    /**
     * Two-way sync of one Drive folder with its local directory, inline on the calling thread. The
     * local file list is read through ICommon.GetBackupFiles before any Drive call.
     */
    public Task<FileList> InitiateLocalToDriveBackup(final File gFolder, final String driveFolderName) {
        final ArrayList<LocalFilePathBean> localList = ICommon.GetBackupFiles(PrepareLocalDir(driveFolderName));
        Log.d("DRIVE_SYNC", "InitiateLocalToDriveBackup folder=" + driveFolderName + " localFiles=" + localList.size());
        Task<FileList> fileListTask;
        final TaskCompletionSource<FileList> mTaskCompletionSource = new TaskCompletionSource<>();
        fileListTask = mTaskCompletionSource.getTask();

        Callable<FileList> mCallable = new Callable<FileList>() {

            @Override
            public FileList call() {
                FileList result = null;
                ArrayList<String> fileList = new ArrayList<String>();
                String filesFolder = "root";
                // A folder with no id falls back to the Drive root.
                if (gFolder.getId() != null) {
                    filesFolder = gFolder.getId();
                }
                try {

                    // There is no MIME filter, so subfolders such as AUTO appear in this listing
                    // as well.
                    result = googleDriveService.files().list()
                            .setQ("'" + filesFolder + "' in parents and trashed = false")
                            .setFields("files(id, name,size,createdTime,modifiedTime,starred)")
                            .setSpaces("drive")
                            .execute();
                    Log.d("DRIVE_SYNC", "Drive folder files=" + result.getFiles().size());
                    for (int i = 0; i < result.getFiles().size(); i++) {
                        // Downloads are queued on mExecutor. When this runs as an mExecutor task,
                        // as it does from searchFolder and createFolderOnDrive, they start only
                        // after it ends, so the uploads below happen first. The Drive name list
                        // built here decides what gets uploaded.
                        RestoreBackupDriveToLocal(result.getFiles().get(i), gFolder.getName());
                        fileList.add(result.getFiles().get(i).getName());
                    }
                    for (LocalFilePathBean localPathBean : localList) {
                        // Only local entries of type "File" are uploaded, and only when no Drive
                        // item has exactly the same name (a case-sensitive match). Example: local
                        // a.db and b.db against Drive a.db uploads only b.db.
                        if (localPathBean.getType().equalsIgnoreCase("File")) {
                            if (!fileList.contains(localPathBean.getName())) {
                                Log.d("DRIVE_SYNC", "Uploading file=" + localPathBean.getName());
                                BackUpLocalToDrive(gFolder.getId(), gFolder.getName(), localPathBean.getName());
                            } else {
                                Log.d("DRIVE_SYNC", "Skip upload (already synced): " + localPathBean.getName());
                            }
                        }
                    }
                    // The sync time and completed status are saved even if single uploads failed,
                    // because BackUpLocalToDrive catches its own errors.
                    BackupSettingsPref.setLastSyncDateTime(context, ICommon.GetCurrentDateTimeString());
                    BackupSettingsPref.setBackupStatus(context, context.getString(R.string.drive_sync_completed));
                    notifyDriveSyncCompleted(true);
                } catch (Exception ex) {
                    // A failed folder listing ends up here, so no file is uploaded and the run is
                    // reported as failed.
                    ex.printStackTrace();
                    Log.e("DRIVE_SYNC", "Drive sync failed", ex);
                    BackupSettingsPref.setBackupStatus(context, context.getString(R.string.auto_drive_sync_failed));
                    notifyDriveSyncCompleted(false);
                }

                return result;
            }
        };

        try {
            mTaskCompletionSource.setResult(mCallable.call());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileListTask;
    }

    /**
     * Searches all of Drive, in any folder and with no trashed filter, for items with this exact
     * name and type. In mode 4 the first hit is queued for deletion, and an I/O error is only
     * logged.
     */
    public Task<FileList> searchFile(final String fileName, final String mimeType) {
        final TaskCompletionSource<FileList> mTaskCompletionSource = new TaskCompletionSource<>();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileList result = null;
                    result = googleDriveService.files().list()
                            .setQ("name = '" + fileName + "' and mimeType ='" + mimeType + "'")
                            .setSpaces("drive")
                            .setFields("files(id, name,size,createdTime,modifiedTime,starred)")
                            .execute();
                    if (result.getFiles().size() > 0) {
                        if (syncMode == 4) {
                            deleteFolderFile(result.getFiles().get(0).getId());
                        }
                    }
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    mTaskCompletionSource.setResult(result);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        });
        return mTaskCompletionSource.getTask();

    }

    /**
     * Looks for the base folder in the Drive root on mExecutor and passes the first match to
     * performActionOnFolder on the same thread. If none exists, modes 2 and 3 queue its creation
     * to run after this task, mode 1 shows a not-found toast when an activity is set, and the
     * other modes just end.
     */
    public Task<FileList> searchFolder(final String folderName) {
        final TaskCompletionSource<FileList> mTaskCompletionSource = new TaskCompletionSource<>();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileList result = googleDriveService.files().list()
                            .setQ("mimeType = 'application/vnd.google-apps.folder' and name = '" + folderName + "' and 'root' in parents and trashed = false")
                            .setSpaces("drive")
                            .execute();
                    if (result.getFiles().size() > 0) {
                        performActionOnFolder(result.getFiles().get(0));
                    } else {
                        if ((syncMode == 2) || (syncMode == 3)) {
                            createFolderOnDrive(folderName, null);
                        } else if (syncMode == 1) {
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, R.string.backupNotFoundMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }
                    mTaskCompletionSource.setResult(result);
                } catch (HttpResponseException ex) {
                    // An HTTP error saves its status code; any other failure saves the generic
                    // listing failure, and both end the run through
                    // notifyDriveSyncCompleted(false).
                    ex.printStackTrace();
                    BackupSettingsPref.setBackupStatus(context,
                            context.getString(R.string.drive_list_failed_with_code, ex.getStatusCode()));
                    notifyDriveSyncCompleted(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    BackupSettingsPref.setBackupStatus(context, context.getString(R.string.auto_drive_list_failed));
                    notifyDriveSyncCompleted(false);
                }
            }
        });
        return mTaskCompletionSource.getTask();

    }

    /**
     * Looks for a named child folder under parent on mExecutor. A found folder is synced inline
     * against the local AUTO directory. A missing one is created under parent in modes 2 and 3,
     * and that creation syncs it as AUTO; mode 1 reports that no backup was found.
     */
    public Task<FileList> searchFolderInFolder(final File parent, final String folderName) {
        final TaskCompletionSource<FileList> mTaskCompletionSource = new TaskCompletionSource<>();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FileList result = null;
                try {
                    result = googleDriveService.files().list()
                            .setQ("'" + parent.getId() + "' in parents and mimeType = 'application/vnd.google-apps.folder' and name = '" + folderName + "' and trashed = false")
                            .setSpaces("drive")
                            .execute();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    BackupSettingsPref.setBackupStatus(context, context.getString(R.string.auto_drive_list_failed));
                    notifyDriveSyncCompleted(false);
                    return;
                }
                if (result.getFiles().size() > 0) {
                    // The local side here is always the AUTO directory, whatever folderName is,
                    // because "AUTO" is passed as a fixed value.
                    InitiateLocalToDriveBackup(result.getFiles().get(0), "AUTO");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } else {
                    if ((syncMode == 2) || (syncMode == 3)) {
                        createFolderOnDrive(folderName, parent.getId());
                    } else if (syncMode == 1) {
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, R.string.backupNotFoundMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                mTaskCompletionSource.setResult(result);
            }
        });
        return mTaskCompletionSource.getTask();

    }
}
