/*
 * Static helpers that build, configure, look up and delete Android notification channels, plus one
 * canvas clipping helper. Channel factories fix each channel's ID, name and importance, and the
 * single-line setters toggle lights, vibration, sound, badge, lock-screen visibility and Do Not
 * Disturb bypass on a channel a caller already holds. The class keeps no state. A caller builds a
 * channel, applies the setters it wants, and only then registers it, because once a channel exists
 * the system ignores most later changes to it.
 */
package app.reminder;

import android.app.NotificationChannel;

public abstract class NotificationChannels {
	public static void doNothing() {
	}

	public static void disableLights(android.app.NotificationChannel ch) {
		ch.enableLights(false);
	}

	public static void disableVibration(android.app.NotificationChannel ch) {
		ch.enableVibration(false);
	}

	/**
	 * The value 4 is NotificationManager.IMPORTANCE_HIGH, the same level used by createChannel,
	 * createBirthdayChannel and createPreNotificationChannel.
	 */
	public static void setHighImportance(android.app.NotificationChannel ch) {
		ch.setImportance(4);
	}

	public static void clipOutBounds(android.graphics.Canvas canvas, android.graphics.RectF rect) {
		canvas.clipOutRect(rect);
	}

	public static void deleteAlarmVibrationChannel(android.app.NotificationManager nm) {
		nm.deleteNotificationChannel("ReminderAlarmVibration");
	}

	public static void deleteAutoSnoozeVibrationChannel(android.app.NotificationManager nm) {
		nm.deleteNotificationChannel("ReminderAutoSnoozeVibration");
	}

	public static void deleteAlarmSilentChannel(android.app.NotificationManager nm) {
		nm.deleteNotificationChannel("ReminderAlarmSilent");
	}

	public static void deleteAutoSnoozeSilentChannel(android.app.NotificationManager nm) {
		nm.deleteNotificationChannel("ReminderAutoSnoozeSilent");
	}

	public static void checkBypassDnd(android.app.NotificationChannel ch) {
		ch.canBypassDnd();
	}

	public static void disableBypassDnd(android.app.NotificationChannel ch) {
		ch.setBypassDnd(false);
	}

	public static void enableBypassDnd(android.app.NotificationChannel ch) {
		ch.setBypassDnd(true);
	}

	public static void enableLights(android.app.NotificationChannel ch) {
		ch.enableLights(true);
	}

	/**
	 * The value 1 is Notification.VISIBILITY_PUBLIC, so the full notification content shows on the
	 * lock screen.
	 */
	public static void applyVisibility(android.app.NotificationChannel ch) {
		ch.setLockscreenVisibility(1);
	}

	public static void applyBadgeSetting(android.app.NotificationChannel ch) {
		ch.setShowBadge(true);
	}

	public static void enableVibration(android.app.NotificationChannel ch) {
		ch.enableVibration(true);
	}

	/**
	 * Passing a null sound URI and null attributes leaves the channel with no sound at all,
	 * instead of the default notification sound.
	 */
	public static void silenceChannel(android.app.NotificationChannel ch) {
		ch.setSound((android.net.Uri) null, (android.media.AudioAttributes) null);
	}

	public static NotificationChannel createChannel(String id, String name) {
		return new NotificationChannel(id, name, 4);
	}

	/**
	 * Importance 2 is IMPORTANCE_LOW, so notifications on this channel make no sound.
	 */
	public static NotificationChannel createStatusSilentChannel(String name) {
		return new android.app.NotificationChannel("ReminderStatusSilent", name, 2);
	}

	/**
	 * Returns null when no channel with this ID is registered, which lets a caller decide whether
	 * createFallbackChannel is needed.
	 */
	public static NotificationChannel getFallbackChannel(android.app.NotificationManager nm) {
		return nm.getNotificationChannel("fcm_fallback_notification_channel");
	}

	/**
	 * Importance 3 is IMPORTANCE_DEFAULT, one step below the high level the reminder channels use.
	 */
	public static NotificationChannel createFallbackChannel(String name) {
		return new android.app.NotificationChannel("fcm_fallback_notification_channel", name, 3);
	}

	/**
	 * The ID comes from the caller, but the user-visible name is always the same fixed string.
	 */
	public static NotificationChannel createBirthdayChannel(String id) {
		return new android.app.NotificationChannel(id, "BirthdayNotification", 4);
	}

	public static NotificationChannel createMissedTaskChannel() {
		return new android.app.NotificationChannel("MissedTaskNotification_ID", "MissedTaskNotification", 3);
	}

	public static NotificationChannel createPreNotificationChannel() {
		return new android.app.NotificationChannel("Pre_Notification", "Pre_Notification", 4);
	}
}
