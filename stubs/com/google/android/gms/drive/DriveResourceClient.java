// Stand-in: com.google.android.gms.drive.DriveResourceClient (old Google Drive Android API; the service is shut down, not served).
// Queries succeed with an empty result; every call that needs the service fails with an ApiException.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DriveResourceClient {
    DriveResourceClient() {
    }

    private static <T> Task<T> unavailable() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Drive Android API is not available")));
    }

    /**
     * The query is ignored; the real client returns only the files that match its filters, in its
     * sort order.
     */
    public Task<MetadataBuffer> query(Query query) {
        return Tasks.forResult(new MetadataBuffer());
    }

    /**
     * The folder and the query are both ignored.
     */
    public Task<MetadataBuffer> queryChildren(DriveFolder folder, Query query) {
        return Tasks.forResult(new MetadataBuffer());
    }

    public Task<DriveFolder> getRootFolder() {
        return unavailable();
    }

    public Task<DriveFolder> createFolder(DriveFolder parent, MetadataChangeSet changeSet) {
        return unavailable();
    }

    public Task<DriveContents> createContents() {
        return unavailable();
    }

    public Task<DriveFile> createFile(DriveFolder parent, MetadataChangeSet changeSet, DriveContents contents) {
        return unavailable();
    }

    public Task<DriveContents> openFile(DriveFile file, int openMode) {
        return unavailable();
    }

    public Task<Void> discardContents(DriveContents contents) {
        return unavailable();
    }

    public Task<Metadata> updateMetadata(DriveResource resource, MetadataChangeSet changeSet) {
        return unavailable();
    }

    public Task<Void> delete(DriveResource resource) {
        return unavailable();
    }
}
