// Stand-in: com.google.android.gms.drive.Metadata (old Google Drive Android API, not served); compile-only, never produced.
package com.google.android.gms.drive;

import java.util.Date;

public abstract class Metadata {
    public abstract DriveId getDriveId();

    public abstract String getTitle();

    public abstract Date getModifiedDate();
}
