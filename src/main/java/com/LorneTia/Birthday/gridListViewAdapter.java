/*
 * Each row is a horizontal scroll strip that shows one RecentBdayArrayBean's friends side by side.
 * A tap on any friend in the strip opens the RecentBdayList activity for that whole group.
 */
package com.LorneTia.Birthday;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * "Recently celebrated" section of the older birthday screen: one row per RecentBdayArrayBean,
 * showing its friends side by side (RecentBdayImgListAdapter). A tap opens RecentBdayList with the
 * bean under "RecentBdayInfo".
 */
public class gridListViewAdapter extends ArrayAdapter<RecentBdayArrayBean> {

	private final Activity context;

	public gridListViewAdapter(Activity context, ArrayList<RecentBdayArrayBean> recentBdays) {
		super(context, 0, recentBdays);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RecentBdayArrayBean recentBday = getItem(position);
		// Rows are built fresh on every call and convertView is ignored, so every scroll rebuilds
		// each friend view in the row.
		HorizontalScrollView rowView = new HorizontalScrollView(context);
		LinearLayout strip = new LinearLayout(context);
		rowView.addView(strip);
		// One listener is shared by every friend in the row, so each tap opens the same group
		// rather than the single friend tapped.
		View.OnClickListener openList = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, RecentBdayList.class);
				intent.putExtra("RecentBdayInfo", recentBday);
				context.startActivity(intent);
			}
		};
		RecentBdayImgListAdapter friends = new RecentBdayImgListAdapter(context, recentBday.getRecentBdayInfoList());
		// The inner adapter is used only to make views; each one is built without a recycled view
		// and added to the strip, so the whole list is laid out at once.
		for (int i = 0; i < friends.getCount(); i++) {
			View friendView = friends.getView(i, null, strip);
			friendView.setOnClickListener(openList);
			strip.addView(friendView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		return rowView;
	}
}
