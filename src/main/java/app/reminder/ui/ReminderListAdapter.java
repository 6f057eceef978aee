/*
 * Feeds an ExpandableListView with reminders grouped under string headers: groups holds the header
 * strings in display order, and childrenByGroup maps each header to its list of ReminderBean2
 * items, which getChildList resolves for every count and child lookup. getChildView inflates or
 * recycles a row, caches its views in a ReminderViewHolder, reads the date and time format
 * preferences, and binds title, time, date, repeat label, snooze or missed status and the optional
 * expanded details. Row buttons get listeners that call back into the send*Action methods, which
 * pack the reminder's fields into a Bundle and ask the hosting activity, through ActionListener,
 * to show a numbered screen. applyDateOption and findNextAvailableSlot read or write the reminder
 * database directly when a reminder is copied to another moment.
 */
package app.reminder.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.LorneTia.R;
import com.LorneTia.Beans.ReminderBean2;
import com.LorneTia.Beans.ReminderRecord;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Services.AlarmReceiverService;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ReminderUtil;
import com.google.android.gms.internal.play_billing.m1_2;

import app.billing2.SupportUtils;
import app.reminder.ReminderOccurrences;
import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import dates.DateOption;
import navigation.ActionListener;
import prefs.PreferenceUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Positions are plain indexes into groups and the per-group child lists, which is why ids are
 * position-based and hasStableIds reports false.
 */
public final class ReminderListAdapter extends BaseExpandableListAdapter {

    /**
     * Serves as the Context for inflation, resources, preferences and database access, and is also
     * cast to the ActionListener that receives every screen request.
     */
    public final FragmentActivity activity;
    /**
     * Header strings in display order; may be null, in which case getGroupCount reports 0 and
     * every lookup falls back to an empty result.
     */
    public final ArrayList groups;
    /**
     * Maps a header string from groups to its List of ReminderBean2; a header with no entry, or a
     * null map, yields an empty child list rather than null.
     */
    public final HashMap childrenByGroup;
    /**
     * Set to FALSE by the constructor, so every freshly inflated row hides its selection checkbox.
     */
    public final Boolean showCheckboxes;
    public final ActionListener actionCallback;
    /**
     * The private "pref" preference file, read for the date format, time format and ListViewMode
     * keys.
     */
    public final SharedPreferences prefs;
    /**
     * Refreshed only when a row is inflated, so recycled rows keep using the pattern read at the
     * last inflation; an empty stored value is replaced with "MMM dd, yyyy".
     */
    public String dateFormatPattern;
    /**
     * Compared case-insensitively against "12hr"; any other value makes rows show the stored time
     * string unchanged.
     */
    public String timeFormatMode;
    public SimpleDateFormat dayFormatter;
    public Calendar calendar;
    /**
     * When true, isDefaultMode returns true without consulting the ListViewMode preference.
     */
    public boolean listMode;
    /**
     * Because it is FALSE, it never forces a fresh inflation; reuse of a convertView depends only
     * on its tag being a ReminderViewHolder.
     */
    public final Boolean disableRecycling = Boolean.FALSE;
    
    /**
     * The activity must implement ActionListener, otherwise the cast below throws
     * ClassCastException during construction.
     */
    public ReminderListAdapter(FragmentActivity activity, ArrayList groups, HashMap children) {
        this.activity = activity;
        this.groups = groups;
        this.childrenByGroup = children;
        this.showCheckboxes = Boolean.FALSE;
        this.actionCallback = (ActionListener) activity;
        this.prefs = activity.getSharedPreferences("pref", FragmentActivity.MODE_PRIVATE);
    }

    // Saves a one-time copy of the reminder at the given moment and schedules its alarm
    public static void applyDateOption(ReminderListAdapter adapter, ReminderBean2 rb, Calendar calendar, String message) {
        // A null calendar means no moment was picked, so nothing is inserted, scheduled or shown.
        if (calendar != null) {
            String date = AppUtils.toDateString(calendar);
            String time = formatTime(calendar);
            String beforeTime = rb.advanceTime;
            // A missing or empty advance time becomes "0", which is the value the later check uses
            // to skip the advance alarm.
            if (beforeTime == null || beforeTime.equalsIgnoreCase("")) {
                beforeTime = "0";
            }
            FragmentActivity activity = adapter.activity;
            // The alarm id is taken once so the database row and the scheduling bundle share the
            // same id.
            int alarmId = ReminderUtil.nextAlarmId(activity);
            // The copy is always stored as a one-time ACTIVE reminder with no multi-times; the
            // source's repeat and custom fields are not carried over. A result of 0 from
            // insertReminder is treated as failure: a long toast is shown and no alarm is
            // scheduled.
            if (new ReminderRepository(activity, 0).insertReminder(rb.title, date, time, rb.description, "Once", alarmId, "ACTIVE", beforeTime, "", false) == 0) {
                Toast.makeText(activity, 2131887004, Toast.LENGTH_LONG).show();
                return;
            }
            // The bundle repeats the values just inserted so the scheduler and the stored row
            // describe the same reminder.
            Bundle bundle = new Bundle();
            bundle.putInt("ALARM_ID", alarmId);
            bundle.putString("TITLE", rb.title);
            bundle.putString("REMINDER_DATE", date);
            bundle.putString("REMINDER_TIME", time);
            bundle.putString("DESCRIPTION", rb.description);
            bundle.putString("REPEAT", "Once");
            bundle.putString("BEFORE_TIME", beforeTime);
            bundle.putString("CUSTOM_MULTI_TIME", "");
            bundle.putString("STATUS", "ACTIVE");
            new Intent(activity, AlarmReceiverService.class).putExtras(bundle);
            // The trigger time is the picked calendar's millis, and the occurrence kind is derived
            // from the bundle contents just built.
            ReminderOccurrences.scheduleReminder(activity, bundle, calendar.getTimeInMillis(), ReminderOccurrences.kindOf(bundle));
            // An extra advance alarm is scheduled only when an advance time other than "0" was set
            // on the source reminder.
            if (!beforeTime.equalsIgnoreCase("0")) {
                ReminderUtil.scheduleAdvanceReminder(activity, bundle, calendar);
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            // After a successful save the callback is told to refresh only when the current
            // fragment code is 17 or 18, passing that same code; any other value gets no callback.
            int screen = IClassConstants.CurrentFragment;
            ActionListener callback = adapter.actionCallback;
            if (screen == 17) {
                callback.onAction(17);
                return;
            }
            if (screen == 18) {
                callback.onAction(18);
            }
        }
    }

    // Copies the reminder's hour and minute onto the calendar and clears seconds
    public static void applyReminderTime(Calendar calendar, ReminderBean2 rb) {
        try {
            BaseBundle bundle = ReminderUtil.parseTimeBundle(rb.time);
            calendar.set(Calendar.HOUR_OF_DAY, bundle.getInt("HOUR_OF_DAY"));
            calendar.set(Calendar.MINUTE, bundle.getInt("MINUTE"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Abbreviated month plus day without padding in the default locale, so the fifth of March
     * prints as "Mar 5" under an English locale.
     */
    public static String formatDate(Calendar calendar) {
        return new SimpleDateFormat("MMM d", Locale.getDefault()).format(calendar.getTime());
    }

    // Zero-padded HH:mm of the calendar
    public static String formatTime(Calendar calendar) {
        // HOUR_OF_DAY is used, so a 9 pm calendar yields hour 21; findNextAvailableSlot feeds this
        // string to normalizeTime before matching stored times.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return m1_2.j(hour < 10 ? m1_2.g("0", hour) : String.valueOf(hour), ":",
                minute < 10 ? m1_2.g("0", minute) : String.valueOf(minute));
    }

    /**
     * Parses value with fromPattern and reformats it as the abbreviated weekday, a comma, then
     * toPattern; with toPattern "MMM dd, yyyy" the output has the shape "EEE, MMM dd, yyyy". An
     * empty value is returned as is.
     */
    public static String reformatDate(String value, String fromPattern, String toPattern) {
        if (value.equalsIgnoreCase("")) {
            return value;
        }
        try {
            DateFormat format = new SimpleDateFormat(fromPattern, Locale.getDefault());
            Date date;
            try {
                // On a parse failure date is left null, the format call that follows fails, and
                // the outer catch returns value exactly as it was passed in.
                date = format.parse(value);
            } catch (ParseException e) {
                e.printStackTrace();
                date = null;
            }
            value = new SimpleDateFormat("EEE, " + toPattern, Locale.getDefault()).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Builds the bundle for screen 22. rb.repeat must be non-null because it is compared before
     * any null check.
     */
    public final void sendUpdateAction(ReminderBean2 rb) {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", rb.id);
        bundle.putString("TITLE", rb.title);
        bundle.putString("REMINDER_DATE", rb.date);
        bundle.putString("REMINDER_TIME", rb.time);
        bundle.putString("DESCRIPTION", rb.description);
        bundle.putString("REPEAT", rb.repeat);
        bundle.putInt("ALARM_ID", rb.alarmId);
        bundle.putString("STATUS", rb.status);
        bundle.putString("BEFORE_TIME", rb.advanceTime);
        bundle.putString("CUSTOM_MULTI_TIME", rb.customMultiTime);
        Context contextFromView = activity;
        // Notes (NoteWithDate or NoteWithoutDate) and one-time reminders without multi-times get
        // TYPE COMPLETE_TASK plus the mark message. Repeating reminders instead carry their custom
        // repeat and do-not-disturb fields and no TYPE. A one-time reminder with multi-times gets
        // neither set.
        if (!rb.repeat.equalsIgnoreCase("NoteWithDate") && !rb.repeat.equalsIgnoreCase("NoteWithoutDate")) {
            if (!rb.repeat.equalsIgnoreCase("once")) {
                bundle.putString("CUSTOM_REPEAT_TYPE", rb.customType);
                bundle.putString("CUSTOM_VALUE", rb.customValue);
                bundle.putString("CUSTOM_END_DATE", rb.customEndDate);
                bundle.putString("CUSTOM_EXTRA_VALUE", rb.customExtraValue);
                bundle.putString("DoNotDisturbFROM_TIME", rb.dndFromTime);
                bundle.putString("DoNotDisturbTO_TIME", rb.dndToTime);
                bundle.putString("DoNotDisturbStatus", rb.dndStatus);
                bundle.putString("DoNotDisturbREPEAT_TYPE", rb.dndRepeatType);
            } else if (rb.customMultiTime == null || rb.customMultiTime.equalsIgnoreCase("")) {
                bundle.putString("TYPE", "COMPLETE_TASK");
                bundle.putString("MESSAGE", contextFromView.getResources().getString(R.string.ReminderMark));
            }
        } else {
            bundle.putString("TYPE", "COMPLETE_TASK");
            bundle.putString("MESSAGE", contextFromView.getResources().getString(R.string.ReminderMark));
        }
        actionCallback.showScreen(22, bundle);
    }
    
    /**
     * Builds the bundle for screen 21 with only the identifiers and repeat, status and advance
     * fields. The custom value goes under CUSTOM_REPEAT_VALUE, not the CUSTOM_VALUE key used by
     * the edit and duplicate bundles, so the receiving screen must read that name.
     */
    public final void sendDeleteAction(ReminderBean2 rb) {
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", "DELETE_TASK");
        bundle.putString("MESSAGE", activity.getResources().getString(R.string.ReminderDelete));
        bundle.putInt("ID", rb.id);
        bundle.putInt("ALARM_ID", rb.alarmId);
        bundle.putString("REPEAT", rb.repeat);
        bundle.putString("CUSTOM_REPEAT_TYPE", rb.customType);
        bundle.putString("CUSTOM_REPEAT_VALUE", rb.customValue);
        bundle.putString("STATUS", rb.status);
        bundle.putString("BEFORE_TIME", rb.advanceTime);
        actionCallback.showScreen(21, bundle);
    }
    
    /**
     * Starts from the date/time bundle of the source and adds every field, but forces STATUS to
     * ACTIVE and sets IS_DUPLICATE_REMINDER. It targets screen 14 like sendEditAction, so that
     * flag and OPEN_DATE_PICKER_ON_DUPLICATE are what tell the two requests apart.
     */
    public final void sendDuplicateAction(ReminderBean2 item, boolean openPicker) {
        Bundle bundle = ReminderUtil.toDateTimeBundle(item.date, item.time);
        bundle.putInt("ID", item.id);
        bundle.putString("TITLE", item.title);
        bundle.putString("REMINDER_DATE", item.date);
        bundle.putString("REMINDER_TIME", item.time);
        bundle.putString("DESCRIPTION", item.description);
        bundle.putString("REPEAT", item.repeat);
        bundle.putInt("ALARM_ID", item.alarmId);
        bundle.putString("STATUS", "ACTIVE");
        bundle.putString("BEFORE_TIME", item.advanceTime);
        bundle.putString("CUSTOM_MULTI_TIME", item.customMultiTime);
        bundle.putBoolean("IS_DUPLICATE_REMINDER", true);
        bundle.putBoolean("OPEN_DATE_PICKER_ON_DUPLICATE", openPicker);
        bundle.putString("CUSTOM_REPEAT_TYPE", item.customType);
        bundle.putString("CUSTOM_VALUE", item.customValue);
        bundle.putString("CUSTOM_END_DATE", item.customEndDate);
        bundle.putString("CUSTOM_EXTRA_VALUE", item.customExtraValue);
        bundle.putString("DoNotDisturbFROM_TIME", item.dndFromTime);
        bundle.putString("DoNotDisturbTO_TIME", item.dndToTime);
        bundle.putString("DoNotDisturbStatus", item.dndStatus);
        bundle.putString("DoNotDisturbREPEAT_TYPE", item.dndRepeatType);
        actionCallback.showScreen(14, bundle);
    }

    /**
     * Uses the same keys and screen 14 as sendDuplicateAction, but keeps the reminder's own status
     * and sets no duplicate flags.
     */
    public final void sendEditAction(ReminderBean2 rb) {
        Bundle b = ReminderUtil.toDateTimeBundle(rb.date, rb.time);
        b.putInt("ID", rb.id);
        b.putString("TITLE", rb.title);
        b.putString("REMINDER_DATE", rb.date);
        b.putString("REMINDER_TIME", rb.time);
        b.putString("DESCRIPTION", rb.description);
        b.putString("REPEAT", rb.repeat);
        b.putInt("ALARM_ID", rb.alarmId);
        b.putString("STATUS", rb.status);
        b.putString("BEFORE_TIME", rb.advanceTime);
        b.putString("CUSTOM_MULTI_TIME", rb.customMultiTime);
        b.putString("CUSTOM_REPEAT_TYPE", rb.customType);
        b.putString("CUSTOM_VALUE", rb.customValue);
        b.putString("CUSTOM_END_DATE", rb.customEndDate);
        b.putString("CUSTOM_EXTRA_VALUE", rb.customExtraValue);
        b.putString("DoNotDisturbFROM_TIME", rb.dndFromTime);
        b.putString("DoNotDisturbTO_TIME", rb.dndToTime);
        b.putString("DoNotDisturbStatus", rb.dndStatus);
        b.putString("DoNotDisturbREPEAT_TYPE", rb.dndRepeatType);
        actionCallback.showScreen(14, b);
    }


    /**
     * Sends screen 48 a date/time bundle plus REPEAT, with a serializable SendReminderLogBean copy
     * of the reminder under SHARE_REMINDER_OBJ.
     */
    public final void sendShareAction(ReminderBean2 rb) {
        new Bundle();
        Bundle bundle_dt = ReminderUtil.toDateTimeBundle(rb.date, rb.time);

        bundle_dt.putString("REPEAT", rb.repeat);

        SendReminderLogBean sendReminderLogBean = new SendReminderLogBean();
        sendReminderLogBean.setId(rb.id);
        sendReminderLogBean.setTitle(rb.title);
        sendReminderLogBean.setDate(rb.date);
        sendReminderLogBean.setTime(rb.time);
        sendReminderLogBean.setDescription(rb.description);
        sendReminderLogBean.setRepeatType(rb.repeat);
        // The reminder's alarm id is stored as the log bean's task id.
        sendReminderLogBean.setTask_id(rb.alarmId);
        // The shared copy always gets status 1, whatever rb.status holds.
        sendReminderLogBean.setStatus(1);
        sendReminderLogBean.setAdvance_time(rb.advanceTime);
        sendReminderLogBean.setCustomType(rb.customType);
        sendReminderLogBean.setCustomValue(rb.customValue);
        sendReminderLogBean.setCustomEnd_date(rb.customEndDate);
        sendReminderLogBean.setCustomMulti_TimeForaday(rb.customMultiTime);
        sendReminderLogBean.setCustomExtraValue(rb.customExtraValue);
        sendReminderLogBean.setDND_FromTime(rb.dndFromTime);
        sendReminderLogBean.setDND_ToTime(rb.dndToTime);
        sendReminderLogBean.setDND_Status(rb.dndStatus);
        sendReminderLogBean.setDND_RepeatType(rb.dndRepeatType);
        bundle_dt.putSerializable("SHARE_REMINDER_OBJ", sendReminderLogBean);

        actionCallback.showScreen(48, bundle_dt);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Out-of-range positions return null instead of throwing, and getChildView leaves the row
        // blank for a null child.
        List childList = getChildList(groupPosition);
        if (childPosition < 0 || childPosition >= childList.size()) {
            return null;
        }
        return childList.get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Position-based ids change when items shift, which matches hasStableIds returning false.
        return (long) childPosition;
    }

    // Builds one reminder row
    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ReminderViewHolder vh;

        ReminderBean2 rb = (ReminderBean2) getChild(groupPosition, childPosition);
        // Inflates when there is nothing to reuse or the offered view was not built by this
        // method; its tag must be a ReminderViewHolder before the cast in the else branch is safe.
        if (convertView == null || disableRecycling || !(convertView.getTag() instanceof ReminderViewHolder)) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.reminder_row, parent, false);

            // Format preferences are reread only here; an empty stored value is written back as
            // the default so later reads see it too.
            dateFormatPattern = prefs.getString("selected_dateformat", "MMM dd, yyyy");
            timeFormatMode = prefs.getString("Selected_TimeFormat", "12hr");

            if (timeFormatMode.equalsIgnoreCase("")) {
                PreferenceUtil.setPreference(prefs, "Selected_TimeFormat", "12hr");
                timeFormatMode = "12hr";
            }
            if (dateFormatPattern.equalsIgnoreCase("")) {
                PreferenceUtil.setPreference(prefs, "selected_dateformat", "MMM dd, yyyy");
                dateFormatPattern = "MMM dd, yyyy";
            }

            calendar = Calendar.getInstance();
            dayFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

            calendar.add(Calendar.DAY_OF_MONTH, 0);
            dayFormatter.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dayFormatter.format(calendar.getTime());

            // Caches every view lookup once per inflated row so later binds skip findViewById.
            ReminderViewHolder vh2 = new ReminderViewHolder();
            vh2.listModeStrip = convertView.findViewById(R.id.listviewmodestrip);
            vh2.defaultModeLayout = convertView.findViewById(R.id.default_mode);
            vh2.sideSeparator = convertView.findViewById(R.id.sideseperator);
            vh2.sideSeparatorColorful = convertView.findViewById(R.id.sideseperator_colorful);
            vh2.container = convertView.findViewById(R.id.container);
            vh2.timeSeparator = convertView.findViewById(R.id.time_separator);
            vh2.menuContainer = convertView.findViewById(R.id.menu_container);
            vh2.editButton = convertView.findViewById(R.id.menu_edit);
            vh2.duplicateButton = convertView.findViewById(R.id.menu_duplicate);
            vh2.deleteButton = convertView.findViewById(R.id.menu_delete);
            vh2.shareButton = convertView.findViewById(R.id.menu_share);
            vh2.selectedCheckbox = convertView.findViewById(R.id.selectedCheckbox);
            vh2.snoozeText = convertView.findViewById(R.id.snooze_text);

            // Checkbox visibility is decided only at inflation time, so recycled rows keep
            // whatever was set then.
            if (showCheckboxes) {
                vh2.selectedCheckbox.setVisibility(View.VISIBLE);
            } else {
                vh2.selectedCheckbox.setVisibility(View.GONE);
            }

            vh2.title = convertView.findViewById(R.id.title);
            vh2.descriptionText = convertView.findViewById(R.id.description_text);
            vh2.time = convertView.findViewById(R.id.time);
            vh2.advanceTimeText = convertView.findViewById(R.id.advanceTimeAlarm);
            vh2.date = convertView.findViewById(R.id.date);
            vh2.repeatType = convertView.findViewById(R.id.repeattype);
            vh2.expandedPanel = convertView.findViewById(R.id.ll_duplicate);
            vh2.subtextContainer = convertView.findViewById(R.id.subtext_container);

            // The list-mode strip is hidden and the default layout shown on every new row; binding
            // below never switches them.
            vh2.listModeStrip.setVisibility(View.GONE);
            vh2.defaultModeLayout.setVisibility(View.VISIBLE);
            convertView.setTag(vh2);
            vh = vh2;
        } else {
            vh = (ReminderViewHolder) convertView.getTag();
        }


        // Every bound view is reset first because a recycled row still carries the previous
        // reminder's text and visibility.
        vh.expandedPanel.setVisibility(View.GONE);

        vh.sideSeparator.setVisibility(View.VISIBLE);
        vh.sideSeparatorColorful.setVisibility(View.GONE);
        vh.snoozeText.setText("");
        vh.title.setText("");
        vh.time.setText("");
        vh.date.setText("");
        vh.repeatType.setText("");
        vh.descriptionText.setText("");
        vh.descriptionText.setVisibility(View.GONE);
        vh.advanceTimeText.setText("");
        vh.advanceTimeText.setVisibility(View.GONE);
        vh.timeSeparator.setVisibility(View.VISIBLE);
        vh.date.setVisibility(View.VISIBLE);

        // A null reminder leaves the row in its reset, empty state, but the layout call at the end
        // still runs.
        if (rb != null) {
            // Null fields become "" so the equalsIgnoreCase checks and setText calls below never
            // hit null.
            String rbTitle = rb.title != null ? rb.title : "";
            String rbStatus = rb.status != null ? rb.status : "";
            String rbTime = rb.time != null ? rb.time : "";
            String rbDate = rb.date != null ? rb.date : "";
            String rbRepeat = rb.repeat != null ? rb.repeat : "";
            String rbCustomEndDate = rb.customEndDate != null ? rb.customEndDate : "";
            String rbCustomRepeatType = rb.customType != null ? rb.customType : "";
            String rbCustomValue = rb.customValue != null ? rb.customValue : "";
            String rbCustomExtraValue = rb.customExtraValue != null ? rb.customExtraValue : "";

            vh.title.setText(rbTitle);

            // A snoozed reminder looks up its snooze record by alarm id and shows the resolved
            // deadline rather than the reminder's stored time; with no record the line stays
            // empty.
            if (rbStatus.equalsIgnoreCase("Snoozed")) {
                ReminderDatabase.openDatabase(activity);
                ReminderRecord snooze = ReminderRepository.getSnoozeByAlarm(rb.alarmId);
                if (snooze != null) {
                    long deadlineMillis = ReminderOccurrences.resolveSnoozeDeadline(activity, snooze);
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(deadlineMillis);
                    // Hour and minute are joined without padding, so 09:05 becomes "9:5" before
                    // conversion to the chosen 12-hour or normalized form.
                    String rawTime = cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE);
                    String normalizedTimeLine = "12hr".equalsIgnoreCase(timeFormatMode) ? ReminderUtil.convert24To12Time(rawTime) : ReminderUtil.normalizeTime(rawTime);
                    Calendar currentCal = Calendar.getInstance(cal.getTimeZone());

                    // The date is prefixed only when the deadline falls on a different calendar
                    // day than now, compared by era, year and day of year in the deadline's time
                    // zone.
                    if (currentCal.get(Calendar.ERA) != cal.get(Calendar.ERA) || currentCal.get(Calendar.YEAR) != cal.get(Calendar.YEAR) || currentCal.get(Calendar.DAY_OF_YEAR) != cal.get(Calendar.DAY_OF_YEAR)) {
                        String formattedSnoozeDate;
                        // Uses the first locale of the resource configuration, falling back to the
                        // default locale when that entry is null.
                        Locale locale = SupportUtils.getLocales(activity.getResources().getConfiguration()).localeList.get(0);
                        if (locale == null) {
                            locale = Locale.getDefault();
                        }
                        try {
                            // The deadline is first written as yyyy-MM-dd and then converted to
                            // the user's pattern; a parse or pattern error falls back to the
                            // locale's short date format.
                            String isoSnoozeDate = AppUtils.toIsoDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), "yyyy-MM-dd");
                            String safeDateFormat = (dateFormatPattern == null || dateFormatPattern.isEmpty()) ? "MMM dd, yyyy" : dateFormatPattern;
                            formattedSnoozeDate = AppUtils.convertDatePattern(isoSnoozeDate, "yyyy-MM-dd", safeDateFormat, locale);
                        } catch (ParseException | IllegalArgumentException e) {
                            DateFormat fallbackFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
                            fallbackFormat.setTimeZone(cal.getTimeZone());
                            formattedSnoozeDate = fallbackFormat.format(cal.getTime());
                        }
                        normalizedTimeLine = activity.getString(R.string.snooze_separator_line, formattedSnoozeDate, normalizedTimeLine);
                    }
                    vh.snoozeText.setText(activity.getString(R.string.snooze_line, normalizedTimeLine));
                } else {
                    vh.snoozeText.setText("");
                }
            } else if (rbStatus.equalsIgnoreCase("OVERDUE")) {
                // An OVERDUE reminder shows the missed-reminder text only while its date and time
                // are in the past; otherwise the line stays blank.
                if (ReminderUtil.isDateTimePast(rbDate, rbTime)) {
                    vh.snoozeText.setText(R.string.missedReminderTitle);
                } else {
                    vh.snoozeText.setText("");
                }
            } else {
                vh.snoozeText.setText("");
            }

            // Any mode other than "12hr" shows the stored time text directly.
            if (timeFormatMode.equalsIgnoreCase("12hr")) {
                vh.time.setText(ReminderUtil.convert24To12Time(rbTime));
            } else {
                vh.time.setText(rbTime);
            }

            // With a custom end date the row shows a range; the start is parsed as dd-MM-yyyy but
            // the end as yyyy-MM-dd, because each pattern matches how that field is passed here.
            if (rbCustomEndDate.equalsIgnoreCase("")) {
                vh.date.setText(reformatDate(rbDate, "dd-MM-yyyy", dateFormatPattern));
            } else {
                vh.date.setText(reformatDate(rbDate, "dd-MM-yyyy", dateFormatPattern) + "  to  " + reformatDate(rbCustomEndDate, "yyyy-MM-dd", dateFormatPattern));
            }

            try {
                // Any exception while building the repeat label is printed and the label keeps the
                // empty text set during the reset.
                if (rbRepeat.equalsIgnoreCase("Custom")) {
                    if (rbCustomRepeatType.equalsIgnoreCase("Weekdays")) {
                        // customValue is split into weekday numbers and each is turned into a
                        // label, joined with commas; a non-numeric entry throws and leaves the
                        // label empty.
                        ArrayList<String> weekdayList = ReminderUtil.splitToList(rbCustomValue != null ? rbCustomValue : "");
                        String weekdays = "";
                        for (int i2 = 0; i2 < weekdayList.size(); i2++) {
                            if (i2 == 0) {
                                weekdays = ReminderUtil.getWeekdaySuffixLabel(activity, Integer.parseInt(weekdayList.get(i2)));
                            } else {
                                weekdays = weekdays + "," + ReminderUtil.getWeekdaySuffixLabel(activity, Integer.parseInt(weekdayList.get(i2)));
                            }
                        }
                        vh.repeatType.setText(weekdays);
                    } else if (rbCustomRepeatType.equalsIgnoreCase("MonthlyWeekday")) {
                        String ordinalDay = ReminderUtil.formatOrdinalDay(activity, rbCustomValue, rbCustomExtraValue);
                        vh.repeatType.setText(ordinalDay);
                    } else {
                        // Other custom types show the raw value followed by the returned label, so
                        // a value of "3" is printed with its label directly after it.
                        String label = ReminderUtil.getRepeatLabel(activity, rbCustomRepeatType, rbCustomValue);
                        vh.repeatType.setText(rbCustomValue + label);
                    }
                } else if (rbRepeat.equalsIgnoreCase("Once")) {
                    vh.repeatType.setText(activity.getResources().getString(R.string.repetative_type_1));
                } else {
                    vh.repeatType.setText(rbRepeat);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A note without a date makes the date INVISIBLE rather than GONE, so it still
                // keeps its space; a note with a date shows only the date; everything else shows
                // both the separator and the date.
                if (rbRepeat.equalsIgnoreCase("NoteWithoutDate")) {
                    vh.timeSeparator.setVisibility(View.GONE);
                    vh.date.setVisibility(View.INVISIBLE);
                } else if (rbRepeat.equalsIgnoreCase("NoteWithDate")) {
                    vh.date.setVisibility(View.VISIBLE);
                    vh.timeSeparator.setVisibility(View.GONE);
                } else {
                    vh.timeSeparator.setVisibility(View.VISIBLE);
                    vh.date.setVisibility(View.VISIBLE);
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }

            // New listeners are created on every bind so each one captures the reminder currently
            // shown, not the one a recycled row held before.
            vh.editButton.setOnClickListener(new ItemActionListener(this, rb, 0));
            vh.duplicateButton.setOnClickListener(new ItemActionListener(this, rb, 1));
            vh.deleteButton.setOnClickListener(new ItemActionListener(this, rb, 2));
            vh.shareButton.setOnClickListener(new ItemActionListener(this, rb, 3));

            vh.menuContainer.setOnClickListener(new MultiActionListener(this, vh, rb, 0));
            vh.container.setOnClickListener(new ItemActionListener(this, rb, 4));

            // The expanded state lives on the bean, so it survives row recycling; the colored side
            // bar and the details panel follow it.
            if (rb.expanded) {
                vh.sideSeparator.setVisibility(View.GONE);
                vh.sideSeparatorColorful.setVisibility(View.VISIBLE);
                vh.expandedPanel.setVisibility(View.VISIBLE);

                // show expanded content based on what data is present
                bindSubtexts(vh, rb);
            } else {
                vh.sideSeparator.setVisibility(View.VISIBLE);
                vh.sideSeparatorColorful.setVisibility(View.GONE);
                vh.expandedPanel.setVisibility(View.GONE);
            }
        }


        // The item layout call gets the title, whether description or multi-times make details
        // worth showing, and whether the expanded panel ended up visible.
        AppUtils.applyItemLayout(convertView, rb != null && rb.title != null ? rb.title : "", rb != null && AppUtils.isDetailVisible(rb.description, rb.customMultiTime), vh.expandedPanel.getVisibility() == View.VISIBLE, true);
        return convertView;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        // Returns "" instead of null or throwing, so callers can call equalsIgnoreCase on the
        // result directly.
        if (groups == null || groupPosition < 0 || groupPosition >= groups.size()) {
            return "";
        }
        String title = (String) groups.get(groupPosition);
        return title != null ? title : "";
    }

    @Override
    public final int getGroupCount() {
        if (groups == null) {
            return 0;
        }
        return groups.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return getChildList(groupPosition).size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        boolean z = false;

        String title = (String) getGroup(groupPosition);
        // The completed header is recognized by comparing its title with the localized completed
        // string, so a header with a different text is counted from its children.
        boolean isCompleted = title.equalsIgnoreCase(activity.getResources().getString(R.string.Compeleted));
        int childrenCount = getChildrenCount(groupPosition);
        int completedCount = 0;

        if (isCompleted) {
            ReminderDatabase.openDatabase(activity);
            Cursor completedCur = ReminderDatabase.database.rawQuery("SELECT COUNT (*) FROM ActiveReminder WHERE status='DEACTIVE'", null);
            completedCur.moveToFirst();
            completedCount = completedCur.getInt(0);
            completedCur.close();
        }

        int i2;
        if (isCompleted) {
            i2 = completedCount;
        } else {
            i2 = childrenCount;
        }
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.reminder_category_row, parent, false);
        }

        // In default mode every group is force-expanded as it is drawn; the cast assumes the
        // parent is the ExpandableListView itself.
        if (isDefaultMode()) {
            ExpandableListView eListView = (ExpandableListView) parent;
            if (!eListView.isGroupExpanded(groupPosition)) {
                eListView.expandGroup(groupPosition);
            }
        }

        if (isDefaultMode()) {
            z = true;
        }
        AppUtils.applyGroupLayout(convertView, title, i2, z, isExpanded, isCompleted);
        return convertView;
    }

    // Fill optional reminder details like custom times or notes
    public final Boolean bindSubtexts(ReminderViewHolder vh, ReminderBean2 rb) {
        boolean hasCustomTimes = false;
        boolean hasNotes = false;

        vh.advanceTimeText.setText("");
        vh.advanceTimeText.setVisibility(View.GONE);
        vh.descriptionText.setText("");
        vh.descriptionText.setVisibility(View.GONE);

        if (vh.subtextContainer != null) {
            vh.subtextContainer.setVisibility(View.GONE);
        }

        if (rb.customMultiTime != null && !rb.customMultiTime.equalsIgnoreCase("")) {
            // removeTime gets the reminder's own time and the time format; a null result leaves
            // the multi-time line hidden.
            String united = ReminderUtil.removeTime(rb.customMultiTime, rb.time, timeFormatMode);
            if (united != null) {
                vh.advanceTimeText.setText(united);
                vh.advanceTimeText.setVisibility(View.VISIBLE);
                hasCustomTimes = true;
            }
        }

        String desc = rb.description != null ? rb.description : "";
        // Both an empty description and the value "NA" count as no notes.
        if (!desc.equalsIgnoreCase("") && !desc.equalsIgnoreCase("NA")) {
            vh.descriptionText.setText(desc);
            vh.descriptionText.setVisibility(View.VISIBLE);
            hasNotes = true;
        }

        return Boolean.valueOf(hasCustomTimes || hasNotes);
    }

    // Steps the date by dayStep days while an active reminder with the same title already occupies that slot
    public final DateOption findNextAvailableSlot(ReminderBean2 rb, Calendar cal, int dayStep) {
        // Works on a clone so the caller's calendar is never moved.
        Calendar calendarInstance = (Calendar) cal.clone();
        int loopCount = 0;
        boolean timeChangedForDuplicate = false;
        while (calendarInstance != null) {
            ReminderDatabase.openDatabase(activity);

            String rescheduledDate = AppUtils.toIsoDate(calendarInstance.get(Calendar.YEAR), calendarInstance.get(Calendar.MONTH) + 1, calendarInstance.get(Calendar.DAY_OF_MONTH), "yyyy-MM-dd");
            String normalizedTime = ReminderUtil.normalizeTime(formatTime(calendarInstance));
            String escapedTitle = rb.title == null ? "" : rb.title.replaceAll("'", "''");
            Cursor cur = ReminderDatabase.database.rawQuery("select id from ActiveReminder where reminder_date=? and reminder_time=? and status='ACTIVE' and title=?", new String[]{rescheduledDate, normalizedTime, escapedTitle});
            int reminderId;
            // Only the last matching id is kept; any non-zero id means the slot is taken and the
            // loop steps on.
            if (cur.moveToFirst()) {
                do {
                    reminderId = Integer.parseInt(cur.getString(0));
                } while (cur.moveToNext());
            } else {
                reminderId = 0;
            }
            cur.close();
            // Stops at the first free slot or after 370 steps, in which case the last date tried
            // is returned even if it is occupied. With dayStep 1 and the first two days taken, the
            // third day is returned with the flag true.
            if (reminderId == 0 || loopCount >= 370) {
                break;
            }
            calendarInstance.add(Calendar.DAY_OF_MONTH, dayStep);
            loopCount++;
            timeChangedForDuplicate = true;
        }
        // The flag is true only when the date was moved at least once.
        return new DateOption(2, calendarInstance, timeChangedForDuplicate);
    }

    @Override
    public final boolean hasStableIds() {
        // Ids are positions, which change when the lists change.
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        String name = (String) getGroup(groupPosition);
        if (name.equalsIgnoreCase(activity.getResources().getString(R.string.Compeleted))) {
            actionCallback.showScreen(18, (Bundle) null);
        }
    }

    /**
     * Never returns null: null maps, an out-of-range position, a null header or a missing key all
     * yield an immutable empty list.
     */
    public final List getChildList(int groupPosition) {
        List<ReminderBean2> list;
        if (groups == null || childrenByGroup == null) {
            return Collections.emptyList();
        }
        if (groupPosition < 0 || groupPosition >= groups.size()) {
            return Collections.emptyList();
        }
        String group = (String) groups.get(groupPosition);
        return group == null ? Collections.emptyList() : (list = (List<ReminderBean2>) childrenByGroup.get(group)) == null ? Collections.emptyList() : list;
    }

    public final boolean isDefaultMode() {
        // With no stored ListViewMode the default is "DEFAULT", so the list starts in default
        // mode.
        return listMode || prefs.getString("ListViewMode", "DEFAULT").equalsIgnoreCase("DEFAULT");
    }
}
