package app.channels;

import android.app.NotificationChannel;

import app.reminder.NotificationChannels;

/**
 * The channel (API 26+) of the ongoing next-reminder notification: the silent, low-importance
 * status channel that ReminderUtils.createSilentReminderChannel also uses.
 */
public final class ChannelHelper {
    private ChannelHelper() {
    }

    public static NotificationChannel createDefaultChannel() {
        return NotificationChannels.createStatusSilentChannel("Reminder status");
    }

    /** No sound, vibration or lights, and no DND bypass. */
    public static void configureChannel(NotificationChannel channel) {
        NotificationChannels.silenceChannel(channel);
        NotificationChannels.disableVibration(channel);
        NotificationChannels.disableLights(channel);
        NotificationChannels.disableBypassDnd(channel);
    }
}
