package com.LorneTia.Services;

/**
 * Outcome of applying a UI action to a reminder.
 */
public enum ReminderUiActions$Result {APPLIED, STALE, FAILED}
