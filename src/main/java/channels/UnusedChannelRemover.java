package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import app.reminder.util.ReminderUtils;

/**
 * One-time removal (API 26+) of the old reminder channels, the same set the legacy-channel step
 * deletes: the reminder, auto-snooze, missed-reminder and missed-task channels and their
 * suffixed variants. A channel still needed is created again when next used.
 */
public final class UnusedChannelRemover {
    private UnusedChannelRemover() {
    }

    /** Any remaining channel that ReminderUtils.isReminderChannelId accepts. */
    public static void removeUnusedChannels(NotificationManager manager) {
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            if (ReminderUtils.isReminderChannelId(channel.getId())) {
                manager.deleteNotificationChannel(channel.getId());
            }
        }
    }

    public static void removeUnusedAlarmChannels(NotificationManager manager) {
        manager.deleteNotificationChannel("ReminderNotification");
    }

    public static void removeUnusedSnoozeChannels(NotificationManager manager) {
        manager.deleteNotificationChannel("AutoSnoozeNotification");
    }

    public static void removeUnusedMissedChannels(NotificationManager manager) {
        manager.deleteNotificationChannel("MissedReminderNotification_ID");
    }

    public static void removeUnusedTaskChannels(NotificationManager manager) {
        manager.deleteNotificationChannel("MissedTaskNotification_ID");
    }
}
