/*
 * Mutable record of one backup run: the outcome, whether the Drive upload failed, and whether it
 * succeeded.
 */
package com.LorneTia.Util;

public final class BackupAttemptResult {
    public BackupOutcome outcome;
    public boolean failed;
    public boolean uploaded;
}
