/*
 * Adds Done and Snooze buttons to reminder notifications and carries out those actions so that one
 * cut off part way can be replayed later. Per-alarm state lives in the
 * "reminder_notification_actions" preferences under keys such as displayed., pending., action.,
 * until., payload., handled., terminal. and terminalRevision., each followed by the alarm id.
 * handleAction commits a pending marker before it touches the database or alarms, then replaces it
 * with a handled marker in one commit. recoverPendingActions walks the pending markers that are
 * left and replays each one through handleAction or discards it. Every reminder notification
 * lookup in this class uses the id alarm id plus 10.
 */
package app.reminder;

import app.notification.NotificationBuilder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.widget.ImageView;

import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Beans.ReminderRecord;
import com.LorneTia.Fragments.AlarmDialogFragment;
import com.LorneTia.Fragments.TaskCompleteDialogFragment;
import com.LorneTia.Services.ReminderActionReceiver;
import com.LorneTia.Services.ReminderAlarms;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.main.NotificationSnoozeActivity;
import app.reminder.util.ReminderUtils;
import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import app.tasks2.ActionRunnable;

import java.util.Calendar;

/** Done/Snooze notification actions and their recovery after an interrupted attempt. */
public abstract class ReminderNotificationActions {
    /**
     * Maps each SharedPreferences instance to a map from alarm id to silenced occurrence, so
     * isSilenced sees a silence as soon as silenceAlarm records it; weak keys let an entry go once
     * its preferences object is no longer referenced.
     */
    public static final java.util.Map silencedOccurrences = java.util.Collections.synchronizedMap(new java.util.WeakHashMap());
    /**
     * A single worker thread, so tasks queued by silenceAlarm run one at a time in submission
     * order.
     */
    public static final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    public static void addActionButtons(Context context, NotificationBuilder builder, Bundle bundle) {
        // Without an occurrence id there is nothing to key the intents or the later checks on, so
        // the notification gets no buttons.
        if (bundle.getString("reminder_occurrence") == null) return;
        // Copies the bundle so the added snooze length stays out of the caller's extras; the copy
        // is also stored on the notification, where loadPayload and refreshNotification read it
        // back.
        Bundle payload = new Bundle(bundle);
        payload.putInt("action_snooze_minutes", getSnoozeMinutes(context));
        builder.getExtras().putBundle("reminder_action_payload", payload);
        String done = context.getString(R.string.action_done);
        builder.addAction(0, createActionIntent(context, "com.LorneTia.action.DONE", payload, false), done);
        // With default snooze on, the button snoozes directly through a broadcast and its label
        // carries the configured minute count; with it off, the button opens
        // NotificationSnoozeActivity so the length is picked there.
        boolean useDefaultComposer = isDefaultSnoozeEnabled(context);
        String snooze = useDefaultComposer
                ? context.getString(R.string.action_snooze_minutes, payload.getInt("action_snooze_minutes"))
                : context.getString(R.string.action_snooze);
        builder.addAction(0, createActionIntent(context, "com.LorneTia.action.SNOOZE", payload, !useDefaultComposer), snooze);
    }

    /**
     * Applies a Done or Snooze click and returns true only when it was applied; false means the
     * click was stale or invalid and nothing was changed. expectVisible selects the check for taps
     * and replays, which also needs the displayed marker; surfaceMinutes is a snooze length chosen
     * in a UI, 0 when none. Throws IllegalStateException when a marker cannot be committed.
     */
    public static boolean handleAction(Context context, String action, Bundle bundle, int surfaceMinutes, boolean expectVisible) {
        if ((!"com.LorneTia.action.DONE".equals(action) && !"com.LorneTia.action.SNOOZE".equals(action)) || bundle == null) {
            return false;
        }
        synchronized (ReminderOccurrences.LOCK) {
            AppUtils.initialize(context);
            int alarmId = bundle.getInt("ALARM_ID");
            String occurrence = bundle.getString("reminder_occurrence");
            SharedPreferences preferences = context.getSharedPreferences("reminder_notification_actions", Context.MODE_PRIVATE);
            // A visible click must name the occurrence last marked displayed, belong to an active
            // alarm or its terminal state, and not be handled yet; a second tap on an occurrence
            // that was already acted on fails the last test.
            boolean visibleClick = expectVisible && occurrence != null && bundle.containsKey("reminder_revision")
                    && (ReminderOccurrences.isAlarmActive(context, bundle) || isTerminal(context, bundle))
                    && occurrence.equals(preferences.getString("displayed." + alarmId, null))
                    && !isHandled(context, bundle);
            if (!(expectVisible ? visibleClick : isCurrentReminder(context, bundle))) return false;
            // A Snooze with no chosen length while default snooze is off is refused, because the
            // length must come from the snooze screen; recovery passes 1 to get past this test and
            // then uses the saved trigger below.
            if ("com.LorneTia.action.SNOOZE".equals(action) && surfaceMinutes == 0 && !isDefaultSnoozeEnabled(context)) {
                return false;
            }
            long triggerAt;
            // A pending marker for this same occurrence means an earlier attempt was cut off;
            // reusing its action and trigger makes the replay land on the same snooze time instead
            // of one computed from the current time.
            if (occurrence.equals(preferences.getString("pending." + alarmId, null))) {
                // Reuse the action and trigger saved by an earlier interrupted attempt.
                action = preferences.getString("action." + alarmId, action);
                triggerAt = preferences.getLong("until." + alarmId, 0L);
            } else {
                // A length outside 1..1440 minutes is refused. Example: now 1,000,125,000 ms plus
                // 5 minutes gives 1,000,425,000, and subtracting the remainder 45,000 rounds it
                // down to the whole minute 1,000,380,000.
                int snoozeMinutes = surfaceMinutes > 0 ? surfaceMinutes : getSnoozeMinutes(context);
                if (snoozeMinutes <= 0 || snoozeMinutes > 1440) return false;
                triggerAt = System.currentTimeMillis() + snoozeMinutes * 60_000L;
                triggerAt -= triggerAt % 60_000L;
            }
            try {
                // The marker is committed synchronously before any database or alarm change, so if
                // the process dies below, recoverPendingActions finds it together with the payload
                // it needs to redo the work.
                android.content.SharedPreferences.Editor marker =
                        preferences.edit().putString("pending." + alarmId, occurrence)
                        .putString("action." + alarmId, action)
                        .putLong("until." + alarmId, triggerAt)
                        .putString("payload." + alarmId, ReminderOccurrences.toJson(bundle).toString());
                if (!marker.commit()) throw new IllegalStateException("Cannot save notification action");
            } catch (Exception failure) {
                throw new IllegalStateException("Cannot persist notification action for recovery", failure);
            }
            ReminderRepository repository = new ReminderRepository(context, 0);
            Bundle payload = new Bundle(bundle);
            // Stamps the alarm's current revision into the copy, so rescheduling and snoozing use
            // the present revision rather than the one the notification was built with.
            payload.putLong("reminder_revision", ReminderOccurrences.getRevision(context, alarmId));
            if ("com.LorneTia.action.DONE".equals(action)) {
                ReminderBean reminder = ReminderRepository.getActiveReminderByAlarm(alarmId);
                // Anything except a one-time reminder counts as a series, and so does a one-time
                // reminder with a custom end date. Example: repeat "Once" with no end date gives
                // false, so Done sets the status to DEACTIVE.
                boolean infinite = !"Once".equalsIgnoreCase(reminder.repeat)
                        || reminder.customEndDate != null && !reminder.customEndDate.isEmpty();
                // Done clears the retry and snooze alarms and the snooze row for every status, so
                // nothing fires again for this occurrence.
                ReminderOccurrences.cancelOccurrence(alarmId, context, "retry");
                ReminderOccurrences.cancelOccurrence(alarmId, context, "snooze");
                ReminderRepository.deleteSnoozeByAlarm(alarmId);
                // Preserve a deactivated reminder; otherwise a repeating
                // occurrence keeps advancing and a one-time occurrence is retired.
                if (!"DEACTIVE".equalsIgnoreCase(reminder.status)) {
                    if (infinite) {
                        // Reschedule when the stored occurrence is already due; otherwise just reactivate it.
                        if (ReminderOccurrences.toCalendar(reminder.date,
                                reminder.time).getTimeInMillis() <= System.currentTimeMillis()) {
                            // buildReminderBundle puts back the stored date and time, sets STATUS
                            // to ACTIVE and removes NEXT_REPEAT_ALREADY_SCHEDULED before the
                            // bundle is passed to the reschedule.
                            TaskCompleteDialogFragment.rescheduleReminder(context, buildReminderBundle(payload, reminder));
                        } else {
                            repository.updateReminderStatus("ACTIVE", alarmId);
                        }
                    } else {
                        repository.updateReminderStatus("DEACTIVE", alarmId);
                    }
                }
            } else {
                // The trigger is either new or restored from the marker, so a replayed snooze
                // writes the same row and the same alarm time.
                snoozeReminder(context, repository, payload, triggerAt);
            }
            // Setting handled and removing every pending key in one commit makes later taps and
            // recovery passes treat the occurrence as finished; if the commit fails, the exception
            // leaves the pending marker in place.
            if (!preferences.edit().putString("handled." + alarmId, occurrence).remove("pending." + alarmId)
                    .remove("action." + alarmId).remove("until." + alarmId).remove("payload." + alarmId).commit()) {
                throw new IllegalStateException("Cannot acknowledge notification action");
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes the reminder notification, whose id is the alarm id plus 10; for example,
            // alarm 7 uses id 17.
            ReminderHelper.cancelReminderNotification(manager, alarmId + 10);
            return true;
        }
    }

    /**
     * Check for actions that do not come from a tap on the visible notification: it needs revision
     * data, reminders enabled, an active or terminal alarm, the notification still showing and no
     * handled marker. A null bundle gives false.
     */
    public static boolean isCurrentReminder(Context context, Bundle bundle) {
        synchronized (ReminderOccurrences.LOCK) {
            return bundle != null && bundle.getString("reminder_occurrence") != null
                    && bundle.containsKey("reminder_revision")
                    && ReminderUtil.isRemindersEnabled(context)
                    && (ReminderOccurrences.isAlarmActive(context, bundle) || isTerminal(context, bundle))
                    && ReminderOccurrences.isNotificationShowing(context, bundle)
                    && !isHandled(context, bundle);
        }
    }

    /**
     * Looser check used by recovery: the displayed marker takes the place of the test that the
     * notification is still showing, so an action can be replayed after the notification is gone.
     * Unlike isCurrentReminder, it does not test whether reminders are enabled.
     */
    public static boolean isRecoverable(Context context, Bundle bundle) {
        return bundle.containsKey("reminder_revision") && isDisplayed(context, bundle)
                && (ReminderOccurrences.isAlarmActive(context, bundle) || isTerminal(context, bundle))
                && !isHandled(context, bundle);
    }

    /**
     * Returns a copy with the reminder's stored date and time and STATUS set to ACTIVE; the input
     * bundle is not changed.
     */
    public static Bundle buildReminderBundle(Bundle bundle, ReminderBean reminder) {
        Bundle result = new Bundle(bundle);
        result.putString("REMINDER_DATE", reminder.date);
        result.putString("REMINDER_TIME", reminder.time);
        result.putString("STATUS", "ACTIVE");
        result.remove("NEXT_REPEAT_ALREADY_SCHEDULED");
        return result;
    }

    /**
     * False when the flag was never saved, which makes the Snooze button open the snooze screen.
     */
    public static boolean isDefaultSnoozeEnabled(Context context) {
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE)
                .getBoolean("DEFAULT_SNOOZE_ENABLE", false);
    }

    /**
     * Records the occurrence as displayed, which the visible-click check in handleAction requires.
     * When the reminder is already DEACTIVE and its revision is exactly one past the bundle's, the
     * occurrence and that revision are also saved as terminal. Example: bundle revision 4 with
     * stored revision 5 saves terminal revision 5; stored revision 6 saves no terminal marker.
     */
    public static void markDisplayed(Context context, Bundle bundle) {
        int alarmId = bundle.getInt("ALARM_ID");
        ReminderDatabase.openDatabase(context);
        ReminderBean reminder = ReminderRepository.getActiveReminderByAlarm(alarmId);
        android.content.SharedPreferences.Editor marker = context.getSharedPreferences("reminder_notification_actions", Context.MODE_PRIVATE)
                .edit().putString("displayed." + alarmId, bundle.getString("reminder_occurrence"));
        // Remember a terminal transition made right after this displayed occurrence.
        if (reminder != null && "DEACTIVE".equalsIgnoreCase(reminder.status)
                && ReminderOccurrences.getRevision(context, alarmId) == bundle.getLong("reminder_revision") + 1L) {
            marker.putString("terminal." + alarmId, bundle.getString("reminder_occurrence"))
                    .putLong("terminalRevision." + alarmId, ReminderOccurrences.getRevision(context, alarmId));
        }
        // A synchronous commit, so the marker is on disk before the caller goes on.
        if (!marker.commit()) throw new IllegalStateException("Cannot save displayed occurrence");
    }

    /**
     * True when an action for this exact occurrence was committed as pending and has not yet been
     * acknowledged.
     */
    public static boolean isPending(Context context, Bundle bundle) {
        return bundle.getString("reminder_occurrence") != null
                && bundle.getString("reminder_occurrence").equals(context.getSharedPreferences("reminder_notification_actions", Context.MODE_PRIVATE).getString("pending." + bundle.getInt("ALARM_ID"), null));
    }

    /**
     * Compares against the occurrence markDisplayed last saved for the alarm; a null bundle or
     * occurrence gives false.
     */
    public static boolean isDisplayed(Context context, Bundle bundle) {
        return bundle != null && bundle.getString("reminder_occurrence") != null
                && bundle.getString("reminder_occurrence").equals(context.getSharedPreferences("reminder_notification_actions", Context.MODE_PRIVATE)
                .getString("displayed." + bundle.getInt("ALARM_ID"), null));
    }

    /**
     * Only one handled value is kept per alarm, so handling a newer occurrence makes this false
     * for older ones.
     */
    public static boolean isHandled(Context context, Bundle bundle) {
        return bundle != null && bundle.getString("reminder_occurrence") != null
                && bundle.getString("reminder_occurrence").equals(context.getSharedPreferences("reminder_notification_actions", Context.MODE_PRIVATE)
                .getString("handled." + bundle.getInt("ALARM_ID"), null));
    }

    /**
     * Checks the in-memory map filled by silenceAlarm first, then the stored silenced. key; a
     * match in either one counts.
     */
    public static boolean isSilenced(Context context, Bundle bundle) {
        if (bundle == null || bundle.getString("reminder_occurrence") == null) return false;
        SharedPreferences preferences = context.getSharedPreferences("reminder_notification_actions", Context.MODE_PRIVATE);
        synchronized (silencedOccurrences) {
            java.util.Map occurrences = (java.util.Map) silencedOccurrences.get(preferences);
            // The lookup key is an autoboxed Integer, the same type silenceAlarm uses when it puts
            // the entry.
            if (occurrences != null && bundle.getString("reminder_occurrence").equals(occurrences.get(bundle.getInt("ALARM_ID")))) return true;
        }
        return bundle.getString("reminder_occurrence").equals(preferences.getString("silenced." + bundle.getInt("ALARM_ID"), null));
    }

    /** True when the reminder notification for this alarm shows a different occurrence. */
    public static boolean hasConflictingNotification(int alarmId, Context context, String occurrence) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only notifications with the reminder tag and this alarm's id are compared; a matching
        // one whose occurrence extra is null also counts as conflicting.
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if ("reminder".equals(notification.getTag()) && notification.getId() == alarmId + 10
                    && !occurrence.equals(notification.getNotification().extras.getString("reminder_occurrence"))) return true;
        }
        return false;
    }

    /**
     * Builds the PendingIntent behind one button: a broadcast to ReminderActionReceiver or, when
     * launchesUi is set, a start of NotificationSnoozeActivity. Each intent carries the whole
     * payload as extras.
     */
    public static PendingIntent createActionIntent(Context context, String action, Bundle bundle, boolean launchesUi) {
        Intent intent = new Intent(context, launchesUi ? NotificationSnoozeActivity.class : ReminderActionReceiver.class)
                .setAction(action)
                // Distinct data per action and occurrence keeps the PendingIntents apart.
                .setData(new Uri.Builder().scheme("todo-reminder").authority("action")
                        .appendPath(action).appendPath(bundle.getString("reminder_occurrence")).build())
                .putExtras(bundle);
        // FLAG_UPDATE_CURRENT refreshes the extras when the same action and occurrence is rebuilt,
        // and FLAG_IMMUTABLE keeps other apps from filling in the intent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        if (launchesUi) {
            // The activity is started from a notification, outside any activity, so NEW_TASK is
            // needed; CLEAR_TOP brings an existing snooze screen to the front instead of stacking
            // another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return PendingIntent.getActivity(context, 0, intent, flags);
        }
        // Runs the receiver at foreground priority so the tap is handled without background delay.
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        return PendingIntent.getBroadcast(context, 0, intent, flags);
    }

    // Finds the payload of a saved action: the stored JSON, the popup bundle, or the live notification.
    public static Bundle loadPayload(Context context, SharedPreferences preferences, int alarmId, String occurrence) throws org.json.JSONException {
        // A stored JSON payload is used first; a corrupt one throws JSONException to the caller
        // instead of falling back.
        String stored = preferences.getString("payload." + alarmId, null);
        if (stored != null) return ReminderOccurrences.toBundle(new org.json.JSONObject(stored));
        Bundle popup = ReminderOccurrences.loadPopupBundle(context, alarmId);
        // The popup bundle is used only when it belongs to the same occurrence.
        if (popup != null && occurrence.equals(popup.getString("reminder_occurrence"))) return popup;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            // This search matches on id and occurrence only, not on the tag, and returns the
            // payload addActionButtons stored, which may be null.
            if (notification.getId() == alarmId + 10
                    && occurrence.equals(notification.getNotification().extras.getString("reminder_occurrence")))
                return notification.getNotification().extras.getBundle("reminder_action_payload");
        }
        // Null makes recovery treat the action as not replayable.
        return null;
    }

    /**
     * Rebuilds every shown reminder notification whose payload is still current, replacing its
     * buttons and posting it quietly without a full-screen intent. authoritative supplies the
     * payload for a notification that carries none, as long as the occurrences match.
     */
    public static void refreshNotification(Context context, Bundle authoritative) {
        synchronized (ReminderOccurrences.LOCK) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (StatusBarNotification status : manager.getActiveNotifications()) {
                if ("reminder".equals(status.getTag())) {
                    Notification notification = status.getNotification();
                    Bundle payload = notification.extras.getBundle("reminder_action_payload");
                    if (payload == null && authoritative != null
                            && java.util.Objects.equals(authoritative.getString("reminder_occurrence"), notification.extras.getString("reminder_occurrence")))
                        payload = authoritative;
                    // Stale, handled or missing payloads are skipped, so their notifications are
                    // left as they are.
                    if (!isCurrentReminder(context, payload)) continue;
                    synchronized (ReminderHelper.lock) {
                        // Reads the notification again under ReminderHelper.lock, so the rebuild
                        // starts from its latest posted version and not the one listed when the
                        // outer loop began.
                        for (StatusBarNotification current : manager.getActiveNotifications())
                            if (current.getId() == status.getId() && java.util.Objects.equals(current.getTag(), status.getTag())) notification = current.getNotification();
                        NotificationBuilder rebuilt = new NotificationBuilder(context, notification);
                        // The old buttons are removed before addActionButtons adds them again with
                        // current labels and snooze minutes, so no button appears twice.
                        rebuilt.actions.clear();
                        rebuilt.setFlag(8, true);
                        rebuilt.silent = true;
                        rebuilt.fullScreenIntent = null;
                        rebuilt.setFlag(128, false);
                        addActionButtons(context, rebuilt, payload);
                        // From Android O a channel decides the sound, so a silenced occurrence has
                        // to move to the silent channel.
                        if (isSilenced(context, payload) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            rebuilt.channelId = ReminderUtils.createSilentReminderChannel(context);
                        manager.notify(status.getTag(), status.getId(), rebuilt.build());
                    }
                }
            }
        }
    }

    /**
     * Replays pending markers left by interrupted handleAction calls, or discards those whose
     * occurrence is no longer valid. A failure on one key is logged and the loop goes on, and an
     * IllegalStateException is thrown at the end. Reaching the deadline or an interrupt throws at
     * once, leaving the markers not yet visited for a later run.
     */
    public static void recoverPendingActions(Context context, long deadlineElapsedRealtime) {
        SharedPreferences preferences = context.getSharedPreferences("reminder_notification_actions", Context.MODE_PRIVATE);
        boolean failed = false;
        boolean restored = false;
        for (String key : preferences.getAll().keySet()) {
            if (!key.startsWith("pending.")) continue;
            // The lock is taken per key, so other actions can run between entries.
            synchronized (ReminderOccurrences.LOCK) {
                // Stop once the time budget is used up or the thread is interrupted.
                if (Thread.currentThread().isInterrupted() || SystemClock.elapsedRealtime() >= deadlineElapsedRealtime)
                    throw new IllegalStateException("Action recovery time budget reached");
                try {
                    AppUtils.initialize(context);
                    // A key whose suffix is not a number throws, counts as a failure, and stays in
                    // place.
                    int alarmId = Integer.parseInt(key.substring("pending.".length()));
                    String occurrence = preferences.getString(key, null);
                    if (occurrence == null) continue;
                    Bundle payload = loadPayload(context, preferences, alarmId, occurrence);
                    String action = preferences.getString("action." + alarmId, "");
                    long triggerAt = preferences.getLong("until." + alarmId, 0L);
                    // A replay needs a payload for this same alarm and occurrence, a known action,
                    // a still valid occurrence, and no notification showing another occurrence of
                    // the alarm.
                    boolean due = payload != null && payload.getInt("ALARM_ID") == alarmId
                            && occurrence.equals(payload.getString("reminder_occurrence"))
                            && ("com.LorneTia.action.DONE".equals(action)
                            || "com.LorneTia.action.SNOOZE".equals(action))
                            && (isRecoverable(context, payload) || isCurrentReminder(context, payload))
                            && !hasConflictingNotification(alarmId, context, occurrence);
                    if (due) {
                        ReminderDatabase.openDatabase(context);
                        // An existing snooze row must agree with this action: either the payload
                        // is that snooze occurrence on the same schedule and trigger, or the saved
                        // action is a Snooze whose trigger equals the row's, as an interrupted
                        // snooze that already wrote the row would leave it.
                        ReminderRecord snooze = ReminderRepository.getSnoozeByAlarm(alarmId);
                        if (snooze != null) {
                            long actualTrigger = ReminderOccurrences.resolveSnoozeDeadline(context, snooze);
                            boolean current = ("snooze".equals(payload.getString("reminder_kind"))
                                    && ReminderOccurrences.matchesSchedule(snooze, payload)
                                    && (!payload.containsKey("reminder_trigger")
                                    || payload.getLong("reminder_trigger") == actualTrigger))
                                    || ("com.LorneTia.action.SNOOZE".equals(action)
                                    && actualTrigger == triggerAt);
                            // Replay only while the stored snooze still matches this action.
                            due = current;
                        }
                    }
                    // Do not replay a snooze whose time passed more than 30 minutes ago.
                    if ("com.LorneTia.action.SNOOZE".equals(action)
                            && triggerAt < System.currentTimeMillis() - 30L * 60_000L) due = false;
                    // The visible check in handleAction needs the displayed marker, so it is
                    // written first when it is missing.
                    if (due && !isDisplayed(context, payload)) markDisplayed(context, payload);
                    // The value 1 only lets a Snooze pass the length test in handleAction; its
                    // pending branch then uses the saved action and trigger.
                    if (!due || !handleAction(context, action, payload, 1, true)) {
                        // Drop the obsolete marker and the notification of its occurrence.
                        if (!preferences.edit().remove(key).remove("action." + alarmId).remove("until." + alarmId)
                                .remove("payload." + alarmId).commit()) throw new IllegalStateException("Cannot discard obsolete notification action");
                        // The notification for this occurrence is cancelled as well, so no button
                        // stays for an action that will not run.
                        ReminderHelper.cancelNotificationByOccurrence((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE), alarmId + 10, occurrence);
                    } else restored = true;
                } catch (Exception failure) {
                    failed = true;
                    Log.e("ReminderActions", "Saved notification action needs recovery", failure);
                }
            }
        }
        // Runs only when at least one action was replayed in this pass.
        if (restored) ReminderActions.refreshTimer.k(System.currentTimeMillis());
        if (failed) throw new IllegalStateException("Some notification actions could not be restored");
    }

    /**
     * Silences the ringing for one occurrence: records it in memory, queues an ActionRunnable,
     * mutes the open alarm dialog when it is for this alarm, and posts the matching notification
     * again without sound, vibration or full-screen intent. In the guard, && binds tighter than
     * ||, so a revision mismatch refuses only when the occurrence is not terminal.
     */
    public static void silenceAlarm(Context context, Bundle bundle) {
        synchronized (ReminderHelper.lock) {
            // Only an unhandled occurrence at its current (or terminal) revision can be silenced.
            if (bundle == null || bundle.getString("reminder_occurrence") == null
                    || !bundle.containsKey("reminder_revision")
                    || bundle.getLong("reminder_revision") != ReminderOccurrences.getRevision(context, bundle.getInt("ALARM_ID"))
                            && !isTerminal(context, bundle)
                    || isHandled(context, bundle)) return;
            // Something for this occurrence must still be on screen: the alarm dialog for this
            // alarm or its notification.
            if (!AlarmDialogFragment.isSameAlarm(bundle) && !ReminderOccurrences.isNotificationShowing(context, bundle)) return;
            SharedPreferences preferences = context.getSharedPreferences("reminder_notification_actions", Context.MODE_PRIVATE);
            int alarmId = bundle.getInt("ALARM_ID");
            String occurrence = bundle.getString("reminder_occurrence");
            synchronized (silencedOccurrences) {
                java.util.Map occurrences = (java.util.Map) silencedOccurrences.get(preferences);
                // The first silence for this preferences object creates its per-alarm map.
                if (occurrences == null) silencedOccurrences.put(preferences, occurrences = new java.util.HashMap());
                occurrences.put(alarmId, occurrence);
            }
            // Queued after the in-memory entry is written, so isSilenced already returns true
            // while the task waits on the executor.
            executor.execute(new ActionRunnable(alarmId, 2, preferences, occurrence));
            if (AlarmDialogFragment.isSameAlarm(bundle)) {
                AlarmDialogFragment fragment = (AlarmDialogFragment) AlarmDialogFragment.activeFragment.get();
                if (fragment != null) {
                    fragment.alarmSoundStatus = "OFF";
                    fragment.b.putString("AlarmSoundStatus", "OFF");
                    fragment.stopAlarm(false, false);
                    ImageView stopAlarmView = fragment.closeButton;
                    if (stopAlarmView != null) stopAlarmView.setImageResource(R.drawable.ic_alarm_sound_off_24dp);
                }
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (StatusBarNotification status : manager.getActiveNotifications()) {
                Notification notification = status.getNotification();
                // Only the notification for this alarm and this exact occurrence is rebuilt; a
                // notification already showing another occurrence keeps its sound.
                if ("reminder".equals(status.getTag()) && status.getId() == bundle.getInt("ALARM_ID") + 10
                        && bundle.getString("reminder_occurrence").equals(notification.extras.getString("reminder_occurrence"))) {
                    NotificationBuilder silentNotification = new NotificationBuilder(context, notification);
                    silentNotification.setFlag(8, true);
                    silentNotification.silent = true;
                    // Defaults, sound and vibration are cleared for devices before O; from O the
                    // silent channel governs.
                    silentNotification.setDefaults(0);
                    silentNotification.setSound(null);
                    silentNotification.notification.vibrate = null;
                    silentNotification.fullScreenIntent = null;
                    silentNotification.setFlag(128, false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        silentNotification.channelId = ReminderUtils.createSilentReminderChannel(context);
                    Notification updated = silentNotification.build();
                    // Cleared on the built Notification, so a repeat-sound flag carried over from
                    // the original is removed.
                    updated.flags &= ~Notification.FLAG_INSISTENT;
                    manager.notify(status.getTag(), status.getId(), updated);
                }
            }
        }
    }

    /**
     * Writes the snooze row and the Snoozed status in one transaction, moves a series on when its
     * stored occurrence is due by triggerAt, then schedules the snooze alarm at triggerAt.
     * handleAction calls it while holding its lock; a failed schedule throws, so the pending
     * marker stays.
     */
    public static void snoozeReminder(Context context, ReminderRepository db, Bundle bundle, long triggerAt) {
        int alarmId = bundle.getInt("ALARM_ID");
        ReminderBean reminder = ReminderRepository.getActiveReminderByAlarm(alarmId);
        Bundle activeBundle = buildReminderBundle(bundle, reminder);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(triggerAt);
        Bundle snoozePayload = new Bundle();
        snoozePayload.putInt("ALARM_ID", alarmId);
        snoozePayload.putString("SNOOZE_DATE", AppUtils.formatDate(calendar));
        // Hour and minute are joined without padding, so 9:05 becomes "9:5"; normalizeTime is
        // applied before the row is written.
        snoozePayload.putString("SNOOZE_TIME", calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
        snoozePayload.putLong("reminder_trigger", triggerAt);
        snoozePayload.putString("STATUS", "ACTIVE");
        synchronized (ReminderOccurrences.LOCK) {
            // Replace the snooze row and mark the reminder snoozed in one transaction.
            ReminderDatabase.database.beginTransaction();
            try {
                int snoozeAlarmId = snoozePayload.getInt("ALARM_ID");
                ReminderRepository.deleteSnoozeByAlarm(snoozeAlarmId);
                String snoozeTime = ReminderUtil.normalizeTime(snoozePayload.getString("SNOOZE_TIME"));
                try (SQLiteStatement statement = ReminderDatabase.database.compileStatement(
                        "INSERT  into SnoozeManagerTabel (alarm_id,snooze_date,snooze_time,status,trigger_at) values (?,?,?,?,?)")) {
                    statement.bindLong(1, snoozeAlarmId);
                    statement.bindString(2, snoozePayload.getString("SNOOZE_DATE"));
                    statement.bindString(3, snoozeTime);
                    statement.bindString(4, snoozePayload.getString("STATUS"));
                    // A positive trigger is stored as given; zero falls back to the time parsed
                    // from the snooze date and normalized time.
                    long storedTrigger = snoozePayload.getLong("reminder_trigger", 0L);
                    statement.bindLong(5, storedTrigger <= 0L
                            ? ReminderOccurrences.toCalendar(snoozePayload.getString("SNOOZE_DATE"), snoozeTime).getTimeInMillis()
                            : storedTrigger);
                    statement.executeInsert();
                    db.updateReminderStatus("Snoozed", snoozeAlarmId);
                    ReminderDatabase.database.setTransactionSuccessful();
                }
            } finally {
                ReminderDatabase.database.endTransaction();
            }
        }
        ReminderOccurrences.cancelOccurrence(alarmId, context, "retry");
        Calendar activeDate = ReminderOccurrences.toCalendar(reminder.date, reminder.time);
        // Example: a reminder stored for 09:00 and snoozed to 09:10 moves its series on; one whose
        // stored time is later than the snooze time is left as it is.
        if (activeDate.getTimeInMillis() <= triggerAt) {
            // The snoozed occurrence is due: move the series on to its next occurrence.
            Calendar nextOccurrence = TaskCompleteDialogFragment.computeNextOccurrence(activeBundle, triggerAt, new Bundle());
            String finalDate = activeBundle.getString("CUSTOM_END_DATE", "");
            // A next occurrence after the end of the custom end date ends the series, so only the
            // snooze stays scheduled.
            if (nextOccurrence != null && finalDate != null && !finalDate.isEmpty()
                    && ReminderUtil.parseEndOfDay(finalDate).before(nextOccurrence)) nextOccurrence = null;
            if (nextOccurrence != null) {
                // STATUS is set to Snoozed on the bundle passed to scheduleNextReminder, together
                // with the new date and time in reminderBundle.
                activeBundle.putString("STATUS", "Snoozed");
                Bundle reminderBundle = new Bundle();
                reminderBundle.putString("REMINDER_DATE", AppUtils.formatDate(nextOccurrence));
                reminderBundle.putString("REMINDER_TIME", nextOccurrence.get(Calendar.HOUR_OF_DAY) + ":" + nextOccurrence.get(Calendar.MINUTE));
                TaskCompleteDialogFragment.scheduleNextReminder(context, nextOccurrence, activeBundle, reminderBundle);
            } else {
                // No next occurrence: only the snooze stays scheduled.
                ReminderOccurrences.cancelOccurrence(alarmId, context, "main");
                ReminderOccurrences.cancelOccurrence(alarmId, context, "advance");
            }
        }

        // Schedule the snooze alarm with fresh delivery state.
        Bundle snooze = new Bundle(bundle);
        // The alarm keeps the unpadded snooze date and time computed above, not the reminder's
        // own.
        snooze.putString("REMINDER_DATE", snoozePayload.getString("SNOOZE_DATE"));
        snooze.putString("REMINDER_TIME", snoozePayload.getString("SNOOZE_TIME"));
        snooze.putString("STATUS", "Snoozed");
        // These resets keep the snooze from taking on a silenced, retried or delivered state from
        // the ring that was snoozed.
        snooze.putString("AlarmSoundStatus", "ON");
        snooze.putBoolean("SILENT_NOTIFICATION", false);
        snooze.putBoolean("AUTO_SNOOZE_RETRY", false);
        snooze.putInt("SNOOZE_REPEAT", 1);
        snooze.remove("reminder_delivered_at");
        // Only FAILED throws; every other result counts as scheduled.
        if (ReminderOccurrences.scheduleReminder(context, snooze, triggerAt, "snooze")
                == ReminderAlarms.ScheduleResult.FAILED) throw new IllegalStateException("Cannot schedule snooze");
    }

    /**
     * Example: "10" gives 10, while "0" or "2000" gives 5. A non-numeric string throws
     * NumberFormatException, and a stored non-string value makes getString throw
     * ClassCastException; both are caught and give 5.
     */
    public static int getSnoozeMinutes(Context context) {
        try {
            String option = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("uSnoozeDuration", "5");
            int minutes = Integer.parseInt(option);
            return minutes > 0 && minutes <= 1440 ? minutes : 5;
        } catch (RuntimeException ignored) {
            return 5;
        }
    }

    /**
     * A terminal marker holds only while the alarm's revision is still the one saved with it.
     * Example: terminal revision 5 with current revision 5 gives true, and current revision 6
     * gives false.
     */
    public static boolean isTerminal(Context context, Bundle bundle) {
        int alarmId = bundle.getInt("ALARM_ID");
        SharedPreferences preferences = context.getSharedPreferences("reminder_notification_actions", Context.MODE_PRIVATE);
        return bundle.getString("reminder_occurrence") != null
                && bundle.getString("reminder_occurrence").equals(preferences.getString("terminal." + alarmId, null))
                && preferences.getLong("terminalRevision." + alarmId, -1L) == ReminderOccurrences.getRevision(context, alarmId);
    }
}
