// Stand-in: the date picker library's date callback in the form its internal "done" click calls; compile-only.
package app.datepicker;

public interface DateSetCallback {
    void onDateSelected(int year, int month, int day);
}
