package files;

import com.LorneTia.Util.DriveBackupViewModel;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Upload step of the backup screen: sends one local backup to the Drive of the given account and
 * returns true. The file is recorded as pending first and cleared once it is in Drive, so an
 * interrupted upload is offered again; a failure throws, so the view model reports it.
 */
public final class FileTask implements Callable {
    public final DriveBackupViewModel target;
    public final File file;
    public final String accountName;

    public FileTask(DriveBackupViewModel target, File file, String accountName, int kind) {
        this.target = target;
        this.file = file;
        this.accountName = accountName;
    }

    @Override
    public final Object call() throws IOException {
        target.savePendingUpload(file, accountName);
        target.createDriveService(accountName).uploadBackup(file);
        target.clearPendingUpload(file);
        return Boolean.TRUE;
    }
}
