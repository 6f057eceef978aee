package com.LorneTia.main;

import dalvik.system.DelegateLastClassLoader;

/**
 * Static helpers only; this class is never instantiated.
 */
public abstract class LockScreenHelper {

    /** Creates a class loader that looks in {@code dexPath} before its parent. */
    public static DelegateLastClassLoader createClassLoader(ClassLoader taskContext, String dexPath) {
        return new DelegateLastClassLoader(dexPath, taskContext);
    }

    /** Does nothing. */
    public static void warmUp() {
    }

    /** Tells the framework to show the snooze screen over the lock-screen. */
    public static void showOverLockScreen(NotificationSnoozeActivity activity) {
        // setShowWhenLocked needs API 27. NotificationSnoozeActivity calls this only on API 27 and
        // up.
        activity.setShowWhenLocked(true);
    }
}
