// Stand-in: the Drive v3 "files" collection (com.google.api.services.drive.Drive.Files) under an invented
// name; holds the real Drive client and its files() collection.
package services;

import com.google.api.services.drive.Drive;

public class FilesApi {
    public final int kind;
    public final Drive drive;
    public final Drive.Files files;

    public FilesApi(int kind, Drive drive) {
        this.kind = kind;
        this.drive = drive;
        this.files = drive.files();
    }
}
