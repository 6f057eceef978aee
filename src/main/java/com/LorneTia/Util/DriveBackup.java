package com.LorneTia.Util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.LorneTia.Beans.LocalFilePathBean;
import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.gen.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.SortableField;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Holds per-instance job settings, while the Drive client and current folder are static and shared
 * by every instance.
 */
public class DriveBackup {
    /**
     * Used for toasts, string resources and the restore progress dialog.
     */
    Context context;
    /**
     * Static, so whichever initializeDriveClient call ran last supplies the client for every
     * instance; each Drive query, upload, download and delete reads it.
     */
    public static DriveResourceClient mDriveResourceClient;
    /**
     * Selects the job. 1 restores the newest Drive backup into the database. 2 syncs both ways and
     * also runs the AUTO step. 3 handles only the AUTO subfolder. 4 deletes a named file. Any
     * other value makes doActionOnFolder do nothing.
     */
    int mode;
    /**
     * Set by SearchFolderWithName, createFolder and createFolderInFolder; SearchFolderInFolder and
     * SearchParentFolder query inside whatever folder it holds at call time.
     */
    public static DriveFolder baseFolder;
    /**
     * Read only in mode 4, for BundleKeys.FOLDER_NAME and BundleKeys.FILE_NAME; assigned only by
     * the three-argument initializeDriveClient overload.
     */
    Bundle args;
    /**
     * Assigned only by the initializeDriveClient overload that takes an Activity; the other
     * overloads leave it as it was.
     */
    ToDoInterfaceHandler fragmentHandler;

    public DriveBackup(Context context) {
        this.context = context;
    }

    /**
     * Runs the database restore off the main thread while a progress dialog is shown, then reports
     * the result. The bundle must carry the "FILE_PATH" and "TITLE" keys that
     * RestoreDriveToLocalBackup fills.
     */
    public class RestoreBackup_Handler extends AsyncTask<Void, Integer, Void> {
        Bundle args = null;
        ProgressDialog progressDialog;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background work ends.
         */
        Boolean restored = false;

        public RestoreBackup_Handler(Bundle bundle) {
            args = bundle;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The restore result from ICommon.RestoreDB decides which toast onPostExecute shows.
            restored = ICommon.RestoreDB(context, args.getString("FILE_PATH"), args.getString("TITLE"));
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please Wait...");
            // Keeps the dialog up through taps outside it; only onPostExecute dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (restored) {
                    // After a successful restore, alarms are rebuilt from the restored data.
                    ICommon.RescheduleAlarm(context);
                    Toast.makeText(context, "Backup restored successfully", Toast.LENGTH_LONG).show();

                    // Refresh fragment
                    if (IClassConstants.CurrentFragment == 17) {
                        fragmentHandler.UpdateFragmentList(17, null);
                    }
                } else {
                    // A false result from RestoreDB is reported as an incompatible file, with no
                    // further detail.
                    Toast.makeText(context, "File does not compatible with backup file", Toast.LENGTH_LONG).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Entry point for every mode; the real dispatch happens later in doActionOnFolder, once the
     * Drive folder search returns.
     */
    public void SyncBackupData() {
        PrepareDriveDir();
    }

    /**
     * Uploads the local file only when the Drive folder has no child with the same title. An
     * existing Drive copy is left as it is, even if the local file has changed.
     */
    public void BackupLocalToDriveHandler(final DriveFolder mfolder, final String path, final String title) {
        Query query = new Query.Builder().addFilter(Filters.eq(SearchableField.TITLE, title)).build();
        mDriveResourceClient.queryChildren(mfolder, query).addOnSuccessListener(new OnSuccessListener<MetadataBuffer>() {
            @Override
            public void onSuccess(MetadataBuffer metadataBuffer) {
                // For matches, only their modification dates are logged; nothing is uploaded or
                // replaced.
                if (metadataBuffer.getCount() > 0) {
                    for (int i = 0; i < metadataBuffer.getCount(); i++) {
                        DriveFile file = metadataBuffer.get(i).getDriveId().asDriveFile();
                        Log.e("", "files Exist==" + metadataBuffer.get(i).getModifiedDate());
                    }
                } else {
                    Log.e("BackUpLocalToDrive==", title);
                    BackUpLocalToDrive(mfolder, path, title);
                }
                // The MetadataBuffer holds resources until released, so it is released on both
                // branches.
                metadataBuffer.release();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("", "Error retrieving files");
            }
        });
    }

    /**
     * Lists the local folder that PrepareLocalDir maps path to and starts one independent
     * asynchronous check per entry whose type is "File" (case-insensitive). Other entries are
     * skipped, and the uploads finish in no fixed order.
     */
    public void InitiateBackupLocalToDrive(DriveFolder mfolder, String path) {
        ArrayList<LocalFilePathBean> tmpBackupFiles = ICommon.GetBackupFiles(PrepareLocalDir(path));
        for (LocalFilePathBean obj : tmpBackupFiles) {
            if (obj.getType().equalsIgnoreCase("File")) {
                BackupLocalToDriveHandler(mfolder, path, obj.getName());
            }
        }
    }

    /**
     * Copies one local file into a new Drive file titled title in mfolder. The local stream is
     * opened first, so a missing or unreadable file returns before any Drive contents are created.
     */
    public void BackUpLocalToDrive(final DriveFolder mfolder, final String path, final String title) {
        Log.e("", "Creating Drive back-up");
        // Resolved against the same directory that InitiateBackupLocalToDrive listed, so the title
        // must be a plain file name in it.
        File tmpFile = new File(PrepareLocalDir(path).getAbsolutePath() + "/" + title);
        if (!tmpFile.exists()) {
            Log.e("", "Local database not found?!\n");
            return;
        }
        FileInputStream tmpStream = null;
        try {
            tmpStream = new FileInputStream(tmpFile);
        } catch (FileNotFoundException e) {
            Log.e("", "Could not get input stream from local file\n");
            return;
        }
        // A final copy is needed because tmpStream is reassigned and the anonymous continuation
        // can only capture final locals.
        final FileInputStream localStream = tmpStream;

        final Task<DriveContents> createContentsTask = mDriveResourceClient.createContents();
        Log.e("", "Creating a back-up of the Database File\n");
        // whenAll turns the single contents task into a Task<Void>; the continuation reads the
        // contents from createContentsTask directly. If creating the contents failed, getResult
        // throws there and the chain ends in the failure listener.
        Tasks.whenAll(createContentsTask)
                .continueWithTask(new Continuation<Void, Task<DriveFile>>() {
                    @Override
                    public Task<DriveFile> then(@NonNull Task<Void> task) throws IOException {
                        DriveContents contents;
                        try {
                            contents = createContentsTask.getResult();
                            OutputStream outputStream = contents.getOutputStream();
                            Log.e("", "Attempting to write\n");

                            // Copy local file to drive
                            final int BUFFER_SIZE = 4096;
                            int len = 0;
                            byte[] buf = new byte[BUFFER_SIZE];
                            // Copies 4096 bytes at a time until read returns -1; for example, a
                            // 10,000-byte file is written as 4096, 4096 and 1808 bytes.
                            while ((len = localStream.read(buf, 0, buf.length)) > 0) {
                                outputStream.write(buf, 0, len);
                            }
                            // Writing must be finished and the stream closed before createFile
                            // takes the contents.
                            outputStream.flush();
                            outputStream.close();
                        } finally {
                            // Closes the local file on success and on any exception from the copy.
                            localStream.close();
                        }

                        Log.e("", "Database written\n");
                        // The SQLite MIME type matters: RestoreDriveToLocalBackup_Handler finds
                        // restore candidates only by this type.
                        MetadataChangeSet mcs = new MetadataChangeSet.Builder()
                                .setTitle(title)
                                .setMimeType("application/x-sqlite3")
                                .setStarred(false).build();

                        // Returning the createFile task makes the success and failure listeners
                        // below wait for the file to be created.
                        return mDriveResourceClient.createFile(mfolder, mcs, contents);
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<DriveFile>() {
                    @Override
                    public void onSuccess(DriveFile driveFile) {
                        Log.e("", "Back up file created\n");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e("", "Could not create back up file\n");
                    }
                });
    }

    public File PrepareLocalDir(String path) {

        File baseDir = null;
        if (mode == 3 || path.equalsIgnoreCase("AUTO"))
            baseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ToDoReminder_Backup/AUTO");
        else
            baseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ToDoReminder_Backup");

        if (!baseDir.exists())
            baseDir.mkdirs();
        return baseDir;
    }

    public void PrepareDriveDir() {
        SearchFolderWithName("ToDoReminder_Backup");
    }

    /**
     * Finds the SQLite files directly in folder and downloads the ones the mode allows, into the
     * local directory mapped from path.
     */
    public void RestoreDriveToLocalBackup_Handler(DriveFolder folder, final String path) {

        // Newest first, so index 0 is the most recently modified backup.
        SortOrder sortOrder = new SortOrder.Builder().addSortDescending(SortableField.MODIFIED_DATE).build();
        Query query = new Query.Builder().addFilter(Filters.eq(SearchableField.MIME_TYPE, "application/x-sqlite3")).setSortOrder(sortOrder).build();

        mDriveResourceClient.queryChildren(folder, query).addOnSuccessListener(new OnSuccessListener<MetadataBuffer>() {
            @Override
            public void onSuccess(MetadataBuffer metadataBuffer) {

                if (metadataBuffer.getCount() > 0) {
                    for (int i = 0; i < metadataBuffer.getCount(); i++) {
                        // For example, with files modified A newest, then B, then C: mode 1 takes
                        // only A, mode 2 takes A, B and C, and modes 3 and 4 take none.
                        if ((mode == 1 && i == 0) || mode == 2) {
                            DriveFile file = metadataBuffer.get(i).getDriveId().asDriveFile();
                            RestoreDriveToLocalBackup(file, path, metadataBuffer.get(i).getTitle());
                        }
                    }
                } else {
                    // An empty folder is reported only when restoring; a sync simply has nothing
                    // to download.
                    if (mode == 1) {
                        Toast.makeText(context, context.getResources().getString(R.string.backupNotFoundMsg), Toast.LENGTH_LONG).show();
                    }
                }
                metadataBuffer.release();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("", "Error retrieving files", e);
            }
        });
    }

    public void RestoreDriveToLocalBackup(DriveFile file, String path, final String title) {
        /*
         * Copies the Drive database file to the local backup folder and, in restore mode,
         * restores the local DB from it.
         */
        Log.e("", "Restoring from backup\n");
        // The local file name comes straight from the Drive title, so it is checked against the
        // directory before use.
        File localDir = PrepareLocalDir(path);
        final File localFile = new File(localDir.getAbsolutePath() + "/" + title);
        // A title such as "../x.db" resolves outside localDir and is refused, so no file outside
        // the backup directory is written.
        if (!isInsideDir(localDir, localFile)) {
            Log.e("", "Invalid backup file name\n");
            return;
        }

        // An existing local file with the same name is taken as already downloaded and is not
        // compared with the Drive copy. Mode 1 restores from that local file instead.
        if (localFile.exists()) {
            Log.e("", "File already exist\n");
            if (mode == 1) {
                Bundle tmpBundle = new Bundle();
                tmpBundle.putString("FILE_PATH", localFile.getAbsolutePath());
                tmpBundle.putString("TITLE", title);
                new RestoreBackup_Handler(tmpBundle).execute();
            }
            return;
        }
        // First, make sure we can get a FileOutputStream to the local backup file
        FileOutputStream tmpOutStream = null;
        try {
            // Opening the stream creates the empty local file now, so a failed copy later must
            // delete it, which the finally block does.
            tmpOutStream = new FileOutputStream(localFile);
        } catch (FileNotFoundException e) {
            Log.e("", "Could not get input stream from local file\n");
            return;
        }

        final FileOutputStream fileOut = tmpOutStream;

        // Now open the file from Drive and copy it to the local file in a continuation task
        Task<DriveContents> openFileTask = mDriveResourceClient.openFile(file, DriveFile.MODE_READ_ONLY);
        openFileTask.continueWithTask(new Continuation<DriveContents, Task<Void>>() {
            @Override
            public Task<Void> then(@NonNull Task<DriveContents> task) throws IOException {
                DriveContents contents;
                boolean copied = false;
                // copied becomes true only after the whole copy succeeds. On an exception the
                // finally block closes and deletes the partial file, the exception propagates, and
                // the restore step below is skipped.
                try {
                    contents = task.getResult();
                    InputStream input = contents.getInputStream();

                    // Read in the data and write it to the local file
                    Log.e("", "Attempting to restore from database\n");
                    final int BUFFER_SIZE = 4096;
                    int len = 0;
                    byte[] buf = new byte[BUFFER_SIZE];
                    while ((len = input.read(buf, 0, buf.length)) > 0) {
                        fileOut.write(buf, 0, len);
                    }
                    fileOut.flush();
                    fileOut.close();
                    fileOut.flush();
                    fileOut.close();
                    copied = true;
                } finally {
                    if (!copied) {
                        fileOut.close();
                        localFile.delete();
                    }
                }

                Log.e("", "File restored\n");
                // Only mode 1 turns the downloaded file into a database restore; syncs just keep
                // the file.
                if (mode == 1) {
                    Bundle tmpBundle = new Bundle();
                    tmpBundle.putString("FILE_PATH", localFile.getAbsolutePath());
                    tmpBundle.putString("TITLE", title);
                    new RestoreBackup_Handler(tmpBundle).execute();
                }
                // The contents were opened read-only and are discarded rather than committed; this
                // task becomes the result of the chain.
                return mDriveResourceClient.discardContents(contents);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("", "Could not read file contents\n");
            }
        });
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Searches all of Drive by exact title, not just the root. Each match in turn becomes
     * baseFolder and gets the mode's action. With no match, mode 2 creates the folder, mode 1
     * reports it, and other modes do nothing.
     */
    public void SearchFolderWithName(final String title) {
        Query query = new Query.Builder().addFilter(Filters.eq(SearchableField.TITLE, title)).build();
        mDriveResourceClient.query(query).addOnSuccessListener(new OnSuccessListener<MetadataBuffer>() {
            @Override
            public void onSuccess(MetadataBuffer metadataBuffer) {
                if (metadataBuffer.getCount() > 0) {
                    for (int i = 0; i < metadataBuffer.getCount(); i++) {
                        Log.e("", metadataBuffer.get(i).getTitle() + ": " + metadataBuffer.get(i).getDriveId());
                        baseFolder = metadataBuffer.get(i).getDriveId().asDriveFolder();
                        doActionOnFolder(baseFolder);
                    }
                } else {
                    if (mode == 2)
                        createFolder(title);
                    else if (mode == 1)
                        Toast.makeText(context, context.getResources().getString(R.string.backupNotFoundMsg), Toast.LENGTH_LONG).show();
                }
                metadataBuffer.release();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("", "Error retrieving files", e);
            }
        });
    }

    /**
     * Looks among the children of the static baseFolder for folders titled path; the only callers
     * pass "AUTO".
     */
    public void SearchFolderInFolder(final DriveFolder mfolder, final String path) {
        Query query = new Query.Builder().addFilter(Filters.eq(SearchableField.TITLE, path)).build();
        mDriveResourceClient.queryChildren(baseFolder, query).addOnSuccessListener(new OnSuccessListener<MetadataBuffer>() {
            @Override
            public void onSuccess(MetadataBuffer metadataBuffer) {
                // In mode 4, the named file is deleted from every matching subfolder, and nothing
                // is created when none matches.
                if (mode == 4) {
                    for (int i = 0; i < metadataBuffer.getCount(); i++) {
                        DriveFolder Folder = metadataBuffer.get(i).getDriveId().asDriveFolder();
                        SearchAndDeleteFileFolder(Folder, args.getString(BundleKeys.FILE_NAME));
                    }
                } else {
                    if (metadataBuffer.getCount() > 0) {
                        for (int i = 0; i < metadataBuffer.getCount(); i++) {
                            DriveFolder Folder = metadataBuffer.get(i).getDriveId().asDriveFolder();
                            // Both directions run on each match, with path "AUTO", so the local
                            // side is the AUTO directory.
                            InitiateBackupLocalToDrive(Folder, path);
                            RestoreDriveToLocalBackup_Handler(Folder, path);
                        }
                    } else {
                        // With no AUTO subfolder yet, creating one also uploads the local AUTO
                        // files from its success callback.
                        createFolderInFolder(baseFolder, "AUTO");
                    }
                }
                metadataBuffer.release();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("", "Error retrieving files");
            }
        });
    }

    /**
     * Deletes every child of folder whose title matches exactly, so duplicates all go; no match
     * does nothing.
     */
    public void SearchAndDeleteFileFolder(DriveFolder folder, String title) {
        Query query = new Query.Builder().addFilter(Filters.eq(SearchableField.TITLE, title)).build();
        mDriveResourceClient.queryChildren(folder, query).addOnSuccessListener(new OnSuccessListener<MetadataBuffer>() {
            @Override
            public void onSuccess(MetadataBuffer metadataBuffer) {
                for (int i = 0; i < metadataBuffer.getCount(); i++) {
                    DeleteFile(metadataBuffer.get(i));
                }
                metadataBuffer.release();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("", "Error retrieving files", e);
            }
        });
    }

    public void SearchParentFolder(String currentFolder, String nextFolder) {

        if (!currentFolder.equalsIgnoreCase("AUTO"))
            currentFolder.equalsIgnoreCase("ToDoReminder_Backup");

        Query query = new Query.Builder().addFilter(Filters.eq(SearchableField.TITLE, currentFolder)).build();
        mDriveResourceClient.queryChildren(baseFolder, query).addOnSuccessListener(new OnSuccessListener<MetadataBuffer>() {
            @Override
            public void onSuccess(MetadataBuffer metadataBuffer) {
                metadataBuffer.release();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("", "Error retrieving files", e);
            }
        });
    }

    /**
     * Renames file to title, stars it and sets its indexable text in one metadata update; the
     * result is only logged.
     */
    public void UpdateFileMetadata(DriveFile file, String title) {

        MetadataChangeSet changeSet = new MetadataChangeSet.Builder().setStarred(true).setIndexableText("Description about the file").setTitle(title).build();
        mDriveResourceClient.updateMetadata(file, changeSet).addOnSuccessListener(new OnSuccessListener<Metadata>() {
            @Override
            public void onSuccess(Metadata metadata) {
                Log.e("", "Update file name\n");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("", "Unable to update metadata", e);
            }
        });
    }

    public void createFolder(final String title) {
        final Task<DriveFolder> rootFolderTask = mDriveResourceClient.getRootFolder();
        rootFolderTask.continueWithTask(new Continuation<DriveFolder, Task<DriveFolder>>() {
            @Override
            public Task<DriveFolder> then(@NonNull Task<DriveFolder> task) {
                DriveFolder parentFolder = task.getResult();
                MetadataChangeSet changeSet = new MetadataChangeSet.Builder().setTitle(title).setMimeType(DriveFolder.MIME_TYPE).setStarred(true).build();
                return mDriveResourceClient.createFolder(parentFolder, changeSet);
            }
        }).addOnSuccessListener(new OnSuccessListener<DriveFolder>() {
            @Override
            public void onSuccess(DriveFolder driveFolder) {
                // Stored before the uploads and the AUTO step, because createFolderInFolder is
                // passed this folder as its parent.
                baseFolder = driveFolder.getDriveId().asDriveFolder();
                InitiateBackupLocalToDrive(baseFolder, "ToDoReminder_Backup");
                // A sync (modes 2 and 3) also makes and fills the AUTO subfolder, which cannot exist yet.
                if (mode == 2 || mode == 3) {
                    createFolderInFolder(baseFolder, "AUTO");
                }
                Log.e("", "Folder Created Successfully");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("", "Unable to create folder");
            }
        });
    }

    /**
     * Creates a starred subfolder in mfolder, then uploads the local files mapped from title into
     * it; a failure is not reported.
     */
    public void createFolderInFolder(final DriveFolder mfolder, final String title) {
        MetadataChangeSet changeSet = new MetadataChangeSet.Builder().setTitle(title).setMimeType(DriveFolder.MIME_TYPE).setStarred(true).build();
        mDriveResourceClient.createFolder(mfolder, changeSet).addOnSuccessListener(new OnSuccessListener<DriveFolder>() {
            @Override
            public void onSuccess(DriveFolder driveFolder) {
                // From here baseFolder points at the new subfolder rather than its parent.
                baseFolder = driveFolder.getDriveId().asDriveFolder();
                InitiateBackupLocalToDrive(baseFolder, title);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    /**
     * Removes the Drive file behind one query result; success and failure are only logged.
     */
    public void DeleteFile(Metadata mdata) {
        DriveFile file = mdata.getDriveId().asDriveFile();
        mDriveResourceClient.delete(file).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("", "File Deleted");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("", "Unable to delete file");
            }
        });
    }

    /**
     * Runs the mode's action on one found backup folder; the parameter shadows the static
     * baseFolder.
     */
    public void doActionOnFolder(DriveFolder baseFolder) {
        switch (mode) {
            case 1:
                RestoreDriveToLocalBackup_Handler(baseFolder, "ToDoReminder_Backup");
                break;
            // Case 2 has no break, so after the two-way sync of the main folder it continues into
            // case 3 and handles the AUTO subfolder too.
            case 2:
                InitiateBackupLocalToDrive(baseFolder, "ToDoReminder_Backup");
                RestoreDriveToLocalBackup_Handler(baseFolder, "ToDoReminder_Backup");
            case 3:
                SearchFolderInFolder(baseFolder, "AUTO");
                break;
            case 4:
                // FOLDER_NAME picks where FILE_NAME is deleted: the main folder directly, or the
                // AUTO subfolder through SearchFolderInFolder's mode 4 branch.
                if (args.getString(BundleKeys.FOLDER_NAME).equalsIgnoreCase("ToDoReminder_Backup")) {
                    SearchAndDeleteFileFolder(baseFolder, args.getString(BundleKeys.FILE_NAME));
                } else if (args.getString(BundleKeys.FOLDER_NAME).equalsIgnoreCase("AUTO")) {
                    SearchFolderInFolder(baseFolder, "AUTO");
                }
                break;
        }
    }

    // Initialize Drive
    public void initializeDriveClient(Activity curActivity, GoogleSignInAccount signInAccount, int mode) {
        fragmentHandler = (ToDoInterfaceHandler) curActivity;
        // The client must be stored before SyncBackupData, since the first Drive query reads it.
        mDriveResourceClient = Drive.getDriveResourceClient(curActivity.getApplicationContext(), signInAccount);
        this.mode = mode;

        // sync backupdata
        SyncBackupData();
    }

    /**
     * Same start without an Activity, so no fragment handler is set.
     */
    public void initializeDriveClient(GoogleSignInAccount signInAccount, int mode) {

        mDriveResourceClient = Drive.getDriveResourceClient(context.getApplicationContext(), signInAccount);
        this.mode = mode;

        // sync backup
        SyncBackupData();
    }

    /**
     * The only overload that stores args, which mode 4 needs for the folder and file names.
     */
    public void initializeDriveClient(GoogleSignInAccount signInAccount, int mode, Bundle args) {

        mDriveResourceClient = Drive.getDriveResourceClient(context.getApplicationContext(), signInAccount);
        this.mode = mode;
        this.args = args;

        // sync backup
        SyncBackupData();
    }
}
