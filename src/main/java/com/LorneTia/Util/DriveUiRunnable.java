/*
 * Main-thread steps of a Drive sync helper, chosen by kind. Kind 0 starts a sync, 1 closes the
 * progress dialog, 2 hides progress and may show a toast, and 3 and any other value show toasts.
 */
package com.LorneTia.Util;

import android.util.Log;
import android.widget.Toast;

import app.support.AppUtils;
import tasks.ProgressHolder;
import ui.ProgressRunnable;

public final class DriveUiRunnable implements Runnable {
	public final DriveBackupHelper controller;
	public final int kind;

	public DriveUiRunnable (final DriveBackupHelper controller, final int kind) {
		this.kind = kind;
		this.controller = controller;
	}

	@Override
	public final void run() {
		DriveBackupHelper controller = this.controller;
		switch (this.kind) {
			case 0:
				// Without a Drive client, the failure status is saved and the sync is reported as
				// failed instead of started.
				if (controller.getDrive() == null) {
					AppUtils.saveBackupStatus(controller.context, controller.context.getString(2131886213));
					controller.notifySyncResult(false);
					return;
				} else {
					// The dialog is shown only when feedback is on and an activity is attached;
					// any old dialog is hidden first so that only one is held.
					if (controller.showFeedback && controller.hasActivity()) {
						controller.hideProgress();
						controller.progressDialog = ReminderUtil.showDialog(controller.activity);
					}

					ProgressHolder progress = new ProgressHolder();
					ProgressRunnable task = new ProgressRunnable(controller, 1, progress);
					// The sync itself runs on the helper's executor with a fresh progress holder,
					// keeping it off the main thread.
					controller.executor.execute(task);
					return;
				}
			case 1:
				if (controller.progressDialog != null) {
					try {
						controller.progressDialog.dismiss();
					} catch (RuntimeException e) {
						Log.w("DRIVE_SYNC", "Progress window already removed", e);
					} finally {
						controller.progressDialog = null;
					}

					return;
				}

				return;
			case 2:
				controller.hideProgress();
				// Only sync mode 1 shows a toast here.
				if (controller.syncMode == 1) {
					Toast.makeText(controller.context, 2131886502, Toast.LENGTH_LONG).show();
					return;
				}

				return;
			case 3:
				if (controller.hasActivity()) {
					Toast.makeText(controller.activity, 2131886288, Toast.LENGTH_LONG).show();
					return;
				}

				return;
			default:
				Toast.makeText(controller.context, 2131886502, Toast.LENGTH_LONG).show();
		}
	}
}
