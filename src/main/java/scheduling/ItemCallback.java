package scheduling;

import com.LorneTia.Util.BackupFileInfo;
import com.LorneTia.Util.DriveBackupViewModel;
import com.LorneTia.Util.ResultCallback;

/**
 * Result of deleting one backup on the backup screen: the backup leaves the shown list (the reload
 * that follows rebuilds it) and is no longer the selected one.
 */
public final class ItemCallback implements ResultCallback {
    public final DriveBackupViewModel target;
    public final BackupFileInfo backup;

    public ItemCallback(DriveBackupViewModel target, int kind, BackupFileInfo backup) {
        this.target = target;
        this.backup = backup;
    }

    @Override
    public final void onResult(Object result) {
        target.backups.remove(backup);
        if (backup.driveFile != null) {
            // The Drive listing holds its own entry for the same Drive file.
            for (int i = target.pendingBackups.size() - 1; i >= 0; i--) {
                BackupFileInfo info = target.pendingBackups.get(i);
                if (info.driveFile != null && backup.driveFile.getId().equals(info.driveFile.getId())) {
                    target.pendingBackups.remove(i);
                }
            }
        }
        if (target.selectedItem == backup) target.selectedItem = null;
    }
}
