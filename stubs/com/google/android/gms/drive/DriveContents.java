// Stand-in: com.google.android.gms.drive.DriveContents (old Google Drive Android API, not served); compile-only, never produced.
package com.google.android.gms.drive;

import java.io.InputStream;
import java.io.OutputStream;

public interface DriveContents {
    InputStream getInputStream();

    OutputStream getOutputStream();
}
