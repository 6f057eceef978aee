/*
 * Adapts a list of app info beans into list rows, each showing an icon, a title and a description.
 * Rows are reused through a ViewHolder stored as the view's tag. Tapping a row opens the item's
 * app URI, and if starting that activity throws, its http URL instead.
 */
package com.LorneTia.Adaptor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LorneTia.Beans.MoreAppInfoBean;
import com.LorneTia.gen.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreAppsInfoAdaptor extends ArrayAdapter<MoreAppInfoBean> {
	
	Activity mContext;
	
	ArrayList<MoreAppInfoBean> mMoreAppInfoList;
	
	public MoreAppsInfoAdaptor(Activity context,ArrayList<MoreAppInfoBean> mMoreAppInfoList) {
		super(context, R.layout.more_app_info_view, mMoreAppInfoList);
		mContext = context;
		// getView reads items from this list directly; it is the same list handed to the
		// superclass.
		this.mMoreAppInfoList = mMoreAppInfoList;
	}

	static class ViewHolder 
	{
		public ImageView mAppIcon;
		public TextView mAppTitle;
		public TextView mAppDesc;
		public LinearLayout mParentLayout;
	}
	
	@Override
	public View getView(final int position, final View convertView, ViewGroup parent) {
		View rowView = convertView;
		// Only new rows are inflated and tagged; a recycled row already carries the ViewHolder
		// that the fill step reads back.
		if (rowView == null) {
			LayoutInflater inflater = mContext.getLayoutInflater();
			rowView = inflater.inflate(R.layout.more_app_info_view, parent,
					false);
			
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.mParentLayout = (LinearLayout) rowView.findViewById(R.id.uParentLayout);
			viewHolder.mAppIcon = (ImageView) rowView.findViewById(R.id.uAppIcon);
			viewHolder.mAppTitle = (TextView) rowView.findViewById(R.id.uAppTitle);
			viewHolder.mAppDesc = (TextView) rowView.findViewById(R.id.uAppDesc);
			
			rowView.setTag(viewHolder);
		}
		
		// A null item skips the fill step, and the row is returned as it is.
		final MoreAppInfoBean mMoreAppInfoBean = mMoreAppInfoList.get(position);
		
		// fill data
		if (mMoreAppInfoBean != null) 
		{
			ViewHolder holder = (ViewHolder) rowView.getTag();
			
			// Picasso shows the placeholder until the icon from the URL has loaded.
			Picasso.get().load(mMoreAppInfoBean.getAppIconURL()).placeholder(R.drawable.com_facebook_profile_default_icon).into(holder.mAppIcon);

			holder.mAppTitle.setText(mMoreAppInfoBean.getTitle());
			holder.mAppDesc.setText(mMoreAppInfoBean.getDescription());
			
			// Each bind sets a new listener, so a recycled row opens the links of its current
			// item.
			holder.mParentLayout.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					// Open the app link, falling back to the web link
					try 
					{
						mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(mMoreAppInfoBean.getApp_URI())));
					}
					catch (Exception e) 
					{
						// This fallback runs on any exception from the first start, such as no
						// activity handling the URI; an exception here is not caught.
						mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(mMoreAppInfoBean.getHttp_Url())));
					}
				}
			});
		}
		return rowView;
	}
}
