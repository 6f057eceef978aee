/*
 * Applies a finished task's result to the view model, chosen by kind. It sets a status message,
 * and when a restore read succeeds it stores the result and moves the model to state 2. Each kind
 * casts the result to a different type, so kind must match the task that produced the result.
 */
package com.LorneTia.Util;

import app.scheduling.TaskRunnable;

import java.util.concurrent.ExecutorService;

public final class ResultHandler implements ResultCallback {
	public final DriveBackupViewModel target;
	public final int kind;

	public ResultHandler (final DriveBackupViewModel target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onResult (final Object result) {
		DriveBackupViewModel target;
		ExecutorService executor;
		switch (this.kind) {
			case 0:
				// The Boolean value is not read; any result sets the same status and drops the
				// temp file.
				Boolean fixed = (Boolean)result;
				target = this.target;
				target.statusResId = 2131886332;
				target.tempFile = null;
				return;
			case 1:
				RestoreResult imported = (RestoreResult)result;
				executor = DriveBackupViewModel.workExecutor;
				target = this.target;
				if (imported.outcome.isSuccess()) {
					// A readable backup is kept as pending and state 2 is entered; a bad backup
					// only sets its error message.
					target.pendingUpload = imported;
					target.state = 2;
				} else {
					target.statusResId = imported.outcome.getMessageResId();
				}

				return;
			case 2:
				BackupOutcome outcome = (BackupOutcome)result;
				executor = DriveBackupViewModel.workExecutor;
				target = this.target;
				target.statusResId = outcome.getMessageResId();
				if (outcome.isSuccess()) {
					// On success the pending file is deleted and the model returns to state 0 with
					// nothing selected.
					target.deletePendingFile();
					target.state = 0;
					target.selectedItem = null;
				}

				return;
			case 3:
				Boolean uploaded = (Boolean)result;
				this.target.statusResId = 2131886327;
				return;
			case 4:
				RestoreResult restored = (RestoreResult)result;
				executor = DriveBackupViewModel.workExecutor;
				target = this.target;
				if (restored.outcome.isSuccess()) {
					target.pendingUpload = restored;
					target.state = 2;
				} else {
					target.statusResId = restored.outcome.getMessageResId();
				}

				return;
			default:
				BackupAttemptResult backup = (BackupAttemptResult)result;
				executor = DriveBackupViewModel.workExecutor;
				target = this.target;
				if (!backup.outcome.isSuccess()) {
					target.statusResId = backup.outcome.getMessageResId();
				} else {
					// Example: a success with failed set shows the failure message and stores a
					// follow-up action; a success with uploaded set shows the uploaded message;
					// any other success shows the plain backup message.
					int message = 2131886342;
					if (backup.failed) {
						message = 2131886372;
					} else if (backup.uploaded) {
						message = 2131886327;
					}

					target.statusResId = message;
					if (backup.failed) {
						target.pendingAction = new TaskRunnable(target, 27, backup);
					}
				}

				return;
		}
	}
}
