/*
 * Joins several list adapters into one list, with a header row before each section. Every position
 * method walks the sections in insertion order and subtracts each section's rows plus its header
 * until the position lands on a header or inside a section. Headers share view type 0 and are
 * drawn by the header adapter, which reads the same headers list that addSection fills.
 */
package com.LorneTia.Birthday;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Birthday list of the older screen: named sections, each a header row (BdayListHeaderAdapter)
 * followed by its adapter's rows, in the order they were added. View type 0 is the header; each
 * section's types follow.
 */
public class MergeAdapter extends BaseAdapter {

	public final Activity context;
	public final LinkedHashMap<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
	public final ArrayList<String> headers = new ArrayList<String>();
	public final BdayListHeaderAdapter headerAdapter;

	public MergeAdapter(Activity context) {
		this.context = context;
		this.headerAdapter = new BdayListHeaderAdapter(context, headers);
	}

	/**
	 * getView finds a header by counting sections, so the headers list must stay in the same order
	 * as the map; add each section name only once.
	 */
	public void addSection(String section, Adapter adapter) {
		headers.add(section);
		sections.put(section, adapter);
	}

	@Override
	public int getCount() {
		// Each section counts its rows plus one header, so sections of 2 and 3 rows give 2+1+3+1 =
		// 7.
		int total = 0;
		for (Adapter adapter : sections.values())
			total += adapter.getCount() + 1;
		return total;
	}

	@Override
	public Object getItem(int position) {
		for (String section : sections.keySet()) {
			Adapter adapter = sections.get(section);
			if (position == 0)
				return section;
			if (position <= adapter.getCount())
				return adapter.getItem(position - 1);
			// With sections of 2 and 3 rows, position 4 passes the first section (4 > 2), drops to
			// 1, and returns item 0 of the second section.
			position -= adapter.getCount() + 1;
		}
		return null;
	}

	@Override
	public int getViewTypeCount() {
		int total = 1;
		for (Adapter adapter : sections.values())
			total += adapter.getViewTypeCount();
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 1;
		for (Adapter adapter : sections.values()) {
			if (position == 0)
				return 0;
			if (position <= adapter.getCount())
				return type + adapter.getItemViewType(position - 1);
			position -= adapter.getCount() + 1;
			// Each section's types are offset by all earlier ones: with header type 0 and a first
			// section of 2 types at 1 and 2, the second section starts at 3.
			type += adapter.getViewTypeCount();
		}
		return -1;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows report type 0 and so cannot be clicked.
		return getItemViewType(position) != 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionIndex = 0;
		for (Adapter adapter : sections.values()) {
			if (position == 0)
				return headerAdapter.getView(sectionIndex, convertView, parent);
			if (position <= adapter.getCount())
				return adapter.getView(position - 1, convertView, parent);
			position -= adapter.getCount() + 1;
			sectionIndex++;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
