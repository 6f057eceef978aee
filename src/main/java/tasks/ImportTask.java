package tasks;

import android.content.Context;
import android.net.Uri;

import com.LorneTia.Util.DriveBackupViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Export step of the backup screen: copies the prepared backup file into the document the user
 * picked, then deletes the temporary file. Returns true; a failed copy throws, so the view model
 * reports the error.
 */
public final class ImportTask implements Callable {
    public final DriveBackupViewModel target;
    public final File file;
    public final Uri uri;
    public final int kind;

    public ImportTask(DriveBackupViewModel target, File file, Uri uri, int kind) {
        this.target = target;
        this.file = file;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final Object call() throws IOException {
        Context context = target.requireApp();
        // "wt" truncates, so a shorter backup never leaves the tail of an older one behind.
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(uri, "wt")) {
            if (out == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        file.delete();
        return Boolean.TRUE;
    }
}
