/*
 * Adapts a mixed list of section headers and reminders into rows that all use one layout, showing
 * either its header part or its reminder part. getView inflates a view, caches a
 * ReminderViewHolder and reads the date and time format preferences on first use. It then binds
 * either the header styling and select-all checkbox, or the reminder's title, time, date, repeat
 * label and expand state. Click listeners call back into toggleExpand, the host callback and the
 * items list. Selection lives in each ReminderBean's selected flag and expansion in its expanded
 * string, so recycled views restore both on rebind.
 */
package app.reminder.list;

import viewutil.ViewHelper;

import app.alarm.dialogs.ActionClickListener;
import app.alarm.dialogs.SelectionCheckListener;

import navigation.ActionListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.LorneTia.R;
import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.Util.AppUtils;

import content.ChildClickHandler;

import prefs.PreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * ArrayAdapter showing section headers and reminder rows, recycled through ReminderViewHolder.
 */
public final class ReminderAdapter extends ArrayAdapter implements Animation.AnimationListener {

    /**
     * Also used for inflating, resources and preferences; the same object must implement
     * ActionListener.
     */
    public final FragmentActivity context;
    /**
     * Holds HeaderItem and ReminderBean entries in display order; GroupCheckListener walks it to
     * change selections.
     */
    public final ArrayList items;
    /**
     * Boxed flag for selection mode; getView unboxes it, so null would throw.
     */
    public final Boolean showCheckboxes;
    public final ActionListener callback;

    /**
     * These stay null until getView inflates its first view and loads them; bindDetails relies on
     * timeFormat being set by then.
     */
    public SharedPreferences prefs;
    public String dateFormat;
    public String timeFormat;

    /**
     * Passes resource 0 to ArrayAdapter because getView inflates its own layout.
     */
    public ReminderAdapter(FragmentActivity context, ArrayList items, Boolean showCheckboxes) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.showCheckboxes = showCheckboxes;
        // Throws ClassCastException at construction if the activity does not implement
        // ActionListener.
        this.callback = (ActionListener) context;
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    public static String formatDate(String inputDate, String inputDateFormat, String outputDateFormat) {
        // Null is treated like empty, and both give an empty string.
        if (inputDate == null) inputDate = "";
        if (inputDate.trim().isEmpty()) return "";
        // Only text shaped as two digits, two digits and four digits, separated by dashes, is
        // parsed; anything else, such as a named header title, comes back unchanged. The shape
        // check ignores inputDateFormat, so callers must pass a pattern of that shape.
        if (inputDate.matches("\\d{2}-\\d{2}-\\d{4}")) {
            SimpleDateFormat inSdf = new SimpleDateFormat(inputDateFormat, Locale.getDefault());
            Date parsedDate;
            try {
                // SimpleDateFormat is lenient by default, so out-of-range day or month values roll
                // over instead of failing; a real parse failure returns the input unchanged.
                parsedDate = inSdf.parse(inputDate);
                if (parsedDate == null) return inputDate;
            } catch (ParseException e) {
                return inputDate;
            }
            // A weekday prefix is added to the user's pattern; with the default MMM dd, yyyy the
            // output pattern becomes EEE, MMM dd, yyyy.
            String formatPattern = "EEE, " + outputDateFormat;
            SimpleDateFormat prettySdf = new SimpleDateFormat(formatPattern, Locale.getDefault());
            // Weekday and month names follow the default locale.
            return prettySdf.format(parsedDate);
        }
        return inputDate;
    }

    public final void toggleExpand(ReminderViewHolder holder, ReminderBean item) {
        // The current state is read from the details view, not from item.expanded, so the two must
        // agree after each bind.
        boolean shouldExpand = holder.detailsLayout.getVisibility() == View.GONE;
        if (shouldExpand) {
            holder.toggleDown.setVisibility(View.GONE);
            holder.toggleUp.setVisibility(View.VISIBLE);
            // Details are bound before being shown, so the row never displays text left over from
            // another reminder.
            bindDetails(holder, item);
            holder.detailsLayout.setVisibility(View.VISIBLE);
            // Stored as a string so getView can restore the state when this row is rebound or
            // recycled.
            item.expanded = "true";
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.bounce);
            // The animation plays only when expanding; collapsing hides the details at once.
            holder.detailsLayout.startAnimation(anim);
        } else {
            holder.toggleDown.setVisibility(View.VISIBLE);
            holder.toggleUp.setVisibility(View.GONE);
            holder.detailsLayout.setVisibility(View.GONE);
            item.expanded = "false";
        }
        String myTitle = item.title != null ? item.title : "";
        // Accessibility is refreshed with the row title and whether the details are now visible.
        AppUtils.applyRowAccessibility(holder.reminderLayout, myTitle, true,
                holder.detailsLayout.getVisibility() == View.VISIBLE, false);
    }

    public final void bindDetails(ReminderViewHolder holder, ReminderBean item) {
        String description = item.description;
        if (description == null) description = "";
        // Empty text, or NA in any case, counts as no description, and the text view is hidden.
        boolean hasDescription = !description.isEmpty()
                && !description.equalsIgnoreCase("NA");
        holder.descriptionText.setText(hasDescription ? description : "");
        holder.descriptionText.setVisibility(hasDescription ? View.VISIBLE : View.GONE);

        // Reset first so a recycled row does not keep custom times from another reminder.
        holder.customTimesText.setText("");
        holder.customTimesText.setVisibility(View.GONE);
        String multi = item.customMultiTime != null ? item.customMultiTime : "";
        if (!multi.isEmpty()) {
            // ReminderUtil.removeTime gets the custom times, the main time and the time format; a
            // null result leaves the view hidden.
            String joined = ReminderUtil.removeTime(multi, item.time, this.timeFormat);
            if (joined != null) {
                holder.customTimesText.setText(joined);
                holder.customTimesText.setVisibility(View.VISIBLE);
            }
        }
    }

    // -------------------------------------------------------------------------
    // ArrayAdapter overrides
    // -------------------------------------------------------------------------

    @Override
    public final int getCount() {
        // Counts headers and reminders alike.
        return this.items.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Only a fresh inflation builds a holder and reloads preferences; recycled views reuse
        // both.
        if (v == null) {
            LayoutInflater vi = context.getLayoutInflater();
            // Inflated with attachToRoot false, since the adapter returns the view for the list to
            // attach.
            v = vi.inflate(R.layout.reminder, parent, false);

            // Preferences are reread on every new inflation, so a format change applies as new
            // rows are created.
            prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            dateFormat = prefs.getString("selected_dateformat", "MMM dd, yyyy");
            timeFormat = prefs.getString("Selected_TimeFormat", "12hr");
            // An empty stored value is replaced by the default and written back, so later reads
            // find a usable format.
            if (timeFormat.equalsIgnoreCase("")) {
                PreferenceUtil.putString(prefs, "Selected_TimeFormat", "12hr");
                timeFormat = "12hr";
            }
            if (dateFormat.equalsIgnoreCase("")) {
                PreferenceUtil.putString(prefs, "selected_dateformat", "MMM dd, yyyy");
                dateFormat = "MMM dd, yyyy";
            }

            // ── ViewHolder shell: bind views once per recycled view ────────
            final ReminderViewHolder holder = new ReminderViewHolder();
            holder.headerView = v.findViewById(R.id.reminder_header);
            holder.reminderLayout = v.findViewById(R.id.llReminder);
            holder.headerText = v.findViewById(R.id.reminder_header_title);
            holder.sectionCheckBox = v.findViewById(R.id.sectionCheckBox);
            holder.nextContainer = v.findViewById(R.id.reminderNextContainer);
            holder.divider = v.findViewById(R.id.reminder_divider);
            holder.infoContainer = v.findViewById(R.id.reminderInfoContainer);
            holder.selectCheckBox = v.findViewById(R.id.reminder_checkbox);
            // Selection mode is fixed for this adapter, so the item checkbox's visibility is set
            // once per inflated view.
            if (showCheckboxes) {
                holder.selectCheckBox.setVisibility(View.VISIBLE);
            } else {
                holder.selectCheckBox.setVisibility(View.GONE);
            }
            holder.titleText = v.findViewById(R.id.reminder_title);
            holder.descriptionText = v.findViewById(R.id.reminder_description);
            holder.customTimesText = v.findViewById(R.id.reminder_custom_times);
            holder.timeText = v.findViewById(R.id.reminder_time);
            holder.openView = v.findViewById(R.id.reminder_share);
            holder.statusText = v.findViewById(R.id.reminder_status);
            holder.snoozeView = v.findViewById(R.id.reminder_snooze);
            holder.dateText = v.findViewById(R.id.reminder_date);
            holder.repeatText = v.findViewById(R.id.reminder_repeat);
            holder.shareView = v.findViewById(R.id.reminder_share_ll);
            holder.toggleDown = v.findViewById(R.id.toggleDown);
            holder.toggleUp = v.findViewById(R.id.toggleUp);
            holder.detailsLayout = v.findViewById(R.id.rvDetails);
            // Attached once per inflated view and never replaced, so the same listener serves
            // whatever position the view later shows.
            holder.selectCheckBox.setOnCheckedChangeListener(new SelectionCheckListener(6, this));
            // The status label is always hidden in the list.
            holder.statusText.setVisibility(View.GONE);
            // The holder is stored as the view's tag, and the checkbox is also stored under its
            // own id key.
            v.setTag(holder);
            v.setTag(R.id.reminder_checkbox, holder.selectCheckBox);
        }

        // Each entry must be a ListItem; a null entry skips binding, and the view is returned as
        // it was.
        final ListItem listItem = (ListItem) items.get(position);
        if (listItem != null) {
            final ReminderViewHolder holder = (ReminderViewHolder) v.getTag();

            // Headers and reminders share one layout, so each branch hides the other's part.
            if (listItem.isHeader()) {
                // ── Section header ─────────────────────────────────────────
                holder.headerView.setVisibility(View.VISIBLE);
                holder.reminderLayout.setVisibility(View.GONE);

                HeaderItem header = (HeaderItem) listItem;
                Calendar tomorrow = Calendar.getInstance();
                tomorrow.add(Calendar.DATE, 1);

                String headerTitle = header.title;
                int titleColor = 0;

                String upcomingString = context.getResources().getString(R.string.upcoming);

                // Named section titles are matched case-insensitively against string resources to
                // choose text and background colors; titleColor stays 0 only for date titles.
                if (headerTitle.equalsIgnoreCase(upcomingString)) {
                    holder.headerText.setText(headerTitle);
                    holder.headerText.setTextColor(context.getResources().getColor(R.color.white, context.getTheme()));
                    holder.headerText.setBackgroundResource(R.color.holo_green_light);
                    titleColor = context.getResources().getColor(R.color.holo_green_light, context.getTheme());
                } else if (headerTitle.equalsIgnoreCase(
                        context.getResources().getString(R.string.yesterday))) {
                    holder.headerText.setText(headerTitle);
                    holder.headerText.setTextColor(context.getResources().getColor(R.color.white, context.getTheme()));
                    holder.headerText.setBackgroundResource(R.color.holo_green_light);
                    titleColor = context.getResources().getColor(R.color.holo_green_light, context.getTheme());
                } else if (headerTitle.equalsIgnoreCase(
                        context.getResources().getString(R.string.tomorrow))) {
                    holder.headerText.setText(headerTitle);
                    holder.headerText.setTextColor(context.getResources().getColor(R.color.white, context.getTheme()));
                    holder.headerText.setBackgroundResource(R.color.holo_red_light);
                    titleColor = context.getResources().getColor(R.color.holo_red_light, context.getTheme());
                } else if (headerTitle.equalsIgnoreCase(
                        context.getResources().getString(2131886777))) {
                    holder.headerText.setText(headerTitle);
                    holder.headerText.setTextColor(context.getResources().getColor(R.color.white, context.getTheme()));
                    holder.headerText.setBackgroundResource(R.color.blue_updated);
                    titleColor = context.getResources().getColor(R.color.blue_updated, context.getTheme());
                } else if (headerTitle.equalsIgnoreCase(
                        context.getResources().getString(R.string.previous_reminders))) {
                    holder.headerText.setTextColor(context.getResources().getColor(R.color.white, context.getTheme()));
                    holder.headerText.setBackgroundResource(R.color.blue_holo_dark);
                    holder.headerText.setText(headerTitle);
                    titleColor = context.getResources().getColor(R.color.blue_holo_dark, context.getTheme());
                } else if (headerTitle.equalsIgnoreCase(
                        context.getResources().getString(R.string.misc))) {
                    holder.headerText.setTextColor(context.getResources().getColor(R.color.white, context.getTheme()));
                    holder.headerText.setBackgroundResource(R.color.holo_orange_dark);
                    holder.headerText.setText(headerTitle);
                    titleColor = context.getResources().getColor(R.color.holo_orange_dark, context.getTheme());
                } else {
                    // Any other title is treated as a dd-MM-yyyy day key and shown with a weekday
                    // in the user's date pattern.
                    holder.headerText.setText(formatDate(headerTitle, "dd-MM-yyyy", this.dateFormat));
                    holder.dateText.setVisibility(View.GONE);
                }

                if (showCheckboxes) {
                    // The old listener is removed first, so setting the checked state below does
                    // not fire it and overwrite the section's selections.
                    holder.sectionCheckBox.setOnCheckedChangeListener(null);

                    // The select-all box appears only when the header is followed by at least one
                    // reminder; an empty section or a header at the list end hides it.
                    int nextRealItemPos = position + 1;
                    ListItem nextItem = null;

                    if (position >= 0 && position < items.size()) {
                        if (nextRealItemPos < items.size()) {
                            nextItem = (ListItem) items.get(nextRealItemPos);
                        }
                    }

                    if (nextItem != null && !nextItem.isHeader()) {
                        holder.sectionCheckBox.setVisibility(View.VISIBLE);

                        // Checked only when every reminder of the section is selected.
                        boolean allChecked = true;
                        if (position >= 0 && position < items.size()) {
                            // Example: a header at 3, reminders at 4 and 5 with selected true and
                            // false, and a header at 6; the loop stops at 5, so the box is
                            // unchecked.
                            for (int k = nextRealItemPos; k < items.size(); k++) {
                                ListItem checkItem = (ListItem) items.get(k);
                                if (checkItem.isHeader()) break;
                                if (!((ReminderBean) checkItem).selected) {
                                    allChecked = false;
                                    break;
                                }
                            }
                        } else {
                            allChecked = false;
                        }
                        holder.sectionCheckBox.setChecked(allChecked);

                        // Only named sections get the transparent background and cleared tint
                        // here; the tint is set again below for every header.
                        if (titleColor != 0) {
                            holder.sectionCheckBox.setBackgroundColor(Color.TRANSPARENT);
                            holder.sectionCheckBox.setButtonTintList(null);
                        }

                        // Attached after setChecked, so only later changes reach the group
                        // listener.
                        holder.sectionCheckBox.setOnCheckedChangeListener(
                                new GroupCheckListener(ReminderAdapter.this, position));
                    } else {
                        holder.sectionCheckBox.setVisibility(View.GONE);
                    }
                } else {
                    holder.sectionCheckBox.setVisibility(View.GONE);
                }

                // Same view as holder.headerText; its background is made transparent and its text
                // color comes from AppUtils.getHeaderTextColor, replacing the colors set above.
                TextView headerTextView = v.findViewById(R.id.reminder_header_title);
                headerTextView.setBackgroundColor(Color.TRANSPARENT);
                headerTextView.setTextColor(
                        AppUtils.getHeaderTextColor(v.getContext(), headerTitle));
                CheckBox cb = v.findViewById(R.id.sectionCheckBox);
                cb.setButtonTintList(ChildClickHandler.getColorStateList(v.getContext(), R.color.subtitle_light));

                // The content description uses the header text as displayed, including a formatted
                // date.
                cb.setContentDescription(
                        v.getContext().getString(R.string.select_all_for_section, headerTextView.getText()));
                ViewHelper.setHeading(v.findViewById(R.id.reminder_header), true);
                // Header rows drop click and long-click handlers that a recycled view may still
                // carry.
                v.setOnClickListener(null);
                v.setOnLongClickListener(null);
                v.setLongClickable(false);

            } else {
                // ── Reminder item ──────────────────────────────────────────
                holder.headerView.setVisibility(View.GONE);
                holder.reminderLayout.setVisibility(View.VISIBLE);
                final ReminderBean reminder = (ReminderBean) listItem;

                // ── Null-safe field extraction ──
                String status = reminder.status != null ? reminder.status : "";
                // Nulls become empty strings, so the comparisons below cannot throw.
                String reminderTitle = reminder.title != null ? reminder.title : "";
                String repeatType = reminder.repeat != null ? reminder.repeat : "";
                String reminderDate = reminder.date != null ? reminder.date : "";
                String reminderTime = reminder.time != null ? reminder.time : "";
                String endDate = reminder.customEndDate != null ? reminder.customEndDate : "";
                String customRepeatType = reminder.customType != null ? reminder.customType : "";
                String customValue = reminder.customValue != null ? reminder.customValue : "";

                // ── Reset value views before re-binding ──
                holder.titleText.setText(reminderTitle);

                // Values are cleared before binding because a recycled view keeps the previous
                // reminder's text.
                holder.timeText.setText("");
                holder.dateText.setText("");
                holder.repeatText.setText("");

                holder.descriptionText.setText("");
                holder.descriptionText.setVisibility(View.GONE);
                holder.customTimesText.setText("");
                holder.customTimesText.setVisibility(View.GONE);

                TextView snoozeNote = v.findViewById(R.id.remaining_snooze_count);
                // The snooze note shows only for status Snoozed, in any case.
                snoozeNote.setText(status.equalsIgnoreCase("Snoozed")
                        ? context.getString(R.string.snooze_note) : "");

                // ── Items without a date show neither date nor time ──
                boolean isNoteOrWish =
                        "NoteWithoutDate".equalsIgnoreCase(repeatType)
                                || (reminderDate.trim().isEmpty());

                // Covers NoteWithoutDate and any reminder whose date is blank.
                if (isNoteOrWish) {
                    holder.timeText.setVisibility(View.GONE);
                    holder.dateText.setVisibility(View.GONE);
                } else {
                    // Show the reminder time label (12hr / 24hr based on user preference)
                    String timeStr = reminderTime.trim();
                    if (timeStr.isEmpty()) {
                        holder.timeText.setVisibility(View.GONE);
                    } else {
                        holder.timeText.setVisibility(View.VISIBLE);
                        // Any setting other than 12hr shows the stored time as written.
                        if (this.timeFormat.equalsIgnoreCase("12hr")) {
                            holder.timeText.setText(ReminderUtil.convert24To12Time(timeStr));
                        } else {
                            holder.timeText.setText(timeStr);
                        }
                    }
                    // Show date row for all other reminder types
                    holder.dateText.setVisibility(View.VISIBLE);
                    // With an end date, the stored yyyy-MM-dd value is first converted to
                    // dd-MM-yyyy so formatDate's shape check accepts it; the result reads start,
                    // then two spaces, to, two spaces, then end.
                    if (endDate.equalsIgnoreCase("")) {
                        holder.dateText.setText(formatDate(reminderDate, "dd-MM-yyyy", this.dateFormat));
                    } else {
                        String fDate = formatDate(reminderDate, "dd-MM-yyyy", this.dateFormat);
                        String eDate = formatDate(ReminderUtil.convertDateFormat(endDate, "yyyy-MM-dd", "dd-MM-yyyy"), "dd-MM-yyyy", this.dateFormat);
                        holder.dateText.setText(fDate + "  to  " + eDate);
                    }
                }

                // ── Repeat / recurrence label ──────────────────────────────
                try {
                    // Custom Weekdays lists day labels joined by commas; other custom types show
                    // the value followed by a unit label.
                    if (repeatType.equalsIgnoreCase("Custom")) {
                        if (customRepeatType.equalsIgnoreCase("Weekdays")) {
                            ArrayList weekDays = ReminderUtil.splitToList(customValue);
                            String msg = "";
                            for (int i = 0; i < weekDays.size(); i++) {
                                // A non-numeric entry throws NumberFormatException before setText,
                                // so the catch below leaves the repeat label empty.
                                int val = Integer.parseInt((String) weekDays.get(i));
                                if (i == 0) {
                                    msg = ReminderUtil.getWeekdaySuffixLabel(context, val);
                                } else {
                                    msg += ",";
                                    msg += ReminderUtil.getWeekdaySuffixLabel(context, val);
                                }
                            }
                            holder.repeatText.setText(msg);
                        } else {
                            String repeatLabel = ReminderUtil.getRepeatLabel(context, customRepeatType, customValue);
                            holder.repeatText.setText(customValue + repeatLabel);
                        }
                    } else if (repeatType.equalsIgnoreCase("Once")) {
                        // Once shows the each_incident text; any other type shows its raw name.
                        holder.repeatText.setText(context.getResources().getString(R.string.each_incident));
                    } else {
                        holder.repeatText.setText(repeatType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // ── Divider / date-row visibility ──────────────────────────
                // Selection mode: items without a date hide divider and date; NoteWithDate
                // hides only the divider; everything else shows both.
                // Normal mode: NoteWithoutDate and NoteWithDate hide the divider and keep the
                // date row's space; all other types show the divider and hide the date.
                try {
                    // This block runs after the date and time binding and has the final say on the
                    // date row's visibility.
                    if (showCheckboxes) {
                        if (isNoteOrWish) {
                            holder.divider.setVisibility(View.GONE);
                            holder.dateText.setVisibility(View.GONE);
                        } else {
                            if ("NoteWithDate".equalsIgnoreCase(repeatType)) {
                                holder.divider.setVisibility(View.GONE);
                                holder.dateText.setVisibility(View.VISIBLE);
                            } else {
                                holder.divider.setVisibility(View.VISIBLE);
                                holder.dateText.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (repeatType.equalsIgnoreCase("NoteWithoutDate") ||
                                repeatType.equalsIgnoreCase("NoteWithDate")) {
                            holder.divider.setVisibility(View.GONE);
                            holder.dateText.setVisibility(View.INVISIBLE);
                        } else {
                            holder.divider.setVisibility(View.VISIBLE);
                            holder.dateText.setVisibility(View.GONE);
                        }
                    }
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }

                // New listeners are made on each bind to capture this reminder, so a recycled view
                // never acts on the previous one.
                holder.openView.setOnClickListener(
                        new ReminderActionListener(ReminderAdapter.this, reminder, 0));
                holder.shareView.setOnClickListener(
                        new ReminderActionListener(ReminderAdapter.this, reminder, 1));
                holder.snoozeView.setOnClickListener(
                        new ActionClickListener(position, 2, ReminderAdapter.this, reminder));
                // The info area and the next area toggle the same expansion.
                holder.infoContainer.setOnClickListener(
                        new ExpandClickListener(ReminderAdapter.this, holder, reminder));
                holder.nextContainer.setOnClickListener(
                        new ExpandClickListener(ReminderAdapter.this, holder, reminder));

                // expanded must be non-null here, since it is not defaulted like the fields above.
                if (reminder.expanded.equalsIgnoreCase("true")) {
                    holder.toggleDown.setVisibility(View.GONE);
                    holder.toggleUp.setVisibility(View.VISIBLE);
                    holder.detailsLayout.setVisibility(View.VISIBLE);
                    // Details are rebound because the recycled view may hold another reminder's
                    // description.
                    bindDetails(holder, reminder);
                } else {
                    holder.toggleDown.setVisibility(View.VISIBLE);
                    holder.toggleUp.setVisibility(View.GONE);
                    holder.detailsLayout.setVisibility(View.GONE);
                }

                String myTitle = reminder.title != null ? reminder.title : "";
                AppUtils.applyRowAccessibility(v, myTitle, true, holder.detailsLayout.getVisibility() == View.VISIBLE, false);
                // The position tag is refreshed on each bind because the checkbox moves between
                // positions as views recycle. The listener attached at inflation stays on, so the
                // setChecked that follows fires it whenever the checked state changes.
                holder.selectCheckBox.setTag(position);
                // Item checkbox reflects the selection state.
                holder.selectCheckBox.setChecked(reminder.selected);
            }
        }
        return v;
    }

    // -------------------------------------------------------------------------
    // AnimationListener
    // -------------------------------------------------------------------------

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Runs only for animations that register this adapter as their listener.
        System.gc();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
