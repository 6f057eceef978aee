/*
 * Binds a list of FbFriendsInfoBean entries to rows that show the friend's name and an avatar. The
 * avatar source depends on the bean's type, compared without case. Phonebook entries load a
 * contact photo URI, Created_Bday entries load a local file, and facebook entries load a URL. A
 * picUrl of default, a failed lookup or any other type gives a generated letter avatar. Letter
 * avatars use the thumbnail size kept in adapter fields, while loaded images are resized to 64 by
 * 64, and each bound row gets a fresh click handler carrying its bean.
 */
package com.LorneTia.Birthday;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import navigation.ActionListener;

import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ReminderUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import images.ImageLoader;
import images.ImageRequest;

public final class FriendListAdapter2 extends ArrayAdapter<FbFriendsInfoBean> {
    public final ArrayList<FbFriendsInfoBean> friends;
    public final FragmentActivity activity;
    public final SharedPreferences prefs;
    /**
     * Set in getView only when a new row is inflated, and zero before that; the value is shared by
     * all rows.
     */
    public int thumbnailHeight;
    public final ActionListener listener;
    public int thumbnailWidth;

    public FriendListAdapter2(FragmentActivity activity, ArrayList<FbFriendsInfoBean> friends) {
        super(activity, 2131493123, friends);
        this.activity = activity;
        this.friends = friends;
        this.prefs =  this.activity.getSharedPreferences("pref", 0);
        // The activity must implement navigation.ActionListener, or construction throws
        // ClassCastException.
        this.listener = (ActionListener)this.activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder;

        if (convertView == null) {
            // Passing false lets the list attach the row itself, while parent still supplies
            // layout parameters.
            convertView = this.activity.getLayoutInflater().inflate(
                    2131493123, parent, false);
            holder = new FriendViewHolder();

            holder.nameView = convertView.findViewById(2131297171);
            holder.photoView = (convertView.findViewById(2131297099));
            holder.itemLayout = (convertView.findViewById(2131297226));
            convertView.setTag(holder);

            // Thumbnails are square, a tenth of the screen's shorter side. A 1080 by 2340 portrait
            // screen gives 108 by 108, and a 2340 by 1080 landscape screen gives the same. Equal
            // sides take the else branch with the same result.
            if (IClassConstants.sScreenWidth < IClassConstants.sScreenHeight) {
                this.thumbnailWidth = IClassConstants.sScreenWidth / 10;
                this.thumbnailHeight =  this.thumbnailWidth;
            } else {
                this.thumbnailHeight = IClassConstants.sScreenHeight / 10;
                 this.thumbnailWidth = this.thumbnailHeight;
            }
        }

        // A null entry returns the view without binding, so a recycled row keeps whatever it
        // showed before.
        FbFriendsInfoBean friendsBean =  this.friends.get(position);
        if (friendsBean != null) {
            // The tag was set when this row was first inflated, whether on this call or an earlier
            // one.
            holder = (FriendViewHolder) convertView.getTag();
            holder.nameView.setText(friendsBean.getName());
            // The name must be non-null and non-empty, since substring(0, 1) throws on an empty
            // string.
            String nameInitial = friendsBean.getName().substring(0, 1);
            holder.nameView.setSingleLine(false);
            // A recycled row's ImageView may still have a Picasso load pending for a previous
            // bean, so that load is cancelled before a new image is set.
            Picasso.get().cancelRequest(holder.photoView);

            Bitmap contactAvatar;
            // getType() must not be null, since every branch calls equalsIgnoreCase on it; the
            // same holds for getPicUrl() in the phonebook and Created_Bday branches.
            if (friendsBean.getType().equalsIgnoreCase("phonebook")) {
                if ( friendsBean.getPicUrl().equalsIgnoreCase("default")) {
                    contactAvatar = ReminderUtil.createLetterAvatar(nameInitial,  ReminderUtil.getTextSizePx( this.activity),  this.thumbnailWidth,  this.thumbnailHeight);
                    holder.photoView.setImageBitmap(contactAvatar);
                } else {
                    try {
                        Uri photoUri =  Uri.parse(friendsBean.getPicUrl());
                        ContentResolver cr =  this.activity.getContentResolver();

                        try {
                            // the stream is only opened to check that the contact photo is readable
                            InputStream inputStream =  cr.openInputStream(photoUri);
                            // A null stream falls back to a letter avatar.
                            if ( inputStream != null) {
                                // The loader receives the URI string, not the opened stream. The
                                // stream is closed only after the request is queued, and close
                                // failures are just logged.
                                ImageRequest request = ImageLoader.getInstance().load(friendsBean.getPicUrl());
                                request.placeholder(2131231195);
                                // Loaded images get a fixed 64 by 64 size rather than the computed
                                // thumbnail size, which only the letter avatars use.
                                request.spec.resize(64, 64);
                                request.into(holder.photoView, null);

                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                contactAvatar = ReminderUtil.createLetterAvatar(nameInitial,  ReminderUtil.getTextSizePx( this.activity),  this.thumbnailWidth,  this.thumbnailHeight);
                                holder.photoView.setImageBitmap(contactAvatar);
                            }
                        } catch (FileNotFoundException e) {
                            // A URI that no longer resolves, a missing resource or a denied read
                            // all end in the letter avatar; only the SecurityException is also
                            // logged.
                            contactAvatar = ReminderUtil.createLetterAvatar(nameInitial,  ReminderUtil.getTextSizePx( this.activity),  this.thumbnailWidth,  this.thumbnailHeight);
                            holder.photoView.setImageBitmap(contactAvatar);
                        } catch (Resources.NotFoundException e) {
                            contactAvatar = ReminderUtil.createLetterAvatar(nameInitial,  ReminderUtil.getTextSizePx( this.activity),  this.thumbnailWidth,  this.thumbnailHeight);
                            holder.photoView.setImageBitmap(contactAvatar);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            contactAvatar = ReminderUtil.createLetterAvatar(nameInitial,  ReminderUtil.getTextSizePx( this.activity),  this.thumbnailWidth,  this.thumbnailHeight);
                            holder.photoView.setImageBitmap(contactAvatar);
                        }
                    } catch (NullPointerException e) {

                        contactAvatar = ReminderUtil.createLetterAvatar(nameInitial,  ReminderUtil.getTextSizePx( this.activity),  this.thumbnailWidth,  this.thumbnailHeight);
                        holder.photoView.setImageBitmap(contactAvatar);
                    }
                }
            } else if (friendsBean.getType().equalsIgnoreCase("Created_Bday")) {
                if ( friendsBean.getPicUrl().equalsIgnoreCase("default")) {
                    contactAvatar = ReminderUtil.createLetterAvatar(nameInitial,  ReminderUtil.getTextSizePx( this.activity),  this.thumbnailWidth,  this.thumbnailHeight);
                    holder.photoView.setImageBitmap(contactAvatar);
                } else {
                    try {
                        try {
                            // For Created_Bday, picUrl is taken as a local file path and handed to
                            // the loader without checking that the file exists.
                            File file = new File(friendsBean.getPicUrl());
                            ImageRequest request = ImageLoader.getInstance().load(file);
                            request.placeholder(2131231195);
                            request.spec.resize(64, 64);
                            request.into(holder.photoView, null);
                        } catch (NullPointerException e) {
                            contactAvatar = ReminderUtil.createLetterAvatar(nameInitial,  ReminderUtil.getTextSizePx( this.activity),  this.thumbnailWidth,  this.thumbnailHeight);
                            holder.photoView.setImageBitmap(contactAvatar);
                            Toast.makeText( this.activity, 2131886224, Toast.LENGTH_LONG).show();
                        }
                    } catch (OutOfMemoryError e) {
                        // Running out of memory while building the request shows the same letter
                        // avatar and toast as the null case.
                        contactAvatar = ReminderUtil.createLetterAvatar(nameInitial,ReminderUtil.getTextSizePx( this.activity),  this.thumbnailWidth,  this.thumbnailHeight);
                        holder.photoView.setImageBitmap(contactAvatar);
                        Toast.makeText(this.activity, 2131886224, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (friendsBean.getType().equalsIgnoreCase("facebook")) {
                // Facebook pictures have no letter-avatar fallback here; the URL goes straight to
                // the loader.
                ImageRequest request = ImageLoader.getInstance().load(friendsBean.getPicUrl());

                request.placeholder(2131231195);
                request.spec.resize(64, 64);
                request.into(holder.photoView, null);
            } else {
              contactAvatar = ReminderUtil.createLetterAvatar(nameInitial, ReminderUtil.getTextSizePx( this.activity),  this.thumbnailWidth,  this.thumbnailHeight);
              holder.photoView.setImageBitmap(contactAvatar);
            }

            // A new handler is built on every bind, so it holds this position's bean rather than
            // the one the recycled row showed earlier.
            holder.itemLayout.setOnClickListener( new app.reminder.ui.ActionListener(this, 5, friendsBean));
        }

        return convertView;
    }
}
