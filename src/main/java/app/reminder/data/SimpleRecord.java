/*
 * Immutable holder pairing an integer code with a description and a title, all set once in the
 * constructor.
 */
package app.reminder.data;

public final class SimpleRecord {
    public final int code;
    public final String description;
    public final String title;

    public SimpleRecord(int code, String description, String title) {
        this.code = code;
        this.description = description;
        this.title = title;
    }
}
