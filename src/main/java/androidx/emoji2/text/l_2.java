package androidx.emoji2.text;

import android.content.Context;
import android.os.Bundle;

import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Fragments.TaskCompleteDialogFragment;
import com.LorneTia.SendReminder.ReminderSchedulePlanner;

import java.util.ArrayList;
import java.util.Calendar;

import app.reminder.ReminderActions;
import app.reminder.ReminderBundles;
import app.reminder.ReminderOccurrences;
import app.reminder.data.ReminderRepository;

/**
 * Schedules a reminder received from another user on this device (the current form of
 * SendReminder/ScheduleReminder): e stores the share log and its contacts, b the custom-repeat
 * rows, d the reminder itself (c as it is, f first moved to its next occurrence), armed like the
 * app's own reminders.
 * The (Context, byte) form only carries the context: the in-app update component reads it from a.
 */
public final class l_2 {
    public final Context a;

    public l_2(Context context, int kind) {
        this.a = context;
    }

    public l_2(Context context, byte unused) {
        this.a = context;
    }

    /** Saves the share log; each contact is tied to its task id with accept status 4. */
    public static void e(Context context, SendReminderLogBean log) {
        ReminderRepository repository = new ReminderRepository(context, 1);
        ArrayList<ContactDetailBean> contacts = log.getContactDetailList();
        if (contacts != null) {
            for (ContactDetailBean contact : contacts) {
                contact.setTask_id(log.getTask_id());
                contact.setTask_accept_status(4);
                repository.saveContactDetail(contact);
            }
        }
        repository.saveSendReminderLog(log);
    }

    /**
     * Custom repeats keep their settings row; hourly and minute repeats also their do-not-disturb
     * window. Other reminders store nothing here.
     */
    public static void b(Context context, SendReminderLogBean log) {
        String type = log.getCustomType();
        if (!"Custom".equalsIgnoreCase(log.getRepeatType()) || type == null || log.getCustomValue() == null) {
            return;
        }
        ReminderRepository repository = new ReminderRepository(context, 1);
        Bundle custom = new Bundle();
        custom.putInt("ALARM_ID", log.getTask_id());
        custom.putString("CUSTOM_REPEAT_TYPE", type);
        custom.putString("CUSTOM_VALUE", log.getCustomValue());
        custom.putString("CUSTOM_END_DATE", valueOf(log.getCustomEnd_date()));
        custom.putString("CUSTOM_EXTRA_VALUE", valueOf(log.getCustomExtraValue()));
        custom.putString("STATUS", "ACTIVE");
        repository.saveCustomRepeat(custom);
        if (("Hourly".equalsIgnoreCase(type) || "Minute".equalsIgnoreCase(type)) && "ON".equalsIgnoreCase(log.getDND_Status())) {
            Bundle dnd = new Bundle();
            dnd.putInt("ALARM_ID", log.getTask_id());
            dnd.putString("FROM_TIME", log.getDND_FromTime());
            dnd.putString("TO_TIME", log.getDND_ToTime());
            dnd.putString("REPEAT_TYPE", valueOf(log.getDND_RepeatType()));
            dnd.putString("STATUS", log.getDND_Status());
            repository.saveDoNotDisturb(dnd);
        }
    }

    /** Stores the reminder: as it is while it is still due, else at its next occurrence. */
    public void d(SendReminderLogBean log) {
        if (ReminderSchedulePlanner.shouldAddReminderNow(log, Calendar.getInstance())) {
            c(log);
        } else {
            f(log);
        }
    }

    /** Moves a passed reminder to its next occurrence and stores it there. */
    public void f(SendReminderLogBean log) {
        Bundle next = new Bundle();
        try {
            if (TaskCompleteDialogFragment.computeNextOccurrence(toBundle(log), System.currentTimeMillis(), next) == null) {
                // No repeat: a once reminder is stored as it is (its status says it is past).
                if ("Once".equalsIgnoreCase(log.getRepeatType())) {
                    c(log);
                }
                return;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return;
        }
        log.setDate(next.getString("REMINDER_DATE"));
        log.setTime(next.getString("REMINDER_TIME"));
        c(log);
    }

    /**
     * Inserts the reminder under its task id as alarm id and, when it is active and not a note,
     * arms its alarm. A duplicate (same title, date and time) is not stored again.
     */
    public void c(SendReminderLogBean log) {
        String status = ReminderSchedulePlanner.determineReminderStatus(log, Calendar.getInstance());
        String repeat = log.getRepeatType();
        synchronized (ReminderOccurrences.LOCK) {
            int id = new ReminderRepository(a, 0).insertReminder(log.getTitle(), log.getDate(), log.getTime(),
                    valueOf(log.getDescription()), repeat, log.getTask_id(), status,
                    log.getAdvance_time() == null ? "0" : log.getAdvance_time(), log.getCustomMulti_TimeForaday(), false);
            if (id != 0 && status.equalsIgnoreCase("ACTIVE")
                    && !repeat.equalsIgnoreCase("NoteWithDate") && !repeat.equalsIgnoreCase("NoteWithoutDate")) {
                ReminderBundles.scheduleFromBundle(a, toBundle(log));
            }
        }
        ReminderActions.refreshWidgets(a);
    }

    /** The reminder as the alarm engine reads it. */
    private static Bundle toBundle(SendReminderLogBean log) {
        Bundle bundle = new Bundle();
        bundle.putInt("ALARM_ID", log.getTask_id());
        bundle.putString("TITLE", log.getTitle());
        bundle.putString("REMINDER_DATE", log.getDate());
        bundle.putString("REMINDER_TIME", log.getTime());
        bundle.putString("DESCRIPTION", log.getDescription());
        bundle.putString("REPEAT", log.getRepeatType());
        bundle.putString("BEFORE_TIME", log.getAdvance_time() == null ? "0" : log.getAdvance_time());
        bundle.putString("CUSTOM_MULTI_TIME", valueOf(log.getCustomMulti_TimeForaday()));
        bundle.putString("STATUS", "ACTIVE");
        if ("Custom".equalsIgnoreCase(log.getRepeatType())) {
            bundle.putString("CUSTOM_REPEAT_TYPE", log.getCustomType());
            bundle.putString("CUSTOM_VALUE", log.getCustomValue());
            bundle.putString("CUSTOM_END_DATE", log.getCustomEnd_date());
            bundle.putString("CUSTOM_EXTRA_VALUE", log.getCustomExtraValue());
        }
        if ("ON".equalsIgnoreCase(log.getDND_Status())) {
            bundle.putString("DoNotDisturbStatus", log.getDND_Status());
            bundle.putString("DoNotDisturbFROM_TIME", log.getDND_FromTime());
            bundle.putString("DoNotDisturbTO_TIME", log.getDND_ToTime());
            bundle.putString("DoNotDisturbREPEAT_TYPE", log.getDND_RepeatType());
        }
        return bundle;
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
