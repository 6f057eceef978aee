package com.LorneTia.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Reads and writes the date and time strings the reminders are stored with: "d-M-yyyy" for the
 * reminder date ("5-3-2024"), "yyyy-MM-dd" for the database/storage date, "dd-MM-yyyy" for the
 * display date, and "H:m" ("9:5") or "hh:mm a" ("09:05 PM") for the time. Months are 1-based
 * here. All parsing uses Locale.ENGLISH, so the AM/PM marker and digits never depend on the
 * device language.
 */
public final class ReminderDateTimeCodec {

    private ReminderDateTimeCodec() {
    }

    /**
     * Day, month (1-based) and year as "d-M-yyyy", without zero padding.
     */
    public static String formatDayMonthYear(int day, int month, int year) {
        return day + "-" + month + "-" + year;
    }

    public static String formatDayMonthYear(Calendar calendar) {
        return formatDayMonthYear(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.YEAR));
    }

    /**
     * Year, month (1-based) and day as "yyyy-MM-dd", the form that sorts in date order.
     */
    public static String formatStorageDate(int year, int month, int day) {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day);
    }

    public static String formatStorageDate(Calendar calendar) {
        return formatStorageDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Day, month (1-based) and year as "dd-MM-yyyy".
     */
    public static String formatDisplayDate(int day, int month, int year) {
        return String.format(Locale.ENGLISH, "%02d-%02d-%04d", day, month, year);
    }

    /**
     * Parses "d-M-yyyy" (zero padding allowed) into {day, month, year}, month 1-based. Values out
     * of range, such as "32-1-2024", are rejected.
     */
    public static int[] toDayMonthYear(String date) throws ParseException {
        Calendar calendar = calendarFromDate(date);
        return new int[]{calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.YEAR)};
    }

    /**
     * Parses "H:m" or, when the text carries an AM/PM marker, "h:mm a" into {hour of day, minute}.
     */
    public static int[] toHourMinute(String time) throws ParseException {
        if (time == null) throw new ParseException("null time", 0);
        String text = time.trim();
        boolean twelveHour = text.toUpperCase(Locale.ENGLISH).endsWith("M");
        Calendar calendar = parse(text, twelveHour ? "h:mm a" : "H:m");
        return new int[]{calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)};
    }

    /**
     * The "d-M-yyyy" date at 00:00:00.000 in the default time zone.
     */
    public static Calendar calendarFromDate(String date) throws ParseException {
        if (date == null) throw new ParseException("null date", 0);
        return parse(date.trim(), "d-M-yyyy");
    }

    /**
     * Rewrites input from one pattern to another, for example "2024-03-05" from "yyyy-MM-dd" to
     * "dd-MM-yyyy" gives "05-03-2024".
     */
    public static String convertDate(String input, String fromPattern, String toPattern, Locale locale)
            throws ParseException {
        if (input == null) throw new ParseException("null date", 0);
        SimpleDateFormat from = new SimpleDateFormat(fromPattern, locale);
        return new SimpleDateFormat(toPattern, locale).format(from.parse(input));
    }

    /**
     * Any accepted time as zero-padded "HH:mm", for example "9:5" gives "09:05".
     */
    public static String normalize24HourTime(String time) throws ParseException {
        int[] parts = toHourMinute(time);
        return String.format(Locale.ENGLISH, "%02d:%02d", parts[0], parts[1]);
    }

    private static Calendar parse(String text, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setLenient(false);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(text));
        return calendar;
    }
}
