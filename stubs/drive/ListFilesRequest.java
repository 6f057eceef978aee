// Stand-in: Drive files.list (library; built with the list's own method, path and FileList type);
// the real Drive.Files.List. The default scope is the "drive" space, the default page 100 files.
package drive;

import com.google.api.services.drive.Drive;

import java.io.IOException;

public class ListFilesRequest extends DriveFilesRequest {
    public ListFilesRequest(Drive drive, String method, String path, Object content, Class responseClass) throws IOException {
        super(drive.files().list());
    }

    private Drive.Files.List list() {
        return (Drive.Files.List) request;
    }

    public void setQuery(String query) {
        list().setQ(query);
    }

    public void setPageToken(String pageToken) {
        list().setPageToken(pageToken);
    }

    public void withDefaultScope() {
        list().setSpaces("drive");
    }

    public void withDefaultPaging() {
        list().setPageSize(100);
    }
}
