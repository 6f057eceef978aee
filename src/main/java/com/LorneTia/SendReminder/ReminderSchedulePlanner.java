/*
 * Static scheduling arithmetic for reminders, with no shared state. Stored dd-MM-yyyy dates and
 * H:mm times are parsed into Calendars in the default time zone. calculateNextOccurrence steps a
 * reminder's stored date and time by its repeat or custom rule. applyDoNotDisturbWindow then
 * pushes hourly or minute triggers past a quiet window. determineReminderStatus and
 * shouldAddReminderNow compare schedules against a given "now", and findNextMultiTimeOnSameDay
 * picks the next of several daily times. Unparsable input returns null or a default instead of
 * throwing, and string fields are trimmed and made null-safe through safeString.
 */
package com.LorneTia.SendReminder;

import com.LorneTia.Beans.SendReminderLogBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Has only static members, and the private constructor blocks instantiation.
 */
public final class ReminderSchedulePlanner {

    /**
     * Custom-type keys; like the repeat-type keys below they are always compared
     * case-insensitively.
     */
    private static final String CUSTOM_DAYS = "Days";
    private static final String CUSTOM_HOURLY = "Hourly";
    private static final String CUSTOM_MINUTE = "Minute";
    private static final String CUSTOM_MONTHLY = "Monthly";
    private static final String CUSTOM_WEEKDAYS = "Weekdays";
    private static final String CUSTOM_WEEKLY = "Weekly";
    private static final String CUSTOM_YEARLY = "Yearly";
    private static final String REPEAT_CUSTOM = "Custom";
    private static final String REPEAT_DAILY = "Daily";
    private static final String REPEAT_MONTHLY = "Monthly";
    private static final String REPEAT_ONCE = "Once";
    private static final String REPEAT_WEEKLY = "Weekly";
    private static final String REPEAT_YEARLY = "Yearly";

    private ReminderSchedulePlanner() {
    }

    /**
     * Only hourly and minute repeats are adjusted; null calendars or a non-positive interval
     * return the input unchanged. Example with a 22:00–06:00 window and a 2-hour interval: a
     * trigger at 23:30 is inside, so it steps to 01:30, 03:30, 05:30 and then 07:30, the first
     * time not before 06:00.
     */
    public static Calendar applyDoNotDisturbWindow(Calendar nextTriggerCalendar, Calendar originalTriggerCalendar,
            String repeatType, int interval, String doNotDisturbFrom, String doNotDisturbTo) {
        if (nextTriggerCalendar == null || originalTriggerCalendar == null || interval <= 0) {
            return nextTriggerCalendar;
        }
        if (!(CUSTOM_HOURLY.equalsIgnoreCase(repeatType) || CUSTOM_MINUTE.equalsIgnoreCase(repeatType))) {
            return nextTriggerCalendar;
        }

        // The window is built on the date of the next trigger, not the date of the original
        // trigger.
        Calendar dnStart = copyDateWithTime(nextTriggerCalendar, doNotDisturbFrom);
        Calendar dnEnd = copyDateWithTime(nextTriggerCalendar, doNotDisturbTo);
        if (dnStart == null || dnEnd == null) {
            return nextTriggerCalendar;
        }
        // A start later than the end means the window crosses midnight, so the end moves to the
        // next day. For a 02:00 trigger the window becomes 22:00 on day D to 06:00 on day D+1, and
        // because 02:00 on D is before the start, both ends shift back one day.
        if (dnStart.after(dnEnd)) {
            dnEnd.add(Calendar.DATE, 1);
            // A trigger before the start on that date belongs to the window begun the evening before.
            if (nextTriggerCalendar.before(dnStart)) {
                dnStart.add(Calendar.DATE, -1);
                dnEnd.add(Calendar.DATE, -1);
            }
        }

        // Works on a clone so the caller's calendar is never mutated; both endpoints count as
        // inside the window.
        Calendar adjusted = (Calendar) nextTriggerCalendar.clone();
        if (!adjusted.equals(dnStart) && !adjusted.equals(dnEnd)
                && !(adjusted.after(dnStart) && adjusted.before(dnEnd))) {
            return adjusted;
        }

        // The trigger steps in whole interval units so it stays on the reminder's cadence after
        // the window.
        int field = CUSTOM_HOURLY.equalsIgnoreCase(repeatType) ? Calendar.HOUR_OF_DAY : Calendar.MINUTE;
        while (adjusted.before(dnEnd)) {
            adjusted.add(field, interval);
        }
        return adjusted;
    }

    /**
     * Steps from the stored date and time, not from "after", except for hourly and minute repeats.
     * Once, note, unknown and unparsable reminders give null. Monthly and yearly adds use Calendar
     * clamping, so day 31 moved into a 30-day month becomes day 30.
     */
    public static Calendar calculateNextOccurrence(SendReminderLogBean reminder, Calendar after) {
        String repeatType = safeString(reminder.getRepeatType());
        if (REPEAT_ONCE.equalsIgnoreCase(repeatType) || isNoteType(repeatType)) {
            return null;
        }

        Calendar nextCalendar = getReminderCalendar(reminder.getDate(), reminder.getTime());
        if (nextCalendar == null) {
            return null;
        }

        if (REPEAT_DAILY.equalsIgnoreCase(repeatType)) {
            nextCalendar.add(Calendar.DATE, 1);
            return nextCalendar;
        }
        if (REPEAT_WEEKLY.equalsIgnoreCase(repeatType)) {
            nextCalendar.add(Calendar.DATE, 7);
            return nextCalendar;
        }
        if (REPEAT_MONTHLY.equalsIgnoreCase(repeatType)) {
            nextCalendar.add(Calendar.MONTH, 1);
            return nextCalendar;
        }
        if (REPEAT_YEARLY.equalsIgnoreCase(repeatType)) {
            nextCalendar.add(Calendar.YEAR, 1);
            return nextCalendar;
        }
        if (!REPEAT_CUSTOM.equalsIgnoreCase(repeatType)) {
            return null;
        }

        String customType = safeString(reminder.getCustomType());
        String customValue = safeString(reminder.getCustomValue());
        String customExtra = safeString(reminder.getCustomExtraValue());
        if (customType.isEmpty()) {
            return null;
        }

        if (CUSTOM_DAYS.equalsIgnoreCase(customType)) {
            // A non-numeric value falls back to 0, which returns the stored time unchanged.
            nextCalendar.add(Calendar.DATE, parseInt(customValue, 0));
            return nextCalendar;
        }
        if (CUSTOM_WEEKLY.equalsIgnoreCase(customType)) {
            nextCalendar.add(Calendar.DATE, parseInt(customValue, 0) * 7);
            return nextCalendar;
        }
        if (CUSTOM_MONTHLY.equalsIgnoreCase(customType)) {
            nextCalendar.add(Calendar.MONTH, parseInt(customValue, 0));
            return nextCalendar;
        }
        if (CUSTOM_YEARLY.equalsIgnoreCase(customType)) {
            nextCalendar.add(Calendar.YEAR, parseInt(customValue, 0));
            return nextCalendar;
        }
        if (CUSTOM_HOURLY.equalsIgnoreCase(customType) || CUSTOM_MINUTE.equalsIgnoreCase(customType)) {
            int interval = parseInt(customValue, 0);
            // A zero or non-numeric interval returns the base time, which also keeps the loop
            // below from running forever.
            if (interval <= 0) {
                return nextCalendar;
            }
            int field = CUSTOM_HOURLY.equalsIgnoreCase(customType) ? Calendar.HOUR_OF_DAY : Calendar.MINUTE;
            // The do-while always advances at least once, so the result is strictly after "after".
            // Example: base 09:00, 45 minutes, after 10:00 gives 09:45 and then 10:30.
            do {
                nextCalendar.add(field, interval);
            } while (!nextCalendar.after(after));

            // The extra value is a list of allowed weekdays; the computed day itself qualifies if
            // allowed.
            if (!customExtra.isEmpty()) {
                nextCalendar = moveToNextAllowedWeekday(nextCalendar, customExtra, true);
            }
            return nextCalendar;
        }
        // Starts from the following day and moves forward to the first listed weekday, given as
        // Calendar.DAY_OF_WEEK numbers (1 Sunday to 7 Saturday).
        if (CUSTOM_WEEKDAYS.equalsIgnoreCase(customType)) {
            nextCalendar.add(Calendar.DATE, 1);
            return moveToNextAllowedWeekday(nextCalendar, customValue, false);
        }
        return null;
    }

    /**
     * Builds a calendar on the source's date at the given time string, or returns null if the time
     * does not parse.
     */
    private static Calendar copyDateWithTime(Calendar source, String time) {
        return getReminderCalendar(formatDate(source), time);
    }

    /**
     * A new instance per call, since SimpleDateFormat is not thread-safe.
     */
    private static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    }

    private static SimpleDateFormat dateTimeFormat() {
        // "H" accepts a one- or two-digit 24-hour hour.
        return new SimpleDateFormat("dd-MM-yyyy H:mm", Locale.ENGLISH);
    }

    /**
     * Once reminders are active only if strictly in the future, and notes always are. Other types
     * turn inactive only when a parsable end date ends before the reminder's time.
     */
    public static String determineReminderStatus(SendReminderLogBean reminder, Calendar now) {
        String repeatType = safeString(reminder.getRepeatType());
        Calendar reminderCalendar = getReminderCalendar(reminder.getDate(), reminder.getTime());
        if (REPEAT_ONCE.equalsIgnoreCase(repeatType)) {
            return reminderCalendar != null && reminderCalendar.after(now) ? "ACTIVE" : "DEACTIVE";
        }
        if (isNoteType(repeatType)) {
            return "ACTIVE";
        }

        String customEndDate = safeString(reminder.getCustomEnd_date());
        if (!customEndDate.isEmpty() && reminderCalendar != null) {
            Calendar endCalendar = getEndDateCalendar(customEndDate);
            if (endCalendar != null && endCalendar.before(reminderCalendar)) {
                return "DEACTIVE";
            }
        }
        return "ACTIVE";
    }

    /**
     * Returns the earliest listed time strictly later than currentTime on the same date. Example:
     * "18:00,08:00,12:30" at 09:00 sorts to 08:00, 12:30, 18:00 and gives 12:30. Returns null if
     * none is later or currentTime does not parse.
     */
    public static Calendar findNextMultiTimeOnSameDay(String date, String currentTime, String multiTimeCsv) {
        Calendar current = getReminderCalendar(date, currentTime);
        if (current == null) {
            return null;
        }
        for (String time : parseSortedTimes(multiTimeCsv)) {
            Calendar candidate = getReminderCalendar(date, time);
            if (candidate != null && candidate.after(current)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Month gets +1 because Calendar.MONTH is zero-based; fields are zero-padded to match the
     * dd-MM-yyyy parse format.
     */
    private static String formatDate(Calendar calendar) {
        return String.format(
                Locale.ENGLISH,
                "%02d-%02d-%04d",
                calendar.get(Calendar.DATE),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.YEAR));
    }

    /**
     * The end date is taken at its last millisecond, so a reminder falling on the end date itself
     * still counts as active.
     */
    private static Calendar getEndDateCalendar(String endDateValue) {
        Date parsedDate;
        try {
            parsedDate = dateFormat().parse(safeString(endDateValue));
        } catch (ParseException e) {
            return null;
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.ENGLISH);
        calendar.setTime(parsedDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    /**
     * For weekday rules, and for hourly or minute rules with a weekday list, the first schedule
     * moves to the first allowed day, counting its own day.
     */
    private static Calendar getInitialComparisonSchedule(SendReminderLogBean reminder) {
        Calendar initial = getReminderCalendar(reminder.getDate(), reminder.getTime());
        if (initial == null) {
            return null;
        }
        String customType = safeString(reminder.getCustomType());
        if (CUSTOM_WEEKDAYS.equalsIgnoreCase(customType)) {
            return moveToNextAllowedWeekday(initial, reminder.getCustomValue(), true);
        }
        if ((CUSTOM_HOURLY.equalsIgnoreCase(customType) || CUSTOM_MINUTE.equalsIgnoreCase(customType))
                && !safeString(reminder.getCustomExtraValue()).isEmpty()) {
            return moveToNextAllowedWeekday(initial, reminder.getCustomExtraValue(), true);
        }
        return initial;
    }

    /**
     * Seconds and milliseconds are zeroed so calendars built from equal strings compare equal.
     */
    private static Calendar getReminderCalendar(String date, String time) {
        Date parsedDate;
        try {
            parsedDate = dateTimeFormat().parse(safeString(date) + " " + safeString(time));
        } catch (ParseException e) {
            return null;
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.ENGLISH);
        calendar.setTime(parsedDate);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static boolean isNoteType(String repeatType) {
        return "NoteWithDate".equalsIgnoreCase(repeatType) || "NoteWithoutDate".equalsIgnoreCase(repeatType);
    }

    /**
     * An empty or fully invalid day list returns an unchanged clone. Every valid weekday occurs
     * within seven consecutive days, so with a non-empty list the loop returns within its first
     * seven passes.
     */
    private static Calendar moveToNextAllowedWeekday(Calendar calendar, String daysCsv, boolean allowSameDay) {
        if (calendar == null) {
            return null;
        }
        List<Integer> allowedDays = parseWeekdayList(daysCsv);
        if (allowedDays.isEmpty()) {
            return (Calendar) calendar.clone();
        }
        Calendar adjusted = (Calendar) calendar.clone();
        if (!allowSameDay) {
            adjusted.add(Calendar.DATE, 0);
        }
        for (int i = 0; i < 14; i++) {
            if (allowedDays.contains(adjusted.get(Calendar.DAY_OF_WEEK))) {
                return adjusted;
            }
            adjusted.add(Calendar.DATE, 1);
        }
        return adjusted;
    }

    /**
     * Integer.parseInt throws NumberFormatException on null, so null input also yields the
     * fallback.
     */
    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Times are sorted chronologically by parsing each one on a fixed day; if either side fails to
     * parse, the pair is compared as plain text. Returned entries keep their original spacing.
     */
    private static List<String> parseSortedTimes(String multiTimeCsv) {
        List<String> times = new ArrayList<>();
        String safeCsv = safeString(multiTimeCsv);
        if (safeCsv.isEmpty()) {
            return times;
        }
        Collections.addAll(times, safeCsv.split(","));
        Collections.sort(times, (left, right) -> {
            Calendar leftCal = getReminderCalendar("01-01-2026", left.trim());
            Calendar rightCal = getReminderCalendar("01-01-2026", right.trim());
            if (leftCal == null || rightCal == null) {
                return left.compareTo(right);
            }
            return leftCal.compareTo(rightCal);
        });
        return times;
    }

    /**
     * Keeps only values from 1 to 7; blank, non-numeric or out-of-range entries are dropped, while
     * duplicates are kept.
     */
    private static List<Integer> parseWeekdayList(String daysCsv) {
        List<Integer> days = new ArrayList<>();
        String safeCsv = safeString(daysCsv);
        if (safeCsv.isEmpty()) {
            return days;
        }
        String[] values = safeCsv.split(",");
        for (String value : values) {
            int day = parseInt(value.trim(), -1);
            if (day >= Calendar.SUNDAY && day <= Calendar.SATURDAY) {
                days.add(day);
            }
        }
        return days;
    }

    /**
     * Turns null into an empty string and trims, so callers can use isEmpty and equalsIgnoreCase
     * without null checks.
     */
    private static String safeString(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Notes, once reminders and reminders whose date or time does not parse always give true. Any
     * other reminder gives true only when its first allowed schedule is strictly after now.
     */
    public static boolean shouldAddReminderNow(SendReminderLogBean reminder, Calendar now) {
        String repeatType = safeString(reminder.getRepeatType());
        if (isNoteType(repeatType)) {
            return true;
        }
        Calendar schedule = getInitialComparisonSchedule(reminder);
        if (schedule == null) {
            return true;
        }
        if (REPEAT_ONCE.equalsIgnoreCase(repeatType)) {
            return true;
        }
        return schedule.after(now);
    }
}
