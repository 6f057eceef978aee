/*
 * Runs one view-model action on a backup entry, picked by kind: 0 restores the entry, and any
 * other value calls the confirm action.
 */
package com.LorneTia.Util;

import java.util.concurrent.ExecutorService;

public final class DispatchRunnable implements Runnable {
	public final DriveBackupViewModel target;
	public final BackupFileInfo source;
	public final int kind;

	/**
	 * kind selects the action in run; every value other than 0 means confirm.
	 */
	public DispatchRunnable (final DriveBackupViewModel target, final BackupFileInfo source, final int kind) {
		this.kind = kind;
		this.target = target;
		this.source = source;
	}

	public final void run() {
		BackupFileInfo source = this.source;
		DriveBackupViewModel target = this.target;
		ExecutorService executor;
		switch (this.kind) {
			case 0:
				executor = DriveBackupViewModel.workExecutor;
				target.restoreBackup(source);
				return;
			default:
				executor = DriveBackupViewModel.workExecutor;
				target.confirmAction(source);
		}
	}
}
