/*
 * Static helpers for a reminder app. They turn date and time strings into Bundles and Calendars,
 * find the next time a reminder should fire (from a comma-separated time list, a weekday set, or
 * the Nth or last weekday of a month), and schedule or cancel its alarms and notifications. Alarm
 * IDs come from a counter in the "pref" SharedPreferences, checked against the ActiveReminder
 * table after ReminderDatabase.openDatabase has been called. Other helpers refresh the home-screen
 * widgets, build contact avatar bitmaps and copy or prune backup files. Parsing helpers hand
 * values to the calendar builders through the Bundle keys HOUR_OF_DAY, MINUTE, YEAR, MONTH
 * (zero-based) and DAY_OF_MONTH.
 */
package com.LorneTia.Util;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.LorneTia.R;
import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ReminderBean2;
import com.LorneTia.Beans.ReminderRecord;
import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.Services.AlarmService;
import com.LorneTia.Services.BeforeTimeNotificationReceiver;
import com.LorneTia.Widget.WidgetProvider;
import com.LorneTia.Widget.WidgetService;
import com.google.android.gms.internal.play_billing.m1_2;

import app.reminder.ReminderDelivery;
import app.reminder.ReminderOccurrences;
import app.reminder.ReminderRecovery;
import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

import compat.ServiceLauncher;
import work.WorkHelper;
import sorting.FileOrderComparator;
import dialog.AlertDialogBuilder;
import holder.AlertParams;
import base.ActivityContext;
import androidx.appcompat.app.AlertDialog;
import ui.ThemeHelper;
import prefs.PreferenceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Abstract, and every member shown is static, so it is never instantiated; callers use
 * ReminderUtil.method(...) directly.
 */
public abstract class ReminderUtil {
    /**
     * Passed as the flags argument of hideSoftInputFromWindow, where 0 means no extra hide flags.
     */
    public static final int zero = 0;

    static {
        // Compiled once at class load; the result is not kept.
        Pattern.compile("[a-zA-Z0-9+._%-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}(.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");
    }

    /**
     * Parses an ISO-like timestamp without a zone as UTC and re-renders it in the device's default
     * zone. For example, an input ending in T10:30:00 on a device at UTC+2 comes out with 12:30:00
     * in slash-separated form. Text after the seconds, such as fractions or a zone suffix, is not
     * read, because parse(String) does not require the whole input to be consumed.
     */
    public static String convertIsoToDisplay(String isoDate) {
        // Input format
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC")); // Assuming the input is in UTC

        // Output format
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        try {
            // Parse the input string to a Date object
            Date date = inputFormat.parse(isoDate);

            // Convert to the desired output format with the default time zone
            outputFormat.setTimeZone(TimeZone.getDefault());
            return outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
            // Callers must handle null, which is returned for any input the pattern cannot read.
            return null;
        }
    }

    /**
     * Builds a relative label from the gap between startDate (in yyyy/MM/dd HH:mm:ss form) and
     * now. Under a day it gives "N hour ago", "N minutes ago" or " just now". From one day on it
     * gives an absolute day, month and time, with the time in 12- or 24-hour form chosen by
     * timeFormat.
     */
    public static String timeAgo(String startDate, String timeFormat) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = formatter.parse(startDate);//start time
            // Formatting now and parsing it back drops the milliseconds, so both instants have
            // whole-second precision before they are subtracted.
            d2 = formatter.parse(formatter.format(new Date()));//end time
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = d2.getTime() - d1.getTime();
        // Each unit is the remainder left after the larger unit. For a diff of 93,780,000 ms: days
        // is 1, hours is 26 % 24 = 2, minutes is 1563 % 60 = 3 and seconds is 0, so this case
        // takes the absolute-date branch.
        long diffDays = diff / (24 * 60 * 60 * 1000);
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffSeconds = diff / 1000 % 60;
        String timeAgo = "";
        // Hours is already reduced modulo 24, so only diffDays decides between a relative and an
        // absolute label.
        if (diffDays == 0 && diffHours <= 23) {
            if (diffHours != 0) {
                timeAgo = diffHours + " hour ago";
            } else {
                if (diffMinutes != 0) {
                    timeAgo = diffMinutes + " minutes ago";
                } else {
                    // Minutes and seconds both zero (an exact match with now) leaves the label as
                    // the empty string.
                    if (diffMinutes == 0 && diffSeconds != 0) {
                        timeAgo = " just now";
                    }
                }
            }
        } else {
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // convertDateFormat gives back its input unchanged if conversion fails, so a bad
            // pattern shows the raw timestamp rather than throwing.
            String date = ReminderUtil.convertDateFormat(formatter2.format(d1), "yyyy/MM/dd HH:mm:ss", "dd MMM");
            // Only the exact text 12hr (any case) selects the AM/PM form: 14:30 becomes 02:30 PM.
            // Any other value gives 14:30.
            timeAgo = date + " at " + ((timeFormat.equalsIgnoreCase("12hr")) ?
                    convertDateFormat(formatter2.format(d1), "yyyy/MM/dd HH:mm:ss", "hh:mm a") :
                    convertDateFormat(formatter2.format(d1), "yyyy/MM/dd HH:mm:ss", "HH:mm"));
        }
        return timeAgo;
    }

    /**
     * Schedules the "advance" warning that fires BEFORE_TIME ahead of the reminder at cal. Nothing
     * happens when reminders are disabled globally or when the warning time has already passed.
     */
    public static void scheduleAdvanceReminder(Context context, Bundle mBundle, Calendar cal) {
        if (ReminderUtil.isRemindersEnabled(context)) {
            String strBeforeTime = mBundle.getString("BEFORE_TIME");
            // An unparseable BEFORE_TIME yields an empty Bundle whose getInt returns 0. The offset
            // is then zero and the advance time equals cal.
            Bundle strTime = ReminderUtil.parseTimeToBundle(strBeforeTime);
            // cal is cloned so the caller's main reminder time is not shifted. With an offset of 0
            // hours 15 minutes, 09:00 becomes 08:45.
            Calendar advanceCal = (Calendar) cal.clone();
            advanceCal.add(Calendar.HOUR_OF_DAY, -(strTime.getInt("HOUR_OF_DAY")));
            advanceCal.add(Calendar.MINUTE, -(strTime.getInt("MINUTE")));
            advanceCal.set(Calendar.SECOND, 0);
            advanceCal.set(Calendar.MILLISECOND, 0);
            // If now is 08:50 in the example above, 08:45 is past and no advance alarm is
            // scheduled.
            if (advanceCal.getTimeInMillis() > System.currentTimeMillis()) {
                ReminderOccurrences.scheduleReminder(context, mBundle, advanceCal.getTimeInMillis(), "advance");
            }
        }
    }

    public static boolean isRemindersEnabled(Context context) {
        // A missing key counts as enabled, so reminders are on until the preference is written as
        // false.
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("REMINDERS_ENABLED", true);
    }

    /**
     * Requests an exact wake-up alarm that also fires in Doze. A SecurityException (exact alarms
     * not allowed) triggers one inexact attempt. Any other exception, including unboxing a null
     * triggerAtMillis, is logged and no alarm is set.
     */
    public static void setExactAlarm(AlarmManager alarmManager, Long triggerAtMillis, PendingIntent pendingIntent) {
        try {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        } catch (SecurityException e) {
            e.printStackTrace();
            // Exact alarms not permitted: fall back to an inexact one.
            try {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            } catch (SecurityException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero-pads hour and minute to two digits each: parts {9, 5} give 09:05 and {14, 30} give
     * 14:30. The input must be readable by AppUtils.parseTimeParts.
     */
    public static String normalizeTime(String time) {
        try {
            int[] parts = AppUtils.parseTimeParts(time);
            StringBuilder sb = new StringBuilder(5);
            if (parts[0] < 10) sb.append('0');
            sb.append(parts[0]).append(':');
            if (parts[1] < 10) sb.append('0');
            sb.append(parts[1]);
            return sb.toString();
        } catch (ParseException e) {
            // Unparseable input is returned unchanged.
        }
        return time;
    }

    /**
     * Cancels every kind of alarm tied to a reminder: the main, snooze and advance occurrences,
     * plus a BeforeTimeNotificationReceiver broadcast registered under request code reminderID +
     * 100 (reminder 7 uses 107).
     */
    public static void cancelReminderAlarms(Context fragmentActivity, int reminderID) {
        ReminderOccurrences.cancelOccurrence(reminderID, fragmentActivity, "main");
        ReminderOccurrences.cancelOccurrence(reminderID, fragmentActivity, "snooze");

        ReminderOccurrences.cancelOccurrence(reminderID, fragmentActivity, "advance");
        int advanceAlarmID = reminderID + 100;
        try {
            Intent intent = new Intent(fragmentActivity, BeforeTimeNotificationReceiver.class);
            PendingIntent pendingIntent;
            // From Android 12 (S) on, a PendingIntent must declare its mutability. Request code
            // and Intent component stay the same on both branches, so each branch matches the one
            // used when the alarm was set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(fragmentActivity, advanceAlarmID, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(fragmentActivity, advanceAlarmID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            AlarmManager alarmManager = (AlarmManager) fragmentActivity.getSystemService(Context.ALARM_SERVICE);
            // AlarmManager.cancel removes the scheduled alarm. PendingIntent.cancel then drops the
            // token getBroadcast just returned, including one it had to create because none
            // existed.
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands out a fresh positive int alarm ID. It starts above the larger of the stored counter
     * and the highest alarm_id in ActiveReminder, and skips any ID still active. Example: counter
     * 40 and database max 42 give 43; if 43 is active, 44 is returned and stored.
     */
    public static int nextAlarmId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        long counter = prefs.getLong("ALARM_ID_COUNTER", 0);

        // A failed query leaves maxInDb at 0, so the stored counter alone decides the start.
        long maxInDb = 0;
        try {
            ReminderDatabase.openDatabase(context);
            Cursor cursor = null;
            try {
                cursor = ReminderDatabase.database.rawQuery(
                        "SELECT IFNULL(MAX(alarm_id), 0) FROM ActiveReminder WHERE alarm_id > 0", null);
                if (cursor.moveToFirst()) {
                    maxInDb = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Start from whichever is higher so we never go backwards.
        long next = Math.max(counter, maxInDb) + 1;
        // Stay inside the positive int range.
        if (next <= 0 || next > Integer.MAX_VALUE) {
            next = 1;
        }

        // Skip any ID that is still attached to an active reminder.
        while (true) {
            int candidate = (int) next;
            if (candidate != 0) {
                boolean isTaken = false;
                try {
                    ReminderDatabase.openDatabase(context);
                    // A lookup error leaves isTaken false, so the candidate is used.
                    isTaken = ReminderRepository.isAlarmActive(candidate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isTaken) {
                    // The returned ID itself is stored, so the next call starts at that ID plus 1.
                    prefs.edit().putLong("ALARM_ID_COUNTER", next).apply();
                    return candidate;
                }
            }
            next++;
            // Wraps back to 1 past Integer.MAX_VALUE, so the search continues from the low end.
            if (next > Integer.MAX_VALUE || next <= 0) {
                next = 1;
            }
        }
    }

    /**
     * Raises ALARM_ID_COUNTER to the highest alarm_id in ActiveReminder. It never lowers the
     * counter, so IDs already given out are not reused by nextAlarmId. Any failure is logged and
     * the counter is left unchanged.
     */
    public static void syncAlarmIdCounter(Context context) {
        try {
            ReminderDatabase.openDatabase(context);
            int maxInDb = 0;
            Cursor cursor = null;
            try {
                cursor = ReminderDatabase.database.rawQuery(
                        "SELECT IFNULL(MAX(alarm_id), 0) FROM ActiveReminder WHERE alarm_id > 0", null);
                if (cursor.moveToFirst()) {
                    maxInDb = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }

            SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            long counter = prefs.getLong("ALARM_ID_COUNTER", 0);
            if (maxInDb > counter) {
                prefs.edit().putLong("ALARM_ID_COUNTER", maxInDb).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelNotification(Context context, int rrid) {
        // Uses the same rrid + 100 offset as the advance alarm's request code.
        int notificationId = rrid + 100;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationManager identifies a notification by tag and ID together. The tagged
        // "reminder-advance" entry and an untagged one with the same ID are separate, so both are
        // cancelled.
        notificationManager.cancel("reminder-advance", notificationId);
        notificationManager.cancel(notificationId);
    }

    /**
     * Recovers reminders first, then picks how background delivery runs. Disabled reminders stop
     * both the periodic work and AlarmService. Notification alarms on means AlarmService instead
     * of work. On API 26+ without notification alarms, restoreReminders runs again. Older versions
     * start AlarmService.
     */
    public static void updateReminderService(Context context) {
        ReminderRecovery.restoreReminders(context);
        ReminderRecovery.retryRecovery(context);

        try {
            if (!isRemindersEnabled(context)) {
                // Cancelling "periodic_work" before returning keeps work from outliving the global
                // switch-off.
                WorkHelper.get(context).cancelUnique("periodic_work");
                try {
                    context.stopService(new Intent(context, AlarmService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            //With notification alarms enabled the AlarmService is started.
            android.content.SharedPreferences prefs =
                    context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            boolean notificationAlarms = prefs.getBoolean("REMINDER_NOTIFICATION_ENABLE", false);
            android.content.Intent alarmService =
                    new android.content.Intent(context, AlarmService.class);
            if (notificationAlarms) {
                // The unique periodic work is cancelled before the service starts, so the two
                // delivery paths are not active at once.
                WorkHelper.get(context).cancelUnique("periodic_work");
                ServiceLauncher.start(context, alarmService);
                return;
            }

            // On API 26+ this path returns without cancelling "periodic_work" and without starting
            // AlarmService.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ReminderRecovery.restoreReminders(context);
                return;
            }

            WorkHelper.get(context).cancelUnique("periodic_work");
            ServiceLauncher.start(context, alarmService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCurrentDateString() {
        Bundle extras = ReminderUtil.getCurrentDateTimeBundle();
        int day = extras.getInt("CurrentDay");
        // Calendar months run from 0 to 11; adding 1 gives the 1-12 value that the dd-MM-yyyy
        // pattern passed to AppUtils.formatDate expects.
        int month = (extras.getInt("CurrentMonth") + 1);
        int year = extras.getInt("CurrentYear");
        String date = AppUtils.formatDate(year, month, day, "dd-MM-yyyy");
        return date;
    }

    /**
     * Captures the present day, zero-based month, year, hour and minute into a Bundle. Any value
     * that could not be read stays 0.
     */
    public static Bundle getCurrentDateTimeBundle() {
        int mCurrentDay = 0;
        int mCurrentMonth = 0;
        int mCurrentYear = 0;
        int mCurrentHours = 0;
        int mCurrentMinutes = 0;
        try {
            Calendar mCal = Calendar.getInstance();
            mCurrentDay = mCal.get(Calendar.DAY_OF_MONTH);
            mCurrentMonth = mCal.get(Calendar.MONTH);
            mCurrentYear = mCal.get(Calendar.YEAR);
            mCurrentHours = mCal.get(Calendar.HOUR_OF_DAY);
            mCurrentMinutes = mCal.get(Calendar.MINUTE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle mBundle = new Bundle();
        mBundle.putInt("CurrentDay", mCurrentDay);
        mBundle.putInt("CurrentMonth", mCurrentMonth);
        mBundle.putInt("CurrentYear", mCurrentYear);
        mBundle.putInt("CurrentHours", mCurrentHours);
        mBundle.putInt("CurrentMinutes", mCurrentMinutes);
        return mBundle;
    }

    /**
     * Crops a bitmap to the oval inscribed in its bounds; a non-square input gives an ellipse. On
     * an exception or OutOfMemoryError the original bitmap is returned unchanged.
     */
    public static Bitmap makeCircular(Bitmap bitmap) {
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            // The oval is drawn first onto a fully transparent canvas, so that SRC_IN can then
            // keep source pixels only where the oval covers the destination.
            canvas.drawOval(rectF, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Walks the reminder's times in 24-hour sorted order on its stored date and returns the first
     * moment after now. If none is later, a monthly reminder falls back to the stored date at its
     * earliest time; otherwise the result is null. The calendar from parseCalendar is changed in
     * place on each try.
     */
    public static Calendar findNextReminderTime(Boolean mMonthlyRepeat, String strReminderDate, String strReminderTime) {
        Calendar mCalendar = parseCalendar(strReminderDate);

        Calendar currentCal = Calendar.getInstance();
        ArrayList<String> splitTime = splitToList(strReminderTime);
        sortTimes("24hr", splitTime);
        boolean found = false;
        for (int i = 0; i < splitTime.size(); i++) {
            int mHRS = 1;
            Bundle mBundle = parseTimeToBundle(splitTime.get(i));
            // The call receives the parsed Bundle, the calendar and its HOUR_OF_DAY field, and the
            // int it returns is then set as the calendar's minute.
            mHRS = PreferenceUtil.applyAndGetInt(mBundle, "HOUR_OF_DAY", mCalendar, Calendar.HOUR_OF_DAY, "MINUTE");
            mCalendar.set(Calendar.MINUTE, mHRS);
            if (mCalendar.after(currentCal)) {
                found = true;
                break;
            }
        }

        if (found) {
            return mCalendar;
        } else {
            // No later time on that date: fall back to the date with its first time.
            if (mMonthlyRepeat) {
                // After sorting, index 0 is the earliest time of day, so the fallback uses the
                // first time on the stored date.
                Bundle mBundle = ReminderUtil.toDateTimeBundle(strReminderDate, splitTime.get(0));
                Calendar mCurrentCal = Calendar.getInstance(TimeZone.getDefault());
                mCurrentCal.set(Calendar.MONTH, PreferenceUtil.applyAndGetInt(mBundle, "YEAR", mCurrentCal, Calendar.YEAR, "MONTH"));
                mCurrentCal.set(Calendar.HOUR_OF_DAY, PreferenceUtil.applyAndGetInt(mBundle, "DAY_OF_MONTH", mCurrentCal, Calendar.DAY_OF_MONTH, "HOUR_OF_DAY"));
                mCurrentCal.set(Calendar.MINUTE, mBundle.getInt("MINUTE"));
                mCurrentCal.set(Calendar.SECOND, 0);
                mCurrentCal.set(Calendar.MILLISECOND, 0);
                return mCurrentCal;
            }
        }
        return null;
    }

    /**
     * Combines a date string and a time into a Bundle of calendar fields with a zero-based MONTH.
     * Times longer than five characters, such as 12-hour forms with AM/PM, are reduced to
     * hour:minute first. A null time leaves out HOUR_OF_DAY and MINUTE, so readers see 0
     * (midnight).
     */
    public static Bundle toDateTimeBundle(String Date, String Time) {
        Bundle mBundle = new Bundle();

        int day = 0, month = 0, year = 0, hour = 0, minutes = 0;
        try {
            int[] t = AppUtils.parseDateParts(Date);
            day = t[0];
            month = t[1];
            year = t[2];

            if (Time != null && Time.length() > 5) {
                Bundle mBundle2 = parseTimeBundle(Time);
                // The rebuilt time is not zero-padded (09:05 becomes 9:5). That is fine here
                // because the parts are read with Integer.parseInt.
                Time = mBundle2.getInt("HOUR_OF_DAY") + ":" + mBundle2.getInt("MINUTE");
            }

            if (Time != null) {
                // Splits at the first colon: 14:05 gives hour 14 and minute 5. Text without a
                // colon throws, and the date keys below are then never written.
                hour = Integer.parseInt(Time.substring(0, Time.indexOf(":")));
                minutes = Integer.parseInt(Time.substring(Time.indexOf(":") + 1));

                mBundle.putInt("HOUR_OF_DAY", hour);
                mBundle.putInt("MINUTE", minutes);
            }

            mBundle.putInt("YEAR", year);
            mBundle.putInt("MONTH", (month - 1));
            mBundle.putInt("DAY_OF_MONTH", day);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mBundle;
    }

    public static void configureSoftInput(ActivityContext activityContext) {
        // Keeps the keyboard hidden when the window opens and resizes the layout instead of
        // panning it when the keyboard does appear.
        activityContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Picks the default alarm sound first, then the notification sound, then the ringtone. The
     * result is null only if all three are unset.
     */
    public static Uri getDefaultRingtoneUri() {
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (alert == null) {
            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (alert == null) {
                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }
        return alert;
    }

    /**
     * Same fallback chain as getDefaultRingtoneUri, but starting from the notification sound
     * instead of the alarm sound.
     */
    public static Uri getFallbackRingtoneUri() {
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (alert == null) {
            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (alert == null) {
                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }
        return alert;
    }

    /**
     * Hides the keyboard of the view that has the focus; nothing when no view has it.
     */
    public static void hideKeyboard(FragmentActivity fragmentActivity) {
        // Without a focused view there is no window token to pass to the input method manager.
        View focused = fragmentActivity.getCurrentFocus();
        if (focused != null) hideKeyboard(fragmentActivity, focused);
    }

    public static void hideKeyboard(FragmentActivity fragmentActivity, View fetchView) {
        // Get input method manager from activity
        InputMethodManager mInputMethodManager = (InputMethodManager) fragmentActivity.getSystemService(FragmentActivity.INPUT_METHOD_SERVICE);
        // Hide the input method for fragment view
        mInputMethodManager.hideSoftInputFromWindow(fetchView.getWindowToken(), zero);
    }

    /**
     * Draws text centred on a square of a random palette colour. The colour comes from the shared
     * AvatarColors generator, so each call, and any other draw from that generator, changes later
     * picks.
     */
    public static Bitmap createLetterAvatar(String text, float textSize, int width, int height) {
        AvatarColors mColors = AvatarColors.INSTANCE;
        int color = mColors.getColors().get(mColors.getRandom().nextInt(mColors.getColors().size()));
        Paint textPaint = new Paint();
        {
            textPaint.setColor(Color.WHITE);
            textPaint.setAntiAlias(true);
            textPaint.setFakeBoldText(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(textSize);
        }
        ;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);

        int centerX = width / 2;
        int centerY = height / 2;
        // ascent is negative, so this centres the glyph box vertically. With centerY 100, ascent
        // -30 and descent 8, the baseline is 100 - (-22 / 2) = 111.
        float desiredBaseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, centerX, desiredBaseline, textPaint);
        return bitmap;
    }

    /**
     * From Lollipop on, the themed overload resolves theme attributes inside the drawable; older
     * versions use the overload without a theme.
     */
    public static Drawable getDrawableCompat(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(resId, context.getTheme());
        } else {
            return context.getResources().getDrawable(resId);
        }
    }

    @SuppressWarnings("deprecation")
    public static int getColorCompat(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getColor(resId, context.getTheme());
        } else {
            return context.getResources().getColor(resId);
        }
    }

    /**
     * Tells whether the given date and time are earlier than now, at minute precision. Null or
     * blank input, or any exception, gives false. Because seconds are zeroed, a reminder set for
     * the current minute counts as past once that minute's first millisecond is over.
     */
    public static boolean isDateTimePast(String strDate, String strTime) {
        try {
            if (strDate == null || strTime == null) return false;
            if (strDate.trim().length() == 0 || strTime.trim().length() == 0) return false;
            Bundle mBundle = toDateTimeBundle(strDate, strTime);
            Calendar mCalCurrent = Calendar.getInstance(TimeZone.getDefault());
            // Keys missing from the Bundle read as 0, so a date whose time could not be parsed is
            // compared at midnight.
            mCalCurrent.set(Calendar.YEAR, mBundle.getInt("YEAR"));
            mCalCurrent.set(Calendar.MONTH, mBundle.getInt("MONTH"));
            mCalCurrent.set(Calendar.DAY_OF_MONTH, mBundle.getInt("DAY_OF_MONTH"));
            mCalCurrent.set(Calendar.HOUR_OF_DAY, mBundle.getInt("HOUR_OF_DAY"));
            mCalCurrent.set(Calendar.MINUTE, mBundle.getInt("MINUTE"));
            mCalCurrent.set(Calendar.SECOND, 0);
            mCalCurrent.set(Calendar.MILLISECOND, 0);

            Calendar mNowCalCurrent = Calendar.getInstance(TimeZone.getDefault());
            return mCalCurrent.before(mNowCalCurrent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts from the current instant in the default zone and overwrites fields from the Bundle,
     * with seconds and milliseconds zeroed. A missing MINUTE key therefore gives minute 0.
     */
    public static Calendar bundleToCalendar(Bundle mBundle) {
        Calendar mCurrentCal = Calendar.getInstance(TimeZone.getDefault());
        mCurrentCal.set(Calendar.MONTH, PreferenceUtil.applyAndGetInt(mBundle, "YEAR", mCurrentCal, Calendar.YEAR, "MONTH"));
        mCurrentCal.set(Calendar.HOUR_OF_DAY, PreferenceUtil.applyAndGetInt(mBundle, "DAY_OF_MONTH", mCurrentCal, Calendar.DAY_OF_MONTH, "HOUR_OF_DAY"));
        mCurrentCal.set(Calendar.MINUTE, mBundle.getInt("MINUTE"));
        mCurrentCal.set(Calendar.SECOND, 0);
        mCurrentCal.set(Calendar.MILLISECOND, 0);
        return mCurrentCal;
    }

    /**
     * Finds the next date on or after afterMillis that is the Nth (1-5) or LAST given weekday of
     * its month. It keeps the time of day and steps month by month until a candidate fits. strDay
     * uses Calendar.DAY_OF_WEEK numbering (1 Sunday to 7 Saturday). Bad values fall back to
     * weekday 2 and N = 1.
     */
    public static Calendar nextMonthlyOccurrence(Calendar afterMillis, String strDay, String firstorsecond, boolean includeCurrentMonth) {
        Calendar mCalendar = (Calendar) afterMillis.clone();
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);

        int index = 2;
        try {
            index = Integer.parseInt(strDay);
            if (index < 1 || index > 7) {
                index = 2; // fallback to Monday
            }
        } catch (Exception e) {
            e.printStackTrace();
            index = 2;
        }


        while (true) {

            Calendar cal = (Calendar) mCalendar.clone();
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            if (firstorsecond != null && firstorsecond.equalsIgnoreCase("LAST")) {
                // Last <index> of month
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                // Walks back from the month's last day to the target weekday, so a LAST candidate
                // always exists in every month.
                while (cal.get(Calendar.DAY_OF_WEEK) != index) {
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                }
            } else {
                // pick Nth "<index>" of month
                int n;
                try {
                    n = Integer.parseInt(firstorsecond);
                    if (n < 1 || n > 5) {
                        n = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    n = 1;
                }

                cal.set(Calendar.DAY_OF_MONTH, 1);
                // Example: in a month whose 1st is a Thursday (5), a search for Monday (2) walks
                // forward to the 5th. For N = 2 it then adds 7 days and gets the 12th.
                while (cal.get(Calendar.DAY_OF_WEEK) != index) {
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }
                cal.add(Calendar.DAY_OF_MONTH, (n - 1) * 7);

                // If overflow moved to next month, skip
                if (cal.get(Calendar.MONTH) != mCalendar.get(Calendar.MONTH)) {
                    cal = null;
                }
            }

            // The clone keeps mCalendar's time of day, so a candidate on the same day is equal
            // rather than after. In the first month it is accepted only when includeCurrentMonth
            // is set; in later months a candidate on the 1st is accepted as well.
            if (cal != null && (cal.after(mCalendar)
                    || ((includeCurrentMonth || mCalendar.after(afterMillis))
                    && cal.get(Calendar.YEAR) == mCalendar.get(Calendar.YEAR)
                    && cal.get(Calendar.MONTH) == mCalendar.get(Calendar.MONTH)
                    && cal.get(Calendar.DAY_OF_MONTH) == mCalendar.get(Calendar.DAY_OF_MONTH)))) {
                cal.set(Calendar.HOUR_OF_DAY, mCalendar.get(Calendar.HOUR_OF_DAY));
                cal.set(Calendar.MINUTE, mCalendar.get(Calendar.MINUTE));
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                return cal;
            }

            // Not valid this month → move to 1st of next month and continue search
            mCalendar.add(Calendar.MONTH, 1);
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Same search over the sorted times of one date as findNextReminderTime, but without the
     * monthly fallback. If every time on that date has passed, it returns null.
     */
    public static Calendar findNextTime(String strReminderDate, String strReminderTime) {
        Calendar mCalendar = parseCalendar(strReminderDate);

        Calendar currentCal = Calendar.getInstance();
        ArrayList<String> splitTime = splitToList(strReminderTime);
        sortTimes("24hr", splitTime);
        boolean found = false;
        for (int i = 0; i < splitTime.size(); i++) {
            int mHRS = 1;
            Bundle mBundle = parseTimeToBundle(splitTime.get(i));
            mHRS = PreferenceUtil.applyAndGetInt(mBundle, "HOUR_OF_DAY", mCalendar, Calendar.HOUR_OF_DAY, "MINUTE");
            mCalendar.set(Calendar.MINUTE, mHRS);

            if (mCalendar.after(currentCal)) {
                found = true;
                break;
            }
        }

        if (found) {
            return mCalendar;
        }
        // No time left on that date.
        return null;
    }

    /**
     * Steps forward one day at a time from strDate until its weekday is in strDays, a
     * comma-separated list of DAY_OF_WEEK numbers, then returns that date string. A date that
     * cannot be parsed is returned unchanged. A non-numeric entry in strDays throws
     * NumberFormatException to the caller.
     */
    public static String nextWeekdayDate(Boolean includeCurrentDateTime, String strDate, String strDays) {
        while (true) {
            System.out.println("Date==>" + strDate);
            Bundle mBundle = parseDateToBundle(strDate);
            if (mBundle.containsKey("DAY_OF_MONTH") && mBundle.containsKey("MONTH") && mBundle.containsKey("YEAR")) {
                int mDay = mBundle.getInt("DAY_OF_MONTH");
                int mMonth = mBundle.getInt("MONTH");
                int mYear = mBundle.getInt("YEAR");
                Calendar mCurrentCal = Calendar.getInstance(Locale.ENGLISH);
                int currentDay = mCurrentCal.get(Calendar.DAY_OF_WEEK);
                // The check against today below only works if strDate uses the same format as
                // AppUtils.formatCalendarDate; equality is checked case-insensitively.
                String strCurrentDate = AppUtils.formatCalendarDate(mCurrentCal);

                ArrayList<String> splitDays = ReminderUtil.splitToList(strDays);
                Calendar mSelectedCal = Calendar.getInstance(Locale.ENGLISH);
                mSelectedCal.set(Calendar.YEAR, mYear);
                mSelectedCal.set(Calendar.MONTH, mMonth);
                mSelectedCal.set(Calendar.DAY_OF_MONTH, mDay);
                int selectedDay = mSelectedCal.get(Calendar.DAY_OF_WEEK);
                int dayMatched = 0;
                for (int i = 0; i < splitDays.size(); i++) {
                    int mDay1 = Integer.parseInt(splitDays.get(i));
                    if (includeCurrentDateTime) {
                        if (mDay1 == selectedDay) {
                            dayMatched = 1;
                            break;
                        }
                    } else {
                        // With includeCurrentDateTime false, today's weekday may match only on a
                        // date other than today. Example: today is Wednesday (4), strDays is 4 and
                        // strDate is today; today is skipped and the loop lands on the Wednesday
                        // seven days later.
                        if (mDay1 != currentDay) {
                            if (mDay1 == selectedDay) {
                                dayMatched = 1;
                                break;
                            }
                        } else {
                            if (mDay1 == currentDay) {
                                if (!strCurrentDate.equalsIgnoreCase(strDate)) {
                                    if (mDay1 == selectedDay) {
                                        dayMatched = 1;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (dayMatched == 1) {
                    break;
                }

                // The next candidate is formatted back into strDate, so the loop re-parses it and
                // the returned value keeps the formatCalendarDate form.
                mSelectedCal.add(Calendar.DAY_OF_MONTH, 1);
                strDate = AppUtils.formatCalendarDate(mSelectedCal);
            } else {
                // A Bundle without all three date keys means the string did not parse, so the loop
                // stops without moving.
                break;
            }
        }
        return strDate;
    }

    /**
     * Returns the item if its next trigger is still ahead, otherwise null. A snoozed item with a
     * stored snooze record has its date and time overwritten in place with the snooze deadline
     * before the check. Other items are checked against their own date and time.
     */
    public static ReminderBean2 refreshReminderItem(Context context, ReminderBean2 rrExpirationDate) {
        // A snoozed reminder is checked against its stored snooze deadline.
        if (rrExpirationDate.status.equalsIgnoreCase("Snoozed")) {
            ReminderDatabase.openDatabase(context);
            ReminderRecord mRec = ReminderRepository.getSnoozeByAlarm(rrExpirationDate.alarmId);
            if (mRec != null) {
                Calendar mSnoozedToCal = Calendar.getInstance();
                mSnoozedToCal.setTimeInMillis(ReminderOccurrences.resolveSnoozeDeadline(context, mRec));
                String date = AppUtils.formatCalendarDate(mSnoozedToCal);
                // The time is built without zero-padding, so 09:05 is stored as 9:5 in the item.
                String time = mSnoozedToCal.get(Calendar.HOUR_OF_DAY) + ":" + mSnoozedToCal.get(Calendar.MINUTE);
                rrExpirationDate.date = date;
                rrExpirationDate.time = time;
                if (mSnoozedToCal.getTimeInMillis() > System.currentTimeMillis()) {
                    return rrExpirationDate;
                }
                return null;
            }
        }

        // Reached by items that are not snoozed and by snoozed items that have no snooze record.
        Calendar mCalendar = ReminderUtil.parseCalendar(rrExpirationDate.date);
        Calendar mNowCalendar = Calendar.getInstance();
        int mHRS = 1;
        Bundle mBundle = parseTimeToBundle(rrExpirationDate.time);
        mHRS = PreferenceUtil.applyAndGetInt(mBundle, "HOUR_OF_DAY", mCalendar, Calendar.HOUR_OF_DAY, "MINUTE");
        mCalendar.set(Calendar.MINUTE, mHRS);

        if (mCalendar.after(mNowCalendar)) {
            return rrExpirationDate;
        }
        return null;
    }

    /**
     * Rebuilds each home-screen widget of WidgetProvider: a list bound to WidgetService, plus a
     * tap that opens NavigationMainActivity. While ReminderDelivery reports delivery in progress,
     * it only raises widgetRefreshFlag and returns.
     */
    public static void updateWidgets(Context context) {
        // Don't refresh widget data while delivery is in progress; mark dirty instead.
        final Boolean deliverTrue = Boolean.TRUE;
        if (deliverTrue.equals(ReminderDelivery.deliveringFlag.get())) {
            ReminderDelivery.widgetRefreshFlag.set(deliverTrue);
            return;
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);

        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        for (int appWidgetId : appWidgetIds) {

            RemoteViews mRemoteViews = null;
            try {
                mRemoteViews = new RemoteViews(context.getPackageName(),
                        R.layout.todoreminder_widget);

                Intent svcIntent = new Intent(context, WidgetService.class);

                svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

                // Extras do not count in Intent equality, so the Intent's own URI is set as its
                // data. This makes the service Intent differ per widget ID, and each widget gets
                // its own list adapter instead of sharing one.
                svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

                mRemoteViews.setRemoteAdapter(R.id.lvTDRWidget, svcIntent);

                mRemoteViews.setEmptyView(R.id.lvTDRWidget, R.id.empty_view);
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
                Toast.makeText(context, R.string.widget_not_supported, Toast.LENGTH_LONG).show();
            }

            if (mRemoteViews != null) {
                // Open app on the main layout click
                Intent mainIntent = new Intent(context, NavigationMainActivity.class);
                PendingIntent mainPendingIntent;

                if (android.os.Build.VERSION.SDK_INT >= 31) { // Android 12+
                    // The request code comes from the current time truncated to int, so each
                    // refresh registers a new PendingIntent instead of updating an older one.
                    mainPendingIntent = PendingIntent.getActivity(
                            context,
                            (int) System.currentTimeMillis(),
                            mainIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    );
                } else {
                    mainPendingIntent = PendingIntent.getActivity(
                            context,
                            (int) System.currentTimeMillis(),
                            mainIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
                }

                // Set click intent on the widget layout (root)
                mRemoteViews.setOnClickPendingIntent(R.id.layMainWidget, mainPendingIntent);
                // Rows of the list open the same screen through their fill-in intents.
                mRemoteViews.setPendingIntentTemplate(R.id.lvTDRWidget, mainPendingIntent);

                // updateAppWidget with the widget ID applies these views to this instance only.
                appWidgetManager.updateAppWidget(appWidgetId, mRemoteViews);
                // Makes the widget's list ask WidgetService's factory for fresh data;
                // updateAppWidget alone only replaces the layout.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.lvTDRWidget);
            }
        }
    }

    public static float getTextSizePx(FragmentActivity fragmentActivity) {
        // Converts 18 dp to pixels: at density 2.0 this is 36 px.
        return 18 * fragmentActivity.getResources().getDisplayMetrics().density;
    }

    /**
     * Parses a date string into YEAR, zero-based MONTH and DAY_OF_MONTH. On failure it returns an
     * empty Bundle without logging; nextWeekdayDate tests containsKey to detect this.
     */
    public static Bundle parseDateToBundle(String Date) {
        Bundle mBundle = new Bundle();
        try {
            int[] t = AppUtils.parseDateParts(Date);
            int day = t[0];
            int month = t[1];
            int year = t[2];
            mBundle.putInt("YEAR", year);
            mBundle.putInt("MONTH", (month - 1));
            mBundle.putInt("DAY_OF_MONTH", day);
        } catch (Exception e) {
        }

        return mBundle;
    }

    /**
     * Returns an empty Bundle when the time cannot be parsed, so getInt on it yields hour 0 and
     * minute 0.
     */
    public static Bundle parseTimeToBundle(String Time) {
        Bundle mBundle = new Bundle();
        try {
            int[] t = AppUtils.parseTimeParts(Time);
            int hour = t[0];
            int minutes = t[1];
            mBundle.putInt("HOUR_OF_DAY", hour);
            mBundle.putInt("MINUTE", minutes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mBundle;
    }

    /**
     * Same body as parseTimeToBundle; toDateTimeBundle calls this one for times longer than five
     * characters.
     */
    public static Bundle parseTimeBundle(String Time) {
        Bundle mBundle = new Bundle();
        try {
            int[] t = AppUtils.parseTimeParts(Time);
            int hour = t[0];
            int minutes = t[1];
            mBundle.putInt("HOUR_OF_DAY", hour);
            mBundle.putInt("MINUTE", minutes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mBundle;
    }

    /**
     * Parses year-month-day separated by hyphens into a Calendar set to 23:59:59.999 of that day
     * in the default zone. Month is read as a number, so 03 and 3 both work, and it is reduced by
     * one for Calendar. A string with fewer than two hyphens, or with non-numeric parts, throws to
     * the caller.
     */
    public static Calendar parseEndOfDay(String strDate) {
        int year = Integer.parseInt(strDate.substring(0, strDate.indexOf("-")));
        strDate = strDate.substring(strDate.indexOf("-") + 1);
        int month = Integer.parseInt(strDate.substring(0, strDate.indexOf("-")));
        strDate = strDate.substring(strDate.indexOf("-") + 1);
        int day = Integer.parseInt(strDate);
        Calendar dateTime = Calendar.getInstance(TimeZone.getDefault());
        dateTime.set(Calendar.YEAR, year);
        dateTime.set(Calendar.MONTH, month - 1);
        dateTime.set(Calendar.DATE, day);
        dateTime.set(Calendar.HOUR_OF_DAY, 23);
        dateTime.set(Calendar.MINUTE, 59);
        dateTime.set(Calendar.SECOND, 59);
        dateTime.set(Calendar.MILLISECOND, 999);
        return dateTime;
    }

    /**
     * Returns null for input AppUtils.parseDate rejects, so callers that chain setters on the
     * result need a valid date.
     */
    public static Calendar parseCalendar(String strDate) {
        try {
            return AppUtils.parseDate(strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With English locale for both formats, 14:05 becomes 02:05 PM and the AM/PM marker is always
     * in English. Input that cannot be parsed gives an empty string.
     */
    public static String convert24To12Time(String time24) {
        SimpleDateFormat sdf24 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        SimpleDateFormat sdf12 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

        try {
            Date date = sdf24.parse(time24);
            return sdf12.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Serialises the user's name, photo URL, login type, login identifier and email into a JSON
     * object string. A photo URL without http becomes the literal text null, not a JSON null. A
     * null photo URL throws inside the try, so an empty string is returned.
     */
    public static String buildUserParameterJson(UserInfoBean mBen) {
        String mUrlParameter = "";
        try {
            String UserID = mBen.getLoginIdentifier();
            String UserName = mBen.getName();
            String UserEmail = mBen.getEmail();
            String UserPhotoUrl = mBen.getProfileImageUrl();
            String LoginMode = mBen.getLoginType();

            if (!UserPhotoUrl.contains("http")) {
                UserPhotoUrl = "null";
            }

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("Name", UserName);
            jsonBody.put("ProfileImageUrl", UserPhotoUrl);
            jsonBody.put("LoginType", LoginMode);
            jsonBody.put("LoginIdentifier", UserID);
            jsonBody.put("Email", UserEmail);
            JSONObject userJSON = jsonBody;
            mUrlParameter = userJSON.toString();
            Log.e("mUrlParameter", mUrlParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mUrlParameter;
    }

    public static String getCurrentTimestamp() {
        Date currentDate = new Date();
        // Format for the timestamp
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        // Format the current date
        return dateFormat.format(currentDate);
    }

    /**
     * Reads SelectedTheme from "pref" and passes 1 or 2 to ThemeHelper.setNightMode. Any other
     * value, including the default 0, leaves the mode unchanged.
     */
    public static void applyThemeFromPrefs(NavigationMainActivity activity) {
        try {
            // A WebView is constructed up front; the instance itself is not used.
            new WebView(activity);
            int value = activity.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("SelectedTheme", 0);
            if (value == 1) {
                Log.e("MODE_NIGHT_NO", "MODE_NIGHT_NO");
                ThemeHelper.setNightMode(1);
            } else if (value == 2) {
                ThemeHelper.setNightMode(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one file byte for byte, creating missing parent folders and the target file first. An
     * existing target is truncated, because FileOutputStream opens it in overwrite mode.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // Copies source.size() bytes starting at position 0 of the destination in a single
            // channel transfer.
            destination.transferFrom(source, 0, source.size());

            Log.e(sourceFile.getAbsolutePath() + "===", destFile.getAbsolutePath());
        } finally {
            // Closing a channel closes the stream it came from, so both files are released even if
            // the transfer throws.
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    /**
     * Copies srcDir into dstDir under its own name, recursing into folders. For example, src /a/db
     * and dstDir /b put the files under /b/db. Folders are only created as parents of copied
     * files, so an empty source folder produces nothing. Errors are logged and stop the copy at
     * that point.
     */
    public static void copyFileOrDirectory(String srcDir, String dstDir) {

        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());

            if (!src.exists()) {
                Log.e("Backup dir", "Not exist");
                return;
            }

            if (src.isDirectory()) {

                String[] files = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String src1 = (new File(src, files[i]).getPath());
                    // Each child is copied into the mirrored folder dst, which becomes the next
                    // call's dstDir, so the tree shape is kept one level at a time.
                    String dst1 = dst.getPath();
                    copyFileOrDirectory(src1, dst1);

                }
            } else {
                copyFile(src, dst);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Builds a label such as the ordinal followed by a weekday name. For example, date 3 and
     * strDay 4 give 3rd and the R.string.wed text, and LAST gives last and the weekday. strDay out
     * of 1-7 or non-numeric falls back to 2.
     */
    public static String formatOrdinalDay(FragmentActivity fragmentActivity, String strDay, String date) {
        int index = 2;
        try {
            index = Integer.parseInt(strDay);
            if (index < 1 || index > 7) {
                index = 2;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            index = 2;
        }
        String weekLabel = (date != null && date.equalsIgnoreCase("LAST"))
                ? "last"
                : date + getOrdinalSuffix(date);
        String weekdayName = getWeekdayLabel(fragmentActivity, index);
        return weekLabel + " " + weekdayName;
    }

    public static String getWeekdayLabel(FragmentActivity fragmentActivity, int index) {
        String weekName = "";

        // Indexes follow Calendar.DAY_OF_WEEK, 1 Sunday to 7 Saturday; any other index gives an
        // empty string.
        switch (index) {
            case 1:
                weekName = fragmentActivity.getResources().getString(R.string.sun);
                break;
            case 2:
                weekName = fragmentActivity.getResources().getString(R.string.mon);
                break;
            case 3:
                weekName = fragmentActivity.getResources().getString(R.string.tue);
                break;
            case 4:
                weekName = fragmentActivity.getResources().getString(R.string.wed);
                break;
            case 5:
                weekName = fragmentActivity.getResources().getString(R.string.thu);
                break;
            case 6:
                weekName = fragmentActivity.getResources().getString(R.string.fri);
                break;
            case 7:
                weekName = fragmentActivity.getResources().getString(R.string.sat);
                break;
        }
        return weekName;
    }

    public static String getWeekdaySuffixLabel(Context context, int index) {
        String weekName = "";

        // Same index mapping with the full day names. Cases 2-7 get a leading space, while case 1
        // does not.
        switch (index) {
            case 1:
                weekName = context.getResources().getString(R.string.Sunday);
                break;
            case 2:
                weekName = " " + context.getResources().getString(R.string.Monday);
                break;
            case 3:
                weekName = " " + context.getResources().getString(R.string.Tuesday);
                break;
            case 4:
                weekName = " " + context.getResources().getString(R.string.Wednesday);
                break;
            case 5:
                weekName = " " + context.getResources().getString(R.string.Thursday);
                break;
            case 6:
                weekName = " " + context.getResources().getString(R.string.Friday);
                break;
            case 7:
                weekName = " " + context.getResources().getString(R.string.Saturday);
                break;
        }
        return weekName;
    }

    /**
     * Only the exact strings 1, 2 and 3 get st, nd and rd. Every other all-digit value above 3
     * gets th, so 21 gets th. Null, empty, non-digit input and 0 get an empty string.
     */
    public static String getOrdinalSuffix(String date) {
        if (date == null || date.equalsIgnoreCase("")) {
            return "";
        } else if (date.equalsIgnoreCase("1")) {
            return "st";
        } else if (date.equalsIgnoreCase("2")) {
            return "nd";
        } else if (date.equalsIgnoreCase("3")) {
            return "rd";
        } else if (date.equalsIgnoreCase("")) {
            return "";
        } else {
            for (int i = 0; i < date.length(); i++) {
                if (!Character.isDigit(date.charAt(i))) {
                    return "";
                }
            }
            // Reached only for strings made entirely of digits. A value longer than int range
            // makes parseInt throw.
            int day = Integer.parseInt(date);
            if (day > 3)
                return "th";
        }
        return "";
    }

    /**
     * Maps a repeat type, compared case-insensitively, to its unit label. An strValue of exactly 1
     * gives the singular resource and anything else the plural. MonthlyWeekday ignores strValue,
     * and unknown types give an empty string.
     */
    public static String getRepeatLabel(Context context, String repeatType, String strValue) {
        String month = "";
        if (repeatType.equalsIgnoreCase("Minute")) {
            if (strValue.equalsIgnoreCase("1")) {
                month = context.getResources().getString(R.string.Minute);
            } else {
                month = context.getResources().getString(R.string.Minutes);
            }

        } else if (repeatType.equalsIgnoreCase("Hourly")) {
            if (strValue.equalsIgnoreCase("1")) {
                month = context.getResources().getString(R.string.Hour);
            } else {
                month = context.getResources().getString(R.string.Hours);
            }
        } else if (repeatType.equalsIgnoreCase("Days")) {
            if (strValue.equalsIgnoreCase("1")) {
                month = context.getResources().getString(R.string.Day);
            } else {
                month = context.getResources().getString(R.string.Days);
            }
        } else if (repeatType.equalsIgnoreCase("Weekly")) {
            if (strValue.equalsIgnoreCase("1")) {
                month = context.getResources().getString(R.string.Week);
            } else {
                month = context.getResources().getString(R.string.Weeks);
            }
        } else if (repeatType.equalsIgnoreCase("Monthly")) {
            if (strValue.equalsIgnoreCase("1")) {
                month = context.getResources().getString(R.string.Month);
            } else {
                month = context.getResources().getString(R.string.Months);
            }
        } else if (repeatType.equalsIgnoreCase("MonthlyWeekday")) {
            month = context.getResources().getString(R.string.RepeatEvery_Month);
        } else if (repeatType.equalsIgnoreCase("Yearly")) {
            if (strValue.equalsIgnoreCase("1")) {
                month = context.getResources().getString(R.string.Year);
            } else {
                month = context.getResources().getString(R.string.Years);
            }
        }
        return month;
    }

    // ────────── Contact display name → initials ──────────
    public static String getInitials(String strName) {
        String strSpacedName = strName;
        String strInitials = "";
        if (strSpacedName.length() == 1) {
            strInitials = strSpacedName;
        } else {
            String str[] = strName.split(" ");
            if (str.length == 1) {
                String text1 = str[0];
                text1 = text1.replaceAll("[^a-zA-Z0-9]", "");
                strInitials = text1.substring(0, 1);
            } else if (str.length > 1) {
                String text1 = str[0];
                String text2 = str[1];
                text1 = text1.replaceAll("[^a-zA-Z0-9]", "");
                text2 = text2.replaceAll("[^a-zA-Z0-9]", "");
                text1 = text1.substring(0, 1);
                strInitials = text1;
                if (text2 != null && text2.length() > 0) {
                    text2 = text2.trim();
                    text2 = text2.substring(0, 1);
                    strInitials = strInitials.trim() + text2;
                }
            }
        }
        return strInitials;
    }

    /**
     * Produces a saved image file for a contact and returns its path, or null on failure. It tries
     * the full-size display photo, then the standard contact photo stream. A real photo is
     * centre-cropped to 200 by 200; with no photo or no ID, a generated avatar is used.
     */
    public static String loadContactPhotoPath(FragmentActivity context,
                                              String contactId, String mContactName) {
        Bitmap bmp = null;
        String filePath = null;
        try {
            if (contactId != null) {
                // A non-numeric contact ID throws here; the outer catch logs it and the method
                // returns null.
                long contactIdLong = Long.valueOf(contactId);
                Uri mContactUri = Uri.withAppendedPath(
                        ContentUris.withAppendedId(
                                ContactsContract.Contacts.CONTENT_URI,
                                contactIdLong),
                        ContactsContract.Contacts.Photo.DISPLAY_PHOTO);

                InputStream fdPhoto = null;
                try {
                    AssetFileDescriptor fdHiRes = context
                            .getContentResolver().openAssetFileDescriptor(
                                    mContactUri, "r");
                    if (fdHiRes != null) {
                        fdPhoto = fdHiRes.createInputStream();
                    }
                } catch (IOException e) {
                }

                if (fdPhoto == null) {
                    Uri mContactUri3 = ContentUris.withAppendedId(
                            ContactsContract.Contacts.CONTENT_URI,
                            contactIdLong);
                    fdPhoto = ContactsContract.Contacts
                            .openContactPhotoInputStream(
                                    context.getContentResolver(), mContactUri3);
                    if (fdPhoto == null) {
                        bmp = null;
                    } else {
                        try {
                            bmp = BitmapFactory.decodeStream(fdPhoto);
                        } catch (Exception e) {
                            bmp = null;
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        bmp = BitmapFactory.decodeStream(fdPhoto);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (fdPhoto != null) {
                    try {
                        fdPhoto.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (bmp == null) {

                    bmp = createAvatarBitmap(context, mContactName);
                } else {
                    // extractThumbnail scales and centre-crops to 200 by 200, the same size
                    // createAvatarBitmap produces, so saved images have matching dimensions.
                    bmp = ThumbnailUtils.extractThumbnail(bmp, 200, 200);
                }

            } else {
                bmp = createAvatarBitmap(context, mContactName);
            }

            // The contact ID becomes the file name, so saving again for the same contact
            // overwrites the earlier image.
            filePath = saveBitmapToFile(context, bmp, contactId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * Writes the bitmap as JPEG at quality 90 to filesDir/.images/.<name>.jpg and returns the
     * absolute path. It returns null if the folder cannot be created, the file cannot be opened or
     * compression fails.
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap, String fileName) {
        File filesDir = context.getFilesDir();
        File mediaStorageDir = new File(filesDir, ".images");
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("mediaStorageDir", "Oops Failed to create directory");
            return null;
        }
        // Without a name the current time is used.
        String name = fileName == null ? "" + System.currentTimeMillis() : fileName;
        File imageFile = new File(mediaStorageDir.getPath() + File.separator + "." + name + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(imageFile);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                Log.e("Log", "error while saving bitmap " + imageFile.getAbsolutePath());
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imageFile.getAbsolutePath();
    }

    public static String getDeviceType(FragmentActivity fragmentActivity) {
        String deviceType = "";
        try {
            TelephonyManager tm = (TelephonyManager) fragmentActivity.getSystemService(FragmentActivity.TELEPHONY_SERVICE);
            // 0 is TelephonyManager.PHONE_TYPE_NONE, a device with no phone radio, which is
            // treated as a tablet. An exception leaves the result empty.
            if (tm.getPhoneType() == 0) {
                deviceType = "Tablet";
            } else {
                deviceType = "Mobile";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceType;
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Reads the app's own version name from PackageManager; "0" is returned only when the
            // package lookup fails.
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Returns a 200 by 200 avatar. It is a letter avatar from getInitials unless the device type
     * is tablet, the name is No Name (any case) or the name is empty; those cases get the
     * default_person drawable. An exception from getInitials gives a blank letter over a coloured
     * square.
     */
    public static Bitmap createAvatarBitmap(Context context, String name) {
        // Letter avatar, except in the tablet flavor or for an unnamed contact.
        if (!IClassConstants.sDeviceType.equalsIgnoreCase("tablet") && !name.equalsIgnoreCase("No Name")) {
            AvatarColors colors = AvatarColors.INSTANCE;
            // Draws one colour from the shared generator; the value is not used.
            int tint = colors.getColors().get(colors.getRandom().nextInt(colors.getColors().size()));

            String letter;
            try {
                if (name.length() <= 0) {
                    return BitmapFactory.decodeResource(context.getResources(), R.drawable.default_person);
                }
                letter = getInitials(name);
            } catch (Exception e) {
                e.printStackTrace();
                letter = "";
            }
            // getDimensionPixelSize already gives pixels, so the text size needs no density
            // conversion here.
            float textSize = context.getResources().getDimensionPixelSize(R.dimen.font_large);
            int bitmapWidth = 200;
            int bitmapHeight = 200;
            return createLetterAvatar(letter, textSize, bitmapWidth, bitmapHeight);
        } else {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.default_person);
        }
    }

    /**
     * Splits on commas without trimming, into a new mutable list so callers can sort or remove
     * entries. 09:00,13:30, gives two entries, because String.split drops trailing empty strings.
     * 09:00, 13:30 keeps a leading space on the second entry, and an empty string gives one empty
     * entry.
     */
    public static ArrayList<String> splitToList(String value) {
        return new ArrayList<>(Arrays.asList(value.split(",")));
    }

    /**
     * Removes strRemoveTime from a comma-separated time list and rebuilds the list for display. In
     * 12hr mode, entries of five characters or fewer are converted to the AM/PM form. It returns
     * null for null or empty input.
     */
    public static String removeTime(String strTimes, String strRemoveTime, String TimeFormate) {
        if (strTimes != null && !strTimes.equalsIgnoreCase("")) {
            String strTime = "";
            ArrayList<String> splitTime = splitToList(strTimes);
            for (int i = 0; i < splitTime.size(); i++) {
                String time = splitTime.get(i);
                Log.e(time, "==" + strRemoveTime);
                if (time.equalsIgnoreCase(strRemoveTime)) {
                    splitTime.remove(time);
                }
            }
            for (int i = 0; i < splitTime.size(); i++) {
                String strDispTime = splitTime.get(i);
                if (TimeFormate.equalsIgnoreCase("12hr") && splitTime.get(i).length() < 6) {
                    strDispTime = convert24To12Time(splitTime.get(i));
                }
                // An entry is only added if its text does not already occur in the string built so
                // far, so repeated times appear once.
                if (!strTime.contains(strDispTime)) {
                    if (i != splitTime.size() - 1)
                        strTime = m1_2.j(strTime, strDispTime, ", ");
                    else
                        strTime = m1_2.i(strTime, strDispTime);
                }
            }
            return strTime.trim();
        }
        return null;
    }

    /**
     * Rebuilds a comma-separated 24-hour list from display times. Entries of six or more
     * characters are read as hh:mm a and rewritten as HH:mm (02:30 PM becomes 14:30); shorter
     * entries are kept as they are. Entries whose text already occurs in the result are skipped.
     */
    public static String formatTimes(String TimeFormate, ArrayList<String> splitTime) {
        String strTime = "";
        for (int i = 0; i < splitTime.size(); i++) {
            String strDispTime = splitTime.get(i);
            if (TimeFormate.equalsIgnoreCase("12hr") || splitTime.get(i).length() > 5) {
                String inputTime = splitTime.get(i);
                strDispTime = inputTime;
                if (inputTime.length() >= 6) {
                    // 12-hour input is converted to the 24-hour form.
                    SimpleDateFormat sdf24 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                    SimpleDateFormat sdf12 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                    Date parsed;
                    try {
                        parsed = sdf12.parse(inputTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        parsed = null;
                    }
                    System.out.println(sdf12.format(parsed) + " = " + sdf24.format(parsed));
                    strDispTime = sdf24.format(parsed);
                }
            }
            if (strTime.contains(strDispTime) == false) {
                if (i != splitTime.size() - 1)
                    strTime = m1_2.j(strTime, strDispTime, ",");
                else
                    strTime = m1_2.i(strTime, strDispTime);
            }
        }
        return strTime.trim();
    }

    /**
     * Sorts the list in place with a DateComparator built from the pattern. Only the exact text
     * 24hr (any case) selects HH:mm; any other value selects hh:mm a.
     */
    public static void sortTimes(String TimeFormate, ArrayList<String> splitTime) {
        String pattern = TimeFormate.equalsIgnoreCase("24hr") ? "HH:mm" : "hh:mm a";

        Collections.sort(splitTime, new DateComparator(pattern));
    }

    public static String convertDateFormat(String dateTime, String fromFormat, String toFormat) {
        try {
            Locale locale = Locale.getDefault();
            return AppUtils.convertFormat(dateTime, fromFormat, toFormat, locale);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any conversion failure the input string is returned as is, so callers always get
        // non-null text for non-null input.
        return dateTime;
    }

    /**
     * Shows a modal built on the progress_dialog layout without a title and returns it; the caller
     * must dismiss it when the work ends.
     */
    public static AlertDialog showDialog(Context mContext) {
        AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
        final AlertParams P = (AlertParams) builder.params;
        P.title = null;
        P.layoutResId = R.layout.progress_dialog;
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Automatic local backup: a copy of reminder.db in ToDoReminder_Backup/AUTO, where the newest
     * seven are kept. False when the copy could not be written.
     */
    public static boolean takeLocalBackup(Context context) {
        return AppUtils.createBackup(context, "ToDoReminder_Backup/AUTO").isSuccess();
    }

    /**
     * Prunes the automatic backup folder. It takes the folder holding AppUtils.getBackupFile's
     * result, lists files passing BackupFilenameFilter(2), sorts them with FileOrderComparator(5)
     * and deletes all but the first seven. With 10 matching files, indexes 7, 8 and 9 are deleted.
     */
    public static boolean deleteOldBackups(Context mContext) {
        BackupOutcome bo = AppUtils.getBackupFile(mContext, "ToDoReminder_Backup/AUTO");
        if (bo.isSuccess() == false)
            return false;

        File dstdir = bo.file.getParentFile();
        File[] files = dstdir.listFiles(new BackupFilenameFilter(2));
        if (files != null) {

            // Only the first seven files after sorting are kept.
            Arrays.sort(files, new FileOrderComparator(5));
            for (int x = 7; x < files.length; x++) {
                // The result of delete is not checked, so a file that cannot be removed stays and
                // the method still returns true.
                files[x].delete();
            }
        }

        // False is returned only when the backup location could not be resolved; deleting nothing
        // still counts as success.
        return true;
    }

}
