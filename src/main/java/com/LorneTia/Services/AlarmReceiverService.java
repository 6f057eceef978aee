/*
 * Handles a reminder alarm once it fires and decides what the reminder does next. onReceive copies
 * the broadcast extras and hands them to ReminderDelivery.deliver on ReminderDelivery.executor,
 * while the static helpers work on the same alarm Bundle. showReminderNotification posts the
 * reminder with its sound settings and a tap intent that reopens SuperDialog with a cleaned copy
 * of the bundle. finishReminderDelivery settles a snoozed occurrence, then either schedules the
 * next occurrence or, with auto snooze on, schedules a retry of the same alarm with SNOOZE_REPEAT
 * raised by one. scheduleNextRepeatIfDue and scheduleNextOccurrence share the
 * NEXT_REPEAT_ALREADY_SCHEDULED flag and a check of the bundle's date and time against the stored
 * reminder, so a repeat is not scheduled twice or from an outdated occurrence.
 */
package com.LorneTia.Services;

import notification.BigTextStyle;
import notification.NotificationBuilder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.reminder.BroadcastHandoff;
import app.reminder.ReminderDelivery;
import app.reminder.ReminderHelper;
import app.reminder.ReminderNotificationActions;
import app.reminder.ReminderOccurrences;
import app.reminder.ReminderRecovery;
import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import app.reminder.util.ReminderUtils;

import com.LorneTia.Beans.ContactRecord;
import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Beans.ReminderRecord;
import com.LorneTia.Fragments.TaskCompleteDialogFragment;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.main.SuperDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import prefs.NotificationPrefs;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class AlarmReceiverService extends BroadcastReceiver {
    /**
     * Copies the custom repeat row for ALARM_ID into the bundle under the CUSTOM_* keys, opening
     * the database before the static repository query. Each record overwrites the same keys, so
     * with several rows the last one returned wins, and with none the bundle is left as it was.
     */
    public static void addCustomRepeatExtras(Context context, Bundle bundle) {

        Context mContext = context;
        int _id = bundle.getInt("ALARM_ID");

        ReminderDatabase.openDatabase(mContext);
        ArrayList<ContactRecord> custom_repeat_array = ReminderRepository.getCustomRepeats(_id);
        if (custom_repeat_array.size() > 0) {
            for (ContactRecord record : custom_repeat_array) {

                bundle.putInt("CUSTOM_REPEAT_ID", record.id);
                bundle.putString("CUSTOM_REPEAT_TYPE", record.repeatType);
                bundle.putString("CUSTOM_VALUE", record.value);
                bundle.putString("CUSTOM_END_DATE", record.endDate);
                bundle.putString("CUSTOM_EXTRA_VALUE", record.extraValue);
            }
        }
    }

    /**
     * Posts or replaces the notification for one alarm occurrence, tagged "reminder". Nothing is
     * shown for an inactive reminder or for an automatic retry that isSuppressedRetry rejects. The
     * caller's bundle is changed too: AlarmSoundStatus is set to OFF.
     */
    public static void showReminderNotification(Context mContext, Bundle bundle) {
        // Inactive reminders and suppressed automatic retries show nothing.
        if (!ReminderOccurrences.isAlarmActive(mContext, bundle) || isSuppressedRetry(mContext, bundle)) return;

        SharedPreferences sp = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        String type = bundle.getString("STATUS");
        NotificationManager nManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = bundle.getString("TITLE");
        String content;

        // DESCRIPTION is used when present and non-empty; a null or empty value, or any exception
        // while reading it, falls back to this string resource.
        String defaultMessage = mContext.getResources().getString(2131887186);
        try {
            if (bundle.getString("DESCRIPTION") != null && !bundle.getString("DESCRIPTION").equalsIgnoreCase("")) {
                content = bundle.getString("DESCRIPTION");
            } else {
                content = defaultMessage;
            }
        } catch (Exception e) {
            content = defaultMessage;
            e.printStackTrace();
        }
        int requestCode = bundle.getInt("ALARM_ID");
        boolean silent = bundle.getBoolean("SILENT_NOTIFICATION", false);
        // The notification id and the PendingIntent request code are both offset from the alarm
        // id, e.g. ALARM_ID 7 gives 17.
        int NOTIFY_ID = requestCode + 10;

        PendingIntent pIntent;
        Intent openMain = new Intent(mContext, SuperDialog.class);


        // Set before the copy below, so the intent opened from the notification carries OFF;
        // without an AUTO_SNOOZE_RETRY key, isSuppressedRetry then does not treat that bundle as
        // an automatic retry.
        bundle.putString("AlarmSoundStatus", "OFF");

        // The tap intent gets a copy without the delivery time and popup deadline keys, so
        // reopening does not inherit this delivery's timing, and with
        // NEXT_REPEAT_ALREADY_SCHEDULED set, so scheduleNextRepeatIfDue returns false for it at
        // once instead of scheduling the repeat again.
        final Bundle cleanBundle = new Bundle(bundle);
        cleanBundle.remove("reminder_delivered_at");
        cleanBundle.remove("popup.timeout_at");
        cleanBundle.remove("popup.retry_at");
        cleanBundle.remove("popup.finished");
        cleanBundle.putBoolean("NEXT_REPEAT_ALREADY_SCHEDULED", true);
        // Intents that differ only in extras match the same PendingIntent, so a per-alarm action
        // such as com.LorneTia.VIEW.main.7 keeps each alarm's tap intent separate;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one.
        openMain.setAction("com.LorneTia.VIEW.main." + requestCode);
        openMain.putExtras(cleanBundle);
        pIntent = PendingIntent.getActivity(mContext, NOTIFY_ID, openMain, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationBuilder builder;

        String soundMode = sp.getString("SoundMode", "DEFAULT");
        String customSoundMode = sp.getString("CustomSoundMode", "SOUND");


        // From Android O a channel is required: silent deliveries use the silent reminder channel,
        // others a channel built from the Audio preference URI and the two sound modes. Older
        // versions pass a null channel id and rely on the defaults set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String nav_custom_sound = sp.getString("Audio", ReminderUtil.getDefaultRingtoneUri().toString());
            Uri soundUri = Uri.parse(nav_custom_sound);
            String channelId = silent
                    ? ReminderUtils.createSilentReminderChannel(mContext)
                    : ReminderUtils.createReminderChannel(mContext, soundUri, soundMode, customSoundMode, "ReminderAutoSnoozeSound_", "ReminderAutoSnoozeVibration", "ReminderAutoSnoozeSilent", "Auto snooze sound", "Auto snooze vibration", "Auto snooze silent", true);
            builder = new NotificationBuilder(mContext, channelId);
        } else {
            builder = new NotificationBuilder(mContext, (String) null);
        }

        builder.contentTitle = NotificationBuilder.limitText(title);
        builder.contentText = NotificationBuilder.limitText(content);

        BigTextStyle bigText = new BigTextStyle(0);
        bigText.bigText = NotificationBuilder.limitText(content);

        builder.setStyle(bigText);
        // Silent deliveries get low priority and alert only once; others use maximum priority.
        builder.priority = silent
                ? Notification.PRIORITY_LOW
                : Notification.PRIORITY_MAX;
        // A notification already showing for this occurrence is updated without sounding or
        // vibrating again.
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, silent || ReminderOccurrences.isNotificationShowing(mContext, bundle));
        builder.contentIntent = pIntent;
        ReminderNotificationActions.addActionButtons(mContext, builder, bundle);

        builder.color = mContext.getResources().getColor(2131099726, mContext.getTheme());
        Notification notification = builder.notification;
        notification.icon = 2131231189;
        builder.setAutoCancel(true);
        // Sound choice order: silent clears sound, defaults and vibration; otherwise SoundMode
        // DEFAULT plays the default sound whatever CustomSoundMode holds; otherwise
        // CustomSoundMode VIBRATION vibrates, SILENT uses no defaults, and any other value, such
        // as the default SOUND, plays the Audio URI on the alarm stream.
        try {
            if (silent) {
                builder.silent = true;
                builder.setDefaults(0);
                builder.setSound(null);
                notification.vibrate = null;
            } else if(soundMode.equalsIgnoreCase("DEFAULT")) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            } else if (customSoundMode.equalsIgnoreCase("VIBRATION")) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
            } else if (customSoundMode.equalsIgnoreCase("SILENT")) {
                builder.setDefaults(0);
            } else {
                builder.setSound(Uri.parse(sp.getString("Audio", ReminderUtil.getDefaultRingtoneUri().toString())), AudioManager.STREAM_ALARM);
            }
            builder.getExtras().putString("reminder_occurrence", bundle.getString("reminder_occurrence"));
            ReminderHelper.replaceNotification(nManager, "reminder", NOTIFY_ID, builder.build());
        } catch (SecurityException e) {
            if (silent) {
                builder.silent = true;
                builder.setDefaults(0);
                builder.setSound(null);
                notification.vibrate = null;
            } else {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }
            builder.getExtras().putString("reminder_occurrence", bundle.getString("reminder_occurrence"));
            ReminderHelper.replaceNotification(nManager, "reminder", NOTIFY_ID, builder.build());
        }
    }

    /**
     * Moves an active reminder on after a delivery. A one-off reminder without CUSTOM_MULTI_TIME
     * is marked OVERDUE; any other reminder is reactivated if it was snoozed, its snooze row
     * deleted, and handed to TaskCompleteDialogFragment.rescheduleReminder. The widgets are
     * refreshed unless it returns early.
     */
    public static void scheduleNextOccurrence(Context mContext, Bundle bundle) {
        if (!ReminderOccurrences.isAlarmActive(mContext, bundle)) return;
        // An occurrence whose reminder has since moved to another date and time is stale.
        if (bundle.containsKey("reminder_occurrence")
                && !"Snoozed".equalsIgnoreCase(bundle.getString("STATUS"))) {
            // The check runs only for non-snoozed bundles carrying an occurrence token; if the
            // stored reminder's date and time differ from REMINDER_DATE and REMINDER_TIME, e.g.
            // stored 10:00 and bundle 09:00, the method returns without scheduling anything.
            ReminderBean currentReminder;
            ReminderDatabase.openDatabase(mContext);
            currentReminder = ReminderRepository.getActiveReminderByAlarm(
                    bundle.getInt("ALARM_ID"));
            if (ReminderOccurrences.toCalendar(currentReminder.date, currentReminder.time)
                    .getTimeInMillis()
                    != ReminderOccurrences.toCalendar(
                    bundle.getString("REMINDER_DATE"),
                    bundle.getString("REMINDER_TIME")).getTimeInMillis()) {
                return;
            }
        }
        int alarm_id = bundle.getInt("ALARM_ID");
        String type = bundle.getString("STATUS");
        String repeatType = bundle.getString("REPEAT");
        String multiTime = bundle.getString("CUSTOM_MULTI_TIME");

        // A Once reminder with a CUSTOM_MULTI_TIME list is rescheduled rather than marked OVERDUE.
        if (repeatType == null || repeatType.equalsIgnoreCase("Once")) {
            if (multiTime == null || multiTime.equalsIgnoreCase("")) {
                new ReminderRepository(mContext, 0).updateReminderStatus("OVERDUE", alarm_id);
            } else {
                if (type != null && type.equalsIgnoreCase("Snoozed")) {
                    new ReminderRepository(mContext, 0).updateReminderStatus("ACTIVE", alarm_id);
                    ReminderRepository.deleteSnoozeByAlarm(alarm_id);
                }
                TaskCompleteDialogFragment.rescheduleReminder(mContext, bundle);
            }
        } else {
            if (type != null && type.equalsIgnoreCase("Snoozed")) {
                new ReminderRepository(mContext, 0).updateReminderStatus("ACTIVE", alarm_id);
                ReminderRepository.deleteSnoozeByAlarm(alarm_id);
            }

            // For a Custom repeat the rule is reloaded from the database into the bundle before
            // rescheduling; as in addCustomRepeatExtras the last row wins, but CUSTOM_REPEAT_ID is
            // not written here.
            if (repeatType.equalsIgnoreCase("Custom")) {
                ReminderDatabase.openDatabase(mContext);
                ArrayList<ContactRecord> custom_repeat_array = ReminderRepository.getCustomRepeats(alarm_id);
                if (custom_repeat_array.size() > 0) {
                    for (ContactRecord record : custom_repeat_array) {
                        bundle.putString("CUSTOM_REPEAT_TYPE", record.repeatType);
                        bundle.putString("CUSTOM_VALUE", record.value);
                        bundle.putString("CUSTOM_END_DATE", record.endDate);
                        bundle.putString("CUSTOM_EXTRA_VALUE", record.extraValue);
                    }
                }
            }

            TaskCompleteDialogFragment.rescheduleReminder(mContext, bundle);
        }
        com.LorneTia.Util.ReminderUtil.updateWidgets(mContext);
    }

    /**
     * Schedules the next repeat for this delivery at most once per bundle. Returns false with
     * nothing done when the flag is already set, the bundle is snoozed, it is a one-off without
     * CUSTOM_MULTI_TIME, or the reminder is missing or inactive. Returns true once the next repeat
     * is taken as handled, setting the flag on the caller's bundle so later calls return false.
     */
    public static boolean scheduleNextRepeatIfDue(Context mContext, Bundle bundle) {
        if (bundle.getBoolean("NEXT_REPEAT_ALREADY_SCHEDULED", false)) return false;
        String type = bundle.getString("STATUS");
        if (type == null || !type.equalsIgnoreCase("Snoozed")) {
            String repeatType = bundle.getString("REPEAT");
            String multiTime = bundle.getString("CUSTOM_MULTI_TIME");
            if (repeatType == null || repeatType.equalsIgnoreCase("Once")) {
                if (multiTime == null || multiTime.equalsIgnoreCase("")) return false;
            }
            ReminderDatabase.openDatabase(mContext);
            ReminderBean currentReminder = ReminderRepository.getActiveReminderByAlarm(
                    bundle.getInt("ALARM_ID"));
            if (currentReminder == null || !ReminderOccurrences.isAlarmActive(mContext, bundle))
                return false;
            // The stored reminder has already moved past this occurrence.
            if (ReminderOccurrences.toCalendar(currentReminder.date, currentReminder.time).getTimeInMillis()
                    != ReminderOccurrences.toCalendar(bundle.getString("REMINDER_DATE"), bundle.getString("REMINDER_TIME")).getTimeInMillis()) {
                // The stored reminder already holds a different date or time, so nothing is
                // scheduled from this occurrence, but it still counts as handled.
                bundle.putBoolean("NEXT_REPEAT_ALREADY_SCHEDULED", true);
                return true;
            }
            // A copy is passed because scheduleNextOccurrence writes the custom repeat keys into
            // its bundle; the caller's bundle keeps its own values.
            scheduleNextOccurrence(mContext, new Bundle(bundle));
            bundle.putBoolean("NEXT_REPEAT_ALREADY_SCHEDULED", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Closes out one delivery. A snoozed occurrence is settled first; then, below three automatic
     * retries, either the next occurrence is scheduled directly (auto snooze off or Minute
     * repeats) or a retry of this alarm is scheduled, plus the next occurrence on the first
     * delivery. When timeout is true, extra checks can skip the retry. Widgets are refreshed on
     * every path past the early returns.
     */
    public static void finishReminderDelivery(Context context, Bundle bundle, boolean timeout) {
        if (context == null) return;
        if (!ReminderOccurrences.isAlarmActive(context, bundle)) return;
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        int alarm_id = bundle.getInt("ALARM_ID");
        String type = bundle.getString("STATUS");
        String repeat_type = bundle.getString("REPEAT");
        // A missing or empty REPEAT counts as Once.
        repeat_type = repeat_type != null && !repeat_type.equalsIgnoreCase("") ? repeat_type : "Once";
        int snooze_repeat = bundle.getInt("SNOOZE_REPEAT");

        // Custom repeats are judged by their inner type, e.g. REPEAT Custom with
        // CUSTOM_REPEAT_TYPE Minute gives Minute and takes the no-retry path below; an empty inner
        // type gives Once.
        if (repeat_type.equalsIgnoreCase("Custom")) {

            repeat_type = bundle.getString("CUSTOM_REPEAT_TYPE");
            repeat_type = repeat_type != null && !repeat_type.equalsIgnoreCase("") ? repeat_type : "Once";
        }


        // A snoozed delivery clears its snooze: the reminder goes back to ACTIVE, or to OVERDUE
        // when a Once reminder's occurrence has finished, and the snooze row is deleted.
        if (type != null && type.equalsIgnoreCase("Snoozed")) {
            int completedAlarmId = bundle.getInt("ALARM_ID");
            ReminderRepository reminderRepository = new ReminderRepository(context, 0);
            ReminderRecord snooze = ReminderRepository.getSnoozeByAlarm(completedAlarmId);
            if (snooze != null) {
                // A delivery whose schedule or reminder_trigger no longer matches the stored
                // snooze row is stale and stops here, leaving the snooze in place; with no row
                // these checks are skipped.
                if (!ReminderOccurrences.matchesSchedule(snooze, bundle)) return;
                if (bundle.containsKey("reminder_trigger")
                        && bundle.getLong("reminder_trigger")
                        != ReminderOccurrences.resolveSnoozeDeadline(context, snooze)) return;
            }
            ReminderBean reminder = ReminderRepository.getActiveReminderByAlarm(completedAlarmId);
            if (reminder == null) return;
            boolean once = "Once".equalsIgnoreCase(reminder.repeat)
                    && (reminder.customMultiTime == null || reminder.customMultiTime.isEmpty());
            // Finished means a one-off without extra times, or a stored date and time at or before
            // now, e.g. a daily reminder still stored at 08:00 today when it is 08:05.
            boolean occurrenceFinished = once
                    || ReminderOccurrences.toCalendar(reminder.date, reminder.time).getTimeInMillis()
                    <= System.currentTimeMillis();
            if (occurrenceFinished) {
                // The finished occurrence is recorded under "main" with the stored date and time,
                // a freshly stamped token (the old one removed first) and delivered set; a JSON
                // failure aborts with IllegalStateException before the status is changed.
                Bundle currentOccurrence = new Bundle(bundle);
                currentOccurrence.putString("REMINDER_DATE", reminder.date);
                currentOccurrence.putString("REMINDER_TIME", reminder.time);
                currentOccurrence.remove("reminder_occurrence");
                ReminderOccurrences.stampOccurrence(context, "main", currentOccurrence);
                JSONObject stored = ReminderOccurrences.loadOccurrence(
                        currentOccurrence.getInt("ALARM_ID"), context, "main");
                try {
                    stored.put("token", currentOccurrence.getString("reminder_occurrence"))
                            .put("bundle", ReminderOccurrences.toJson(currentOccurrence))
                            .put("delivered", true);
                    ReminderOccurrences.saveOccurrence(context,
                            currentOccurrence.getInt("ALARM_ID"), "main", stored);
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot record snooze completion", e);
                }
            }
            // The status test uses reminder.repeat alone, so a Once reminder with extra times
            // whose stored time has passed also becomes OVERDUE.
            reminderRepository.updateReminderStatus(
                    occurrenceFinished && "Once".equalsIgnoreCase(reminder.repeat) ? "OVERDUE" : "ACTIVE", completedAlarmId);
            ReminderRepository.deleteSnoozeByAlarm(completedAlarmId);
        }

        // At three or more automatic retries nothing else is scheduled; only the widgets are
        // refreshed.
        if (snooze_repeat >= 3) {
            ReminderUtil.updateWidgets(context);
            return;
        }

        if (snooze_repeat < 3) {
            // With auto snooze off, or for Minute repeats, no retry is made. A non-snoozed
            // delivery not yet handled tries scheduleNextRepeatIfDue and falls back to
            // scheduleNextOccurrence when that returns false, which for a plain one-off marks it
            // OVERDUE; a null STATUS skips both.
            if (!Boolean.TRUE.equals(NotificationPrefs.isAutoSnoozeEnabled(context)) || repeat_type.equalsIgnoreCase("Minute")) {
                if (type != null && !type.equalsIgnoreCase("Snoozed")
                        && !bundle.getBoolean("NEXT_REPEAT_ALREADY_SCHEDULED", false)
                        && !scheduleNextRepeatIfDue(context, bundle)) {
                    scheduleNextOccurrence(context, bundle);
                }
                ReminderUtil.updateWidgets(context);
                return;
            }

            // The retry rings again: sound ON, not silent, marked as automatic, and SNOOZE_REPEAT
            // one higher, e.g. 0 becomes 1, so finishing a delivery that carries 3 stops at the
            // cap above.
            Bundle retryBundle = new Bundle(bundle);
            retryBundle.putString("AlarmSoundStatus", "ON");
            retryBundle.putBoolean("SILENT_NOTIFICATION", false);
            retryBundle.putBoolean("AUTO_SNOOZE_RETRY", true);
            retryBundle.putInt("SNOOZE_REPEAT", snooze_repeat + 1);
            // The default retry time is the delivery time, or now if it is missing, plus the value
            // of q scaled by 60,000 ms; popup.retry_at, when present, replaces it. Both popup
            // deadlines are removed from the retry so it starts without them.
            long defaultRetryAt = bundle.getLong("reminder_delivered_at", System.currentTimeMillis())
                    + (long) android.support.v4.media.session.a_2.q(context) * 60_000L;
            long retryAt = bundle.getLong("popup.retry_at", defaultRetryAt);
            retryBundle.remove("popup.retry_at");
            retryBundle.remove("popup.timeout_at");
            boolean scheduleRetry = true;
            // On a timeout the retry is skipped when the stored popup bundle carries this
            // delivery's occurrence token, or when the "retry" record is cancelled at or after
            // this delivery's time.
            if (timeout) {
                BaseBundle popupBundle = ReminderOccurrences.loadPopupBundle(
                        context, bundle.getInt("ALARM_ID"));
                if (popupBundle != null && Objects.equals(
                        bundle.getString("reminder_occurrence"),
                        popupBundle.getString("reminder_occurrence"))) {
                    scheduleRetry = false;
                } else {
                    JSONObject regularRecord = ReminderOccurrences.loadOccurrence(
                            bundle.getInt("ALARM_ID"), context, "retry");
                    // A cancelled record without cancelled_at counts for every delivery, since the
                    // default is Long.MAX_VALUE; a bundle without reminder_delivered_at reads 0
                    // and also passes.
                    if (regularRecord.optBoolean("cancelled")
                            && bundle.getLong("reminder_delivered_at")
                            <= regularRecord.optLong("cancelled_at", Long.MAX_VALUE)) {
                        scheduleRetry = false;
                    }
                }
            }
            // Retries more than half an hour in the past are dropped.
            if (scheduleRetry && retryAt >= System.currentTimeMillis()
                    - 1800000L
                    && ReminderOccurrences.scheduleReminder(
                    context, retryBundle, retryAt, "retry")
                    == ReminderAlarms.ScheduleResult.FAILED) {
                // A retry due more than 1,800,000 ms ago, e.g. 40 minutes ago, is dropped without
                // error; only a FAILED scheduling result throws, so the caller sees that failure.
                throw new IllegalStateException("Unable to schedule reminder retry");
            }

            // Only the first delivery schedules what follows the retry chain; retries carry
            // SNOOZE_REPEAT of 1 or more, so they do not schedule the next occurrence again.
            if (snooze_repeat == 0) {
                if (repeat_type.equalsIgnoreCase("Once")) {
                    String multiTime = bundle.getString("CUSTOM_MULTI_TIME");
                    String reminderDate = bundle.getString("REMINDER_DATE");
                    String reminderTime = bundle.getString("REMINDER_TIME");
                    if (multiTime == null || multiTime.equalsIgnoreCase("")) {
                        scheduleNextOccurrence(context, bundle);
                    } else {
                        // For a one-off with several times of day, the sorted times are checked on
                        // REMINDER_DATE for the first one after REMINDER_TIME, e.g. with 09:00,
                        // 13:00 and 18:00 and the reminder at 13:00 the loop stops at 18:00 and
                        // the reminder is rescheduled; at 18:00 none is later and it becomes
                        // OVERDUE.
                        Calendar calRemainingTime = ReminderUtil.parseCalendar(reminderDate);
                        Calendar calReminderTime = ReminderUtil.parseCalendar(reminderDate);
                        Bundle timeBundle = ReminderUtil.parseTimeToBundle(reminderTime);
                        int hour = timeBundle.getInt("HOUR_OF_DAY");
                        calReminderTime.set(Calendar.HOUR_OF_DAY, hour);
                        int min = timeBundle.getInt("MINUTE");
                        calReminderTime.set(Calendar.MINUTE, min);
                        ArrayList<String> eventTimings = ReminderUtil.splitToList(multiTime);
                        ReminderUtil.sortTimes("24hr", eventTimings);
                        int i = 0;
                        for (; i < eventTimings.size(); i++) {
                            Bundle eventTimingBundle = ReminderUtil.parseTimeToBundle(eventTimings.get(i));
                            calRemainingTime.set(Calendar.HOUR_OF_DAY, eventTimingBundle.getInt("HOUR_OF_DAY"));
                            calRemainingTime.set(Calendar.MINUTE, eventTimingBundle.getInt("MINUTE"));
                            if (calRemainingTime.after(calReminderTime)) {
                                break;
                            }
                        }
                        // No later time of the day remains.
                        if (i >= eventTimings.size()) {
                            calRemainingTime = null;
                        }
                        if (calRemainingTime == null) {
                            new ReminderRepository(context, 0).updateReminderStatus("OVERDUE", alarm_id);
                        } else {
                            scheduleNextOccurrence(context, bundle);
                        }
                    }

                } else {
                    scheduleNextRepeatIfDue(context, bundle);
                }
            }
            // On the delivery that produces the third retry, MISSED_REMINDER_GUIDE is set from 0
            // to 1; any other stored value is left alone.
            if (snooze_repeat == 2) {
                int asserter = sp.getInt("MISSED_REMINDER_GUIDE", 0);
                if (asserter == 0) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("MISSED_REMINDER_GUIDE", 1);
                    editor.apply();
                }
            }

        }
        ReminderUtil.updateWidgets(context);
    }

    /**
     * Says whether an automatic retry must not be shown. AUTO_SNOOZE_RETRY decides when present;
     * otherwise a bundle counts as a retry when SNOOZE_REPEAT is above 0, STATUS is not Snoozed
     * and AlarmSoundStatus is not OFF. A retry is suppressed when auto snooze is not enabled or
     * SNOOZE_REPEAT exceeds 3, e.g. 4 with auto snooze on.
     */
    public static boolean isSuppressedRetry(Context context, Bundle bundle) {
        boolean automaticRetry = bundle.containsKey("AUTO_SNOOZE_RETRY")
                ? bundle.getBoolean("AUTO_SNOOZE_RETRY")
                : bundle.getInt("SNOOZE_REPEAT", 0) > 0
                && !"Snoozed".equalsIgnoreCase(bundle.getString("STATUS"))
                && !"OFF".equalsIgnoreCase(bundle.getString("AlarmSoundStatus"));
        return automaticRetry
                && (!Boolean.TRUE.equals(NotificationPrefs.isAutoSnoozeEnabled(context))
                || bundle.getInt("SNOOZE_REPEAT", 0) > 3);
    }

    /**
     * Delivery runs on ReminderDelivery.executor with the application context and a copy of the
     * extras; null extras pass on as a null bundle. An exception thrown while setting up the
     * hand-off is logged and ReminderRecovery.retryRecovery is asked to recover.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            Context applicationContext = context.getApplicationContext();
            Bundle bundle = extras == null ? null : new Bundle(extras);
            BroadcastHandoff.handOff(this, applicationContext, ReminderDelivery.executor,
                    () -> ReminderDelivery.deliver(applicationContext, bundle));
        } catch (Exception e) {
            Log.e("ReminderDelivery", "Alarm delivery failed; requesting recovery", e);
            ReminderRecovery.retryRecovery(context);
        }
    }


}
