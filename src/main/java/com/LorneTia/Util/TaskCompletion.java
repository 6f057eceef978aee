/*
 * Finishes a background task on the view model. It clears the busy flag, then either discards the
 * result if the model was cleared, or hands it to the callback or records the error. Status and
 * sync are refreshed afterward only for a model still in use.
 */
package com.LorneTia.Util;

import java.io.File;

public final class TaskCompletion implements Runnable {
	public final DriveBackupViewModel target;
	public final Object result;
	public final Exception error;
	public final ResultCallback callback;
	public final int errorResId;
	public final Runnable onFinish;

	public TaskCompletion (final DriveBackupViewModel target, final Object result, final Exception error, final ResultCallback callback, final int errorResId, final Runnable onFinish) {
		this.target = target;
		this.result = result;
		this.error = error;
		this.callback = callback;
		this.errorResId = errorResId;
		this.onFinish = onFinish;
	}

	public final void run() {
		DriveBackupViewModel target = this.target;
		target.busy = false;
		Object result = this.result;
		// A cleared model gets no callback; the restore result's file and the pending file are
		// deleted so that nothing is left behind.
		if (target.cleared) {
			if (result instanceof RestoreResult) {
				RestoreResult restore = (RestoreResult)result;
				if (restore != null) {
					File file = restore.outcome.file;
					if (file != null) {
						file.delete();
					}
				}
			}

			target.deletePendingFile();
		} else {
			if (this.error == null) {
				target.statusResId = 0;
				this.callback.onResult(result);
			} else {
				target.statusResId = this.errorResId;
				// On error, onFinish is stored as the pending action instead of being run.
				target.pendingAction = this.onFinish;
			}

			target.runSync();
			target.notifyVersionChanged();
		}
	}
}
