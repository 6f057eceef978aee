/*
 * Stores, schedules, gates and recovers alarm occurrences for reminders. Each alarm has up to four
 * occurrence kinds (main, snooze, retry, advance), and each kind has a JSON record in a private
 * SharedPreferences store holding its token, trigger time, stamped bundle and flags.
 * scheduleReminder writes the record before it registers the AlarmManager alarm. When the alarm
 * fires, shouldDeliver checks the bundle against that record and the reminder database row, and
 * markDelivered records the delivery and a followup. A per-alarm revision, with a global
 * generation as fallback, invalidates older bundles; bumpRevision and resetOccurrences advance it
 * and cancel alarms, and restoreOccurrences replays stored popups, followups and retries within a
 * time budget.
 */
package app.reminder;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Beans.ReminderRecord;
import com.LorneTia.Services.AlarmReceiverService;
import com.LorneTia.Services.BeforeTimeNotificationReceiver;
import com.LorneTia.Services.ReminderAlarms;
import com.LorneTia.Util.ReminderUtil;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so the stored state lives in the preference store, the database and
 * the LOCK monitor rather than in instances.
 */
public abstract class ReminderOccurrences {
    /**
     * Serializes read-modify-write sequences on the preference store and snooze rows across
     * scheduling, delivery checks, cancellation, reset and recovery; each public entry point that
     * reads and then writes takes it.
     */
    public static final Object LOCK = new Object();
    // Preferences whose last commit did not succeed; while present, saves are always rewritten.
    public static final Set<SharedPreferences> pendingPreferences =
            Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Builds a local-time Calendar from the fields produced by ReminderUtil.toDateTimeBundle.
     * clear() plus zero seconds and milliseconds means two calls with the same date and time give
     * equal getTimeInMillis values, which the equality checks in shouldDeliver and
     * scheduleReminder rely on.
     */
    public static Calendar toCalendar(String date, String time) {
        BaseBundle value = ReminderUtil.toDateTimeBundle(date, time);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(
                value.getInt("YEAR"),
                value.getInt("MONTH"),
                value.getInt("DAY_OF_MONTH"),
                value.getInt("HOUR_OF_DAY"),
                value.getInt("MINUTE"),
                0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    // Migrates a snooze without a stored deadline, preferring a matching scheduled snooze occurrence.
    public static long resolveSnoozeDeadline(Context context, ReminderRecord snooze) {
        synchronized (LOCK) {
            // A positive triggerAt means the snooze already has a deadline, so it is returned
            // without touching the store or the database.
            if (snooze.triggerAt > 0L) return snooze.triggerAt;
            // The default deadline comes from the record's own snoozeTime and snoozeInterval pair,
            // read as the date and time arguments.
            long deadline = toCalendar(snooze.snoozeTime, snooze.snoozeInterval).getTimeInMillis();
            JSONObject snoozeOccurrence = loadOccurrence(snooze.alarmId, context, "snooze");
            // A stored snooze occurrence is used only when it is not cancelled, was stamped with
            // the current revision, has the same normalized date and time, and has a positive
            // "at". Its scheduled time then replaces the computed one, so an already registered
            // alarm keeps its exact deadline.
            if (snoozeOccurrence.has("bundle")
                    && !snoozeOccurrence.optBoolean("cancelled")) {
                try {
                    Bundle stored = toBundle(snoozeOccurrence.getJSONObject("bundle"));
                    if (stored.getLong("reminder_revision") == getRevision(context, snooze.alarmId)
                            && matchesSchedule(snooze, stored)
                            && snoozeOccurrence.optLong("at") > 0L) {
                        deadline = snoozeOccurrence.getLong("at");
                    }
                } catch (Exception exception) {
                    throw new IllegalStateException("Cannot migrate snooze deadline", exception);
                }
            }
            // Makes sure the static database handle is open before the update.
            ReminderDatabase.openDatabase(context);
            ContentValues values = new ContentValues();
            values.put("trigger_at", deadline);
            // The row is matched by snooze.id and updated only while trigger_at is still 0, so
            // an already stored deadline is never overwritten.
            ReminderDatabase.database.update(
                    "SnoozeManagerTabel",
                    values,
                    "id=? AND trigger_at=0",
                    new String[] { String.valueOf(snooze.id) });
            // Caching the value on the record lets later calls with the same record return early
            // at the triggerAt check.
            snooze.triggerAt = deadline;
            return deadline;
        }
    }

    /**
     * Produces a comparison key without zero padding or seconds. Hour 9 and minute 5 end in
     * "T9:5", so two inputs with the same minute compare equal whatever their seconds are.
     */
    public static String normalizeDateTime(String dateString, String timeString) {
        BaseBundle value = ReminderUtil.toDateTimeBundle(dateString, timeString);
        return value.getInt("YEAR") + "-" + value.getInt("MONTH") + "-" +
                value.getInt("DAY_OF_MONTH") + "T" + value.getInt("HOUR_OF_DAY") + ":" +
                value.getInt("MINUTE");
    }

    /**
     * True when the snooze record and the bundle's REMINDER_DATE and REMINDER_TIME normalize to
     * the same minute.
     */
    public static boolean matchesSchedule(ReminderRecord snooze, Bundle bundle) {
        return normalizeDateTime(snooze.snoozeTime, snooze.snoozeInterval)
                .equals(normalizeDateTime(bundle.getString("REMINDER_DATE"), bundle.getString("REMINDER_TIME")));
    }

    /**
     * Infers the kind for bundles that carry no reminder_kind, in order of precedence. An explicit
     * AUTO_SNOOZE_RETRY true means retry, and a Snoozed status means snooze. Repeats count as a
     * retry only when the AUTO_SNOOZE_RETRY key is absent entirely: SNOOZE_REPEAT 2 with sound not
     * OFF gives "retry", but the same bundle with AUTO_SNOOZE_RETRY false gives "main".
     */
    public static String kindOf(Bundle bundle) {
        if (bundle.getBoolean("AUTO_SNOOZE_RETRY", false)) return "retry";
        if ("Snoozed".equalsIgnoreCase(bundle.getString("STATUS"))) return "snooze";
        if (!bundle.containsKey("AUTO_SNOOZE_RETRY")
                && bundle.getInt("SNOOZE_REPEAT", 0) > 0
                && !"OFF".equalsIgnoreCase(bundle.getString("AlarmSoundStatus"))) return "retry";
        return "main";
    }

    /**
     * Keys have the form alarm.<id>.<kind>. resetOccurrences and restoreOccurrences split them on
     * dots, so a kind must not contain a dot.
     */
    public static String occurrenceKey(String kind, int alarmId) {
        return "alarm." + alarmId + "." + kind;
    }

    /**
     * Every read and write in this class goes through this single private store.
     */
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("reminder_occurrences_v1", Context.MODE_PRIVATE);
    }

    /**
     * The store is marked pending before the synchronous commit and unmarked only when commit
     * reports success. After a failed write, saveOccurrence and savePopupTimeout therefore rewrite
     * even values that compare equal.
     */
    public static boolean commitEditor(Context context, SharedPreferences.Editor editor) {
        SharedPreferences preferences = prefs(context);
        pendingPreferences.add(preferences);
        boolean committed = editor.commit();
        if (committed) pendingPreferences.remove(prefs(context));
        return committed;
    }

    /**
     * A missing per-alarm revision falls back to the global generation. After a reset clears the
     * per-alarm keys, every alarm reads the new generation, which is above any revision stamped
     * earlier.
     */
    public static long getRevision(Context context, int alarmId) {
        return prefs(context).getLong("revision." + alarmId, prefs(context).getLong("generation", 0L));
    }

    /**
     * Raises this alarm's revision by one and then cancels all four kinds. Any bundle stamped with
     * the old revision now fails isAlarmActive, scheduleReminder and matchesStored. If the commit
     * fails, nothing is cancelled.
     */
    public static void bumpRevision(Context context, int alarmId) {
        synchronized (LOCK) {
            if (!commitEditor(context,
                    prefs(context).edit().putLong("revision." + alarmId, getRevision(context, alarmId) + 1L))) {
                throw new IllegalStateException("Cannot persist reminder revision");
            }
            for (String kind : new String[] { "main", "snooze", "retry", "advance" }) {
                cancelOccurrence(alarmId, context, kind);
            }
        }
    }

    /**
     * The token joins id, current revision, kind, normalized date and time, and the repeat count.
     * Alarm 7 at revision 2 with retry repeat 3 gives "7:2:retry:<dateTime>:3"; every other kind
     * ends in ":0", so a new revision or time always yields a new token.
     */
    public static String buildToken(Context context, String kind, Bundle bundle) {
        String dateTime = normalizeDateTime(bundle.getString("REMINDER_DATE"), bundle.getString("REMINDER_TIME"));
        int repeat = "retry".equals(kind) ? bundle.getInt("SNOOZE_REPEAT", 0) : 0;
        return bundle.getInt("ALARM_ID") + ":" +
                getRevision(context, bundle.getInt("ALARM_ID")) + ":" + kind + ":" +
                dateTime + ":" +
                repeat;
    }

    /**
     * An existing token is kept, but kind and revision are always overwritten with current values.
     * The caller's bundle is changed in place.
     */
    public static void stampOccurrence(Context context, String kind, Bundle bundle) {
        if (!bundle.containsKey("reminder_occurrence"))
            bundle.putString("reminder_occurrence", buildToken(context, kind, bundle));
        bundle.putString("reminder_kind", kind);
        bundle.putLong("reminder_revision",
                getRevision(context, bundle.getInt("ALARM_ID")));
    }

    /**
     * The request code is the alarm id, and the data URI embeds both id and kind. Intents of
     * different kinds therefore do not match, so the four kinds can hold separate alarms. Extras
     * play no part in matching, which lets cancelOccurrence look up an alarm with a null source.
     */
    public static PendingIntent buildPendingIntent(Context context, int alarmId, String kind, Bundle source,
            int flags) {
        // Advance occurrences go to the before-time receiver; all other kinds go to the main alarm
        // receiver.
        Class<?> target = "advance".equals(kind)
                ? BeforeTimeNotificationReceiver.class
                : AlarmReceiverService.class;
        Intent intent = new Intent(context, target)
                .setData(Uri.parse("todo-reminder://alarm/" + alarmId + "/" + kind));
        if (source != null) intent.putExtras(source);
        return PendingIntent.getBroadcast(context, alarmId, intent,
                PendingIntent.FLAG_IMMUTABLE | flags);
    }

    /**
     * True only when the stored main record matches this bundle's occurrence under the current
     * revision and is flagged delivered.
     */
    public static boolean isDelivered(Context context, Bundle bundle) {
        JSONObject main = loadOccurrence(bundle.getInt("ALARM_ID"), context, "main");
        return matchesStored(context, bundle, "main", main) && main.optBoolean("delivered");
    }

    /**
     * False for a null bundle, disabled reminders, or a stamped revision that is no longer
     * current. Unstamped bundles skip the revision check. Otherwise the database must still hold
     * an active reminder row whose status is not DEACTIVE.
     */
    public static boolean isAlarmActive(Context context, Bundle bundle) {
        if (bundle == null || !ReminderUtil.isRemindersEnabled(context)) return false;
        int alarmId = bundle.getInt("ALARM_ID");
        if (bundle.containsKey("reminder_revision")
                && bundle.getLong("reminder_revision") != getRevision(context, alarmId)) return false;
        ReminderDatabase.openDatabase(context);
        ReminderBean active = ReminderRepository.getActiveReminderByAlarm(alarmId);
        return active != null && !"DEACTIVE".equalsIgnoreCase(active.status);
    }

    /**
     * Decides whether a fired alarm may be shown. The stored record is checked first, then the
     * kind-specific rules, then the database row's title and time.
     */
    public static boolean shouldDeliver(Context context, String kind, Bundle bundle) {
        synchronized (LOCK) {
            if (!isAlarmActive(context, bundle)) return false;
            int alarmId = bundle.getInt("ALARM_ID");
            JSONObject occurrence = loadOccurrence(alarmId, context, kind);
            // Cancelled or skipped records block delivery for any bundle of this kind.
            if (occurrence.optBoolean("cancelled") || occurrence.optBoolean("skipped")) return false;
            // A stamped bundle must carry exactly the stored token, must not be delivered yet, and
            // must not fire before the stored "at". The last check catches an alarm that fires
            // early.
            if (bundle.containsKey("reminder_occurrence")) {
                if (!bundle.getString("reminder_occurrence").equals(occurrence.optString("token"))) return false;
                if (occurrence.optBoolean("delivered")) return false;
                if (occurrence.optLong("at") > System.currentTimeMillis()) return false;
            } else {
                // Unstamped bundles are accepted only when no token was ever stored and the alarm
                // is still at revision 0.
                if (occurrence.has("token")) return false;
                if (getRevision(context, alarmId) != 0L) return false;
            }
            ReminderDatabase.openDatabase(context);
            ReminderBean active = ReminderRepository.getActiveReminderByAlarm(alarmId);
            // The advance notice is dropped once the main occurrence is delivered or skipped, or
            // once the reminder's own time has been reached.
            if ("advance".equals(kind)) {
                if (isDelivered(context, bundle)) return false;
                JSONObject main = loadOccurrence(bundle.getInt("ALARM_ID"),
                        context, "main");
                if (matchesStored(context, bundle, "main", main) && main.optBoolean("skipped")) return false;
                if (toCalendar(active.date, active.time).getTimeInMillis() <= System.currentTimeMillis()) return false;
            }
            if ("retry".equals(kind)) {
                // A stamped retry has already passed the token checks above, so no database
                // comparison is needed.
                if (bundle.containsKey("reminder_occurrence")) return true;
                if (getRevision(context, alarmId) != 0L) return false;
                // An unstamped retry must match the current title, have a repeat count from 1 to
                // 3, and be due.
                return Objects.equals(active.title, bundle.getString("TITLE"))
                        && bundle.getInt("SNOOZE_REPEAT", 0) > 0
                        && bundle.getInt("SNOOZE_REPEAT", 0) <= 3
                        && toCalendar(bundle.getString("REMINDER_DATE"), bundle.getString("REMINDER_TIME"))
                        .getTimeInMillis() <= System.currentTimeMillis();
            }
            String date = active.date;
            String time = active.time;
            if ("snooze".equals(kind)) {
                ReminderDatabase.openDatabase(context);
                ReminderRecord snooze = ReminderRepository.getSnoozeByAlarm(alarmId);
                if (snooze == null) return false;
                // The snooze deadline is resolved, and migrated if needed, before comparison. A
                // bundle carrying reminder_trigger must equal it exactly, and the deadline must
                // have passed.
                long trigger = resolveSnoozeDeadline(context, snooze);
                return Objects.equals(active.title, bundle.getString("TITLE"))
                        && matchesSchedule(snooze, bundle)
                        && (!bundle.containsKey("reminder_trigger")
                        || bundle.getLong("reminder_trigger") == trigger)
                        && trigger <= System.currentTimeMillis();
            }
            // While the reminder is snoozed, the main alarm is suppressed if its time is not after
            // the snooze deadline, so the snooze delivers instead.
            if ("main".equals(kind) && "Snoozed".equalsIgnoreCase(active.status)) {
                ReminderDatabase.openDatabase(context);
                ReminderRecord snooze = ReminderRepository.getSnoozeByAlarm(alarmId);
                if (snooze != null
                        && toCalendar(date, time).getTimeInMillis() <= resolveSnoozeDeadline(context, snooze)) return false;
            }
            // The final rule: the title and exact minute must equal the database row, and every
            // kind except advance must also be due.
            return Objects.equals(active.title, bundle.getString("TITLE"))
                    && toCalendar(date, time).getTimeInMillis() ==
                    toCalendar(bundle.getString("REMINDER_DATE"), bundle.getString("REMINDER_TIME"))
                            .getTimeInMillis()
                    && ("advance".equals(kind) || toCalendar(date, time).getTimeInMillis() <= System.currentTimeMillis());
        }
    }

    /**
     * Numbers are compared through BigDecimal, so Integer 5 and Long 5 are equal; this matters
     * because JSON parsing and toBundle change number types. Objects compare key by key
     * recursively, and anything else falls back to equals.
     */
    public static boolean valuesEqual(Object first, Object second) {
        if (first instanceof Number && second instanceof Number) {
            return new BigDecimal(first.toString()).compareTo(new BigDecimal(second.toString())) == 0;
        }
        if (first instanceof JSONObject && second instanceof JSONObject) {
            JSONObject firstObject = (JSONObject) first;
            JSONObject secondObject = (JSONObject) second;
            if (firstObject.length() != secondObject.length()) return false;
            Iterator<String> keys = firstObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!secondObject.has(key)
                        || !valuesEqual(firstObject.opt(key), secondObject.opt(key))) return false;
            }
            return true;
        }
        return Objects.equals(first, second);
    }

    /**
     * The write is skipped when the stored record already equals the new one and no earlier commit
     * failed. A failed commit throws.
     */
    public static void saveOccurrence(Context context, int alarmId, String kind, JSONObject occurrence) {
        if ((pendingPreferences.contains(prefs(context))
                || !valuesEqual(loadOccurrence(alarmId, context, kind), occurrence))
                && !commitEditor(context, prefs(context).edit()
                .putString(occurrenceKey(kind, alarmId), occurrence.toString())))
            throw new IllegalStateException("Cannot persist reminder occurrence");
    }

    /**
     * Stores the bundle under popup.<id> for restoreOccurrences to replay. It uses the same
     * skip-if-equal rule, and any failure, including its own IllegalStateException, is rethrown
     * wrapped.
     */
    public static void savePopupTimeout(Context context, Bundle bundle) {
        try {
            JSONObject popup = toJson(bundle);
            Bundle stored = loadPopupBundle(context, bundle.getInt("ALARM_ID"));
            if ((pendingPreferences.contains(prefs(context)) || stored == null
                    || !valuesEqual(toJson(stored), popup))
                    && !commitEditor(context, prefs(context).edit()
                    .putString("popup." + bundle.getInt("ALARM_ID"), popup.toString())))
                throw new IllegalStateException("Cannot persist popup timeout");
        } catch (Exception exception) {
            throw new IllegalStateException("Cannot save popup timeout", exception);
        }
    }

    /**
     * Returns null when nothing is stored. Unreadable JSON throws instead of being ignored.
     */
    public static Bundle loadPopupBundle(Context context, int alarmId) {
        String stored = prefs(context).getString("popup." + alarmId, null);
        if (stored == null) return null;
        try {
            return toBundle(new JSONObject(stored));
        } catch (Exception exception) {
            throw new IllegalStateException("Cannot read popup timeout", exception);
        }
    }

    /**
     * True when the stored payload describes the same occurrence as the bundle. That means same
     * id, a revision equal to the current one, and the same kind, falling back to kindOf for older
     * payloads. It also needs the same minute, and for retries the same repeat count. For snoozes
     * that carry reminder_trigger, the trigger must equal the stored "at", or the payload trigger
     * when "at" is absent.
     */
    public static boolean matchesStored(Context context, Bundle bundle, String kind, JSONObject stored) {
        if (!stored.has("bundle")) return false;
        try {
            Bundle payload = toBundle(stored.getJSONObject("bundle"));
            return payload.getInt("ALARM_ID")
                    == bundle.getInt("ALARM_ID")
                    && payload.getLong("reminder_revision")
                            == getRevision(context, bundle.getInt("ALARM_ID"))
                    && kind.equals(payload.getString("reminder_kind", kindOf(payload)))
                    && normalizeDateTime(payload.getString("REMINDER_DATE"), payload.getString("REMINDER_TIME"))
                    .equals(normalizeDateTime(bundle.getString("REMINDER_DATE"), bundle.getString("REMINDER_TIME")))
                    && (!"retry".equals(kind)
                    || payload.getInt("SNOOZE_REPEAT") == bundle.getInt("SNOOZE_REPEAT"))
                    && (!"snooze".equals(kind) || !bundle.containsKey("reminder_trigger")
                    || bundle.getLong("reminder_trigger") == stored.optLong("at",
                    payload.getLong("reminder_trigger")));
        } catch (Exception exception) {
            throw new IllegalStateException("Cannot compare reminder occurrence", exception);
        }
    }

    /**
     * A missing key yields an empty object, so callers can use opt* accessors that return false, 0
     * or "".
     */
    public static JSONObject loadOccurrence(int alarmId, Context context, String kind) {
        try {
            return new JSONObject(prefs(context).getString(occurrenceKey(kind, alarmId), "{}"));
        } catch (Exception exception) {
            throw new IllegalStateException("Corrupt reminder occurrence", exception);
        }
    }

    /**
     * Registers an exact alarm before Android S, or when exact alarms are allowed. HIDE_ALARM_ICON
     * selects setExactAndAllowWhileIdle; otherwise setAlarmClock is used, whose info intent opens
     * NavigationMainActivity.
     */
    public static ReminderAlarms.ScheduleResult scheduleAlarm(Context context,
                                                             long triggerAt, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return ReminderAlarms.ScheduleResult.FAILED;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                if (context.getSharedPreferences("pref", Context.MODE_PRIVATE)
                        .getBoolean("HIDE_ALARM_ICON", false)) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
                } else {
                    PendingIntent info = PendingIntent.getActivity(context, 0,
                            new Intent(context, NavigationMainActivity.class),
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAt, info), pendingIntent);
                }
                return ReminderAlarms.ScheduleResult.EXACT;
            }
        } catch (SecurityException exception) {
            // A SecurityException from the exact call drops through to inexact scheduling.
            Log.w("ReminderAlarms", "Exact alarm access unavailable; using approximate delivery");
        }
        // Reached when exact alarms are not permitted or were refused.
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        return ReminderAlarms.ScheduleResult.APPROXIMATE;
    }

    public static ReminderAlarms.ScheduleResult scheduleReminder(Context context, Bundle requested,
                                                                 long triggerAt, String kind) {
        synchronized (LOCK) {
        if (!ReminderUtil.isRemindersEnabled(context)) return ReminderAlarms.ScheduleResult.DISABLED;
        // The caller's bundle is copied, and popup bookkeeping keys are removed so they never
        // enter the stored payload or equality checks.
        Bundle bundle = new Bundle(requested);
        bundle.remove("popup.timeout_at");
        bundle.remove("popup.retry_at");
        bundle.remove("popup.finished");
        int alarmId = bundle.getInt("ALARM_ID");
        // A bundle stamped with an older revision is refused.
        if (bundle.containsKey("reminder_revision")
                && bundle.getLong("reminder_revision") != getRevision(context, alarmId))
            return ReminderAlarms.ScheduleResult.FAILED;
        // A snooze always fires at its resolved deadline, so the passed triggerAt is ignored for
        // this kind.
        if ("snooze".equals(kind)) {
            ReminderDatabase.openDatabase(context);
            ReminderRecord snooze = ReminderRepository.getSnoozeByAlarm(alarmId);
            if (snooze == null || !matchesSchedule(snooze, bundle))
                return ReminderAlarms.ScheduleResult.FAILED;
            triggerAt = resolveSnoozeDeadline(context, snooze);
        }
        bundle.putLong("reminder_trigger", triggerAt);
        String token = buildToken(context, kind, bundle);
        // The deadline is appended so that changing only the snooze time still produces a distinct
        // token.
        if ("snooze".equals(kind)) token += ":" + triggerAt;
        JSONObject stored = loadOccurrence(alarmId, context, kind);
        if ("advance".equals(kind)) {
            if (isDelivered(context, bundle)) return ReminderAlarms.ScheduleResult.ALREADY_DELIVERED;
            JSONObject main = loadOccurrence(bundle.getInt("ALARM_ID"),
                    context, "main");
            if (matchesStored(context, bundle, "main", main) && main.optBoolean("skipped"))
                return ReminderAlarms.ScheduleResult.ALREADY_DELIVERED;
        }
        // A record describing the same occurrence keeps its old token, so an alarm already
        // registered with that token still passes shouldDeliver.
        if (matchesStored(context, bundle, kind, stored) && stored.has("token")) token = stored.optString("token");
        if (matchesStored(context, bundle, kind, stored) && stored.optBoolean("skipped"))
            return ReminderAlarms.ScheduleResult.EXPIRED;
        // A stored retry for the same minute and revision with a higher repeat count means a later
        // step already ran. For example, stored 2 against requested 1 returns ALREADY_DELIVERED.
        if ("retry".equals(kind) && stored.has("bundle")) {
            try {
                Bundle storedBundle = toBundle(stored.getJSONObject("bundle"));
                if (storedBundle.getLong("reminder_revision") == getRevision(context, alarmId)
                        && toCalendar(storedBundle.getString("REMINDER_DATE"), storedBundle.getString("REMINDER_TIME"))
                        .getTimeInMillis()
                        == toCalendar(bundle.getString("REMINDER_DATE"), bundle.getString("REMINDER_TIME"))
                        .getTimeInMillis()
                        && storedBundle.getInt("SNOOZE_REPEAT", 0) > bundle.getInt("SNOOZE_REPEAT", 0))
                    return ReminderAlarms.ScheduleResult.ALREADY_DELIVERED;
            } catch (Exception exception) {
                throw new IllegalStateException(exception);
            }
        }
        if (token.equals(stored.optString("token")) && stored.optBoolean("delivered")) return ReminderAlarms.ScheduleResult.ALREADY_DELIVERED;
        bundle.putString("reminder_kind", kind);
        bundle.putString("reminder_occurrence", token);
        bundle.putLong("reminder_revision", getRevision(context, alarmId));
        bundle.putLong("reminder_trigger", triggerAt);
        // The new record holds the token, trigger time and the stamped bundle as JSON.
        JSONObject occurrence = new JSONObject();
        try {
            occurrence.put("token", token).put("at", triggerAt)
                    .put("bundle", toJson(bundle));
            // The previous result is carried over only when nothing else changed. The first save
            // is then a no-op unless an earlier commit failed.
            if (stored.has("result") && valuesEqual(stored.optJSONObject("bundle"), occurrence.optJSONObject("bundle"))
                    && stored.optLong("at") == triggerAt && token.equals(stored.optString("token"))
                    && !stored.optBoolean("cancelled"))
                occurrence.put("result", stored.getString("result"));
            // The record is saved before the alarm is registered, so an alarm that fires at once
            // finds its token stored.
            saveOccurrence(context, alarmId, kind, occurrence);
            PendingIntent pendingIntent = buildPendingIntent(context, alarmId, kind, bundle,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            ReminderAlarms.ScheduleResult result = scheduleAlarm(context, triggerAt, pendingIntent);
            // The scheduling outcome is saved with the record so recovery and later calls can see
            // how it was registered.
            occurrence.put("result", result.name());
            saveOccurrence(context, alarmId, kind, occurrence);
            return result;
        } catch (Exception exception) {
            Log.e("ReminderAlarms", "Unable to register reminder " + alarmId, exception);
            return ReminderAlarms.ScheduleResult.FAILED;
        }
        }
    }

    /**
     * Finds the registered alarm without creating one, cancels both the alarm and the
     * PendingIntent, and then marks the record cancelled with a timestamp. An already cancelled
     * record is saved again, which writes only after a failed commit.
     */
    public static void cancelOccurrence(int alarmId, Context context, String kind) {
        synchronized (LOCK) {
        PendingIntent existing = buildPendingIntent(context, alarmId, kind, null,
                PendingIntent.FLAG_NO_CREATE);
        if (existing != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(existing);
            existing.cancel();
        }
        JSONObject cancelled = loadOccurrence(alarmId, context, kind);
        try {
            if (!cancelled.optBoolean("cancelled")) {
                cancelled.put("cancelled", true).put("cancelled_at", System.currentTimeMillis());
                saveOccurrence(context, alarmId, kind, cancelled);
            } else {
                saveOccurrence(context, alarmId, kind, cancelled);
            }
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
        }
    }

    // Cancels every stored alarm and clears the store, moving the generation past all known revisions.
    public static void resetOccurrences(Context context) {
        synchronized (LOCK) {
        // The new generation is one above the largest of the old generation and every per-alarm
        // revision. Revisions of 4 and 9 with generation 0 give 10, so no old stamp can match
        // after the reset.
        long generation = prefs(context).getLong("generation", 0L);
        for (String key : prefs(context).getAll().keySet()) {
            SharedPreferences preferences = context.getSharedPreferences("reminder_occurrences_v1",
                    Context.MODE_PRIVATE);
            if (key.startsWith("revision.")) generation = Math.max(generation, preferences.getLong(key, 0L));
            if (!key.startsWith("alarm.")) continue;
            // parts[1] is the alarm id and parts[2] the kind, following occurrenceKey.
            String[] parts = key.split("\\.");
            cancelOccurrence(Integer.parseInt(parts[1]), context, parts[2]);
        }
        // Editor clear() is applied before the puts in the same commit, so the new generation
        // survives the clear.
        if (!commitEditor(context, prefs(context).edit().clear()
                .putLong("generation", generation + 1L)))
            throw new IllegalStateException("Cannot reset reminder occurrences");
        }
    }

    /**
     * Searches the active notifications for one whose extras carry this bundle's occurrence token.
     * An unstamped bundle never matches.
     */
    public static boolean isNotificationShowing(Context context, Bundle bundle) {
        String token = bundle.getString("reminder_occurrence");
        if (token == null) return false;
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification notification : notificationManager.getActiveNotifications()) {
            if (token.equals(notification.getNotification().extras.getString("reminder_occurrence")))
                return true;
        }
        return false;
    }

    /**
     * Retires a main occurrence that was missed. If it was delivered, main and advance are only
     * cancelled; otherwise main is first recorded as skipped with a fresh token. When main is
     * already matching, skipped and cancelled, and advance is cancelled too, only a re-save
     * happens.
     */
    public static void retireMissed(Context context, Bundle bundle) {
        synchronized (LOCK) {
        int alarmId = bundle.getInt("ALARM_ID");
        // The token is removed from a copy so stampOccurrence builds one from the current
        // revision, leaving the caller's bundle unchanged.
        Bundle missed = new Bundle(bundle);
        missed.remove("reminder_occurrence");
        stampOccurrence(context, "main", missed);
        JSONObject occurrence = loadOccurrence(alarmId, context, "main");
        try {
            if (!matchesStored(context, missed, "main", occurrence)
                    || !occurrence.optBoolean("skipped") || !occurrence.optBoolean("cancelled")
                    || !loadOccurrence(alarmId, context, "advance").optBoolean("cancelled")) {
                if (isDelivered(context, bundle)) {
                    cancelOccurrence(alarmId, context, "main");
                    cancelOccurrence(alarmId, context, "advance");
                } else {
                    occurrence.put("token", missed.getString("reminder_occurrence"))
                            .put("bundle", toJson(missed)).put("skipped", true);
                    saveOccurrence(context, alarmId, "main", occurrence);
                    cancelOccurrence(alarmId, context, "main");
                    cancelOccurrence(alarmId, context, "advance");
                }
            } else {
                // Already retired, so this save only matters after an earlier failed commit.
                saveOccurrence(context, alarmId, "main", occurrence);
            }
        } catch (Exception exception) {
            throw new IllegalStateException("Cannot retire missed occurrence", exception);
        }
        }
    }

    /**
     * Stamps the caller's bundle in place, records the delivery time, and marks the record
     * delivered. The record and the followup are written in one commit, so either both persist or
     * neither does.
     */
    public static void markDelivered(Context context, String kind, Bundle exactBundle) {
        JSONObject occurrence = loadOccurrence(exactBundle.getInt("ALARM_ID"),
                context, kind);
        try {
            stampOccurrence(context, kind, exactBundle);
            exactBundle.putLong("reminder_delivered_at", System.currentTimeMillis());
            occurrence.put("token", exactBundle.getString("reminder_occurrence"))
                    .put("bundle", toJson(exactBundle)).put("delivered", true);
            SharedPreferences.Editor editor = prefs(context).edit()
                    .putString(occurrenceKey(kind, exactBundle.getInt("ALARM_ID")),
                            occurrence.toString());
            // Non-advance kinds leave a followup that restoreOccurrences replays until
            // completeFollowup removes it.
            if (!"advance".equals(kind)) editor.putString("followup." +
                    exactBundle.getInt("ALARM_ID") + "." + kind,
                    toJson(exactBundle).toString());
            if (!commitEditor(context, editor))
                throw new IllegalStateException("Cannot persist delivery");
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Only string, number and boolean values are kept; other bundle values are dropped from the
     * stored form.
     */
    public static JSONObject toJson(Bundle bundle) throws JSONException {
        JSONObject object = new JSONObject();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String || value instanceof Number || value instanceof Boolean)
                object.put(key, value);
        }
        return object;
    }

    // Revision, trigger and delivery times are always restored as longs.
    public static Bundle toBundle(JSONObject object) throws JSONException {
        Bundle bundle = new Bundle();
        java.util.Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof String) bundle.putString(key, (String) value);
            else if (value instanceof Boolean) bundle.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer && !"reminder_revision".equals(key)
                    && !"reminder_trigger".equals(key)
                    && !"reminder_delivered_at".equals(key)) bundle.putInt(key, (Integer) value);
            else if (value instanceof Number) bundle.putLong(key, ((Number) value).longValue());
        }
        return bundle;
    }

    /**
     * The followup is removed only when its stored token equals the bundle's token. A missing
     * entry gives "" from optString, which never equals a null token.
     */
    public static void completeFollowup(Context context, String kind, Bundle bundle) {
        String key = "followup." + bundle.getInt("ALARM_ID") + "." + kind;
        try {
            JSONObject stored = new JSONObject(prefs(context).getString(key, "{}"));
            if (Objects.equals(bundle.getString("reminder_occurrence"),
                    stored.optString("reminder_occurrence")) &&
                    !commitEditor(context, prefs(context).edit().remove(key)))
                throw new IllegalStateException("Cannot persist followup completion");
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    // Replays pending popups and followups and re-registers undelivered retries until the deadline.
    public static void restoreOccurrences(Context context, long deadline) {
        // Failures are collected while the loop continues, and reported once at the end.
        boolean incomplete = false;
        // The key set is a snapshot, and the lock is held per key, so other threads may run
        // between keys.
        for (String key : prefs(context).getAll().keySet()) {
            synchronized (LOCK) {
            // The deadline is on the elapsedRealtime clock. Reaching it, or an interrupt, aborts
            // recovery by throwing.
            if (Thread.currentThread().isInterrupted() || SystemClock.elapsedRealtime() >= deadline) {
                throw new IllegalStateException("Recovery time budget reached");
            }
            if (key.startsWith("popup.")) {
                try {
                    // The id follows the six-character prefix "popup.".
                    ReminderHelper.onPopupTimeoutById(context, Integer.parseInt(key.substring(6)));
                } catch (Exception exception) {
                    Log.e("ReminderAlarms", "Popup timeout needs recovery", exception);
                    incomplete = true;
                }
                continue;
            }
            if (key.startsWith("followup.")) {
                try {
                    Bundle bundle = toBundle(new JSONObject(prefs(context).getString(key, "{}")));
                    String kind = bundle.getString("reminder_kind", "main");
                    JSONObject currentOccurrence =
                            loadOccurrence(bundle.getInt("ALARM_ID"), context, kind);
                    // A followup is current when its occurrence is not cancelled; snoozes must
                    // also still carry the stored token.
                    boolean current = !currentOccurrence.optBoolean("cancelled")
                            && ("snooze".equals(kind)
                            ? Objects.equals(bundle.getString("reminder_occurrence"),
                            currentOccurrence.optString("token")) : true);
                    if (isAlarmActive(context, bundle) && current) {
                        ReminderDelivery.dispatch(context, bundle, true);
                    }
                    // The followup is cleared whether or not it was dispatched, so inactive or
                    // outdated ones are not replayed again.
                    completeFollowup(context, bundle.getString("reminder_kind", "main"), bundle);
                    continue;
                } catch (Exception exception) {
                    Log.e("ReminderAlarms", "Occurrence followup failed", exception);
                    incomplete = true;
                }
            }
            // A failed followup also ends here, because its key does not start with "alarm.".
            if (!key.startsWith("alarm.")) continue;
            try {
                JSONObject occurrence = new JSONObject(prefs(context).getString(key, "{}"));
                if (occurrence.optBoolean("cancelled") || !occurrence.has("bundle")) continue;
                Bundle payload = toBundle(occurrence.getJSONObject("bundle"));
                String kind = payload.getString("reminder_kind", "main");
                if (!isAlarmActive(context, payload) || occurrence.optBoolean("cancelled")) continue;
                // Only undelivered retries are re-registered; other kinds are left as stored.
                if ("retry".equals(kind) && !occurrence.optBoolean("delivered")) {
                    long triggerAt = occurrence.getLong("at");
                    // 1800000 ms is 30 minutes, so retries more than half an hour overdue are
                    // cancelled instead of rescheduled.
                    if (triggerAt < System.currentTimeMillis() - 1800000L) {
                        cancelOccurrence(payload.getInt("ALARM_ID"), context, kind);
                        continue;
                    }
                    ReminderAlarms.ScheduleResult result =
                            scheduleReminder(context, payload, triggerAt, kind);
                    if (result == ReminderAlarms.ScheduleResult.FAILED) incomplete = true;
                }
            } catch (Exception exception) {
                    Log.e("ReminderAlarms", "Unable to restore occurrence", exception);
                    incomplete = true;
            }
            }
        }
        // Thrown only after every key has been tried, so one failure does not stop the rest of
        // recovery.
        if (incomplete) throw new IllegalStateException("Some reminder retries could not be restored");
    }
}
