/*
 * Gathers every .db file from four backup folders, pairs each Drive entry that passes matchesMd5
 * with its local copies, turns the leftover files into local-only entries, then sorts the combined
 * list and posts it to the view model's main handler as an ActionRunnable of kind 3.
 */
package scheduling;

import android.net.Uri;

import com.LorneTia.Util.BackupFileInfo;
import com.LorneTia.Util.Constants;
import com.LorneTia.Util.DriveBackupHelper;
import com.LorneTia.Util.DriveBackupViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.tasks2.ActionRunnable;

/**
 * Rebuilds the backup list of the backup screen on the work executor: the Drive backups last listed
 * for the account, each with its local copies (a same-named identical backup, the Drive cache
 * entry), then the local backups that are not in Drive, newest first. The list goes to the main
 * thread tagged with requestId, so only the latest reload is applied.
 */
public final class ReloadRunnable implements Runnable {
    public final DriveBackupViewModel target;
    public final String accountName;
    public final ArrayList<BackupFileInfo> driveBackups;
    public final int requestId;

    public ReloadRunnable(DriveBackupViewModel target, String accountName, ArrayList<BackupFileInfo> driveBackups, int requestId) {
        this.target = target;
        this.accountName = accountName;
        this.driveBackups = driveBackups;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        File root = new File(target.requireApp().getFilesDir(), Constants.sBackupFolderName);
        ArrayList<File> local = new ArrayList<>();
        for (File dir : new File[]{root, new File(root, "Drive"), new File(root, "AUTO"), new File(root, "AUTO/Drive")}) {
            // listFiles returns null for a missing or unreadable folder, so absent folders simply
            // add nothing.
            File[] files = dir.listFiles((d, name) -> name.endsWith(".db"));
            if (files != null) Collections.addAll(local, files);
        }
        ArrayList<BackupFileInfo> list = new ArrayList<>();
        for (BackupFileInfo drive : driveBackups) {
            // Drive entries for which matchesMd5(accountName) is false are left out of the list
            // entirely.
            if (!drive.matchesMd5(accountName)) continue;
            BackupFileInfo info = new BackupFileInfo();
            info.name = drive.name;
            info.md5 = drive.md5;
            info.mimeType = drive.mimeType;
            info.size = drive.size;
            info.verified = drive.verified;
            info.hasDriveCopy = true;
            info.driveFile = drive.driveFile;
            info.modifiedTime = drive.modifiedTime;
            info.folder = drive.folder;
            // Only a Drive entry whose folder is exactly "AUTO" looks for copies under root/AUTO;
            // every other folder value looks directly under root.
            File dir = "AUTO".equals(drive.folder) ? new File(root, "AUTO") : root;
            File copy = new File(dir, drive.name);
            // The cache copy is named after the Uri-encoded Drive id, so an id such as "a/b"
            // becomes "a%2Fb.db" and stays a single file name.
            File cache = new File(new File(dir, "Drive"), Uri.encode(drive.driveFile.getId()) + ".db");
            for (File file : new File[]{copy, cache}) {
                if (local.contains(file) && DriveBackupHelper.matchesLocal(file, drive.driveFile)) {
                    // Removing the file here keeps it from reappearing as a separate local-only
                    // entry in the loop below.
                    local.remove(file);
                    info.localFiles.add(file);
                }
            }
            if (info.hasLocalFile()) info.path = info.getLocalFile().getAbsolutePath();
            list.add(info);
        }
        for (File file : local) {
            BackupFileInfo info = new BackupFileInfo();
            info.path = file.getAbsolutePath();
            info.name = file.getName();
            info.size = file.length();
            // An empty file counts as unverified.
            info.verified = info.size > 0;
            info.modifiedTime = file.lastModified();
            info.readOnly = !file.canWrite();
            // For root/AUTO/Drive/x.db the folder becomes "AUTO"; a file in root/Drive takes
            // root's own name.
            File dir = file.getParentFile().getName().equals("Drive") ? file.getParentFile().getParentFile() : file.getParentFile();
            info.folder = dir.getName();
            info.localFiles.add(file);
            list.add(info);
        }
        // Newest first; Long.compare avoids the overflow a subtraction of timestamps could cause.
        Collections.sort(list, (a, b) -> Long.compare(b.modifiedTime, a.modifiedTime));
        target.mainHandler.post(new ActionRunnable(requestId, 3, target, list));
    }
}
