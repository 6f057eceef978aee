package com.LorneTia.SendReminder;

import android.content.Context;

import com.LorneTia.Model.ReminderTask;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Stores and schedules a received reminder (see ScheduleReminder): setReminder the reminder
 * itself, rolled forward when its time has passed; setCustomRepeat its custom-repeat rows.
 */
public class ReminderNotifier {
    private final ScheduleReminder scheduler;

    public ReminderNotifier(Context context) {
        this.scheduler = new ScheduleReminder(context);
    }

    public void setReminder(Context context, ReminderTask task) {
        if (ReminderSchedulePlanner.shouldAddReminderNow(task.task, Calendar.getInstance(TimeZone.getDefault()))) {
            scheduler.AddReminderInActiveReminderTable(task.task);
        } else {
            scheduler.UpdateRepeatReminder(task.task);
        }
    }

    public void setCustomRepeat(Context context, ReminderTask task) {
        scheduler.AddCustomRepeatInfo(context, task.task);
    }
}
