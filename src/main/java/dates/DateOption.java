package dates;

/**
 * A value with a yes/no flag, tagged by kind. Kind 2 is a date slot offered for moving a reminder
 * (the Calendar, and whether it differs from the one asked for). Kind 3 is the outcome of a
 * reminder restore pass (the reminders handled, and whether the pass completed).
 */
public final class DateOption {
    public final int kind;
    /** The value, under the names the callers read it by. */
    public final Object calendar, missed, items;
    /** The flag, under the names the callers read it by. */
    public final boolean enabled, complete;

    public DateOption(int kind, Object value, boolean flag) {
        this.kind = kind;
        this.calendar = value;
        this.missed = value;
        this.items = value;
        this.enabled = flag;
        this.complete = flag;
    }
}
