/*
 * Binds FbFriendsInfoBean entries to list rows in two row styles picked by variant: getView and
 * loadPhoto take their first branch for 0 and their default branch for any other value. For each
 * row, getView fills in a name, a localized month-and-day date, a photo, a source icon and an
 * event icon. It then sets a click handler that carries the row's bean. When a row has no usable
 * picture, loadPhoto draws an avatar from the name, saves it to a file and writes that file's path
 * into the bean and the OuterReminder table, so later binds load the file instead of drawing it
 * again.
 */
package com.LorneTia.Birthday;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.reminder.data.ReminderDatabase;

import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Util.ReminderUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import prefs.PreferenceUtil;
import imageloader.ImageLoader;
import imageloader.ImageRequest;

import navigation.ActionListener;

public final class BirthdayAdapter extends ArrayAdapter {
    /**
     * The same list is handed to the ArrayAdapter superclass. getView casts each entry to
     * FbFriendsInfoBean, so any other element type throws ClassCastException, while a null entry
     * is skipped.
     */
    public final ArrayList beans;
    public final FragmentActivity fragment;
    /**
     * Private "pref" store taken from the activity; loadPhoto fetches the same store again before
     * clearing SORTDATA_DATE.
     */
    public SharedPreferences prefs;
    public final ActionListener listener;
    /**
     * 0 selects the first branch of getView and loadPhoto; every other value, including 1, selects
     * the default branch.
     */
    public final int variant;

    public BirthdayAdapter(FragmentActivity fragment, ArrayList beans, int variant) {
        super(fragment, variant == 1 ? 2131492952 : 2131492949, beans);
        this.variant = variant;
        this.fragment = fragment;
        this.beans = beans;
        this.prefs = fragment.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The activity must implement navigation.ActionListener; otherwise this cast throws
        // ClassCastException and the adapter is never built.
        this.listener = (ActionListener) fragment;
    }

    /**
     * Draws an avatar bitmap from name and saves it under the bean's user id. Only when saving
     * returns a path does it load that file into target at 64x64 with a placeholder. The file's
     * absolute path then becomes the bean's picture URL and the photo column of the OuterReminder
     * rows with that user_id, so a later getView for this bean takes a file branch. A null path
     * from saveBitmapToFile leaves target, bean and table unchanged. Both switch branches run the
     * same steps.
     */
    public final void loadPhoto(String name, ImageView target, FbFriendsInfoBean bean) {
        switch (this.variant) {
            case 0: {
                FragmentActivity activity = this.fragment;
                Bitmap bitmapCreateAvatarBitmap = ReminderUtil.createAvatarBitmap(activity, name);
                String strSaveBitmapToFile = ReminderUtil.saveBitmapToFile(activity, bitmapCreateAvatarBitmap, bean.getUser_id());
                if (strSaveBitmapToFile != null) {
                    File file = new File(strSaveBitmapToFile);
                    ImageRequest imageRequestF = ImageLoader.get().loadFile(file);
                    imageRequestF.placeholder(2131231195);
                    imageRequestF.options.resize(64, 64);
                    imageRequestF.into(target, null);
                    String absolutePath = file.getAbsolutePath();
                    bean.setPicUrl(absolutePath);
                    // openDatabase runs before the static database handle is read. If the handle
                    // is still null, the update throws NullPointerException, which is caught and
                    // only printed, so the bean keeps the new path even when the table does not.
                    ReminderDatabase.openDatabase(activity);
                    String user_id = bean.getUser_id();
                    try {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("photo", absolutePath);
                        // String.valueOf turns a null user id into the text "null", so such a bean
                        // updates only rows whose user_id is that text.
                        ReminderDatabase.database.update("OuterReminder", contentValues, "user_id=?", new String[]{String.valueOf(user_id)});
                    } catch (NullPointerException e2) {
                        e2.printStackTrace();
                    }
                    Log.e("photo", absolutePath);
                    // Writes only when SORTDATA_DATE holds a non-empty value; a missing key reads
                    // as "" and skips the write.
                    if (!this.prefs.getString("SORTDATA_DATE", "").equalsIgnoreCase("")) {
                        Context context = activity;
                        this.prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
                        PreferenceUtil.putString(this.prefs, "SORTDATA_DATE", "");
                    }
                }
                return;
            }
            // Same sequence as case 0, used for every variant other than 0.
            default: {
                FragmentActivity activity2 = this.fragment;
                Bitmap bitmapCreateAvatarBitmap2 = ReminderUtil.createAvatarBitmap(activity2, name);
                String strSaveBitmapToFile2 = ReminderUtil.saveBitmapToFile(activity2, bitmapCreateAvatarBitmap2, bean.getUser_id());
                if (strSaveBitmapToFile2 != null) {
                    File file2 = new File(strSaveBitmapToFile2);
                    ImageRequest imageRequestF2 = ImageLoader.get().loadFile(file2);
                    imageRequestF2.placeholder(2131231195);
                    imageRequestF2.options.resize(64, 64);
                    imageRequestF2.into(target, null);
                    String absolutePath2 = file2.getAbsolutePath();
                    bean.setPicUrl(absolutePath2);
                    ReminderDatabase.openDatabase(activity2);
                    String user_id2 = bean.getUser_id();
                    try {
                        ContentValues contentValues2 = new ContentValues();
                        contentValues2.put("photo", absolutePath2);
                        ReminderDatabase.database.update("OuterReminder", contentValues2, "user_id=?", new String[]{String.valueOf(user_id2)});
                    } catch (NullPointerException e22) {
                        e22.printStackTrace();
                    }
                    Log.e("photo", absolutePath2);
                    if (!this.prefs.getString("SORTDATA_DATE", "").equalsIgnoreCase("")) {
                        Context context2 = activity2;
                        this.prefs = context2.getSharedPreferences("pref", Context.MODE_PRIVATE);
                        PreferenceUtil.putString(this.prefs, "SORTDATA_DATE", "");
                    }
                }
            }
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        switch (this.variant) {
        case 0: {
            FragmentActivity activity = this.fragment;
            // The holder is built once per inflated view, so findViewById is not repeated when the
            // row is reused.
            if (view == null) {
                view = activity.getLayoutInflater().inflate(2131492949, parent, false);
                FriendCardHolder viewHolderImpl = new FriendCardHolder();
                viewHolderImpl.nameText = (TextView) view.findViewById(2131297170);
                viewHolderImpl.photo = (ImageView) view.findViewById(2131297238);
                viewHolderImpl.dateText = (TextView) view.findViewById(2131297010);
                ImageView imageView = view.findViewById(2131297318);
                viewHolderImpl.eventIcon = (ImageView) view.findViewById(2131297448);
                viewHolderImpl.rootLayout = (RelativeLayout) view.findViewById(2131297251);
                viewHolderImpl.typeIcon = (ImageView) view.findViewById(2131297123);
                view.setTag(viewHolderImpl);
            }
            // A null entry skips all binding, so a recycled row keeps whatever it showed before.
            final FbFriendsInfoBean item = (FbFriendsInfoBean) this.beans.get(position);
            if (item != null) {
                FriendCardHolder viewHolderImpl2 = (FriendCardHolder) view.getTag();
                String name = item.getName();
                viewHolderImpl2.nameText.setText(name);
                viewHolderImpl2.nameText.setSingleLine(false);
                String birthday = item.getBirthday();
                // Reset first because a recycled row would otherwise keep the previous bean's
                // date.
                viewHolderImpl2.dateText.setText("");
                // Birthdays are stored as dd-MM-yyyy and shown as the full month name and the day
                // in the device locale. For example, "05-03-1990" becomes "March 05" in English. A
                // null, empty or unparsable birthday leaves dateText empty.
                if (birthday != null && birthday.length() > 0) {
                    // Parsing with an English locale keeps the numeric input pattern independent
                    // of the device, while the two output formats use the device locale. The
                    // parser is lenient by default, so "31-02-1990" rolls over to 3 March 1990 and
                    // shows as "March 03".
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MMMM", Locale.getDefault());
                    SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("dd", Locale.getDefault());
                    try {
                        Date date = simpleDateFormat.parse(birthday);
                        String strFormat = simpleDateFormat2.format(date);
                        String strFormat2 = simpleDateFormat3.format(date);
                        viewHolderImpl2.dateText.setText(strFormat + " " + strFormat2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Phonebook and calendar beans share the photo steps and differ only in the source
                // icon chosen below.
                if (item.getType().equalsIgnoreCase("phonebook") || item.getType().equalsIgnoreCase("calendar")) {
                    // "default" or an empty picUrl means there is no stored picture, so an avatar
                    // is generated instead.
                    if (!item.getPicUrl().equalsIgnoreCase("default") && !item.getPicUrl().equalsIgnoreCase("")) {
                        try {
                            // A content URI is opened once as a probe. A stream that opens means
                            // the provider can serve the image, and only then is the URI set on
                            // the view.
                            if (item.getPicUrl().contains("content://")) {
                                boolean useFallback = false;
                                try {
                                    Uri uri = Uri.parse(item.getPicUrl());
                                    InputStream inputStreamOpenInputStream = activity.getContentResolver().openInputStream(uri);
                                    if (inputStreamOpenInputStream != null) {
                                        // Cancels any Picasso request still aimed at this view, so
                                        // a load started for an earlier bean can't replace the
                                        // image set next.
                                        Picasso.get().cancelRequest(viewHolderImpl2.photo);
                                        viewHolderImpl2.photo.setImageURI(uri);
                                        try {
                                            // The stream served only to test access, so it is
                                            // closed without being read.
                                            inputStreamOpenInputStream.close();
                                        } catch (IOException e2) {
                                            e2.printStackTrace();
                                        } catch (SecurityException e3) {
                                            e3.printStackTrace();
                                        }
                                    } else {
                                        // A null stream gets an avatar drawn in memory, without
                                        // saving a file or changing the bean.
                                        viewHolderImpl2.photo.setImageBitmap(ReminderUtil.createAvatarBitmap(activity, name));
                                    }
                                } catch (FileNotFoundException e4) {
                                    useFallback = true;
                                } catch (Resources.NotFoundException e5) {
                                    useFallback = true;
                                } catch (SecurityException e6) {
                                    e6.printStackTrace();
                                    useFallback = true;
                                }
                                // A missing, unresolvable or forbidden URI goes through loadPhoto,
                                // which replaces the bean's picUrl with a saved file path, so the
                                // next bind takes the file branch instead of retrying the URI.
                                if (useFallback) {
                                    loadPhoto(name, viewHolderImpl2.photo, item);
                                }
                            } else {
                                // Any other non-empty value is taken as a local file path.
                                File file2 = new File(item.getPicUrl());
                                ImageRequest imageRequestF2 = ImageLoader.get().loadFile(file2);
                                imageRequestF2.placeholder(2131231195);
                                imageRequestF2.options.resize(64, 64);
                                imageRequestF2.into(viewHolderImpl2.photo, null);
                            }
                        } catch (NullPointerException e6) {
                            // A NullPointerException anywhere in the photo steps also falls back
                            // to a generated avatar.
                            loadPhoto(name, viewHolderImpl2.photo, item);
                        }
                    } else {
                        loadPhoto(name, viewHolderImpl2.photo, item);
                    }
                    // Source icon: one drawable for "phonebook", another for "calendar".
                    if (item.getType().equalsIgnoreCase("phonebook")) {
                        Drawable drawableCompat = ReminderUtil.getDrawableCompat(activity, 2131231194);
                        viewHolderImpl2.typeIcon.setImageDrawable(drawableCompat);
                    } else {
                        Drawable drawableCompat2 = ReminderUtil.getDrawableCompat(activity, 2131230921);
                        viewHolderImpl2.typeIcon.setImageDrawable(drawableCompat2);
                    }
                } else if (item.getType().equalsIgnoreCase("Created_Bday")) {
                    // A Created_Bday bean holds either "default" or a file path. A
                    // NullPointerException or OutOfMemoryError while preparing the file load falls
                    // back to a generated avatar.
                    if (item.getPicUrl().equalsIgnoreCase("default")) {
                        loadPhoto(name, viewHolderImpl2.photo, item);
                    } else {
                        try {
                            File file3 = new File(item.getPicUrl());
                            ImageRequest imageRequestF3 = ImageLoader.get().loadFile(file3);
                            imageRequestF3.placeholder(2131231195);
                            imageRequestF3.options.resize(64, 64);
                            imageRequestF3.into(viewHolderImpl2.photo, null);
                        } catch (NullPointerException e7) {
                            loadPhoto(name, viewHolderImpl2.photo, item);
                        } catch (OutOfMemoryError e8) {
                            loadPhoto(name, viewHolderImpl2.photo, item);
                        }
                    }
                    Drawable drawableCompat3 = ReminderUtil.getDrawableCompat(activity, 2131230848);
                    viewHolderImpl2.typeIcon.setImageDrawable(drawableCompat3);
                } else {
                    // Every other type gets this one source icon. A picUrl that contains "http"
                    // anywhere is loaded as a URL, and anything else as a file path.
                    Drawable drawableCompat4 = ReminderUtil.getDrawableCompat(activity, 2131230977);
                    viewHolderImpl2.typeIcon.setImageDrawable(drawableCompat4);
                    if (item.getPicUrl().contains("http")) {
                        ImageRequest imageRequestG = ImageLoader.get().loadUrl(item.getPicUrl());
                        imageRequestG.placeholder(2131231195);
                        imageRequestG.options.resize(64, 64);
                        imageRequestG.into(viewHolderImpl2.photo, null);
                    } else {
                        File file4 = new File(item.getPicUrl());
                        ImageRequest imageRequestF4 = ImageLoader.get().loadFile(file4);
                        imageRequestF4.placeholder(2131231195);
                        imageRequestF4.options.resize(64, 64);
                        imageRequestF4.into(viewHolderImpl2.photo, null);
                    }
                }
                // Any event type other than "anniversary" (ignoring case), including null, gets
                // the first icon and label; only "anniversary" gets the second pair.
                if (item.getEvent_type() == null || !item.getEvent_type().equalsIgnoreCase("anniversary")) {
                    Drawable drawableCompat5 = ReminderUtil.getDrawableCompat(activity, 2131230884);
                    viewHolderImpl2.eventIcon.setImageDrawable(drawableCompat5);
                    ((TextView) view.findViewById(2131297372)).setText(2131886376);
                } else {
                    Drawable drawableCompat6 = ReminderUtil.getDrawableCompat(activity, 2131230855);
                    viewHolderImpl2.eventIcon.setImageDrawable(drawableCompat6);
                    ((TextView) view.findViewById(2131297372)).setText(2131886165);
                }
                // A new listener is set on each bind so the click carries the bean now shown in
                // this row, with 3 as this branch's mode.
                viewHolderImpl2.rootLayout.setOnClickListener(new app.reminder.ui.ActionListener(this, 3, item));
            }
            break;
        }
        // Same flow as case 0 but with ContactViewHolder and the other layout. The file loads for
        // phonebook, calendar and Created_Bday beans set no resize. Only the type named in the
        // check below tries a URL or file, other types always get loadPhoto, and the click mode is
        // 4.
        default:
            FragmentActivity activity2 = this.fragment;
            if (view == null) {
                view = activity2.getLayoutInflater().inflate(2131492952, parent, false);
                ContactViewHolder viewHolderImpl3 = new ContactViewHolder();
                viewHolderImpl3.titleView = (TextView) view.findViewById(2131297170);
                viewHolderImpl3.photoView = (ImageView) view.findViewById(2131297238);
                viewHolderImpl3.subtitleView = (TextView) view.findViewById(2131297010);
                ImageView imageView2 = view.findViewById(2131297318);
                viewHolderImpl3.deleteView = (ImageView) view.findViewById(2131297448);
                viewHolderImpl3.editView = (ImageView) view.findViewById(2131297123);
                viewHolderImpl3.itemLayout = (RelativeLayout) view.findViewById(2131297441);
                view.setTag(viewHolderImpl3);
            }
            final FbFriendsInfoBean item2 = (FbFriendsInfoBean) this.beans.get(position);
            if (item2 != null) {
                ContactViewHolder viewHolderImpl4 = (ContactViewHolder) view.getTag();
                viewHolderImpl4.titleView.setText(item2.getName());
                String name2 = item2.getName();
                viewHolderImpl4.titleView.setSingleLine(false);
                String birthday2 = item2.getBirthday();
                viewHolderImpl4.subtitleView.setText("");
                if (birthday2 != null && birthday2.length() > 0) {
                    SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                    SimpleDateFormat simpleDateFormat5 = new SimpleDateFormat("MMMM", Locale.getDefault());
                    SimpleDateFormat simpleDateFormat6 = new SimpleDateFormat("dd", Locale.getDefault());
                    try {
                        Date date2 = simpleDateFormat4.parse(birthday2);
                        String strFormat3 = simpleDateFormat5.format(date2);
                        String strFormat4 = simpleDateFormat6.format(date2);
                        viewHolderImpl4.subtitleView.setText(strFormat3 + " " + strFormat4);
                    } catch (Exception e9) {
                        e9.printStackTrace();
                    }
                }
                if (item2.getType().equalsIgnoreCase("phonebook") || item2.getType().equalsIgnoreCase("calendar")) {
                    if (!item2.getPicUrl().equalsIgnoreCase("default") && !item2.getPicUrl().equalsIgnoreCase("")) {
                        try {
                            if (item2.getPicUrl().contains("content://")) {
                                boolean useFallback2 = false;
                                try {
                                    Uri uri2 = Uri.parse(item2.getPicUrl());
                                    InputStream inputStreamOpenInputStream2 = activity2.getContentResolver().openInputStream(uri2);
                                    if (inputStreamOpenInputStream2 != null) {
                                        Picasso.get().cancelRequest(viewHolderImpl4.photoView);
                                        viewHolderImpl4.photoView.setImageURI(uri2);
                                        try {
                                            inputStreamOpenInputStream2.close();
                                        } catch (IOException e10) {
                                            // Only IOException from close is caught here. A
                                            // SecurityException from close reaches the outer
                                            // handler, which then replaces the image just set with
                                            // a generated avatar.
                                            e10.printStackTrace();
                                        }
                                    } else {
                                        viewHolderImpl4.photoView.setImageBitmap(ReminderUtil.createAvatarBitmap(activity2, name2));
                                    }
                                } catch (FileNotFoundException e12) {
                                    useFallback2 = true;
                                } catch (Resources.NotFoundException e13) {
                                    useFallback2 = true;
                                } catch (SecurityException e11) {
                                    e11.printStackTrace();
                                    useFallback2 = true;
                                }
                                if (useFallback2) {
                                    loadPhoto(name2, viewHolderImpl4.photoView, item2);
                                }
                            } else {
                                // Unlike the first branch, this request sets no 64x64 resize.
                                File file5 = new File(item2.getPicUrl());
                                ImageRequest imageRequestF5 = ImageLoader.get().loadFile(file5);
                                imageRequestF5.placeholder(2131231195);
                                imageRequestF5.into(viewHolderImpl4.photoView, null);
                            }
                        } catch (NullPointerException e14) {
                            loadPhoto(name2, viewHolderImpl4.photoView, item2);
                        }
                    } else {
                        loadPhoto(name2, viewHolderImpl4.photoView, item2);
                    }
                    if (item2.getType().equalsIgnoreCase("phonebook")) {
                        Drawable drawableCompat7 = ReminderUtil.getDrawableCompat(activity2, 2131231194);
                        viewHolderImpl4.editView.setImageDrawable(drawableCompat7);
                    } else {
                        Drawable drawableCompat8 = ReminderUtil.getDrawableCompat(activity2, 2131230921);
                        viewHolderImpl4.editView.setImageDrawable(drawableCompat8);
                    }
                } else {
                    if (item2.getType().equalsIgnoreCase("Created_Bday")) {
                        if (item2.getPicUrl().equalsIgnoreCase("default")) {
                            loadPhoto(name2, viewHolderImpl4.photoView, item2);
                        } else {
                            try {
                                File file6 = new File(item2.getPicUrl());
                                ImageRequest imageRequestF6 = ImageLoader.get().loadFile(file6);
                                imageRequestF6.placeholder(2131231195);
                                imageRequestF6.into(viewHolderImpl4.photoView, null);
                            } catch (NullPointerException e15) {
                                loadPhoto(name2, viewHolderImpl4.photoView, item2);
                            } catch (OutOfMemoryError e16) {
                                loadPhoto(name2, viewHolderImpl4.photoView, item2);
                            }
                        }
                        Drawable drawableCompat9 = ReminderUtil.getDrawableCompat(activity2, 2131230848);
                        viewHolderImpl4.editView.setImageDrawable(drawableCompat9);
                    } else if (item2.getType().equalsIgnoreCase("facebook")) {
                        Drawable drawableCompat10 = ReminderUtil.getDrawableCompat(activity2, 2131230977);
                        viewHolderImpl4.editView.setImageDrawable(drawableCompat10);
                        if (item2.getPicUrl().contains("http")) {
                            ImageRequest imageRequestG2 = ImageLoader.get().loadUrl(item2.getPicUrl());
                            imageRequestG2.placeholder(2131231195);
                            imageRequestG2.options.resize(64, 64);
                            imageRequestG2.into(viewHolderImpl4.photoView, null);
                        } else {
                            File file7 = new File(item2.getPicUrl());
                            ImageRequest imageRequestF7 = ImageLoader.get().loadFile(file7);
                            imageRequestF7.placeholder(2131231195);
                            imageRequestF7.options.resize(64, 64);
                            imageRequestF7.into(viewHolderImpl4.photoView, null);
                        }
                    } else {
                        Drawable drawableCompat11 = ReminderUtil.getDrawableCompat(activity2, 2131230977);
                        viewHolderImpl4.editView.setImageDrawable(drawableCompat11);
                        loadPhoto(name2, viewHolderImpl4.photoView, item2);
                    }
                }
                if (item2.getEvent_type() == null || !item2.getEvent_type().equalsIgnoreCase("anniversary")) {
                    Drawable drawableCompat12 = ReminderUtil.getDrawableCompat(activity2, 2131230884);
                    viewHolderImpl4.deleteView.setImageDrawable(drawableCompat12);
                    ((TextView) view.findViewById(2131297372)).setText(2131886376);
                } else {
                    Drawable drawableCompat13 = ReminderUtil.getDrawableCompat(activity2, 2131230855);
                    viewHolderImpl4.deleteView.setImageDrawable(drawableCompat13);
                    ((TextView) view.findViewById(2131297372)).setText(2131886165);
                }
                // Mode 4 marks clicks that come from this branch's rows.
                viewHolderImpl4.itemLayout.setOnClickListener(new app.reminder.ui.ActionListener(this, 4, item2));
            }
            break;
        }
        return view;
    }
}
