package app.reminder.util;

/**
 * A reminder's date and time strings, handed together to ReminderHelper.buildReminderBundle.
 * kind tells which pair it is (5: the stored REMINDER_DATE and REMINDER_TIME).
 */
public final class DateTimeParts {
    public final Object date;
    public final int kind;
    public final Object time;

    public DateTimeParts(Object date, int kind, Object time) {
        this.date = date;
        this.kind = kind;
        this.time = time;
    }
}
