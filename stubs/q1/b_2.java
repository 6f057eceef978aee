// Stand-in: obfuscated name of the date/time picker result callback (pickers.PickerListener) as
// main/SuperDialog implements it: n = onDateSet(year, month, day), q = onTimeSet(hour, minute).
// The defaults route the named calls to them.
package q1;

public interface b_2 extends pickers.PickerListener {
    void n(int year, int month, int day);

    void q(int hour, int minute);

    default void onDateSet(int year, int month, int day) {
        n(year, month, day);
    }

    default void onTimeSet(int hour, int minute) {
        q(hour, minute);
    }
}
