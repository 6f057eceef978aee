/*
 * Binds rows in one of two modes fixed at construction: type 0 shows sent reminder logs and type 1
 * shows friends with photos. d creates the holder for the mode, c fills it from items at the given
 * position, and for type 1 e passes the holder's photo to r4.u_2.e().b. Each log row lists its
 * contacts and has an option area whose open state is kept in the bean, so toggleOptionLayout and
 * a later rebind agree. A friend photo comes from a URL, a file, a content URI, or an avatar made
 * by saveFriendPhoto, which also records the new path in the OuterReminder table and in the bean.
 */
package app.reminder.ui2;

import android.content.ContentValues;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Birthday.FriendPhotoHolder;
import com.LorneTia.Util.ReminderUtil;

import navigation.ActionListener;
import app.reminder.data.ReminderDatabase;
import app.ui.handlers.ViewClickListener;
import app.billing2.SupportUtils;
import app.scheduling.TaskRunnable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import r4.A_2;

import u0.T_2;

public final class SendReminderAdapter extends u0.x_2 {
    // 0: sent reminder log rows, 1: friend photo rows
    public final int type;
    /**
     * The no-arg constructor leaves activity and items null; both must be set before a() or c()
     * runs, because both methods dereference them.
     */
    public FragmentActivity activity;
    public ArrayList items;
    /**
     * Holds the TaskRunnable in type 1; each type 0 bind overwrites it with the activity cast to
     * ActionListener.
     */
    public Object callback;

    public SendReminderAdapter() {
        this.type = 0;
    }

    /**
     * Flips a log row's option area. 8 is View.GONE, so a hidden area is shown with statusImage in
     * place of avatarImage, and a shown area is hidden with the images swapped back. The bean's
     * flag is updated to match, so a later bind of the same item restores this state, and the
     * layout adjustment reads that same flag.
     */
    public static void toggleOptionLayout(ReminderViewHolder holder, SendReminderLogBean logBean) {
        int visibility = holder.itemLayout.getVisibility();
        View view = holder.itemLayout;
        ImageView imageView = holder.avatarImage;
        ImageView imageView2 = holder.statusImage;
        if (visibility == 8) {
            imageView2.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            logBean.setOptionlayoutSelected(true);
        } else {
            imageView2.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            logBean.setOptionlayoutSelected(false);
        }
        boolean bl = logBean.getOptionlayoutSelected().booleanValue();
        SupportUtils.applyResponsiveLayout(holder.itemView, bl);
    }

    /**
     * Both modes return the size of items, so items must be non-null.
     */
    @Override
    public final int a() {
        switch (this.type) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void c(T_2 viewHolder, int position) {
        switch (this.type) {
            case 0:
                {
                    ReminderViewHolder holder = (ReminderViewHolder) viewHolder;
                    FragmentActivity activity = this.activity;
                    activity.getSharedPreferences("pref", 0);
                    // The activity must implement ActionListener, or this cast throws
                    // ClassCastException.
                    this.callback = (ActionListener) activity;
                    SendReminderLogBean logBean = (SendReminderLogBean) this.items.get(position);
                    View itemView = holder.itemView;
                    SupportUtils.bindReminderLog(itemView, logBean);
                    ViewGroup contactsLayout = holder.firstRow;
                    // Holders are reused across positions, so contact views left from an earlier
                    // item are removed before this item's contacts are added; a null or empty
                    // contact list leaves the strip empty.
                    contactsLayout.removeAllViews();
                    if (logBean.getContactDetailList() != null && !logBean.getContactDetailList().isEmpty()) {
                        for (ContactDetailBean contactDetailBean : logBean.getContactDetailList()) {
                            View view = activity.getLayoutInflater().inflate(2131493074, contactsLayout, false);
                            // The label falls back to the email id when the name is empty; a
                            // non-empty name is trimmed.
                            ImageView imageView = view.findViewById(2131296992);
                            ((TextView) view.findViewById(2131297331))
                                    .setText(TextUtils.isEmpty(contactDetailBean.getName()) ? contactDetailBean.getEmail_id()
                                    : contactDetailBean.getName().trim());
                            String imagePath = contactDetailBean.getImageBitmap();
                            if (!TextUtils.isEmpty(imagePath)) {
                                A_2 request;
                                // A path containing "http" is requested through g as a URL; any
                                // other path is treated as a local file and requested through f.
                                // An empty path skips the request.
                                if (imagePath.contains("http")) {
                                    request = r4.u_2.e().g(imagePath);
                                } else {
                                    File file = new File(imagePath);
                                    request = r4.u_2.e().f(file);
                                }
                                request.b(2131231196);
                                request.a(imageView, new ImageLoadCallback(imageView, 1));
                            }
                            contactsLayout.addView(view);
                        }
                    }
                    boolean bl = logBean.getOptionlayoutSelected();
                    View optionLayout = holder.itemLayout;
                    ImageView avatarImage = holder.avatarImage;
                    ImageView statusImage = holder.statusImage;
                    // Visibility is set from the bean on every bind rather than left over from the
                    // holder's previous item, using the same mapping as toggleOptionLayout.
                    if (bl) {
                        statusImage.setVisibility(View.VISIBLE);
                        avatarImage.setVisibility(View.GONE);
                        optionLayout.setVisibility(View.VISIBLE);
                    } else {
                        statusImage.setVisibility(View.GONE);
                        avatarImage.setVisibility(View.VISIBLE);
                        optionLayout.setVisibility(View.GONE);
                    }
                    SupportUtils.applyResponsiveLayout(itemView, logBean.getOptionlayoutSelected());
                    // New listeners are created on each bind with this holder and bean, so clicks
                    // on a reused holder act on its current item; the trailing numbers differ for
                    // each view.
                    ReminderLogClickListener logClickListener = new ReminderLogClickListener(this, holder, logBean, 0);
                    holder.secondRow.setOnClickListener(logClickListener);
                    ReminderLogClickListener logClickListener2 = new ReminderLogClickListener(this, holder, logBean, 1);
                    holder.thirdRow.setOnClickListener(logClickListener2);
                    ReminderResponseListener responseListener = new ReminderResponseListener(this, logBean, 0);
                    holder.nameView.setOnClickListener(responseListener);
                    ReminderResponseListener responseListener2 = new ReminderResponseListener(this, logBean, 1);
                    holder.messageView.setOnClickListener(responseListener2);
                    ReminderResponseListener responseListener3 = new ReminderResponseListener(this, logBean, 2);
                    holder.dateView.setOnClickListener(responseListener3);
                    return;
                }
            default:
                {
                    FriendPhotoHolder holder = (FriendPhotoHolder) viewHolder;
                    r4.u_2 imageLoader = r4.u_2.e();
                    ImageView photo = holder.photo;
                    imageLoader.b(photo);
                    // The photo is reset to a fixed drawable first, so a reused holder doesn't
                    // keep the previous friend's image when no load follows, for example after a
                    // null stream or a SecurityException.
                    photo.setImageResource(2131231195);
                    // The click listener is attached before the null check, so a row with a null
                    // item is still clickable.
                    ViewClickListener clickListener = new ViewClickListener(3, this);
                    View itemView = holder.itemView;
                    itemView.setOnClickListener(clickListener);
                    FbFriendsInfoBean friend = (FbFriendsInfoBean) this.items.get(position);
                    // A null item leaves the row with the reset image and no name.
                    if (friend != null) {
                        String name = friend.getName();
                        ((TextView) itemView.findViewById(2131297253)).setText(name);
                        itemView.setContentDescription(name);
                        // Types are compared case-insensitively. Phonebook and calendar go to the
                        // "default" / empty / content URI chain further down, Created_Bday uses a
                        // file or a generated avatar, and any other type loads picUrl as a URL if
                        // it contains "http" and as a file otherwise.
                        if (!friend.getType().equalsIgnoreCase("phonebook") && !friend.getType().equalsIgnoreCase("calendar")) {
                            if (friend.getType().equalsIgnoreCase("Created_Bday")) {
                                // A picUrl of "default" means no photo file exists yet, so one is
                                // generated from the name.
                                if (friend.getPicUrl().equalsIgnoreCase("default")) {
                                    this.saveFriendPhoto(name, photo, friend);
                                } else {
                                    try {
                                        File file = new File(friend.getPicUrl());
                                        A_2 request = r4.u_2.e().f(file);
                                        request.b(2131231195);
                                        request.b.a(64, 64);
                                        request.a(photo, null);
                                    }
                                    catch (OutOfMemoryError outOfMemoryError) {
                                        // If loading the file runs out of memory, a generated
                                        // avatar is tried, and tried once more if that also runs
                                        // out of memory; a third failure propagates.
                                        try {
                                            this.saveFriendPhoto(name, photo, friend);
                                        }
                                        catch (OutOfMemoryError outOfMemoryError2) {
                                            this.saveFriendPhoto(name, photo, friend);
                                        }
                                    }
                                }
                            } else if (friend.getPicUrl().contains("http")) {
                                A_2 request = r4.u_2.e().g(friend.getPicUrl());
                                request.b(2131231195);
                                request.b.a(64, 64);
                                request.a(photo, null);
                            } else {
                                File file = new File(friend.getPicUrl());
                                A_2 request = r4.u_2.e().f(file);
                                request.b(2131231195);
                                request.b.a(64, 64);
                                request.a(photo, null);
                            }
                        } else if (friend.getPicUrl().equalsIgnoreCase("default")) {
                            this.saveFriendPhoto(name, photo, friend);
                        } else if (friend.getPicUrl().equalsIgnoreCase("")) {
                            // An empty picUrl is handled the same way as "default".
                            this.saveFriendPhoto(name, photo, friend);
                        } else {
                            try {
                                boolean bl = friend.getPicUrl().contains("content://");
                                if (bl) {
                                    try {
                                        Uri uri = Uri.parse(friend.getPicUrl());
                                        InputStream stream = this.activity.getContentResolver().openInputStream(uri);
                                        // A null stream returns early and leaves the reset image
                                        // in place.
                                        if (stream == null) {
                                            return;
                                        }
                                        photo.setImageURI(uri);
                                        try {
                                            stream.close();
                                        }
                                        catch (IOException iOException) {
                                            iOException.printStackTrace();
                                        }
                                    }
                                    catch (FileNotFoundException | Resources.NotFoundException notFoundException) {
                                        // A missing or unreadable content source falls back to a
                                        // generated avatar; a SecurityException is only logged,
                                        // and the reset image stays.
                                        this.saveFriendPhoto(name, photo, friend);
                                    }
                                    catch (SecurityException securityException) {
                                        securityException.printStackTrace();
                                    }
                                } else {
                                    // Any other non-empty path is loaded as a file.
                                    File file = new File(friend.getPicUrl());
                                    A_2 request = r4.u_2.e().f(file);
                                    request.b(2131231195);
                                    request.b.a(64, 64);
                                    request.a(photo, null);
                                }
                            }
                            catch (NullPointerException nullPointerException) {
                                // A NullPointerException anywhere in this branch also falls back
                                // to a generated avatar.
                                this.saveFriendPhoto(name, photo, friend);
                            }
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Type 0 caches the row's subviews in ReminderViewHolder fields, so c and toggleOptionLayout
     * can reach them without lookups; any other type wraps its inflated layout in a
     * FriendPhotoHolder.
     */
    @Override
    public final T_2 d(ViewGroup viewGroup) {
        switch (this.type) {
            case 0:
                {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493053, viewGroup, false);
                    ReminderViewHolder holder = new ReminderViewHolder(view);
                    TextView textView = view.findViewById(2131297010);
                    TextView textView2 = view.findViewById(2131297433);
                    TextView textView3 = view.findViewById(2131297438);
                    TextView textView4 = view.findViewById(2131297040);
                    holder.firstRow = (LinearLayout) view.findViewById(2131296993);
                    TextView textView5 = view.findViewById(2131297408);
                    TextView textView6 = view.findViewById(2131297407);
                    holder.nameView = (TextView) view.findViewById(2131296878);
                    holder.messageView = (TextView) view.findViewById(2131297039);
                    holder.dateView = (TextView) view.findViewById(2131297454);
                    holder.secondRow = (LinearLayout) view.findViewById(2131297060);
                    holder.avatarImage = (ImageView) view.findViewById(2131297071);
                    holder.statusImage = (ImageView) view.findViewById(2131297072);
                    holder.itemLayout = (RelativeLayout) view.findViewById(2131297396);
                    holder.thirdRow = (LinearLayout) view.findViewById(2131297130);
                    return holder;
                }
            default:
                {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493072, viewGroup, false);
                    return new FriendPhotoHolder(view);
                }
        }
    }

    /**
     * Only type 1 does any work here, making the same r4.u_2.e().b call on the photo that c makes
     * before each type 1 bind.
     */
    @Override
    public void e(T_2 viewHolder) {
        switch (this.type) {
            case 1:
                {
                    FriendPhotoHolder holder = (FriendPhotoHolder) viewHolder;
                    r4.u_2.e().b(holder.photo);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Draws an avatar bitmap from name, saves it under the friend's user id, and, if saving
     * returns a path, loads that file into imageView. The path is then written to the photo column
     * of OuterReminder rows with a matching user_id, and to the bean, so the next bind sees a file
     * path instead of "default" and skips generation. A null path changes nothing.
     */
    public void saveFriendPhoto(String name, ImageView imageView, FbFriendsInfoBean fbFriendsInfoBean) {
        String userId = fbFriendsInfoBean.getUser_id();
        FragmentActivity activity = this.activity;
        String photoPath = ReminderUtil.saveBitmapToFile(activity, ReminderUtil.createAvatarBitmap(activity, name), userId);
        if (photoPath != null) {
            File file = new File(photoPath);
            A_2 request = r4.u_2.e().f(file);
            request.b(2131231195);
            request.b.a(64, 64);
            request.a(imageView, null);
            // A NullPointerException from the update is only logged, and the bean still receives
            // the new path.
            ReminderDatabase.openDatabase(activity);
            try {
                ContentValues values = new ContentValues();
                values.put("photo", photoPath);
                // String.valueOf turns a null user id into the text "null" instead of throwing.
                ReminderDatabase.database.update("OuterReminder", values, "user_id=?", new String[]{String.valueOf(userId)});
            }
            catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            }
            fbFriendsInfoBean.setPicUrl(photoPath);
        }
    }

    /**
     * Type 1 mode: a null list is replaced with an empty one so a() and c() never see null items,
     * and callback keeps the TaskRunnable.
     */
    public SendReminderAdapter(FragmentActivity activity, ArrayList arrayList, TaskRunnable taskRunnable) {
        this.type = 1;
        this.activity = activity;
        if (arrayList == null) {
            arrayList = new ArrayList();
        }
        this.items = arrayList;
        this.callback = taskRunnable;
    }
}
