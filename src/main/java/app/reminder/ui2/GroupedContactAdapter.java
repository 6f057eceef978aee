/*
 * Backs an expandable list in which each group is a title string and its children are
 * SendReminderLogBean items, looked up in a map keyed by that group object. Group headers show
 * their child count and are colored by whether the title matches the today label, the yesterday
 * label or neither. Every group is forced open whenever its header is drawn. Child rows reuse a
 * contact-list layout with one image hidden.
 */
package app.reminder.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.billing2.SupportUtils;

import com.LorneTia.R;
import com.LorneTia.Beans.SendReminderLogBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GroupedContactAdapter extends BaseExpandableListAdapter
{
	/**
	 * Raw list of group keys; its order sets the group positions used by every method below.
	 */
	public final ArrayList groups;
	public final FragmentActivity fragment;
	/**
	 * Each group key must map to a non-null List, or getChild and getChildrenCount throw
	 * NullPointerException.
	 */
	public final HashMap childrenByGroup;

	public GroupedContactAdapter( FragmentActivity fragment, ArrayList groups, HashMap childrenByGroup )
	{
		this.fragment = fragment;
		this.groups = groups;
		this.childrenByGroup = childrenByGroup;
	}

	@Override
	public final Object getChild( int groupPosition, int childPosition )
	{
		Object key = groups.get( groupPosition );
		List children = (List) childrenByGroup.get( key );
		return children.get( childPosition );
	}

	@Override
	public final long getChildId( int groupPosition, int childPosition )
	{
		// Ids are plain positions, which is consistent with hasStableIds returning false.
		return (long) childPosition;
	}

	@Override
	public final View getChildView( int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent )
	{
		View view = convertView;
		if (view == null) {
			view = fragment.getLayoutInflater().inflate( R.layout.cd_actionsheet_contact_list2, parent, false );
		}
		Object child = getChild( groupPosition, childPosition );
		SupportUtils.bindReminderLog( view, (SendReminderLogBean) child );
		// Recycled rows are rebound in full, and the image is hidden again on every bind, so reuse
		// never brings it back.
		view.findViewById( R.id.image10 ).setVisibility( View.GONE );
		return view;
	}

	@Override
	public final int getChildrenCount( int groupPosition )
	{
		Object key = groups.get( groupPosition );
		List children = (List) childrenByGroup.get( key );
		return children.size();
	}

	@Override
	public final Object getGroup( int groupPosition )
	{
		return groups.get( groupPosition );
	}

	@Override
	public final int getGroupCount()
	{
		return groups.size();
	}

	@Override
	public final long getGroupId( int groupPosition )
	{
		return (long) groupPosition;
	}

	@Override
	public final View getGroupView( int groupPosition, boolean isExpanded, View convertView, ViewGroup parent )
	{
		Object group = groups.get( groupPosition );
		// Group objects must be Strings, since they are cast here and compared against string
		// resources below.
		String categoryTitle = (String) group;
		View view = convertView;
		if (view == null) {
			view = fragment.getLayoutInflater().inflate( R.layout.card_item_category_header, parent, false );
		}
		ExpandableListView listView = (ExpandableListView) parent;
		// Expanding during binding keeps every group open; a user collapse lasts only until this
		// header is drawn again.
		if (!listView.isGroupExpanded( groupPosition )) {
			listView.expandGroup( groupPosition );
		}
		int childCount = getChildrenCount( groupPosition );
		com.LorneTia.Util.AppUtils.bindGroupHeader( view, categoryTitle, childCount, true, true, false );
		FragmentActivity host = fragment;
		String todayTitle = host.getString( R.string.today_purchase );
		// A title equal to the today string picks the today color, one equal to the yesterday
		// string picks the yesterday color, and anything else gets the earlier color.
		int colorResId = ( categoryTitle.equals( todayTitle ) ) ? R.color.cat_today :
			((categoryTitle.equals( fragment.getString( R.string.yesterday_purchase ) )) ? R.color.cat_yesterday : R.color.cat_earlier);
		int color = host.getColor( colorResId );
		TextView labelView = view.findViewById( R.id.SubCategoryItem );
		labelView.setTextColor( color );
		// The counter gets the same color as the label so the header reads as one unit.
		TextView countView = view.findViewById( R.id.TotalCounter );
		countView.setTextColor( color );
		return view;
	}

	@Override
	public final boolean hasStableIds()
	{
		return false;
	}

	@Override
	public final boolean isChildSelectable( int groupPosition, int childPosition )
	{
		return true;
	}
}
