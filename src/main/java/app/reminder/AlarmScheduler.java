/*
 * Declares a scheduling contract for reminders: schedule by reminder id and bundle, schedule at a
 * given Calendar time, or cancel with no arguments.
 */
package app.reminder;

import android.content.Context;
import android.os.Bundle;

import java.util.Calendar;

public interface AlarmScheduler {
    void schedule(Context context, int reminderId, Bundle bundle);

    void scheduleAt(Context context, int reminderId, Bundle bundle, Calendar calendar);

    void cancel();
}
