// Stand-in: com.google.android.gms.drive.DriveFile (old Google Drive Android API, not served); compile-only.
package com.google.android.gms.drive;

public interface DriveFile extends DriveResource {
    int MODE_READ_ONLY = 268435456;
}
