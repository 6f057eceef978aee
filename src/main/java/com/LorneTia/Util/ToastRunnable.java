/*
 * Ends a Drive sync on the UI: hides progress and, when an activity is attached and feedback is
 * on, shows a toast for success or failure.
 */
package com.LorneTia.Util;

import android.widget.Toast;

public final class ToastRunnable implements Runnable {
	public final DriveBackupHelper controller;
	public final boolean success;

	public ToastRunnable (final DriveBackupHelper controller, final boolean success) {
		this.controller = controller;
		this.success = success;
	}

	public final void run() {
		DriveBackupHelper controller = this.controller;
		controller.hideProgress();
		if (controller.hasActivity() && controller.showFeedback) {
			Toast.makeText(controller.activity, this.success ? 2131886505 : 2131886216, Toast.LENGTH_LONG).show();
		}

	}
}
