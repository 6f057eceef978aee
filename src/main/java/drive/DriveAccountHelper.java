package drive;

/**
 * Account check of the backup screen after a permission result. Nothing is kept here: the
 * backup screen reloads the signed-in Drive account and its backups itself when it resumes
 * (ImportExportFragment.onResume), which follows the permission dialog.
 */
public final class DriveAccountHelper {
    private DriveAccountHelper() {
    }

    public static void checkGoogleAccount() {
    }
}
