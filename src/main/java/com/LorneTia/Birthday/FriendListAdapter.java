/*
 * Renders friend birthday and anniversary rows for a list, reusing each row's views through a
 * FriendRowHolder. A row shows the name, the days left, the formatted date, a photo chosen by the
 * friend's type, and type and event icons. Photos load from content URIs, file paths or http URLs
 * through ImageLoader; when no usable photo exists, cachePhoto draws an avatar from the name,
 * saves it to a file, stores that path on the bean and in the OuterReminder table, and clears the
 * SORTDATA_DATE preference. selectionMode, fixed at construction, swaps the action layout for
 * checkboxes and makes rows non-clickable.
 */
package com.LorneTia.Birthday;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.reminder.data.ReminderDatabase;
import app.alarm.dialogs.SelectionCheckListener;
import prefs.PreferenceUtil;
import app.reminder.ui.ActionListener;

import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.R;
import com.LorneTia.Util.ReminderUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import images.ImageLoader;
import images.ImageRequest;

public final class FriendListAdapter extends ArrayAdapter {

    public final FragmentActivity activity;
    /**
     * The same list handed to the superclass, so get(position) here matches the ArrayAdapter's
     * items.
     */
    public final ArrayList friends;
    public final Boolean selectionMode;
    /**
     * The activity cast to the navigation interface; the constructor throws ClassCastException if
     * the activity does not implement it.
     */
    public final navigation.ActionListener host;
    /**
     * The "pref" file opened with mode 0 (private); read by FriendActionClickListener and
     * rewritten in cachePhoto.
     */
    public SharedPreferences preferences;

    public FriendListAdapter(FragmentActivity activity, ArrayList values, Boolean selectionMode

    ) {
        super(activity, R.layout.birthday_item_layout, values);
        this.activity = activity;
        this.friends = values;
        this.selectionMode = selectionMode;
        this.preferences = activity.getSharedPreferences(
                "pref", 0);
        host = (navigation.ActionListener) activity;


    }

    /**
     * Draws an avatar bitmap from the name, saves it under the friend's user id and, when a path
     * comes back, loads it into photo as a 64x64 image. It then records the path on the bean and
     * in the database. A null path does nothing, so the ImageView keeps whatever it showed.
     */
    public final void cachePhoto(String friendName, ImageView photo, FbFriendsInfoBean friend) {
        Bitmap bitmap = ReminderUtil.createAvatarBitmap(activity, friendName);
        String path = ReminderUtil.saveBitmapToFile(activity, bitmap, friend.getUser_id());
        if (path != null) {
            File file = new File(path);
            ImageRequest request = ImageLoader.get().load(file);
            request.placeholder(R.drawable.person_image_empty);
            request.options.resize(64, 64);
            request.into(photo, null);

            String newPhotoPath = file.getAbsolutePath();
            friend.setPicUrl(newPhotoPath);

            // Opens the database before the static ReminderDatabase.database handle is used below.
            ReminderDatabase.openDatabase(activity);
            String userId = friend.getUser_id();
            try {
                ContentValues values = new ContentValues();
                values.put("photo", newPhotoPath);
                // The where clause joins the user id unquoted, e.g. user id 42 gives "user_id=42".
                // A NullPointerException from the update is printed and skipped, so the view and
                // bean still hold the new path.
                ReminderDatabase.database.update("OuterReminder", values, "user_id" + "=" + userId, null);
            }catch (NullPointerException e){
                e.printStackTrace();
            }
            Log.e( "photo",newPhotoPath);
            // Clears SORTDATA_DATE only when it holds a value, rereading the preferences before
            // writing.
            if (!preferences.getString("SORTDATA_DATE", "").equalsIgnoreCase("")) {
                preferences = activity.getSharedPreferences("pref", 0);
                PreferenceUtil.setString(preferences, "SORTDATA_DATE", "");
            }
        }
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        FbFriendsInfoBean friend;
        final DateFormat format;
        final DateFormat month;
        final DateFormat day;
        Boolean selection = selectionMode;
        FriendRowHolder holder;
        // Views are inflated only when there is no recycled one, so the checkbox and action-layout
        // visibility are set once per view; since selectionMode is final, recycled views stay
        // consistent.
        if (view == null) {
            LayoutInflater layoutInflater = activity
                    .getLayoutInflater();
            view = layoutInflater
                    .inflate(
                            R.layout.birthday_item_layout,
                            parent, false);
            holder = new FriendRowHolder();
            holder.rootLayout = (RelativeLayout) view
                    .findViewById(R.id.rootLayout);
            holder.nameText = (TextView) view
                    .findViewById(R.id.nameText);
            holder.daysText = (TextView) view
                    .findViewById(R.id.birthday_daysText);
            holder.photo = (ImageView) view
                    .findViewById(R.id.fb_imageView);
            holder.typeIcon = (ImageView) view
                    .findViewById(R.id.service_icon);
            holder.eventIcon = (ImageView) view
                    .findViewById(R.id.event_set_icon);
            holder.dateText = (TextView) view
                    .findViewById(R.id.dateText);
            holder.daysLabel = (TextView) view
                    .findViewById(R.id.daysLabel);
            holder.checkBox = view.findViewById(R.id.birthday_delete_check);
            holder.actionLayout = (LinearLayout) view.findViewById(R.id.action_layout);

            if (selection) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.actionLayout.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.actionLayout.setVisibility(View.VISIBLE);
            }

            // The check listener is attached once per inflated view and finds the row through the
            // checkbox tag set at the end of each bind.
            holder.checkBox.setOnCheckedChangeListener(new SelectionCheckListener(3, this));
            view.setTag(holder);
            // The checkbox is also stored under its own id tag, beside the holder in the default
            // tag.
            view.setTag(R.id.birthday_delete_check, holder.checkBox);


        }
        friend = (FbFriendsInfoBean) friends.get(position);

        // A null entry returns the view without rebinding, so a recycled view keeps its previous
        // contents.
        if (friend != null) {
            // Read from the tag so new and recycled views follow the same path.
            holder = (FriendRowHolder) view.getTag();
            holder.nameText
                    .setSingleLine(false);
            holder.nameText.setText(friend.getName());
            holder.checkBox.setContentDescription(activity.getString(R.string.content_desc_check_box) + " " + friend.getName());
            String friendName = friend.getName();
            // Singular label only when exactly one day is left; 0 or 2 and more use the plural.
            if (friend.getDaysLeft() == 1) {
                holder.daysLabel.setText(activity.getResources().getString(R.string.day));
            } else {
                holder.daysLabel.setText(activity.getResources().getString(R.string.days));
            }

            holder.daysText.setText(friend.getDaysLeft() + "");
            String dateString = friend.getBirthday();
            // Cleared first so a recycled view never keeps another friend's date when parsing
            // fails or the date is empty.
            holder.dateText.setText("");
            // Dates are stored as dd-MM-yyyy and shown as month name and day, e.g. "25-12-1990"
            // becomes "December 25" in an English locale. An empty or unparseable date leaves
            // dateText empty.
            if (dateString != null && dateString.length() > 0) {
                format = new SimpleDateFormat(
                        "dd-MM-yyyy", Locale.ENGLISH);
                // Parsing uses English for the numeric pattern, while the month name and day
                // follow the device locale.
                month = new SimpleDateFormat("MMMM", Locale.getDefault());
                day = new SimpleDateFormat("dd", Locale.getDefault());
                try {
                    Date d = format.parse(dateString);
                    String dateText = month.format(d) + " " + day.format(d);
                    holder.dateText.setText(dateText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Phonebook and calendar friends: a "default" or empty picUrl falls straight back to a
            // generated avatar.
            if (friend.getType().equalsIgnoreCase("phonebook") || friend.getType().equalsIgnoreCase("calendar")) {
                if (friend.getPicUrl().equalsIgnoreCase("default") || friend.getPicUrl().equalsIgnoreCase("")) {

                    cachePhoto(friendName, holder.photo, friend);
                } else {
                    try {
                        // A content URI is opened first to check it can be read, then handed to
                        // setImageURI and the stream closed.
                        if (friend.
                                getPicUrl().contains("content://")) {
                            Uri uri = Uri.parse(friend.
                                    getPicUrl());
                            InputStream inputStream = null;
                            try {
                                inputStream = activity.getContentResolver()
                                        .openInputStream(uri);
                                if (inputStream != null) {
                                    holder.photo.setImageURI(uri);
                                    inputStream.close();
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                cachePhoto(friendName, holder.photo, friend);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                                cachePhoto(friendName, holder.photo, friend);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                cachePhoto(friendName, holder.photo, friend);
                            }

                        } else {
                            // Any other picUrl is treated as a file path.
                            File path = new File(friend.
                                    getPicUrl());
                            ImageRequest request = ImageLoader.get().load(path);
                            request.placeholder(R.drawable.person_image_empty);
                            request.options.resize(64, 64);
                            request.into(holder.photo, null);
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        cachePhoto(friendName, holder.photo, friend);
                    }
                }
                // Phonebook rows get the phonebook icon; calendar rows get the birthday-type icon.
                if (friend.getType().equalsIgnoreCase("phonebook")) {
                    holder.typeIcon.setImageDrawable(activity.getResources().getDrawable(
                            R.drawable.ic_phonebook_type, activity.getTheme()));
                } else {
                    holder.typeIcon.setImageDrawable(activity.getResources().getDrawable(
                            R.drawable.ic_birthday_type, activity.getTheme()));
                }
            } else if (friend.getType().equalsIgnoreCase("Created_Bday")) {
                // Birthdays created in the app fall back to the avatar only on "default"; an empty
                // picUrl is still loaded as a file path.
                if (friend.getPicUrl().equalsIgnoreCase("default")) {
                    cachePhoto(friendName, holder.photo, friend);
                } else {
                    try {
                        File path = new File(friend.
                                getPicUrl());
                        ImageRequest request = ImageLoader.get().load(path);
                        request.placeholder(R.drawable.person_image_empty);
                        request.options.resize(64, 64);
                        request.into(holder.photo, null);

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        cachePhoto(friendName, holder.photo, friend);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        cachePhoto(friendName, holder.photo, friend);
                    }
                }
                holder.typeIcon.setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.ic_birthday, activity.getTheme()));
            } else if (friend.getType().equalsIgnoreCase("facebook")) {
                holder.typeIcon.setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.ic_facbook_type, activity.getTheme()));
                // Facebook friends: a picUrl containing "http" loads from the network, anything
                // else as a file path; this branch never generates an avatar.
                if (friend.getPicUrl().contains("http")) {
                    ImageRequest request = ImageLoader.get().load(friend.getPicUrl());
                    request.placeholder(R.drawable.person_image_empty);
                    request.options.resize(64, 64);
                    request.into(holder.photo, null);
                } else {
                    File path = new File(friend.getPicUrl());
                    ImageRequest request = ImageLoader.get().load(path);
                    request.placeholder(R.drawable.person_image_empty);
                    request.options.resize(64, 64);
                    request.into(holder.photo, null);

                }
            } else {
                // Any other type gets the Facebook icon and always a regenerated avatar, so each
                // bind of such a row redraws, saves and writes it again.
                holder.typeIcon.setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.ic_facbook_type, activity.getTheme()));
                cachePhoto(friendName, holder.photo, friend);

            }

            // A null or any other event type is shown as a birthday.
            if (friend.getEvent_type() != null && friend.getEvent_type().equalsIgnoreCase("anniversary")) {

                holder.eventIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_ring, activity.getTheme()));
                ((TextView) view.findViewById(R.id.birthday_action)).setText(R.string.anniversary_);

            } else {

                holder.eventIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_cake, activity.getTheme()));
                ((TextView) view.findViewById(R.id.birthday_action)).setText(R.string.wish_birthday_);
            }


            // A fresh ActionListener per bind, with kind 2, ties the row tap to the friend now
            // shown.
            holder.rootLayout.setOnClickListener(new ActionListener(this, 2, friend));
            // Rows take taps only outside selection mode.
            holder.rootLayout.setClickable(!selection);
            // The tag is set before setChecked, which may fire the change listener, so a tag
            // lookup there sees this row's position.
            holder.checkBox.setTag(position);
            holder.checkBox.setChecked(friend.isSelected());

        }

        return view;
    }

}
