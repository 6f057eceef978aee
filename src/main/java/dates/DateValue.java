package dates;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A special-day date as stored in "d-M-yyyy" text. month is 1-based; year 0 means the year is
 * unknown, which allows 29 February in any year.
 */
public final class DateValue {
    public final int day;
    public final int month;
    public final int year;

    private DateValue(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public static DateValue of(int day, int month, int year) {
        if (month < 1 || month > 12 || year < 0 || year > 9999 || day < 1
                || day > new GregorianCalendar(year == 0 ? 2000 : year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)) {
            throw new IllegalArgumentException("Invalid date " + day + "-" + month + "-" + year);
        }
        return new DateValue(day, month, year);
    }

    /** Parses "d-M-yyyy"; null, blank or invalid text (such as "00-00-0000") throws. */
    public static DateValue parse(String text) throws ParseException {
        String[] parts = text == null ? new String[0] : text.trim().split("-");
        if (parts.length != 3) {
            throw new ParseException("Unparseable date: " + text, 0);
        }
        try {
            return of(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
        } catch (IllegalArgumentException e) {
            throw new ParseException("Unparseable date: " + text, 0);
        }
    }

    /** A new calendar at midnight of this date; an unknown year uses the leap year 2000. */
    public Calendar toCalendar() {
        return new GregorianCalendar(year == 0 ? 2000 : year, month - 1, day);
    }
}
