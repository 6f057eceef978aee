/*
 * Deletes a backup database on this device and in the Drive backup folders, and records which
 * remote deletions have been issued. deleteBackup stays inside the app's backup directory and
 * matches remote copies by name, size and MD5 before removing them. It deletes remote files before
 * local ones, all under the shared lock that isPendingDeletion also takes. executeRequest,
 * listDriveFiles and the query helpers run single Drive requests, page through searches and build
 * quoted query text.
 */
package com.LorneTia.Util;

import android.app.Application;
import android.net.Uri;

import com.google.api.services.drive.model.FileList;

import drive.DeleteFileRequest;
import com.google.api.services.drive.Drive;
import drive.DriveFilesRequest;
import drive.GetFileRequest;
import drive.ListFilesRequest;
import http.PreparedRequest;
import http.ServerResponse;
import http.StatusException;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class BackupUtils {

    /**
     * Guards pendingDeletions and serializes deleteBackup calls.
     */
    public static final Object lock = new Object();

    /**
     * Drive file ids whose delete was sent or already found gone, plus decoded cache names whose
     * remote file answered 404.
     */
    public static final HashSet pendingDeletions = new HashSet();

    public static void deleteBackup(Application application, File local, Drive drive)
            throws IOException, NoSuchAlgorithmException {
        synchronized (lock) {
            final File canonicalLocal = local.getCanonicalFile();
            final File root = new File(application.getFilesDir(), "ToDoReminder_Backup")
                    .getCanonicalFile();
            if (!canonicalLocal.getPath().startsWith(root.getPath() + File.separator)) {
                throw new IOException("Backup is outside the backup directory");
            }
            if (!canonicalLocal.exists()) {
                return;
            }
            if (!canonicalLocal.isFile()) {
                throw new IOException("Not a backup file");
            }
            // Without a Drive client, or for a file nested deeper than the known folders, only the
            // local file is removed.
            if (drive == null || !isInBackupFolder(application, canonicalLocal)) {
                if (canonicalLocal.exists() && !canonicalLocal.delete()) {
                    throw new IOException("Cannot delete local backup");
                }
                return;
            }

            // A file inside a Drive subfolder caches one remote file, and its backup directory is
            // the grandparent: root/AUTO/Drive/x.db maps to root/AUTO.
            final boolean deletingDriveFile = canonicalLocal.getParentFile().getName().equals("Drive");
            final File directory = deletingDriveFile ?
                    canonicalLocal.getParentFile().getParentFile() : canonicalLocal.getParentFile();
            final String localMd5 = DriveBackupHelper.md5Hex(canonicalLocal);
            ArrayList targets = new ArrayList();
            if (deletingDriveFile) {
                final String name = canonicalLocal.getName();
                if (!name.endsWith(".db")) {
                    throw new IOException("Invalid Drive cache file");
                }
                // Cache names are the URI-encoded Drive id plus ".db", as cacheMetadata is built
                // below; "a%20b.db" decodes to "a b", which is passed to GetFileRequest.
                final String fileName = Uri.decode(name.substring(0, name.length() - 3));
                try {
                    final Drive.Files files = drive.files();
                    final DriveFilesRequest request = new GetFileRequest(files, fileName);
                    request.setFields("id,name,mimeType,size,md5Checksum");
                    final com.google.api.services.drive.model.File file =
                            (com.google.api.services.drive.model.File) executeRequest(request,
                                    com.google.api.services.drive.model.File.class);
                    // A remote file that is not a backup, or whose size or MD5 differs from the
                    // cache, is kept, and the caller must sync first.
                    if (!DriveBackupHelper.isBackupFile(file)
                            || !matchesDriveFile(canonicalLocal, localMd5, file)) {
                        throw new IOException("Drive backup changed; sync before deleting it");
                    }
                    targets.add(file);
                } catch (StatusException ex) {
                    // A 404 means the remote file is gone; its name is recorded, targets stays
                    // empty, and only local files are deleted.
                    if (ex.statusCode != 404) {
                        throw ex;
                    }
                    pendingDeletions.add(fileName);
                }
            } else {
                final String rootQuery = "'root' in parents and " +
                        folderQuery("ToDoReminder_Backup");
                for (com.google.api.services.drive.model.File backupFolder
                        : (ArrayList<com.google.api.services.drive.model.File>) listDriveFiles(drive, rootQuery)) {
                    final ArrayList directories = new ArrayList();
                    if (directory.equals(root)) {
                        directories.add(backupFolder);
                    } else {
                        final String monthQuery = quoteQueryValue(backupFolder.getId())
                                + " in parents and " + folderQuery("AUTO");
                        directories.addAll(listDriveFiles(drive, monthQuery));
                    }
                    for (com.google.api.services.drive.model.File backupDirectory
                            : (ArrayList<com.google.api.services.drive.model.File>) directories) {
                        final String fileQuery = quoteQueryValue(backupDirectory.getId())
                                + " in parents and name = "
                                + quoteQueryValue(canonicalLocal.getName());
                        for (com.google.api.services.drive.model.File file
                                : (ArrayList<com.google.api.services.drive.model.File>) listDriveFiles(drive, fileQuery)) {
                            if (!DriveBackupHelper.isBackupFile(file)) {
                                continue;
                            }
                            // A same-named backup without checksum or size cannot be compared, so
                            // the whole deletion stops.
                            if (file.getMd5Checksum() == null || file.getSize() == null) {
                                throw new IOException("Cannot verify the matching Drive backup");
                            }
                            if (matchesDriveFile(canonicalLocal, localMd5, file)) {
                                targets.add(file);
                            }
                        }
                    }
                }
            }

            // The LinkedHashSet drops duplicates, such as the chosen file also being a target's
            // cache file, and keeps the chosen file first.
            final Set localFiles = new LinkedHashSet();
            localFiles.add(canonicalLocal);
            for (com.google.api.services.drive.model.File file
                    : (ArrayList<com.google.api.services.drive.model.File>) targets) {
                final File matchingLocal = new File(directory, file.getName());
                // A same-named local copy is removed only if it matches the remote file, so a
                // differing local version survives.
                if (matchingLocal.isFile() && matchesDriveFile(matchingLocal,
                        DriveBackupHelper.md5Hex(matchingLocal), file)) {
                    localFiles.add(matchingLocal);
                }
                final File cacheMetadata = new File(new File(directory, "Drive"),
                        Uri.encode(file.getId()) + ".db");
                if (cacheMetadata.isFile()) {
                    localFiles.add(cacheMetadata);
                }
            }
            // Remote deletes all run before any local delete; a failure with any status other than
            // 404 leaves every local file in place.
            for (com.google.api.services.drive.model.File file
                    : (ArrayList<com.google.api.services.drive.model.File>) targets) {
                try {
                    executeRequest(new DeleteFileRequest(drive.files(), file.getId()), Void.class);
                } catch (StatusException ex) {
                    if (ex.statusCode != 404) {
                        throw ex;
                    }
                }
                // The id is recorded after a 404 too, since the file is gone either way.
                pendingDeletions.add(file.getId());
            }
            for (File file : (Set<File>) localFiles) {
                if (file.exists() && !file.delete()) {
                    throw new IOException("Cannot delete local backup");
                }
            }
        }
    }

    /**
     * Waits for any running deleteBackup, because both methods hold the same lock.
     */
    public static boolean isPendingDeletion(String fileId) {
        synchronized (lock) {
            return pendingDeletions.contains(fileId);
        }
    }

    /**
     * Sets a 10 s connect timeout, a 15 s read timeout and one retry. It then parses the body as
     * c, or returns null for Void.class, and disconnects even when parsing throws.
     */
    public static Object executeRequest(DriveFilesRequest request, Class c) throws IOException {
        final PreparedRequest builder = request.prepare();
        builder.connectTimeout = 10000;
        builder.readTimeout = 15000;
        builder.retryCount = 1;
        final ServerResponse httpRequest = builder.execute();
        try {
            return c == Void.class ? null : httpRequest.parseAs(c);
        } finally {
            httpRequest.disconnect();
        }
    }

    /**
     * True only when the file's canonical parent is the backup root, its AUTO folder, or a Drive
     * folder under either of them.
     */
    public static boolean isInBackupFolder(Application application, File file)
            throws IOException {
        final File root = new File(application.getFilesDir(), "ToDoReminder_Backup")
                .getCanonicalFile();
        final File directory = file.getCanonicalFile().getParentFile();
        final File auto = new File(root, "AUTO");
        return root.equals(directory) || auto.equals(directory)
                || new File(root, "Drive").equals(directory)
                || new File(auto, "Drive").equals(directory);
    }

    /**
     * Excludes trashed files and follows nextPageToken until it is null or empty, joining every
     * page's files; a page with no file list adds nothing.
     */
    public static ArrayList listDriveFiles(Drive drive, String query)
            throws IOException {
        final ArrayList result = new ArrayList();
        String pageToken = null;
        do {
            final ListFilesRequest request = new ListFilesRequest(drive, "GET", "files", null, FileList.class);
            request.setQuery(query + " and trashed = false");
            request.setFields("nextPageToken,files(id,name,mimeType,size,md5Checksum)");
            request.withDefaultScope();
            request.withDefaultPaging();
            request.setPageToken(pageToken);
            final FileList page = (FileList) executeRequest(request, FileList.class);
            if (page.getFiles() != null) {
                result.addAll(page.getFiles());
            }
            pageToken = page.getNextPageToken();
        } while (pageToken != null && !pageToken.isEmpty());
        return result;
    }

    public static String folderQuery(String name) {
        return "mimeType = " + quoteQueryValue("application/vnd.google-apps.folder") + " and name = "
                + quoteQueryValue(name);
    }

    /**
     * Escapes backslashes before quotes so the backslashes added for quotes are not doubled: it's
     * becomes 'it\'s'.
     */
    public static String quoteQueryValue(String value) {
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    /**
     * Needs a known remote size equal to the local length and an MD5 equal ignoring case; a
     * missing remote checksum never matches.
     */
    public static boolean matchesDriveFile(File local, String localMd5,
                                           com.google.api.services.drive.model.File file) {
        return file.getSize() != null && file.getSize() == local.length()
                && localMd5.equalsIgnoreCase(file.getMd5Checksum());
    }
}
