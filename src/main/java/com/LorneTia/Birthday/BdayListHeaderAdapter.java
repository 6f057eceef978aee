/*
 * Renders the section header rows of a birthday list. Each call inflates a new header view and
 * shows the title at that position in white text. The background colour comes from comparing the
 * title, ignoring case, with three localized strings: today, upcoming and without date. Any other
 * title gets the recent colour. headerTitles refers to the same list that was handed to the
 * ArrayAdapter superclass, so both read the same titles.
 */
package com.LorneTia.Birthday;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.LorneTia.Util.ICommon;
import com.LorneTia.gen.R;

import java.util.ArrayList;

public class BdayListHeaderAdapter extends ArrayAdapter<String>
{

    private final Activity context;
    public ArrayList<String> headerTitles;

    public BdayListHeaderAdapter(Activity context,ArrayList<String> title) {
        super(context, R.layout.list_header, title);
        this.context = context;
        this.headerTitles=title;
    }
    public static class ViewHolder {
        public TextView mHeaderName,mBottomLine;

    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {


        View rowView=null;
        // A header view is inflated on every call and convertView is not reused, so no colour or
        // text carries over from another row.
        rowView=context.getLayoutInflater().inflate(R.layout.list_header, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mHeaderName = (TextView) rowView.findViewById(R.id.header_title);

        String title=headerTitles.get(position);
        String todtitle= context.getResources().getString(R.string.today_birthday);
        String upcoming=context.getResources().getString(R.string.upcoming_birthday);
        String undated=context.getResources().getString(R.string.withoutDate);

        // Matching is against the current locale's resource strings, so titles must be built from
        // the same resources to get their special colours.
        if(title.equalsIgnoreCase(todtitle)) {
            viewHolder.mHeaderName.setTextColor(ICommon.getBackgroundColor(context, R.color.white));
            viewHolder.mHeaderName.setBackgroundResource(R.color.todayTaskColor);
        }
        else if(title.equalsIgnoreCase(upcoming)) {
            viewHolder.mHeaderName.setTextColor(ICommon.getBackgroundColor(context, R.color.white));
            viewHolder.mHeaderName.setBackgroundResource(R.color.upcomingTaskColor);
        }

        else if(title.equalsIgnoreCase(undated)) {
            viewHolder.mHeaderName.setTextColor(ICommon.getBackgroundColor(context, R.color.white));
            viewHolder.mHeaderName.setBackgroundResource(R.color.blureColor);
        }
        else {
            viewHolder.mHeaderName.setTextColor(ICommon.getBackgroundColor(context, R.color.white));
            viewHolder.mHeaderName.setBackgroundResource(R.color.recentColor);
        }
        viewHolder.mHeaderName.setText(title);

        return rowView;
    }
}
