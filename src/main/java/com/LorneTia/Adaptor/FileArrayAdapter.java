package com.LorneTia.Adaptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.LorneTia.Beans.Option;
import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.Util.ICommon;
import com.LorneTia.gen.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class FileArrayAdapter extends ArrayAdapter<Option> {

    private final Activity mContext;
    private final int id;
    /**
     * The same list the superclass holds, so positions passed to getView line up with getCount.
     */
    private final List<Option> items;
    public ToDoInterfaceHandler interfaceHandler;


    public FileArrayAdapter(Activity context, int resource, List<Option> objects) {
        super(context, resource, objects);
        mContext        = context;
        id              = resource;
        items           = objects;
        interfaceHandler= ((ToDoInterfaceHandler) context);
    }

    @Override
    public Option getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View mConvertView = convertView;
        // Child views are looked up only for a newly inflated row; recycled rows reuse the holder
        // stored as the tag.
        if (mConvertView == null)
        {
            LayoutInflater vi       = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mConvertView            = vi.inflate(id, null);
            ViewHolder mViewHolder  = new ViewHolder();

            mViewHolder.mImageView  = mConvertView.findViewById(R.id.uTypeImg);
            mViewHolder.mLastModified
                                    = mConvertView.findViewById(R.id.uLastModified);
            mViewHolder.mFileName    = mConvertView.findViewById(R.id.TextView01);
            mViewHolder.mBackupOptionLayout
                                    = mConvertView.findViewById(R.id.uBackupOptionLayout);
            mViewHolder.mRestore    = mConvertView.findViewById(R.id.uRestoreBtn);
            mViewHolder.mDeleteFile = mConvertView.findViewById(R.id.uDeleteFileBtn);
            mViewHolder.mShareFile  = mConvertView.findViewById(R.id.uShareBtn);
            mViewHolder.mLayoutMain = mConvertView.findViewById(R.id.uLayoutMain);
            mViewHolder.mDropDownImgLayout
                                    = mConvertView.findViewById(R.id.uDropDownImgLayout);
            mConvertView.setTag(mViewHolder);
        }

        Option option               = items.get(position);
        if (option != null) {
            ViewHolder mViewHolder      = (ViewHolder) mConvertView.getTag();
            // Matching ignores case; a null type throws here.
            if(items.get(position).getType().equalsIgnoreCase("dir")) {
                mViewHolder.mImageView.setImageDrawable(ICommon.getImageDrawer(mContext, R.drawable.folder_icon));
                mViewHolder.mDropDownImgLayout.setVisibility(View.GONE);
            }
            else if(items.get(position).getType().equalsIgnoreCase("file")) {
                mViewHolder.mImageView.setImageDrawable(ICommon.getImageDrawer(mContext, R.drawable.file_icon));
                mViewHolder.mDropDownImgLayout.setVisibility(View.VISIBLE);
            } else {
                // Any other type clears the icon, so a recycled row does not keep the previous
                // entry's icon.
                mViewHolder.mImageView.setImageDrawable(null);
                mViewHolder.mDropDownImgLayout.setVisibility(View.GONE);
            }

            if(mViewHolder.mFileName != null ) {
                mViewHolder.mFileName.setText(option.getName());
            }


            // A null timestamp blanks the label, clearing text left from a recycled row. Otherwise
            // it is formatted in the device locale as abbreviated month, day, year and 24-hour
            // time.
            if (option.getLastModified() !=  null) {
                @SuppressLint("SimpleDateFormat")
                DateFormat lastModifiedDate
                                        = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.getDefault());
                String formattedDate    = lastModifiedDate.format(option.getLastModified());
                mViewHolder.mLastModified.setText(formattedDate);
            } else {
                mViewHolder.mLastModified.setText("");
            }
        }

        return mConvertView;
    }

    /**
     * Child views of one row, filled once when the row is inflated.
     */
    public static class ViewHolder {
        public ImageView mImageView;
        public TextView     mFileName;
        public TextView     mLastModified;
        public RelativeLayout mBackupOptionLayout;
        public TextView     mRestore;
        public TextView     mDeleteFile;
        public TextView     mShareFile;
        public LinearLayout mLayoutMain;
        public RelativeLayout mDropDownImgLayout;
    }
}
