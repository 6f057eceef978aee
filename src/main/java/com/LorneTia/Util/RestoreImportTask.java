/*
 * Worker task for restoring from a backup. Kind 0 copies a user-picked document into a cache temp
 * file, reads its backup info and then deletes the copy. Any other kind restores the database from
 * the given file. Errors during the copy become a failed outcome instead of an exception.
 */
package com.LorneTia.Util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class RestoreImportTask implements Callable {
	public final DriveBackupViewModel target;
	public final Comparable arg;
	public final int kind;

	public RestoreImportTask (final DriveBackupViewModel target, final Comparable arg, final int kind) {
		this.kind = kind;
		this.target = target;
		this.arg = arg;
	}

	@Override
	public final Object call() {
		Comparable imported = this.arg;
		DriveBackupViewModel target = this.target;
		ExecutorService executor;
		switch (this.kind) {
			case 0:
				Uri uri = (Uri)imported;
				executor = DriveBackupViewModel.workExecutor;
				Context context = target.requireApp();
				File tempFile = null;
				BackupOutcome outcome;

				try {
					// Drop cached imports older than one day
					File[] cached = context.getCacheDir().listFiles(new BackupFilenameFilter(0));
					// listFiles returns null if the cache directory can't be read, and cleanup is
					// skipped in that case.
					if (cached != null) {
						int count = cached.length;

						for (int i = 0; i < count; ++i) {
							File stale = cached[i];
							// Example: a file modified 25 hours ago is older than now minus
							// 86,400,000 ms, so it is deleted.
							if (stale.lastModified() < System.currentTimeMillis() - 86400000L) {
								stale.delete();
							}
						}
					}

					tempFile = File.createTempFile("restore-import-", ".db", context.getCacheDir());
					InputStream inputStream = context.getContentResolver().openInputStream(uri);

					try {
						AppUtils.copyToFile(tempFile, inputStream);
					} catch (Throwable e) {
						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (Throwable suppressed) {
								e.addSuppressed(suppressed);
							}
						}

						throw e;
					}

					inputStream.close();

					outcome = new BackupOutcome(BackupManager$Code.SUCCESS, tempFile);
				} catch (Exception e) {
					if (tempFile != null) {
						// Deletes the partial copy, along with any journal or WAL side files
						// SQLite keeps beside it.
						SQLiteDatabase.deleteDatabase(tempFile);
					}

					outcome = AppUtils.outcomeFromError(e, "document read");
				}

				File file = outcome.file;
				RestoreResult result;
				if (!outcome.isSuccess()) {
					// A failed copy gets a result with a zero byte count and a zero timestamp.
					result = new RestoreResult(outcome, 0L, 0L);
				} else {
					try {
						result = AppUtils.readBackupInfo(target.requireApp(), file);
					} finally {
						// The temp copy is deleted even if reading throws.
						file.delete();
					}
				}

				return result;
			default:
				executor = DriveBackupViewModel.workExecutor;
				// arg must be a File here; for kind 0 it must be a Uri.
				return AppUtils.restoreDatabase(target.requireApp(), (File)imported);
		}
	}
}
