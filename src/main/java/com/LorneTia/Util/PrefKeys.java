package com.LorneTia.Util;

/**
 * "pref" keys and values of the alert sound settings: SOUND holds the chosen sound URI (DEFAULT
 * until one is chosen); ALERT_TYPE the sound mode SOUND, VIBRATION or SILENT.
 */
public final class PrefKeys {
    public static final String SOUND = "Audio";
    public static final String SOUND_DEFAULT = "DEFAULT";
    public static final String ALERT_TYPE = "CustomSoundMode";
    public static final String ALERT_TYPE_DEFAULT = "SOUND";
    public static final String ALERT_TYPE_VIBRATE = "VIBRATION";
    public static final String ALERT_TYPE_SILENT = "SILENT";

    private PrefKeys() {
    }
}
