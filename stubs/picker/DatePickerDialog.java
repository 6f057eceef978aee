// Stand-in: the internal state of the date picker dialog (date format, date listener, calendar, dismiss) as
// the library branch of ClickDispatcher (its done button) reads it; private in the real class; compile-only.
package picker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerDialog {
    public static SimpleDateFormat l0;
    public Object R;
    public Calendar N;

    public void l(boolean a, boolean b) {
    }
}
