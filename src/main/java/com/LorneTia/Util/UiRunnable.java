/*
 * Main-thread calls on the view model, chosen by kind: 0 retries the pending upload, 1 sets an
 * upload status, 2 loads backups, and any other value shows sign-in.
 */
package com.LorneTia.Util;

public final class UiRunnable implements Runnable {
	public final DriveBackupViewModel target;
	public final int kind;

	public UiRunnable (final DriveBackupViewModel target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				this.target.retryPendingUpload();
				return;
			case 1:
				DriveBackupViewModel target = this.target;
				// Skips the update once the model has been cleared.
				if (!target.cleared) {
					target.statusResId = 2131886373;
					target.notifyVersionChanged();
				}

				return;
			case 2:
				this.target.loadBackups();
				return;
			default:
				this.target.showSignIn();
		}
	}
}
