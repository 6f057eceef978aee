package com.LorneTia.Birthday;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ListMenuAdapter extends ArrayAdapter<FbFriendsInfoBean>
{

    private final Activity context;
    private final ArrayList<FbFriendsInfoBean> item;
    /**
     * The "pref" private preferences; the send-wishes and edit bundles read MyFBId and MyFBName
     * from here, and "SORTDATA_DATE" is cleared through it.
     */
    public SharedPreferences mPrefs;
    public int month,day,year;
    /**
     * Fixed when the adapter is built; it is read when a row is inflated and on every bind for row
     * clickability.
     */
    public Boolean selectMode;
    public ToDoInterfaceHandler listener;

    /**
     * Stores an empty string under "SORTDATA_DATE" with commit(), which writes synchronously
     * before returning.
     */
    public void ResetSpecialEventArray() {

        mPrefs=context.getSharedPreferences("pref",0);
        SharedPreferences.Editor prefsPrivateEditor = mPrefs.edit();
        prefsPrivateEditor.putString("SORTDATA_DATE","");
        prefsPrivateEditor.commit();

    }



    public static class ViewHolder {
        public TextView mName,mDate,mdaysLeft,mdaysLeftText;
        public ImageView picUrl,mIconImg,mTypeEventImg;
        public RelativeLayout mListLayout;
        public CheckBox mTaskCheckBox;
        public LinearLayout mDayLeftLayout;

    }

    public ListMenuAdapter(Activity context, ArrayList<FbFriendsInfoBean> dashboardModels,Boolean selectMode)
    {
        super(context, R.layout.fb_userdetail, dashboardModels);
        this.context = context;
        this.item = dashboardModels;
        this.selectMode=selectMode;
        mPrefs = context.getSharedPreferences("pref", 0);
        listener = (ToDoInterfaceHandler) context;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        // Recycled rows already hold their ViewHolder, listeners and visibility settings, so only
        // new rows go through the setup block.
        View rowView = convertView;
        if(convertView==null) {

            rowView= context.getLayoutInflater().inflate(R.layout.fb_userdetail, null);

            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.mListLayout=(RelativeLayout) rowView.findViewById(R.id.uListLayout);
            viewHolder.mName = (TextView) rowView.findViewById(R.id.uNameText);
            viewHolder.mdaysLeft = (TextView) rowView.findViewById(R.id.udaysLeft);
            viewHolder.picUrl = (ImageView) rowView.findViewById(R.id.uProfileImage);
            viewHolder.mIconImg = (ImageView) rowView.findViewById(R.id.uIconImg);
            viewHolder.mTypeEventImg = (ImageView) rowView.findViewById(R.id.uTypeImg);
            viewHolder.mDate = (TextView) rowView.findViewById(R.id.uDateText);
            viewHolder.mdaysLeftText = (TextView) rowView.findViewById(R.id.udaysLeftText);
            viewHolder.mTaskCheckBox=(CheckBox)rowView.findViewById(R.id.uTaskCheckBox);
            viewHolder.mDayLeftLayout=(LinearLayout)rowView.findViewById(R.id.uDayLeftLayout);

            // setting visibility of checkbox and day left
            if(selectMode)
            {
                // Visibility is set only on inflation, and recycled rows keep it; this stays
                // correct because selectMode never changes after construction.
                viewHolder.mTaskCheckBox.setVisibility(View.VISIBLE);
                viewHolder.mDayLeftLayout.setVisibility(View.GONE);
            }
            else
            {
                viewHolder.mTaskCheckBox.setVisibility(View.GONE);
                viewHolder.mDayLeftLayout.setVisibility(View.VISIBLE);
            }

            // image height from the smaller screen side
            int mHeight;
            if(IClassConstants.sScreenWidth<IClassConstants.sScreenHeight)
                mHeight=IClassConstants.sScreenWidth/10;
            else
                mHeight=IClassConstants.sScreenHeight/10;


            // One listener per inflated row; it finds its bean through the position tag set on
            // each bind, so it follows the row when the row is recycled.
            viewHolder.mTaskCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // The tag must be an Integer; every bind sets it before calling setChecked, so
                    // it is in place whenever this fires.
                    int getPosition = (Integer) buttonView.getTag();
                    item.get(getPosition).setSelected(buttonView.isChecked()); // Set the value of checkbox to maintain its state.

                }
            });

            rowView.setTag(viewHolder);
            // The checkbox is also stored under a keyed tag, separate from the ViewHolder in the
            // default tag.
            rowView.setTag(R.id.uTaskCheckBox, viewHolder.mTaskCheckBox);
        }

        // A null entry skips all binding, and the row is returned as inflated or as last bound.
        final FbFriendsInfoBean Object = (FbFriendsInfoBean) item.get(position);
        if (Object != null )
        {
            ViewHolder holder = (ViewHolder) rowView.getTag();
            holder.mName.setSingleLine(true);
            holder.mName.setText(Object.getName());
            String mName=Object.getName();

            // Singular text only for exactly 1; 0 and every other count use the plural string.
            if (Object.getDaysLeft() == 1) {
                holder.mdaysLeftText.setText(context.getResources().getString(R.string.dayleft));
            } else {
                holder.mdaysLeftText.setText(context.getResources().getString(R.string.daysleft));
            }
            holder.mdaysLeft.setText("" + Object.getDaysLeft());

            String sDate = Object.getBirthday();
            // Cleared first so a recycled row never shows the previous entry's date when this one
            // has none or fails to parse.
            holder.mDate.setText("");
            if (sDate != null && sDate.length() > 0) {
                // Stored dates are "dd-MM-yyyy" in English and shown as full month name plus
                // two-digit day in the device locale, e.g. "05-03-1990" becomes "March 05" in
                // English. A null, empty or unparsable date leaves the date empty.
                DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                DateFormat targetFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
                DateFormat targetFormat1 = new SimpleDateFormat("dd", Locale.getDefault());
                try {
                    Date date = originalFormat.parse(sDate);
                    String formattedMonth = targetFormat.format(date);
                    String formattedDay=targetFormat1.format(date);
                    holder.mDate.setText(formattedMonth+" "+ formattedDay);
                }
                catch (Exception exx)
                {
                    exx.printStackTrace();
                }
            }

            // Picture and source icon depend on the type, compared ignoring case: phonebook or
            // calendar, Created_Bday, facebook, or anything else.
            if(Object.getType().equalsIgnoreCase("phonebook") || Object.getType().equalsIgnoreCase("calendar"))
            {
                // "default" or an empty URL means there is no picture, so one is generated.
                if(!Object.getPicUrl().equalsIgnoreCase("default") && !Object.getPicUrl().equalsIgnoreCase("")) {
                    try {
                        // A content URI is opened only to test that it can be read; the stream is
                        // closed and setImageURI does the actual loading.
                        if (Object.getPicUrl().contains("content://")) {
                            try {
                                Uri imageuri = Uri.parse(Object.getPicUrl());
                                InputStream inputStream = context.getContentResolver().openInputStream(imageuri);
                                if (inputStream != null) {

                                    holder.picUrl.setImageURI(imageuri);
                                    inputStream.close();
                                }
                            } catch (FileNotFoundException e) {
                                // A missing or inaccessible content entry falls back to a
                                // generated picture. An IOException, possible from close(), is
                                // only logged.
                                e.printStackTrace();
                                CreateAndSaveImage(mName, holder.picUrl, Object);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                                CreateAndSaveImage(mName, holder.picUrl, Object);
                            } catch (SecurityException sec) {
                                sec.printStackTrace();
                                CreateAndSaveImage(mName, holder.picUrl, Object);
                            }
                        } else {
                            // Any other value is treated as a local file path and loaded by
                            // Picasso at 64x64.
                            File filePtah = new File(Object.getPicUrl());

                            Picasso.get()
                                    .load(filePtah)
                                    .placeholder(R.drawable.placeholder)
                                    .resize(64, 64)

                                    .into(holder.picUrl);
                        }
                    } catch (NullPointerException exx) {

                        exx.printStackTrace();
                        CreateAndSaveImage(mName, holder.picUrl, Object);
                    }
                }
                else
                {
                    CreateAndSaveImage(mName, holder.picUrl, Object);
                }

                if(Object.getType().equalsIgnoreCase("phonebook"))
                {
                    holder.mIconImg.setImageDrawable(ICommon.getImageDrawer(context,R.drawable.phbook_small));
                }
                else
                {
                    holder.mIconImg.setImageDrawable(ICommon.getImageDrawer(context,R.drawable.calendar_icon_small));
                }
            }
            else {

                // Created_Bday only treats "default" as missing; any other value is loaded as a
                // file path.
                if(Object.getType().equalsIgnoreCase("Created_Bday")) {
                    if (!Object.getPicUrl().equalsIgnoreCase("default")) {

                        try {


                            File filePtah = new File(Object.getPicUrl());
                            Picasso.get()
                                    .load(filePtah)

                                    .placeholder(R.drawable.placeholder)
                                    .resize(64, 64)
                                    .into(holder.picUrl);
                        } catch (NullPointerException | OutOfMemoryError exx) {

                            // A null or out-of-memory failure while loading falls back to a
                            // generated picture.
                            exx.printStackTrace();
                            CreateAndSaveImage(mName, holder.picUrl, Object);
                        }
                    } else {

                        CreateAndSaveImage(mName, holder.picUrl, Object);
                    }
                    holder.mIconImg.setImageDrawable(ICommon.getImageDrawer(context, R.drawable.added_specialday_small));
                }
                else {
                    if(Object.getType().equalsIgnoreCase("facebook"))
                    {
                        holder.mIconImg.setImageDrawable(ICommon.getImageDrawer(context, R.drawable.facebookicon_small));

                        RequestCreator creator;
                        // A value containing "http" is loaded as a remote URL and anything else as
                        // a local file. Both paths share the placeholder and the 64x64 resize.
                        if(Object.getPicUrl().contains("http")) {
                            creator=Picasso.get().load(Object.getPicUrl());
                        }
                        else {
                            File filePtah = new File(Object.getPicUrl());
                            creator=Picasso.get().load(filePtah);
                        }
                        creator
                                .placeholder(R.drawable.placeholder)
                                .resize(64, 64)
                                .into(holder.picUrl);
                    }

                    else {
                        // Other types get the facebook icon and a generated picture on every bind.
                        holder.mIconImg.setImageDrawable(ICommon.getImageDrawer(context, R.drawable.facebookicon_small));
                        CreateAndSaveImage(mName, holder.picUrl, Object);
                    }
                }
            }

            // A null or unknown event type shows the birthday icon; only "anniversary", ignoring
            // case, gets the anniversary icon.
            if(Object.getEvent_type() != null && Object.getEvent_type().equalsIgnoreCase("anniversary")) {
                holder.mTypeEventImg.setImageDrawable(ICommon.getImageDrawer(context,R.drawable.anniversary_small_icon));
            }
            else
                { holder.mTypeEventImg.setImageDrawable(ICommon.getImageDrawer(context,R.drawable.bday_small_icon));}

            // A new listener is set on every bind and captures this position's bean, so a recycled
            // row always acts on its current entry.
            holder.mListLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A fresh dialog is built for each tap, titled with the entry's name and
                    // offering close, delete, send wishes and edit.
                    final Dialog dialog=new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    DialogWindowUtils.applyRoundedWindow(dialog);
                    dialog.setContentView(R.layout.fb_operation);


                    // set the custom dialog components - text, image and button
                    TextView mTitle= (TextView) dialog.findViewById(R.id.uTitle);
                    TextView mDeleteText= (TextView) dialog.findViewById(R.id.uDeleteText);
                    TextView mSendWishesText= (TextView) dialog.findViewById(R.id.uSendWishesText);
                    TextView mEdittext= (TextView) dialog.findViewById(R.id.uEditText);
                    ImageView closeImg=(ImageView)dialog.findViewById(R.id.uCloseIcon);

                    mTitle.setText(Object.getName());

                    // if button is clicked, close the custom dialog
                    closeImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    mDeleteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is closed before the host is called, so it is not left
                            // open behind whatever the host shows.
                            dialog.dismiss();
                            Bundle bundle=new Bundle();

                            // Delete sends code 25 with the confirmation message plus the entry's
                            // user id and record id; the host decides what follows.
                            bundle.putString("TYPE","DELETE");
                            bundle.putString("MESSAGE",context.getResources().getString(R.string.deleteConfirmation));
                            bundle.putString("USER_ID",Object.getUser_id());
                            bundle.putString("ID",Object.getId());
                            listener.SpecialDaysFragmentListener(25,bundle);
                            context.overridePendingTransition(R.anim.grow_from_middle,R.anim.shrink_to_middle);
                        }
                    });
                    mSendWishesText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Bundle bundle=new Bundle();
                            // Missing preferences fall back to empty strings, so the bundle keys
                            // are always present.
                            bundle.putString("MyFBId",mPrefs.getString("MyFBId",""));
                            bundle.putString("MyFBName",mPrefs.getString("MyFBName",""));


                            bundle.putString("id",Object.getId());
                            bundle.putString("name",Object.getName());
                            bundle.putString("targetID",Object.getUser_id());
                            bundle.putString("username",Object.getUsername());
                            bundle.putString("pic",Object.getPicUrl());
                            bundle.putString("type",Object.getType());
                            bundle.putString("event_type",Object.getEvent_type());
                            // Send wishes passes code 27 with the entry's identity, picture,
                            // source type and event type.
                            listener.SpecialDaysFragmentListener(27,bundle);
                            context.overridePendingTransition(R.anim.grow_from_middle,R.anim.shrink_to_middle);
                        }
                    });
                    mEdittext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent=new Intent(context,AddNewEventFragment.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("MyFBId",mPrefs.getString("MyFBId",""));
                            bundle.putString("MyFBName",mPrefs.getString("MyFBName",""));


                            bundle.putString("id",Object.getId());
                            bundle.putString("name",Object.getName());
                            bundle.putString("targetID",Object.getUser_id());
                            bundle.putString("username",Object.getUsername());
                            bundle.putString("pic",Object.getPicUrl());
                            bundle.putString("date",Object.getBirthday());
                            bundle.putString("type",Object.getType());
                            bundle.putString("event_type",Object.getEvent_type());
                            // Edit adds the stored date, EditFor "birthday" and EditOperation
                            // true, then passes everything with code 24.
                            bundle.putString("EditFor","birthday");
                            bundle.putBoolean("EditOperation",true);
                            listener.SpecialDaysFragmentListener(24,bundle);
                            context.overridePendingTransition(R.anim.grow_from_middle,R.anim.shrink_to_middle);
                        }
                    });
                    dialog.show();
                }


            });
            // Called after setOnClickListener, which makes a view clickable; reversing the order
            // would leave rows tappable in select mode.
            holder.mListLayout.setClickable(!selectMode);
            // The tag must be updated before setChecked. setChecked can fire the listener, which
            // would otherwise write this row's state into the bean at the old position.
            holder.mTaskCheckBox.setTag(position); // This line is important.
            holder.mTaskCheckBox.setChecked(Object.isSelected());

        }

        return rowView;
    }

    /**
     * Draws a default bitmap from the name and saves it under the entry's user id. If saving
     * returns no path, nothing changes and the view keeps whatever it showed.
     */
    public void CreateAndSaveImage(String mName, ImageView imageView, FbFriendsInfoBean Object){

        Bitmap mBitmap=ICommon.CreateDefualtImage(context,mName);
        String path=ICommon.SaveContactImage(context,mBitmap,Object.getUser_id());

        if(path!=null) {
            File filePtah = new File(path);

            Picasso.get()
                    .load(filePtah)
                    .placeholder(R.drawable.placeholder)
                    .resize(64, 64)
                    .into(imageView);
            String imagePath = filePtah.getAbsolutePath();
            // Storing the file path in the bean means later binds of phonebook, calendar,
            // Created_Bday and facebook entries load the file instead of generating again.
            Object.setPicUrl(imagePath);
            // The database row is updated by user id so the generated picture is kept for this
            // entry in stored data as well.
            new DataManipulator(context).UpdateUserImageForSpEvents(Object.getUser_id(), imagePath);
            Log.e("photo", imagePath);
            // "SORTDATA_DATE" is written only when it holds a value, so most generated pictures
            // cause no preference commit.
            if (!mPrefs.getString("SORTDATA_DATE","").equalsIgnoreCase(""))
                ResetSpecialEventArray();
        }
    }




}
