package com.LorneTia.Birthday;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.Util.DialogWindowUtils;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ICommon;
import com.LorneTia.database.DataManipulator;
import com.LorneTia.gen.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TodayBdayListAdapter extends ArrayAdapter<FbFriendsInfoBean> {
    private final Activity context;
    /**
     * The same list handed to ArrayAdapter's constructor; getView indexes it directly by position
     * rather than calling getItem.
     */
    private final ArrayList<FbFriendsInfoBean> item;
    public int year, month, day;
    /*
     * To open operation dialog
     *
     * */
    public ToDoInterfaceHandler interfaceHandler;
    /**
     * Preferences file named "pref", opened in the constructor and opened again by
     * ResetSpecialEventArray; the click handlers read MyFBId and MyFBName from it, defaulting to
     * empty strings.
     */
    public SharedPreferences mPrefs;


    /**
     * Holds a row's child views so a recycled row skips findViewById; one instance is attached as
     * the tag of each newly inflated row.
     */
    public static class ViewHolder {
        public TextView mName, mDate;
        public ImageView picUrl, cakeImg, mTypeEventImg, mIconImg;
        public RelativeLayout mTodayBdayInfoContainer;

    }


    /* Clears the cached special-events sort date
     *
     */

    public void ResetSpecialEventArray() {
        // Points mPrefs at the same "pref" file before writing; apply() updates the in-memory copy
        // at once and writes to disk in the background, so a read right after sees the empty
        // value.
        mPrefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // An empty string is the value CreateAndSaveImage tests for, so once this runs, later
        // generated pictures skip the reset until the sort date is set again.
        mPrefs.edit().putString("SORTDATA_DATE", "").apply();

    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // convertView is non-null when the ListView recycles a row, and only then does it already
        // carry a ViewHolder tag.
        View rowView = convertView;
        if (rowView == null) {
            final LayoutInflater inflater = context
                    .getLayoutInflater();
            // Inflated with a null parent, so the layout parameters on the layout's root are not
            // taken from the ListView.
            final View view = inflater.inflate(R.layout.fb_todaybdaylist,
                    null);
            rowView = view;



            final ViewHolder holder = new ViewHolder();

            holder.mName = view
                    .findViewById(R.id.uNameText);

            holder.picUrl = view
                    .findViewById(R.id.uProfileImage);
            holder.mDate = view
                    .findViewById(R.id.uDateText);
            holder.cakeImg = view.
                    findViewById(R.id.uSendMsgBtn);
            holder.mTypeEventImg = view
                    .findViewById(R.id.uTypeImg);
            holder.mIconImg = view
                    .findViewById(R.id.uIconImg);
            holder.mTodayBdayInfoContainer = view
                    .findViewById(R.id.uTodayBdayInfoContainer);
            //add holder in view
            view.setTag(holder);
            int iconWidth;
            int iconHeight;
            if (IClassConstants.sScreenWidth < IClassConstants.sScreenHeight) {
                iconHeight = iconWidth = IClassConstants.sScreenWidth / 10;
            } else {
                iconWidth = iconHeight = IClassConstants.sScreenHeight / 10;
            }
        }
        DateFormat dateFormat;
        String month_name, day_name;

        DateFormat df_month;
        DateFormat df_day;
        // A null entry skips all rebinding, so a recycled row keeps whatever the previous entry
        // put in it.
        final FbFriendsInfoBean eachFrdInfo = item.get(position);
        if (eachFrdInfo != null) {
            final ViewHolder holder = (ViewHolder) rowView.getTag();

            holder.mName.setText(eachFrdInfo.getName());

            String name = eachFrdInfo.getName();

            holder.mName.setSingleLine(true);

            String startDate = eachFrdInfo.getBirthday();
            // Cleared first so a recycled row never keeps the previous entry's date when the
            // birthday is empty or fails to parse.
            holder.mDate.setText("");
            // An empty or missing birthday leaves mDate empty.
            if (startDate != null && startDate.length() > 0) {
                // The stored birthday is read as dd-MM-yyyy and shown with the month name and day
                // in the device locale; for example "05-03-1990" becomes "March 05" in an English
                // locale.
                dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

                df_month = new SimpleDateFormat("MMMM", Locale.getDefault());
                df_day = new SimpleDateFormat("dd", Locale.getDefault());

                // A string that does not match the pattern throws inside this block; the catch
                // prints it and mDate stays empty.
                try {
                    final Date date = dateFormat.parse(startDate);
                    month_name = df_month.format(date);
                    day_name = df_day.format(date);

                    holder.mDate.setText(month_name + " " + day_name);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            // Picture source depends on getType, compared ignoring case: phonebook and calendar go
            // to the else branch further down, while Created_Bday, facebook and every other type
            // are handled here.
            if (!(eachFrdInfo.getType()
                    .equalsIgnoreCase("phonebook")) && !(eachFrdInfo.getType()
                    .equalsIgnoreCase("calendar"))) {

                if (eachFrdInfo.getType()
                        .equalsIgnoreCase(
                                "Created_Bday")) {
                    File imgFile = null;
                    // "default" means no stored picture, so one is generated from the name; a null
                    // picUrl passes this test and makes new File throw NullPointerException, which
                    // the handler below turns into a generated picture too.
                    if (!"default".equalsIgnoreCase(eachFrdInfo.getPicUrl())) {
                        try {
                            imgFile = new File(
                                    eachFrdInfo.getPicUrl());

                            Picasso.get().load(imgFile)
                                    .placeholder(R.drawable.placeholder)
                                    .into(holder.picUrl);

                        } catch (final NullPointerException e) {
                            CreateAndSaveImage(name, holder.picUrl, eachFrdInfo);

                        } catch (final OutOfMemoryError e2) {
                            CreateAndSaveImage(name, holder.picUrl, eachFrdInfo);
                        }
                    } else {
                        CreateAndSaveImage(name, holder.picUrl, eachFrdInfo);
                    }

                    // The source icon is set the same way whichever of the three picture paths ran
                    // above.
                    holder.mIconImg
                            .setImageDrawable(ICommon.getImageDrawer(context,
                                    R.drawable.added_specialday_small));
                } else if (eachFrdInfo.getType()
                        .equalsIgnoreCase("facebook")) {
                    holder.mIconImg
                            .setImageDrawable(ICommon.getImageDrawer(context,
                                    R.drawable.facebookicon_small));

                    // A picUrl containing "http" anywhere is loaded as a remote address and
                    // anything else as a local file path; both are resized to 64 by 64 pixels.
                    if (eachFrdInfo.getPicUrl().contains("http")) {
                        Picasso.get()
                                .load("" + eachFrdInfo.getPicUrl())
                                .placeholder(R.drawable.placeholder)
                                .resize(64, 64).into(holder.picUrl);
                    } else {

                        File file = new File(eachFrdInfo.getPicUrl());

                        Picasso.get().load(file)
                                .placeholder(R.drawable.placeholder)
                                .resize(64, 64).into(holder.picUrl);
                    }
                } else {
                    // Any type other than phonebook, calendar, Created_Bday and facebook gets the
                    // facebook source icon and a generated picture on every bind.
                    holder.mIconImg
                            .setImageDrawable(ICommon.getImageDrawer(context,
                                    R.drawable.facebookicon_small));
                    CreateAndSaveImage(name, holder.picUrl, eachFrdInfo);
                }

            } else {
                File imgFile = null;
                // For phonebook and calendar entries both "default" and an empty string mean there
                // is no stored picture.
                if (eachFrdInfo.getPicUrl()
                        .equalsIgnoreCase("default")
                        || eachFrdInfo.getPicUrl()
                        .equalsIgnoreCase("")) {
                    CreateAndSaveImage(name, holder.picUrl, eachFrdInfo);
                } else {

                    try {
                        if (eachFrdInfo.getPicUrl().contains("content://")) {

                            try {
                                Uri catImage = Uri.parse(eachFrdInfo.getPicUrl());
                                InputStream inputStream;
                                try {
                                    // Opening the stream checks that the URI resolves and can be
                                    // read; the image itself is set from the URI and the stream is
                                    // closed at once. FileNotFoundException and SecurityException
                                    // from this call both fall back to a generated picture.
                                    inputStream = context.getContentResolver().openInputStream(catImage);
                                    // a null stream falls back to the letter image
                                    if (inputStream != null) {
                                        // Cancels any Picasso load still pending for this recycled
                                        // ImageView so it cannot overwrite the URI image set next.
                                        Picasso.get().cancelRequest(holder.picUrl);
                                        holder.picUrl.setImageURI(catImage);
                                        try {
                                            inputStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // This fallback sets the bitmap directly and, unlike
                                        // CreateAndSaveImage, neither saves it nor changes the
                                        // bean's picUrl.
                                        holder.picUrl.setImageBitmap(ICommon.CreateDefualtImage(context, name));
                                    }
                                } catch (final FileNotFoundException e) {
                                    CreateAndSaveImage(name, holder.picUrl, eachFrdInfo);

                                } catch (final SecurityException e) {
                                    e.printStackTrace();
                                    CreateAndSaveImage(name, holder.picUrl, eachFrdInfo);
                                }
                            } catch (final Resources.NotFoundException e) {
                                CreateAndSaveImage(name, holder.picUrl, eachFrdInfo);

                            }

                        } else {
                            imgFile = new File(
                                    eachFrdInfo.getPicUrl());

                            Picasso.get().load(imgFile)
                                    .placeholder(R.drawable.placeholder)
                                    .into(holder.picUrl);

                        }
                    } catch (final NullPointerException e) {
                        CreateAndSaveImage(name, holder.picUrl, eachFrdInfo);
                    }
                }
                // Only phonebook and calendar entries reach this branch, so anything that is not
                // phonebook gets the calendar icon.
                if (eachFrdInfo.getType().equalsIgnoreCase("phonebook")) {
                    holder.mIconImg.setImageDrawable(ICommon.getImageDrawer(this.context, R.drawable.phbook_small));
                } else {
                    holder.mIconImg.setImageDrawable(ICommon.getImageDrawer(this.context, R.drawable.calendar_icon_small));
                }
            }


            // An anniversary event type, matched ignoring case, gets its own icon; a null or any
            // other event type gets the birthday icon.
            if (eachFrdInfo.getEvent_type() != null
                    && eachFrdInfo.getEvent_type().equalsIgnoreCase("anniversary")) {
                holder.mTypeEventImg
                        .setImageDrawable(ICommon.getImageDrawer(context,
                                R.drawable.anniversary_small_icon));
            } else {
                holder.mTypeEventImg
                        .setImageDrawable(ICommon.getImageDrawer(context,
                                R.drawable.bday_small_icon));
            }


            // A new listener is set on every bind so it captures this position's eachFrdInfo,
            // replacing the one a recycled row carried.
            holder.mTodayBdayInfoContainer.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {

                    // The Dialog is built on the hosting Activity, which also supplies the
                    // resources and transitions used by the actions below.
                    final Dialog dialog = new Dialog(getActivityFrom(TodayBdayListAdapter.this));
                    // Must run before setContentView, as Android requires for
                    // requestWindowFeature.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    DialogWindowUtils.applyRoundedWindow(dialog);
                    dialog.setContentView(R.layout.fb_operation);


                    final TextView eventTitleText = dialog.findViewById(R.id.uTitle);
                    final TextView deleteText = dialog.findViewById(R.id.uDeleteText);
                    final TextView sendWishesText = dialog.findViewById(R.id.uSendWishesText);
                    final TextView editText = dialog.findViewById(R.id.uEditText);
                    final ImageView closeIcon = dialog.findViewById(R.id.uCloseIcon);
                    eventTitleText.setText(eachFrdInfo.getName());

                    closeIcon.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Each action dismisses the dialog before handing its Bundle to the host, so
                    // the dialog is closed whatever the host does next.
                    deleteText.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Delete sends code 25 with TYPE set to DELETE, the deleteConfirmation
                            // text and the entry's USER_ID and ID.
                            Bundle bundle = new Bundle();
                            bundle.putString("TYPE", "DELETE");
                            bundle.putString("MESSAGE", getActivityFrom(TodayBdayListAdapter.this).getResources().getString(R.string.deleteConfirmation));
                            bundle.putString("USER_ID", eachFrdInfo.getUser_id());
                            bundle.putString("ID", eachFrdInfo.getId());
                            interfaceHandler.SpecialDaysFragmentListener(25, bundle);
                            // Applied after the handler returns, so it changes an Activity
                            // transition only if the handler started or finished one.
                            getActivityFrom(TodayBdayListAdapter.this).overridePendingTransition(R.anim.grow_from_middle, R.anim.shrink_to_middle);
                        }
                    });

                    sendWishesText.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Wishes sends code 27 with MyFBId and MyFBName from preferences plus
                            // the entry's id, name, user id as targetID, username, picture, type
                            // and event type.
                            Bundle save = new Bundle();
                            save.putString("MyFBId", mPrefs.getString("MyFBId", ""));
                            save.putString("MyFBName", mPrefs.getString("MyFBName", ""));
                            save.putString("id", eachFrdInfo.getId());
                            save.putString("name", eachFrdInfo.getName());
                            save.putString("targetID", eachFrdInfo.getUser_id());
                            save.putString("username", eachFrdInfo.getUsername());
                            save.putString("pic", eachFrdInfo.getPicUrl());
                            save.putString("type", eachFrdInfo.getType());
                            save.putString("event_type", eachFrdInfo.getEvent_type());

                            interfaceHandler.SpecialDaysFragmentListener(27, save);
                            getActivityFrom(TodayBdayListAdapter.this).overridePendingTransition(R.anim.grow_from_middle, R.anim.shrink_to_middle);

                        }
                    });
                    editText.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();

                            // Edit sends code 24 with the wishes fields plus date, EditFor set to
                            // birthday and EditOperation true; WithoutBdayListAdapter sends the
                            // same Bundle when a row is tapped.
                            Bundle save = new Bundle();
                            save.putString("MyFBId", mPrefs.getString("MyFBId", ""));
                            save.putString("MyFBName", mPrefs.getString("MyFBName", ""));
                            save.putString("id", eachFrdInfo.getId());
                            save.putString("name", eachFrdInfo.getName());
                            save.putString("targetID", eachFrdInfo.getUser_id());
                            save.putString("username", eachFrdInfo.getUsername());
                            save.putString("pic", eachFrdInfo.getPicUrl());
                            save.putString("date", eachFrdInfo.getBirthday());
                            save.putString("type", eachFrdInfo.getType());
                            save.putString("EditFor", "birthday");
                            save.putString("event_type", eachFrdInfo.getEvent_type());
                            save.putBoolean("EditOperation", true);

                            interfaceHandler.SpecialDaysFragmentListener(24, save);
                            getActivityFrom(TodayBdayListAdapter.this).overridePendingTransition(R.anim.grow_from_middle, R.anim.shrink_to_middle);

                        }
                    });
                    dialog.show();

                }
            });
        }
        return rowView;
    }

    /**
     * Builds a bitmap from name and saves it under the entry's user id. Only when SaveContactImage
     * returns a path does it load that file into mImageView, store the absolute path on the bean
     * and through DataManipulator, and reset SORTDATA_DATE if it is non-empty; a null path leaves
     * the ImageView and bean unchanged. Since the bean changes in place, later binds of a
     * Created_Bday, phonebook or calendar entry load the saved file instead of generating again.
     */
    public void CreateAndSaveImage(String name, ImageView mImageView, FbFriendsInfoBean eachFrdInfo) {
        Bitmap bitmap = ICommon.CreateDefualtImage(this.context, name);
        String path = ICommon.SaveContactImage(this.context, bitmap, eachFrdInfo.getUser_id());
        if (path != null) {
            File imgFile = new File(path);
            Picasso.get().load(imgFile).placeholder(R.drawable.placeholder).resize(64, 64).into(mImageView);
            String newPath = imgFile.getAbsolutePath();
            eachFrdInfo.setPicUrl(newPath);
            //update user image for sp
            DataManipulator dm = new DataManipulator(this.context);
            dm.UpdateUserImageForSpEvents(eachFrdInfo.getUser_id(), newPath);
            Log.e("photo", newPath);
            // Skips the write when the sort date is already empty, so generating many pictures
            // does not rewrite the preference each time.
            if (!mPrefs.getString("SORTDATA_DATE", "").equalsIgnoreCase("")) {
                //resetSpecialEventArray
                ResetSpecialEventArray();
            }
        }
    }

    public TodayBdayListAdapter(Activity context, ArrayList<FbFriendsInfoBean> names) {
        super(context, R.layout.fb_todaybdaylist, names);
        this.context = context;
        this.item = names;

        mPrefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        interfaceHandler = ((ToDoInterfaceHandler) context);
    }

    /**
     * Returns the Activity given to the constructor; the click handlers use it to build the
     * dialog, read strings and set transitions.
     */
    public static Activity getActivityFrom(TodayBdayListAdapter adapter) {
        return adapter.context;
    }
}
