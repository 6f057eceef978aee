// Stand-in: Drive files.delete (library) as BackupUtils builds it; the real Drive.Files.Delete.
package drive;

import com.google.api.services.drive.Drive;

import java.io.IOException;

public class DeleteFileRequest extends DriveFilesRequest {
    public DeleteFileRequest(Drive.Files files, String fileId) throws IOException {
        super(files.delete(fileId));
    }
}
