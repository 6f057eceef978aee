/*
 * Picks the Android notification channel that reminder and auto-snooze notifications are posted
 * to, creating it on demand, from the user's sound and vibration choices and the device ringer
 * mode. Both public getters feed one shared decision routine with their own id prefix, fixed ids
 * and display names, so each kind has its own sound, vibration and silent channels; only the
 * auto-snooze set asks to bypass Do Not Disturb. Sound channels are keyed by the sound URI, while
 * vibration and silent channels each use one fixed id. The remaining public methods are
 * maintenance passes that delete or rename channels.
 */
package com.LorneTia.Util.PreferencesUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;

import com.LorneTia.Util.PreferenceKey;

public class ReminderNotificationChannels {

    /**
     * A sound channel id is this prefix plus a hash of the sound URI, so each sound gets its own
     * channel; the vibration and silent ids below are used as they stand.
     */
    private static final String REMINDER_SOUND_PREFIX   = "ReminderAlarmSound_";
    private static final String REMINDER_VIBRATION_ID   = "ReminderAlarmVibration";
    private static final String REMINDER_SILENT_ID      = "ReminderAlarmSilent";
    private static final String AUTO_SNOOZE_SOUND_PREFIX   = "ReminderAutoSnoozeSound_";
    private static final String AUTO_SNOOZE_VIBRATION_ID = "ReminderAutoSnoozeVibration";
    private static final String AUTO_SNOOZE_SILENT_ID   = "ReminderAutoSnoozeSilent";

    /**
     * Display names shown in system settings; updateChannelName and
     * updateCurrentReminderChannelNames rewrite existing channels to match these.
     */
    private static final String REMINDER_SOUND_NAME      = "Reminder sound";
    private static final String REMINDER_VIBRATION_NAME  = "Reminder vibration";
    private static final String REMINDER_SILENT_NAME     = "Reminder silent";
    private static final String AUTO_SNOOZE_SOUND_NAME     = "Auto snooze sound";
    private static final String AUTO_SNOOZE_VIBRATION_NAME = "Auto snooze vibration";
    private static final String AUTO_SNOOZE_SILENT_NAME    = "Auto snooze silent";

    /**
     * Returns the id of the reminder channel to post on, creating that channel first if it does
     * not exist; returns an empty string below Android O.
     */
    public static String getReminderChannelId(Context pContext, Uri pUri, String pSoundType, String pVibrationType) {
        return getChannelId(
                pContext,
                pUri,
                pSoundType,
                pVibrationType,
                REMINDER_SOUND_PREFIX,
                REMINDER_VIBRATION_ID,
                REMINDER_SILENT_ID,
                REMINDER_SOUND_NAME,
                REMINDER_VIBRATION_NAME,
                REMINDER_SILENT_NAME,
                false);
    }

    /**
     * Same as getReminderChannelId but with the auto-snooze ids and names, and any channel it
     * creates bypasses Do Not Disturb.
     */
    public static String getAutoSnoozeChannelId(Context pContext, Uri pUri, String pSoundType, String pVibrationType) {
        return getChannelId(
                pContext,
                pUri,
                pSoundType,
                pVibrationType,
                AUTO_SNOOZE_SOUND_PREFIX,
                AUTO_SNOOZE_VIBRATION_ID,
                AUTO_SNOOZE_SILENT_ID,
                AUTO_SNOOZE_SOUND_NAME,
                AUTO_SNOOZE_VIBRATION_NAME,
                AUTO_SNOOZE_SILENT_NAME,
                true);
    }

    private static String getChannelId(
            Context pContext,
            Uri pUri,
            String pSoundType,
            String pVibrationType,
            String pSoundPrefix,
            String pVibrationId,
            String pSilentId,
            String pSoundName,
            String pVibrationName,
            String pSilentName,
            boolean pBypassDnd) {

        // Notification channels exist only from Android O (API 26), so older devices get an empty
        // id and no channel is touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return "";
        }

        final AudioManager lAudioManager = (AudioManager) pContext.getSystemService(Context.AUDIO_SERVICE);
        final int          lRingerMode   = lAudioManager.getRingerMode();

        // Sound is allowed for a null or default sound type, or for a custom sound type whose
        // vibration type is SOUND; vibration is requested only for a custom sound type whose
        // vibration type is VIBRATION.
        final boolean lAppSoundAllowed        = isAppSoundAllowed(pSoundType, pVibrationType);
        final boolean lAppVibrationAllowed    = pSoundType != null
                && pSoundType.equalsIgnoreCase(PreferenceKey.CUSTOM_SOUND_TYPE)
                && pVibrationType != null
                && pVibrationType.equalsIgnoreCase(PreferenceKey.VIBRATION);

        // Example: the default sound type with the ringer on normal gives the sound channel; the
        // same choice with the ringer on vibrate skips this branch and gets the vibration channel,
        // and with the ringer silent gets the silent channel.
        if (lAppSoundAllowed && lRingerMode == AudioManager.RINGER_MODE_NORMAL) {
            return getOrCreateSoundChannel(pContext, pSoundPrefix, pSoundName, pUri, pBypassDnd);
        }

        // Vibrate when the app asks for it or the device itself is in vibrate mode
        if (!lAppVibrationAllowed && lRingerMode != AudioManager.RINGER_MODE_VIBRATE) {
            // Reached, for example, when the ringer is silent, or when the ringer is normal but a
            // custom sound type has a vibration type other than SOUND or VIBRATION.
            return getOrCreateSilentChannel(pContext, pSilentId, pSilentName, pBypassDnd);
        }

        // Example: a custom sound type with vibration type VIBRATION lands here in every ringer
        // mode, since it fails the sound check and passes the vibration check.
        return getOrCreateVibrationChannel(pContext, pVibrationId, pVibrationName, pBypassDnd);
    }

    /**
     * Android keeps an existing channel's sound and vibration when it is created again, so this
     * call only refreshes the name, and only when the stored name is missing or different.
     */
    private static void updateChannelName(NotificationManager pManager, NotificationChannel pChannel, String pName) {
        final CharSequence lExistingName = pChannel.getName();
        if (lExistingName == null || !pName.contentEquals(lExistingName)) {
            pChannel.setName(pName);
            pManager.createNotificationChannel(pChannel);
        }
    }

    private static boolean isAppSoundAllowed(String pSoundType, String pVibrationType) {
        return pSoundType == null
                || pSoundType.equalsIgnoreCase(PreferenceKey.DEFAULT_SOUND_TYPE)
                || (pSoundType.equalsIgnoreCase(PreferenceKey.CUSTOM_SOUND_TYPE)
                && pVibrationType != null
                && pVibrationType.equalsIgnoreCase(PreferenceKey.SOUND));
    }

    private static String getOrCreateSoundChannel(Context pContext, String pPrefix, String pName, Uri pUri, boolean pBypassDnd) {
        // A channel's sound cannot be changed after creation, so each URI gets its own id: the
        // absolute value of the URI string's hash goes after the prefix, and a null URI hashes the
        // empty string, which still gives one stable id.
        final String lChannelId = pPrefix + Math.abs((pUri == null ? "" : pUri.toString()).hashCode());
        final NotificationManager lManager = (NotificationManager) pContext.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationChannel lExisting = lManager.getNotificationChannel(lChannelId);

        if (lExisting == null) {
            final AudioAttributes lAudioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();

            final NotificationChannel lChannel = new NotificationChannel(lChannelId, pName,
                    NotificationManager.IMPORTANCE_HIGH);
            lChannel.enableLights(true);
            lChannel.setSound(pUri, lAudioAttributes);
            lChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            lChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // Only the auto-snooze getter passes true; the flag is set only at creation, so an
            // existing channel keeps the setting it was created with.
            if (pBypassDnd) {
                lChannel.setBypassDnd(true);
            }

            lManager.createNotificationChannel(lChannel);
        } else {
            updateChannelName(lManager, lExisting, pName);
        }

        return lChannelId;
    }

    private static String getOrCreateVibrationChannel(Context pContext, String pId, String pName, boolean pBypassDnd) {
        final NotificationManager lManager = (NotificationManager) pContext.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationChannel lExisting = lManager.getNotificationChannel(pId);

        if (lExisting == null) {
            final NotificationChannel lChannel = new NotificationChannel(pId, pName,
                    NotificationManager.IMPORTANCE_HIGH);
            lChannel.enableLights(true);
            lChannel.enableVibration(true);
            // Android reads the pattern as alternating wait and vibrate times in milliseconds: no
            // delay, 400 on, 800 off, 1200 on.
            lChannel.setVibrationPattern(new long[]{0, 400, 800, 1200});
            // The sound is cleared so the channel vibrates without the default notification sound
            // a new channel would otherwise have.
            lChannel.setSound(null, null);
            lChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            lChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            if (pBypassDnd) {
                lChannel.setBypassDnd(true);
            }

            lManager.createNotificationChannel(lChannel);
        } else {
            updateChannelName(lManager, lExisting, pName);
        }

        return pId;
    }

    private static String getOrCreateSilentChannel(Context pContext, String pId, String pName, boolean pBypassDnd) {
        final NotificationManager lManager = (NotificationManager) pContext.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationChannel lExisting = lManager.getNotificationChannel(pId);

        if (lExisting == null) {
            final NotificationChannel lChannel = new NotificationChannel(pId, pName,
                    NotificationManager.IMPORTANCE_HIGH);
            lChannel.enableLights(true);
            // Vibration and sound are both off, so the notification still appears with high
            // importance and lights but makes no sound and does not vibrate.
            lChannel.enableVibration(false);
            lChannel.setSound(null, null);
            lChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            lChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            if (pBypassDnd) {
                lChannel.setBypassDnd(true);
            }

            lManager.createNotificationChannel(lChannel);
        } else {
            updateChannelName(lManager, lExisting, pName);
        }

        return pId;
    }

    /**
     * Deletes only the four fixed-id vibration and silent channels, so the next getter call
     * creates them again with the current settings; the URI-keyed sound channels are left in
     * place.
     */
    public static void resetCurrentReminderChannels(Context pContext) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        final NotificationManager lManager =
                (NotificationManager) pContext.getSystemService(Context.NOTIFICATION_SERVICE);
        lManager.deleteNotificationChannel(REMINDER_VIBRATION_ID);
        lManager.deleteNotificationChannel(REMINDER_SILENT_ID);
        lManager.deleteNotificationChannel(AUTO_SNOOZE_VIBRATION_ID);
        lManager.deleteNotificationChannel(AUTO_SNOOZE_SILENT_ID);
    }

    /**
     * Walks every channel the app has and renames those whose id matches one of the six current
     * ids or prefixes; every other channel is skipped.
     */
    public static void updateCurrentReminderChannelNames(Context pContext) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        final NotificationManager lManager =
                (NotificationManager) pContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (lManager == null) {
            return;
        }

        for (NotificationChannel channel : lManager.getNotificationChannels()) {
            final String channelId = channel.getId();
            final String name;

            if (channelId.startsWith(REMINDER_SOUND_PREFIX)) {
                name = REMINDER_SOUND_NAME;
            } else if (channelId.equals(REMINDER_VIBRATION_ID)) {
                name = REMINDER_VIBRATION_NAME;
            } else if (channelId.equals(REMINDER_SILENT_ID)) {
                name = REMINDER_SILENT_NAME;
            } else if (channelId.startsWith(AUTO_SNOOZE_SOUND_PREFIX)) {
                name = AUTO_SNOOZE_SOUND_NAME;
            } else if (channelId.equals(AUTO_SNOOZE_VIBRATION_ID)) {
                name = AUTO_SNOOZE_VIBRATION_NAME;
            } else if (channelId.equals(AUTO_SNOOZE_SILENT_ID)) {
                name = AUTO_SNOOZE_SILENT_NAME;
            } else {
                continue;
            }

            updateChannelName(lManager, channel, name);
        }
    }

    /**
     * Removes channels from older id schemes: a few known ids, plus the ids returned by
     * NotificationChannelId, then any remaining channel whose id matches
     * isLegacyReminderChannelId.
     */
    public static void deleteLegacyReminderChannels(Context pContext) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        final NotificationManager lManager =
                (NotificationManager) pContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (lManager == null) {
            return;
        }

        // The ids from NotificationChannelId are deleted only if they match the legacy patterns
        // too, so an id there that does not match is left alone.
        deleteLegacyIfExists(lManager, NotificationChannelId.getReminderChannelId(pContext));
        deleteLegacyIfExists(lManager, NotificationChannelId.getAutoSnoozeChannelId(pContext));
        deleteLegacyIfExists(lManager, "ReminderNotification");
        deleteLegacyIfExists(lManager, "AutoSnoozeNotification");
        deleteLegacyIfExists(lManager, "MissedReminderNotification_ID");
        deleteLegacyIfExists(lManager, "MissedTaskNotification_ID");

        for (NotificationChannel channel : lManager.getNotificationChannels()) {
            final String channelId = channel.getId();
            if (isLegacyReminderChannelId(channelId)) {
                lManager.deleteNotificationChannel(channelId);
            }
        }
    }

    /**
     * Deletes only when the id matches a legacy pattern and the channel currently exists.
     */
    private static void deleteLegacyIfExists(NotificationManager pManager, String pChannelId) {
        if (isLegacyReminderChannelId(pChannelId)) {
            final NotificationChannel lChannel = pManager.getNotificationChannel(pChannelId);
            if (lChannel != null) {
                pManager.deleteNotificationChannel(pChannelId);
            }
        }
    }

    /**
     * Matches the legacy base ids and ids that extend them with a suffix, such as
     * ReminderNotification_ followed by more text; a null id never matches.
     */
    private static boolean isLegacyReminderChannelId(String pChannelId) {
        if (pChannelId == null) {
            return false;
        }
        return pChannelId.equals("ReminderNotification")
                || pChannelId.startsWith("ReminderNotification_")
                || pChannelId.equals("AutoSnoozeNotification")
                || pChannelId.startsWith("AutoSnoozeNotification_")
                || pChannelId.equals("MissedReminderNotification_ID")
                || pChannelId.startsWith("MissedReminderNotification_ID")
                || pChannelId.equals("MissedTaskNotification_ID");
    }
}
