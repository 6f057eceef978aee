/*
 * Shows a log of shared reminders in an ExpandableListView, grouped under header strings whose
 * child lists come from a map keyed by those same strings. getChildView fills a recycled row
 * through a ViewHolder. It picks the date and time layout by repeat type, hides an empty
 * description, shows a sent or received status, and rebuilds a row of contact images loaded with
 * Picasso. getGroupView colours each header by matching its title against three string resources,
 * and expands the group as it is drawn. The prefs field is loaded when a child row is first
 * inflated and is then read for the time format.
 */
package com.LorneTia.SendReminder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Util.ICommon;
import com.LorneTia.gen.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ShareReminderLogAdapter extends BaseExpandableListAdapter {
	private final Activity context;
	/**
	 * Group order. Each title must be a key in _listDataChild, otherwise the null list lookup in
	 * getChild and getChildrenCount throws a NullPointerException.
	 */
	private final List<String> _listDataHeader;
	private final HashMap<String, List<SendReminderLogBean>> _listDataChild;
	/**
	 * Stays null until getChildView inflates its first row; only the branch that shows both date
	 * and time reads it.
	 */
	public SharedPreferences prefs;
	@Override
	public View getChildView(int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		final SendReminderLogBean errorDiagnostic = (SendReminderLogBean) getChild(groupPosition,childPosition);
		ViewHolder viewHolder;
		// Only new rows are inflated and looked up. Recycled rows reuse the tagged holder, so
		// every view below is set in every branch to avoid showing the previous item's values.
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.send_reminder_listitem_view, null);
			viewHolder = new ViewHolder();
			viewHolder.dateText = (TextView) convertView.findViewById(R.id.uDateText);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.uTimeText);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.uTitleText);
			viewHolder.descText = (TextView) convertView.findViewById(R.id.uDescText);
			LinearLayout dateTimeLayout = convertView.findViewById(R.id.uDateTimeLayout);
			viewHolder.contactListLayout = (LinearLayout) convertView.findViewById(R.id.uContactListLayout);
			viewHolder.sentStatusText = (TextView) convertView.findViewById(R.id.uTaskSentstatus);
			viewHolder.sentTimeText = (TextView) convertView.findViewById(R.id.uTaskSentTime);
			convertView.setTag(viewHolder);
			prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The repeat type is compared case-insensitively. "NoteWithoutDate" shows only the someday
		// label, "NoteWithDate" shows only the date, and any other value shows both date and time.
		if(errorDiagnostic.getRepeatType().equalsIgnoreCase("NoteWithoutDate")){
			viewHolder.dateText.setVisibility(View.GONE);
			viewHolder.timeText.setVisibility(View.VISIBLE);
			viewHolder.timeText.setText(context.getResources().getString(R.string.someDayTasks));
		}else if(errorDiagnostic.getRepeatType().equalsIgnoreCase("NoteWithDate")){
			viewHolder.dateText.setVisibility(View.VISIBLE);
			viewHolder.timeText.setVisibility(View.GONE);
			// The stored date uses the dd-MM-yyyy pattern and is redisplayed as day plus short
			// month name.
			String strDate = ICommon.parseDate(errorDiagnostic.getDate(), "dd-MM-yyyy",
					"dd MMM");
			viewHolder.dateText.setText(strDate);
		}else{
			viewHolder.dateText.setVisibility(View.VISIBLE);
			viewHolder.timeText.setVisibility(View.VISIBLE);
			String strDate = ICommon.parseDate(errorDiagnostic.getDate(), "dd-MM-yyyy",
					"dd MMM");
			viewHolder.dateText.setText(strDate);
			// Time
			if (prefs.getString("Selected_TimeFormat", "12hr").equalsIgnoreCase(
					"12hr")) {
				viewHolder.timeText.setText(ICommon.Time12hrConversion(errorDiagnostic.getTime()));
			} else {
				viewHolder.timeText.setText(errorDiagnostic.getTime());
			}
		}

		viewHolder.titleText.setText(errorDiagnostic.getTitle());
		String description = (errorDiagnostic.getDescription());
		// Only the empty string hides the view, so a description of blank spaces is still shown.
		if (description.equalsIgnoreCase("")) {
			viewHolder.descText.setVisibility(View.GONE);
		} else {
			viewHolder.descText.setVisibility(View.VISIBLE);
			viewHolder.descText.setText(description);
		}

		String created_datetime = errorDiagnostic.getCreated_datetime();

		// Action type 0 marks a sent reminder and 2 a received one. Any other value clears the
		// status and time views.
		if (errorDiagnostic.getReminder_action_type()  == 0) {
			viewHolder.sentStatusText.setText(context.getString(R.string.sentOn));
			viewHolder.sentStatusText.setCompoundDrawablesWithIntrinsicBounds(ICommon.getImageDrawer(context, R.drawable.sent_icon), null, null, null);
			viewHolder.sentTimeText.setText(created_datetime);
		}else if (errorDiagnostic.getReminder_action_type() == 2) {
			viewHolder.sentStatusText.setText(context.getString(R.string.recieveOn));
			viewHolder.sentStatusText.setCompoundDrawablesWithIntrinsicBounds(ICommon.getImageDrawer(context, R.drawable.received_icon), null, null, null);
			viewHolder.sentTimeText.setText(created_datetime);
		}else {
			viewHolder.sentStatusText.setText("");
			viewHolder.sentStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			viewHolder.sentTimeText.setText("");
		}
		// The contact strip is rebuilt on every bind, with one inflated contact_image_view per
		// contact. Both branches clear it so a recycled row never keeps the previous item's
		// contacts.
		if(errorDiagnostic.getContactDetailList().size() > 0){
			viewHolder.contactListLayout.removeAllViews();
			for (ContactDetailBean contactDetailBean : errorDiagnostic.getContactDetailList()) {
				View child = context.getLayoutInflater().inflate(R.layout.contact_image_view, null);
				ImageView contactImage = child.findViewById(R.id.uContactImage);
				String location = contactDetailBean.getImageBitmap();
				// With a null location the image view keeps its layout default, but the child is
				// still added so the number of icons matches the number of contacts.
				if ( location != null ) {
					RequestCreator load = null;
					// Any location containing "http" is loaded as a URL; anything else is treated
					// as a local file path.
					if (location.contains("http")) {
						load = Picasso.get().load(location);
					} else {
						File file = new File(location);
						load = Picasso.get().load(file);
					}

					// The placeholder shows until Picasso delivers the image into the view.
					load.placeholder(R.drawable.placeholder).into(contactImage);
				}
				viewHolder.contactListLayout.addView(child);
			}
		}else{
			viewHolder.contactListLayout.removeAllViews();
		}

		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		int totalTasks = getChildrenCount(groupPosition);
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(
					R.layout.expandable_listgroup, null);
		}
		// If the title matches none of the three strings, bgColor stays 0, which is a fully
		// transparent ColorDrawable, and the summary view keeps whatever visibility it already
		// had.
		int bgColor = 0;
		RelativeLayout listHeaderView = convertView.findViewById(R.id.uHeadingParentLayout);
		TextView lblListHeader = convertView.findViewById(R.id.uHeaderLabel);
		TextView headerTitleText = convertView.findViewById(R.id.uHeaderTitle);
		TextView totalTaskSize = convertView.findViewById(R.id.lblListSize);
		TextView uHeaderSummary = convertView.findViewById(R.id.uHeaderSummary);

		// Titles are matched against localized resource strings, so headers must be built from
		// these same resources to receive a colour.
		if(headerTitle.equalsIgnoreCase(context.getString(R.string.todaysTask))){

			bgColor = ICommon.getBackgroundColor(context,R.color.todayTaskColor);
			uHeaderSummary.setVisibility(View.GONE);
		}else if(headerTitle.equalsIgnoreCase(context.getString(R.string.yesterday))){

			bgColor = ICommon.getBackgroundColor(context,R.color.tomorrowTaskColor);
			uHeaderSummary.setVisibility(View.GONE);
		}else if(headerTitle.equalsIgnoreCase(context.getString(R.string.older))){

			bgColor = ICommon.getBackgroundColor(context,R.color.upcomingTaskColor);
			uHeaderSummary.setVisibility(View.GONE);
		}
		headerTitleText.setText(headerTitle);
		totalTaskSize.setText(totalTasks+"");
		lblListHeader.setBackground(new ColorDrawable(bgColor));
		totalTaskSize.setTextColor(bgColor);
		// Requires the parent to be the ExpandableListView. Because every group expands itself on
		// each bind, all groups always show as expanded.
		ExpandableListView mExpandableListView=(ExpandableListView)parent;
		mExpandableListView.expandGroup(groupPosition);
		// The label and count are styled first and then hidden; only the heading parent layout
		// shows the colour.
		lblListHeader.setVisibility(View.GONE);
		listHeaderView.setBackground(new ColorDrawable(bgColor));
		totalTaskSize.setVisibility(View.GONE);
		int greenColor = ICommon.getBackgroundColor(context,R.color.whiteColor);
		headerTitleText.setTextColor(greenColor);
		int textColor = ICommon.getBackgroundColor(context,R.color.text_title_color);
		uHeaderSummary.setTextColor(textColor);
		return convertView;
	}

	public ShareReminderLogAdapter(Activity context,
							   List<String> expandableListTitle,
							   HashMap<String, List<SendReminderLogBean>> expandableListDetail) {
		this.context = context;
		this._listDataHeader = expandableListTitle;
		this._listDataChild = expandableListDetail;
	}

	@Override
	public Object getChild(int expandedListPosition, int listPosition) {
		// Resolves the group position to its header title, then the title to its child list, then
		// indexes that list.
		return this._listDataChild.get(this._listDataHeader.get(expandedListPosition)).get(listPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is consistent with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		String headerTitle = (String) getGroup(groupPosition);
	}
	/**
	 * Caches the row's view lookups and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	public static class ViewHolder {
		public TextView dateText;
		public TextView timeText;
		public TextView titleText;
		public TextView descText;
		public LinearLayout contactListLayout;
		public TextView sentStatusText;
		public TextView sentTimeText;
	}
}
