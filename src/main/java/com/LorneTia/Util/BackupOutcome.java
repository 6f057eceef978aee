/*
 * Pairs a backup or restore result code with the file it concerns, and maps that code to a string
 * resource for display.
 */
package com.LorneTia.Util;

import java.io.File;

public final class BackupOutcome {
	public final BackupManager$Code code;
	public final File file;

	public BackupOutcome (final BackupManager$Code code, final File file) {
		this.code = code;
		this.file = file;
	}

	/**
	 * Recovery pending counts as success, so callers go on to use the file just as they do for a
	 * plain success.
	 */
	public final boolean isSuccess() {
		return this.code == BackupManager$Code.SUCCESS || this.code == BackupManager$Code.RECOVERY_PENDING;
	}

	/**
	 * Any code not listed here falls to the default resource.
	 */
	public final int getMessageResId() {
		switch (this.code) {
			case SUCCESS:
				return 2131886986;
			case RECOVERY_PENDING:
				return 2131886999;
			case NO_DATA:
				return 2131886793;
			case TOO_LARGE:
				return 2131887000;
			case UNREADABLE:
				return 2131887001;
			case CORRUPT:
				return 2131886994;
			case INVALID_SCHEMA:
				return 2131886996;
			case NEWER_VERSION:
				return 2131886997;
			case NO_SPACE:
				return 2131886297;
			default:
				return 2131886995;
		}
	}
}
