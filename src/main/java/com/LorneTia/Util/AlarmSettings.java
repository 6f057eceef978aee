package com.LorneTia.Util;

/**
 * One reminder-readiness action to open (MultiActionListener kind 2): type is one of the
 * ReminderHealthChecker ACTION_ codes.
 */
public final class AlarmSettings {
    public final int type;

    public AlarmSettings(int type) {
        this.type = type;
    }
}
