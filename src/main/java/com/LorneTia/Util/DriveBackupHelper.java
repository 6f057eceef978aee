package com.LorneTia.Util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.LorneTia.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import navigation.ActionListener;

/**
 * Drive backups of the current screens, the successor of DriveServiceHelper (same modes: 1 restore
 * the latest backup, 2 sync, 3 AUTO sync, 4 delete, 5 upload; same Drive folder
 * "ToDoReminder_Backup" with its "AUTO" subfolder, same local folders under filesDir). The Drive
 * client is built per helper by connect(); when the system property "reminder.drive" is set, it
 * talks to that root URL (a local Drive stand-in) instead of Google's, without an OAuth token.
 */
public class DriveBackupHelper {
    public static final String FOLDER_MIME = DriveServiceHelper.TYPE_GOOGLE_DRIVE_FOLDER;
    public static final String BACKUP_MIME = "application/x-sqlite3";
    private static final String FIELDS = "id,name,mimeType,size,md5Checksum,createdTime,modifiedTime";

    public final Context context;
    public final boolean showFeedback;
    /** Drive calls of one helper run here one at a time, in submission order. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final String backupName = Constants.sBackupFolderName;
    public Activity activity;
    public ActionListener listener;
    public int syncMode;
    /** Set by the backup screen's view model, which keeps the account choice to itself. */
    public boolean remoteMode;
    public AlertDialog progressDialog;
    private Drive drive;
    private String accountName;

    public DriveBackupHelper(Context context, boolean showFeedback) {
        this.context = context.getApplicationContext();
        this.showFeedback = showFeedback;
    }

    /** Builds the Drive client for the account; on failure getDrive() stays null. */
    public void connect(GoogleSignInAccount account) {
        drive = null;
        accountName = account.getEmail();
        try {
            String rootUrl = System.getProperty("reminder.drive");
            boolean local = rootUrl != null && !rootUrl.isEmpty();
            GoogleAccountCredential credential = local ? null
                    : GoogleAccountCredential.usingOAuth2(context, Collections.singleton(DriveScopes.DRIVE_FILE));
            if (credential != null) credential.setSelectedAccount(account.getAccount());
            HttpRequestInitializer initializer = request -> {
                if (credential != null) credential.initialize(request);
                request.setConnectTimeout(30000);
                request.setReadTimeout(120000);
                request.setNumberOfRetries(2);
            };
            Drive.Builder builder = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), initializer)
                    .setApplicationName(context.getPackageName());
            if (local) builder.setRootUrl(rootUrl);
            drive = builder.build();
            if (!remoteMode && accountName != null) app.support.AppUtils.saveBackupDriveAccount(context, accountName);
        } catch (RuntimeException e) {
            Log.e("DRIVE_SYNC", "Drive client not built", e);
        }
    }

    public Drive getDrive() {
        return drive;
    }

    public boolean hasActivity() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Main thread only. */
    public void hideProgress() {
        new DriveUiRunnable(this, 1).run();
    }

    /** Runs the step on the main thread, where it may show dialogs and toasts. */
    public void execute(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Ends a sync: hides the progress and, with feedback on, toasts the outcome. */
    public void notifySyncResult(boolean success) {
        execute(new ToastRunnable(this, success));
    }

    /**
     * The Drive listing is done and nothing is left to fetch. Mode 1 goes on to its restore, which
     * reports itself; the other modes end here as a completed sync.
     */
    public void clearPending() {
        if (syncMode == 1) {
            execute(new DriveUiRunnable(this, 1));
            return;
        }
        app.support.AppUtils.saveLastSyncDateTime(context, ReminderUtil.getCurrentTimestamp());
        app.support.AppUtils.saveBackupStatus(context, context.getString(R.string.txt_backup_complete));
        notifySyncResult(true);
    }

    /** Everything in the folder that is not trashed, every page. */
    public FileList listFiles(String folderId) throws IOException {
        return listQuery("'" + folderId + "' in parents and trashed = false");
    }

    private FileList listQuery(String query) throws IOException {
        FileList all = new FileList().setFiles(new ArrayList<>());
        String pageToken = null;
        do {
            FileList page = drive.files().list().setQ(query).setSpaces("drive")
                    .setFields("nextPageToken,files(" + FIELDS + ")").setPageToken(pageToken).execute();
            if (page.getFiles() != null) all.getFiles().addAll(page.getFiles());
            pageToken = page.getNextPageToken();
        } while (pageToken != null && !pageToken.isEmpty());
        return all;
    }

    /** The backup with the newest time; folders and other files are skipped. */
    public static File findLatestBackup(List<File> files) {
        File latest = null;
        if (files == null) return null;
        for (File file : files) {
            if (isBackupFile(file) && modifiedTimeOf(file) > (latest == null ? -1 : modifiedTimeOf(latest))) {
                latest = file;
            }
        }
        return latest;
    }

    /** Modified time, else created time, else -1. */
    public static long modifiedTimeOf(File file) {
        if (file.getModifiedTime() != null) return file.getModifiedTime().getValue();
        return file.getCreatedTime() != null ? file.getCreatedTime().getValue() : -1;
    }

    public static boolean isBackupFile(File file) {
        if (file == null || file.getId() == null || FOLDER_MIME.equals(file.getMimeType())) return false;
        return BACKUP_MIME.equals(file.getMimeType()) || (file.getName() != null && file.getName().endsWith(".db"));
    }

    /** Same size and checksum; any read error counts as no match. */
    public static boolean matchesLocal(java.io.File local, File file) {
        try {
            return local.isFile() && BackupUtils.matchesDriveFile(local, md5Hex(local), file);
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    public static String md5Hex(java.io.File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) digest.update(buffer, 0, n);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** filesDir/ToDoReminder_Backup, or its AUTO subfolder; created when missing. */
    public java.io.File localDir(String folderName) {
        java.io.File dir = new java.io.File(context.getFilesDir(), backupName);
        if ("AUTO".equalsIgnoreCase(folderName)) dir = new java.io.File(dir, "AUTO");
        dir.mkdirs();
        return dir;
    }

    /** A Drive name that would leave the folder is refused. */
    private static java.io.File child(java.io.File dir, String name) throws IOException {
        java.io.File target = new java.io.File(dir, name);
        if (name == null || !target.getCanonicalPath().startsWith(dir.getCanonicalPath() + java.io.File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /** Downloads the backup into the local folder unless an identical copy is there already. */
    public boolean downloadIfMissing(File file, String folderName) {
        try {
            java.io.File target = child(localDir(folderName), file.getName());
            if (!matchesLocal(target, file)) download(file, target);
            return true;
        } catch (IOException e) {
            Log.e("DRIVE_SYNC", "Download failed: " + file.getName(), e);
            return false;
        }
    }

    /** Written to a temporary file first, so a failed download never leaves a partial backup. */
    private void download(File file, java.io.File target) throws IOException {
        java.io.File part = new java.io.File(target.getPath() + ".part");
        try (OutputStream out = new java.io.FileOutputStream(part)) {
            drive.files().get(file.getId()).executeMediaAndDownloadTo(out);
        } catch (IOException e) {
            part.delete();
            throw e;
        }
        if (!part.renameTo(target)) {
            part.delete();
            throw new IOException("Cannot write " + target);
        }
    }

    /** Uploads the local backup folderName/fileName into the Drive folder (null: the root). */
    public D2.r uploadFile(String folderId, String folderName, String fileName) {
        try {
            return new D2.r(Tasks.forResult(upload(folderId == null ? "root" : folderId, child(localDir(folderName), fileName))));
        } catch (IOException e) {
            Log.e("DRIVE_SYNC", "Create file failed for " + fileName, e);
            return new D2.r(Tasks.forException(e));
        }
    }

    /** DriveUploadTask type 1: the Drive file that matches the local one, else a new upload. */
    private Object upload(String parentId, java.io.File local) throws IOException {
        return new DriveUploadTask(this, local, parentId, accountName, Collections.singletonList(parentId)).call();
    }

    /**
     * Runs on the executor: fetches the chosen backup (again, if the local copy differs), checks it
     * and replaces the reminder database with it, then reports the outcome.
     */
    public void restoreLatestBackup(File file, String folderName) {
        boolean restored = false;
        if (downloadIfMissing(file, folderName)) {
            try {
                RestoreResult staged = AppUtils.readBackupInfo(context, child(localDir(folderName), file.getName()));
                restored = staged.outcome.isSuccess()
                        && AppUtils.restoreDatabase(context, staged.outcome.file).isSuccess();
                if (staged.outcome.file != null) staged.outcome.file.delete();
            } catch (IOException e) {
                Log.e("DRIVE_SYNC", "Restore failed", e);
            }
        }
        app.support.AppUtils.saveBackupStatus(context, context.getString(restored ? R.string.txt_restore_completed : R.string.auto_restore_failed));
        if (restored) {
            app.support.AppUtils.saveLastSyncDateTime(context, ReminderUtil.getCurrentTimestamp());
            // The reminder list is reloaded when it is the screen on show.
            if (listener != null && IClassConstants.CurrentFragment == 17) execute(() -> listener.onAction(17));
        }
        notifySyncResult(restored);
    }

    /** The Drive id of the folder with that name under the parent, or null. */
    private String findFolder(String parentId, String name) throws IOException {
        List<File> found = listQuery("'" + parentId + "' in parents and mimeType = '" + FOLDER_MIME
                + "' and name = " + BackupUtils.quoteQueryValue(name) + " and trashed = false").getFiles();
        return found.isEmpty() ? null : found.get(0).getId();
    }

    /** The Drive backup folder, or its AUTO subfolder for "AUTO"; created when missing. */
    public String folderFor(String folderName) throws IOException {
        String base = findFolder("root", backupName);
        if (base == null) {
            base = drive.files().create(new File().setName(backupName).setMimeType(FOLDER_MIME)
                    .setParents(Collections.singletonList("root"))).setFields("id").execute().getId();
        }
        if (!"AUTO".equals(folderName)) return base;
        String auto = findFolder(base, "AUTO");
        return auto != null ? auto : drive.files().create(new File().setName("AUTO").setMimeType(FOLDER_MIME)
                .setParents(Collections.singletonList(base))).setFields("id").execute().getId();
    }

    /**
     * The backups in Drive (backup folder and its AUTO subfolder) for the backup screen; md5 holds
     * the account they belong to, and files deleted from this device are left out.
     */
    public ArrayList<BackupFileInfo> listBackups() throws IOException {
        ArrayList<BackupFileInfo> backups = new ArrayList<>();
        String base = findFolder("root", backupName);
        if (base == null) return backups;
        String auto = findFolder(base, "AUTO");
        for (String folder : auto == null ? new String[]{base} : new String[]{base, auto}) {
            for (File file : listFiles(folder).getFiles()) {
                if (!isBackupFile(file) || BackupUtils.isPendingDeletion(file.getId())) continue;
                BackupFileInfo info = new BackupFileInfo();
                info.name = file.getName();
                info.driveFile = file;
                info.hasDriveCopy = true;
                info.md5 = accountName;
                info.mimeType = file.getMimeType();
                info.size = file.getSize() == null ? 0 : file.getSize();
                info.verified = info.size > 0;
                info.modifiedTime = modifiedTimeOf(file);
                info.folder = folder.equals(base) ? backupName : "AUTO";
                backups.add(info);
            }
        }
        return backups;
    }

    /**
     * The Drive backup as a local file: a cache entry named after the Drive id in the "Drive"
     * folder of its backup folder (the naming BackupUtils.deleteBackup expects).
     */
    public java.io.File downloadBackup(BackupFileInfo info) throws IOException {
        if (info.driveFile == null) throw new IOException("Not in Drive");
        java.io.File cacheDir = new java.io.File(localDir(info.folder), "Drive");
        cacheDir.mkdirs();
        java.io.File target = new java.io.File(cacheDir, Uri.encode(info.driveFile.getId()) + ".db");
        if (!matchesLocal(target, info.driveFile)) download(info.driveFile, target);
        return target;
    }

    /** Uploads a local backup into the Drive backup folder (AUTO backups into its AUTO subfolder),
     * unless an identical copy is already there. */
    public void uploadBackup(java.io.File local) throws IOException {
        upload(folderFor(local.getParentFile().getName()), local);
    }
}
