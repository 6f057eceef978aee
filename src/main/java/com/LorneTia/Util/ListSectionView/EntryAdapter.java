package com.LorneTia.Util.ListSectionView;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.CompoundButtonCompat;

import com.LorneTia.Beans.ReminderDataBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ICommon;
import com.LorneTia.gen.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The adapter works on the same list it gives to ArrayAdapter, so getCount and getView always see
 * the caller's current contents; changes show after notifyDataSetChanged.
 */
public class EntryAdapter extends ArrayAdapter<Item> implements Animation.AnimationListener {

    /**
     * One holder is created per inflated view and kept as that view's tag, so recycled views skip
     * the findViewById lookups; it holds both header and reminder-row children because both live
     * in one layout.
     */
    public static class ViewHolder {
        public TextView sectionView;
        public TextView mRepeat;
        public TextView sectionView_topLine;
        public CheckBox mHeaderSelectAll;
        public LinearLayout mParentLayout;
        public TextView sectionView_bottomLine;
        public TextView mNoteTextView;
        public TextView mTitle;
        public TextView mTime;
        public TextView mDate;
        public LinearLayout mReminderListLayout;
        public LinearLayout mReminderLayout;
        public CheckBox mTaskCheckBox;
        public TextView mEditTask;
        public TextView mCompleteTask;
        public TextView mDeleteTask;
        public TextView mMultiTimeForADayTextView;
        public View mHeaderLayout;
        public LinearLayout mDateTimeLayout;
        public TextView mShareTaskTxtBtn;
        public ImageView mEditDropDownImg;
        public ImageView mEditDropUpImg;
        public RelativeLayout mTaskEditOptionLayout;
    }

    private final Activity context;
    private final ArrayList<Item> items;
    public LayoutInflater vi;
    /**
     * Unboxed in several if-conditions in getView, so it must not be null.
     */
    public Boolean mCheckBoxVisibleStatus;
    public ToDoInterfaceHandler interfaceHandler;
    /**
     * Set only when getView inflates a new view, so these stay null until the first inflation, and
     * preference changes are picked up only by views inflated later.
     */
    public SharedPreferences preferences;
    public String mSelectedTimeFormat, mSelectedDateFormat;

    public EntryAdapter(Activity context, ArrayList<Item> items,
                        Boolean mCheckBoxVisibility) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.mCheckBoxVisibleStatus = mCheckBoxVisibility;
        interfaceHandler = (ToDoInterfaceHandler) context;
    }

    /**
     * Chooses header or row binding from item.isSection(); the inflation branch runs only when
     * there is no view to recycle, and everything after it rebinds every field, since a recycled
     * view may have shown either kind of item.
     */
    @NonNull
    @Override
    public View getView(final int position, View convertView,
                        @NonNull ViewGroup parent) {
        final View view;
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            view = inflater.inflate(R.layout.reminder_list_main, null);

            // Mode 0 is MODE_PRIVATE; reading here means the formats are refreshed on each new
            // inflation, not on every bind.
            preferences = context.getSharedPreferences("pref", 0);
            mSelectedDateFormat = preferences.getString("selected_dateformat", "MMM dd, yyyy");
            mSelectedTimeFormat=preferences.getString("Selected_TimeFormat","12hr");
            // A stored empty string is treated like a missing value: the default is written back
            // and used, so later checks such as equalsIgnoreCase("12hr") always have a non-empty
            // format.
            if(mSelectedTimeFormat.equalsIgnoreCase("")){
                preferences.edit().putString("Selected_TimeFormat","12hr").apply();
                mSelectedTimeFormat = "12hr";
            }
            if(mSelectedDateFormat.equalsIgnoreCase("")){
                preferences.edit().putString("selected_dateformat","MMM dd, yyyy").apply();
                mSelectedDateFormat = "MMM dd, yyyy";
            }
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.mHeaderLayout = view.findViewById(R.id.uHeaderLayout);
            viewHolder.mReminderListLayout = (LinearLayout) view.findViewById(R.id.uReminderListInfoLayout);

            viewHolder.sectionView = (TextView) view.findViewById(R.id.list_header_title);
            viewHolder.mHeaderSelectAll = (CheckBox) view.findViewById(R.id.uHeaderSelectAll);
            viewHolder.mParentLayout = (LinearLayout) view.findViewById(R.id.uDropDownLayout);
            viewHolder.mDateTimeLayout = (LinearLayout) view.findViewById(R.id.uTimeRepeatViewLayout);
            viewHolder.mReminderLayout = (LinearLayout) view.findViewById(R.id.uReminderLayout);
            viewHolder.mTaskCheckBox = (CheckBox) view.findViewById(R.id.uTaskCheckBox);
            // The row checkbox's visibility is fixed once per inflated view, from the adapter's
            // selection-mode flag.
            if (mCheckBoxVisibleStatus) {
                viewHolder.mTaskCheckBox.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTaskCheckBox.setVisibility(View.GONE);
            }
            viewHolder.mTitle = (TextView) view.findViewById(R.id.uTitleTextView);
            viewHolder.mNoteTextView = (TextView) view.findViewById(R.id.uNoteTextView);
            viewHolder.mMultiTimeForADayTextView = (TextView) view.findViewById(R.id.uMultiTimeForADayTextView);
            viewHolder.mTime = (TextView) view.findViewById(R.id.uTimeTextview);
            viewHolder.mEditTask = (TextView) view.findViewById(R.id.uEditTaskTxtBtn);
            viewHolder.mCompleteTask = (TextView) view.findViewById(R.id.uTaskCompleteTxtBtn);
            viewHolder.mDeleteTask = (TextView) view.findViewById(R.id.uDeleteTaskTxtBtn);
            viewHolder.mDate = (TextView) view.findViewById(R.id.uDateTextview);

            viewHolder.mRepeat = (TextView) view.findViewById(R.id.uRepeatTextview);
            viewHolder.mShareTaskTxtBtn = (TextView) view.findViewById(R.id.uShareTaskTxtBtn);
            viewHolder.mEditDropDownImg = (ImageView) view.findViewById(R.id.uEditDropDownImg);
            viewHolder.mEditDropUpImg = (ImageView) view.findViewById(R.id.uEditDropUpImg);
            viewHolder.mTaskEditOptionLayout = (RelativeLayout) view.findViewById(R.id.uTaskEditOptionLayout);
            // This listener stays with the view across recycling, so it finds its item through the
            // position tag set during each bind rather than a captured index; the cast assumes the
            // tag points at a reminder, which holds because only rows show this checkbox.
            viewHolder.mTaskCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int getPosition = (Integer) buttonView.getTag();

                    Item element = items.get(getPosition);
                    ((ReminderDataBean) element).setSelected(buttonView.isChecked());
                }
            });
            // The inline complete button is hidden at inflation and nothing here shows it again.
            viewHolder.mCompleteTask.setVisibility(View.GONE);
            view.setTag(viewHolder);
            // The checkbox is stored under its own id key as well, next to the holder in the
            // default tag slot.
            view.setTag(R.id.uTaskCheckBox, viewHolder.mTaskCheckBox);
        } else {
            view = convertView;
        }
        // A null item leaves the view with whatever it was last bound to.
        final Item item = items.get(position);
        if (item != null) {
            final ViewHolder holder = (ViewHolder) view.getTag();
            if (item.isSection()) {
                holder.mHeaderLayout.setVisibility(View.VISIBLE);
                holder.mReminderListLayout.setVisibility(View.GONE);
                SectionItem sectionItem = ((SectionItem) item);
                Calendar beginningCal = Calendar.getInstance();
                beginningCal.add(Calendar.DATE, 1); // Tomorrow's date
                // Stays 0 for date-titled sections, which later skips the checkbox background and
                // tint reset.
                int headerBackgroundColor = 0;
                // Titles are matched case-insensitively against the localized strings for the six
                // named sections, each choosing its own background colour resource.
                if (sectionItem.getTitle().equalsIgnoreCase(context.getResources().getString(R.string.overdue))) {
                    holder.sectionView.setText(sectionItem.getTitle());
                    holder.sectionView.setTextColor(ICommon.getBackgroundColor(context, R.color.rowColor));
                    holder.sectionView.setBackgroundResource(R.color.todayTaskColor);
                    headerBackgroundColor = ICommon.getBackgroundColor(context, R.color.todayTaskColor);
                } else if (sectionItem.getTitle().equalsIgnoreCase(context.getResources().getString(R.string.todaysTask))) {
                    holder.sectionView.setText(sectionItem.getTitle());
                    holder.sectionView.setTextColor(ICommon.getBackgroundColor(context, R.color.rowColor));
                    holder.sectionView.setBackgroundResource(R.color.todayTaskColor);
                    headerBackgroundColor = ICommon.getBackgroundColor(context, R.color.todayTaskColor);
                } else if (sectionItem.getTitle().equalsIgnoreCase(context.getResources().getString(R.string.tomorrowTask))) {
                    holder.sectionView.setText(sectionItem.getTitle());
                    holder.sectionView.setTextColor(ICommon.getBackgroundColor(context, R.color.rowColor));
                    holder.sectionView.setBackgroundResource(R.color.tomorrowTaskColor);
                    headerBackgroundColor = ICommon.getBackgroundColor(context, R.color.tomorrowTaskColor);
                } else if (sectionItem.getTitle().equalsIgnoreCase(context.getResources().getString(R.string.nextSevenDays))) {
                    holder.sectionView.setText(sectionItem.getTitle());
                    holder.sectionView.setTextColor(ICommon.getBackgroundColor(context, R.color.rowColor));
                    holder.sectionView.setBackgroundResource(R.color.colorPrimary);
                    headerBackgroundColor = ICommon.getBackgroundColor(context, R.color.colorPrimary);
                } else if (sectionItem.getTitle().equalsIgnoreCase(context.getResources().getString(R.string.upcomingTasks))) {
                    holder.sectionView.setTextColor(ICommon.getBackgroundColor(context, R.color.rowColor));
                    holder.sectionView.setBackgroundResource(R.color.upcomingTaskColor);
                    holder.sectionView.setText(sectionItem.getTitle());
                    headerBackgroundColor = ICommon.getBackgroundColor(context, R.color.upcomingTaskColor);
                } else if (sectionItem.getTitle().equalsIgnoreCase(context.getResources().getString(R.string.someDayTasks))) {
                    holder.sectionView.setTextColor(ICommon.getBackgroundColor(context, R.color.rowColor));
                    holder.sectionView.setBackgroundResource(R.color.colorPrimaryDark);
                    holder.sectionView.setText(sectionItem.getTitle());
                    headerBackgroundColor = ICommon.getBackgroundColor(context, R.color.colorPrimaryDark);
                } else {
                        // Any other title is taken as a dd-MM-yyyy date and shown through
                        // parseDate with a weekday prefix in the user's chosen format; titles of
                        // another shape are shown unchanged.
                        holder.sectionView.setText(parseDate(sectionItem.getTitle(),"dd-MM-yyyy",mSelectedDateFormat));
                        holder.mDate.setVisibility(View.GONE);
                }

                // Set header checkbox visibility dynamically
                if (mCheckBoxVisibleStatus) {
                    // The listener is removed before setChecked so the programmatic change below
                    // cannot fire a listener left by an earlier binding and reselect another
                    // section's rows.
                    holder.mHeaderSelectAll.setOnCheckedChangeListener(null);
                    // Show header checkbox only if the section contains at least one task
                    if (hasItemsInSection(position)) {
                        holder.mHeaderSelectAll.setVisibility(View.VISIBLE);
                        // Set checked state based on whether all items in section are selected
                        holder.mHeaderSelectAll.setChecked(isSectionFullySelected(position));
                        // Clear the header checkbox background and button tint
                        if (headerBackgroundColor != 0) {
                            holder.mHeaderSelectAll.setBackgroundColor(Color.TRANSPARENT);
                            CompoundButtonCompat.setButtonTintList(holder.mHeaderSelectAll, null);
                        }
                        holder.mHeaderSelectAll.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The captured position is this header's index;
                                // notifyDataSetChanged rebinds the rows so their checkboxes show
                                // the new selection.
                                setSectionSelected(position, isChecked);
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        holder.mHeaderSelectAll.setVisibility(View.GONE);
                    }
                } else {
                    holder.mHeaderSelectAll.setVisibility(View.GONE);
                }
                // Clears click handlers so a header never keeps a handler from an earlier binding
                // of this view.
                view.setOnClickListener(null);
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
            } else {
                holder.mHeaderLayout.setVisibility(View.GONE);
                holder.mReminderListLayout.setVisibility(View.VISIBLE);
                final ReminderDataBean reminder = (ReminderDataBean) item;
                // Null bean fields become empty strings, so the comparisons below never hit a null
                // receiver.
                String getStatus = safeString(reminder.getStatus());
                String getTitle = safeString(reminder.getTitle());
                String getRepeatType = safeString(reminder.getRepeat());
                String getDate = safeString(reminder.getDate());
                String getTime = safeString(reminder.getTime());
                String mEndDate = safeString(reminder.getCustomEnd_date());
                String getCustomRepeatType = safeString(reminder.getCustomType());
                String getCustomDays = safeString(reminder.getCustomValue());
                // Snoozed tasks get their status appended in red through Html markup; other
                // statuses show the bare title.
                if (getStatus.equalsIgnoreCase("Snoozed")) {
                    holder.mTitle.setText(Html.fromHtml(getTitle + "  <font color='red'>(" + getStatus + ")</font>"));
                } else {
                    holder.mTitle.setText(getTitle);
                }
                Boolean mDateTimeStatus = false;
                // A note type without date, or a blank date, marks the row as date-less; the flag
                // later hides the whole date/time block in selection mode.
                if ("NoteWithoutDate".equalsIgnoreCase(getRepeatType) || getDate.trim().isEmpty()) {
                    mDateTimeStatus = true;
                    holder.mTime.setVisibility(View.GONE);
                    holder.mDate.setVisibility(View.GONE);
                } else {
                    String timeValue = getTime.trim();
                    if (timeValue.isEmpty()) {
                        holder.mTime.setVisibility(View.GONE);
                    } else {
                        holder.mTime.setVisibility(View.VISIBLE);
                        // Only the exact value "12hr" (any case) converts the stored time; any
                        // other setting shows it unchanged.
                        if (mSelectedTimeFormat.equalsIgnoreCase("12hr")) {
                            holder.mTime.setText(ICommon
                                    .Time12hrConversion(timeValue));
                        } else {
                            holder.mTime.setText(timeValue);
                        }
                    }
                    holder.mDate.setVisibility(View.VISIBLE);
                    // With an end date, that value is first converted from yyyy-MM-dd to
                    // dd-MM-yyyy so it passes parseDate's pattern check, then shown as "start  to
                    // end" in the display format.
                    if (mEndDate.equalsIgnoreCase("")) {
                        holder.mDate.setText(parseDate(getDate,"dd-MM-yyyy",mSelectedDateFormat));
                    } else {
                        holder.mDate.setText(parseDate(getDate,"dd-MM-yyyy",mSelectedDateFormat) + "  to  " + parseDate(ICommon.parseDate(mEndDate,"yyyy-MM-dd","dd-MM-yyyy"),"dd-MM-yyyy",mSelectedDateFormat));
                    }
                }
                // Cleared first, so a recycled row shows no repeat label of the task it held before.
                holder.mRepeat.setText("");
                try {
                    if (getRepeatType.equalsIgnoreCase("Custom")) {
                        // For Weekdays the custom value is a comma-separated list of day numbers,
                        // each mapped to a name and joined with commas. A non-numeric entry throws
                        // and is caught below, leaving the repeat text empty.
                        if (getCustomRepeatType.equalsIgnoreCase("Weekdays")) {
                            ArrayList<String> dayList = ICommon.CommaSeparatedList(getCustomDays);
                            String daysName = "";
                            for (int i = 0; i < dayList.size(); i++) {
                                if (i == 0) {
                                    daysName = ICommon.CheckWeekDaysName(context,
                                            Integer.parseInt(dayList.get(i)));
                                } else {
                                    daysName = daysName + ","
                                            + ICommon.CheckWeekDaysName(context,
                                            Integer.parseInt(dayList.get(i)));

                                }
                            }
                            holder.mRepeat.setText(daysName);
                        } else {

                            // Other custom types show the raw custom value followed by the label
                            // ICommon builds from the type and value.
                            String repeatLabel = ICommon.CheckRepeatLable(context,
                                    getCustomRepeatType, getCustomDays);
                            holder.mRepeat.setText(getCustomDays + repeatLabel);
                        }
                    } else if (getRepeatType.equalsIgnoreCase("Once")) {
                        holder.mRepeat.setText(context.getResources().getString(R.string.once));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // In selection mode the date follows the date-less flag; outside it, notes
                    // hide the date/time block and make the date INVISIBLE, keeping its space,
                    // while other tasks show the block but remove the date, so the date text is
                    // shown only in selection mode.
                    if (mCheckBoxVisibleStatus) {
                        if (mDateTimeStatus) {
                            holder.mDateTimeLayout.setVisibility(View.GONE);
                            holder.mDate.setVisibility(View.GONE);
                        } else {
                            holder.mDateTimeLayout.setVisibility(View.VISIBLE);
                            holder.mDate.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (getRepeatType.equalsIgnoreCase("NoteWithoutDate")
                                || getRepeatType.equalsIgnoreCase("NoteWithDate")) {
                            holder.mDateTimeLayout.setVisibility(View.GONE);
                            holder.mDate.setVisibility(View.INVISIBLE);
                        } else {
                            holder.mDateTimeLayout.setVisibility(View.VISIBLE);
                            holder.mDate.setVisibility(View.GONE);
                        }

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Listeners are rebuilt on every bind so each one captures the reminder and
                // position now in this view, not ones from a previous binding.
                holder.mEditTask.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        EditTask(reminder);
                    }
                });
                holder.mShareTaskTxtBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ShareTask(reminder);
                    }
                });
                holder.mDeleteTask.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeleteTaskAction(reminder, position);
                    }
                });
                // Tapping the reminder body or the drop-down area toggles the same option panel.
                holder.mReminderLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DropDownOptions(holder, reminder);
                    }
                });
                holder.mParentLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DropDownOptions(holder, reminder);
                    }
                });
                // The expanded state is kept in the bean as the string "true" or "false", so a
                // recycled view restores the right arrow and panel visibility for the item it now
                // shows.
                if (safeString(reminder.getIsOptionlayoutSelected()).equalsIgnoreCase("true")) {

                    holder.mEditDropDownImg.setVisibility(View.GONE);
                    holder.mEditDropUpImg.setVisibility(View.VISIBLE);
                    holder.mTaskEditOptionLayout.setVisibility(View.VISIBLE);
                } else {

                    holder.mEditDropDownImg.setVisibility(View.VISIBLE);
                    holder.mEditDropUpImg.setVisibility(View.GONE);
                    holder.mTaskEditOptionLayout.setVisibility(View.GONE);
                }
                // The tag must be set before setChecked: setChecked can fire the listener above,
                // which reads the tag to pick the bean, and an old tag would write this row's
                // state into another item.
                holder.mTaskCheckBox.setTag(position);
                holder.mTaskCheckBox.setChecked(reminder.isSelected());
            }
        }
        return view;
    }

    // Helper method to check if a section contains tasks
    private boolean hasItemsInSection(int sectionPosition) {
        if (items  == null) {
            return false;
        }

        // Validate sectionPosition is within bounds
        if (sectionPosition < 0 || sectionPosition >= items.size()) {
            return false;
        }

        // Find the section and check if it has any items
        for (int i = sectionPosition + 1; i < items.size(); i++) {
            Item elementNext = items.get(i);

            // If we hit another section, no more items in current section
            if (elementNext.isSection()) {
                return false;
            }

            // Found at least one item in this section
            return true;
        }
        return false;
    }

    /**
     * Walks the rows from just after the header up to the next section; returns false at the first
     * unselected row, and also when the section has no rows, so an empty section is never reported
     * as fully selected. For [header, selected, unselected, header] it returns false.
     */
    private boolean isSectionFullySelected(int sectionPosition) {
        if (items == null || sectionPosition < 0 || sectionPosition >= items.size()) {
            return false;
        }

        boolean hasItems = false;
        for (int i = sectionPosition + 1; i < items.size(); i++) {
            Item element = items.get(i);
            if (element.isSection()) {
                break;
            }
            hasItems = true;
            // The cast assumes every non-section item is a ReminderDataBean.
            if (!((ReminderDataBean) element).isSelected()) {
                return false;
            }
        }
        return hasItems;
    }

    private String safeString(String value) {
        return value == null ? "" : value;
    }

    /**
     * Converts a date string to "EEE, " plus the requested output pattern, for example a
     * dd-MM-yyyy value shown with "MMM dd, yyyy" gains a leading weekday abbreviation, both in the
     * default locale. Empty input yields "", and anything not of the shape two digits, dash, two
     * digits, dash, four digits, or that fails to parse, is returned as given.
     */
    private String parseDate(String dateValue, String inputFormat, String outputDateFormat) {
        String safeDate = safeString(dateValue);
        if (safeDate.trim().isEmpty()) {
            return "";
        }
        // The shape check is fixed to the dd-MM-yyyy layout whatever inputFormat is passed, so a
        // different input pattern with another shape never reaches the parser.
        if (!safeDate.matches("\\d{2}-\\d{2}-\\d{4}")) {
            return safeDate;
        }

        // SimpleDateFormat is lenient by default, so a well-shaped but impossible day such as 32
        // rolls into the next month instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat, Locale.getDefault());
        Date date;
        try {
            date = sdf.parse(safeDate);
            if (date == null) {
                return safeDate;
            }
        } catch (ParseException e) {
            return safeDate;
        }

        SimpleDateFormat mOutput_df = new SimpleDateFormat("EEE, " + outputDateFormat, Locale.getDefault());
        return mOutput_df.format(date);
    }
    // Helper method to set section selection
    private void setSectionSelected(int sectionPosition, boolean isSelected) {
        if (items
                == null) {
            return;
        }

        // Validate sectionPosition is within bounds
        if (sectionPosition < 0 || sectionPosition >= items.size()) {
            return;
        }

        for (int i = sectionPosition + 1; i < items.size(); i++) {
            Item elementNext = items.get(i);

            // Stop if we hit another section
            if (elementNext.isSection()) {
                break;
            }

            ((ReminderDataBean) elementNext).setSelected(isSelected);
        }
    }


    /**
     * Builds the completion request: every task carries its id, title, date, time, description,
     * repeat, alarm id, position, status and multi-time value. A task whose repeat is "once" adds
     * the COMPLETE_TASK type and confirmation message, while a repeating one adds its custom
     * repeat and do-not-disturb fields instead. getRepeat must not be null, since equalsIgnoreCase
     * is called on it, and the Bundle goes to the host with code 22.
     */
    public void CompleteTaskDialog(ReminderDataBean reminder, int position) {

        Bundle mdatabundle = new Bundle();
        mdatabundle.putInt("ID", reminder.getId());
        mdatabundle.putString("TITLE", reminder.getTitle());
        mdatabundle.putString("REMINDER_DATE", reminder.getDate());
        mdatabundle.putString("REMINDER_TIME", reminder.getTime());
        mdatabundle.putString("DESCRIPTION",
                reminder.getDescription());
        mdatabundle.putString("REPEAT", reminder.getRepeat());
        mdatabundle.putInt("ALARM_ID", reminder.getAlarm_id());
        mdatabundle.putInt("Position", position);
        mdatabundle.putString("STATUS", reminder.getStatus());
        mdatabundle.putString(BundleKeys.CUSTOM_MULTI_TIME,
                reminder.getCustomMulti_time());

        if (reminder.getRepeat().equalsIgnoreCase("once")) {

            mdatabundle.putString("TYPE", "COMPLETE_TASK");
            mdatabundle
                    .putString(
                            "MESSAGE",
                            context.getResources()
                                    .getString(R.string.CompleteTaskConfirmation));
        } else {

            mdatabundle.putString(BundleKeys.CUSTOM_REPEAT_TYPE,
                    reminder.getCustomType());
            mdatabundle.putString(BundleKeys.CUSTOM_VALUE,
                    reminder.getCustomValue());
            mdatabundle.putString(BundleKeys.CUSTOM_END_DATE,
                    reminder.getCustomEnd_date());
            mdatabundle.putString(BundleKeys.CUSTOM_EXTRA_VALUE,
                    reminder.getCustomExtraValue());
            mdatabundle
                    .putString("DoNotDisturbFROM_TIME", reminder.getDND_FromTime());
            mdatabundle
                    .putString("DoNotDisturbTO_TIME", reminder.getDND_ToTime());
            mdatabundle
                    .putString("DoNotDisturbStatus", reminder.getDND_Status());
            mdatabundle.putString("DoNotDisturbREPEAT_TYPE",
                    reminder.getDND_RepeatType());
        }
        interfaceHandler.FragmentListener(
                22, mdatabundle);
    }

    /**
     * Packages the delete confirmation type and message with the ids, advance time, repeat fields
     * and list position, and passes them to the host with code 21; nothing is removed from the
     * list here.
     */
    public void DeleteTaskAction(ReminderDataBean reminder, int position) {

        Bundle mDeletebundle = new Bundle();
        mDeletebundle.putString("TYPE", "DELETE_TASK");
        mDeletebundle.putString("MESSAGE", context.getResources()
                .getString(R.string.deleteTaskConfirmation));
        mDeletebundle.putInt("ID", reminder.getId());
        mDeletebundle.putInt("ALARM_ID", reminder.getAlarm_id());
        mDeletebundle.putString("BEFORE_TIME", reminder.getAdvance_time());
        mDeletebundle.putString("REPEAT", reminder.getRepeat());
        mDeletebundle.putString("CUSTOM_REPEAT_TYPE", reminder.getCustomType());
        mDeletebundle.putString("CUSTOM_REPEAT_VALUE",
                reminder.getCustomValue());
        mDeletebundle.putInt("Position", position);
        interfaceHandler.FragmentListener(
                21, mDeletebundle);
    }

    /**
     * Toggles the option panel based on its current visibility. Expanding fills the note, skipping
     * empty or "NA" descriptions, and the list of extra times for the day, records "true" in the
     * bean and fades the panel in; collapsing only hides it and records "false".
     */
    public void DropDownOptions(final ViewHolder holder, final ReminderDataBean reminder) {

        if (holder.mTaskEditOptionLayout.getVisibility() == View.GONE) {

            holder.mEditDropDownImg.setVisibility(View.GONE);
            holder.mEditDropUpImg.setVisibility(View.VISIBLE);
            String getDescription = safeString(reminder.getDescription());
            if (!getDescription.equalsIgnoreCase("")
                    && !getDescription.equalsIgnoreCase("NA")) {
                holder.mNoteTextView.setText(getDescription);
                holder.mNoteTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mNoteTextView.setVisibility(View.GONE);
            }
            if (reminder.getCustomMulti_time() != null
                    && !reminder.getCustomMulti_time().equalsIgnoreCase("")) {
                holder.mMultiTimeForADayTextView.setVisibility(View.VISIBLE);
                // Uses mSelectedTimeFormat, which is only set once getView has inflated a view; a
                // null result hides the multi-time line.
                String MultiTimeNames = ICommon
                        .ConvertMultiTimeStringsToTagList(
                                reminder.getCustomMulti_time(),
                                reminder.getTime(), mSelectedTimeFormat);
                if (MultiTimeNames != null) {
                    holder.mMultiTimeForADayTextView.setText(MultiTimeNames);
                } else {
                    holder.mMultiTimeForADayTextView.setVisibility(View.GONE);
                }
            } else {
                holder.mMultiTimeForADayTextView.setVisibility(View.GONE);
            }
            holder.mTaskEditOptionLayout.setVisibility(View.VISIBLE);
            reminder.setIsOptionlayoutSelected("true");
            Animation mAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.fade_in);
            holder.mTaskEditOptionLayout.startAnimation(mAnimation);
        } else {

            holder.mEditDropDownImg.setVisibility(View.VISIBLE);
            holder.mEditDropUpImg.setVisibility(View.GONE);
            holder.mTaskEditOptionLayout.setVisibility(View.GONE);
            reminder.setIsOptionlayoutSelected("false");
        }
    }

    /**
     * Starts from the Bundle ICommon.Set24HrFormat builds from the date and time, adds every
     * editable field including custom repeat and do-not-disturb settings, and passes it to the
     * host with code 14.
     */
    public void EditTask(ReminderDataBean reminder) {

        Bundle mdatabundle = ICommon.Set24HrFormat(reminder.getDate(),
                reminder.getTime());

        mdatabundle.putInt("ID", reminder.getId());
        mdatabundle.putString("TITLE", reminder.getTitle());
        mdatabundle.putString("REMINDER_DATE", reminder.getDate());
        mdatabundle.putString("REMINDER_TIME", reminder.getTime());
        mdatabundle.putString("DESCRIPTION", reminder.getDescription());
        mdatabundle.putString("REPEAT", reminder.getRepeat());
        mdatabundle.putInt("ALARM_ID", reminder.getAlarm_id());
        mdatabundle.putString("STATUS", reminder.getStatus());
        mdatabundle.putString("BEFORE_TIME", reminder.getAdvance_time());
        mdatabundle.putString(BundleKeys.CUSTOM_MULTI_TIME,
                reminder.getCustomMulti_time());

        // custom
        mdatabundle.putString(BundleKeys.CUSTOM_REPEAT_TYPE,
                reminder.getCustomType());
        mdatabundle.putString(BundleKeys.CUSTOM_VALUE,
                reminder.getCustomValue());
        mdatabundle.putString(BundleKeys.CUSTOM_END_DATE,
                reminder.getCustomEnd_date());
        mdatabundle.putString(BundleKeys.CUSTOM_EXTRA_VALUE,
                reminder.getCustomExtraValue());

        mdatabundle.putString("DoNotDisturbFROM_TIME",
                reminder.getDND_FromTime());
        mdatabundle.putString("DoNotDisturbTO_TIME", reminder.getDND_ToTime());
        mdatabundle.putString("DoNotDisturbStatus", reminder.getDND_Status());
        mdatabundle.putString("DoNotDisturbREPEAT_TYPE",
                reminder.getDND_RepeatType());
        interfaceHandler.FragmentListener(
                14, mdatabundle);
    }

    /**
     * Sends the host, with code 48, the Set24HrFormat Bundle plus the repeat type and a
     * SendReminderLogBean copied field by field from the reminder, with its status set to 1,
     * stored as a Serializable under SHARE_REMINDER_OBJ.
     */
    public void ShareTask(ReminderDataBean reminder) {

        Bundle mdatabundle = new Bundle();
        // Convert the time into 24hr format
        mdatabundle = ICommon.Set24HrFormat(reminder.getDate(),
                reminder.getTime());

        mdatabundle.putString("REPEAT", reminder.getRepeat());

        SendReminderLogBean mReminderBeanClass = new SendReminderLogBean();
        mReminderBeanClass.setId(reminder.getId());
        mReminderBeanClass.setTitle(reminder.getTitle());
        mReminderBeanClass.setDate(reminder.getDate());
        mReminderBeanClass.setTime(reminder.getTime());
        mReminderBeanClass.setDescription(reminder.getDescription());
        mReminderBeanClass.setRepeatType(reminder.getRepeat());
        mReminderBeanClass.setTask_id(reminder.getAlarm_id());
        mReminderBeanClass.setStatus(1);
        mReminderBeanClass.setAdvance_time(reminder.getAdvance_time());
        mReminderBeanClass.setCustomType(reminder.getCustomType());
        mReminderBeanClass.setCustomValue(reminder.getCustomValue());
        mReminderBeanClass.setCustomEnd_date(reminder.getCustomEnd_date());
        mReminderBeanClass.setDND_FromTime(reminder.getDND_FromTime());
        mReminderBeanClass.setDND_ToTime(reminder.getDND_ToTime());
        mReminderBeanClass.setDND_Status(reminder.getDND_Status());
        mReminderBeanClass.setDND_RepeatType(reminder.getDND_RepeatType());

        mdatabundle.putSerializable(BundleKeys.SHARE_REMINDER_OBJ,
                mReminderBeanClass);
        interfaceHandler.FragmentListener(48,
                mdatabundle);
    }

    /**
     * Shows the task action menu anchored on the given view, hides the complete option while
     * IClassConstants.CurrentFragment equals 18, and routes each choice to the same methods the
     * inline buttons call, using the position and bean captured here.
     */
    public void TaskPopUpMenu(Activity activity, View v, final int position,
                              final ReminderDataBean bean) {

        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.task_acton_menu,
                popupMenu.getMenu());
        popupMenu.show();

        Menu menu = popupMenu.getMenu();
        if (IClassConstants.CurrentFragment == 18) {
            MenuItem item = menu.findItem(R.id.uCompleteMenuOption);
            item.setVisible(false);
        }
        popupMenu
                .setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.uEditMenuOption:
                                EditTask(bean);
                                break;
                            case R.id.uCompleteMenuOption:
                                CompleteTaskDialog(bean, position);
                                break;
                            case R.id.uDeleteMenuOption:
                                DeleteTaskAction(bean, position);
                                break;
                            case R.id.uShareMenuOption:
                                ShareTask(bean);
                                break;
                        }
                        return true;
                    }
                });

    }

    /**
     * Requests a garbage collection run through System.gc() when an animation this adapter listens
     * to ends.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

        System.gc();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Reads the size directly from the shared list, so it matches the items getView indexes into.
     */
    @Override
    public int getCount() {
        return items.size();
    }
}
