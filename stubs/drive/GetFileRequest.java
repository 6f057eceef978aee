// Stand-in: Drive files.get (library) as BackupUtils builds it; the real Drive.Files.Get.
package drive;

import com.google.api.services.drive.Drive;

import java.io.IOException;

public class GetFileRequest extends DriveFilesRequest {
    public GetFileRequest(Drive.Files files, String fileId) throws IOException {
        super(files.get(fileId));
    }
}
