// Stand-in: com.google.android.gms.drive.DriveId (old Google Drive Android API, not served); compile-only, never produced.
package com.google.android.gms.drive;

public abstract class DriveId {
    public abstract DriveFile asDriveFile();

    public abstract DriveFolder asDriveFolder();
}
