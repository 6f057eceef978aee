// Stand-in: com.google.android.gms.drive.DriveFolder (old Google Drive Android API, not served); compile-only.
package com.google.android.gms.drive;

public interface DriveFolder extends DriveResource {
    String MIME_TYPE = "application/vnd.google-apps.folder";
}
