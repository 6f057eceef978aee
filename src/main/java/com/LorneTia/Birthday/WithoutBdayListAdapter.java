package com.LorneTia.Birthday;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ICommon;
import com.LorneTia.gen.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class WithoutBdayListAdapter extends ArrayAdapter<FbFriendsInfoBean> {
    private final Activity context;
    private final ArrayList<FbFriendsInfoBean> item;

    public ToDoInterfaceHandler interfaceHandler;
    public SharedPreferences mPrefs;

    public static class ViewHolder {
        public TextView mName;
        public ImageView picUrl;
        public RelativeLayout parentLayout;
    }

    /**
     * Side length of the letter bitmap, a tenth of the shorter screen dimension; both stay 0 until
     * the first row is inflated.
     */
    public int iconWidth;
    public int iconHeight;

    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            final LayoutInflater inflater = context
                    .getLayoutInflater();
            final View view = inflater.inflate(R.layout.without_friendsbday_listview,
                    null);
            rowView = view;

            final ViewHolder holder = new ViewHolder();

            holder.mName = view
                    .findViewById(R.id.uNameTxt);
            holder.picUrl = view
                    .findViewById(R.id.uFrdImage);
            holder.parentLayout = view.findViewById(R.id.uParentLinearLayout);
            //add holder in view
            view.setTag(holder);

            // On a 1080 by 1920 portrait screen the width is smaller, so both become 1080 / 10 =
            // 108.
            if (IClassConstants.sScreenWidth < IClassConstants.sScreenHeight) {
                iconHeight = iconWidth = IClassConstants.sScreenWidth / 10;
            } else {
                iconWidth = iconHeight = IClassConstants.sScreenHeight / 10;
            }

        }

        final FbFriendsInfoBean eachFrdInfo = item.get(position);
        if (eachFrdInfo != null) {
            final ViewHolder holder = (ViewHolder) rowView.getTag();
            //Set text to ui
             holder.mName.setText(eachFrdInfo.getName());

            // First character of the name for the letter bitmap, e.g. "Anna" gives "A"; an empty
            // name makes substring throw StringIndexOutOfBoundsException.
            String startName = eachFrdInfo.getName()
                    .substring(0, 1);


            holder.mName.setSingleLine(true);
            // Cancels any pending load on a recycled ImageView before a source is chosen, so a
            // late Picasso result for the previous entry cannot replace this one's picture.
            Picasso.get().cancelRequest(holder.picUrl);
            File imgFile;
            if (eachFrdInfo.getType().equalsIgnoreCase(
                    "phonebook")) {
                if (!eachFrdInfo.getPicUrl().equalsIgnoreCase(
                        "default")) {
                    try {


                        // Uri.parse does not validate its input; a value that does not resolve
                        // shows up as FileNotFoundException from openInputStream.
                        Uri catImage = Uri.parse(eachFrdInfo.getPicUrl());
                        InputStream inputStream;

                        try {
                            // The stream only checks that the URI resolves and is closed right
                            // away. Picasso is given the parsed URI.
                            inputStream = context.getContentResolver().openInputStream(catImage);

                            // a null stream falls back to the initial letter
                            if (inputStream != null) {
                                imgFile = new File(
                                        eachFrdInfo.getPicUrl());

                                Picasso.get().load(catImage)
                                        .placeholder(R.drawable.placeholder)
                                        .resize(64, 64).into(holder.picUrl);

                                try {

                                    inputStream.close();
                                } catch (IOException | SecurityException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                holder.picUrl.setImageBitmap(ICommon.drawTextAsBitmap(startName,
                                        ICommon.pxFromDp(18, context), Color.WHITE, iconWidth,
                                        iconHeight, true));
                            }

                        } catch (final FileNotFoundException e) {
                            // A missing provider entry, a Resources lookup failure and a denied
                            // permission all end in the same letter bitmap; only the
                            // SecurityException is printed.
                            holder.picUrl.setImageBitmap(ICommon.drawTextAsBitmap(startName,
                                    ICommon.pxFromDp(18, context), Color.WHITE, iconWidth,
                                    iconHeight, true));
                        } catch (final Resources.NotFoundException e) {
                            holder.picUrl.setImageBitmap(ICommon.drawTextAsBitmap(startName,
                                    ICommon.pxFromDp(18, context), Color.WHITE, iconWidth,
                                    iconHeight, true));

                        } catch (final SecurityException e) {
                            e.printStackTrace();
                            holder.picUrl.setImageBitmap(ICommon.drawTextAsBitmap(startName,
                                    ICommon.pxFromDp(18, context), Color.WHITE, iconWidth,
                                    iconHeight, true));
                        }
                    } catch (final NullPointerException e) {
                        holder.picUrl.setImageBitmap(ICommon.drawTextAsBitmap(startName,
                                ICommon.pxFromDp(18, context), Color.WHITE, iconWidth, iconHeight,
                                true));

                    }
                } else {
                    holder.picUrl.setImageBitmap(ICommon.drawTextAsBitmap(startName,
                            ICommon.pxFromDp(18, context), Color.WHITE, iconWidth, iconHeight,
                            true));

                }
            } else if (eachFrdInfo.getType().equalsIgnoreCase(
                    "Created_Bday")) {

                // Unlike TodayBdayListAdapter, a missing Created_Bday picture is not generated and
                // saved; a letter bitmap is shown instead, with a long toast for the two caught
                // errors.
                if (!eachFrdInfo.getPicUrl().equalsIgnoreCase("default")) {
                    try {
                        imgFile = new File(eachFrdInfo.getPicUrl());

                        // new File throws NullPointerException for a null path, which the first
                        // handler below catches.
                        Picasso.get().load(imgFile).placeholder(R.drawable.placeholder)
                                .resize(64, 64).into(holder.picUrl);

                    } catch (final NullPointerException e) {
                        holder.picUrl.setImageBitmap(ICommon.drawTextAsBitmap(startName,
                                ICommon.pxFromDp(18, context), Color.WHITE, iconWidth, iconHeight,
                                true));

                        Toast.makeText(context, R.string.auto_image_not_found, Toast.LENGTH_LONG)
                                .show();
                    } catch (final OutOfMemoryError e) {
                        holder.picUrl.setImageBitmap(ICommon.drawTextAsBitmap(startName,
                                ICommon.pxFromDp(18, context), Color.WHITE, iconWidth, iconHeight,
                                true));
                        Toast.makeText(context,
                                R.string.auto_image_not_found, Toast.LENGTH_LONG).show();
                    }
                } else {
                    holder.picUrl.setImageBitmap(ICommon.drawTextAsBitmap(startName,
                            ICommon.pxFromDp(18, context), Color.WHITE, iconWidth, iconHeight,
                            true));

                }
            } else if (eachFrdInfo.getType().equalsIgnoreCase("facebook")) {
                // The facebook value goes to Picasso as it is, without the http check or letter
                // fallback used elsewhere.
                Picasso.get().load(eachFrdInfo.getPicUrl())
                        .placeholder(R.drawable.placeholder).resize(64, 64)
                        .into(holder.picUrl);
            } else {
                holder.picUrl.setImageBitmap(ICommon.drawTextAsBitmap(startName,
                        ICommon.pxFromDp(18, context), Color.WHITE, iconWidth,
                        iconHeight, true));

            }

            // The listener is replaced on every bind so it captures the current entry rather than
            // one a recycled row showed before.
            holder.parentLayout
                    .setOnClickListener(new View.OnClickListener() {

                        public void onClick(final View v) {
                            // Same Bundle as the edit action in TodayBdayListAdapter's dialog:
                            // preference ids, the entry's fields, EditFor birthday and
                            // EditOperation true, sent with code 24.
                            final Bundle save = new Bundle();
                            save.putString("MyFBId",
                                    mPrefs.getString("MyFBId", ""));
                            save.putString("MyFBName",
                                    mPrefs.getString("MyFBName", ""));
                            save.putString("id", eachFrdInfo.getId());
                            save.putString("name", eachFrdInfo.getName());
                            save.putString("targetID",
                                    eachFrdInfo.getUser_id());
                            save.putString("username",
                                    eachFrdInfo.getUsername());
                            save.putString("pic", eachFrdInfo.getPicUrl());
                            save.putString("date",
                                    eachFrdInfo.getBirthday());
                            save.putString("type", eachFrdInfo.getType());
                            save.putString("EditFor", "birthday");
                            save.putString("event_type", eachFrdInfo.getEvent_type());
                            save.putBoolean("EditOperation", true);
                            interfaceHandler.SpecialDaysFragmentListener(24, save);
                            // Applied after the handler returns, so it changes an Activity
                            // transition only if the handler started or finished one.
                            getActivityFrom(WithoutBdayListAdapter.this).overridePendingTransition(R.anim.grow_from_middle, R.anim.shrink_to_middle);
                        }
                    });

        }
        return rowView;
    }

    public WithoutBdayListAdapter(Activity context, ArrayList<FbFriendsInfoBean> names) {
        super(context, R.layout.without_friendsbday_listview, names);
        this.context = context;
        this.item = names;

        mPrefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        interfaceHandler = ((ToDoInterfaceHandler) context);
    }

    /**
     * Returns the Activity given to the constructor; the row click handler uses it to set the
     * transition.
     */
    public static Activity getActivityFrom(WithoutBdayListAdapter adapter) {
        return adapter.context;
    }
}
