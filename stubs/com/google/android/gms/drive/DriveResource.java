// Stand-in: com.google.android.gms.drive.DriveResource (old Google Drive Android API, not served); compile-only.
package com.google.android.gms.drive;

public interface DriveResource {
    DriveId getDriveId();
}
