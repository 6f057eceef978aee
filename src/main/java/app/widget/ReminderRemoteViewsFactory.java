/*
 * Feeds an app widget's list with upcoming reminders. onCreate and onDataSetChanged both call
 * loadReminders, which reads active, overdue and snoozed dated reminders from the database, gives
 * each a colour by how soon it is due, and refills the shared reminders list. The widget host then
 * calls getCount and getViewAt, which turn each entry into a row: a title with a status tag, a
 * formatted date or date range, the time in 12- or 24-hour style and a repeat label. Preferences
 * are re-read for every row, so a format change shows on the next render without reloading data.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Html;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Util.DateComparator;
import com.LorneTia.Util.ReminderUtil;

import app.reminder.list.ListItem;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

import strings.StringBuilders;
import text.StringConcat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public final class ReminderRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Used for opening the database, reading the "pref" preferences and resolving package name and
     * string resources.
     */
    public Context context;

    /**
     * Refreshed from preferences on every getViewAt call, so these hold whatever the last rendered
     * row read.
     */
    public String dateFormat;
    public String timeFormat;

    /**
     * Rows the widget displays; loadReminders clears and refills this same list in place, and
     * getCount and getViewAt read it by position.
     */
    public ArrayList reminders;

    /** Reformats a date string into "EEE, " followed by the given output pattern, or "" if it can't be parsed. */
    public static String formatDate(String input, String inputPattern, String outputPattern) {
        Date date = null;
        if (!(input.trim().length() == 0)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
            try {
                date = simpleDateFormat.parse(input);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                return new SimpleDateFormat(StringConcat.concat("EEE, ", outputPattern), Locale.getDefault()).format(date);
            }
        }
        return "";
    }

    /**
     * Loads the rows into a local list first and only copies matching beans into the shared list
     * afterward. An exception partway through the cursor keeps the beans already read.
     */
    public final void loadReminders() {
        ArrayList shown = this.reminders;
        shown.clear();
        new ArrayList();
        ReminderDatabase.openDatabase(this.context);
        ArrayList all = new ArrayList();
        Cursor cursor = null;
        try {
            // Excludes NoteWithoutDate reminders and takes only ACTIVE, OVERDUE or Snoozed rows.
            // The rows are ordered by date, then by time cast to an integer. The custom-repeat
            // columns come from a left join, so they are null when no CustomRepeatTabel row
            // matches.
            cursor = ReminderDatabase.database.rawQuery("select Tb.id,Tb.title,Tb.reminder_date,Tb.reminder_time,Tb.description,Tb.repeat,Tb.alarm_id,CR.repeat_type,CR.value,CR.end_date,Tb.status,Tb.before_time,Tb.multi_time,CR.extra_value from ActiveReminder  as 'Tb' LEFT OUTER JOIN CustomRepeatTabel as 'CR' ON Tb.alarm_id = CR.alarm_id where Tb.repeat!='NoteWithoutDate' and (Tb.status='ACTIVE' or Tb.status='OVERDUE' or Tb.status='Snoozed') ORDER BY strftime('%Y-%m-%d', Tb.reminder_date) ASC, CAST(Tb.reminder_time as integer) ASC", null);
            if (cursor.moveToFirst()) {
                do {
                    // Doubled apostrophes in title and description are collapsed back to a single
                    // one before display.
                    String title = ReminderRepository.getStringOrEmpty(cursor, 1).replaceAll("''", "'");
                    String description = ReminderRepository.getStringOrEmpty(cursor, 4).replaceAll("''", "'");
                    ReminderBean reminderBean = new ReminderBean();
                    int id;
                    // A null or unreadable id falls back to 0 rather than aborting the row; the
                    // alarm id below follows the same rule.
                    if (!cursor.isNull(0)) {
                        try {
                            id = cursor.getInt(0);
                        } catch (Exception e) {
                            id = 0;
                        }
                    } else {
                        id = 0;
                    }
                    reminderBean.id = id;
                    reminderBean.title = title;
                    // Stored dates are yyyy-MM-dd, but the bean keeps dd-MM-yyyy. That is the form
                    // the string comparisons below and formatDate in getViewAt expect.
                    String convertDateFormat = ReminderRepository.convertDateFormat(ReminderRepository.getStringOrEmpty(cursor, 2), "yyyy-MM-dd", "dd-MM-yyyy");
                    reminderBean.time = ReminderUtil.normalizeTime(ReminderRepository.getStringOrEmpty(cursor, 3));
                    reminderBean.date = convertDateFormat;
                    reminderBean.description = description;
                    reminderBean.repeat = ReminderRepository.getStringOrEmpty(cursor, 5);
                    int alarmId;
                    if (!cursor.isNull(6)) {
                        try {
                            alarmId = cursor.getInt(6);
                        } catch (Exception e) {
                            alarmId = 0;
                        }
                    } else {
                        alarmId = 0;
                    }
                    reminderBean.alarmId = alarmId;
                    reminderBean.customType = ReminderRepository.getStringOrEmpty(cursor, 7);
                    reminderBean.customValue = ReminderRepository.getStringOrEmpty(cursor, 8);
                    reminderBean.customEndDate = ReminderRepository.getStringOrEmpty(cursor, 9);
                    reminderBean.status = ReminderRepository.getStringOrEmpty(cursor, 10);
                    reminderBean.setBeforeTime(ReminderRepository.getStringOrEmpty(cursor, 11));
                    reminderBean.customMultiTime = ReminderRepository.getStringOrEmpty(cursor, 12);
                    reminderBean.customExtraValue = ReminderRepository.getStringOrEmpty(cursor, 13);
                    all.add(reminderBean);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed outside the try, so the cursor is released even when reading a row threw.
        if (cursor != null) {
            cursor.close();
        }
        Calendar calendar = Calendar.getInstance();
        // Reference dates use the same dd-MM-yyyy form as bean dates, so that equalsIgnoreCase can
        // match today and tomorrow exactly. Calendar field 5 is Calendar.DATE, so each add shifts
        // by whole days: 0, 1, 2 and 8.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar.add(5, 0);
        String today = simpleDateFormat.format(calendar.getTime());
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(5, 1);
        String tomorrow = simpleDateFormat.format(calendar2.getTime());
        Calendar calendar3 = Calendar.getInstance();
        calendar3.add(5, 2);
        String dayAfterTomorrow = simpleDateFormat.format(calendar3.getTime());
        Calendar calendar4 = Calendar.getInstance();
        calendar4.add(5, 8);
        String inEightDays = simpleDateFormat.format(calendar4.getTime());
        if (all.size() != 0) {
            // Re-sorted with DateComparator(1) before bucketing, so the shared list keeps that
            // comparator's order.
            Collections.sort(all, new DateComparator(1));
            // Colour reminders by due date: past, today, tomorrow, or within the coming week
            Iterator it = all.iterator();
            while (it.hasNext()) {
                ReminderBean reminderBean2 = (ReminderBean) it.next();
                String date = reminderBean2.date;
                if (date == null) {
                    date = "";
                }
                // Reminders with a blank date, or with a date parseCalendar cannot turn into a
                // Calendar, are left out of the shared list.
                if (date.trim().length() != 0) {
                    Calendar todayCalendar = ReminderUtil.parseCalendar(today);
                    Calendar dateCalendar = ReminderUtil.parseCalendar(date);
                    Calendar dayAfterTomorrowCalendar = ReminderUtil.parseCalendar(dayAfterTomorrow);
                    Calendar inEightDaysCalendar = ReminderUtil.parseCalendar(inEightDays);
                    if (todayCalendar != null && dateCalendar != null && dayAfterTomorrowCalendar != null && inEightDaysCalendar != null) {
                        if (dateCalendar.before(todayCalendar)) {
                            reminderBean2.color = Color.parseColor("#FF2222");
                            shown.add(reminderBean2);
                        } else if (date.equalsIgnoreCase(today)) {
                            reminderBean2.color = Color.parseColor("#FF4444");
                            shown.add(reminderBean2);
                        } else if (date.equalsIgnoreCase(tomorrow)) {
                            reminderBean2.color = Color.parseColor("#FFBB33");
                            shown.add(reminderBean2);
                        } else if (dayAfterTomorrow.equalsIgnoreCase(date) || (dateCalendar.after(dayAfterTomorrowCalendar) && dateCalendar.before(inEightDaysCalendar))) {
                            reminderBean2.color = Color.parseColor("#2196F3");
                            shown.add(reminderBean2);
                        }
                    }
                }
            }
            // Nothing due soon: show every reminder instead
            if (shown.size() == 0) {
                Iterator it2 = all.iterator();
                while (it2.hasNext()) {
                    ReminderBean reminderBean3 = (ReminderBean) it2.next();
                    reminderBean3.color = Color.parseColor("#99CC00");
                    shown.add(reminderBean3);
                }
            }
        }
    }

    @Override
    public final int getCount() {
        ArrayList list = this.reminders;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final long getItemId(int i) {
        // The position itself serves as the id; hasStableIds returns false, so the host does not
        // rely on ids surviving a reload.
        return i;
    }

    @Override
    public final RemoteViews getLoadingView() {
        // Returning null lets the widget host show its default loading view.
        return null;
    }

    @Override
    public final RemoteViews getViewAt(int i) {
        String weekdaySuffixLabel = "";
        // A new RemoteViews is built on every call. An out-of-range position or a non-ReminderBean
        // item returns this layout with nothing filled in.
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), 2131492965);
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        this.dateFormat = sharedPreferences.getString("selected_dateformat", "MMM dd, yyyy");
        this.timeFormat = sharedPreferences.getString("Selected_TimeFormat", "12hr");
        ArrayList list = this.reminders;
        if (list != null && list.size() != 0 && i >= 0 && i < list.size()) {
            ListItem item = (ListItem) list.get(i);
            if (item instanceof ReminderBean) {
                ReminderBean reminderBean = (ReminderBean) item;
                String title = reminderBean.title;
                // Each bean field is defaulted to "" so that the comparisons and concatenations
                // below never see null.
                if (title == null) {
                    title = "";
                }
                String status = reminderBean.status;
                if (status == null) {
                    status = "";
                }
                String repeat = reminderBean.repeat;
                if (repeat == null) {
                    repeat = "";
                }
                String endDate = reminderBean.customEndDate;
                if (endDate == null) {
                    endDate = "";
                }
                String date = reminderBean.date;
                if (date == null) {
                    date = "";
                }
                String time = reminderBean.time;
                if (time == null) {
                    time = "";
                }
                String repeatType = reminderBean.customType;
                if (repeatType == null) {
                    repeatType = "";
                }
                String value = reminderBean.customValue;
                if (value == null) {
                    value = "";
                }
                if (status.equalsIgnoreCase("Snoozed")) {
                    remoteViews.setTextViewText(2131297436, Html.fromHtml(title + "  <font color='red'>(" + status + ")</font>"));
                } else if (status.equalsIgnoreCase("OVERDUE") && ReminderUtil.isDateTimePast(date, time)) {
                    StringBuilder builder = StringBuilders.start(title, "  <font color='red'>(");
                    builder.append(this.context.getResources().getString(2131886678));
                    builder.append(")</font>");
                    remoteViews.setTextViewText(2131297436, Html.fromHtml(builder.toString()));
                } else {
                    remoteViews.setTextViewText(2131297436, title);
                }
                // With no custom end date, only the start date is shown. The end date was copied
                // raw from the database, so it is parsed as yyyy-MM-dd, unlike the start date,
                // which was already converted to dd-MM-yyyy.
                if (endDate.equalsIgnoreCase("")) {
                    remoteViews.setTextViewText(2131297010, formatDate(date, "dd-MM-yyyy", this.dateFormat));
                } else {
                    remoteViews.setTextViewText(2131297010, formatDate(date, "dd-MM-yyyy", this.dateFormat) + " to " + formatDate(endDate, "yyyy-MM-dd", this.dateFormat));
                }
                // Applies the colour chosen by loadReminders, so a row's colour reflects the last
                // reload and not the moment of rendering.
                remoteViews.setInt(2131297115, "setBackgroundColor", reminderBean.color);
                // A tap on the row fills in the list's template intent, which opens the main screen.
                remoteViews.setOnClickFillInIntent(com.LorneTia.R.id.widgetRow, new Intent());
                // Any value other than "24hr", including the "12hr" default, converts the stored
                // time to 12-hour form.
                if ("24hr".equalsIgnoreCase(this.timeFormat)) {
                    remoteViews.setTextViewText(2131297433, time);
                } else {
                    remoteViews.setTextViewText(2131297433, ReminderUtil.convert24To12Time(time));
                }
                try {
                    // The whole repeat label is inside a try. A non-numeric weekday entry makes
                    // Integer.parseInt throw, which is caught here. The row then keeps whatever
                    // repeat text and visibility it had already been given.
                    if (repeat.equalsIgnoreCase("Custom")) {
                        if (repeatType.equalsIgnoreCase("Weekdays")) {
                            // Each non-blank entry is read as a day number and mapped to its
                            // label. The labels are joined with commas, and blank entries are
                            // skipped without adding a separator.
                            ArrayList days = ReminderUtil.splitToList(value);
                            for (int index = 0; index < days.size(); index++) {
                                String day = (String) days.get(index);
                                boolean isBlank = true;
                                if (day != null && day.trim().length() != 0) {
                                    isBlank = false;
                                }
                                if (!isBlank) {
                                    if (weekdaySuffixLabel.length() == 0) {
                                        weekdaySuffixLabel = ReminderUtil.getWeekdaySuffixLabel(this.context, Integer.parseInt((String) days.get(index)));
                                    } else {
                                        weekdaySuffixLabel = weekdaySuffixLabel + "," + ReminderUtil.getWeekdaySuffixLabel(this.context, Integer.parseInt((String) days.get(index)));
                                    }
                                }
                            }
                            remoteViews.setTextViewText(2131297280, weekdaySuffixLabel);
                        } else {
                            // For non-weekday custom repeats, the raw value is shown immediately
                            // followed by the label that getRepeatLabel builds from the type and
                            // value.
                            remoteViews.setTextViewText(2131297280, value + ReminderUtil.getRepeatLabel(this.context, repeatType, value));
                        }
                        // Visibility 0 is View.VISIBLE and 8 is View.GONE. Only NoteWithDate
                        // reminders hide the repeat view.
                        remoteViews.setViewVisibility(2131297428, 0);
                    } else if (repeat.equalsIgnoreCase("NoteWithDate")) {
                        remoteViews.setViewVisibility(2131297428, 8);
                    } else {
                        remoteViews.setTextViewText(2131297280, repeat);
                        remoteViews.setViewVisibility(2131297428, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return remoteViews;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final void onCreate() {
        // Both creation and data-set changes do a full reload; there is no incremental update.
        loadReminders();
    }

    @Override
    public final void onDataSetChanged() {
        loadReminders();
    }

    @Override
    public final void onDestroy() {
    }
}
