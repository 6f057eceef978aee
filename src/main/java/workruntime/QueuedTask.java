package workruntime;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.LorneTia.Fragments.TaskCompleteDialogFragment;
import com.LorneTia.Services.ReminderAlarms;
import com.LorneTia.Services.ReminderEditor;
import com.LorneTia.Util.ReminderUtil;

import app.reminder.ReminderActions;
import app.reminder.ReminderBundles;
import app.reminder.ReminderOccurrences;
import app.reminder.ReminderRecovery;
import app.reminder.ReminderViewModel;
import app.reminder.SaveResult;
import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import app.scheduling.TaskRunnable;

/**
 * Background work queued by the reminder screens. Kind 7 writes the reminder editor's save request
 * (see ReminderEditorDialog.saveReminder) and its schedule, then posts the SaveResult to the view
 * model on the main thread.
 */
public final class QueuedTask implements Runnable {
    public final ReminderViewModel owner;
    public final Context context;
    public final Bundle request;
    public final int kind;

    public QueuedTask(ReminderViewModel owner, Context context, Bundle request, int kind) {
        this.owner = owner;
        this.context = context;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SaveResult result;
        try {
            result = save();
        } catch (RuntimeException e) {
            Log.e("ReminderEditor", "Unable to save reminder", e);
            result = new SaveResult(ReminderEditor.Code.FAILED, 0);
        }
        // A saved reminder shows in the home-screen widget too.
        if (result.isSaved()) ReminderActions.refreshWidgets(context);
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(owner, 23, result));
    }

    /**
     * An operation id already applied returns its alarm id again, so a restored dialog cannot save
     * twice. A request from before a reset of all alarms (other generation), or an edit of a
     * reminder changed since the editor read it (other revision), is STALE. A new reminder that
     * matches an active one (title, date and time) is a DUPLICATE.
     */
    public final SaveResult save() {
        Bundle values = new Bundle(request.getBundle("editor.values"));
        Bundle original = request.getBundle("editor.original");
        Bundle split = request.getBundle("editor.split");
        String operationKey = "editor.done." + request.getString("editor.operation");
        synchronized (ReminderOccurrences.LOCK) {
            ReminderDatabase.openDatabase(context);
            SharedPreferences prefs = ReminderOccurrences.prefs(context);
            int done = prefs.getInt(operationKey, 0);
            if (done != 0) {
                return new SaveResult(ReminderEditor.Code.SAVED, done);
            }
            if (request.getLong("editor.generation") != prefs.getLong("generation", 0L)) {
                return new SaveResult(ReminderEditor.Code.STALE, 0);
            }
            ReminderRepository repository = new ReminderRepository(context, 0);
            int alarmId;
            // An edit keeps the reminder's alarm id. A split (this occurrence only) leaves the
            // series alone and saves the edited occurrence as a new reminder.
            if (original != null && split == null) {
                alarmId = original.getInt("alarm");
                if (ReminderOccurrences.getRevision(context, alarmId) != request.getLong("editor.revision")
                        || !ReminderRepository.isAlarmActive(alarmId)) {
                    return new SaveResult(ReminderEditor.Code.STALE, 0);
                }
                ReminderOccurrences.cancelOccurrence(alarmId, context, "main");
                ReminderOccurrences.cancelOccurrence(alarmId, context, "advance");
                values.putInt("ALARM_ID", alarmId);
                repository.updateReminder(values);
            } else {
                if (original != null && split != null) {
                    int seriesId = original.getInt("alarm");
                    if (ReminderOccurrences.getRevision(context, seriesId) != request.getLong("editor.revision")
                            || !ReminderRepository.isAlarmActive(seriesId)) {
                        return new SaveResult(ReminderEditor.Code.STALE, 0);
                    }
                }
                alarmId = ReminderUtil.nextAlarmId(context);
                if (repository.insertReminder(values.getString("TITLE"), values.getString("REMINDER_DATE"),
                        values.getString("REMINDER_TIME"), values.getString("DESCRIPTION"), values.getString("REPEAT"),
                        alarmId, "ACTIVE", values.getString("BEFORE_TIME"), values.getString("CUSTOM_MULTI_TIME"),
                        true) == 0) {
                    return new SaveResult(ReminderEditor.Code.DUPLICATE, 0);
                }
                values.putInt("ALARM_ID", alarmId);
                // The edited occurrence now stands alone; its series goes on from the next one.
                if (split != null) TaskCompleteDialogFragment.rescheduleReminder(context, new Bundle(split));
            }
            saveRepeatSettings(repository, values, alarmId);
            ReminderEditor.Code code = ReminderEditor.Code.SAVED;
            String repeat = values.getString("REPEAT");
            // Notes have no alarm.
            if (!"NoteWithDate".equalsIgnoreCase(repeat) && !"NoteWithoutDate".equalsIgnoreCase(repeat)) {
                values.putLong("reminder_revision", ReminderOccurrences.getRevision(context, alarmId));
                ReminderAlarms.ScheduleResult scheduled = ReminderBundles.scheduleFromBundle(context, values);
                if (scheduled == ReminderAlarms.ScheduleResult.APPROXIMATE) {
                    code = ReminderEditor.Code.APPROXIMATE;
                } else if (scheduled == ReminderAlarms.ScheduleResult.FAILED) {
                    // The reminder is stored; recovery registers its alarm later.
                    ReminderRecovery.retryRecovery(context);
                    code = ReminderEditor.Code.RECOVERY_PENDING;
                }
            }
            prefs.edit().putInt(operationKey, alarmId).commit();
            return new SaveResult(code, alarmId);
        }
    }

    /** Custom repeats keep their settings row; hourly and minute repeats also their do-not-disturb window. */
    public final void saveRepeatSettings(ReminderRepository repository, Bundle values, int alarmId) {
        if (!"Custom".equalsIgnoreCase(values.getString("REPEAT"))) {
            return;
        }
        String type = values.getString("CUSTOM_REPEAT_TYPE");
        Bundle custom = new Bundle();
        custom.putInt("ALARM_ID", alarmId);
        custom.putString("CUSTOM_REPEAT_TYPE", type);
        custom.putString("CUSTOM_VALUE", values.getString("CUSTOM_VALUE", ""));
        custom.putString("CUSTOM_END_DATE", values.getString("CUSTOM_END_DATE", ""));
        custom.putString("CUSTOM_EXTRA_VALUE", values.getString("CUSTOM_EXTRA_VALUE", ""));
        custom.putString("STATUS", "ACTIVE");
        repository.saveCustomRepeat(custom);
        if (("Hourly".equalsIgnoreCase(type) || "Minute".equalsIgnoreCase(type))
                && "ON".equalsIgnoreCase(values.getString("DoNotDisturbStatus"))) {
            Bundle dnd = new Bundle();
            dnd.putInt("ALARM_ID", alarmId);
            dnd.putString("FROM_TIME", values.getString("DoNotDisturbFROM_TIME"));
            dnd.putString("TO_TIME", values.getString("DoNotDisturbTO_TIME"));
            dnd.putString("REPEAT_TYPE", type);
            dnd.putString("STATUS", "ON");
            repository.saveDoNotDisturb(dnd);
        }
    }
}
