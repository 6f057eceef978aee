/*
 * Background work on a Drive backup view model, chosen by kind. Kind 0 lists the backups in Drive
 * for the given path and posts them to the main thread. Any other kind uploads the file at path.
 */
package com.LorneTia.Util;

import events.CacheLoadedEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class CacheRunnable implements Runnable {
	public final DriveBackupViewModel target;
	public final String path;
	public final int kind;

	public CacheRunnable (final DriveBackupViewModel target, final String path, final int kind) {
		this.kind = kind;
		this.target = target;
		this.path = path;
	}

	public final void run() {
		String normalized = this.path;
		DriveBackupViewModel target = this.target;
		ArrayList<BackupFileInfo> files = null;
		ExecutorService executor;
		switch (this.kind) {
			case 0:
				executor = DriveBackupViewModel.workExecutor;

				try {
					DriveBackupHelper helper = target.createDriveService(normalized);
					files = helper.listBackups();
				} catch (Exception e) {
				}

				target.mainHandler.post(new CacheLoadedEvent(target, normalized, files, 8));
				return;
			default:
				executor = DriveBackupViewModel.workExecutor;
				File file = new File(normalized);
				target.uploadFile(file);
		}
	}
}
