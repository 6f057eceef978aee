/*
 * Lists backup entries in a ListView and lets the user act on the file entries. getView binds each
 * LocalFilePathBean to a recycled row. Directories get a folder icon and no actions, while files
 * get a file icon and two click targets that both open the same popup menu. TaskPopUpMenu sends
 * the chosen item to DeleteFile, RestoreBackup or ShareFile. The first two only package a request
 * into a Bundle for ICommon.AlertDialog, while ShareFile starts a send chooser itself. The
 * activity given to the constructor inflates rows and is the context for every menu action.
 */
package com.LorneTia.Adaptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.LorneTia.Beans.LocalFilePathBean;
import com.LorneTia.Util.ICommon;
import com.LorneTia.gen.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class BackupFileArrayAdapter extends ArrayAdapter<LocalFilePathBean> {

    private final Activity mContext;
    /**
     * Layout resource inflated for each row; it must contain the image, last-modified, main layout
     * and drop-down views, because getView uses them without null checks.
     */
    private final int id;
    /**
     * The same list handed to the superclass, so getItem and getView read the entries the
     * ArrayAdapter counts.
     */
    private final ArrayList<LocalFilePathBean> mBackupFilesList ;

    public BackupFileArrayAdapter(Activity context, int resource, ArrayList<LocalFilePathBean> objects) {
        super(context, resource, objects);
        mContext        = context;
        id              = resource;
        mBackupFilesList      = objects;
    }
    @Override
    public LocalFilePathBean getItem(int position) {
        // Reads straight from the list, so a position outside 0..size-1 throws
        // IndexOutOfBoundsException rather than returning null.
        return mBackupFilesList.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View                    mConvertView        = convertView;
        LocalFilePathBean file  = mBackupFilesList.get(position);
        // Child views are looked up only when a row is first inflated; the holder stored as the
        // tag lets recycled rows skip findViewById.
        if (mConvertView == null)
        {
            LayoutInflater vi           = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mConvertView                = vi.inflate(id, null);
            ViewHolder mViewHolder      = new ViewHolder();
            mViewHolder.mImageView      = (ImageView) mConvertView.findViewById(R.id.uTypeImg);
            mViewHolder.mLastModified   = (TextView) mConvertView.findViewById(R.id.uLastModified);
            mViewHolder.mFileName       = (TextView) mConvertView.findViewById(R.id.TextView01);
            mViewHolder.mBackupOptionLayout
                    = (RelativeLayout) mConvertView.findViewById(R.id.uBackupOptionLayout);
            mViewHolder.mRestore        = (TextView) mConvertView.findViewById(R.id.uRestoreBtn);
            mViewHolder.mDeleteFile     = (TextView) mConvertView.findViewById(R.id.uDeleteFileBtn);
            mViewHolder.mShareFile      = (TextView) mConvertView.findViewById(R.id.uShareBtn);
            mViewHolder.mLayoutMain     = (LinearLayout) mConvertView.findViewById(R.id.uLayoutMain);
            mViewHolder.mDropDownImgLayout
                    = (RelativeLayout) mConvertView.findViewById(R.id.uDropDownImgLayout);
            mConvertView.setTag(mViewHolder);
        }

        if (file != null) {
            ViewHolder mViewHolder = (ViewHolder) mConvertView.getTag();
            // The type test ignores case, so "DIR" and "dir" both match; a null type throws here.
            if(file.getType().equalsIgnoreCase("dir")) {
                mViewHolder.mImageView.setImageDrawable(ICommon.getImageDrawer(mContext, R.drawable.folder_icon));
                mViewHolder.mDropDownImgLayout.setVisibility(View.GONE);
                // Listeners are cleared because the view may be recycled from a file row, whose
                // listeners would still open the menu for that older entry.
                mViewHolder.mLayoutMain.setOnClickListener(null);
                mViewHolder.mDropDownImgLayout.setOnClickListener(null);
            }
            else if(file.getType().equalsIgnoreCase("file")) {
                mViewHolder.mImageView.setImageDrawable(ICommon.getImageDrawer(mContext, R.drawable.file_icon));
                mViewHolder.mDropDownImgLayout.setVisibility(View.VISIBLE);

                // Both the whole row and the drop-down area open the same menu; file is captured
                // per bind, so a recycled view gets listeners for its new entry.
                mViewHolder.mLayoutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TaskPopUpMenu(mContext, view, file);
                    }
                });

                mViewHolder.mDropDownImgLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskPopUpMenu(mContext, v, file);
                    }
                });

            } else {
                // Types other than dir and file only hide the drop-down; the icon and listeners
                // are left unchanged here.
                mViewHolder.mDropDownImgLayout.setVisibility(View.GONE);
            }

            if(mViewHolder.mFileName != null ) {
                mViewHolder.mFileName.setText(file.getName());
            }

            // A last-modified value of 0 shows an empty label, which also clears text left from a
            // recycled row.
            if (file.getLastModify() !=  0) {
                // A new formatter is built on each bind; the pattern gives an abbreviated month,
                // two-digit day, four-digit year and 24-hour time in the device locale, and format
                // takes the numeric value as milliseconds.
                @SuppressLint("SimpleDateFormat")
                DateFormat lastModifiedDate
                        = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.getDefault());
                String formatteDate = lastModifiedDate.format(file.getLastModify());
                mViewHolder.mLastModified.setText(formatteDate);
            } else {
                mViewHolder.mLastModified.setText("");
            }
        }

        return mConvertView;
    }

    /**
     * Caches one row's child views so a recycled row can be rebound without another lookup.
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

    /**
     * Deletes nothing itself: it packs the action type, path, title, message and button label
     * under fixed keys and passes them to ICommon.AlertDialog, so these key names must match what
     * that method reads.
     */
    public void DeleteFile(final Activity context, LocalFilePathBean file) {
        String confirmationMsg  = context.getResources()
                .getString(R.string.deleteFileConfirmation);
        Bundle action   = new Bundle();
        action.putString("ACTION_TYPE",
                "DELETE_FILE");
        action.putString("FILE_PATH", file.getPath());
        action.putString("TITLE", file.getName());
        action.putString("MESSAGE", confirmationMsg);
        action.putString("POSITIVE_BUTTON_NAME", context.getResources()
                .getString(R.string.yes));
        ICommon.AlertDialog(context, action);
    }

    /**
     * Same request shape as DeleteFile, differing only in ACTION_TYPE and the message string.
     */
    public void RestoreBackup(final Activity context, LocalFilePathBean file) {
        String confirmationMsg  = context.getResources()
                .getString(R.string.backupConfirmationMsg);
        Bundle action   = new Bundle();
        action.putString("ACTION_TYPE",
                "RESTORE_FILE");
        action.putString("FILE_PATH", file.getPath());
        action.putString("TITLE", file.getName());
        action.putString("MESSAGE", confirmationMsg);
        action.putString("POSITIVE_BUTTON_NAME", context.getResources()
                .getString(R.string.yes));

        ICommon.AlertDialog(context, action);
    }

    /**
     * Shares the backup as a content URI from FileProvider; the authority must match a provider
     * declared for the app, and getUriForFile throws IllegalArgumentException if the file lies
     * outside that provider's configured paths.
     */
    public void ShareFile(final Activity context, LocalFilePathBean file) {
        Intent shareIntent = new Intent( android.content.Intent.ACTION_SEND );
        shareIntent.setType( "text/plain" );
        shareIntent.putExtra( Intent.EXTRA_SUBJECT, "ToDoReminder_Backup" );
        Uri uri = FileProvider.getUriForFile(context,
                "com.LorneTia.gen.provider", new File(file.getPath()));
        shareIntent.putExtra( Intent.EXTRA_STREAM, uri );
        // The chooser makes the system ask which app should receive the file every time.
        context.startActivity(Intent.createChooser(shareIntent, "Choose One")  );
    }

    /**
     * The popup is anchored to the clicked view, so it appears next to whichever of the row or
     * drop-down area was tapped.
     */
    public void TaskPopUpMenu(final Activity context, View view, final LocalFilePathBean file ) {
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(context, view);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.backup_menu_options, popup.getMenu());
        //registering popup with OnMenuItemClickListener
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.uDeleteMenuOption:
                        DeleteFile(context, file);
                        break;
                    case R.id.uRestoreMenuOption:
                        RestoreBackup(context, file);
                        break;
                    case R.id.uShareMenuOption:
                        ShareFile(context, file);
                        break;
                    default:
                        break;
                }
                // Every item, including unknown ids, is reported as handled.
                return true;
            }
        });
    }
}
