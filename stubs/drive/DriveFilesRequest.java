// Stand-in: the Drive client's request base (DriveRequest) as BackupUtils uses it; delegates to the
// real google-api-services-drive request.
package drive;

import com.google.api.services.drive.DriveRequest;

import java.io.IOException;

import http.PreparedRequest;

public abstract class DriveFilesRequest {
    public final DriveRequest<?> request;

    protected DriveFilesRequest(DriveRequest<?> request) {
        this.request = request;
    }

    public DriveFilesRequest setFields(String fields) {
        request.setFields(fields);
        return this;
    }

    public PreparedRequest prepare() throws IOException {
        return new PreparedRequest(request.buildHttpRequest());
    }
}
