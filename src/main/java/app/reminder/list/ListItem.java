package app.reminder.list;

/**
 * A row of the sectioned reminder lists: a section header or a reminder.
 */
public interface ListItem {
    boolean isHeader();
}
