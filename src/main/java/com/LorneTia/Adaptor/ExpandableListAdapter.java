package com.LorneTia.Adaptor;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.CommonHelpers;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Beans.SnoozeDataBean;
import com.LorneTia.Beans.TaskInfoBean;
import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.Services.AlarmReceiverService;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.DialogWindowUtils;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ICommon;
import com.LorneTia.Util.ListSectionView.Item;
import com.LorneTia.Util.ReminderDateTimeCodec;
import com.LorneTia.database.DataManipulator;
import com.LorneTia.gen.R;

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

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private final Activity context;
	/**
	 * Gives the group order; each entry is looked up in _listDataChild to get that group's tasks,
	 * so a header with no map entry shows as an empty group.
	 */
	private final List<String> _listDataHeader;
	private final HashMap<String, List<TaskInfoBean>> _listDataChild;

	/**
	 * When forceNewChildView is true, every getChildView call inflates a fresh row instead of
	 * reusing convertView. mCheckBoxVisibleStatus is unboxed when a row is inflated, so it must
	 * not be null.
	 */
	public Boolean mCheckBoxVisibleStatus, forceNewChildView = false;
	/**
	 * Set from preferences whenever a child row is inflated, then read by later binds of recycled
	 * rows and by bindTaskDetails, so they hold the values seen at the last inflation.
	 */
	public String mSelectedDateFormat, mSelectedTimeFormat;
	public ToDoInterfaceHandler Interfacehandler;

	public SimpleDateFormat format;
	public Calendar calendar;

	/**
	 * Opened in the constructor and reopened in getGroupView; scheduleDuplicatedReminder also
	 * reads HIDE_ALARM_ICON from it.
	 */
	public SharedPreferences preferences;

	public LayoutInflater inflater;
	private ArrayList<Item> items;

	public ExpandableListAdapter(Activity context, List<String> _listDataHeader, HashMap<String, List<TaskInfoBean>> _listDataChild,
			Boolean status) {
		this.context = context;
		this._listDataHeader = _listDataHeader;
		this._listDataChild = _listDataChild;
		this.mCheckBoxVisibleStatus = status;
		this.Interfacehandler = (ToDoInterfaceHandler) context;
		this.preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// getChildrenForGroup never returns null, so an unknown group or an out-of-range child
		// yields null here rather than an exception; getChildView then shows a blank row.
		List<TaskInfoBean> children = this.getChildrenForGroup(groupPosition);
		if (childPosition < 0 || childPosition >= children.size()) {
			return null;
		}
		return children.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions; hasStableIds returns false, so the list does not rely on them
		// across data changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		final TaskInfoBean dataBean = (TaskInfoBean) getChild(groupPosition, childPosition);
		View rowView = convertView;
		final ViewHolder holder;

		// A row is inflated when there is nothing to reuse, when forceNewChildView is set, or when
		// the recycled view's tag is not a ViewHolder.
		if (shouldCreateNewChildView(convertView)) {

			rowView = context.getLayoutInflater().inflate(R.layout.reminder_list_main, null);

			mSelectedDateFormat = preferences.getString("selected_dateformat", "MMM dd, yyyy");
			mSelectedTimeFormat = preferences.getString("Selected_TimeFormat", "12hr");

			// An empty stored format is treated as unset: the default is written back to
			// preferences and used, so later reads get a usable value.
			if (mSelectedTimeFormat.equalsIgnoreCase("")) {
				CommonHelpers.putString(preferences, "Selected_TimeFormat", "12hr");
				mSelectedTimeFormat = "12hr";
			}
			if (mSelectedDateFormat.equalsIgnoreCase("")) {
				CommonHelpers.putString(preferences, "selected_dateformat", "MMM dd, yyyy");
				mSelectedDateFormat = "MMM dd, yyyy";
			}

			calendar = Calendar.getInstance();
			format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
			calendar.add(Calendar.DAY_OF_MONTH, 0);
			format.format(calendar.getTime());
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			format.format(calendar.getTime());

			holder = new ViewHolder();


			holder.mHeaderLayout = (View) rowView.findViewById(R.id.uHeaderLayout);
			holder.mReminderListLayout = (LinearLayout) rowView.findViewById(R.id.uReminderListInfoLayout);
			holder.sectionView = (TextView) rowView.findViewById(R.id.list_header_title);

			holder.mEditDropDownImg = (ImageView) rowView.findViewById(R.id.uEditDropDownImg);
			holder.mEditDropUpImg = (ImageView) rowView.findViewById(R.id.uEditDropUpImg);

			holder.mParentLayout = (LinearLayout) rowView.findViewById(R.id.uDropDownLayout);
			holder.mDateTimeLayout = (LinearLayout) rowView.findViewById(R.id.uTimeRepeatViewLayout);
			holder.mReminderLayout = (LinearLayout) rowView.findViewById(R.id.uReminderLayout);

			holder.mTaskCompleteTxtBtn = (TextView) rowView.findViewById(R.id.uTaskCompleteTxtBtn);
			holder.mEditTaskTxtBtn = (TextView) rowView.findViewById(R.id.uEditTaskTxtBtn);
			holder.mShareTaskTxtBtn = (TextView) rowView.findViewById(R.id.uShareTaskTxtBtn);
			holder.mDeleteTaskTxtBtn = (TextView) rowView.findViewById(R.id.uDeleteTaskTxtBtn);

			holder.mTaskCheckBox = (CheckBox) rowView.findViewById(R.id.uTaskCheckBox);
			holder.mTaskStatus = (TextView) rowView.findViewById(R.id.uTaskStatus);
			holder.mSnoozeTimeStatus = (TextView) rowView.findViewById(R.id.uSnoozeTimeStatus);

			// Checkbox visibility is applied only at inflation, so a change to
			// mCheckBoxVisibleStatus reaches recycled rows only if forceNewChildView makes them
			// inflate again.
			if (mCheckBoxVisibleStatus) {
				holder.mTaskCheckBox.setVisibility(View.VISIBLE);
			} else {
				holder.mTaskCheckBox.setVisibility(View.GONE);
			}

			holder.mTitle = (TextView) rowView.findViewById(R.id.uTitleTextView);
			holder.mNoteTextView = (TextView) rowView.findViewById(R.id.uNoteTextView);
			holder.mTime = (TextView) rowView.findViewById(R.id.uTimeTextview);
			holder.mMultiTimeForADayTextView = (TextView) rowView.findViewById(R.id.uMultiTimeForADayTextView);
			holder.mDate = (TextView) rowView.findViewById(R.id.uDateTextview);
			holder.mRepeat = (TextView) rowView.findViewById(R.id.uRepeatTextview);
			holder.mTaskEditOptionLayout = (RelativeLayout) rowView.findViewById(R.id.uTaskEditOptionLayout);
			holder.mTaskInlineActionLayout = (LinearLayout) rowView.findViewById(R.id.uTaskInlineActionLayout);

			// The layout's header part is hidden and its reminder info part shown for every child
			// row.
			holder.mHeaderLayout.setVisibility(View.GONE);
			holder.mReminderListLayout.setVisibility(View.VISIBLE);

			// Storing the holder as the tag lets a recycled row skip all the findViewById calls
			// above.
			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is reset before binding because the holder may still carry text and
		// visibility from the task it showed before; without this a recycled row could show a
		// stale note, snooze time or open detail panel.
		holder.mTaskEditOptionLayout.setVisibility(View.GONE);

		holder.mEditDropDownImg.setVisibility(View.VISIBLE);
		holder.mEditDropUpImg.setVisibility(View.GONE);

		holder.mTaskStatus.setText("");
		holder.mSnoozeTimeStatus.setText("");
		holder.mSnoozeTimeStatus.setVisibility(View.GONE);

		holder.mTitle.setText("");
		holder.mTime.setText("");
		holder.mDate.setText("");
		holder.mRepeat.setText("");
		holder.mNoteTextView.setText("");
		holder.mNoteTextView.setVisibility(View.GONE);

		holder.mMultiTimeForADayTextView.setText("");
		holder.mMultiTimeForADayTextView.setVisibility(View.GONE);

		holder.mDateTimeLayout.setVisibility(View.VISIBLE);
		holder.mDate.setVisibility(View.VISIBLE);

		// A null bean leaves the row blank after the reset above.
		if (dataBean != null) {

			String title = safeString(dataBean.getTitle());
			String status = safeString(dataBean.getStatus());
			String mTimestr = safeString(dataBean.getTime());
			String mDateStr = safeString(dataBean.getDate());
			String mRepeatStr = safeString(dataBean.getRepeat());
			String customEnd_date = safeString(dataBean.getCustomEnd_date());
			String mCustomTypeStr = safeString(dataBean.getCustomType());
			String customValueStr = safeString(dataBean.getCustomValue());
			String mCustomWeekDay = safeString(dataBean.getCustomExtraValue());
			safeString(dataBean.getDescription());
			safeString(dataBean.getCustomMulti_time());

			holder.mTitle.setText(title);

			// A snoozed task shows its raw status in parentheses and the snooze time from the
			// snooze record found by alarm id; if no record exists, both labels stay empty.
			if (status.equalsIgnoreCase("Snoozed")) {

				// Each bind of a snoozed row opens and closes its own DataManipulator.
				DataManipulator dataManipulator = new DataManipulator(context);

				SnoozeDataBean snoozeDataBean = dataManipulator.SelectSnoozeInfo(dataBean.getAlarm_id());
				dataManipulator.close();

				if (snoozeDataBean != null) {
					String snoozeTime = snoozeDataBean.getSnooze_time();

					// The snooze time goes through the same 12hr or 24hr choice as the task time
					// below.
					if (mSelectedTimeFormat.equalsIgnoreCase("12hr")) {
						snoozeTime = ICommon.Time12hrConversion(snoozeTime);
					} else {
						snoozeTime = ICommon.formatRight24hrTime(snoozeTime);
					}

					holder.mTaskStatus.setText("(" + dataBean.getStatus() + ")");
					holder.mSnoozeTimeStatus.setText(snoozeTime);
					holder.mSnoozeTimeStatus.setVisibility(View.VISIBLE);

				} else {
					holder.mTaskStatus.setText("");
					holder.mSnoozeTimeStatus.setText("");
					holder.mSnoozeTimeStatus.setVisibility(View.GONE);
				}

			} else if (status.equalsIgnoreCase("OVERDUE") && ICommon.isReminderDateTimePast(mDateStr, mTimestr)) {

				holder.mTaskStatus.setText("(" + context.getResources().getString(R.string.missed) + ")");
				holder.mSnoozeTimeStatus.setText("");
				holder.mSnoozeTimeStatus.setVisibility(View.GONE);

			} else {
				holder.mTaskStatus.setText("");
				holder.mSnoozeTimeStatus.setText("");
				holder.mSnoozeTimeStatus.setVisibility(View.GONE);
			}

			// In 24hr mode the stored time string is shown as it is.
			if (mSelectedTimeFormat.equalsIgnoreCase("12hr")) {
				mTimestr = ICommon.Time12hrConversion(mTimestr);
				holder.mTime.setText(mTimestr);
			} else {
				holder.mTime.setText(mTimestr);
			}

			String dateText;
			// Without a custom end date only the start date is shown. With one, the two stored
			// layouts differ: the start date is parsed as dd-MM-yyyy and the end date as
			// yyyy-MM-dd. Both are rendered with the selected format prefixed by the weekday, for
			// example "EEE, MMM dd, yyyy", and joined by "  to  ".
			if (customEnd_date.equalsIgnoreCase("")) {

				dateText = parseDate(mDateStr, "dd-MM-yyyy", mSelectedDateFormat);

			} else {

				String mStartDate = parseDate(mDateStr, "dd-MM-yyyy", mSelectedDateFormat);
				String mEndDate = parseDate(customEnd_date, "yyyy-MM-dd", mSelectedDateFormat);
				dateText = mStartDate + "  to  " + mEndDate;
			}

			holder.mDate.setText(dateText);

			// Any exception while building the repeat label is caught and printed, which leaves
			// mRepeat empty from the reset above. A non-numeric weekday entry, for example, fails
			// in Integer.parseInt and ends this way.
			try {

				if (mRepeatStr.equalsIgnoreCase("Custom")) {

					// Weekdays keeps comma-separated day numbers in customValue; each is mapped to
					// a name by ICommon.CheckWeekDaysName and joined with commas, with no comma
					// before the first.
					if (mCustomTypeStr.equalsIgnoreCase("Weekdays")) {
						String customValue = dataBean.getCustomValue();

						if (customValue == null) {
							customValue = "";
						}
						ArrayList<String> list = ICommon.CommaSeparatedList(customValue);

						String weekdayname = "";
						for (int i = 0; i < list.size(); i++) {

							if (i == 0) {

								int weekDays = Integer.parseInt(list.get(i));
								weekdayname = ICommon.CheckWeekDaysName(context, weekDays);

							} else {

								weekdayname = weekdayname + "," + ICommon.CheckWeekDaysName(context, Integer.parseInt(list.get(i)));
							}

						}

						holder.mRepeat.setText(weekdayname);

					} else if (mCustomTypeStr.equalsIgnoreCase("MonthlyWeekday")) {
						// MonthlyWeekday builds its label from both the custom value and the extra
						// weekday value.
						String repeatLabel = ICommon.GetMonthlyWeekdayRepeatLabel(context, customValueStr, mCustomWeekDay);
						holder.mRepeat.setText(repeatLabel);

					} else {
						// Other custom types show the raw custom value followed by the label
						// ICommon.CheckRepeatLable returns for that type and value.
						final String customTypeStr = ICommon.CheckRepeatLable(context, mCustomTypeStr, customValueStr);
						holder.mRepeat.setText(customValueStr + customTypeStr);
					}

				} else if (mRepeatStr.equalsIgnoreCase("Once")) {
					holder.mRepeat.setText(context.getResources().getString(R.string.once));
				} else {
					holder.mRepeat.setText(mRepeatStr);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// NoteWithoutDate hides the date-time layout and makes the date invisible;
				// NoteWithDate hides the date-time layout but keeps the date visible; every other
				// repeat kind shows both.
				if (mRepeatStr.equalsIgnoreCase("NoteWithoutDate")) {
					holder.mDateTimeLayout.setVisibility(View.GONE);
					holder.mDate.setVisibility(View.INVISIBLE);
				} else if (mRepeatStr.equalsIgnoreCase("NoteWithDate")) {
					holder.mDate.setVisibility(View.VISIBLE);
					holder.mDateTimeLayout.setVisibility(View.GONE);
				} else {
					holder.mDateTimeLayout.setVisibility(View.VISIBLE);
					holder.mDate.setVisibility(View.VISIBLE);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			///Task Options
			holder.mTaskCompleteTxtBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					CompleteTaskDialog(dataBean);
				}
			});

			holder.mEditTaskTxtBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					EditTask(dataBean);
				}
			});

			holder.mShareTaskTxtBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ShareTask(dataBean);
				}
			});

			holder.mDeleteTaskTxtBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					DeleteTaskAction(dataBean);
				}
			});

			// Tapping the reminder body opens or closes the detail panel through DropDownOptions.
			holder.mReminderLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					DropDownOptions(holder, dataBean);
				}
			});

			// Tapping the drop-down area opens the action popup menu for this task.
			holder.mParentLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TaskPopUpMenu(context, v, dataBean);
				}
			});

			///Task Options
			if (dataBean.isOptionlayoutSelected()) {
				holder.mEditDropDownImg.setVisibility(View.GONE);
				holder.mEditDropUpImg.setVisibility(View.VISIBLE);
				holder.mTaskEditOptionLayout.setVisibility(View.VISIBLE);
				bindTaskDetails(holder, dataBean);
			} else {
				holder.mEditDropDownImg.setVisibility(View.VISIBLE);
				holder.mEditDropUpImg.setVisibility(View.GONE);
				holder.mTaskEditOptionLayout.setVisibility(View.GONE);

			}
		}

		return rowView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts the in-memory list; for the Completed header, getGroupView shows a count read
		// from the database instead.
		return this.getChildrenForGroup(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// A null header list, an out-of-range position and a null title all return an empty
		// string, so the cast and string matching in getGroupView never see null.
		if (_listDataHeader == null || groupPosition < 0 || groupPosition >= _listDataHeader.size()) {
			return "";
		}
		String headerTitle = _listDataHeader.get(groupPosition);
		return headerTitle == null ? "" : headerTitle;
	}

	@Override
	public int getGroupCount() {
		return _listDataHeader == null ? 0 : _listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public TextView summaryView;

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		// listSize starts as the in-memory child count and is replaced only for the Completed
		// header.
		int listSize = getChildrenCount(groupPosition);
		if (convertView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			convertView = inflater.inflate(R.layout.expandable_listgroup, null);
		}

		RelativeLayout headingLayout = convertView.findViewById(R.id.uHeadingParentLayout);
		TextView headerLabel = convertView.findViewById(R.id.uHeaderLabel);
		TextView headerTitleTxt = convertView.findViewById(R.id.uHeaderTitle);
		TextView listSizeTxt = convertView.findViewById(R.id.lblListSize);

		// summaryView is a field, so after a layout pass it refers to the summary view of
		// whichever group was bound last.
		summaryView = (TextView) convertView.findViewById(R.id.uHeaderSummary);

		int bacakground = 0;

		// Headers are matched against localized string resources to pick a color. A title that
		// matches none leaves the color at 0, so the label background and count text are fully
		// transparent.
		if (CommonHelpers.matchesString(context, R.string.overdue, headerTitle)) {
			bacakground = ICommon.getBackgroundColor(context, R.color.todayTaskColor);
			summaryView.setVisibility(View.GONE);
		} else if (CommonHelpers.matchesString(context, R.string.todaysTask, headerTitle)) {
			bacakground = ICommon.getBackgroundColor(context, R.color.todayTaskColor);
			summaryView.setVisibility(View.GONE);
		} else if (CommonHelpers.matchesString(context, R.string.tomorrowTask, headerTitle)) {
			bacakground = ICommon.getBackgroundColor(context, R.color.tomorrowTaskColor);
			summaryView.setVisibility(View.GONE);
		} else if (CommonHelpers.matchesString(context, R.string.nextSevenDays, headerTitle)) {
			bacakground = ICommon.getBackgroundColor(context, R.color.colorPrimary);
			summaryView.setVisibility(View.GONE);
		} else if (CommonHelpers.matchesString(context, R.string.upcomingTasks, headerTitle)) {
			bacakground = ICommon.getBackgroundColor(context, R.color.upcomingTaskColor);
			summaryView.setVisibility(View.GONE);
		} else if (CommonHelpers.matchesString(context, R.string.someDayTasks, headerTitle)) {
			// Only the someDayTasks header shows the summary line, filled with the noDate string
			// in parentheses.
			bacakground = ICommon.getBackgroundColor(context, R.color.colorPrimaryDark);
			summaryView.setVisibility(View.VISIBLE);
			String summaryTxt = "(" + context.getResources().getString(R.string.noDate) + ")";
			summaryView.setText(summaryTxt);
		} else if (CommonHelpers.matchesString(context, R.string.completed, headerTitle)) {
			bacakground = ICommon.getBackgroundColor(context, R.color.darkGrayColor);
			summaryView.setVisibility(View.GONE);
			// The Completed count comes from GetCompleteTaskListCount, so the header can show a
			// total that differs from the size of the in-memory list for that group.
			DataManipulator dataManipulator = new DataManipulator(context);
			listSize = dataManipulator.GetCompleteTaskListCount();
			dataManipulator.close();
		}

		headerTitleTxt.setText(headerTitle);
		listSizeTxt.setText("" + listSize);

		// The same color is used for the label background and the count text.
		headerLabel.setBackground(new ColorDrawable(bacakground));
		listSizeTxt.setTextColor(bacakground);

		// Preferences are reopened and ListViewMode is read on every header bind, so a mode change
		// takes effect at the next redraw.
		preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		String ListViewMode = preferences.getString("ListViewMode", "DEFAULT");

		// In DEFAULT mode every group is expanded each time its header binds, which needs parent
		// to be an ExpandableListView for the cast to succeed. The header takes the group color as
		// its full background and hides the count. Other modes show a colored label strip and the
		// count on a neutral background.
		if (ListViewMode.equalsIgnoreCase("DEFAULT")) {
			((ExpandableListView) parent).expandGroup(groupPosition);
			headerLabel.setVisibility(View.GONE);

			headingLayout.setBackground(new ColorDrawable(bacakground));
			listSizeTxt.setVisibility(View.GONE);
			headerTitleTxt.setTextColor(ICommon.getBackgroundColor(context, R.color.whiteColor));
		} else {
			headerLabel.setVisibility(View.VISIBLE);
			headingLayout.setBackground(new ColorDrawable(ICommon.getBackgroundColor(context, R.color.colorDialogBackground)));
			headerTitleTxt.setTextColor(ICommon.getBackgroundColor(context, R.color.text_title_color));
			listSizeTxt.setVisibility(View.VISIBLE);
		}

		summaryView.setTextColor(ICommon.getBackgroundColor(context, R.color.text_title_color));
		return convertView;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		// Expanding the Completed group sends code 18 with no bundle to the host activity; other
		// groups get only the base behaviour.
		super.onGroupExpanded(groupPosition);

		String headerTitle = (String) getGroup(groupPosition);
		if (CommonHelpers.matchesString(context, R.string.completed, headerTitle)) {
			Interfacehandler.FragmentListener(18, null);
		}
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Opens or closes the detail panel and returns whether it is now shown. Opening succeeds only
	 * when bindTaskDetails found multi-time or note text. With neither, the arrows are put back,
	 * the panel stays hidden and the bean is marked closed, so a task with no extra details never
	 * opens. Closing always returns false. The bean's flag is kept in step so getChildView can
	 * restore the state on rebind.
	 */
	public Boolean DropDownOptions(ViewHolder holder, TaskInfoBean dataBean) {

		Boolean shownView;
		if (holder.mTaskEditOptionLayout.getVisibility() == View.GONE) {
			holder.mEditDropDownImg.setVisibility(View.GONE);
			holder.mEditDropUpImg.setVisibility(View.VISIBLE);

			shownView = bindTaskDetails(holder, dataBean);
			if (!shownView) {
				holder.mEditDropDownImg.setVisibility(View.VISIBLE);
				holder.mEditDropUpImg.setVisibility(View.GONE);
				holder.mTaskEditOptionLayout.setVisibility(View.GONE);
				dataBean.setIsOptionlayoutSelected(false);
				return false;
			} else {
				holder.mTaskEditOptionLayout.setVisibility(View.VISIBLE);
				dataBean.setIsOptionlayoutSelected(true);

				// The fade-in runs only when the user opens the panel, not when getChildView
				// restores its state.
				Animation anim1 = AnimationUtils.loadAnimation(context, R.anim.fade_in);

				holder.mTaskEditOptionLayout.startAnimation(anim1);
			}

		} else {
			holder.mEditDropDownImg.setVisibility(View.VISIBLE);
			holder.mEditDropUpImg.setVisibility(View.GONE);
			holder.mTaskEditOptionLayout.setVisibility(View.GONE);
			shownView = false;
			dataBean.setIsOptionlayoutSelected(shownView);
		}

		return shownView;
	}

	/**
	 * Fills the detail panel and reports whether it has anything to show. Both detail views are
	 * cleared first so a reused holder never keeps old text. Multi-time is shown only when it is
	 * non-empty and ICommon.ConvertMultiTimeStringsToTagList returns non-null. The description
	 * counts unless it is empty or "NA" in any letter case.
	 */
	private Boolean bindTaskDetails(ViewHolder holder, TaskInfoBean dataBean) {
		Boolean hasAdditionalInfo = false;

		String convertedMultiTime;

		holder.mMultiTimeForADayTextView.setText("");
		holder.mMultiTimeForADayTextView.setVisibility(View.GONE);
		holder.mNoteTextView.setText("");
		holder.mNoteTextView.setVisibility(View.GONE);
		// findViewById gives null when the layout has no such view, hence the check; when the view
		// is present it is always hidden here.
		if (holder.mTaskInlineActionLayout != null) {
			holder.mTaskInlineActionLayout.setVisibility(View.GONE);
		}

		if (dataBean.getCustomMulti_time() != null && !dataBean.getCustomMulti_time().equalsIgnoreCase("")) {

			convertedMultiTime = ICommon.ConvertMultiTimeStringsToTagList(dataBean.getCustomMulti_time(), dataBean.getTime(),
					mSelectedTimeFormat);

			if (convertedMultiTime != null) {
				holder.mMultiTimeForADayTextView.setText(convertedMultiTime);
				holder.mMultiTimeForADayTextView.setVisibility(View.VISIBLE);
				hasAdditionalInfo = true;
			}
		}

		String description = safeString(dataBean.getDescription());
		if (!description.equalsIgnoreCase("") && !description.equalsIgnoreCase("NA")) {
			holder.mNoteTextView.setText(description);
			holder.mNoteTextView.setVisibility(View.VISIBLE);
			hasAdditionalInfo = true;
		}

		return hasAdditionalInfo;
	}

	/**
	 * Caches a child row's views; one is created for each inflated row and stored as its tag.
	 */
	public static class ViewHolder {

		public TextView sectionView_topLine;
		public TextView sectionView;

		public ImageView mEditDropDownImg, mEditDropUpImg;

		public LinearLayout mParentLayout;

		public LinearLayout mReminderLayout, mDateTimeLayout;

		public LinearLayout mReminderListLayout;

		public TextView mTaskCompleteTxtBtn;
		public TextView mEditTaskTxtBtn;
		public TextView mShareTaskTxtBtn;
		public TextView mDeleteTaskTxtBtn;

		public CheckBox mTaskCheckBox;
		public TextView mTaskStatus, mSnoozeTimeStatus, mRepeat;

		public TextView mTitle, mNoteTextView, mTime, mMultiTimeForADayTextView, mDate;
		public RelativeLayout mTaskEditOptionLayout;
		public LinearLayout mTaskInlineActionLayout;

		public View mHeaderLayout;
	}

	/**
	 * Sends the task to the host with code 22. Notes, and once-only tasks without multi-time, get
	 * TYPE COMPLETE_TASK plus the confirmation message. Repeating tasks carry the custom repeat
	 * and do-not-disturb fields and no TYPE. A once-only task with multi-time gets neither set of
	 * extras.
	 */
	public void CompleteTaskDialog(TaskInfoBean dataBean) {

		Bundle valuesBundle = new Bundle();
		valuesBundle.putInt("ID", dataBean.getId());
		valuesBundle.putString("TITLE", dataBean.getTitle());
		valuesBundle.putString("REMINDER_DATE", dataBean.getDate());
		valuesBundle.putString("REMINDER_TIME", dataBean.getTime());
		valuesBundle.putString("DESCRIPTION", dataBean.getDescription());
		valuesBundle.putString("REPEAT", dataBean.getRepeat());
		valuesBundle.putInt("ALARM_ID", dataBean.getAlarm_id());
		valuesBundle.putString("STATUS", dataBean.getStatus());
		valuesBundle.putString("BEFORE_TIME", dataBean.getAdvance_time());
		valuesBundle.putString(BundleKeys.CUSTOM_MULTI_TIME, dataBean.getCustomMulti_time());

		if (dataBean.getRepeat().equalsIgnoreCase("NoteWithDate") || dataBean.getRepeat().equalsIgnoreCase("NoteWithoutDate")) {
			valuesBundle.putString("TYPE", "COMPLETE_TASK");
			valuesBundle.putString("MESSAGE", context.getResources().getString(R.string.CompleteTaskConfirmation));

		} else {
			if (!dataBean.getRepeat().equalsIgnoreCase("once")) {
				valuesBundle.putString(BundleKeys.CUSTOM_REPEAT_TYPE, dataBean.getCustomType());
				valuesBundle.putString(BundleKeys.CUSTOM_VALUE, dataBean.getCustomValue());
				valuesBundle.putString(BundleKeys.CUSTOM_END_DATE, dataBean.getCustomEnd_date());
				valuesBundle.putString(BundleKeys.CUSTOM_EXTRA_VALUE, dataBean.getCustomExtraValue());

				valuesBundle.putString("DoNotDisturbFROM_TIME", dataBean.getDND_FromTime());
				valuesBundle.putString("DoNotDisturbTO_TIME", dataBean.getDND_ToTime());
				valuesBundle.putString("DoNotDisturbStatus", dataBean.getDND_Status());
				valuesBundle.putString("DoNotDisturbREPEAT_TYPE", dataBean.getDND_RepeatType());

			} else if (dataBean.getCustomMulti_time() == null || dataBean.getCustomMulti_time().equalsIgnoreCase("")) {
				valuesBundle.putString("TYPE", "COMPLETE_TASK");
				valuesBundle.putString("MESSAGE", context.getResources().getString(R.string.CompleteTaskConfirmation));
			}
		}

		Interfacehandler.FragmentListener(22, valuesBundle);
	}

	/**
	 * Both targets are computed when the dialog opens, with one database check per date tried, so
	 * the options show and use the dates that were free at that moment. A title is replaced with
	 * dated text only when its target was moved past an occupied date. Tomorrow and next-week
	 * duplicate directly; the other two options open the editor as a duplicate, with or without
	 * the date picker.
	 */
	public void ShowDuplicateTaskOptions(final TaskInfoBean dataBean) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_duplicate_reminder_options);
		DialogWindowUtils.applyRoundedWindow(dialog);

		View closeIcon = dialog.findViewById(R.id.uCloseIcon);
		View duplicateTomorrowOption = dialog.findViewById(R.id.uDuplicateTomorrowOption);
		View duplicateNextWeekOption = dialog.findViewById(R.id.uDuplicateNextWeekOption);
		View chooseAnotherDateOption = dialog.findViewById(R.id.uChooseAnotherDateOption);
		View duplicateEditOption = dialog.findViewById(R.id.uDuplicateEditOption);
		TextView duplicateTomorrowTitle = dialog.findViewById(R.id.uDuplicateTomorrowTitle);
		TextView duplicateNextWeekTitle = dialog.findViewById(R.id.uDuplicateNextWeekTitle);
		final DuplicateTarget tomorrowTarget = buildAvailableDuplicateTarget(dataBean,
				buildTomorrowDuplicateCalendar(dataBean), 1);
		final DuplicateTarget nextWeekTarget = buildAvailableDuplicateTarget(dataBean,
				buildNextWeekDuplicateCalendar(dataBean), 7);

		if (tomorrowTarget.exists) {
			duplicateTomorrowTitle.setText(context.getString(R.string.duplicateTomorrowExists,
					formatDuplicateTargetDate(tomorrowTarget.date)));
		}
		if (nextWeekTarget.exists) {
			duplicateNextWeekTitle.setText(context.getString(R.string.duplicateNextWeekExists,
					formatDuplicateTargetDate(nextWeekTarget.date)));
		}

		closeIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		duplicateTomorrowOption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				DuplicateTaskForDate(dataBean, tomorrowTarget.date,
						buildDuplicateSuccessMessage(tomorrowTarget, R.string.reminderDuplicatedForTomorrow));
			}
		});

		duplicateNextWeekOption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				DuplicateTaskForDate(dataBean, nextWeekTarget.date,
						buildDuplicateSuccessMessage(nextWeekTarget, R.string.reminderDuplicatedForNextWeek));
			}
		});

		chooseAnotherDateOption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				DuplicateTaskAndEdit(dataBean, true);
			}
		});

		duplicateEditOption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				DuplicateTaskAndEdit(dataBean, false);
			}
		});

		dialog.show();
		// The size is set after show, making the dialog 90% of the screen width, for example 972
		// px on a 1080 px wide display, with its height wrapping the content.
		Window window = dialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			layoutParams.copyFrom(window.getAttributes());
			layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(layoutParams);
		}
	}

	/**
	 * Same as the two-argument form with the date picker left closed.
	 */
	public void DuplicateTaskAndEdit(TaskInfoBean dataBean) {
		DuplicateTaskAndEdit(dataBean, false);
	}

	/**
	 * Builds the same bundle as EditTask and sends the same code 14, but forces STATUS to ACTIVE
	 * and adds IS_DUPLICATE_REMINDER and OPEN_DATE_PICKER_ON_DUPLICATE. All custom and
	 * do-not-disturb fields are copied whatever the repeat kind.
	 */
	public void DuplicateTaskAndEdit(TaskInfoBean dataBean, boolean openDatePicker) {
		Bundle valuesBundle = ICommon.Set24HrFormat(dataBean.getDate(), dataBean.getTime());

		valuesBundle.putInt("ID", dataBean.getId());
		valuesBundle.putString("TITLE", dataBean.getTitle());
		valuesBundle.putString("REMINDER_DATE", dataBean.getDate());
		valuesBundle.putString("REMINDER_TIME", dataBean.getTime());
		valuesBundle.putString("DESCRIPTION", dataBean.getDescription());
		valuesBundle.putString("REPEAT", dataBean.getRepeat());
		valuesBundle.putInt("ALARM_ID", dataBean.getAlarm_id());
		valuesBundle.putString("STATUS", "ACTIVE");
		valuesBundle.putString("BEFORE_TIME", dataBean.getAdvance_time());
		valuesBundle.putString(BundleKeys.CUSTOM_MULTI_TIME, dataBean.getCustomMulti_time());
		valuesBundle.putBoolean(BundleKeys.IS_DUPLICATE_REMINDER, true);
		valuesBundle.putBoolean(BundleKeys.OPEN_DATE_PICKER_ON_DUPLICATE, openDatePicker);

		valuesBundle.putString(BundleKeys.CUSTOM_REPEAT_TYPE, dataBean.getCustomType());
		valuesBundle.putString(BundleKeys.CUSTOM_VALUE, dataBean.getCustomValue());
		valuesBundle.putString(BundleKeys.CUSTOM_END_DATE, dataBean.getCustomEnd_date());
		valuesBundle.putString(BundleKeys.CUSTOM_EXTRA_VALUE, dataBean.getCustomExtraValue());

		valuesBundle.putString("DoNotDisturbFROM_TIME", dataBean.getDND_FromTime());
		valuesBundle.putString("DoNotDisturbTO_TIME", dataBean.getDND_ToTime());
		valuesBundle.putString("DoNotDisturbStatus", dataBean.getDND_Status());
		valuesBundle.putString("DoNotDisturbREPEAT_TYPE", dataBean.getDND_RepeatType());

		Interfacehandler.FragmentListener(14, valuesBundle);
	}

	/**
	 * Tomorrow is counted from now, not from the task's own date, and then given the task's time.
	 * For example, now 23:30 with a task at 08:00 gives tomorrow at 08:00:00.000.
	 */
	private Calendar buildTomorrowDuplicateCalendar(TaskInfoBean dataBean) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		applyTaskTime(calendar, dataBean);
		return calendar;
	}

	/**
	 * Starts from the task's own date, or from now if that date cannot be read, sets the task
	 * time, then adds whole weeks until the result is after now, always at least one week.
	 * Example: a task dated 17 days ago at 10:00 steps to 10 days ago, then 3 days ago, then 4
	 * days ahead, which is returned.
	 */
	private Calendar buildNextWeekDuplicateCalendar(TaskInfoBean dataBean) {
		Calendar calendar;
		try {
			calendar = ReminderDateTimeCodec.calendarFromDate(dataBean.getDate());
		} catch (Exception e) {
			e.printStackTrace();
			calendar = Calendar.getInstance();
		}
		applyTaskTime(calendar, dataBean);
		Calendar today = Calendar.getInstance();
		do {
			calendar.add(Calendar.DAY_OF_MONTH, 7);
		} while (!calendar.after(today));
		return calendar;
	}

	/**
	 * If the stored time cannot be converted, the hour and minute already in the calendar are
	 * kept. Seconds and milliseconds are always zeroed, so the alarm time set from this calendar
	 * falls exactly on the minute.
	 */
	private void applyTaskTime(Calendar calendar, TaskInfoBean dataBean) {
		try {
			BaseBundle timeBundle = ICommon.Time24BundleConversion(dataBean.getTime());
			calendar.set(Calendar.HOUR_OF_DAY, timeBundle.getInt("HOUR_OF_DAY"));
			calendar.set(Calendar.MINUTE, timeBundle.getInt("MINUTE"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	// Steps forward past dates that already hold the same reminder, for at most 370 steps.
	private DuplicateTarget buildAvailableDuplicateTarget(TaskInfoBean dataBean, Calendar calendar, int dayStep) {
		// Works on a clone, so the caller's calendar is not moved.
		Calendar targetCalendar = (Calendar) calendar.clone();
		boolean skippedToExistingDate = false;
		int attempts = 0;

		// exists becomes true once at least one step is taken. With dayStep 1, an occupied
		// tomorrow and a free next day give that next day with exists true. After 370 steps the
		// last date is returned even if it is still occupied.
		while (isActiveDuplicateScheduled(dataBean, targetCalendar) && attempts < 370) {
			targetCalendar.add(Calendar.DAY_OF_MONTH, dayStep);
			skippedToExistingDate = true;
			attempts++;
		}

		return new DuplicateTarget(targetCalendar, skippedToExistingDate);
	}

	/**
	 * A target that was moved names its actual date; one that was not moved uses the given default
	 * message.
	 */
	private String buildDuplicateSuccessMessage(DuplicateTarget target, int defaultMessageId) {
		if (target.exists) {
			return context.getString(R.string.reminderDuplicatedForDate,
					formatDuplicateTargetDate(target.date));
		}
		return context.getString(defaultMessageId);
	}

	/**
	 * Short month and day in the device locale, used both in the dialog titles and in the success
	 * messages.
	 */
	private String formatDuplicateTargetDate(Calendar calendar) {
		return new SimpleDateFormat("MMM d", Locale.getDefault()).format(calendar.getTime());
	}

	/**
	 * Returns true when the database already holds a reminder with this title at the calendar's
	 * date and HH:mm time, which getID reports with a non-zero id. Single quotes in the title are
	 * doubled before the lookup. The finally block closes the DataManipulator even if the lookup
	 * throws.
	 */
	private boolean isActiveDuplicateScheduled(TaskInfoBean dataBean, Calendar calendar) {
		if (dataBean == null || calendar == null) {
			return false;
		}

		DataManipulator dataManipulator = new DataManipulator(context);
		try {
			String dateStr = ReminderDateTimeCodec.formatStorageDate(calendar);
			String time24Str = ICommon.formatRight24hrTime(formatTimeForStorage(calendar));
			String title = dataBean.getTitle() == null ? "" : dataBean.getTitle().replaceAll("'", "''");
			return dataManipulator.getID(dateStr, time24Str, title) != 0;
		} finally {
			dataManipulator.close();
		}
	}

	/**
	 * Null inputs do nothing. The copy is always a one-time ACTIVE reminder with a new alarm id,
	 * the original's title, description and advance time, and no multi-time. Its date is stored as
	 * formatDayMonthYear gives it and its time as 24-hour HH:mm.
	 */
	private void DuplicateTaskForDate(TaskInfoBean dataBean, Calendar targetCalendar, String successMessage) {
		if (dataBean == null || targetCalendar == null) {
			return;
		}

		String reminderDate = ReminderDateTimeCodec.formatDayMonthYear(targetCalendar);
		// The time is read back from the calendar, not from the bean, so after a failed conversion
		// in applyTaskTime the stored time matches the hour and minute the alarm will use.
		String time24Str = formatTimeForStorage(targetCalendar);
		String stewArlamTime = normalizeBeforeTime(dataBean.getAdvance_time());

		// A new alarm id keeps the duplicate's alarm apart from the original's.
		int duplicatedAlarmId = ICommon.generateAlarmId(context);
		DataManipulator dataManipulator = new DataManipulator(context);
		int id = dataManipulator.insert(dataBean.getTitle(), reminderDate, time24Str, dataBean.getDescription(), "Once",
				duplicatedAlarmId, "ACTIVE", stewArlamTime, "");
		dataManipulator.close();

		// An id of 0 from insert is reported as an existing identical task; no alarm is set and
		// the list is not refreshed.
		if (id == 0) {
			Toast.makeText(context, R.string.sameTaskExist, Toast.LENGTH_LONG).show();
			return;
		}

		// The alarm is scheduled only after the row has been inserted, and the list refresh runs
		// last.
		scheduleDuplicatedReminder(dataBean, reminderDate, time24Str, stewArlamTime, duplicatedAlarmId, targetCalendar);
		Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show();
		UpdateTaskListAfterAction();
	}

	/**
	 * Null or empty becomes "0", which scheduleDuplicatedReminder treats as no advance notice.
	 */
	private String normalizeBeforeTime(String beforeTime) {
		if (beforeTime == null || beforeTime.equalsIgnoreCase("")) {
			return "0";
		}
		return beforeTime;
	}

	/**
	 * Pads both parts to two digits; for example 9:05 gives "09:05" and 14:30 gives "14:30".
	 */
	private String formatTimeForStorage(Calendar calendar) {
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
		String minStr = min < 10 ? "0" + min : String.valueOf(min);
		return hourStr + ":" + minStr;
	}

	private void scheduleDuplicatedReminder(TaskInfoBean dataBean, String reminderDate, String time24Str,
			String stewArlamTime, int duplicatedAlarmId, Calendar targetCalendar) {
		// The same bundle goes on the broadcast intent to AlarmReceiverService and is also passed
		// for the advance notification.
		Bundle reminderBundle = new Bundle();
		reminderBundle.putInt("ALARM_ID", duplicatedAlarmId);
		reminderBundle.putString("TITLE", dataBean.getTitle());
		reminderBundle.putString("REMINDER_DATE", reminderDate);
		reminderBundle.putString("REMINDER_TIME", time24Str);
		reminderBundle.putString("DESCRIPTION", dataBean.getDescription());
		reminderBundle.putString("REPEAT", "Once");
		reminderBundle.putString("BEFORE_TIME", stewArlamTime);
		reminderBundle.putString(BundleKeys.CUSTOM_MULTI_TIME, "");
		reminderBundle.putString("STATUS", "ACTIVE");

		Intent intent = new Intent(context, AlarmReceiverService.class);
		intent.putExtras(reminderBundle);

		// The alarm id is the request code, so each duplicate gets its own PendingIntent, and
		// FLAG_UPDATE_CURRENT replaces the extras if that id is reused. From Android 12 (S) a
		// mutability flag is required, hence FLAG_IMMUTABLE on those versions.
		PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
				? PendingIntent.getBroadcast(context, duplicatedAlarmId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
				: PendingIntent.getBroadcast(context, duplicatedAlarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// HIDE_ALARM_ICON chooses between the two ICommon alarm setters; it defaults to false, so
		// the icon variant is used unless the preference is set.
		boolean showAlarmIcon = !preferences.getBoolean("HIDE_ALARM_ICON", false);
		long alarmTime = targetCalendar.getTimeInMillis();
		if (showAlarmIcon) {
			ICommon.SetAlarmForNewApi(alarmManager, alarmTime, pendingIntent);
		} else {
			ICommon.SetAppInternalAlarmForNewApi(alarmManager, alarmTime, pendingIntent);
		}

		// An advance notification is scheduled only when the before-time is anything other than
		// "0".
		if (!stewArlamTime.equalsIgnoreCase("0")) {
			ICommon.ScheduleInAdvanceNotificaton(context, reminderBundle, targetCalendar);
		}
	}

	/**
	 * Only fragment codes 17 and 18 are refreshed, each with its own code and no bundle; with any
	 * other current fragment nothing is redrawn here.
	 */
	private void UpdateTaskListAfterAction() {
		if (IClassConstants.CurrentFragment == 17) {
			Interfacehandler.UpdateFragmentList(17, null);
		} else if (IClassConstants.CurrentFragment == 18) {
			Interfacehandler.UpdateFragmentList(18, null);
		}
	}

	/**
	 * Returns an empty list instead of null for a missing header list or map, an out-of-range
	 * position, a null header or a header with no map entry, so callers can call size() without
	 * null checks.
	 */
	private List<TaskInfoBean> getChildrenForGroup(int groupPosition) {
		if (_listDataHeader == null || _listDataChild == null) {
			return Collections.emptyList();
		}
		if (groupPosition < 0 || groupPosition >= _listDataHeader.size()) {
			return Collections.emptyList();
		}
		String groupName = _listDataHeader.get(groupPosition);
		if (groupName == null) {
			return Collections.emptyList();
		}
		List<TaskInfoBean> children = _listDataChild.get(groupName);
		return children == null ? Collections.emptyList() : children;
	}

	/**
	 * Reformats a stored date for display and puts the weekday in front with "EEE, ". Null or
	 * empty input returns an empty string. If parsing fails, newDate stays null, format throws,
	 * the outer catch prints the error, and the raw input string is returned unchanged.
	 */
	private String parseDate(String date, String fromFormat, String toFormat) {
		String resultDate = safeString(date);
		if (resultDate.equalsIgnoreCase("")) {
			return resultDate;
		}
		try {
			DateFormat originalFormat = new SimpleDateFormat(fromFormat, java.util.Locale.getDefault());
			Date newDate = null;
			try {
				newDate = originalFormat.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			SimpleDateFormat postFormat = new SimpleDateFormat("EEE, " + toFormat, java.util.Locale.getDefault());
			resultDate = postFormat.format(newDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultDate;
	}

	private String safeString(String value) {
		return value == null ? "" : value;
	}

	private boolean shouldCreateNewChildView(View convertView) {
		return convertView == null || forceNewChildView || !(convertView.getTag() instanceof ViewHolder);
	}

	/**
	 * date is the chosen time for the duplicate; exists is true when the first candidate was
	 * already occupied and date was moved past it.
	 */
	public static class DuplicateTarget {
		public final Calendar date;
		public final boolean exists;

		public DuplicateTarget(Calendar date, boolean exists) {
			this.date = date;
			this.exists = exists;
		}
	}

	/**
	 * Sends code 21 to the host with TYPE DELETE_TASK and the delete confirmation message,
	 * together with the ids, repeat, custom values, status and advance time.
	 */
	public void DeleteTaskAction(TaskInfoBean dataBean) {

		Bundle valuesBundle = new Bundle();
		valuesBundle.putString("TYPE", "DELETE_TASK");
		valuesBundle.putString("MESSAGE", context.getResources().getString(R.string.deleteTaskConfirmation));
		valuesBundle.putInt("ID", dataBean.getId());
		valuesBundle.putInt("ALARM_ID", dataBean.getAlarm_id());
		valuesBundle.putString("REPEAT", dataBean.getRepeat());
		valuesBundle.putString("CUSTOM_REPEAT_TYPE", dataBean.getCustomType());
		valuesBundle.putString("CUSTOM_REPEAT_VALUE", dataBean.getCustomValue());
		valuesBundle.putString("STATUS", dataBean.getStatus());
		valuesBundle.putString("BEFORE_TIME", dataBean.getAdvance_time());

		Interfacehandler.FragmentListener(21, valuesBundle);
	}

	/**
	 * Sends code 14 with a bundle that starts from ICommon.Set24HrFormat for the date and time and
	 * then carries every editable field unchanged, including the custom repeat and do-not-disturb
	 * values.
	 */
	public void EditTask(TaskInfoBean dataBean) {

		Bundle valuesBundle = ICommon.Set24HrFormat(dataBean.getDate(), dataBean.getTime());

		valuesBundle.putInt("ID", dataBean.getId());
		valuesBundle.putString("TITLE", dataBean.getTitle());
		valuesBundle.putString("REMINDER_DATE", dataBean.getDate());
		valuesBundle.putString("REMINDER_TIME", dataBean.getTime());
		valuesBundle.putString("DESCRIPTION", dataBean.getDescription());
		valuesBundle.putString("REPEAT", dataBean.getRepeat());
		valuesBundle.putInt("ALARM_ID", dataBean.getAlarm_id());
		valuesBundle.putString("STATUS", dataBean.getStatus());
		valuesBundle.putString("BEFORE_TIME", dataBean.getAdvance_time());
		valuesBundle.putString(BundleKeys.CUSTOM_MULTI_TIME, dataBean.getCustomMulti_time());

		valuesBundle.putString(BundleKeys.CUSTOM_REPEAT_TYPE, dataBean.getCustomType());
		valuesBundle.putString(BundleKeys.CUSTOM_VALUE, dataBean.getCustomValue());
		valuesBundle.putString(BundleKeys.CUSTOM_END_DATE, dataBean.getCustomEnd_date());
		valuesBundle.putString(BundleKeys.CUSTOM_EXTRA_VALUE, dataBean.getCustomExtraValue());

		valuesBundle.putString("DoNotDisturbFROM_TIME", dataBean.getDND_FromTime());
		valuesBundle.putString("DoNotDisturbTO_TIME", dataBean.getDND_ToTime());
		valuesBundle.putString("DoNotDisturbStatus", dataBean.getDND_Status());
		valuesBundle.putString("DoNotDisturbREPEAT_TYPE", dataBean.getDND_RepeatType());

		Interfacehandler.FragmentListener(14, valuesBundle);
	}

	/**
	 * Copies the task into a SendReminderLogBean with status 1, putting the alarm id into task_id.
	 * It sends that bean, serialized under SHARE_REMINDER_OBJ together with the Set24HrFormat
	 * values and REPEAT, to the host with code 48.
	 */
	public void ShareTask(TaskInfoBean dataBean) {

		Bundle valuesBundle = new Bundle();
		valuesBundle = ICommon.Set24HrFormat(dataBean.getDate(), dataBean.getTime());
		valuesBundle.putString("REPEAT", dataBean.getRepeat());

		SendReminderLogBean dataBean_ = new SendReminderLogBean();
		dataBean_.setId(dataBean.getId());
		dataBean_.setTitle(dataBean.getTitle());
		dataBean_.setDate(dataBean.getDate());
		dataBean_.setTime(dataBean.getTime());
		dataBean_.setDescription(dataBean.getDescription());
		dataBean_.setRepeatType(dataBean.getRepeat());
		dataBean_.setTask_id(dataBean.getAlarm_id());
		dataBean_.setStatus(1);
		dataBean_.setAdvance_time(dataBean.getAdvance_time());
		dataBean_.setCustomType(dataBean.getCustomType());
		dataBean_.setCustomValue(dataBean.getCustomValue());
		dataBean_.setCustomEnd_date(dataBean.getCustomEnd_date());
		dataBean_.setCustomMulti_TimeForaday(dataBean.getCustomMulti_time());
		dataBean_.setCustomExtraValue(dataBean.getCustomExtraValue());

		dataBean_.setDND_FromTime(dataBean.getDND_FromTime());
		dataBean_.setDND_ToTime(dataBean.getDND_ToTime());
		dataBean_.setDND_Status(dataBean.getDND_Status());
		dataBean_.setDND_RepeatType(dataBean.getDND_RepeatType());

		valuesBundle.putSerializable(BundleKeys.SHARE_REMINDER_OBJ, dataBean_);

		Interfacehandler.FragmentListener(48, valuesBundle);

	}

	/**
	 * Within this adapter, duplicating is offered only through this menu, not through the row
	 * buttons. Every item click returns true, whether or not it matched a case.
	 */
	public void TaskPopUpMenu(final Activity activity, View view, final TaskInfoBean dataBean) {

		PopupMenu popup = new PopupMenu(activity, view);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.task_acton_menu, popup.getMenu());
		popup.show();
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem param1) {
				int id = param1.getItemId();
				switch (id) {
					case R.id.uCompleteMenuOption:
						CompleteTaskDialog(dataBean);
						break;

					case R.id.uDeleteMenuOption:
						DeleteTaskAction(dataBean);
						break;

					case R.id.uShareMenuOption:
						ShareTask(dataBean);
						break;

					case R.id.uDuplicateMenuOption:
						ShowDuplicateTaskOptions(dataBean);
						break;

					case R.id.uEditMenuOption:
						EditTask(dataBean);
						break;
				}

				return true;
			}
		});
	}
}
