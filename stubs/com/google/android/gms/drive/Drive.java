// Stand-in: com.google.android.gms.drive.Drive (old Google Drive Android API, play-services-drive; shut down, not served).
package com.google.android.gms.drive;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Drive {
    private Drive() {
    }

    public static DriveResourceClient getDriveResourceClient(Context context, GoogleSignInAccount account) {
        return new DriveResourceClient();
    }
}
