/*
 * Fills a list of other apps, each row showing a title, a description and an icon that Picasso
 * fetches from a URL. Tapping a row first tries to open the entry's app URI. If no activity can
 * take that URI, it opens the entry's web URL instead. Rows come from one fixed layout and are
 * reused through a ViewHolder tag.
 */
package com.LorneTia.Adaptor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.LorneTia.Beans.MoreAppInfoBean;
import com.LorneTia.gen.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreAppsInfoAdapter extends ArrayAdapter<MoreAppInfoBean> {
    public Activity activity;
    public ArrayList<MoreAppInfoBean> appInfos;

    public MoreAppsInfoAdapter(Activity activity, ArrayList<MoreAppInfoBean> appInfos) {
        super(activity, R.layout.more_app_info_view, appInfos);
        this.activity   = activity;
        this.appInfos   = appInfos;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        View mConvertView       = convertView;
        if (mConvertView == null){

            // Inflating against parent with attachToRoot false keeps the layout's own size
            // parameters without adding the row to the list yet.
            mConvertView                = activity.getLayoutInflater()
                    .inflate(R.layout.more_app_info_view, parent, false);

            ViewHolder viewHolder       = new ViewHolder();
            viewHolder.parentLayout     = mConvertView.findViewById(R.id.uParentLayout);
            viewHolder.appIcon          = mConvertView.findViewById(R.id.uAppIcon);
            viewHolder.appTitle         = mConvertView.findViewById(R.id.uAppTitle);
            viewHolder.appDescription   = mConvertView.findViewById(R.id.uAppDesc);

            mConvertView.setTag(viewHolder);
        }

        final MoreAppInfoBean appInfo     = appInfos.get(position);
        if (appInfo!= null){
            ViewHolder holder   = (ViewHolder) mConvertView.getTag();
            // Picasso loads the icon off the UI thread and sets it when ready; for a recycled
            // ImageView it cancels the earlier request for that view, so an old icon does not land
            // on a new row.
            Picasso.get()
                  .load(appInfo.getAppIconURL())
                  .into(holder.appIcon);
            holder.appTitle.setText(appInfo.getTitle());
            holder.appDescription.setText(appInfo.getDescription());
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // startActivity throws ActivityNotFoundException when nothing handles the URI,
                    // which sends control to the fallback; the fallback call has no catch, so a
                    // failure there propagates.
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW
                                ,Uri.parse(appInfo.getApp_URI())));
                    } catch (Exception e){
                        activity.startActivity(new Intent(Intent.ACTION_VIEW
                                ,Uri.parse(appInfo.getHttp_Url())));
                    }
                }
            });
        }
        return mConvertView;
    }

    public static class ViewHolder{
        public ImageView    appIcon;
        public TextView     appTitle;
        public TextView     appDescription;
        public LinearLayout parentLayout;
    }


}
