// Stand-in: the time picker dialog as the library branch of app.reminder.BackgroundTask (kind 14) calls it; compile-only.
package picker;

public class TimePickerDialog implements SelectionListener {
    public void y(int index, boolean animate, int value) {
    }
}
