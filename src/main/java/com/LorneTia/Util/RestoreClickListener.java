/*
 * Handles clicks in a restore confirmation dialog by passing the chosen Drive file and its name to
 * a CacheLoadedEvent on the DriveBackupHelper's executor. This is the same event BackgroundTask
 * builds for a restore when there is no activity.
 */
package com.LorneTia.Util;

import android.content.DialogInterface;

import com.google.api.services.drive.model.File;

import events.CacheLoadedEvent;
import app.tasks.TaskRunnable;

/**
 * Confirm restore -> start download
 */
public final class RestoreClickListener implements DialogInterface.OnClickListener {
    public final File file;
    public final TaskRunnable owner;
    public final String fileName;

    public RestoreClickListener(TaskRunnable taskRunnable, File mLocalCacheFile, String mDriveFileName) {

        this.owner = taskRunnable;
        this.file = mLocalCacheFile;
        this.fileName = mDriveFileName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        TaskRunnable taskRunnable = owner;
        File mLocalCacheFile = file;
        // The helper comes from the TaskRunnable's tertiary field, which must hold a
        // DriveBackupHelper or the cast fails.
        DriveBackupHelper owner = (DriveBackupHelper) taskRunnable.tertiary;
        CacheLoadedEvent event = new CacheLoadedEvent(owner, mLocalCacheFile, fileName, 10);
        owner.executor.execute(event);
    }
}
