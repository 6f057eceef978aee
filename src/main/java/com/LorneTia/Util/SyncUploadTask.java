/*
 * Deletes a backup entry and its local copies. The entry's file comes from the local copy if there
 * is one and is downloaded from Drive otherwise. That file is then deleted, with the Drive client
 * passed when one was built. Each listed local file that still exists is deleted too.
 */
package com.LorneTia.Util;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class SyncUploadTask implements Callable {
	public final DriveBackupViewModel controller;
	public final boolean useRemote;
	public final BackupFileInfo source;
	public final String fileName;

	public SyncUploadTask (final DriveBackupViewModel controller, final boolean useRemote, final BackupFileInfo source, final String fileName) {
		this.controller = controller;
		this.useRemote = useRemote;
		this.source = source;
		this.fileName = fileName;
	}

	@Override
	public final Object call() throws IOException, NoSuchAlgorithmException {
		ExecutorService executor = DriveBackupViewModel.workExecutor;
		BackupFileInfo source = this.source;
		DriveBackupViewModel controller = this.controller;
		DriveBackupHelper helper;
		// A Drive service is built unless remote is off and a local file exists, so helper is
		// never null when the download below runs.
		if (!this.useRemote) {
			if (source.hasLocalFile()) {
				helper = null;
			} else {
				helper = controller.createDriveService(this.fileName);
			}
		} else {
			helper = controller.createDriveService(this.fileName);
		}

		File uploaded;
		if (source.hasLocalFile()) {
			uploaded = source.getLocalFile();
		} else {
			uploaded = helper.downloadBackup(source);
		}

		BackupUtils.deleteBackup(controller.requireApp(), uploaded, helper == null ? null : helper.getDrive());

		for (File local : (ArrayList<File>)source.localFiles) {
			if (local.exists()) {
				BackupUtils.deleteBackup(controller.requireApp(), local, null);
			}
		}

		// Returns true on completion; errors propagate as exceptions instead.
		return true;
	}
}
