/*
 * Packs three background jobs into one Callable, chosen by the constructor used. Type 0 syncs a
 * Drive folder both ways: it uploads each local .db file that has no matching remote backup, then
 * downloads any remote backup missing locally. A finished type-0 sync saves the last-sync time and
 * status, and AUTO runs also save the BACKUP_AUTO_SYNC date that UpdateDbWorkManagerService reads
 * to skip a second sync that day. Type 1 uploads one local SQLite file unless a matching backup
 * already exists, and records the Drive file in either case. The default branch builds a messaging
 * object around a shared preference store that is held weakly.
 */
package com.LorneTia.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.LorneTia.Beans.KeyValuePair;
import com.google.android.gms.internal.play_billing.m1_2;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.firebase.messaging.FirebaseMessaging;

import prefs.NotificationPrefs;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class DriveUploadTask implements Callable<Object> {

    public final int type;
    public Object accountName;
    public Object localFile;
    public Object driveFile;
    public Object filterList;
    public Object driveClient;

    /**
     * accountName is read back in call() as the run mode, and only the value AUTO (any case)
     * changes behaviour.
     */
    public DriveUploadTask(DriveBackupHelper helper, File remoteFolder, ArrayList<KeyValuePair> filterList, java.io.File filesDir, String accountName) {

        this.type = 0;
        this.driveClient = helper;
        this.driveFile = remoteFolder;
        this.filterList = filterList;
        this.localFile = filesDir;
        this.accountName = accountName;
    }

    /**
     * The fields take other meanings here: accountName holds localPath, used as the folder id to
     * list; driveFile holds the account name; filterList holds the parents for a new Drive file.
     */
    public DriveUploadTask(DriveBackupHelper helper, java.io.File localFile, String localPath, String accountName, List<String> parentId) {

        this.type = 1;
        this.driveClient = helper;
        this.localFile = localFile;
        this.accountName = localPath;
        this.driveFile = accountName;
        this.filterList = parentId;
    }

    /**
     * All five fields stay null, and a caller must set them to the types the default branch casts
     * to before call().
     */
    public DriveUploadTask() {
        this.type = 2;
    }

    @Override
    public final Object call() throws IOException {
        switch (type) {
            case 0: {

                DriveBackupHelper owner = (DriveBackupHelper) this.driveClient;
                File remoteFolder = (File) this.driveFile;
                // A null folder id lists the root, but uploads still pass remoteFolder.getId()
                // unchanged.
                String rootfolder_id = remoteFolder.getId() != null ? remoteFolder.getId() : "root";
                Context context = owner.context;
                FileList fileList;
                try {
                    fileList = owner.listFiles(rootfolder_id);
                    for (KeyValuePair localFile : (ArrayList<KeyValuePair>) filterList) {

                        // Only entries whose value is "File" (any case) and whose key ends in .db
                        // are considered, so "reminders.DB" passes and "notes.txt" is skipped.
                        if (!localFile.value.equalsIgnoreCase("File")) {
                            continue;
                        }

                        // Upload only database files to Drive
                        if (!localFile.key.toLowerCase(Locale.ROOT).endsWith(".db")) {
                            continue;
                        }

                        java.io.File localDbFile = new java.io.File((java.io.File) this.localFile, localFile.key);
                        boolean alreadyExists = false;

                        for (File remoteFile : fileList.getFiles()) {

                            if (!DriveBackupHelper.isBackupFile(remoteFile)) {
                                continue;
                            }

                            // A single matching remote backup is enough to skip the upload for
                            // this file.
                            if (DriveBackupHelper.matchesLocal(localDbFile, remoteFile)) {
                                alreadyExists = true;
                                break;
                            }
                        }

                        if (!alreadyExists) {
                            // If file does not exist on Drive → Upload it
                            D2.r uploadTask =
                                    owner.uploadFile(remoteFolder.getId(), remoteFolder.getName(), localFile.key);

                            // A failed upload throws with the task's cause, and the outer catch
                            // turns that into a failed status.
                            if (!uploadTask.k()) {
                                throw new IOException("Backup upload failed", uploadTask.g());
                            }
                        }
                    }

                    // The download pass walks the listing taken before the uploads, so files
                    // uploaded in this run are not in it.
                    for (File remoteFile : fileList.getFiles()) {
                        if (!DriveBackupHelper.isBackupFile(remoteFile)) {
                            continue;
                        }

                        if (!owner.downloadIfMissing(remoteFile, remoteFolder.getName())) {
                            throw new IOException("Backup download failed");
                        }
                    }
                    String mode = (String) accountName;

                    // Sync mode 2 only completes here when started by the AUTO schedule
                    if (owner.syncMode != 2 || "AUTO".equalsIgnoreCase(mode)) {
                        // Save "last sync" separately
                        app.support.AppUtils.saveLastSyncDateTime(context, ReminderUtil.getCurrentTimestamp());
                        if ("AUTO".equalsIgnoreCase(mode)) {
                            String today = ReminderUtil.getCurrentDateString();

                            SharedPreferences prefs = NotificationPrefs.getPrefs(context);
                            try {
                                prefs.edit()
                                        .putString("BACKUP_AUTO_SYNC", today)
                                        .apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        app.support.AppUtils.saveBackupStatus(context, context.getString(com.LorneTia.R.string.txt_backup_complete));
                        owner.notifySyncResult(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("DRIVE_SYNC", "Drive sync failed", e);
                    app.support.AppUtils.saveBackupStatus(context, context.getString(com.LorneTia.R.string.txt_backup_failed));
                    owner.notifySyncResult(false);
                    throw e;
                }
                // Returns the listing taken before the uploads.
                return fileList;
            }
            case 1: {

                java.io.File localFile = (java.io.File) this.localFile;
                w3.d_2 content = new w3.d_2(localFile);
                String parentId = (String) this.accountName;
                parentId = (parentId == null) ? "root" : parentId;
                String accountName = (String) this.driveFile;
                DriveBackupHelper owner = (DriveBackupHelper) this.driveClient;

                // Reuse a matching backup that is already on Drive
                for (File driveFile : owner.listFiles(parentId).getFiles()) {
                    if (!DriveBackupHelper.isBackupFile(driveFile)) {
                        continue;
                    }

                    if (!DriveBackupHelper.matchesLocal(localFile, driveFile)) {
                        continue;
                    }

                    Context context = owner.context;
                    AppUtils.recordDriveFile(context, owner.backupName, accountName, driveFile, localFile);

                    if (owner.syncMode == 5) {
                        owner.notifySyncResult(true);
                    }

                    return driveFile;
                }

                // Metadata for a new file: parents from filterList, the SQLite MIME type and the
                // local file's name.
                File fileData = new File()
                        .setParents((List<String>) filterList)
                        .setMimeType("application/x-sqlite3")
                        .setName(localFile.getName());

                C3.f_2 drive = new C3.f_2(owner.getDrive());
                // Builds a POST to the Drive files upload path and attaches the local file as the
                // upload content.
                C3.g_2 request = new C3.b_2(drive, "POST", m1_2.l(new StringBuilder("/upload/"), drive.c, "files"),
                        fileData, File.class);
                Q0.l_2 requestFactory = request.a.a;
                t3.a_2 uploader = request.g = new t3.a_2(content, (w3.n_2) requestFactory.b, (Q0.s_2) requestFactory.c);
                String method = request.b;
                // The method is the POST given above, so this check passes.
                NotificationPrefs.checkArgument(method.equals("POST") || method.equals("PUT") || method.equals("PATCH"));
                uploader.g = method;
                y3.a_2 metadata = request.d;
                if (metadata != null) {
                    request.g.d = metadata;
                }
                // Limits the returned File to these fields, including the id and name that the log
                // line below reads.
                request.i("id,name,mimeType,size,md5Checksum,createdTime,modifiedTime");
                fileData = (File) request.c();

                Context context = owner.context;
                AppUtils.recordDriveFile(context, owner.backupName, accountName, fileData, localFile);
                Log.d("DRIVE_SYNC", "Created Drive file id=" + fileData.getId() + " name=" + fileData.getName());
                // Only a new upload in mode 5 also saves the last-sync time and a
                // restore-completed status.
                if (owner.syncMode == 5) {
                    app.support.AppUtils.saveLastSyncDateTime(context, ReminderUtil.getCurrentTimestamp());
                    app.support.AppUtils.saveBackupStatus(context, context.getString(com.LorneTia.R.string.txt_restore_completed));
                    owner.notifySyncResult(true);
                }

                return fileData;
            }
            default: {
                Context context = (Context) this.driveFile;
                ScheduledThreadPoolExecutor threadPoolExecutor = (ScheduledThreadPoolExecutor) this.filterList;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.localFile;
                R.d_2 terminatorTask = (R.d_2) this.accountName;
                C3.a_2 googleServiceFactory = (C3.a_2) this.driveClient;

                // Reuse the shared store while it is still referenced, otherwise create it
                d4.t_2 store;
                // The store is shared across calls through a weak reference under the class lock,
                // and a new one is built and stored only after the old one has been collected.
                synchronized (d4.t_2.class) {
                    Reference reference = d4.t_2.d;
                    if (reference != null) {
                        store = (d4.t_2) reference.get();
                    } else {
                        store = null;
                    }
                    if (store == null) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                        store = new d4.t_2(sharedPreferences, threadPoolExecutor);
                        store.b();
                        d4.t_2.d = new WeakReference<>(store);
                    }
                }

                return new d4.u_2(firebaseMessaging, terminatorTask, store, googleServiceFactory, context, threadPoolExecutor);
            }
        }
    }
}
