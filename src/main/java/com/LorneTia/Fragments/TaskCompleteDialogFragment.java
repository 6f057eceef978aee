/*
 * Shows a dialog where the user picks whether a reminder moves on to its next occurrence or is
 * marked complete, and submits that choice as a UI action. It also holds static helpers that find
 * and schedule the next occurrence of a repeating reminder. rescheduleReminder takes
 * ReminderOccurrences.LOCK, checks that the reminder is still active, calls computeNextOccurrence,
 * then either deactivates the reminder or passes the result to scheduleNextReminder.
 * buildNextReminderBundle runs the same computation under the same lock but only returns the
 * result. The static do-not-disturb fields are shared by every computation, and onCreateView must
 * run before onClick because it fills reminderArgs.
 */
package com.LorneTia.Fragments;

import navigation.ActionListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.reminder.ReminderOccurrences;
import app.reminder.ReminderUiActionRunner;

import com.LorneTia.R;
import com.LorneTia.Services.ReminderAlarms;
import com.LorneTia.Services.ReminderUiActions;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.Util.AppUtils;

import app.reminder.data.ReminderRepository;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Keeps the dialog's radio and button views, the chosen action and the reminder arguments; the
 * static fields below belong to the occurrence computation rather than to any one dialog.
 */
public class TaskCompleteDialogFragment extends DialogFragment implements View.OnClickListener {

    public RadioButton nextRadio;
    public RadioButton completeRadio;
    public TextView cancelButton, confirmButton;
    /**
     * Starts false, so confirming without touching either radio button submits the NEXT action.
     */
    public Boolean completeSelected = false;
    public android.os.Bundle reminderArgs;

    /**
     * Static, so every call of computeNextOccurrence in the process writes the same three fields;
     * it reloads them from the reminder on each loop pass before the Hourly/Minute branch reads
     * them.
     */
    public static String doNotDisturbFromTime = "";
    public static String doNotDisturbToTime = "";
    public static String doNotDisturbStatus = "";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Android requires requestWindowFeature before the dialog's content is added, so this
        // comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Make dialog background Transparent
        AppUtils.makeDialogTransparent(getDialog());


        View rootView = inflater.inflate(R.layout.activity_task_complete_dialog, container);
        getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The cast throws ClassCastException unless the host activity implements ActionListener.
        ActionListener mListener = (ActionListener) getActivity();

        nextRadio = rootView.findViewById(R.id.complete_dialog_next_radio);
        completeRadio = rootView.findViewById(R.id.complete_dialog_completed_radio);
        confirmButton = rootView.findViewById(R.id.complete_dialog_confirm_btn);
        cancelButton = rootView.findViewById(R.id.complete_dialog_cancel_btn);
        nextRadio.setOnClickListener(this);
        completeRadio.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // reminderArgs is the fragment's own argument Bundle, so the revision stored below stays
        // in the arguments and is kept when the fragment is recreated; the dialog must be shown
        // with arguments set.
        reminderArgs = getArguments();
        // The revision for ALARM_ID is read only on the first view creation, so a recreated dialog
        // keeps the value it had when first opened and passes it with the action on confirm.
        if (!reminderArgs.containsKey("reminder_revision")) {
            reminderArgs.putLong("reminder_revision",
                    ReminderOccurrences.getRevision(requireContext(),
                            reminderArgs.getInt("ALARM_ID")));
        }

        return rootView;
    }

    /**
     * Under the occurrence lock, checks that the reminder is still active,
     * computes its following occurrence and schedules it.  A reminder without
     * a following occurrence is deactivated.  Returns immediately when the
     * reminder is no longer active.
     */
    public static void rescheduleReminder(Context context, android.os.Bundle reminderBundle) {
        // Holding the lock keeps the active check, the computation and the scheduling together, so
        // no other holder of ReminderOccurrences.LOCK can act between them.
        synchronized (ReminderOccurrences.LOCK) {
            // An inactive reminder is left as it is: nothing is computed, stored or scheduled.
            if (!ReminderOccurrences.isAlarmActive(context, reminderBundle)) return;

            android.os.Bundle nextOccurrenceData = new android.os.Bundle();
            Calendar nextTime = computeNextOccurrence(reminderBundle,
                    System.currentTimeMillis(), nextOccurrenceData);

            // No further occurrence: deactivate instead of scheduling another alarm.
            if (nextTime == null) {
                new ReminderRepository(context, 0).updateReminderStatus("DEACTIVE",
                        reminderBundle.getInt("ALARM_ID"));
                return;
            }
            // scheduleNextReminder can still deactivate the reminder instead of scheduling it,
            // when a Custom end date lies before nextTime.
            scheduleNextReminder(context, nextTime, reminderBundle, nextOccurrenceData);
        }
    }

    /**
     * Compute the next future fire time for an active repeating reminder.  The
     * new REMINDER_DATE and REMINDER_TIME are written into nextOccurrenceData.
     * Returns null when the reminder does not repeat.
     */
    public static Calendar computeNextOccurrence(android.os.Bundle reminderBundle,
            long nowMillis,
            android.os.Bundle nextOccurrenceData) {

        // The loop writes REMINDER_DATE, REMINDER_TIME and STATUS into this copy, so the caller's
        // bundle is left unchanged.
        android.os.Bundle arg1 = new android.os.Bundle(reminderBundle);

        // Minute and hourly repeats: jump to one interval before the latest
        // occurrence that is not after now, so the loop below starts close to now.
        String intervalRepeatType = arg1.getString("CUSTOM_REPEAT_TYPE", "");
        // Example: stored 09:00, every 15 minutes, now 10:07. The gap is 67 minutes, 67 / 15 = 4,
        // minus 1 gives 3, so the start becomes 09:45. The Minute branch below then adds 15 to get
        // 10:00, which is before now, and steps once more to 10:15. A stored time in the future
        // gives a result of at most 0 after the subtraction, so max(0, …) leaves it unchanged.
        if ("Custom".equalsIgnoreCase(arg1.getString("REPEAT"))
                && ("Minute".equalsIgnoreCase(intervalRepeatType) || "Hourly".equalsIgnoreCase(intervalRepeatType))) {
            // A non-numeric CUSTOM_VALUE throws NumberFormatException; zero or a negative value is
            // rejected here, because a step of zero would never move the stepping loops further
            // down forward.
            int intervalValue = Integer.parseInt(arg1.getString("CUSTOM_VALUE", "0"));
            if (intervalValue <= 0) {
                throw new IllegalArgumentException("Repeat interval must be positive");
            }
            // intervalValue is widened to long before the multiplication, so large minute or hour
            // counts do not overflow int.
            long intervalMillis = intervalValue * ("Hourly".equalsIgnoreCase(intervalRepeatType) ? 3600000L : 60000L);
            Calendar storedCal = ReminderOccurrences.toCalendar(arg1.getString("REMINDER_DATE"),
                    arg1.getString("REMINDER_TIME"));
            storedCal.setTimeInMillis(Math.max(0L, (nowMillis - storedCal.getTimeInMillis()) / intervalMillis - 1L) * intervalMillis
                    + storedCal.getTimeInMillis());
            arg1.putString("REMINDER_DATE", AppUtils.toDateString(storedCal));
            // Hour and minute are joined without zero padding, so 09:05 is stored as "9:5".
            arg1.putString("REMINDER_TIME",
                    storedCal.get(Calendar.HOUR_OF_DAY) + ":" + storedCal.get(Calendar.MINUTE));
        }

        // Upper bound on the attempts to find a future occurrence.
        final int MAX_OCCURRENCE_ITERATIONS = 4096;
        // Each pass moves the working reminder one repeat step forward. Passes go on until a
        // candidate lies after nowMillis, or until the limit is used up and the exception at the
        // end is thrown.
        for (int occurrenceIteration = 0; occurrenceIteration < MAX_OCCURRENCE_ITERATIONS; occurrenceIteration++) {
            String repeat_time;
            String date;
            String time;

            // STATUS is set only on the working copy; the stored reminder is not touched here.
            arg1.putString("STATUS", "ACTIVE");
            date = arg1.getString("REMINDER_DATE");

            time = arg1.getString("REMINDER_TIME");
            arg1.getInt("ALARM_ID");

            repeat_time = arg1.getString("REPEAT");

            // Get DoNotDisturb values from the reminder
            doNotDisturbFromTime = arg1.getString("DoNotDisturbFROM_TIME");
            doNotDisturbToTime = arg1.getString("DoNotDisturbTO_TIME");

            arg1.getString("DoNotDisturbREPEAT_TYPE");
            doNotDisturbStatus = arg1.getString("DoNotDisturbStatus");

            // Judging by its use below, datetime holds YEAR, a 0-based MONTH, DAY_OF_MONTH,
            // HOUR_OF_DAY and MINUTE. The branches below read and overwrite those fields.
            android.os.Bundle datetime = ReminderUtil.toDateTimeBundle(date, time);

            String customRepeatType = arg1.getString("CUSTOM_REPEAT_TYPE");

            // ----------------------------------------------------------------
            // MULTIPLE TIMES PER DAY
            // If another slot of the current date lies after both the current
            // occurrence and now, advance only the time of day to that slot.
            // Otherwise start from the earliest slot of the day and fall through
            // to the normal date-advance logic below.
            String multiTime = arg1.getString("CUSTOM_MULTI_TIME");
            // Example: slots 08:00, 13:00 and 20:00, current occurrence 08:00 today, now 10:00.
            // The 13:00 slot is returned with the date unchanged. If the current occurrence is
            // 20:00, no slot is later, so datetime is set to 08:00 and a Daily repeat below gives
            // 08:00 tomorrow. This section runs before the Once check, so a Once reminder with
            // later slots today still returns one of them.
            if (multiTime != null && !multiTime.isEmpty()
                    && !"Hourly".equalsIgnoreCase(customRepeatType)
                    && !"Minute".equalsIgnoreCase(customRepeatType)) {
                Calendar baseDateCal = ReminderOccurrences.toCalendar(date, time);
                Calendar nextSlotCal = null;
                String nextSlotTime = null;
                // Earliest slot by position in the day, used when no later slot remains.
                int earliestSlotMinutes = Integer.MAX_VALUE;
                String earliestSlotTime = null;
                for (String slot : ReminderUtil.splitToList(multiTime)) {
                    Calendar slotCal = ReminderOccurrences.toCalendar(date, slot.trim());
                    Bundle slotData = ReminderUtil.parseTimeToBundle(slot.trim());
                    int slotMinutes = slotData.getInt("HOUR_OF_DAY") * 60 + slotData.getInt("MINUTE");
                    if (slotMinutes < earliestSlotMinutes) {
                        earliestSlotMinutes = slotMinutes;
                        earliestSlotTime = slot.trim();
                    }
                    // For the base date, consider only future slots.
                    if (slotCal.after(baseDateCal)
                            && slotCal.getTimeInMillis() > nowMillis
                            && (nextSlotCal == null || slotCal.before(nextSlotCal))) {
                        nextSlotCal = slotCal;
                        nextSlotTime = slot.trim();
                    }
                }
                if (nextSlotCal != null) {
                    // More slots remain today – advance time-of-day only.
                    nextOccurrenceData.putString("REMINDER_DATE", date);
                    nextOccurrenceData.putString("REMINDER_TIME", nextSlotTime);
                    return nextSlotCal;
                }
                // All slots for today are exhausted: use the earliest slot so the
                // repeat-type advance below moves the date and keeps that time.
                if (earliestSlotTime != null) {
                    Bundle earliestData = ReminderUtil.parseTimeToBundle(earliestSlotTime);
                    datetime.putInt("HOUR_OF_DAY", earliestData.getInt("HOUR_OF_DAY"));
                    datetime.putInt("MINUTE", earliestData.getInt("MINUTE"));
                }
                // Fall through to the standard date advance below.
            }
            // ----------------------------------------------------------------

            if (repeat_time.equalsIgnoreCase("Once")) {

                return null;

            } else {

                String custom_repeat;
                int day_int, year_int, month_int, hour_int, minute_int;


                // Month is handled 1-based from here on and turned back to 0-based wherever a
                // calendar is built.
                day_int = datetime.getInt("DAY_OF_MONTH");
                month_int = datetime.getInt("MONTH");
                year_int = datetime.getInt("YEAR");

                // month starts from 0
                month_int = month_int + 1;

                hour_int = datetime.getInt("HOUR_OF_DAY");
                minute_int = datetime.getInt("MINUTE");


                if (repeat_time.equalsIgnoreCase("Daily")) {

                    // The day may run past the end of the month, for example January 31 + 1 = 32.
                    // The lenient set on fireCalendar below turns that into February 1.
                    day_int = day_int + 1;
                } else if (repeat_time.equalsIgnoreCase("Weekly")) {

                    day_int = day_int + 7;
                } else if (repeat_time.equalsIgnoreCase("Monthly")) {

                    // Example: January 31 becomes month 2, and the day is clamped to February's
                    // length in that year (28 or 29). Month 13 reaches the GregorianCalendar
                    // constructor as 12, which a lenient calendar reads as January of the next
                    // year. The clamped day is the one stored, so the following month starts from
                    // it.
                    month_int = month_int + 1;
                    day_int = Math.min(day_int, new GregorianCalendar(year_int, month_int - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
                } else if (repeat_time.equalsIgnoreCase("Yearly")) {

                    // A February 29 date moved into a non-leap year is normalized by the lenient
                    // fireCalendar to March 1.
                    year_int = year_int + 1;
                } else if (repeat_time.equalsIgnoreCase("Custom")) {

                    custom_repeat = arg1.getString("CUSTOM_REPEAT_TYPE");
                    // A Custom repeat with a missing or empty type is treated like Once.
                    if (custom_repeat == null || custom_repeat.equalsIgnoreCase("")) {

                        return null;
                    }
                    customRepeatType = arg1.getString("CUSTOM_REPEAT_TYPE");
                    String customValue = arg1.getString("CUSTOM_VALUE");

                    arg1.getString("CUSTOM_END_DATE");
                    String extraValue = arg1.getString("CUSTOM_EXTRA_VALUE");

                    if (customRepeatType.equalsIgnoreCase("Days")) {

                        // CUSTOM_VALUE must be a whole number here and in the Weekly, Monthly and
                        // Yearly cases; otherwise parseInt throws NumberFormatException.
                        int dayValue = Integer.parseInt(customValue);
                        day_int = day_int + dayValue;
                    } else if (customRepeatType.equalsIgnoreCase("Weekly")) {

                        int duration = Integer.parseInt(customValue);
                        day_int = day_int + (7 * duration);

                    } else if (customRepeatType.equalsIgnoreCase("Monthly")) {

                        int duration = Integer.parseInt(customValue);
                        month_int = month_int + duration;
                        // month_int may pass 12 by several months; the clamp and fireCalendar both
                        // roll the excess into later years.
                        day_int = Math.min(day_int, new GregorianCalendar(year_int, month_int - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
                    } else if (customRepeatType.equalsIgnoreCase("Yearly")) {

                        int duration = Integer.parseInt(customValue);
                        year_int = year_int + duration;
                    } else if (customRepeatType.equalsIgnoreCase("MonthlyWeekday")) {

                        Calendar storedDateTimeCal = ReminderUtil.bundleToCalendar(datetime);
                        // Only the date comes from nextMonthlyOccurrence; hour and minute keep the
                        // values read from datetime.
                        Calendar nextMonthOccurrence = ReminderUtil.nextMonthlyOccurrence(storedDateTimeCal, customValue, extraValue, false);

                        year_int = nextMonthOccurrence.get(Calendar.YEAR);
                        month_int = nextMonthOccurrence.get(Calendar.MONTH) + 1;
                        day_int = nextMonthOccurrence.get(Calendar.DAY_OF_MONTH);

                    } else if (customRepeatType.equalsIgnoreCase("Hourly") || customRepeatType.equalsIgnoreCase("Minute")) {

                        // One step is always added. If the result is still before now, more steps
                        // follow until it is not. Because of the jump earlier in this method,
                        // usually only a few steps are needed.
                        Calendar now = Calendar.getInstance(TimeZone.getDefault());
                        now.setTimeInMillis(nowMillis);
                        Calendar cal1 = ReminderUtil.bundleToCalendar(datetime);
                        if (customRepeatType.equalsIgnoreCase("Hourly")) {
                            cal1.add(Calendar.HOUR_OF_DAY, Integer.parseInt(customValue));
                        } else if (customRepeatType.equalsIgnoreCase("Minute")) {
                            cal1.add(Calendar.MINUTE, Integer.parseInt(customValue));
                        }
                        // Step forward past missed intervals.
                        if (cal1.before(now)) {
                            while (cal1.before(now)) {
                                if (customRepeatType.equalsIgnoreCase("Hourly")) {
                                    cal1.add(Calendar.HOUR_OF_DAY, Integer.parseInt(customValue));
                                } else if (customRepeatType.equalsIgnoreCase("Minute")) {
                                    cal1.add(Calendar.MINUTE, Integer.parseInt(customValue));
                                }
                            }
                        }

                        hour_int = cal1.get(Calendar.HOUR_OF_DAY);
                        minute_int = cal1.get(Calendar.MINUTE);
                        day_int = cal1.get(Calendar.DAY_OF_MONTH);
                        month_int = cal1.get(Calendar.MONTH) + 1;
                        year_int = cal1.get(Calendar.YEAR);

                        String dndStatus = doNotDisturbStatus;
                        // The window is anchored to the date of the candidate. When FROM is later
                        // than TO, the window crosses midnight: FROM moves to the previous day when
                        // the candidate is before TO, otherwise TO moves to the next day.
                        // Example: window 22:00–06:00, hourly step 1, candidate 23:00. The loop
                        // steps the candidate to 06:00 the next morning.
                        if (dndStatus != null && dndStatus.equalsIgnoreCase("ON")) {

                            Bundle dndFromBundle = ReminderUtil.parseTimeToBundle(doNotDisturbFromTime);
                            Bundle dndToBundle = ReminderUtil.parseTimeToBundle(doNotDisturbToTime);
                            int dateYear = year_int;
                            int dateMonth = month_int - 1;
                            int dateDay = day_int;

                            dndFromBundle.putInt("YEAR", dateYear);
                            dndFromBundle.putInt("MONTH", dateMonth);
                            dndFromBundle.putInt("DAY_OF_MONTH", dateDay);
                            dndToBundle.putInt("YEAR", dateYear);
                            dndToBundle.putInt("MONTH", dateMonth);
                            dndToBundle.putInt("DAY_OF_MONTH", dateDay);

                            // datetime is overwritten with the stepped candidate so that
                            // bundleToCalendar gives the candidate itself, on the same date as the
                            // window's bounds.
                            datetime.putInt("HOUR_OF_DAY", hour_int);
                            datetime.putInt("MINUTE", minute_int);
                            datetime.putInt("YEAR", year_int);
                            datetime.putInt("MONTH", month_int - 1);
                            datetime.putInt("DAY_OF_MONTH", day_int);

                            Calendar fromCal = ReminderUtil.bundleToCalendar(dndFromBundle);
                            Calendar toCal = ReminderUtil.bundleToCalendar(dndToBundle);
                            Calendar current = ReminderUtil.bundleToCalendar(datetime);

                            if (fromCal.after(toCal)) {

                                if (current.before(toCal)) {
                                    fromCal.add(Calendar.DATE, -1);
                                } else {
                                    toCal.add(Calendar.DATE, 1);
                                }
                            }
                            // A candidate at either end of the window counts as inside. At TO the
                            // while loop leaves it where it is; at FROM it is stepped until it is
                            // no longer before TO.
                            if (current.equals(toCal) || current.equals(fromCal)
                                    || (current.after(fromCal) && current.before(toCal))) {

                                while (current.before(toCal)) {

                                    if (customRepeatType.equalsIgnoreCase("Hourly")) {
                                        current.add(Calendar.HOUR_OF_DAY, Integer.parseInt(customValue));
                                    } else {
                                        current.add(Calendar.MINUTE, Integer.parseInt(customValue));
                                    }

                                }
                                day_int = current.get(Calendar.DAY_OF_MONTH);
                                month_int = current.get(Calendar.MONTH) + 1;
                                year_int = current.get(Calendar.YEAR);
                                hour_int = current.get(Calendar.HOUR_OF_DAY);
                                minute_int = current.get(Calendar.MINUTE);

                            }

                        }

                        // A non-empty CUSTOM_EXTRA_VALUE moves the stepped date on to the date
                        // nextWeekdayDate gives for the d-M-yyyy string and that value. Hour and
                        // minute are kept.
                        if (extraValue != null && !extraValue.equalsIgnoreCase("")) {

                            String selectedDate = AppUtils.formatDate(
                                    year_int, month_int, day_int, "d-M-yyyy");

                            Bundle bundle = ReminderUtil.parseDateToBundle(
                                    ReminderUtil.nextWeekdayDate(true, selectedDate, extraValue));

                            year_int = bundle.getInt("YEAR");
                            month_int = bundle.getInt("MONTH") + 1;
                            day_int = bundle.getInt("DAY_OF_MONTH");
                        }

                    } else if (customRepeatType.equalsIgnoreCase("Weekdays")) {
                        // Always advance by at least one calendar day so we don't land on
                        // the same date that was just fired.
                        Calendar weekdayCal = Calendar.getInstance(TimeZone.getDefault());
                        weekdayCal.set(Calendar.YEAR, year_int);
                        weekdayCal.set(Calendar.MONTH, month_int - 1);
                        weekdayCal.set(Calendar.DAY_OF_MONTH, day_int);
                        weekdayCal.set(Calendar.HOUR_OF_DAY, hour_int);
                        weekdayCal.set(Calendar.MINUTE, minute_int);
                        weekdayCal.set(Calendar.SECOND, 0);
                        weekdayCal.set(Calendar.MILLISECOND, 0);
                        weekdayCal.add(Calendar.DAY_OF_MONTH, 1);
                        // The search starts one day after the current occurrence, and
                        // nextWeekdayDate chooses from there among the days in CUSTOM_VALUE. The
                        // time of day is kept.
                        String weekdayStartDate = AppUtils.toDateString(weekdayCal);
                        String selectedDates = customValue;
                        String nextWeekdayDate = ReminderUtil.nextWeekdayDate(true,
                                weekdayStartDate, selectedDates);
                        Bundle bundle = ReminderUtil.parseDateToBundle(nextWeekdayDate);

                        year_int = bundle.getInt("YEAR");
                        month_int = bundle.getInt("MONTH") + 1;
                        day_int = bundle.getInt("DAY_OF_MONTH");

                    }

                }


                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                // The candidate is compared with this calendar, which is set to nowMillis.
                calendar.setTimeInMillis(nowMillis);

                // Wall-clock fields of the candidate occurrence, set on a UTC calendar.
                Calendar fireCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                fireCalendar.clear();
                fireCalendar.set(year_int, month_int - 1, day_int, hour_int, minute_int, 0);

                // Store the candidate; the loop repeats until it lies in the future.
                nextOccurrenceData.putString("REMINDER_DATE", AppUtils.toDateString(fireCalendar));
                nextOccurrenceData.putString("REMINDER_TIME",
                        fireCalendar.get(Calendar.HOUR_OF_DAY) + ":" + fireCalendar.get(Calendar.MINUTE));

                // The candidate strings are read back through ReminderOccurrences.toCalendar, so
                // the value compared and returned is the one that parsing those strings gives.
                Calendar tempCal = ReminderOccurrences.toCalendar(nextOccurrenceData.getString("REMINDER_DATE"), nextOccurrenceData.getString("REMINDER_TIME"));
                // For multi-slot reminders the new date's earliest slot that is still after now
                // replaces the time. If none is after now, the time from the repeat step stays and
                // the loop goes on.
                if (multiTime != null && !multiTime.isEmpty()
                        && !"Hourly".equalsIgnoreCase(customRepeatType)
                        && !"Minute".equalsIgnoreCase(customRepeatType)) {
                    Calendar firstFuture = null;
                    String futureTime = null;

                    java.util.ArrayList<String> slots = ReminderUtil.splitToList(multiTime);
                    for (String slot : slots) {
                        Calendar c = ReminderOccurrences.toCalendar(nextOccurrenceData.getString("REMINDER_DATE"), slot.trim());
                        if (c.getTimeInMillis() > nowMillis) {
                            if (firstFuture == null || c.before(firstFuture)) {
                                firstFuture = c;
                                futureTime = slot.trim();
                            }
                        }
                    }

                    if (firstFuture != null) {
                        nextOccurrenceData.putString("REMINDER_TIME", futureTime);
                        tempCal = firstFuture;
                    }
                }

                // The candidate must be strictly after now; a candidate equal to now counts as
                // past.
                if (tempCal.after(calendar)) {
                    return tempCal;
                }

                // Continue from the occurrence that was just found invalid.
                arg1.putString("REMINDER_DATE", nextOccurrenceData.getString("REMINDER_DATE"));
                arg1.putString("REMINDER_TIME", nextOccurrenceData.getString("REMINDER_TIME"));

            }
        }

        // Reached when every pass gave a candidate that was not after now, for example a Daily
        // reminder stored more than 4096 days in the past.
        throw new IllegalArgumentException("Unable to resolve a future repeat occurrence");

    }

    /**
     * Computes the next occurrence under the occurrence lock without scheduling
     * it.  The result holds the new REMINDER_DATE and REMINDER_TIME and the
     * trigger time, or is null when the reminder does not repeat.
     */
    public static android.os.Bundle buildNextReminderBundle(android.os.Bundle reminderData,
            long nowMs) {
        // Unlike rescheduleReminder, this checks no active status and writes nothing to the
        // repository. computeNextOccurrence works on a copy, so reminderData itself is not
        // modified.
        synchronized (ReminderOccurrences.LOCK) {
            android.os.Bundle nextOccurrenceData = new android.os.Bundle();
            Calendar cal = computeNextOccurrence(reminderData, nowMs, nextOccurrenceData);
            if (cal == null) return null;
            // reminder_trigger holds the returned calendar's time in epoch milliseconds.
            nextOccurrenceData.putLong("reminder_trigger", cal.getTimeInMillis());
            return nextOccurrenceData;
        }
    }

    /**
     * Writes the new date and time into reminderData, which is the caller's bundle, and stores the
     * reminder. For a Custom repeat whose end date lies before nextTime, it deactivates the
     * reminder instead. Otherwise it schedules an alarm at nextTime and, when needed, an advance
     * alarm. The store comes before the alarm, so if scheduling fails the stored date has already
     * moved on when the exception is thrown.
     */
    public static void scheduleNextReminder(Context CAlrm, Calendar nextTime,
            android.os.Bundle reminderData,
            android.os.Bundle nextOccurrenceData) {
        String repeat_time = reminderData.getString("REPEAT");
        String customEndDate = reminderData.getString("CUSTOM_END_DATE");
        int alarm_id = reminderData.getInt("ALARM_ID");
        String date = nextOccurrenceData.getString("REMINDER_DATE");
        String time = nextOccurrenceData.getString("REMINDER_TIME");

        // Update the reminder snapshot that is stored below.
        reminderData.putString("REMINDER_DATE", date);
        reminderData.putString("REMINDER_TIME", time);
        System.out.println("NExt reminder_date" + date);
        ReminderRepository database = new ReminderRepository(CAlrm, 0);
        if (repeat_time.equalsIgnoreCase("Custom")) {

            if (customEndDate == null || customEndDate.equalsIgnoreCase("")) {

                ReminderRepository.updateReminderDateTime(reminderData);

            } else {

                // Deactivation happens only when the parsed end date is before nextTime, so an
                // occurrence no later than that value is still scheduled.
                Calendar endDateCal = ReminderUtil.parseEndOfDay(customEndDate);
                if (endDateCal.before(nextTime)) {

                    // The reminder is deactivated and widgets are refreshed, but no alarm is
                    // scheduled.
                    database.updateReminderStatus("DEACTIVE", alarm_id);

                    ReminderUtil.updateWidgets(CAlrm);
                    return;
                } else {
                    ReminderRepository.updateReminderDateTime(reminderData);
                }

            }
        } else {
            ReminderRepository.updateReminderDateTime(reminderData);
        }

        // Schedule a copy without the one-time keys of the previous occurrence.
        android.os.Bundle bundle = new android.os.Bundle(reminderData);
        bundle.remove("NEXT_REPEAT_ALREADY_SCHEDULED");
        bundle.remove("AUTO_SNOOZE_RETRY");
        bundle.remove("SNOOZE_REPEAT");
        bundle.remove("reminder_delivered_at");
        bundle.putString("STATUS", "ACTIVE");
        bundle.putString("AlarmSoundStatus", "ON");

        // The alarm is scheduled under the name "main"; a FAILED result stops the method before
        // any advance reminder or widget refresh.
        if (ReminderOccurrences.scheduleReminder(CAlrm, bundle,
                nextTime.getTimeInMillis(), "main"
        ) == ReminderAlarms.ScheduleResult.FAILED) {
            throw new IllegalStateException("Unable to schedule next occurrence");
        }

        String advanceTime = bundle.getString("BEFORE_TIME", "0");

        // Any BEFORE_TIME other than "0" schedules an advance reminder based on nextTime; a
        // missing key counts as "0".
        if (!"0".equals(advanceTime)) {
            ReminderUtil.scheduleAdvanceReminder(CAlrm, bundle, nextTime);
        }
        ReminderUtil.updateWidgets(CAlrm);
    }

    @Override
    public final void onClick(View view) {

        // The radio buttons only set completeSelected. Confirm submits COMPLETE or NEXT with
        // reminderArgs and then closes the dialog; cancel only closes it.
        switch (view.getId()) {

            case R.id.complete_dialog_cancel_btn:

                dismiss();
                break;

            case R.id.complete_dialog_next_radio:

                completeSelected = false;
                break;

            case R.id.complete_dialog_completed_radio:

                completeSelected = true;
                break;

            case R.id.complete_dialog_confirm_btn:

                ReminderUiActionRunner.submitAction(requireContext(),
                        completeSelected ? ReminderUiActions.Action.COMPLETE
                                : ReminderUiActions.Action.NEXT,
                        reminderArgs);
                dismiss();
                break;

        }


    }
}
