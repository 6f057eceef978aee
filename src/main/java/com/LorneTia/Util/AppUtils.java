/*
 * Static entry points for the screens, many of them several names for one call, with the local
 * backup logic written out here. A backup goes createBackup → backupDatabase, which checkpoints,
 * writes the next numbered copy and prunes. A restore is two calls in order: readBackupInfo checks
 * a backup and stages a cache copy, then restoreDatabase swaps that copy in under the
 * ReminderDatabase class lock and re-registers alarms. checkBackup, listBackups and backupNumber
 * are the shared rules both paths use for validity and newest-first ordering.
 */
package com.LorneTia.Util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.WindowCompat;

import com.LorneTia.R;
import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.AlarmIssueFAQBean;
import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Beans.ReminderDetail;
import com.LorneTia.Interface.ToDoInterfaceHandler;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import navigation.ActionListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers of the current screens: date strings, dialog windows, network, serialization and
 * the local database backups. Most members hand over to the class that owns the logic
 * (ReminderDateTimeCodec, NetworkUtils, WebServicesHandler, LocaleUtils, ObjectSerializer, ...).
 * <p>
 * Local backups are copies of reminder.db named ToDoBackup_&lt;n&gt;.db under
 * filesDir/ToDoReminder_Backup (automatic ones under its AUTO folder); the newest seven of a
 * folder are kept.
 */
public final class AppUtils {

    /**
     * Backup names are this prefix, a number and ".db"; listBackups filters on it and backupNumber
     * strips it, so changing it hides existing backups from both.
     */
    private static final String BACKUP_PREFIX = Constants.sBackupFileName + "_";
    /**
     * Pruning keeps the first this-many files of the newest-first list, i.e. the highest numbers.
     */
    private static final int BACKUPS_KEPT = 7;
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes; larger backups are refused before any copy is staged.
     */
    private static final long MAX_BACKUP_BYTES = 50L * 1024 * 1024;
    /**
     * Highest user_version a backup may carry; checkBackup reports NEWER_VERSION above it and lets
     * lower or equal versions through.
     */
    private static final int DATABASE_VERSION = 20;

    private AppUtils() {
    }

    // ---- dates and times ("d-M-yyyy", "H:m"; see ReminderDateTimeCodec) ----

    public static String formatDate(Calendar calendar) {
        // All the Calendar-to-text names below end here, so they give the same output.
        return ReminderDateTimeCodec.formatDayMonthYear(calendar);
    }

    public static String toDateString(Calendar calendar) {
        return formatDate(calendar);
    }

    public static String formatCalendar(Calendar calendar) {
        return formatDate(calendar);
    }

    public static String formatCalendarDate(Calendar calendar) {
        return formatDate(calendar);
    }

    public static String calendarToDateString(Calendar calendar) {
        return formatDate(calendar);
    }

    /**
     * Epoch millis of an all-day calendar event as "dd-MM-yyyy", read in UTC.
     */
    public static String formatDate(long millis) {
        return GoogleCalendarSync.getDate(millis);
    }

    /**
     * Year, month (1-based) and day in the given pattern, e.g. "d-M-yyyy" or "yyyy-MM-dd".
     */
    public static String formatDate(int year, int month, int day, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time of day and milliseconds that getInstance filled in; the month is
        // shifted to Calendar's 0-based field, so month 3 becomes field value 2, which Calendar
        // reads as March.
        calendar.clear();
        calendar.set(year, month - 1, day);
        // Locale.ENGLISH keeps digits, and any month or day names the pattern asks for, in English
        // whatever the device language.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.getTime());
    }

    public static String buildDateString(int year, int month, int day, String pattern) {
        return formatDate(year, month, day, pattern);
    }

    public static String toIsoDate(int year, int month, int day, String pattern) {
        return formatDate(year, month, day, pattern);
    }

    public static String reformatDate(String value, String fromFormat, String toFormat, Locale locale) throws ParseException {
        return ReminderDateTimeCodec.convertDate(value, fromFormat, toFormat, locale);
    }

    public static String convertDatePattern(String value, String fromFormat, String toFormat, Locale locale) throws ParseException {
        return reformatDate(value, fromFormat, toFormat, locale);
    }

    public static String convertDateFormat(String value, String fromFormat, String toFormat, Locale locale) throws ParseException {
        return reformatDate(value, fromFormat, toFormat, locale);
    }

    public static String convertFormat(String value, String fromFormat, String toFormat, Locale locale) throws ParseException {
        return reformatDate(value, fromFormat, toFormat, locale);
    }

    /** {day, month (1-based), year} of a "d-M-yyyy" date. */
    public static int[] parseDateParts(String date) throws ParseException {
        return ReminderDateTimeCodec.toDayMonthYear(date);
    }

    /** {hour of day, minute} of "H:m" or "hh:mm a". */
    public static int[] parseTimeParts(String time) throws ParseException {
        return ReminderDateTimeCodec.toHourMinute(time);
    }

    public static void validateDate(String date) throws ParseException {
        parseDateParts(date);
    }

    public static void validateTime(String time) throws ParseException {
        parseTimeParts(time);
    }

    /** The "d-M-yyyy" date at midnight. */
    public static Calendar parseDate(String date) throws ParseException {
        return ReminderDateTimeCodec.calendarFromDate(date);
    }

    /** A "yyyy-MM-dd" date (custom repeat end date) at midnight. */
    public static Calendar parseDateCalendar(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // The parsed Date has no time part, so the Calendar lands at midnight in the default time
        // zone; text not matching the pattern throws ParseException.
        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date));
        return calendar;
    }

    /** "d-M-yyyy H:m" (date and time joined by a space). */
    public static Calendar parseReminderTime(String dateTime) throws ParseException {
        // A null input gives -1 and so a ParseException instead of a NullPointerException; the
        // index is taken on the trimmed text, which is also the text split below, so leading
        // spaces cannot shift it.
        int space = dateTime == null ? -1 : dateTime.trim().indexOf(' ');
        if (space < 0) throw new ParseException("no time in " + dateTime, 0);
        String text = dateTime.trim();
        // Only the first space splits: a time such as "09:30 PM" keeps its own space in the second
        // part, which parseTimeParts reads as "hh:mm a", giving hour 21, minute 30.
        Calendar calendar = parseDate(text.substring(0, space));
        int[] time = parseTimeParts(text.substring(space + 1));
        // Seconds and milliseconds stay as parseDate left them, so the result is exact to the
        // minute.
        calendar.set(Calendar.HOUR_OF_DAY, time[0]);
        calendar.set(Calendar.MINUTE, time[1]);
        return calendar;
    }

    /** Day key "yyyy-MM-dd" of a moment, for same-day comparisons. */
    public static String dateKey(Calendar calendar) {
        return ReminderDateTimeCodec.formatStorageDate(calendar);
    }

    /** Medium date and short time in the device locale, for spoken/visible labels. */
    public static String formatDateTimeLabel(String date, String time) {
        try {
            // Parsing is fixed to English patterns, while the label itself follows the device
            // locale and default time zone.
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                    .format(parseReminderTime(date + " " + time).getTime());
        } catch (ParseException e) {
            // Unreadable input falls back to the raw text: a null date gives an empty label, and a
            // null time drops the time part.
            return date == null ? "" : date + (time == null ? "" : " " + time);
        }
    }

    /** Bundle with CurrentYear, CurrentMonth (0-based), CurrentDay, CurrentHour, CurrentMinute. */
    public static Bundle getCurrentDate() {
        return ReminderUtil.getCurrentDateTimeBundle();
    }

    public static void setExactAlarm(AlarmManager alarmManager, long triggerAtMillis, PendingIntent pendingIntent) {
        ReminderUtil.setExactAlarm(alarmManager, triggerAtMillis, pendingIntent);
    }

    public static Uri getSoundUri() {
        return ReminderUtil.getDefaultRingtoneUri();
    }

    // ---- data layer ----

    /**
     * Opens the reminder database if it is not open yet. True when this call opened it, i.e. on
     * the first use in this process (a cold start, after which alarms may need recovering).
     */
    public static boolean initialize(Context context) {
        // Checked before openDatabase so the result tells whether the singleton was absent before
        // this call, not after it.
        boolean opening = ReminderDatabase.instance == null;
        // The application context is passed so the long-lived database never refers to a screen.
        ReminderDatabase.openDatabase(context.getApplicationContext());
        return opening;
    }

    public static void ensureInitialized(Context context) {
        initialize(context);
    }

    public static void ensureReminderService(Context context) {
        initialize(context);
    }

    public static void prepare(Context context) {
        initialize(context);
    }

    public static FbFriendsInfoBean buildFriendInfo(Bundle date, Cursor event, Context context) {
        return GoogleCalendarSync.CalendarBirthdayInfo(date, event, context);
    }

    public static String getContactEmail(Context context, String contactId) {
        return GoogleCalendarSync.GetEmailAddress(context, contactId);
    }

    /** Re-registers every reminder alarm and the reminder service (fixes missed alarms). */
    public static void fixAlarmIssue(Context context) {
        ReminderUtil.updateReminderService(context);
    }

    public static void markAcknowledged(Context context) {
        fixAlarmIssue(context);
    }

    // ---- reminder health (ReminderHealthChecker / ReminderHealthDialog) ----

    public static int getStatusCount(Activity activity) {
        return ReminderHealthChecker.getActionNeededCount(activity);
    }

    public static int countPendingReminders(Activity activity) {
        return getStatusCount(activity);
    }

    /** callback: the host (ActionListener), used to ask for the notification permission. */
    public static void showStatusDialog(Activity activity, Object callback) {
        ToDoInterfaceHandler handler = callback instanceof ToDoInterfaceHandler ? (ToDoInterfaceHandler) callback : null;
        if (handler == null && callback instanceof ActionListener) {
            final ActionListener host = (ActionListener) callback;
            handler = new ToDoInterfaceHandler() {
                @Override
                public void FragmentListener(int screen, Bundle data) {
                    host.showScreen(screen, data);
                }

                @Override
                public void AskPermissions(String[] permissions, int requestCode) {
                    host.requestAppPermissions(permissions, requestCode);
                }
            };
        }
        ReminderHealthDialog.show(activity, handler);
    }

    public static void showDeveloperMessage(Activity activity, Object callback) {
        showStatusDialog(activity, callback);
    }

    public static void handleTaskListPrompt(Activity activity, Object callback) {
        showStatusDialog(activity, callback);
    }

    /** Message dialog: MESSAGE_TITLE, MESSAGE, POSITIVE_BUTTON and NEGTIVE_BUTTON close it. */
    public static void showAlertDialog(Activity activity, Bundle arguments) {
        // Labels come straight from the bundle; with null listeners each button only dismisses the
        // dialog.
        new android.app.AlertDialog.Builder(activity)
                .setTitle(arguments.getString("MESSAGE_TITLE"))
                .setMessage(arguments.getString("MESSAGE"))
                .setPositiveButton(arguments.getString("POSITIVE_BUTTON"), null)
                .setNegativeButton(arguments.getString("NEGTIVE_BUTTON"), null)
                .show();
    }

    // ---- system screens and apps ----

    public static void openNotificationSettings(Context context) {
        DeviceSettingsHelper.openAppNotificationSettings(context);
    }

    public static void openBatterySettings(Context context) {
        DeviceSettingsHelper.openBatteryOrAutostartSettings(context);
    }

    public static void openAppDetailsSettings(Context context) {
        DeviceSettingsHelper.openAppDetailsSettings(context);
    }

    public static void openOverlaySettings(Context context) {
        DeviceSettingsHelper.openOverlaySettings(context);
    }

    public static void openAutoStartSettings(Context context) {
        AutoStartHelper.openAutoStartSettings(context);
    }

    public static boolean hasEmailApp(Context context) {
        // Resolving a mailto: SENDTO intent tells whether any app can send email without starting
        // one.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isPlayStoreAvailable(Context context) {
        // Same test for the store link: true when some installed app can open it.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.sAppUriLink)).resolveActivity(context.getPackageManager()) != null;
    }

    // ---- locale, theme, fonts, windows ----

    public static Locale localeFromCode(String language) {
        return LocaleUtils.getLocale(language);
    }

    public static Context wrapContext(Context context) {
        return LocaleUtils.applyLocale(context);
    }

    public static Context applyLocale(Context context) {
        return LocaleUtils.applyLocale(context);
    }

    public static void refreshLocale(Context context) {
        LocaleUtils.applyDefaultLocale(context);
    }

    /**
     * Edge to edge: content draws behind the transparent system bars, and the screen's insets
     * listener pads it. Call after super.onCreate and before setContentView.
     */
    public static void prepareActivity(Activity activity) {
        Window window = activity.getWindow();
        // false makes the content draw under the status and navigation bars, which the transparent
        // colours below then show through.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public static void applyTheme(Activity activity) {
        prepareActivity(activity);
    }

    public static void setupFont(Context context, String typefaceField) {
        UIHelper.setDefaultFont(context, typefaceField, UIHelper.mFontName);
    }

    public static void overrideFont(Context context, String typefaceField) {
        setupFont(context, typefaceField);
    }

    public static void configureDialogWindow(Dialog dialog) {
        // The dialog-window names from here on all share this one call, so they style dialogs
        // identically.
        DialogWindowUtils.applyRoundedWindow(dialog);
    }

    public static void setupDialogWindow(Dialog dialog) {
        DialogWindowUtils.applyRoundedWindow(dialog);
    }

    public static void styleDialog(Dialog dialog) {
        DialogWindowUtils.applyRoundedWindow(dialog);
    }

    public static void setupDialog(Dialog dialog) {
        DialogWindowUtils.applyRoundedWindow(dialog);
    }

    public static void applyDialogStyle(Dialog dialog) {
        DialogWindowUtils.applyRoundedWindow(dialog);
    }

    public static void prepareDialog(Dialog dialog) {
        DialogWindowUtils.applyRoundedWindow(dialog);
    }

    public static void makeDialogTransparent(Dialog dialog) {
        DialogWindowUtils.applyRoundedWindow(dialog);
    }

    public static void applyDialogDefaults(Dialog dialog) {
        DialogWindowUtils.applyRoundedWindow(dialog);
    }

    /**
     * After show(): the window takes the screen width less 16dp a side, at most 560dp, and wraps
     * its content in height.
     */
    public static void adjustDialogWindow(Dialog dialog) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) return;
        DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
        // With density 2.0 and widthPixels 1080 this is min(1120, 1080 − 64) = 1016 px; on a 2000
        // px wide screen at the same density the 560dp cap of 1120 px wins.
        int width = Math.min((int) (560 * metrics.density), metrics.widthPixels - (int) (32 * metrics.density));
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void adjustDialogSize(Dialog dialog) {
        adjustDialogWindow(dialog);
    }

    /** Saves (restore false) or restores the view states of a window into/from the bundle. */
    public static void syncViewState(View root, Bundle state, boolean restore) {
        if (restore) {
            // A bundle without the "views" key leaves the views untouched.
            SparseArray<Parcelable> views = state.getSparseParcelableArray("views");
            if (views != null) root.restoreHierarchyState(views);
        } else {
            SparseArray<Parcelable> views = new SparseArray<>();
            // Android saves and restores view state by view id, so only views with ids take part,
            // and the ids must match between save and restore.
            root.saveHierarchyState(views);
            state.putSparseParcelableArray("views", views);
        }
    }

    public static void handleViewState(View root, Bundle state, boolean restore) {
        syncViewState(root, state, restore);
    }

    // ---- list rows: text colour and what accessibility services read ----

    /** Text colour of a reminder-list section header, by its (localized) title. */
    public static int getHeaderTextColor(Context context, String title) {
        // Null titles, and titles matching none of the section names below, keep the subtitle
        // colour.
        int color = R.color.subtitle_light;
        if (title != null) {
            // Matching is case-insensitive against the localized strings, so a header gets its
            // colour only when its title came from the same resources; the first matching branch
            // wins.
            if (title.equalsIgnoreCase(context.getString(R.string.upcoming))
                    || title.equalsIgnoreCase(context.getString(R.string.yesterday))) {
                color = R.color.holo_green_light;
            } else if (title.equalsIgnoreCase(context.getString(R.string.tomorrow))) {
                color = R.color.holo_red_light;
            } else if (title.equalsIgnoreCase(context.getString(2131886777))) {
                color = R.color.blue_updated;
            } else if (title.equalsIgnoreCase(context.getString(R.string.previous_reminders))) {
                color = R.color.blue_holo_dark;
            } else if (title.equalsIgnoreCase(context.getString(R.string.misc))) {
                color = R.color.holo_orange_dark;
            }
        }
        // Passing the theme lets colour resources that refer to theme attributes resolve.
        return context.getResources().getColor(color, context.getTheme());
    }

    public static boolean isDetailVisible(String description, String multiTimes) {
        // Whitespace-only description and multi-times text count as empty, so such a row has no
        // detail panel.
        return (description != null && description.trim().length() > 0)
                || (multiTimes != null && multiTimes.trim().length() > 0);
    }

    /**
     * Reads the row as its title and offers expand or collapse when it has a detail panel.
     * clickable: the row also offers the click action.
     */
    public static void applyRowAccessibility(View row, String title, boolean expandable, boolean expanded, boolean clickable) {
        if (row == null) return;
        row.setContentDescription(title);
        // Each bind installs a new delegate that replaces any earlier one, so a recycled row does
        // not keep the actions of the row it showed before.
        row.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Only the action matching the state passed in is offered; the flags are fixed
                // when the delegate is built, so after toggling the row must be bound again for
                // collapse and expand to swap.
                if (expandable) info.addAction(expanded ? AccessibilityNodeInfo.AccessibilityAction.ACTION_COLLAPSE
                        : AccessibilityNodeInfo.AccessibilityAction.ACTION_EXPAND);
                if (clickable) info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            }
        });
    }

    public static void applyItemLayout(View row, String title, boolean hasDetails, boolean expanded, boolean clickable) {
        applyRowAccessibility(row, title, hasDetails, expanded, clickable);
    }

    /** Group header: its title and item count; a group that always stays open offers no toggle. */
    public static void applyGroupLayout(View header, String title, int count, boolean alwaysExpanded, boolean expanded, boolean completed) {
        android.widget.TextView label = header.findViewById(R.id.SubCategoryItem);
        android.widget.TextView counter = header.findViewById(R.id.TotalCounter);
        if (label != null) label.setText(title);
        if (counter != null) counter.setText(String.valueOf(count));
        // The spoken text includes the count, e.g. a title and 3 items read as "title (3)"; a
        // group that always stays open is offered neither toggle nor click.
        applyRowAccessibility(header, title + " (" + count + ")", !alwaysExpanded, expanded, !alwaysExpanded);
    }

    public static void bindGroupHeader(View header, String title, int count, boolean alwaysExpanded, boolean expanded, boolean completed) {
        applyGroupLayout(header, title, count, alwaysExpanded, expanded, completed);
    }

    public static void setDetailPanel(View panel, String title, String dateTimeLabel, boolean expanded, boolean clickable) {
        // The panel is always offered expand or collapse and is read as the title followed by the
        // date-time label.
        applyRowAccessibility(panel, title + ", " + dateTimeLabel, true, expanded, clickable);
    }

    // ---- network (NetworkUtils, WebServicesHandler) ----

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtils.isWifiConnected(context);
    }

    /** Response Bundle of a JSON POST; see WebServicesHandler.PostJSonByOkHttp. */
    public static Bundle postRequest(String url, String json, String appVersion) {
        // A new handler per call; the call returns only once the response Bundle is built, so it
        // belongs off the main thread, as in the background tasks that send reminders.
        return new WebServicesHandler().PostJSonByOkHttp(url, json, appVersion);
    }

    /** Body of a GET, or null when it failed. */
    public static String getRequest(String url) {
        return WebServicesHandler.GetJSonByOkHttp(url, "");
    }

    public static String fetchContent(String url) {
        return getRequest(url);
    }

    public static String fetchJson(String url) {
        return getRequest(url);
    }

    public static ArrayList<AlarmIssueFAQBean> parseFaqList(String json) {
        return JsonDataHandler.AlarmIssueFAQJsonData(json);
    }

    public static ArrayList<AlarmIssueFAQBean> parseList(String json) {
        return parseFaqList(json);
    }

    /** ProfileId of a profile/create response ({"ProfileId": ...}); null when absent or unreadable. */
    public static String parseProfileId(String json) {
        try {
            // optString with a null fallback returns null when the key is missing; text that is
            // not a JSON object lands in the catch.
            return new JSONObject(json).optString("ProfileId", null);
        } catch (JSONException e) {
            return null;
        }
    }

    // ---- serialization for SharedPreferences (ObjectSerializer) ----

    public static String serialize(Serializable value) throws IOException {
        return ObjectSerializer.serialize(value);
    }

    public static String serializeList(Serializable value) throws IOException {
        return serialize(value);
    }

    public static String serializeObject(Serializable value) throws IOException {
        return serialize(value);
    }

    public static String toJsonString(Serializable value) throws IOException {
        return serialize(value);
    }

    public static Object deserialize(String text) throws IOException, ClassNotFoundException {
        return ObjectSerializer.deserialize(text);
    }

    public static Object deserializeObject(String text) throws IOException, ClassNotFoundException {
        return deserialize(text);
    }

    // ---- local backups ----

    /** Whether automatic local backups run (IClassConstants.sAutoBackup). */
    public static boolean isAutoBackupActive(Context context) {
        // The answer comes from the static flag alone, as it is set at the time of the call.
        return IClassConstants.sAutoBackup;
    }

    /** Takes the next backup file of filesDir/folder (the daily AUTO backup); see createBackup. */
    public static BackupOutcome getBackupFile(Context context, String folder) {
        return createBackup(context, folder);
    }

    /** Copies reminder.db into filesDir/folder. */
    public static BackupOutcome createBackup(Context context, String folder) {
        // Opening first makes sure ReminderDatabase.database is set before its path is read; auto
        // is false, so the copy goes straight into the named folder.
        ReminderDatabase.openDatabase(context.getApplicationContext());
        return backupDatabase(ReminderDatabase.database, new File(context.getFilesDir(), folder), false);
    }

    /**
     * Copies the open database into dir (auto: into dir/AUTO) as the next ToDoBackup_n.db and
     * keeps the newest seven there. Outside a transaction the WAL is checkpointed first, so the
     * copy holds every commit.
     */
    public static BackupOutcome backupDatabase(SQLiteDatabase db, File dir, boolean auto) {
        File folder = auto ? new File(dir, "AUTO") : dir;
        // A folder that cannot be created is reported as NO_SPACE.
        if (!folder.isDirectory() && !folder.mkdirs()) return new BackupOutcome(BackupManager$Code.NO_SPACE, null);
        File source = new File(db.getPath());
        // With no database file on disk there is nothing to copy, and NO_DATA is returned without
        // creating a backup.
        if (!source.isFile()) return new BackupOutcome(BackupManager$Code.NO_DATA, null);
        if (!db.inTransaction()) {
            Cursor cursor = db.rawQuery("PRAGMA wal_checkpoint(FULL)", null);
            cursor.moveToFirst();
            cursor.close();
        }
        File[] backups = listBackups(folder);
        // The next number is one above the highest present: with _3 to _9 in the folder the new
        // file is _10.db, and an empty folder starts at _1.db.
        File target = new File(folder, BACKUP_PREFIX + (backups.length == 0 ? 1 : backupNumber(backups[0]) + 1) + ".db");
        try (InputStream in = new FileInputStream(source)) {
            copyToFile(target, in);
        } catch (IOException e) {
            // The partial file is removed so a truncated copy is never listed as the newest
            // backup.
            target.delete();
            return outcomeFromError(e, "backup write");
        }
        // Listed again so the new file is counted; with eight files numbered 3 to 10, number 3 is
        // deleted and 4 to 10 stay.
        backups = listBackups(folder);
        for (int i = BACKUPS_KEPT; i < backups.length; i++) backups[i].delete();
        return new BackupOutcome(BackupManager$Code.SUCCESS, target);
    }

    /**
     * Checks a backup (a SQLite reminder database no newer than this app's) and stages a copy of it
     * in the cache for the restore. The result's file is that copy; size and time are the backup's.
     */
    public static RestoreResult readBackupInfo(Context context, File backup) {
        // Missing, non-file and empty backups are NO_DATA; size and time are 0 in each failure
        // result.
        if (backup == null || !backup.isFile() || backup.length() == 0) {
            return new RestoreResult(new BackupOutcome(BackupManager$Code.NO_DATA, null), 0L, 0L);
        }
        if (backup.length() > MAX_BACKUP_BYTES) {
            return new RestoreResult(new BackupOutcome(BackupManager$Code.TOO_LARGE, null), 0L, 0L);
        }
        File staged = null;
        try {
            // Checks run on a cache copy, so the chosen backup is only read as bytes and never
            // opened by SQLite.
            staged = File.createTempFile("restore-", ".db", context.getCacheDir());
            try (InputStream in = new FileInputStream(backup)) {
                copyToFile(staged, in);
            }
            BackupManager$Code code = checkBackup(staged);
            if (code != BackupManager$Code.SUCCESS) {
                // deleteDatabase removes the staged file together with any journal, WAL or shm
                // files that opening it may have left.
                SQLiteDatabase.deleteDatabase(staged);
                return new RestoreResult(new BackupOutcome(code, null), 0L, 0L);
            }
            // The staged copy stays in the cache for restoreDatabase, while size and time are read
            // from the original backup.
            return new RestoreResult(new BackupOutcome(BackupManager$Code.SUCCESS, staged), backup.length(), backup.lastModified());
        } catch (IOException e) {
            if (staged != null) SQLiteDatabase.deleteDatabase(staged);
            return new RestoreResult(outcomeFromError(e, "backup read"), 0L, 0L);
        }
    }

    /**
     * Replaces reminder.db with a staged backup (see readBackupInfo), after a safety copy of the
     * current data and cancelling the current reminders' alarms, then reopens it (older versions
     * migrate) and re-registers the alarms.
     * RECOVERY_PENDING: the data is restored but the alarms could not be set up yet.
     */
    public static BackupOutcome restoreDatabase(Context context, File staged) {
        // The staged file is checked again here; null, or any failing code from checkBackup, is
        // reported as CORRUPT.
        if (staged == null || checkBackup(staged) != BackupManager$Code.SUCCESS) {
            return new BackupOutcome(BackupManager$Code.CORRUPT, null);
        }
        File current = context.getDatabasePath("reminder.db");
        boolean hadData = current.isFile();
        if (hadData) {
            // The safety copy goes into the sBackupFolderName folder and is pruned like any backup
            // there; if it fails, the current data is left untouched and that failure is returned.
            BackupOutcome safety = createBackup(context, Constants.sBackupFolderName);
            if (!safety.isSuccess()) return safety;
        }
        // Close, delete, copy and reopen happen under the ReminderDatabase class lock, so code
        // synchronized on that lock never sees the database half replaced.
        synchronized (ReminderDatabase.class) {
            ReminderDatabase.openDatabase(context.getApplicationContext());
            // Alarms are cancelled from the old data while it is still open, because after the
            // swap its alarm ids can no longer be read.
            for (Object row : ReminderRepository.getActiveReminders()) {
                ReminderUtil.cancelReminderAlarms(context, ((ReminderDetail) row).alarmId);
            }
            // The open connection is closed before its file is deleted.
            if (ReminderDatabase.instance != null) ReminderDatabase.instance.close();
            // The old file goes together with its journal and WAL siblings, so the copy starts
            // from an empty place.
            SQLiteDatabase.deleteDatabase(current);
            try (InputStream in = new FileInputStream(staged)) {
                copyToFile(current, in);
            } catch (IOException e) {
                SQLiteDatabase.deleteDatabase(current);
                // On a failed write, the newest file of the safety folder is copied back, which is
                // the copy just taken when there was data; without prior data nothing is put back.
                File[] saved = hadData ? listBackups(new File(context.getFilesDir(), Constants.sBackupFolderName)) : new File[0];
                if (saved.length > 0) {
                    try (InputStream back = new FileInputStream(saved[0])) {
                        copyToFile(current, back);
                    } catch (IOException again) {
                        SQLiteDatabase.deleteDatabase(current);
                        Log.e("BackupManager", "safety copy not put back: " + again);
                    }
                }
                // The database is reopened and alarms re-registered whether or not the safety copy
                // came back; an alarm failure is only logged, so the caller sees the write error.
                ReminderDatabase.openDatabase(context.getApplicationContext());
                try {
                    ReminderUtil.updateReminderService(context);
                } catch (RuntimeException again) {
                    Log.e("BackupManager", "alarms pending: " + again);
                }
                return outcomeFromError(e, "restore write");
            }
            // Reopening inside the lock means no caller synchronized on it finds the instance
            // closed.
            ReminderDatabase.openDatabase(context.getApplicationContext());
        }
        // Alarms and widgets are refreshed outside the lock; because widgets come after alarms, a
        // failure in the alarms also leaves the widgets unrefreshed.
        try {
            ReminderUtil.updateReminderService(context);
            ReminderUtil.updateWidgets(context);
        } catch (RuntimeException e) {
            Log.e("BackupManager", "Restored; alarms pending: " + e);
            return new BackupOutcome(BackupManager$Code.RECOVERY_PENDING, current);
        }
        return new BackupOutcome(BackupManager$Code.SUCCESS, current);
    }

    public static void copyToFile(File target, InputStream in) throws IOException {
        File parent = target.getParentFile();
        // Missing parent folders are created; if that fails, opening the stream below throws
        // FileNotFoundException.
        if (parent != null && !parent.isDirectory()) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // An existing target is overwritten from the start; read returns -1 at the end of the
            // stream, and InputStream.read(byte[]) returns 0 only for an empty buffer.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }

    /** Failure outcome of an IO error: NO_SPACE when the device is full, else UNREADABLE. */
    public static BackupOutcome outcomeFromError(Exception error, String step) {
        Log.e("BackupManager", step + " failed: " + error);
        // String.valueOf turns a null message into "null", so no null test is needed; a message
        // such as "write failed: ENOSPC (No space left on device)" gives NO_SPACE.
        String message = String.valueOf(error.getMessage());
        boolean full = message.contains("ENOSPC") || message.toLowerCase(Locale.ROOT).contains("no space");
        return new BackupOutcome(full ? BackupManager$Code.NO_SPACE : BackupManager$Code.UNREADABLE, null);
    }

    /** Where a finished Drive upload of a local backup is remembered: file name -> Drive id. */
    public static void recordDriveFile(Context context, String folder, String accountName,
                                       com.google.api.services.drive.model.File driveFile, File localFile) {
        // Keys are folder/name, so the same file name in two folders gets two entries; the account
        // sits under the same key plus ".account", and a later upload of the same file overwrites
        // both.
        String key = folder + "/" + localFile.getName();
        context.getSharedPreferences("drive_backup_files", Context.MODE_PRIVATE).edit()
                .putString(key, driveFile.getId())
                .putString(key + ".account", accountName)
                .apply();
    }

    private static BackupManager$Code checkBackup(File file) {
        SQLiteDatabase db = null;
        try {
            // A read-only open keeps the check from writing to or upgrading the file it checks.
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // A user_version above DATABASE_VERSION is refused before any table is looked at.
            if (db.getVersion() > DATABASE_VERSION) return BackupManager$Code.NEWER_VERSION;
            // The presence of the ActiveReminder table is the whole schema test; its columns are
            // not checked.
            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='ActiveReminder'", null);
            boolean hasTable = cursor.moveToFirst();
            cursor.close();
            return hasTable ? BackupManager$Code.SUCCESS : BackupManager$Code.INVALID_SCHEMA;
        } catch (RuntimeException e) {
            // SQLite errors are runtime exceptions, so a file that is not a database, or a failing
            // query, comes out as CORRUPT.
            return BackupManager$Code.CORRUPT;
        } finally {
            if (db != null) db.close();
        }
    }

    /** Backup files of a folder, newest (highest number) first. */
    private static File[] listBackups(File dir) {
        File[] files = dir.listFiles((d, name) -> name.startsWith(BACKUP_PREFIX) && name.endsWith(".db"));
        // listFiles returns null when the folder is missing or cannot be read; that case becomes
        // an empty list.
        if (files == null) return new File[0];
        // The sort is numeric, not by name, so _10 comes before _9; names whose number cannot be
        // read count as 0 and sort last.
        Arrays.sort(files, (a, b) -> Integer.compare(backupNumber(b), backupNumber(a)));
        return files;
    }

    private static int backupNumber(File file) {
        String name = file.getName();
        try {
            // The number is the text between the prefix and the 3-character ".db" suffix, so a
            // name ending in "_12.db" gives 12; both ends exist because listBackups filtered on
            // them.
            return Integer.parseInt(name.substring(BACKUP_PREFIX.length(), name.length() - 3));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
