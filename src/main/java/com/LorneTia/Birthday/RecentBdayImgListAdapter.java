package com.LorneTia.Birthday;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.gen.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Photo and name of each friend whose birthday has just passed, for the recent strip of the older
 * birthday screen. Pictures are a URL, a file path, a content URI (phone book, calendar) or
 * "default" for the placeholder.
 */
public class RecentBdayImgListAdapter extends ArrayAdapter<FbFriendsInfoBean> {

	private final Activity context;

	public RecentBdayImgListAdapter(Activity context, ArrayList<FbFriendsInfoBean> friends) {
		super(context, R.layout.sent_friend_photo, friends);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null)
			rowView = context.getLayoutInflater().inflate(R.layout.sent_friend_photo, parent, false);
		FbFriendsInfoBean friend = getItem(position);
		ImageView photo = rowView.findViewById(R.id.fb_imageView);
		((TextView) rowView.findViewById(R.id.uRecentName)).setText(friend.getName());
		String pic = friend.getPicUrl();
		if (pic == null || pic.equals("") || pic.equalsIgnoreCase("default"))
			photo.setImageResource(R.drawable.placeholder);
		else if (pic.startsWith("content:"))
			photo.setImageURI(Uri.parse(pic));
		else if (pic.contains("http"))
			Picasso.get().load(pic).placeholder(R.drawable.placeholder).into(photo);
		else
			Picasso.get().load(new File(pic)).placeholder(R.drawable.placeholder).into(photo);
		return rowView;
	}
}
