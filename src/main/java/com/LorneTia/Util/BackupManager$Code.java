/*
 * Defines the status codes that BackupManager$InvalidBackup carries, ordered from SUCCESS to
 * FAILED.
 */
package com.LorneTia.Util;

public enum BackupManager$Code {
    SUCCESS,
    RECOVERY_PENDING,
    UNREADABLE,
    CORRUPT,
    NEWER_VERSION,
    INVALID_SCHEMA,
    TOO_LARGE,
    NO_SPACE,
    NO_DATA,
    FAILED
}
