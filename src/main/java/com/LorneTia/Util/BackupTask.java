/*
 * Runs on a worker thread. It creates a local backup, records the backup time, and when useCopy is
 * set, also uploads the backup to Drive. The pending upload is saved before the upload starts and
 * cleared only after the upload succeeds, so a failed upload leaves the record in place.
 */
package com.LorneTia.Util;


import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class BackupTask implements Callable {
	public final DriveBackupViewModel controller;
	public final boolean useCopy;
	public final String fileName;

	public BackupTask (final DriveBackupViewModel controller, final boolean useCopy, final String fileName) {
		this.controller = controller;
		this.useCopy = useCopy;
		this.fileName = fileName;
	}

	@Override
	public final Object call() {
		ExecutorService executor = DriveBackupViewModel.workExecutor;
		BackupAttemptResult result = new BackupAttemptResult();
		DriveBackupViewModel controller = this.controller;
		result.outcome = AppUtils.createBackup(controller.requireApp(), "ToDoReminder_Backup");
		if (result.outcome.isSuccess()) {
			app.support.AppUtils.saveLastBackupDateTime(controller.requireApp(), ReminderUtil.getCurrentTimestamp());
			if (this.useCopy) {
				File file = result.outcome.file;
				String fileName = this.fileName;
				controller.savePendingUpload(file, fileName);
				// Posts a status update to the main thread before the network call; UiRunnable
				// kind 1 applies it only if the model was not cleared.
				controller.mainHandler.post(new UiRunnable(controller, 1));

				try {
					DriveBackupHelper driveHelper = controller.createDriveService(fileName);
					driveHelper.uploadBackup(result.outcome.file);
					controller.clearPendingUpload(result.outcome.file);
					result.uploaded = true;
					return result;
				} catch (Exception e) {
					result.failed = true;
					return result;
				}
			}
		}

		// Reached when the backup failed or no upload was asked for; both flags stay false.
		return result;
	}
}
