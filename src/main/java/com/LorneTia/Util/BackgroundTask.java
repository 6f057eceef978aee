/*
 * Packs several unrelated background jobs into one Callable, choosing the job by the type code set
 * in the constructor and reading its inputs from two untyped argument fields. Type 0 lists a Drive
 * folder through DriveBackupHelper. In sync mode 1 it picks the newest backup to restore; in other
 * modes it downloads each missing backup file. Type 1 delivers a messaging intent to a service in
 * this app and returns a status code, and types 2, 3 and the default branch call into other
 * service objects. Callers must pass the argument types each branch casts to, or call() throws
 * ClassCastException.
 */
package com.LorneTia.Util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.LorneTia.R;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import events.CacheLoadedEvent;
import app.scheduling.DrawerRefreshRunnable;
import app.support.AppUtils;
import app.tasks.TaskRunnable;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import z2.j1_2;
import z2.l0_2;
import z2.p1;
import z2.s0_2;
import z2.t0_2;

public final class BackgroundTask implements Callable<Object> {

    /**
     * Values 0 to 3 pick a case, and any other value runs the default branch.
     */
    public final int type;
    public Object firstArg;
    public Object secondArg;

    public BackgroundTask(Object obj, int type, Object secondArg) {

        this.type = type;
        this.firstArg = obj;
        this.secondArg = secondArg;
    }

    public BackgroundTask() {
        this.type = 1;
    }

    @Override
    public final Object call() throws IOException {
        switch (type) {
            case 0: {

                // firstArg is the helper and secondArg the Drive folder id, and a null id lists
                // the root folder.
                DriveBackupHelper owner = (DriveBackupHelper) this.firstArg;

                List<FileList> allFiles = new ArrayList<>();
                String parentId = (String) this.secondArg;

                FileList list = null;
                String parent = parentId == null ? "root" : parentId;
                try {
                    list = owner.listFiles(parent);
                    allFiles.add(list);
                } catch (Exception e) {
                    // The listing error is rethrown after logging, so the caller sees it and
                    // clearPending is not reached on this path.
                    e.printStackTrace();
                    throw e;
                }

                // A null listing or a null file list counts as nothing to do and only clears the
                // pending state.
                if (list != null && list.getFiles() != null) {

                    if (owner.syncMode == 1) {
                        owner.clearPending();
                        // Restore the newest backup, from the root folder or its AUTO subfolder
                        List<File> rootFiles = list.getFiles();

                        File bestBackup = DriveBackupHelper.findLatestBackup(rootFiles);

                        String sourceFolderName = "ToDoReminder_Backup"; // default to root ToDoReminder_Backup

                        // Each folder entry named AUTO is listed, and its newest backup replaces
                        // the root choice only when strictly newer: root at 100 and AUTO at 200
                        // picks AUTO, while equal times keep the root file.
                        for (File f : rootFiles) {
                            if ("application/vnd.google-apps.folder".equals(f.getMimeType())
                                    && "AUTO".equals(f.getName())) {

                                FileList autoList = owner.listFiles(f.getId());
                                File autoBest = DriveBackupHelper.findLatestBackup(autoList.getFiles());

                                if (autoBest != null) {
                                    if (bestBackup == null ||
                                            DriveBackupHelper.modifiedTimeOf(autoBest) >
                                                    DriveBackupHelper.modifiedTimeOf(bestBackup)) {
                                        bestBackup = autoBest;
                                        sourceFolderName = "AUTO";  // ← We know this came from AUTO folder
                                    }
                                }
                            }
                        }

                        if (bestBackup != null) {
                            // Both paths hand on the chosen file, its source folder name and the
                            // code 10; with no activity the event runs on the helper's executor,
                            // otherwise a TaskRunnable is posted to the UI thread.
                            if (owner.activity == null) {
                                // No activity: run on the background executor
                                CacheLoadedEvent event = new CacheLoadedEvent(owner, bestBackup, sourceFolderName, 10);
                                owner.executor.execute(event);
                            } else {
                                // Run on UI thread
                                owner.activity.runOnUiThread(new TaskRunnable(owner, bestBackup, sourceFolderName, 10, false));
                            }
                        } else {
                            // With no backup found, the status is saved and a drawer refresh is
                            // posted to the main looper, since this code runs off the main thread.
                            AppUtils.saveBackupStatus(owner.context, owner.context.getString(R.string.txt_backup_folder_not_found));
                            new Handler(Looper.getMainLooper()).post(new DrawerRefreshRunnable(18, this));
                        }
                    } else {
                        // In other modes each backup file is downloaded if missing, and the first
                        // failure throws, so clearPending is skipped for this run.
                        for (int i = 0; i < list.getFiles().size(); i++) {
                            File file = list.getFiles().get(i);

                            if (!DriveBackupHelper.isBackupFile(file)) {
                                continue;
                            }

                            if (!owner.downloadIfMissing(file, "ToDoReminder_Backup")) {
                                throw new IOException("Backup download failed");
                            }
                        }

                        owner.clearPending();
                    }
                } else {
                    owner.clearPending();
                }

                // The list holds only the top folder's listing; AUTO folder listings are not
                // added.
                return allFiles;
            }
            case 1: {

                // The argument order is reversed here: firstArg holds the Intent and secondArg the
                // Context.
                Context context = (Context) this.secondArg;
                Intent intent = (Intent) this.firstArg;

                d4.n_2 instance = d4.n_2.g();
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service");
                }
                ((ArrayDeque) instance.d).offer(intent);
                Intent intentForegroundService = new Intent("com.google.firebase.MESSAGING_EVENT");
                intentForegroundService.setPackage(context.getPackageName());

                String targetPackage = null;
                // Resolution happens under the instance's lock, and a stored name is reused by
                // later calls; if resolution fails the name stays null, so the next call tries
                // again and this intent goes out without a class name.
                synchronized (instance) {
                    if (instance.a == null) {
                        ResolveInfo resolveInfo = context.getPackageManager().resolveService(intentForegroundService, 0);
                        boolean resolved = false;
                        if (resolveInfo == null || resolveInfo.serviceInfo == null) {
                            Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement");
                        } else {
                            ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                            // Only a service declared in this app's own package is accepted; a
                            // service in another package logs an error and is not stored.
                            if (context.getPackageName().equals(serviceInfo.packageName) && serviceInfo.name != null) {
                                // A relative name is prefixed with the package, so package "com.x"
                                // and name ".Svc" become "com.x.Svc".
                                if (serviceInfo.name.startsWith(".")) {
                                    String packageName = context.getPackageName();
                                    String name = serviceInfo.name;
                                    StringBuilder sb = new StringBuilder(packageName.length() + String.valueOf(name).length());
                                    sb.append(packageName);
                                    sb.append(name);
                                    instance.a = sb.toString();
                                } else {
                                    instance.a = serviceInfo.name;
                                }
                                resolved = true;
                            }
                            if (!resolved) {
                                String servicePackage = serviceInfo.packageName;
                                String serviceName = serviceInfo.name;
                                StringBuilder errorMessage = new StringBuilder(String.valueOf(servicePackage).length() + 94 + String.valueOf(serviceName).length());
                                errorMessage.append("Error resolving target intent service, skipping classname enforcement. Resolved service was: ");
                                errorMessage.append(servicePackage);
                                errorMessage.append("/");
                                errorMessage.append(serviceName);
                                Log.e("FirebaseMessaging", errorMessage.toString());
                            }
                        }
                    }
                    targetPackage = (String) instance.a;
                }

                if (targetPackage != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", targetPackage.length() != 0 ? "Restricting intent to a specific service: ".concat(targetPackage) : new String("Restricting intent to a specific service: "));
                    }
                    intentForegroundService.setClassName(context.getPackageName(), targetPackage);
                }
                try {
                    // The start path depends on instance.k(context); on either path a null
                    // component returns 404 and a started service returns -1.
                    if (!instance.k(context)) {
                        ComponentName componentName = context.startService(intentForegroundService);
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed");
                        if (componentName == null) {
                            Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
                            return 404;
                        }
                        return -1;
                    } else {
                        ComponentName componentName = d4.x_2.c(context, intentForegroundService);
                        if (componentName == null) {
                            Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
                            return 404;
                        }
                        return -1;
                    }
                } catch (SecurityException e) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e);
                    return 401;
                } catch (IllegalStateException e) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: ".concat(e.toString()));
                    return 402;
                }
            }
            case 2: {
                // firstArg must be an l0_2 and secondArg a j1_2, whose a field keys the lookup.
                l0_2 service = (l0_2) this.firstArg;
                service.a.c0();
                z2.j_2 result = new z2.j_2(service.a.c(((j1_2) this.secondArg).a));
                return result;
            }
            case 3: {
                l0_2 service = (l0_2) this.firstArg;
                service.a.c0();
                z2.k_2 storage = service.a.c;
                p1.A(storage);
                return storage.g0((String) this.secondArg);
            }
            default: {
                j1_2 appInfo = (j1_2) this.secondArg;
                String appId = appInfo.a;
                b2.y_2.h(appId);
                p1 manager = (p1) this.firstArg;
                String instanceId = null;

                // Only return the app instance id when analytics storage is consented
                t0_2 consent = manager.J(appId);
                s0_2 storageType = s0_2.ANALYTICS_STORAGE;
                // Both checks must pass, the consent stored for this app id and the one built from
                // appInfo.N; if either fails, instanceId stays null.
                if (!consent.i(storageType) || !t0_2.f(appInfo.N, 100).i(storageType)) {
                    manager.d().n.f("Analytics storage consent denied. Returning null app instance id");

                } else {
                    instanceId = manager.h(appInfo).g();
                }

                return instanceId;
            }
        }
    }
}
