/*
 * Gets a backup entry's file, using the local copy when there is one and downloading it from Drive
 * otherwise. Kind 0 then reads the backup's info from that file, and any other kind returns the
 * file itself.
 */
package com.LorneTia.Util;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class ResolveFileTask implements Callable {
	public final DriveBackupViewModel target;
	public final BackupFileInfo source;
	public final int kind;

	public ResolveFileTask (final DriveBackupViewModel target, final BackupFileInfo source, final int kind) {
		this.kind = kind;
		this.target = target;
		this.source = source;
	}

	@Override
	public final Object call() throws IOException {
		BackupFileInfo source = this.source;
		DriveBackupViewModel target = this.target;
		ExecutorService executor;
		switch (this.kind) {
			case 0:
				executor = DriveBackupViewModel.workExecutor;
				// The Drive service is built from the entry's md5, and only when no local file
				// exists.
				return AppUtils.readBackupInfo(target.requireApp(), source.hasLocalFile() ? source.getLocalFile() : target.createDriveService(source.md5).downloadBackup(source));
			default:
				executor = DriveBackupViewModel.workExecutor;
				return source.hasLocalFile() ? source.getLocalFile() : target.createDriveService(source.md5).downloadBackup(source);
		}
	}
}
