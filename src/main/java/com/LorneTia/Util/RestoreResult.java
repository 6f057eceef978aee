/*
 * Holds a restore outcome together with a byte count and a timestamp; a failed import sets both to
 * 0.
 */
package com.LorneTia.Util;

public final class RestoreResult {
	public final BackupOutcome outcome;
	public final long byteCount;
	public final long timestamp;

	public RestoreResult (final BackupOutcome outcome, final long byteCount, final long timestamp) {
		this.outcome = outcome;
		this.byteCount = byteCount;
		this.timestamp = timestamp;
	}
}
