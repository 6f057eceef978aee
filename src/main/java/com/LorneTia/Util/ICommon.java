/*
 * Static helpers for a reminder app. They turn date and time strings into Calendar objects or
 * Bundles keyed "YEAR", zero-based "MONTH", "DAY_OF_MONTH", "HOUR_OF_DAY" and "MINUTE", and use
 * these to find the next due moment of multi-time, weekly, week-of-month and monthly-weekday
 * repeats. Scheduling uses AlarmManager broadcasts whose request codes come from a task's alarm
 * id: the id itself, plus 100 for early notices, plus 1000 for auto-snooze. Cancelling rebuilds
 * those same codes, while WorkManager or a foreground AlarmService keeps reminders running. Backup
 * and restore copy the SQLite database file in and out of folders under the app's files directory;
 * a restore cancels the current alarms before it overwrites the file, then repairs ids, syncs the
 * alarm id counter and reschedules. Shared state lives in the "pref" SharedPreferences file, in
 * the database reached through DataManipulator and DB_Helper, and in static fields on Constants
 * and IClassConstants.
 */
package com.LorneTia.Util;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.purchase.inappbillingdemo.util.IabHelper;
import com.purchase.inappbillingdemo.util.IabResult;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.CustomRepeatBean;
import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Beans.LocalFilePathBean;
import com.LorneTia.Beans.Option;
import com.LorneTia.Beans.SnoozeDataBean;
import com.LorneTia.Beans.TaskInfoBean;
import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.Services.AlarmReceiverService;
import com.LorneTia.Services.AlarmService;
import com.LorneTia.Services.BdayNotificationReceiver;
import com.LorneTia.Services.BeforeTimeNotificationReceiver;
import com.LorneTia.Services.WorkManagerHandler;
import com.LorneTia.Util.PreferencesUtils.BackupSettingsPref;
import com.LorneTia.Widget.WidgetProvider;
import com.LorneTia.Widget.WidgetService;
import com.LorneTia.database.DB_Helper;
import com.LorneTia.database.DataManipulator;
import com.LorneTia.gen.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Every member is static and the class has no mutable fields of its own. The state it reads and
 * writes lives in the "pref" SharedPreferences file, the app database, the app files directory,
 * and static fields on Constants and IClassConstants.
 */
public class ICommon {
    public static final Pattern EMAIL_ADDS_PATTERN = Pattern
            .compile("[a-zA-Z0-9+._%\\-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}(\\."
                    + "[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");

    /**
     * Turns the gap between two instants into a short relative label. Once the gap reaches a full
     * day it falls back to an absolute "dd MMM at time" label. TimeFormat "12hr", in any case,
     * picks a 12-hour clock for that fallback.
     */
    public static String CalculateTimePassed(Date startTime, Date EndTime, String TimeFormat) {
        //Get difference in milliseconds
        long diff = EndTime.getTime() - startTime.getTime();
        // Each unit is taken modulo the next larger one, so a gap of 3,725,000 ms gives 5 seconds,
        // 2 minutes, 1 hour and 0 days.
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        // Integer division truncates, so a gap of 47 hours counts as 1 day and goes to the
        // absolute branch.
        long diffDays = diff / (24 * 60 * 60 * 1000);
        String alertDate = "";
        // Under one day the largest nonzero unit wins: hours first, then minutes, then "just now"
        // for a few seconds. With the gap above the result is "1 hour ago". A gap under one second
        // leaves the label empty.
        if ((diffDays == 0) && (diffHours <= 23)) {
            if (diffHours != 0) {

                alertDate = alertDate + diffHours + " hour ago";
            } else {
                if (diffMinutes != 0) {
                    alertDate = alertDate + diffMinutes + " minutes ago";

                } else {
                    if ((diffMinutes == 0) && (diffSeconds != 0)) {
                        alertDate = alertDate + " just now";
                    }
                }
            }
        } else {
            // The start time is printed and reparsed with the same pattern so that parseDate can
            // reshape it into "dd MMM" here and into the chosen clock pattern below.
            SimpleDateFormat s = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            alertDate = s.format(startTime);
            alertDate = parseDate(alertDate, "yyyy/MM/dd HH:mm:ss", "dd MMM");
            boolean TwelveHourFormat = TimeFormat.equalsIgnoreCase("12hr");
            String TimeFmt;
            if (TwelveHourFormat)
                TimeFmt = "hh:mm a";
            else
                TimeFmt = "HH:mm";
            // Example: with "12hr", a start at 14:05 gives the day label followed by " at 02:05
            // PM"; with any other format it gives " at 14:05".
            alertDate = alertDate + " at " + parseDate(s.format(startTime), "yyyy/MM/dd HH:mm:ss", TimeFmt);
        }
        return alertDate;
    }

    /**
     * Maps a Calendar day-of-week constant (1 = Sunday to 7 = Saturday) to a localized name from
     * resources; values outside 1..7 give an empty string. Results for Monday to Saturday begin
     * with one space, while Sunday's does not.
     */
    public static String CheckWeekDaysName(Context context, int WeekDay) {
        String WeekDays = "";
        switch (WeekDay) {
            case Calendar.SUNDAY:
                WeekDays = context.getResources().getString(R.string.SUN);

                break;
            case Calendar.MONDAY:
                WeekDays = WeekDays + " " + context.getResources().getString(R.string.MON);

                break;
            case Calendar.TUESDAY:
                WeekDays = WeekDays + " " + context.getResources().getString(R.string.TUE);

                break;
            case Calendar.WEDNESDAY:
                WeekDays = WeekDays + " " + context.getResources().getString(R.string.WED);

                break;
            case Calendar.THURSDAY:
                WeekDays = WeekDays + " " + context.getResources().getString(R.string.THU);

                break;
            case Calendar.FRIDAY:
                WeekDays = WeekDays + " " + context.getResources().getString(R.string.FRI);

                break;
            case Calendar.SATURDAY:
                WeekDays = WeekDays + " " + context.getResources().getString(R.string.SAT);

                break;
        }
        return WeekDays;
    }

    /**
     * Builds a Calendar in the default time zone from a Bundle, with seconds and milliseconds
     * cleared so it compares exactly with other minute-precision times. A missing key reads as 0
     * through Bundle.getInt, and a DAY_OF_MONTH of 0 makes the lenient Calendar roll back to the
     * last day of the previous month.
     */
    public static Calendar GetCalanderObjectWithCustomValues(Bundle GetCalbundle) {
        int y, m, d, h, min;

        Calendar CalenderObject = Calendar.getInstance(TimeZone.getDefault());
        y = GetCalbundle.getInt("YEAR");
        m = GetCalbundle.getInt("MONTH");

        d = GetCalbundle.getInt("DAY_OF_MONTH");
        h = GetCalbundle.getInt("HOUR_OF_DAY");
        min = GetCalbundle.getInt("MINUTE");
        CalenderObject.set(Calendar.YEAR, y);
        CalenderObject.set(Calendar.MONTH, m);
        CalenderObject.set(Calendar.DAY_OF_MONTH, d);
        CalenderObject.set(Calendar.HOUR_OF_DAY, h);
        CalenderObject.set(Calendar.MINUTE, min);
        CalenderObject.set(Calendar.SECOND, 0);
        CalenderObject.set(Calendar.MILLISECOND, 0);
        return CalenderObject;
    }

    /**
     * Builds labels such as "2nd Tuesday" or "last Friday" for monthly-weekday repeats. The
     * weekday is parsed leniently, falling back to Monday, and named through
     * CheckWeekDaysShortName. The week ordinal gets its suffix from GetSelectedWeekPrefixForLabel.
     */
    public static String GetMonthlyWeekdayRepeatLabel(Context context, String weekday, String selectedWeek) {
        int weekDay = parseWeekdayValue(weekday);
        String dayName = CheckWeekDaysShortName(context, weekDay);
        String weekLabel = "last";
        // "LAST", in any case, keeps the word "last". Any other week value is shown as given plus
        // its suffix, so "3" becomes "3rd".
        if (selectedWeek == null || !selectedWeek.equalsIgnoreCase("LAST")) {
            weekLabel = selectedWeek + GetSelectedWeekPrefixForLabel(selectedWeek);
        }
        return weekLabel + " " + dayName;
    }

    /**
     * Does the same as GetCalanderObjectWithCustomValues, but from a date string and a time string
     * through Set24HrFormat, so the time may be "HH:mm" or a longer 12-hour form. If parsing
     * fails, Set24HrFormat returns a partial Bundle and the missing fields become 0.
     */
    public static Calendar GetSelectedschedule(String Date, String Time) {
        Bundle AlarmCalbundle = ICommon.Set24HrFormat(Date, Time);
        Calendar CalenderObject = Calendar.getInstance(TimeZone.getDefault());
        final int y = AlarmCalbundle.getInt("YEAR");
        final int m = AlarmCalbundle.getInt("MONTH");

        final int d = AlarmCalbundle.getInt("DAY_OF_MONTH");
        int h = AlarmCalbundle.getInt("HOUR_OF_DAY");
        int min = AlarmCalbundle.getInt("MINUTE");
        CalenderObject.set(Calendar.YEAR, y);
        CalenderObject.set(Calendar.MONTH, m);
        CalenderObject.set(Calendar.DAY_OF_MONTH, d);
        CalenderObject.set(Calendar.HOUR_OF_DAY, h);
        CalenderObject.set(Calendar.MINUTE, min);
        CalenderObject.set(Calendar.SECOND, 0);
        CalenderObject.set(Calendar.MILLISECOND, 0);
        return CalenderObject;
    }

    /**
     * Joins times into one comma-separated string with no spaces. An entry is converted to 24-hour
     * text when the user format is "12hr" or when the entry is longer than five characters;
     * Time12to24hrConversionString leaves five-character entries unchanged. An entry whose text
     * already occurs in the result is skipped, so a second "09:00" is dropped.
     */
    public static String MultiTimeCommasString(List<String> multiTimeList, String timeFormat) {
        String arrayToString = "";
        for (int i = 0; i < multiTimeList.size(); i++) {
            String timeString = multiTimeList.get(i);
            if (timeFormat.equalsIgnoreCase("12hr") || multiTimeList.get(i).length() > 5) {
                timeString = ICommon.Time12to24hrConversionString(multiTimeList.get(i));
            }
            // The duplicate check is a substring test on the whole result built so far.
            if (!arrayToString.contains(timeString))
                arrayToString = (i != multiTimeList.size() - 1) ?
                        arrayToString + timeString + "," : arrayToString + timeString;
        }
        return arrayToString.trim();
    }

    /**
     * Display form of MultiTimeCommasString. Entries are joined with ", ", and in "12hr" mode each
     * five-character "HH:mm" entry becomes "hh:mm a" text, for example "13:30" becomes "01:30 PM".
     * Longer entries pass through unchanged, and repeated text is skipped by the same substring
     * test.
     */
    public static String MultiTimeCommasStringForView(List<String> multiTimeList, String timeFormat) {
        String arrayToString = "";
        for (int i = 0; i < multiTimeList.size(); i++) {
            String timeString = multiTimeList.get(i);
            if (timeFormat.equalsIgnoreCase("12hr") && multiTimeList.get(i).length() < 6) {
                timeString = ICommon.Time12hrConversion(multiTimeList.get(i));
            }
            if (!arrayToString.contains(timeString))
                arrayToString = (i != multiTimeList.size() - 1) ?
                        arrayToString + timeString + ", " : arrayToString + timeString;
        }
        return arrayToString.trim();
    }

    /**
     * On the date multiDate, finds the first comma-separated time in multiTime that comes strictly
     * after AlaramTime on that same date. The times are sorted ascending as "HH:mm" first. With
     * "18:00,09:00,13:30" and AlaramTime "13:30" the result is that date at 18:00. If no listed
     * time is later than AlaramTime, null is returned.
     */
    public static Calendar NextUpcomingTime(String multiDate, String
            AlaramTime, String multiTime) {
        Calendar dateCalenderObject = ICommon.DateCalObject(multiDate);
        // A second Calendar built from the same date is the reference point; only its hour and
        // minute are replaced with AlaramTime.
        Calendar timeCalenderObject = ICommon.DateCalObject(multiDate);
        Bundle TimeBundle = ICommon.Time24BundleConversion(AlaramTime);
        int mHour = TimeBundle.getInt("HOUR_OF_DAY");
        int mMinute = TimeBundle.getInt("MINUTE");
        timeCalenderObject.set(Calendar.HOUR_OF_DAY, mHour);
        timeCalenderObject.set(Calendar.MINUTE, mMinute);
        List<String> ListOfTime = CommaSeparatedList(multiTime);
        // SortTimeList sorts the list in place and returns the same list.
        List<String> SortedListTime = SortTimeList(ListOfTime, "24hr");
        for (int i = 0; i < SortedListTime.size(); i++) {
            TimeBundle = ICommon.Time24BundleConversion(SortedListTime.get(i));
            mHour = TimeBundle.getInt("HOUR_OF_DAY");
            mMinute = TimeBundle.getInt("MINUTE");
            dateCalenderObject.set(Calendar.HOUR_OF_DAY, mHour);
            dateCalenderObject.set(Calendar.MINUTE, mMinute);
            // One Calendar is reused for every candidate, so the object returned is the one
            // changed inside this loop.
            if (dateCalenderObject.after(timeCalenderObject)) {
                return dateCalenderObject;
            }
        }
        return null;
    }

    /**
     * Like NextUpcomingTime, but compares against the current moment. It returns the first listed
     * time on multiDate that is still in the future, or null when every listed time on that date
     * has passed. For a future date this is the earliest listed time; for a past date it is null.
     */
    public static Calendar NextUpcomingTimeUsingCurrentDateTime( String multiDate, String
            multiTime) {
        Calendar dateCalenderObject = ICommon.DateCalObject(multiDate);
        int mHour,mMinute;
        Calendar currentTime = Calendar.getInstance();
        List<String> ListOfTime = CommaSeparatedList(multiTime);
        List<String> SortedListTime = SortTimeList(ListOfTime, "24hr");
        for (int i = 0; i < SortedListTime.size(); i++) {
            Bundle TimeBundle = ICommon.Time24BundleConversion(SortedListTime.get(i));
            mHour = TimeBundle.getInt("HOUR_OF_DAY");
            mMinute = TimeBundle.getInt("MINUTE");
            dateCalenderObject.set(Calendar.HOUR_OF_DAY, mHour);
            dateCalenderObject.set(Calendar.MINUTE, mMinute);
            if (dateCalenderObject.after(currentTime)) {
                return dateCalenderObject;
            }
        }
        return null;
    }

    /**
     * Opens an email chooser prefilled with the support recipient and a subject that holds the
     * app's version name, but only when Connections reports a connection; otherwise it shows a
     * toast. If the package info cannot be found, the version is left blank in the subject.
     */
    public static void ReportUs(Activity activity) {
        String versionNumber;
        try {
            versionNumber = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionNumber = "";
        }
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare "mailto:" data Uri limits the chooser to email apps; the
        // recipient comes from EXTRA_EMAIL.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Report bug(Version Number: " + versionNumber + ") -" + "GooglePlay");
        if (Connections.connectionAvailable(activity)) {
            activity.startActivity(Intent.createChooser(emailIntent, activity.getResources().getString(R.string.ChooseanEmailclient)));
            // The slide animation is applied right after startActivity so that it governs this
            // transition.
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.noInteretConnection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes a bitmap as JPEG at quality 90 into a folder under the app's private files directory
     * and returns the absolute path. It returns null when the folder cannot be created, the file
     * cannot be opened or compression fails. The file name is "." plus ImageName (or the current
     * time in milliseconds when ImageName is null) plus ".jpg", so reusing an ImageName overwrites
     * the earlier image.
     */
    public static String SaveContactImage(Context context, Bitmap resizedImage, String
            ImageName) {
        String Path = null;
        File mediaStorageDir = new File(context.getFilesDir(),
                IClassConstants.sImageStorageDir);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("mediaStorageDir", "Oops Failed to create directory");
                return null;
            }
        }
        String ImageFilename = "";
        if (ImageName == null) {
            ImageFilename = ImageFilename + System.currentTimeMillis();
        } else {
            ImageFilename = ImageName;
        }
        File ImageFile = new File(mediaStorageDir.getPath() + File.separator
                + "." + ImageFilename + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(ImageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // The stream is closed whether or not compression succeeded; Path stays null on failure.
        if (!resizedImage.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
            Log.e("Log", "error while saving bitmap " + ImageFile.getAbsolutePath());
        } else {
            Path = ImageFile.getAbsolutePath();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Path;
    }

    /**
     * Returns date at the earliest listed time that is still ahead of now. If all listed times
     * have passed and toNextMonth is true, the result is built by GetSelectedschedule from the
     * same date string and the earliest listed time; the date itself is not moved here. If
     * toNextMonth is false, null is returned.
     */
    public static Calendar SelectUpcomingTimeFromMultiTime(String date, Boolean toNextMonth, String
            multiTime) {
        Calendar dateCalenderObject = ICommon.DateCalObject(date);
        Calendar timeCalenderObject = Calendar.getInstance();
        List<String> ListOfTime = CommaSeparatedList(multiTime);
        List<String> SortedListTime = SortTimeList(ListOfTime, "24hr");
        for (int i = 0; i < SortedListTime.size(); i++) {
            Bundle TimeBundle = ICommon.Time24BundleConversion(SortedListTime.get(i));
            final int mHour = TimeBundle.getInt("HOUR_OF_DAY");
            final int mMinute = TimeBundle.getInt("MINUTE");
            dateCalenderObject.set(Calendar.HOUR_OF_DAY, mHour);
            dateCalenderObject.set(Calendar.MINUTE, mMinute);
            if (dateCalenderObject.after(timeCalenderObject)) {
                return dateCalenderObject;
            }
        }
        if (toNextMonth) {
            // SortTimeList sorted ListOfTime in place, so index 0 holds the earliest time.
            return GetSelectedschedule(date, ListOfTime.get(0));
        } else {
            return null;
        }
    }

    /**
     * Returns the task when its due moment is still in the future, and null otherwise. For a task
     * with status "Snoozed", the snooze date and time first replace the task's own date and time.
     * This changes the bean that was passed in, so the caller sees the snooze values afterwards.
     */
    public static TaskInfoBean isUpcomingTime(Context context, TaskInfoBean taskObj) {
        if (taskObj.getStatus().equalsIgnoreCase("Snoozed")) {
            DataManipulator dataManipulator = new DataManipulator(context);
            SnoozeDataBean snoozeInfo = dataManipulator.SelectSnoozeInfo(taskObj.getAlarm_id());
            // The manipulator is closed right after the single read.
            dataManipulator.close();
            if (snoozeInfo != null) {
                String snoozeDate = snoozeInfo.getSnooze_date();
                String snoozeTime = snoozeInfo.getSnooze_time();
                taskObj.setDate(snoozeDate);
                taskObj.setTime(snoozeTime);
            }
        }
        Calendar dateCalenderObject = ICommon.DateCalObject(taskObj.getDate());
        Calendar timeCalenderObject = Calendar.getInstance();
        Bundle TimeBundle = ICommon.Time24BundleConversion(taskObj.getTime());
        final int mHour = TimeBundle.getInt("HOUR_OF_DAY");
        final int mMinute = TimeBundle.getInt("MINUTE");
        dateCalenderObject.set(Calendar.HOUR_OF_DAY, mHour);
        dateCalenderObject.set(Calendar.MINUTE, mMinute);
        // Only hour and minute are set here; seconds and milliseconds stay as DateCalObject
        // produced them.
        if (dateCalenderObject.after(timeCalenderObject)) {
            return taskObj;
        } else {
            return null;
        }
    }

    public static void AlertDialog(final Activity activity, final Bundle args) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(args.getString("MESSAGE"))
                .setTitle(args.getString("TITLE"))
                .setIcon(R.drawable.file_icon)
                .setCancelable(false)
                .setPositiveButton(args.getString("POSITIVE_BUTTON_NAME"), new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ToDoInterfaceHandler mContainerActivityListener =
                                        (ToDoInterfaceHandler) activity;
                                if (args != null) {
                                    // getString returns null for a missing "ACTION_TYPE", and
                                    // equalsIgnoreCase on null throws, so that key must be
                                    // present.
                                    if (args.getString("ACTION_TYPE").equalsIgnoreCase("DELETE_FILE")) {
                                        try {
                                            // The local file is deleted first. A remote deletion
                                            // is requested only when backup is enabled and a
                                            // Google account is signed in; it uses the folder name
                                            // and the dialog title as the remote file name.
                                            new File(args.getString("FILE_PATH")).delete();
                                            if (BackupSettingsPref.getIsBackupEnable(activity)) {
                                                DriveServiceHelper mDriveServiceHelper = new DriveServiceHelper(activity, true);
                                                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
                                                if (account != null) {
                                                    Bundle deleteArgs = new Bundle();
                                                    deleteArgs.putString(BundleKeys.FOLDER_NAME, args.getString("FOLDER_NAME"));
                                                    deleteArgs.putString(BundleKeys.FILE_NAME, args.getString("TITLE"));
                                                    // The numeric argument selects the operation inside
                                                    // DriveServiceHelper; deleteArgs carries the folder
                                                    // and file names it needs.
                                                    mDriveServiceHelper.initializeDriveClient(account, 4, deleteArgs);
                                                }
                                            }
                                            // The host receives code 34 and the original args only
                                            // after the local delete and any remote request have
                                            // been started; a restore sends the same code at once.
                                            mContainerActivityListener.FragmentListener(34, args);
                                        } catch (SecurityException e) {
                                            e.printStackTrace();
                                        }
                                    } else if (args.getString("ACTION_TYPE").equalsIgnoreCase("RESTORE_FILE")) {
                                        mContainerActivityListener.FragmentListener(34, args);
                                    } else if (args.getString("ACTION_TYPE").equalsIgnoreCase("BACKUP_FILE")) {
                                        dialog.dismiss();
                                    }
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(activity.getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
        // AlertDialog creates its buttons only in show(), so hiding the negative button has to
        // come after alert.show(). For "BACKUP_FILE" the dialog then offers a single button.
        if (args.getString("ACTION_TYPE").equalsIgnoreCase("BACKUP_FILE")) {
            Button negativeText = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true by default, unless the user explicitly disables reminders.
     */
    public static boolean AreRemindersEnabled(Context context) {
        // "pref" is the private SharedPreferences file used throughout this class for the reminder
        // switch, the theme choice, the permission prompt flag and the alarm id counter.
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PreferenceKey.REMINDERS_ENABLED, true);
    }

    /**
     * Asks the user to allow full-screen notifications. The positive button opens this app's
     * full-screen-intent settings page only on Android 14 (UPSIDE_DOWN_CAKE) and newer; on older
     * versions it just closes the dialog. The context must be able to host a dialog, such as an
     * Activity.
     */
    public static void AskFullScreenNotificationPermission(Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getResources().getString(R.string.permissons_required));
        alertDialogBuilder
                .setMessage(context.getResources().getString(R.string.enableFullScreenNotificationInfo));
        alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.enable), new DialogInterface.OnClickListener() {
            @SuppressLint("BatteryLife")
            public void onClick(DialogInterface dialog, int id) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // The "package:" Uri points the settings screen at this app's own entry.
                    Intent settings = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(settings);
                }
                dialog.cancel();

            }
        });
        alertDialogBuilder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Asks for the exact-alarm permission unless the user earlier chose "never ask again". That
     * settings screen exists from Android 12 (S), so on older versions the positive button only
     * closes the dialog.
     */
    @SuppressLint("ApplySharedPref")
    public static void AskSetReminderPermission(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        boolean neverAskAgain = sharedPreferences.getBoolean(PreferenceKey.NEVER_ASK_EXACT_ALARM_PERMISSION, false);
        if (!neverAskAgain) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(R.string.permissons_required);
            alertDialogBuilder
                    .setMessage(R.string.auto_please_allow_app_to_set_alarms_and_reminders);

            alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.enable), new DialogInterface.OnClickListener() {
                @SuppressLint("BatteryLife")
                public void onClick(DialogInterface dialog, int id) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        Intent alarmIntent;
                        alarmIntent = new Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                                Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(alarmIntent);
                    }

                    dialog.cancel();

                }
            });
            alertDialogBuilder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            // The neutral button stores NEVER_ASK_EXACT_ALARM_PERMISSION as true, which makes the
            // check above skip the dialog on every later call.
            alertDialogBuilder.setNeutralButton(context.getResources().getString(R.string.never_ask_again), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                    sharedPreferencesEditor.putBoolean(PreferenceKey.NEVER_ASK_EXACT_ALARM_PERMISSION, true);
                    sharedPreferencesEditor.apply();
                    dialog.cancel();
                }
            });
            alertDialogBuilder.show();
        }
    }

    // copy a backup file from another folder into the app backup folder
    public static void BackupFromOtherFolderOfSdCard(Context context, String sourceFile,
                                                     String sourceFileName) {
        // Every exception, including I/O errors from the copy, is only printed; the caller is not
        // told whether the copy happened.
        try {
            File sd = new File(context.getFilesDir(),
                    "ToDoReminder_Backup");
            if (!sd.exists()) {
                sd.mkdirs();
            }
            // If the folder cannot be written, nothing is copied.
            if (sd.canWrite()) {
                File src = new File(sourceFile);
                File dst = new File(sd, sourceFileName);
                if (src.exists()) {
                    // transferFrom copies the whole source from position 0, and both channels are
                    // closed in finally even if the copy fails.
                    FileChannel src1 = new FileInputStream(src).getChannel();
                    FileChannel dst1 = new FileOutputStream(dst).getChannel();
                    try {
                        dst1.transferFrom(src1, 0, src1.size());
                    } finally {
                        src1.close();
                        dst1.close();
                    }
                    // rename it
                    Random generator = new Random();
                    int n = 1000;
                    n = generator.nextInt(n);
                    String fname = "ToDoBackup_" + n + ".db";
                    File sdFrom = new File(sd, sourceFileName);
                    File sdTo = new File(sd, fname);
                    if (sdFrom.exists()) {
                        sdFrom.renameTo(sdTo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the main reminder broadcast for alarmId and then its in-advance notice.
     * AlarmManager.cancel matches an equal Intent with the same request code, here the alarm id
     * itself, so this code must stay in step with the code that schedules the alarm.
     */
    public static void CancelAlarm(Context context, int alarmId) {
        try {
            Intent intent = new Intent(context, AlarmReceiverService.class);
            PendingIntent pendingIntent = null;
            // Android 12 (S) and newer require an explicit mutability flag on a PendingIntent,
            // hence FLAG_IMMUTABLE there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                pendingIntent = PendingIntent.getBroadcast(context, alarmId,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            else
                pendingIntent = PendingIntent.getBroadcast(context, alarmId,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarm = (AlarmManager) context.getSystemService
                    (Context.ALARM_SERVICE);
            alarm.cancel(pendingIntent);
            // Cancelling the PendingIntent as well removes the token that getBroadcast may have
            // just created for this lookup.
            pendingIntent.cancel();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so the in-advance notice is cancelled even when the main
        // cancel threw SecurityException.
        CancelInAdvanceNotification(context, alarmId);
    }

    /**
     * Stops every reminder mechanism: the periodic WorkManager job tagged "periodic_work",
     * AlarmService, each stored task's main, in-advance and auto-snooze alarms, and the birthday
     * alarm. Each step has its own try, so a failure in one does not stop the others.
     */
    public static void CancelAllScheduledReminders(Context context) {
        try {
            WorkManager.getInstance(context).cancelAllWorkByTag("periodic_work");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent alarmServiceIntent = new Intent(context, AlarmService.class);
            context.stopService(alarmServiceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            DataManipulator dataManipulator = new DataManipulator(context);
            ArrayList<TaskInfoBean> storedBackupData = dataManipulator.selectAll();
            dataManipulator.close();
            for (TaskInfoBean TaskData : storedBackupData) {
                int alarmId = TaskData.getAlarm_id();
                CancelAlarm(context, alarmId);
                CancelAutoSnoozeNotification(context, alarmId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CancelBirthdayNotification(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void CancelAutoSnoozeNotification(Context context,
                                                    int alarmId) {
        // Auto-snooze alarms use the alarm id plus 1000 as request code, for example 1042 for
        // alarm 42; the code that schedules an auto-snooze must use the same offset.
        int AutoSnoozeRequestCode = alarmId + 1000;
        try {
            Intent intent = new Intent(context, AlarmReceiverService.class);
            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                pendingIntent = PendingIntent.getBroadcast(context,
                        AutoSnoozeRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT
                                | PendingIntent.FLAG_IMMUTABLE);
            else
                pendingIntent = PendingIntent.getBroadcast(context,
                        AutoSnoozeRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarm = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pendingIntent);
            pendingIntent.cancel();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public static void CancelBirthdayNotification(Context context) {
        // The birthday alarm uses one fixed request code, 12345, so a single cancel removes it
        // whatever date it was set for.
        int BDAY_INTENT_ID = 12345;
        try {
            Intent intent = new Intent(context, BdayNotificationReceiver.class);
            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                pendingIntent = PendingIntent.getBroadcast(context, BDAY_INTENT_ID
                        , intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            else
                pendingIntent = PendingIntent.getBroadcast(context, BDAY_INTENT_ID
                        , intent, PendingIntent.FLAG_UPDATE_CURRENT);


            AlarmManager alarm = (AlarmManager) context.getSystemService
                    (Context.ALARM_SERVICE);
            alarm.cancel(pendingIntent);
            pendingIntent.cancel();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public static void CancelInAdvanceNotification(Context context, int alarmId) {
        // In-advance notices use the alarm id plus 100 as request code with
        // BeforeTimeNotificationReceiver; ScheduleInAdvanceNotificaton and
        // RemoveInAdvanceNotification use the same offset.
        int InAdvanceRequestCode = alarmId + 100;
        try {
            Intent intent = new Intent(context, BeforeTimeNotificationReceiver.class);
            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                pendingIntent = PendingIntent.getBroadcast(context, InAdvanceRequestCode
                        , intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            else
                pendingIntent = PendingIntent.getBroadcast(context, InAdvanceRequestCode
                        , intent, PendingIntent.FLAG_UPDATE_CURRENT);


            AlarmManager alarm = (AlarmManager) context.getSystemService
                    (Context.ALARM_SERVICE);
            alarm.cancel(pendingIntent);
            pendingIntent.cancel();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the whole string fits EMAIL_ADDS_PATTERN; a null email throws
     * NullPointerException from the matcher.
     */
    public static boolean CheckEmail(String email) {
        Pattern EMAIL_ADDRESS_PATTERN = EMAIL_ADDS_PATTERN;
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    /**
     * Picks the localized unit word shown next to a repeat interval. The singular is used only
     * when Value is exactly "1", so "01" gets the plural. "MonthlyWeekday" returns its own label
     * whatever the Value, and an unknown RepeatType returns an empty string.
     */
    public static String CheckRepeatLable(Context context, String RepeatType, String Value) {
        String Title = "";
        if (RepeatType.equalsIgnoreCase("Minute")) {
            boolean isSingular = Value.equalsIgnoreCase("1");
            if (isSingular) {
                Title = context.getResources().getString(R.string.minute);
            } else {
                Title = context.getResources().getString(R.string.minutes);

            }
        } else if (RepeatType.equalsIgnoreCase("Hourly")) {
            boolean isSingular = Value.equalsIgnoreCase("1");
            if (isSingular) {
                Title = context.getResources().getString(R.string.hour);
            } else {
                Title = context.getResources().getString(R.string.hours);

            }
        } else if (RepeatType.equalsIgnoreCase("Days")) {
            boolean isSingular = Value.equalsIgnoreCase("1");
            if (isSingular) {
                Title = context.getResources().getString(R.string.day);
            } else {
                Title = context.getResources().getString(R.string.days);

            }
        } else if (RepeatType.equalsIgnoreCase("Weekly")) {
            boolean isSingular = Value.equalsIgnoreCase("1");
            if (isSingular) {
                Title = context.getResources().getString(R.string.week);
            } else {
                Title = context.getResources().getString(R.string.weeks);
            }
        } else if (RepeatType.equalsIgnoreCase("Monthly")) {
            boolean isSingular = Value.equalsIgnoreCase("1");
            if (isSingular) {
                Title = context.getResources().getString(R.string.month);
            } else {
                Title = context.getResources().getString(R.string.months);
            }
        } else if (RepeatType.equalsIgnoreCase("MonthlyWeekday")) {
            Title = context.getResources().getString(R.string.monthlyOnWeekday);
        } else if (RepeatType.equalsIgnoreCase("Yearly")) {
            boolean isSingular = Value.equalsIgnoreCase("1");
            if (isSingular) {
                Title = context.getResources().getString(R.string.year);
            } else {
                Title = context.getResources().getString(R.string.years);
            }
        }
        return Title;
    }

    /**
     * Same mapping as CheckWeekDaysName but to the other set of day-name resources, with no
     * leading space; values outside 1..7 give "".
     */
    public static String CheckWeekDaysShortName(Context context, int WeekDay) {
        String WeekDays = "";
        switch (WeekDay) {
            case Calendar.SUNDAY:
                WeekDays = context.getResources().getString(R.string.Sunday);

                break;
            case Calendar.MONDAY:
                WeekDays = context.getResources().getString(R.string.Monday);

                break;
            case Calendar.TUESDAY:
                WeekDays = context.getResources().getString(R.string.Tuesday);

                break;
            case Calendar.WEDNESDAY:
                WeekDays = context.getResources().getString(R.string.Wednesday);

                break;
            case Calendar.THURSDAY:
                WeekDays = context.getResources().getString(R.string.Thuesday);

                break;
            case Calendar.FRIDAY:
                WeekDays = context.getResources().getString(R.string.Friday);

                break;
            case Calendar.SATURDAY:
                WeekDays = context.getResources().getString(R.string.Saturday);

                break;
        }
        return WeekDays;
    }

    /**
     * Splits on commas into a modifiable ArrayList, so callers can sort or remove entries.
     * String.split drops trailing empty parts: "09:00,10:00," gives two entries, while an empty
     * input gives one empty entry. A null input throws.
     */
    public static ArrayList<String> CommaSeparatedList(String MultiInput) {
        ArrayList<String> list = new ArrayList<>(Arrays.asList(MultiInput.split(",")));
        return list;
    }

    /**
     * Returns the other times of a multi-time reminder as display text. Entries equal to Time,
     * ignoring case, are removed and the rest go through MultiTimeCommasStringForView. A null or
     * empty MultiTime returns null.
     */
    public static String ConvertMultiTimeStringsToTagList(String MultiTime, String
            Time, String TimeFormat) {
        if ((MultiTime == null) || (MultiTime.equalsIgnoreCase("")))
            return null;
        List<String> ListOfTime = ICommon.CommaSeparatedList(MultiTime);
        for (int i = 0; i < ListOfTime.size(); i++) {
            String TimeData = ListOfTime.get(i);
            Log.e(TimeData, "==" + Time);
            if (TimeData.equalsIgnoreCase(Time)) {
                ListOfTime.remove(TimeData);
            }
        }
        return ICommon.MultiTimeCommasStringForView(ListOfTime, TimeFormat);
    }

    /**
     * Reads dateString as UTC with dateFormat and prints it in the device's default zone with
     * OutputFormat. For example, a UTC 10:00 on a device at UTC+2 comes out as 12:00. Unparseable
     * input returns null.
     */
    public static String CovertUTCTimeIntoLocal(String dateString, String dateFormat,
                                                String OutputFormat) {
        DateFormat format = new SimpleDateFormat(dateFormat);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        DateFormat destFormat = new SimpleDateFormat(OutputFormat);
        Date parsed;
        String times;
        try {
            parsed = format.parse(dateString);
            destFormat.setTimeZone(TimeZone.getDefault());
            times = destFormat.format(parsed);
            return times;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a contact avatar. Tablets, the name "No Name" and an empty name all get the
     * placeholder drawable. Any other name gets its initials drawn in white on a 200 by 200
     * bitmap, on a random background color chosen inside drawTextAsBitmap.
     */
    public static Bitmap CreateDefualtImage(Context context, String name) {
        if (IClassConstants.sDeviceType.equalsIgnoreCase("tablet") || name.equalsIgnoreCase("No Name")) {
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder);
            return bm;
        } else {
            ColorGenerator generator = ColorGenerator.MATERIAL;
            int color = generator.getRandomColor();
            String FirstLetterOfString = "";
            try {
                // If GetFirstCharofStringWords throws, for example for a word made only of symbols
                // such as "#!", the exception is printed and the avatar is drawn with empty text.
                if (name.length() > 0) {
                    FirstLetterOfString = GetFirstCharofStringWords(name);
                } else {
                    return BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            int btextSize = context.getResources().getDimensionPixelSize(R.dimen.textExLarge);
            int rounderRadious = 200;
            final Bitmap bm = drawTextAsBitmap(FirstLetterOfString, btextSize, Color.WHITE, rounderRadious, rounderRadious, false);
            return bm;
        }
    }

    /**
     * Today's date in ReminderDateTimeCodec's display format. The month in GetCurrentDateTime's
     * Bundle is zero-based, hence the + 1.
     */
    public static String CurrentDate() {
        Bundle bundle = GetCurrentDateTime();
        return ReminderDateTimeCodec.formatDisplayDate(bundle.getInt("CurrentDay"), bundle.getInt("CurrentMonth") + 1,
                bundle.getInt("CurrentYear"));
    }

    /**
     * Parses a date string into "YEAR", zero-based "MONTH" and "DAY_OF_MONTH". The codec returns
     * day, one-based month and year in that order. Any failure is ignored and leaves the Bundle
     * empty; FindWeekdayDate checks for those missing keys to end its loop.
     */
    public static Bundle DateBundleConversion(String date) {
        Bundle newBundle = new Bundle();
        try {
            int[] dateParts = ReminderDateTimeCodec.toDayMonthYear(date);
            int day = dateParts[0];
            int month = dateParts[1];
            int year = dateParts[2];
            newBundle.putInt("YEAR", year);
            newBundle.putInt("MONTH", month - 1);
            newBundle.putInt("DAY_OF_MONTH", day);
        } catch (Exception e) {
        }
        return newBundle;
    }

    /**
     * Returns null when the codec rejects the date; the exception is only printed.
     */
    public static Calendar DateCalObject(String date) {

        Calendar dateCalenderObject = null;
        try {
            dateCalenderObject = ReminderDateTimeCodec.calendarFromDate(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateCalenderObject;
    }

    /**
     * Returns true when endText's date is before enddate, or equal to startdate or to enddate, so
     * startdate matters only for the equality test. startdate and enddate must be "yyyy-MM-dd"
     * text. endText is first normalized through DateBundleConversion and formatStorageDate and
     * then parsed with that same pattern. Any parse failure returns false.
     */
    public static Boolean DateComparison(String startdate, String enddate, String endText) {
        Boolean isBetween = false;
        Bundle endtDatebundle = DateBundleConversion(endText);
        endText = ReminderDateTimeCodec.formatStorageDate(endtDatebundle.getInt("YEAR"),
                endtDatebundle.getInt("MONTH") + 1,
                endtDatebundle.getInt("DAY_OF_MONTH"));
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date;
        Date date1;
        Date dateToValidate;
        try {
            date = formatter.parse(endText);
            date1 = formatter.parse(startdate);
            dateToValidate = formatter.parse(enddate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        Calendar sDate = Calendar.getInstance();
        Calendar eDate = Calendar.getInstance();
        Calendar dateToValNormal = Calendar.getInstance();
        sDate.setTime(date1);
        eDate.setTime(dateToValidate);
        dateToValNormal.setTime(date);
        // All three Calendars come from date-only strings, so they sit at midnight and equality
        // means the same day.
        boolean isWithinRange = dateToValNormal.before(eDate);
        if (isWithinRange) {
            isBetween = true;
        } else {
            if (dateToValNormal.equals(sDate) || dateToValNormal.equals(eDate)) {
                isBetween = true;
            }
        }

        return isBetween;
    }

    /**
     * Returns true when the given date is today, is in the past, or falls within the next seven
     * days from now.
     */
    public static Boolean DateComparisonForSchedule(String Date) {
        Boolean DateNow = false;
        Calendar cal = Calendar.getInstance(); // creates calendar
        Calendar sevenDattime = Calendar.getInstance(); // creates calendar
        // 7 days time
        sevenDattime.add(Calendar.DAY_OF_MONTH, 7);
        Calendar NoticeCalenderObject = null;
        NoticeCalenderObject = DateCalObject(Date);

        // Comparing formatted day strings makes "today" match whatever time of day DateCalObject
        // set, which the before and after checks alone would not guarantee.
        String CurrentDayString = ReminderDateTimeCodec.formatDayMonthYear(cal.get(Calendar.DATE),
                cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
        String ScheduleDayString = ReminderDateTimeCodec.formatDayMonthYear(NoticeCalenderObject.get(Calendar.DAY_OF_MONTH),
                NoticeCalenderObject.get(Calendar.MONTH) + 1, NoticeCalenderObject.get(Calendar.YEAR));
        if (CurrentDayString.equalsIgnoreCase(ScheduleDayString)) {
            DateNow = true;
        }
        // sevenDattime keeps the current time of day, so the upper bound is exactly seven days
        // from this moment.
        if (NoticeCalenderObject.before(cal) || (NoticeCalenderObject.after(cal) && NoticeCalenderObject.before(sevenDattime)))
            DateNow = true;

        return DateNow;
    }

    /**
     * Turns on StrictMode. The thread policy logs disk reads and writes, network use and other
     * thread violations. The VM policy logs leaked SQLite objects and unclosed closables, and then
     * kills the process through penaltyDeath.
     */
    @SuppressLint("NewApi")
    public static void DeveloperMode() {
        StrictMode
                .setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                        .detectDiskReads().detectDiskWrites().detectNetwork()
                        .detectAll().penaltyLog().build());

        StrictMode
                .setVmPolicy(new StrictMode.VmPolicy.Builder()
                        .detectLeakedSqlLiteObjects()
                        .detectLeakedClosableObjects().penaltyLog()
                        .penaltyDeath().build());
    }

    /**
     * Parses "year-month-day" text, split at the first two hyphens, into a Calendar with a
     * zero-based month; hour, minute and second stay at the current time of day. Text without two
     * hyphens throws StringIndexOutOfBoundsException, and non-numeric parts throw
     * NumberFormatException.
     */
    public static Calendar EndDateTimeCalenderObject(String date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        String enddate = date;
        int endyear = Integer.parseInt(enddate.substring(0, enddate.indexOf("-")));
        enddate = enddate.substring(enddate.indexOf("-") + 1);
        int endmonth = Integer.parseInt(enddate.substring(0, enddate.indexOf("-")));
        enddate = enddate.substring(enddate.indexOf("-") + 1);
        int endday = Integer.parseInt(enddate);
        calendar.set(Calendar.YEAR, endyear);
        calendar.set(Calendar.MONTH, endmonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, endday);

        return calendar;
    }

    /**
     * Finds the next date that matches a monthly rule such as "2nd Monday" or "LAST Friday" and
     * gives it the base's hour and minute. Starting in the base month, an occurrence is taken when
     * it is later than the candidate moment, or when it falls on the same date and
     * skipCurrentOccurrence is true; otherwise the search moves on month by month. Example: base
     * on the 10th at 09:00, rule "2nd Monday" falling on the 8th; the 8th is earlier, so next
     * month's 2nd Monday at 09:00 is returned.
     */
    public static Calendar FindMonthlyWeekdayCalendar(Calendar baseCalendar, String weekDay,
                                                      String weekIn, boolean skipCurrentOccurrence) {
        // Working on a clone leaves the caller's Calendar unchanged.
        Calendar candidateCalendar = (Calendar) baseCalendar.clone();
        candidateCalendar.set(Calendar.SECOND, 0);
        candidateCalendar.set(Calendar.MILLISECOND, 0);
        int convertedWeekDay = parseWeekdayValue(weekDay);
        while (true) {
            Calendar monthlyOccurrence = getMonthlyWeekdayOccurrence(candidateCalendar, convertedWeekDay, weekIn);
            // The occurrence is cloned from the candidate and keeps its time of day, so an
            // occurrence on the candidate's own date is never "after" it; only the flag lets such
            // a same-day match through.
            if (monthlyOccurrence != null && (monthlyOccurrence.after(candidateCalendar)
                    || (skipCurrentOccurrence && isSameDate(monthlyOccurrence, candidateCalendar)))) {
                monthlyOccurrence.set(Calendar.HOUR_OF_DAY, candidateCalendar.get(Calendar.HOUR_OF_DAY));
                monthlyOccurrence.set(Calendar.MINUTE, candidateCalendar.get(Calendar.MINUTE));
                monthlyOccurrence.set(Calendar.SECOND, 0);
                monthlyOccurrence.set(Calendar.MILLISECOND, 0);
                return monthlyOccurrence;
            }
            // Moves to the 1st of the next month and keeps the time of day. Months with no
            // matching occurrence (for example no fifth Monday) return null and are passed over.
            // "LAST" and weeks 1 to 4 exist in every month. An occurrence on that 1st is accepted.
            candidateCalendar.add(Calendar.MONTH, 1);
            candidateCalendar.set(Calendar.DAY_OF_MONTH, 1);
            skipCurrentOccurrence = true;
        }
    }

    /**
     * Wraps FindMonthlyWeekdayCalendar and formats its result with
     * ReminderDateTimeCodec.formatDayMonthYear. If currentDate cannot be parsed, DateCalObject
     * returns null and the clone in FindMonthlyWeekdayCalendar throws.
     */
    public static String FindMonthlyWeekdayDate(String currentDate, String weekDay,
                                                String weekIn, boolean skipCurrentOccurrence) {
        Calendar baseCalendar = DateCalObject(currentDate);
        Calendar monthlyOccurrence = FindMonthlyWeekdayCalendar(baseCalendar,
                weekDay, weekIn, skipCurrentOccurrence);
        return ReminderDateTimeCodec.formatDayMonthYear(monthlyOccurrence);
    }

    /**
     * Walks forward one day at a time from currentDate until the day's weekday is one of the
     * comma-separated Calendar weekday numbers in selectedDay (1 = Sunday to 7 = Saturday), then
     * returns that date in formatDayMonthYear form. With includeToday true the starting date
     * itself may match. With includeToday false, a listed weekday equal to today's weekday is
     * accepted only on a date other than today. Example: selectedDay "2,4" starting on a Tuesday
     * returns the following Wednesday.
     */
    public static String FindWeekdayDate(String currentDate, String selectedDay, Boolean
            includeToday) {
        while (true) {
            // Debug trace printed on every step of the walk.
            System.out.println("Date==>" + currentDate);
            Bundle CurrentDatebundle = DateBundleConversion(currentDate);
            // If DateBundleConversion could not parse the date, the Bundle is empty; the loop then
            // stops and the unparsed string is returned as is.
            if ((CurrentDatebundle.containsKey("DAY_OF_MONTH")) && (CurrentDatebundle.containsKey("MONTH"))
                    && (CurrentDatebundle.containsKey("YEAR"))) {

            } else {
                break;
            }
            final int day = CurrentDatebundle.getInt("DAY_OF_MONTH");
            final int Month = CurrentDatebundle.getInt("MONTH");
            final int Year = CurrentDatebundle.getInt("YEAR");
            // Recomputed on every pass: the real current weekday and today's formatted date, which
            // only the includeToday false branch uses.
            Calendar calender = Calendar.getInstance(Locale.ENGLISH);
            int currentDay = calender.get(Calendar.DAY_OF_WEEK);
            String Currentdate = ReminderDateTimeCodec.formatDayMonthYear(calender);
            List<String> ListOfDays = CommaSeparatedList(selectedDay);
            Calendar calenderSelected = Calendar.getInstance(Locale.ENGLISH);
            calenderSelected.set(Calendar.YEAR, Year);
            calenderSelected.set(Calendar.MONTH, Month);
            calenderSelected.set(Calendar.DAY_OF_MONTH, day);
            int CurrentDate = calenderSelected.get(Calendar.DAY_OF_WEEK);
            for (int i = 0; i < ListOfDays.size(); i++) {
                // Each listed entry must parse as an integer, otherwise NumberFormatException
                // leaves the method.
                int day1 = Integer.parseInt(ListOfDays.get(i));
                if (includeToday) {
                    if (day1 == CurrentDate) {
                        return currentDate;
                    }
                } else {
                    if (!includeToday) {
                        if (day1 != currentDay) {
                            if (day1 == CurrentDate) {
                                return currentDate;
                            }
                        } else if ((day1 == currentDay)
                                && !Currentdate.equalsIgnoreCase(currentDate) && day1 == CurrentDate) {
                            return currentDate;
                        }
                    }
                }
            }
            // calenderSelected holds the current candidate. Adding one day and reformatting it
            // feeds the next pass through DateBundleConversion again.
            calenderSelected.add(Calendar.DAY_OF_MONTH, 1);
            currentDate = ReminderDateTimeCodec.formatDayMonthYear(calenderSelected);

        }
        return currentDate;
    }

    /**
     * Finds the next date that falls on one of the listed weekdays within a given week of the
     * month; selectedWeek is a number used with Calendar.WEEK_OF_MONTH. The result is
     * "day-month-year" text. The current month is tried only when currentDate is today or later;
     * otherwise a later month is used.
     */
    public static String FindWeekdayDateOfSelectedWeek(String currentDate, String selectedDay, String
            selectedWeek) {
        final Calendar CurrentDateTimeObject = ICommon.DateCalObject(currentDate);
        Bundle CurrentDatebundle = ICommon.DateBundleConversion(currentDate);
        final int day = CurrentDatebundle.getInt("DAY_OF_MONTH");
        final int Month = CurrentDatebundle.getInt("MONTH");
        final int Year = CurrentDatebundle.getInt("YEAR");
        boolean isNextDateFound = false;
        Calendar calender = Calendar.getInstance(Locale.ENGLISH);
        int currentDay = calender.get(Calendar.DAY_OF_WEEK);
        List<String> ListOfDays = CommaSeparatedList(selectedDay);
        // firstDay is the first entry as written in selectedDay, not the smallest weekday. It is
        // used whenever a week is chosen without scanning its days.
        int firstDay = Integer.parseInt(ListOfDays.get(0));
        Calendar calenderSelected = Calendar.getInstance();
        calenderSelected.set(Calendar.DAY_OF_MONTH, day);
        calenderSelected.set(Calendar.MONTH, Month);
        calenderSelected.set(Calendar.YEAR, Year);
        // Weeks of calenderSelected are counted from Sunday.
        calenderSelected.setFirstDayOfWeek(Calendar.SUNDAY);
        int CurrentweekNo = CurrentDateTimeObject.get(Calendar.WEEK_OF_MONTH);
        int dayOfWeek = CurrentDateTimeObject.get(Calendar.DAY_OF_WEEK);
        String Currentdate = ReminderDateTimeCodec.formatDayMonthYear(calender);
        int selectedWeekFromSchedule = Integer.parseInt(selectedWeek);
        // The current month is searched only when currentDate equals today's formatted date or
        // lies after the current moment.
        if (currentDate.equalsIgnoreCase(Currentdate) || (CurrentDateTimeObject.after(calender))) {
            if (selectedWeekFromSchedule == CurrentweekNo) {
                // Within the matching week, days are scanned from the start date's weekday up to
                // Saturday (7), so days earlier in that week are not taken. Example: starting on
                // Wednesday (4) with selected days "2,6" picks Friday (6).
                while (dayOfWeek <= 7) {
                    for (int i = 0; i < ListOfDays.size(); i++) {
                        int day1 = Integer.parseInt(ListOfDays.get(i));
                        if (dayOfWeek == day1) {
                            calenderSelected.set(Calendar.DAY_OF_WEEK, day1);
                            calenderSelected.set(Calendar.WEEK_OF_MONTH, selectedWeekFromSchedule);
                            isNextDateFound = true;
                            break;
                        }
                    }
                    if (isNextDateFound) {
                        break;
                    }
                    dayOfWeek++;
                }
            } else if (CurrentweekNo < selectedWeekFromSchedule) {
                calenderSelected.set(Calendar.DAY_OF_WEEK, firstDay);
                calenderSelected.set(Calendar.WEEK_OF_MONTH, selectedWeekFromSchedule);
                isNextDateFound = true;
            }

        }

        // If nothing was found in the current month, the search moves one month ahead. For any
        // week other than 1, firstDay in that week is taken directly.
        if (!isNextDateFound) {
            if (selectedWeekFromSchedule != 1) {
                calenderSelected.add(Calendar.MONTH, 1);
                calenderSelected.set(Calendar.DAY_OF_WEEK, firstDay);
                calenderSelected.set(Calendar.WEEK_OF_MONTH, selectedWeekFromSchedule);
            } else {
                // For week 1, the scan starts at the weekday of the 1st of next month and runs to
                // Saturday, so only listed days on or after the 1st within that first week count.
                // If none qualify, the month after that is used with firstDay.
                calenderSelected.add(Calendar.MONTH, 1);
                calenderSelected.set(Calendar.DAY_OF_MONTH, 1);
                dayOfWeek = calenderSelected.get(Calendar.DAY_OF_WEEK);
                boolean isDate = false;
                while (dayOfWeek <= 7) {
                    for (int i = 0; i < ListOfDays.size(); i++) {
                        int day1 = Integer.parseInt(ListOfDays.get(i));
                        if (dayOfWeek == day1) {
                            calenderSelected.set(Calendar.DAY_OF_WEEK, day1);
                            calenderSelected.set(Calendar.WEEK_OF_MONTH, selectedWeekFromSchedule);
                            isDate = true;

                            break;
                        }
                    }
                    if (isDate) {
                        break;
                    }
                    dayOfWeek++;
                }
                if (!isDate) {
                    calenderSelected.add(Calendar.MONTH, 1);
                    calenderSelected.set(Calendar.DAY_OF_WEEK, firstDay);
                    calenderSelected.set(Calendar.WEEK_OF_MONTH, selectedWeekFromSchedule);
                }
            }
        }
        // The output has no zero padding; for example day 5 of month 3 is written "5-3-" followed
        // by the year.
        String dateOfWeek = calenderSelected.get(Calendar.DAY_OF_MONTH)
                + "-" + (calenderSelected.get(Calendar.MONTH) + 1)
                + "-" + calenderSelected.get(Calendar.YEAR);
        return dateOfWeek;
    }

    /**
     * Lists the direct children of parentDirectory, without recursion, as LocalFilePathBean
     * entries. Each entry holds the name, absolute path, last-modified time, a "FILE" or "DIR"
     * type and a MIME type guessed from the file name. A missing or unreadable folder makes
     * listFiles return null, which yields an empty list.
     */
    public static ArrayList<LocalFilePathBean> GetBackupFiles(File parentDirectory) {
        ArrayList<LocalFilePathBean> LocalBackupFiles = new ArrayList<>();
        File[] files = parentDirectory.listFiles();
        if (files != null && files.length > 0) {
            LocalFilePathBean localFilePathBean;
            for (int i = 0; i < files.length; i++) {
                localFilePathBean = new LocalFilePathBean();
                try {
                    String filePath = files[i].getAbsolutePath();
                    String mimeType = URLConnection.getFileNameMap().getContentTypeFor("file://" + filePath);
                    // When the name map knows no type for the extension,
                    // "application/octet-stream" is used.
                    if (mimeType == null || mimeType.equalsIgnoreCase("null") || mimeType.equalsIgnoreCase(""))
                        mimeType = "application/octet-stream";
                    localFilePathBean.setMimeType(mimeType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                localFilePathBean.setName(files[i].getName());
                localFilePathBean.setPath(files[i].getAbsolutePath());
                localFilePathBean.setLastModify(files[i].lastModified());
                if (files[i].isFile()) {
                    localFilePathBean.setType("FILE");
                } else if (files[i].isDirectory()) {
                    localFilePathBean.setType("DIR");
                }
                LocalBackupFiles.add(localFilePathBean);
            }
        }
        return LocalBackupFiles;
    }

    /**
     * Parses a "yyyy/MM/dd HH:mm:ss" creation stamp, the format GetCurrentDateTimeString produces,
     * and labels how long ago it was through CalculateTimePassed. "Now" is formatted and reparsed,
     * so both instants are cut to whole seconds.
     */
    public static String GetCreateTimePassed(String Time, String TimeFormat) {
        Date startTime = null;
        Date EndTime = null;
        SimpleDateFormat db = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            startTime = db.parse(Time);
            EndTime = db.parse(db.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ICommon.CalculateTimePassed(startTime, EndTime, TimeFormat);
    }

    /**
     * Snapshot of now as a Bundle with "CurrentDay", zero-based "CurrentMonth", "CurrentYear",
     * "CurrentHours" (0 to 23) and "CurrentMinutes".
     */
    public static Bundle GetCurrentDateTime() {
        int day = 0;
        int month = 0;
        int year = 0;
        int hours = 0;
        int minutes = 0;

        try {
            Calendar now = Calendar.getInstance();
            day = now.get(Calendar.DAY_OF_MONTH);
            month = now.get(Calendar.MONTH);
            year = now.get(Calendar.YEAR);
            hours = now.get(Calendar.HOUR_OF_DAY);
            minutes = now.get(Calendar.MINUTE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle getBundle = new Bundle();
        getBundle.putInt("CurrentDay", day);
        getBundle.putInt("CurrentMonth", month);
        getBundle.putInt("CurrentYear", year);
        getBundle.putInt("CurrentHours", hours);
        getBundle.putInt("CurrentMinutes", minutes);

        return getBundle;
    }

    /**
     * Local timestamp in "yyyy/MM/dd HH:mm:ss", the input format that GetCreateTimePassed expects.
     */
    public static String GetCurrentDateTimeString() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        String currentTimeStamp = sdf.format(date);
        return currentTimeStamp;
    }

    /**
     * The current instant formatted in UTC with IClassConstants.UTC_DATE_FORMAT.
     * CovertUTCTimeIntoLocal can turn such text back into local time when given the same pattern.
     */
    public static String GetCurrentUTCTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(IClassConstants.UTC_DATE_FORMAT, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        long currTIme = System.currentTimeMillis();
        return sdf.format(currTIme);
    }

    /**
     * Returns the installed versionName, or "0" when the package info lookup fails.
     */
    public static String GetCurrentVersionName(Context context) {
        String versionName = "0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Patterns that convertToDate tries in this order. The order matters because DateFormat.parse
     * may stop before the end of the text, so a longer string can be accepted by an earlier,
     * shorter pattern and lose its remaining fields.
     */
    public static ArrayList<String> GetDateFormatList() {
        ArrayList<String> DateFormatList = new ArrayList<>();
        DateFormatList.add("dd-MMM-yyyy");
        DateFormatList.add("dd-MM-yyyy");
        DateFormatList.add("yyyy-MM-dd");
        DateFormatList.add("MMM dd,yyyy");
        DateFormatList.add("yyyyMMdd");
        //dd/MM/yyyy
        DateFormatList.add("dd/MM/yyyy");
        //dd/MMM/yyyy
        DateFormatList.add("dd/MMM/yyyy");
        //dd.MMM.yyyy
        DateFormatList.add("dd.MMM.yyyy");
        //yyyy-MMM-dd
        DateFormatList.add("yyyy-MMM-dd");
        //M/dd/yyyy
        DateFormatList.add("M/dd/yyyy");
        //dd.MM.yyyy
        DateFormatList.add("dd.MM.yyyy");
        //MM.dd.yyyy
        DateFormatList.add("MM.dd.yyyy");
        //yyyy.MM.dd
        DateFormatList.add("yyyy.MM.dd");
        //dd.M.yyyy
        DateFormatList.add("dd.M.yyyy");
        //M/dd/yyyy hh:mm:ss a
        DateFormatList.add("M/dd/yyyy hh:mm:ss a");
        //dd.M.yyyy hh:mm:ss a
        DateFormatList.add("dd.M.yyyy hh:mm:ss a");

        // The quoted 'Z' is a literal letter, not a zone, so these patterns parse in the
        // formatter's default zone.
        DateFormatList.add("yyyy-MM-dd HH:mm");
        DateFormatList.add("yyyy-MM-dd HH:mm'Z'");
        DateFormatList.add("yyyy-MM-dd HH:mm:ss.SSS'Z'");
        DateFormatList.add("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        DateFormatList.add("yyyy-MM-dd'T'HH:mm:ss'Z'");
        DateFormatList.add("yyyy/MM/dd HH:mm'Z'");
        DateFormatList.add("yyyy/MM/dd HH:mm:ss.SSS'Z'");
        DateFormatList.add("yyyy/MM/dd'T'HH:mm:ss.SSS'Z'");
        DateFormatList.add("yyyy/MM/dd'T'HH:mm:ss'Z'");
        DateFormatList.add("yyyy.MM.dd HH:mm'Z'");
        DateFormatList.add("yyyy.MM.dd HH:mm:ss.SSS'Z'");
        DateFormatList.add("yyyy.MM.dd'T'HH:mm:ss.SSS'Z'");
        DateFormatList.add("yyyy.MM.dd'T'HH:mm:ss'Z'");
        return DateFormatList;
    }

    /**
     * Classifies the device by telephony: no phone radio (PHONE_TYPE_NONE) gives "Tablet", any
     * other phone type gives "Mobile", and an exception gives "". CreateDefualtImage compares
     * IClassConstants.sDeviceType with "tablet", ignoring case.
     */
    public static String GetDeviceType(Activity activity) {
        String mobilePhoneType = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) activity
                    .getSystemService(Context.TELEPHONY_SERVICE);

            int phoneType = telephonyManager.getPhoneType();
            if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
                mobilePhoneType = "Tablet";
            } else {
                mobilePhoneType = "Mobile";
            }
        } catch (Exception e) {
            e.printStackTrace();
            mobilePhoneType = "";
        }
        return mobilePhoneType;
    }

    /**
     * Returns the file path of a saved avatar, despite the method's name. PhotoPath is read as a
     * numeric contact id. When that contact has a photo, it is cropped to 200 by 200 and saved
     * under that id. Otherwise an initials avatar for name is saved under PhotoPath, or under the
     * current time when PhotoPath is null. A non-numeric PhotoPath throws inside the try and
     * yields null.
     */
    public static String GetEncodedImage(Context context, String PhotoPath, String name) {
        String EncodedImage = null;

        try {
            Bitmap bit = null;
            if ((PhotoPath != null)
                    && ((bit = loadContactPhoto(context, Long.valueOf(PhotoPath))) != null)) {
                // extractThumbnail scales and center-crops the photo to exactly 200 by 200.
                Bitmap resizedImage = ThumbnailUtils.extractThumbnail(bit, 200, 200);
                EncodedImage = ICommon.SaveContactImage(context, resizedImage, PhotoPath);
            } else {

                Bitmap resizedImage = ICommon.CreateDefualtImage(context, name);
                EncodedImage = ICommon.SaveContactImage(context, resizedImage, PhotoPath);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return EncodedImage;
    }

    /**
     * Returns up to two initials. A one-character text comes back unchanged. A single word gives
     * its first letter or digit after other characters are stripped. Two or more words give the
     * first character of each of the first two words, for example "Red Fox" gives "RF". A text of
     * only spaces gives "", and a first word left empty after stripping makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static String GetFirstCharofStringWords(String text) {
        String FirstCharacter = text;
        if (text.length() != 1) {
            String[] UserName = text.split(" ");
            if (UserName.length == 1) {
                String First = UserName[0].replaceAll("[^a-zA-Z0-9]", "");
                FirstCharacter = First.substring(0, 1);
            } else if (UserName.length > 1) {

                String First = UserName[0].replaceAll("[^a-zA-Z0-9]", "");
                String Last = UserName[1].replaceAll("[^a-zA-Z0-9]", "");
                String FirstChar = First.substring(0, 1);
                if ((Last != null) && (Last.length() > 0)) {
                    String LastChar = Last.trim().substring(0, 1);
                    FirstCharacter = FirstChar.trim() + LastChar.trim();
                } else {
                    FirstCharacter = FirstChar;
                }
            } else {
                FirstCharacter = "";
            }

        }
        return FirstCharacter;
    }

    /**
     * English ordinal suffix for a week number: "1" gives st, "2" nd, "3" rd, and any larger
     * all-digit number th. Null, empty and non-numeric values such as "LAST" give "".
     */
    public static String GetSelectedWeekPrefixForLabel(String selectedWeek) {
        String weekPrefix = "";
        if (selectedWeek == null || selectedWeek.equalsIgnoreCase("")) {
            return weekPrefix;
        }
        if (selectedWeek.equalsIgnoreCase("1")) {
            weekPrefix = "st";
        } else if (selectedWeek.equalsIgnoreCase("2")) {
            weekPrefix = "nd";
        } else if (selectedWeek.equalsIgnoreCase("3")) {
            weekPrefix = "rd";
        } else if (isDigitsOnly(selectedWeek) && Integer.parseInt(selectedWeek) > 3) {
            weekPrefix = "th";
        }
        return weekPrefix;
    }

    /**
     * Formats a millisecond instant in UTC with IClassConstants.UTC_DATE_FORMAT.
     */
    public static String GetUTCTime(long millisec) {
        SimpleDateFormat sdf = new SimpleDateFormat(IClassConstants.UTC_DATE_FORMAT, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(millisec);
    }

    /**
     * Removes a posted in-advance notice using notification id alarm id plus 100, the same offset
     * as the in-advance alarm's request code.
     */
    public static void RemoveInAdvanceNotification(Context context, int alarmId) {
        int RequestCode = alarmId + 100;
        NotificationManager mNotifyMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.cancel(RequestCode);
    }

    /**
     * Removes the posted reminder notification, whose notification id is the alarm id itself.
     */
    public static void RemoveNotification(Context context, int alarmId) {
        NotificationManager mNotifyMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.cancel(alarmId);
    }

    /**
     * Returns true for any non-empty text, including whitespace only; a null argument throws.
     */
    public static boolean RequiredText(String EditText) {
        return !(EditText.equalsIgnoreCase(""));
    }

    /**
     * Chooses how reminders keep running. With reminders switched off, the periodic work is
     * cancelled and AlarmService is stopped. Otherwise, when REMINDER_NOTIFICATION_ENABLE is false
     * on Android 8 (O) or newer, a periodic WorkManager job is used. In the remaining cases the
     * periodic work is cancelled and AlarmService is started as a foreground service.
     */
    public static void RescheduleAlarm(Context context) {
        try {
            if (!AreRemindersEnabled(context)) {
                WorkManager.getInstance(context).cancelAllWorkByTag("periodic_work");
                try {
                    android.content.Intent alarmServiceIntent = new android.content.Intent(context, AlarmService.class);
                    context.stopService(alarmServiceIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            SharedPreferences prefE = context.getSharedPreferences("pref", context.MODE_PRIVATE);
            Boolean isFlag = prefE.getBoolean("REMINDER_NOTIFICATION_ENABLE", false);
            android.content.Intent alarmServiceIntent = new android.content.Intent(context, AlarmService.class);
            if (!isFlag) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    WorkManagerScheduleJob(context);
                } else {
                    WorkManager.getInstance(context).cancelAllWorkByTag("periodic_work");
                    // ContextCompat uses startForegroundService on Android 8 and newer, where the
                    // service must call startForeground soon after it starts, and plain
                    // startService on older versions.
                    ContextCompat.startForegroundService(context, alarmServiceIntent);
                }
            } else {
                WorkManager.getInstance(context).cancelAllWorkByTag("periodic_work");
                ContextCompat.startForegroundService(context, alarmServiceIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Queues one WorkManagerHandler run tagged "reschedule_work_once", and does nothing while
     * reminders are switched off. Unlike WorkManagerScheduleJob, earlier requests are not
     * cancelled first.
     */
    public static void RescheduleAllReminders(Context context) {
        if (!AreRemindersEnabled(context)) {
            return;
        }
        try {
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(WorkManagerHandler.class)
                    .addTag("reschedule_work_once")
                    .build();
            WorkManager.getInstance(context).enqueue(workRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the live database with a backup file and rebuilds scheduling. The steps run in this
     * order: normalize the file name; check that the file is an SQLite database with an
     * "ActiveReminder" table; cancel the current tasks' alarms; close the database; copy the
     * backup over the database file; repair data and resync alarm ids; reschedule; and keep a copy
     * in the app backup folder when the file came from elsewhere. Returns true only when the copy
     * and every step after it finish without an exception escaping.
     */
    public static Boolean RestoreDB(Context context, String source, String filename) {
        Boolean IsRestored = false;
        boolean backupReadyForReschedule = false;
        try {
            // Cleared first so that no automatic backup of the current data is taken while the
            // restore runs.
            IClassConstants.sAutoBackup = false;//Do not take backup of the data before restore
            if (!filename.contains("ToDoBackup")) {
                if (filename.contains("ToDoReminder_Backup")) {
                    String fnewName = "ToDoBackup_" + new Random().nextInt(1000) + ".db";
                    File f = new File(source);
                    File sdFrom = new File(f.getParent(), filename);
                    File sdTo = new File(f.getParent(), fnewName);
                    if (!sdFrom.exists())
                        return false;
                    sdFrom.renameTo(sdTo);
                    source = f.getParent() + "/" + fnewName;
                    filename = fnewName;
                } else if (filename.contains(".db")) {
                    File f = new File(source);
                    source = f.getParent() + "/" + filename;
                }
            }
            File sourceFile = new File(source);
            // An incompatible file stops the restore before any alarm is cancelled or any data is
            // touched.
            if (!isBackupDatabaseCompatible(sourceFile)) {
                return false;
            }
            try {
                DataManipulator dataManipulator = new DataManipulator(context);
                ArrayList<TaskInfoBean> storedBackupData = dataManipulator.selectAll();
                dataManipulator.close();
                // The alarms of the data about to be replaced are cancelled first: their ids come
                // from the current database, and once that file is overwritten nothing would
                // cancel them.
                for (TaskInfoBean TaskData : storedBackupData) {
                    if (TaskData.getRepeat().equalsIgnoreCase("Custom")) {
                        DataManipulator newDataManipulator = new DataManipulator(context);
                        ArrayList<CustomRepeatBean> CustomRepeatBeanList = newDataManipulator.SelectAllCustomRepeat(TaskData.getAlarm_id());
                        newDataManipulator.close();
                        if (CustomRepeatBeanList.get(0).getType().equalsIgnoreCase("Weekdays")) {
                            ArrayList<String> selectedDaysList = CommaSeparatedList(CustomRepeatBeanList.get(0).getValue());
                            for (int arr = 0; arr < selectedDaysList.size(); arr++) {
                                // For custom weekday repeats, the request code cancelled is the
                                // alarm id plus one, and the call runs once per selected day.
                                CancelAlarm(context, TaskData.getAlarm_id() + 1);
                            }
                        } else
                            CancelAlarm(context, TaskData.getAlarm_id());
                    } else
                        CancelAlarm(context, TaskData.getAlarm_id());
                }
                // From here on the alarms are down, so a later failure makes the outer catch call
                // RescheduleAlarm to bring reminders back.
                backupReadyForReschedule = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            SQLiteDatabase db;
            // Opening and closing the database once yields its file path. The shared DB_Helper.db
            // handle is then closed too, so no connection stays open while the file is
            // overwritten.
            db = DB_Helper.getInstance(context).getReadableDatabase();
            String currentDBPath = db.getPath();
            db.close();
            String bkDBPath = currentDBPath;
            try {
                if (DB_Helper.db.isOpen()) {
                    DB_Helper.db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bkDBPath != null) {
                // The backup's bytes overwrite the database file from position 0, and both
                // channels are closed in finally.
                FileChannel src = new FileInputStream(sourceFile).getChannel();
                FileChannel dst = new FileOutputStream(bkDBPath).getChannel();
                try {
                    dst.transferFrom(src, 0, src.size());
                } finally {
                    src.close();
                    dst.close();
                }
                RescheduleTask mRescheduleTask = new RescheduleTask();
                // After the copy, the helper is reacquired and updated, duplicate alarm ids and
                // future overdue tasks are repaired, the id counter is raised to the new maximum,
                // and all tasks are rescheduled. If the update throws SQLiteException, the same
                // repair, sync and reschedule run without it.
                try {
                    DB_Helper.getInstance(context);
                    DB_Helper.update();
                    DataManipulator repairManipulator = new DataManipulator(context);
                    repairManipulator.repairDuplicateAlarmIdsAndFutureOverdueTasks();
                    repairManipulator.close();
                    syncAlarmIdCounterWithDatabase(context);
                    mRescheduleTask.ResetTask(context);
                } catch (SQLiteException e) {
                    Log.i("Error", "updating DB and try again");
                    DataManipulator repairManipulator = new DataManipulator(context);
                    repairManipulator.repairDuplicateAlarmIdsAndFutureOverdueTasks();
                    repairManipulator.close();
                    syncAlarmIdCounterWithDatabase(context);
                    mRescheduleTask.ResetTask(context);
                }
                // A backup taken from outside the app backup folder is also copied into that
                // folder under a new random name.
                if (!source.contains("ToDoReminder_Backup")) {
                    BackupFromOtherFolderOfSdCard(context, source, filename);
                }
                IsRestored = true;

            }
        } catch (Exception e) {
            e.printStackTrace();
            if (backupReadyForReschedule) {
                try {
                    RescheduleAlarm(context);
                } catch (Exception rescheduleException) {
                    rescheduleException.printStackTrace();
                }
            }
        }
        return IsRestored;
    }

    /**
     * Schedules the early-warning broadcast for a reminder. BEFORE_TIME in bAlaram is read as
     * hours:minutes and subtracted from AlarmCal. Nothing is scheduled when reminders are off or
     * when the result is already past. bAlaram must hold "ALARM_ID" and "BEFORE_TIME" and is
     * handed whole to BeforeTimeNotificationReceiver. Example: a 09:00 reminder with "01:30" fires
     * at 07:30.
     */
    public static void ScheduleInAdvanceNotificaton(Context context, Bundle bAlaram, Calendar
            AlarmCal) {
        if (!AreRemindersEnabled(context)) {
            return;
        }
        SharedPreferences prefE = context.getSharedPreferences("pref", context.MODE_PRIVATE);
        Intent intent = new Intent(context, BeforeTimeNotificationReceiver.class);
        intent.putExtras(bAlaram);
        int id = bAlaram.getInt("ALARM_ID");
        String BeforeTime = bAlaram
                .getString("BEFORE_TIME");
        Bundle TimeBundle = Time24BundleConversion(BeforeTime);
        int mHour = TimeBundle
                .getInt("HOUR_OF_DAY");
        int mMinute = TimeBundle.getInt("MINUTE");

        int InAdvanceRequestCode = id + 100;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, InAdvanceRequestCode
                , intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);

        // Get the AlarmManager service
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // This is the caller's own object, not a copy, so the subtraction below changes the
        // Calendar the caller passed in.
        Calendar TimeCalendarObject = AlarmCal;

        TimeCalendarObject.add(Calendar.HOUR_OF_DAY, -mHour);
        TimeCalendarObject.add(Calendar.MINUTE, -mMinute);
        // Only seconds are cleared; milliseconds keep whatever value AlarmCal had.
        TimeCalendarObject.set(Calendar.SECOND, 0);
        if (TimeCalendarObject.before(Calendar.getInstance(TimeZone.getDefault())))
            return;
        Long AlarmTime = TimeCalendarObject.getTimeInMillis();
        // With HIDE_ALARM_ICON off, the alarm goes through setAlarmClock, which the system shows
        // as an upcoming alarm. With it on, an exact alarm allowed while idle is used.
        Boolean HideAlarmIcon = prefE.getBoolean("HIDE_ALARM_ICON", false);
        if (HideAlarmIcon == false)
            SetAlarmForNewApi(am, AlarmTime, pendingIntent);
        else
            SetAppInternalAlarmForNewApi(am, AlarmTime, pendingIntent);


    }

    /**
     * Parses "day-month-year" text, split at hyphens, and a time through Time24hrConversion into
     * the same Bundle layout as Set24HrFormat, with a zero-based "MONTH". A malformed date throws,
     * and an unparseable time gives hour and minute 0.
     */
    public static Bundle Set12HrFormat(String Date, String Time, String TimeFaormat) {
        int day = 0;
        int year = 0;
        int month = 0;

        int hour = 0;
        int hoursBefore = 0;
        int minutes = 0;
        int minutesBefore = 0;

        String date = Date;
        day = Integer.parseInt(date.substring(0, date.indexOf("-")));
        date = date.substring(date.indexOf("-") + 1);
        month = Integer.parseInt(date.substring(0, date.indexOf("-")));
        date = date.substring(date.indexOf("-") + 1);

        year = Integer.parseInt(date);

        Bundle timeBundle = ICommon.Time24hrConversion(Time);
        hoursBefore = timeBundle.getInt("HOUR_OF_DAY");
        hour = hoursBefore;

        minutesBefore = timeBundle.getInt("MINUTE");

        minutes = minutesBefore;

        Bundle SetAlarmBundle = new Bundle();
        SetAlarmBundle.putInt("YEAR", year);
        SetAlarmBundle.putInt("MONTH", month - 1);
        SetAlarmBundle.putInt("DAY_OF_MONTH", day);
        SetAlarmBundle.putInt("HOUR_OF_DAY", hour);
        SetAlarmBundle.putInt("MINUTE", minutes);
        return SetAlarmBundle;
    }

    /**
     * Parses a date through ReminderDateTimeCodec and a time into "YEAR", zero-based "MONTH",
     * "DAY_OF_MONTH", "HOUR_OF_DAY" and "MINUTE". A time longer than five characters, such as
     * "hh:mm a", is first rewritten as "H:m" through Time24hrConversion; a shorter one must
     * contain a colon. A null time leaves out the hour and minute keys. Because the date keys are
     * added last, any error, in the date or the time, leaves them out too; the error is printed
     * and the partial Bundle is returned.
     */
    public static Bundle Set24HrFormat(String Date, String Time) {
        Bundle SelectedDateTimeBundle = new Bundle();
        try {
            int[] dateParts = ReminderDateTimeCodec.toDayMonthYear(Date);
            int day = dateParts[0];
            int month = dateParts[1];
            int year = dateParts[2];
            if ((Time != null) && (Time.length() > 5)) {
                Bundle bundle24 = Time24hrConversion(Time);
                Time = bundle24.getInt("HOUR_OF_DAY")
                        + ":"
                        + bundle24.getInt("MINUTE");
            }
            if (Time != null) {
                int hour = Integer.parseInt(Time.substring(0, Time.indexOf(":")));
                Time = Time.substring(Time.indexOf(":") + 1);
                int minutes = Integer.parseInt(Time);
                SelectedDateTimeBundle.putInt("HOUR_OF_DAY", hour);
                SelectedDateTimeBundle.putInt("MINUTE", minutes);
            }
            SelectedDateTimeBundle.putInt("YEAR", year);
            SelectedDateTimeBundle.putInt("MONTH", month - 1);
            SelectedDateTimeBundle.putInt("DAY_OF_MONTH", day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SelectedDateTimeBundle;
    }

    /**
     * Schedules an alarm-clock alarm. If that throws SecurityException, as it does on Android 12
     * and newer when exact alarms are not permitted, it falls back to setExact; a second
     * SecurityException is only printed.
     */
    @SuppressLint("NewApi")
    public static void SetAlarmForNewApi(AlarmManager am, Long AlarmTime, PendingIntent pendingIntent) {
        try {

            // The same PendingIntent serves as the alarm's show intent and as the operation it
            // fires.
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(AlarmTime, pendingIntent), pendingIntent);

        } catch (SecurityException e) {
            e.printStackTrace();
            try {
                am.setExact(AlarmManager.RTC_WAKEUP, AlarmTime, pendingIntent);
            } catch (SecurityException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Schedules an exact alarm that may fire while the device is idle, without alarm-clock status;
     * on SecurityException it falls back to setExact.
     */
    @SuppressLint("NewApi")
    public static void SetAppInternalAlarmForNewApi(AlarmManager am, Long AlarmTime, PendingIntent pendingIntent) {
        try {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, AlarmTime, pendingIntent);
        } catch (SecurityException e) {
            e.printStackTrace();
            try {
                am.setExact(AlarmManager.RTC_WAKEUP, AlarmTime, pendingIntent);
            } catch (SecurityException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the saved theme choice: 1 forces light mode and 2 forces dark mode. Any other value,
     * including the default 0, leaves the current night mode setting unchanged.
     */
    public static void SetAppTheme(Context context) {
        try {
            WebView webView = new WebView(context);
            SharedPreferences prefE = context.getSharedPreferences("pref", context.MODE_PRIVATE);
            int SelectedTheme = prefE.getInt(PreferenceKey.SelectedTheme, 0);
            if (SelectedTheme == 1) {
                Log.e("MODE_NIGHT_NO", "MODE_NIGHT_NO");
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

            } else if (SelectedTheme == 2) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog with the progressbar_view layout and returns it; the caller must dismiss it.
     */
    public static AlertDialog ShowProgressBarDialog(Context context) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(R.layout.progressbar_view);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        return alertDialog;
    }


    /**
     * Sorts tasks in place by date and then time, parsed together as "dd-MM-yyyy HH:mm". A task
     * whose text does not parse makes the sort throw IllegalArgumentException.
     */
    public static void SortDateTimeArrayInfo(ArrayList<TaskInfoBean> taskList) {

        Collections.sort(taskList, new Comparator<TaskInfoBean>() {
            // SimpleDateFormat holds mutable parse state; this instance belongs to the single
            // comparator created for each sort call.
            private final SimpleDateFormat dtf = new SimpleDateFormat("dd-MM-yyyy HH:mm");

            @Override
            public int compare(TaskInfoBean o1, TaskInfoBean o2) {
                try {
                    return dtf.parse(o1.getDate() + " " + o1.getTime()).compareTo(dtf.parse(o2.getDate() + " " + o2.getTime()));
                } catch (ParseException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        });

    }

    /**
     * Sorts time strings in place by clock value and returns the same list. "24hr" parses "HH:mm",
     * and any other format parses "hh:mm a". An entry that fails to parse compares as equal to
     * everything, so its position is not set by time. Example: "18:00,09:00,13:30" sorts to 09:00,
     * 13:30, 18:00.
     */
    public static List<String> SortTimeList(List<String> MultiTimeList, String TimeFormat) {
        final String pattern;
        if (TimeFormat.equalsIgnoreCase("24hr")) {
            pattern = "HH:mm";
        } else {
            pattern = "hh:mm a";
        }
        Collections.sort(MultiTimeList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                try {
                    return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(o1).
                            compareTo(new SimpleDateFormat(pattern, Locale.ENGLISH).parse(o2));
                } catch (ParseException e) {
                    return 0;
                }
            }
        });
        return MultiTimeList;
    }

    /**
     * Keeps a rolling set of automatic backups in the AUTO folder. Nothing happens when both lists
     * are null or empty or the read fails. The first run creates the folder and takes a backup.
     * Later runs sort the existing files newest first, delete all but the six newest (and their
     * remote copies when backup is enabled and an account is signed in), then add a new backup,
     * leaving at most seven files. Example: with eight files present, the two oldest go and one
     * new file is added.
     */
    public static void TakeAutoBackup(Context context) {
        ArrayList<TaskInfoBean> storedBackupData;
        ArrayList<FbFriendsInfoBean> storedAutoIngData = null;
        try {
            DataManipulator dataManipulator = new DataManipulator(context);
            storedBackupData = dataManipulator.selectAll();
            storedAutoIngData = dataManipulator.selectAllFbInfo();
            dataManipulator.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        if (storedBackupData == null && storedAutoIngData == null) {
            return;
        }
        try {
            // When only one of the lists is null, size() throws and the catch ends the method
            // without a backup.
            if (storedBackupData.size() == 0 && storedAutoIngData.size() == 0)
                return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        File sd = new File(context.getFilesDir(),
                "ToDoReminder_Backup/AUTO");
        if (!sd.exists()) {
            sd.mkdirs();
            TakeBackup(context, "ToDoReminder_Backup/AUTO");
            return;
        }
        File[] files = sd.listFiles();
        ArrayList<Option> autoBackupFiles = new ArrayList<>();
        try {
            for (File file : files) {
                String ParentDir = file.getParentFile().getName();
                if (!file.isDirectory()) {
                    autoBackupFiles.add(new Option(ParentDir, file.getName(),
                            "", file.getAbsolutePath(), "file", file.lastModified()));
                }
            }
            // Sorting newest first puts the oldest files at index 6 and beyond.
            Collections.sort(autoBackupFiles, new Comparator<Option>() {
                @Override
                public int compare(Option o1, Option o2) {
                    return o2.getLastModified().compareTo(o1.getLastModified());
                }
            });
            if (autoBackupFiles.size() > 6) {
                for (int i = 6; i < autoBackupFiles.size(); i++) {
                    File deleteFile = new File(autoBackupFiles.get(i).getPath());
                    if (BackupSettingsPref.getIsBackupEnable(context)) {
                        DriveServiceHelper mDriveServiceHelper = new DriveServiceHelper(context, false);
                        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
                        if (account != null) {
                            Bundle deleteArgs = new Bundle();
                            deleteArgs.putString(BundleKeys.FOLDER_NAME, autoBackupFiles.get(i).getParentDir());
                            deleteArgs.putString(BundleKeys.FILE_NAME, autoBackupFiles.get(i).getName());
                            mDriveServiceHelper.initializeDriveClient(account, 4, deleteArgs);
                        }
                    }
                    deleteFile.delete();
                }
            }
            TakeBackup(context, "ToDoReminder_Backup/AUTO");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void TakeBackup(Context context, String RelativePath) {
        try {
            File sd = new File(context.getFilesDir(),
                    RelativePath);
            if (!sd.exists()) {
                sd.mkdirs();
            }
            Log.e("path==>", "" + sd.getAbsolutePath());
            if (sd.canWrite()) {
                File dst = null;
                Random generator = new Random();
                int n = 1000;
                n = generator.nextInt(n);
                String fname = "ToDoBackup_" + n + ".db";
                dst = new File(sd.getAbsolutePath() + "/" + fname);
                Log.e("path", "" + dst.getAbsolutePath());
                while (dst.exists()) {
                    n = 1000;
                    n = generator.nextInt(n);
                    fname = "ToDoBackup_" + n + ".db";
                    dst = new File(sd.getAbsolutePath() + "/" + fname);
                }
                SQLiteDatabase db;
                // The readable handle is opened only to learn the database file path, and is
                // closed again before the copy.
                db = DB_Helper.getInstance(context).getReadableDatabase();
                String currentDBPath = db.getPath();
                db.close();
                String bkDBPath = currentDBPath;
                dst = new File(sd, fname);
                if (bkDBPath != null) {
                    FileChannel src = new FileInputStream(bkDBPath).getChannel();
                    FileChannel dst1 = new FileOutputStream(dst).getChannel();
                    try {
                        dst1.transferFrom(src, 0, src.size());
                    } finally {
                        src.close();
                        dst1.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts "HH:mm" to "hh:mm a" in English, for example "13:05" to "01:05 PM"; input that does
     * not parse gives "".
     */
    public static String Time12hrConversion(String Time) {
        DateFormat f1 = new SimpleDateFormat("HH:mm", Locale.ENGLISH); // 24 Hour
        DateFormat f2 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH); // 12 Hour
        String TimeField = "";
        try {
            TimeField = f2.format(f1.parse(Time));
        } catch (Exception e) {   //if the format of the string provided doesn't match
            e.printStackTrace();
        }
        return TimeField;
    }

    // convert from 12 hr time format to 24 hr time format
    public static String Time12to24hrConversionString(String dateTime) {
        // Text of five characters or fewer, such as "09:30", is taken as 24-hour already and
        // returned unchanged. Longer text is parsed as "hh:mm a", so "01:05 PM" becomes "13:05".
        if (dateTime.length() < 6)//Can't be in 12 hour format
            return dateTime;
        DateFormat f1 = new SimpleDateFormat("HH:mm", Locale.ENGLISH); // 24 Hour
        DateFormat f2 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH); // 12 Hour
        Date d = null;
        try {
            d = f2.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Debug output of both forms.
        System.out.println(f2.format(d) + " = " + f1.format(d));
        return f1.format(d);
    }

    /**
     * Splits a time into "HOUR_OF_DAY" and "MINUTE" through ReminderDateTimeCodec.toHourMinute. On
     * failure the Bundle stays empty, so getInt reads 0 for both and callers end up at midnight.
     */
    public static Bundle Time24BundleConversion(String Time) {
        Bundle bundle = new Bundle();
        try {
            int[] timeParts = ReminderDateTimeCodec.toHourMinute(Time);
            bundle.putInt("HOUR_OF_DAY", timeParts[0]);
            bundle.putInt("MINUTE", timeParts[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    // parse a time string into a bundle of hour of day and minute
    public static Bundle Time24hrConversion(String dateTime) {
        Bundle bundle = new Bundle();
        try {
            // Uses the same codec call as Time24BundleConversion; a failure here also leaves the
            // Bundle empty, so hour and minute read as 0.
            int[] timeParts = ReminderDateTimeCodec.toHourMinute(dateTime);
            bundle.putInt("HOUR_OF_DAY", timeParts[0]);
            bundle.putInt("MINUTE", timeParts[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /*--------------------------------------------------------------
    Name:         UpdateAppWidget
    Purpose:      Refresh every home screen widget of the app
    ----------------------------------------------------------------*/
    @SuppressLint("NewApi")
    public static void UpdateAppWidget(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, WidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            // Get the layout for the App Widget and attach an on-click listener
            RemoteViews updateViews = initView(context, appWidgetManager, appWidgetId);
            // initView returns null when RemoteViews setup failed, and such widgets are skipped.
            if (updateViews != null) {
                Intent intent = new Intent(context, NavigationMainActivity.class);
                int flag;
                // The request code comes from the clock cast to int, so each refresh registers its
                // own PendingIntent.
                int requestCode;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                    requestCode = (int) System.currentTimeMillis();
                } else {
                    flag = PendingIntent.FLAG_UPDATE_CURRENT;
                    requestCode = (int) System.currentTimeMillis();
                }
                PendingIntent mainPendingIntent = PendingIntent.getActivity(context, requestCode, intent, flag);
                updateViews.setOnClickPendingIntent(R.id.widgetLayoutParent, mainPendingIntent);
                appWidgetManager.updateAppWidget(appWidgetId, updateViews);
                // notifyAppWidgetViewDataChanged makes the list's RemoteViewsFactory reload its
                // items; updateAppWidget alone does not refetch them.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widgetCollectionList);
            }
        }
    }

    /**
     * Serializes the user profile to a JSON string with the keys Name, ProfileImageUrl, LoginType,
     * LoginIdentifier and Email; any exception yields "". A profile image URL without "http" is
     * sent as the text "null".
     */
    public static String UserInfoParameter(Context context, UserInfoBean userBean) {
        String parameters = "";
        try {
            String LoginIdentifier = userBean.getLoginIdentifier();
            String Name = userBean.getName();
            String Email = userBean.getEmail();
            String ProfileImageUrl = userBean.getProfileImageUrl();
            String LoginType = userBean.getLoginType();
            //Check string have http
            if (!ProfileImageUrl.contains("http")) {
                ProfileImageUrl = "null";
            }
            JSONObject jsonObjectmObj = new JSONObject();
            jsonObjectmObj.put("Name", Name);
            jsonObjectmObj.put("ProfileImageUrl", ProfileImageUrl);
            jsonObjectmObj.put("LoginType", LoginType);
            jsonObjectmObj.put("LoginIdentifier", LoginIdentifier);
            jsonObjectmObj.put("Email", Email);
            parameters = jsonObjectmObj.toString();
            Log.e("mUrlParameter", parameters);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return parameters;

    }

    /**
     * Creates the billing helper in Constants.mHelper and starts its setup; a setup that fails
     * leaves mHelper null, so the next screen tries again.
     */
    public static void setupHelper(Activity activity) {
        final IabHelper helper = new IabHelper(activity, "");
        Constants.mHelper = helper;
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // Clears the shared helper only if it is still this instance; a later setupHelper
                // call may have replaced it in the meantime, and that newer helper must stay.
                if (!result.isSuccess() && Constants.mHelper == helper) {
                    Constants.mHelper = null;
                }
            }
        });
    }

    /**
     * Replaces any existing "periodic_work" job with a new one that runs WorkManagerHandler every
     * 25 minutes; cancelling first leaves a single periodic job. WorkManager's minimum interval is
     * 15 minutes, so 25 is used as given.
     */
    public static void WorkManagerScheduleJob(Context context) {
        WorkManager.getInstance(context).cancelAllWorkByTag("periodic_work");
        PeriodicWorkRequest periodicWork = new PeriodicWorkRequest.Builder(WorkManagerHandler.class, 25L, TimeUnit.MINUTES)
                .addTag("periodic_work")
                .build();
        WorkManager.getInstance(context).enqueue(periodicWork);
    }

    public static void closeKeyboard(Activity activity) {
        // Only sets the window's soft input mode to keep the keyboard hidden; unlike
        // hideSoftKeyboard, it does not dismiss the keyboard through InputMethodManager.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Tries each pattern from GetDateFormatList in order, with strict parsing in the default
     * locale, and returns the first Date parsed. Null input or no match returns null. Month names
     * in "MMM" patterns must be in the device language.
     */
    public static Date convertToDate(String dateInString) {
        if (dateInString == null) {
            return null;
        }
        ArrayList<String> list = GetDateFormatList();
        Date date = null;
        for (String DateFormat : list) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat(DateFormat, Locale.getDefault());
                formatter.setLenient(false);
                date = formatter.parse(dateInString);
                // Logs the pattern that succeeded.
                Log.e("format", DateFormat);
                if (date != null)
                    return date;
            } catch (ParseException e) {
            }
        }
        return date;
    }

    /**
     * Copies src over dst, creating the parent folders and the file first; the channels are closed
     * in finally, and errors reach the caller as IOException.
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();
        if (!dst.exists()) {
            dst.createNewFile();
        }
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            Log.e(src.getAbsolutePath() + "===", dst.getAbsolutePath());
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }

    }

    /**
     * Copies srcDir into dstDir under its own name, recursing into folders; copying a folder
     * "AUTO" into a target gives target/AUTO with the same files. A missing source is logged and
     * skipped, and any error is only printed.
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

                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    // Each child is copied into dst, the folder named after src, so the nesting is
                    // kept.
                    String src1 = (new File(src, files[i]).getPath());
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
     * Returns true when the open database has a table with exactly this name, checked in
     * sqlite_master; errors give false, and the cursor is closed in finally.
     */
    private static boolean databaseContainsTable(SQLiteDatabase openDatabase, String tableName) {
        Cursor tableInfoIterator = null;
        boolean hasTable = false;
        try {
            tableInfoIterator = openDatabase
                    .rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName});
            hasTable = tableInfoIterator.moveToFirst();
            return hasTable;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (tableInfoIterator != null) {
                // close database cursor iterator
                tableInfoIterator.close();
            }
        }
        return false;
    }

    /**
     * Whole days from d1 to d2, truncated toward zero: 36 hours gives 1 and -36 hours gives -1. A
     * 23-hour day caused by a daylight-saving change counts as 0.
     */
    public static int daysBetween(Date d1, Date d2) {
        return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Decodes Base64 text (flags 0, the default alphabet) into a bitmap; null is returned when the
     * bytes are not an image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedByte = Base64.decode(input, 0);
        return BitmapFactory
                .decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    /*---------------------------------------------------------------------------------------
    * function to create the default image when user don't have their photos in device
    ----------------------------------------------------------------------------------------*/
    public static Bitmap drawTextAsBitmap(String text, float textSize, int textColor, int width,
                                          int height, Boolean includeRoundedBorederTrans) {

        // The background is a random color from ColorGenerator.MATERIAL, so repeated calls may
        // give different colors.
        ColorGenerator generator = ColorGenerator.MATERIAL;
        int color = generator.getRandomColor();
        Paint myPaint = new Paint();
        myPaint.setColor(textColor);
        myPaint.setAntiAlias(true);
        myPaint.setFakeBoldText(true);
        myPaint.setStyle(Paint.Style.FILL);
        myPaint.setTextAlign(Paint.Align.CENTER);
        myPaint.setTextSize(textSize);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(image);

        canvas.drawColor(color);
        // With center alignment, x is the middle of the bitmap. Subtracting half of descent plus
        // ascent (ascent is negative) centers the glyphs vertically. Example: height 200, ascent
        // -60 and descent 16 put the baseline at 100 + 22 = 122.
        canvas.drawText(text, width / 2, height / 2
                - ((myPaint.descent() + myPaint.ascent()) / 2), myPaint);

        return image;

    }

    /**
     * Compresses to JPEG at quality 100, then encodes with Base64.DEFAULT, which wraps the output
     * with line breaks; errors give "". decodeBase64 reverses the encoding.
     */
    public static String encodeTobase64(Bitmap image) {
        Bitmap immagex = image;
        String imageEncoded = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            immagex.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageEncoded;
    }

    /**
     * Normalizes a time through ReminderDateTimeCodec; text it cannot parse is returned unchanged.
     */
    public static String formatRight24hrTime(String timeStr) {
        try {
            return ReminderDateTimeCodec.normalize24HourTime(timeStr);
        } catch (ParseException e) {
            return timeStr;
        }
    }

    /**
     * Issues a new alarm id, from which request codes and notification ids are derived (id, id +
     * 100, id + 1000). Both the counter saved in "pref" and the largest positive id in the
     * database set the lower bound. Example: saved 40 and database maximum 52 give 53; if 53 is
     * taken, 54 is tried next.
     */
    public static int generateAlarmId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        long lastIssuedId = prefs.getLong(PreferenceKey.ALARM_ID_COUNTER, 0L);

        // Start after the larger of the saved counter and the largest positive alarm id stored in the DB.
        long maxDbId = 0;
        try {
            DataManipulator dataManipulator = new DataManipulator(context);
            maxDbId = dataManipulator.getMaxPositiveAlarmId();
            dataManipulator.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long candidate = Math.max(lastIssuedId, maxDbId) + 1;
        // A value of zero or below, or one above Integer.MAX_VALUE, restarts the count at 1.
        if (candidate <= 0 || candidate > Integer.MAX_VALUE) {
            candidate = 1;
        }

        // Walk forward until we hit an ID that is not yet used by an existing task.
        while (true) {
            int alarmId = (int) candidate;
            if (alarmId != 0 && !isAlarmIdInUse(context, alarmId)) {
                // The issued value is stored at once, so later calls start after it even before
                // the task is saved.
                prefs.edit().putLong(PreferenceKey.ALARM_ID_COUNTER, candidate).apply();
                return alarmId;
            }
            candidate++;
            if (candidate <= 0 || candidate > Integer.MAX_VALUE) {
                candidate = 1;
            }
        }
    }

    /**
     * Looks up a color through Resources.getColor with the context's Theme, an API 23 method.
     */
    public static int getBackgroundColor(Context context, int color_id) {
        int color = 0;
        color = context.getResources().getColor(color_id, context.getTheme());
        return color;
    }

    /**
     * Masks a bitmap to the oval inscribed in its bounds: the oval is drawn first, then SRC_IN
     * keeps the bitmap's pixels only where the oval is. A square input gives a circle. On any
     * error, including running out of memory, the original bitmap is returned.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        try {
            final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            // Clears the new bitmap to full transparency, so pixels outside the oval stay
            // transparent.
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawOval(rectF, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);

            bitmap = output;

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError o) {
            o.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Default alarm sound, falling back to the notification sound and then the ringtone; the
     * result may still be null when none of them is set.
     */
    public static Uri getDefaultAlarmUri() {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (notification == null) {
            notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (notification == null) {
                notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }
        return notification;
    }

    /**
     * Default notification sound, falling back to the alarm sound and then the ringtone.
     */
    public static Uri getDefaultNotificationUri() {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (notification == null) {
            notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (notification == null) {
                notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }
        return notification;
    }

    /**
     * Theme-aware drawable lookup; despite its name, color_id is any drawable resource id.
     */
    public static Drawable getImageDrawer(Context context, int color_id) {
        Drawable drawable = null;
        drawable = context.getResources().getDrawable(color_id, context.getTheme());
        return drawable;
    }

    /**
     * Resolves the actual occurrence date for monthly week-based reminders.
     */
    private static Calendar getMonthlyWeekdayOccurrence(Calendar baseCalendar, int weekDay, String weekIn) {
        Calendar occurrence = (Calendar) baseCalendar.clone();
        occurrence.set(Calendar.SECOND, 0);
        occurrence.set(Calendar.MILLISECOND, 0);
        // For "LAST", start at the month's last day and step back to the weekday; the walk stays
        // in the month because every weekday occurs within the final seven days.
        if (weekIn != null && weekIn.equalsIgnoreCase("LAST")) {
            occurrence.set(Calendar.DAY_OF_MONTH, occurrence.getActualMaximum(Calendar.DAY_OF_MONTH));
            while (occurrence.get(Calendar.DAY_OF_WEEK) != weekDay) {
                occurrence.add(Calendar.DAY_OF_MONTH, -1);
            }
            return occurrence;
        }

        int selectedWeek = parseMonthlyWeekOrdinal(weekIn);
        occurrence.set(Calendar.DAY_OF_MONTH, 1);
        // Finds the first such weekday and then adds whole weeks. Example: in a month whose 1st is
        // a Wednesday, the first Monday (2) is the 6th, so week 3 is the 20th; week 5 would be the
        // 34th, which rolls into the next month and returns null.
        while (occurrence.get(Calendar.DAY_OF_WEEK) != weekDay) {
            occurrence.add(Calendar.DAY_OF_MONTH, 1);
        }
        occurrence.add(Calendar.DAY_OF_MONTH, (selectedWeek - 1) * 7);
        // The month is compared with the base month, so an occurrence pushed past the month's end
        // counts as missing.
        if (occurrence.get(Calendar.MONTH) != baseCalendar.get(Calendar.MONTH)) {
            return null;
        }
        return occurrence;
    }


    /**
     * Hides the keyboard using the window token of the given view, which must be attached to a
     * window.
     */
    public static void hideKeyboard(Activity act, View view) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard for the focused view; when nothing has focus, the NullPointerException is
     * caught and nothing happens.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the widget layout whose list gets its rows from WidgetService, with empty_view shown
     * when the adapter has no items. On NoClassDefFoundError it shows a toast and returns null.
     */
    @SuppressLint("NewApi")
    public static RemoteViews initView(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews widgetViews = null;
        try {
            widgetViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget_provider_layout);
            Intent adapterservice = new Intent(context, WidgetService.class);
            adapterservice.putExtra("appWidgetId", appWidgetId);
            // The system does not tell intents apart by their extras, so the intent is written
            // into its own data Uri; each widget id then gets its own adapter binding.
            adapterservice.setData(Uri.parse(adapterservice.toUri(Intent.URI_INTENT_SCHEME)));
            widgetViews.setRemoteAdapter(R.id.widgetCollectionList, adapterservice);
            widgetViews.setEmptyView(R.id.widgetCollectionList, R.id.empty_view);

        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.auto_sorry_widget_required_android_version_3_and_above, Toast.LENGTH_LONG).show();
        }
        return widgetViews;
    }

    /**
     * Returns true when a task already uses this id; any database error reads as false.
     */
    private static boolean isAlarmIdInUse(Context context, int alarmId) {
        try {
            DataManipulator dataManipulator = new DataManipulator(context);
            boolean exists = dataManipulator.isAlarmIdExists(alarmId);
            dataManipulator.close();
            return exists;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Accepts only an existing regular file that opens read-only as an SQLite database and
     * contains an "ActiveReminder" table; the database is closed in finally.
     */
    private static boolean isBackupDatabaseCompatible(File sourceFile) {
        if (sourceFile == null || !sourceFile.exists() || !sourceFile.isFile()) {
            return false;
        }

        SQLiteDatabase backupDatabase = null;
        try {
            backupDatabase = SQLiteDatabase.openDatabase(sourceFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            return databaseContainsTable(backupDatabase, "ActiveReminder");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (backupDatabase != null && backupDatabase.isOpen()) {
                backupDatabase.close();
            }
        }
        return false;
    }

    /**
     * Inclusive range check on the running API level.
     */
    public static boolean isBetweenAndroidVersions(int min, int max) {
        return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
    }

    /**
     * Returns true when the manufacturer string matches, ignoring case, and the device runs API 21
     * or 22 (LOLLIPOP, LOLLIPOP_MR1).
     */
    public static boolean isBrokenSamsungDevice() {
        return ((Build.MANUFACTURER.equalsIgnoreCase("samsung")) && (isBetweenAndroidVersions(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP_MR1)));
    }

    /**
     * Returns true during a phone call or a VoIP call, as read from the audio mode; a null
     * context, a missing service or an error gives false.
     */
    public static boolean isCallActive(Context context) {
        if (context == null) {
            return false;
        }

        try {
            AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (manager == null) {
                return false;
            }

            int mode = manager.getMode();
            return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns true only for a non-empty string made entirely of digits;
     * GetSelectedWeekPrefixForLabel uses it so that Integer.parseInt never sees text such as
     * "LAST".
     */
    private static boolean isDigitsOnly(String string) {

        if ((string == null) || (string.equalsIgnoreCase(""))) {
            return false;
        }

        for (int i = 0; i < string.length(); i++) {
            if (!Character.isDigit(string.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true only when the primary shared storage state is MEDIA_MOUNTED; a read-only mount
     * gives false.
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();

        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Log.d("isExStorageAvailable", "The external storage is not available.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Looks for the class among the running services that ActivityManager.getRunningServices
     * reports; on Android 8 and newer that list holds only the caller's own services, which is
     * enough for this app's services.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the reminder moment, at minute precision, lies before now; null or blank
     * inputs and parse errors give false.
     */
    public static boolean isReminderDateTimePast(String date, String time) {
        try {
            if (date == null || time == null || date.trim().length() == 0 || time.trim().length() == 0) {
                return false;
            }

            Bundle set24HrBundle = ICommon.Set24HrFormat(date, time);
            Calendar reminderCal = Calendar.getInstance(TimeZone.getDefault());
            reminderCal.set(Calendar.YEAR, set24HrBundle.getInt("YEAR"));
            reminderCal.set(Calendar.MONTH, set24HrBundle.getInt("MONTH"));
            reminderCal.set(Calendar.DAY_OF_MONTH, set24HrBundle.getInt("DAY_OF_MONTH"));
            reminderCal.set(Calendar.HOUR_OF_DAY, set24HrBundle.getInt("HOUR_OF_DAY"));
            reminderCal.set(Calendar.MINUTE, set24HrBundle.getInt("MINUTE"));
            reminderCal.set(Calendar.SECOND, 0);
            reminderCal.set(Calendar.MILLISECOND, 0);

            return reminderCal.before(Calendar.getInstance(TimeZone.getDefault()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns true for the same calendar day, ignoring the time of day.
     */
    private static boolean isSameDate(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.MONTH) == second.get(Calendar.MONTH)
                && first.get(Calendar.DAY_OF_MONTH) == second.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Like isMyServiceRunning, but the service must also be in the foreground state.
     */
    public static boolean isServiceRunningInForeground(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads a contact photo by contact id, trying the full-size display photo first and then the
     * thumbnail stream. Returns null when neither exists or decoding fails; the stream is closed
     * in finally.
     */
    public static Bitmap loadContactPhoto(Context context, long contactId) {
        InputStream inputSteam = openDisplayPhoto(context, contactId);
        Bitmap bitmap = null;
        if (inputSteam == null) {
            Uri my_contact_Uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
            ContentResolver contentResolver = context.getContentResolver();
            inputSteam = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver,
                    my_contact_Uri);
            if (inputSteam == null)
                return null;
        }
        try {
            bitmap = BitmapFactory.decodeStream(inputSteam);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputSteam.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Opens a contact's high-resolution display photo. A contact without one raises
     * FileNotFoundException, which is an IOException, so null is returned.
     */
    public static InputStream openDisplayPhoto(Context context, long contactId) {
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);

        try {
            AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(photoUri, "r");
            if (fd != null) {
                return fd.createInputStream();
            }
        } catch (IOException e) {
            return null;
        }
        return null;

    }

    /**
     * Reformats a date string from one pattern to another in the default locale; any error returns
     * the input unchanged.
     */
    public static String parseDate(String input, String fromPattern, String toPattern) {
        try {
            return ReminderDateTimeCodec.convertDate(input, fromPattern, toPattern, Locale.getDefault());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }

    /**
     * Same as parseDate but with an explicit locale, for example to read or write English month
     * names whatever the device language.
     */
    public static String parseDateWithLocale(String input, String fromPattern, String toPattern,
                                             Locale locale) {
        try {
            return ReminderDateTimeCodec.convertDate(input, fromPattern, toPattern, locale);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }

    /**
     * Returns a week ordinal from 1 to 5; anything else, including "LAST" and null, becomes 1.
     */
    private static int parseMonthlyWeekOrdinal(String weekIn) {
        try {
            int weekValue = Integer.parseInt(weekIn);
            if (weekValue >= 1 && weekValue <= 5) {
                return weekValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Keeps the weekday parser lenient so malformed data degrades to Monday instead of throwing.
     */
    private static int parseWeekdayValue(String weekDay) {
        try {
            int value = Integer.parseInt(weekDay);
            if (value >= Calendar.SUNDAY && value <= Calendar.SATURDAY) {
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Calendar.MONDAY;
    }

    /**
     * Scales by screen density: 16 dp at density 2.0 gives 32 px.
     */
    public static float pxFromDp(final float dp, final Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }


    /**
     * Applies Roboto Regular from assets to each TextView in the tree, recursing into view groups;
     * buttons and edit texts count as TextViews. The typeface is set on the view the activity
     * finds by this view's id, so views without an id (-1) are skipped.
     */
    public static void setTextFontupUI(View view, Activity activity) {
        if (view instanceof TextView) {
            try {
                if (view.getId() != -1) {
                    // A new Typeface is loaded from assets for each text view visited.
                    Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Regular.ttf");
                    ((TextView) activity.findViewById(view.getId())).setTypeface(typeface);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        //If child view group then set font
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setTextFontupUI(innerView, activity);
            }
        }
    }

    /**
     * Walks the view tree and makes a touch on any non-text view hide the keyboard. Views without
     * an id get no listener, but their children are still visited.
     */
    public static void setupUI(final View view, final Activity activity) {
        try {
            //Set up touch listener for non-text box views to hide keyboard.
            if (!(view instanceof EditText) && !(view.getId() == -1)) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideSoftKeyboard(activity);
                        // Returning false leaves the touch unconsumed, so the view's normal click
                        // handling still runs.
                        return false;
                    }
                });
            }
            //If child view group then create touch listener
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View innerView = ((ViewGroup) view).getChildAt(i);
                    setupUI(innerView, activity);
                }
            }

        } catch (IllegalArgumentException E) {
            E.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Raises the saved alarm id counter to the largest positive id in the database and never
     * lowers it. RestoreDB calls it after a restore so that generateAlarmId does not issue ids the
     * restored data already uses.
     */
    public static void syncAlarmIdCounterWithDatabase(Context context) {
        try {
            DataManipulator dataManipulator = new DataManipulator(context);
            int maxDbId = dataManipulator.getMaxPositiveAlarmId();
            dataManipulator.close();

            SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            long savedId = prefs.getLong(PreferenceKey.ALARM_ID_COUNTER, 0L);
            if (maxDbId > savedId) {
                prefs.edit().putLong(PreferenceKey.ALARM_ID_COUNTER, (long) maxDbId).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
