package ui;

import android.util.Log;

import com.LorneTia.Beans.KeyValuePair;
import com.LorneTia.Util.BackgroundTask;
import com.LorneTia.Util.DriveBackupHelper;
import com.LorneTia.Util.DriveUploadTask;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.util.ArrayList;
import java.util.List;

import tasks.ProgressHolder;

/**
 * Drive sync step started by DriveUiRunnable on the helper's executor: finds the
 * "ToDoReminder_Backup" folder, then lists it and restores or downloads its backups through
 * BackgroundTask (type 0); the automatic sync (mode 3) runs DriveUploadTask (type 0) instead.
 * progress gets the listing, or the error, which also ends the sync as failed.
 */
public final class ProgressRunnable implements Runnable {
    public final DriveBackupHelper controller;
    public final int kind;
    public final ProgressHolder progress;

    public ProgressRunnable(DriveBackupHelper controller, int kind, ProgressHolder progress) {
        this.controller = controller;
        this.kind = kind;
        this.progress = progress;
    }

    @Override
    public final void run() {
        try {
            if (controller.syncMode == 3) {
                // The automatic sync: the local AUTO backups both ways with Drive's AUTO folder
                // (DriveUploadTask type 0, which records the day's sync).
                java.io.File autoDir = controller.localDir("AUTO");
                ArrayList<KeyValuePair> entries = new ArrayList<>();
                for (java.io.File local : autoDir.listFiles()) {
                    KeyValuePair entry = new KeyValuePair();
                    entry.key = local.getName();
                    entry.value = local.isFile() ? "File" : "Folder";
                    entries.add(entry);
                }
                File folder = new File().setId(controller.folderFor("AUTO")).setName("AUTO");
                progress.setResult(new DriveUploadTask(controller, folder, entries, autoDir, "AUTO").call());
                return;
            }
            Drive drive = controller.getDrive();
            FileList folders = drive.files().list()
                    .setQ("mimeType='application/vnd.google-apps.folder' and name='ToDoReminder_Backup' and trashed=false")
                    .setSpaces("drive")
                    .setFields("files(id,name)")
                    .execute();
            List<File> found = folders.getFiles();
            // Without the folder the root is listed, which holds no backups.
            String folderId = found == null || found.isEmpty() ? null : found.get(0).getId();
            progress.setResult(new BackgroundTask(controller, 0, folderId).call());
        } catch (Exception e) {
            Log.w("DRIVE_SYNC", "Drive sync failed", e);
            progress.setException(e);
            controller.notifySyncResult(false);
        }
    }
}
