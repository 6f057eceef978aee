/*
 * Callback that stores a resolved backup file on the view model, along with the entry's path and
 * an attempt count.
 */
package com.LorneTia.Util;

import java.io.File;

public final class FileResultHandler implements ResultCallback {
	public final DriveBackupViewModel target;
	public final BackupFileInfo source;
	public final boolean useSecondary;

	public FileResultHandler (final DriveBackupViewModel target, final BackupFileInfo source, final boolean useSecondary) {
		this.target = target;
		this.source = source;
		this.useSecondary = useSecondary;
	}

	@Override
	public final void onResult (final Object result) {
		File file = (File)result;
		DriveBackupViewModel target = this.target;
		target.tempFile = file;
		target.statusText = this.source.path;
		// Secondary mode records 2 attempts; otherwise 1.
		target.attempts = this.useSecondary ? 2 : 1;
	}
}
