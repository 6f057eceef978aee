/*
 * Renders one of four row kinds chosen by viewType: contact rows (0) that open a link on click,
 * plain text rows (1), link rows (2) that open an app or store link, and rows holding a horizontal
 * friend list (3, or any value not handled earlier). The items field holds the ArrayList for kinds
 * 0 to 2. For kind 3 it holds a map of saved scroll states, and the rows themselves come from
 * ArrayAdapter's list. Clicks go through ActionListener, which calls openUrl back with this
 * adapter, and fragment supplies both the inflater and the context that starts activities.
 */
package app.reminder.ui;

import R.M;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reminder.ui2.SendReminderAdapter;
import app.scheduling.TaskRunnable;

import com.LorneTia.Beans.ContactDetails;
import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Birthday.DatePickerScrollListener;
import com.LorneTia.Birthday.RecentBdayArrayBean;
import com.LorneTia.Birthday.RecyclerBdayHolder;

import holder.BirthdayViewHolder;
import image.ImageLoader;
import image.ImageRequest;
import link.ActionLinkBean;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public final class ReminderListAdapter2 extends ArrayAdapter {

    /**
     * Set by the three-argument constructor; getView and openUrl both need it.
     */
    public FragmentActivity fragment;
    public Object items;
    public final int viewType;

    /**
     * Fixes viewType at 2 and hands the list to ArrayAdapter only.
     */
    public ReminderListAdapter2(int resource, Context context, List list) {
        super(context, resource, list);
        this.viewType = 2;
    }

    /**
     * Kinds 0 and 2 share one row layout; only kinds 1 and 3 get their own, so viewType 0, for
     * example, inflates 2131492993.
     */
    public ReminderListAdapter2(FragmentActivity activity, ArrayList list, int viewType) {
        // every view type inflates its own row layout
        super(activity, viewType == 1 ? 2131493099 : (viewType == 3 ? 2131492960 : 2131492993), list);
        this.viewType = viewType;
        this.fragment = activity;
        Object data = list;
        // IdentityHashMap keys compare by reference, so two RecentBdayArrayBean objects with equal
        // contents still keep separate scroll positions.
        if (viewType == 3) {
            // rows of this type keep the scroll state of their inner lists instead of the items
            data = new IdentityHashMap<>();
        }

        this.items = data;
    }

    /**
     * Returns true once startActivity returns. A null or empty url returns false without trying,
     * and a SecurityException or ActivityNotFoundException also returns false, letting
     * ActionListener try its next link; other exceptions propagate.
     */
    public static boolean openUrl(ReminderListAdapter2 adapter, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                adapter.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
            } catch (SecurityException | ActivityNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (this.viewType) {
            case 0: {
                View row = convertView;
                // Views are looked up once per inflated row and cached in its tag, so recycled
                // rows skip findViewById.
                if (convertView == null) {
                    row = this.fragment.getLayoutInflater().inflate(2131492993, parent, false);
                    ContactViewHolder newHolder = new ContactViewHolder();
                    newHolder.container = (LinearLayout) row.findViewById(2131297225);
                    newHolder.icon = (ImageView) row.findViewById(2131296920);
                    newHolder.title = (TextView) row.findViewById(2131296924);
                    newHolder.subtitle = (TextView) row.findViewById(2131296919);
                    row.setTag(newHolder);
                }

                // A null entry skips binding and returns the row as it is.
                ContactDetails contact = (ContactDetails) ((ArrayList) this.items).get(position);
                if (contact != null) {
                    ContactViewHolder holder = (ContactViewHolder) row.getTag();
                    // The reused icon is reset to the placeholder first, so a contact with an
                    // empty phone field does not show the image bound for an earlier position.
                    ImageLoader.get().cancelRequest(holder.icon);
                    holder.icon.setImageResource(2131231164);
                    if (!TextUtils.isEmpty(contact.phone)) {
                        // The image is loaded from contact.phone, with the same drawable used as
                        // both placeholder and error image.
                        ImageRequest request = ImageLoader.get().load(contact.phone);
                        request.placeholder(2131231164);
                        request.errorResId = 2131231164;
                        request.deferred = true;
                        request.data.centerCrop = true;
                        request.into(holder.icon, null);
                    }

                    holder.title.setText(contact.name);
                    holder.subtitle.setText(contact.email);
                    int visibility;
                    // Visibility 8 (View.GONE) hides the subtitle for an empty email and 0
                    // (View.VISIBLE) shows it again, which a recycled row needs after it was
                    // hidden.
                    if (TextUtils.isEmpty(contact.email)) {
                        visibility = 8;
                    } else {
                        visibility = 0;
                    }

                    holder.subtitle.setVisibility(visibility);
                    // Action 0 makes ActionListener try this contact's photoUrl and then its
                    // loginType.
                    holder.container.setOnClickListener(new ActionListener(this, 0, contact));
                }

                return row;
            }
            case 1: {
                // This kind inflates a new row on every call and ignores convertView.
                View row = this.fragment.getLayoutInflater().inflate(2131493099, parent, false);
                TextView text = row.findViewById(2131296520);
                String label = (String) ((ArrayList) this.items).get(position);
                M.n(text, true);
                text.setText(label);
                return row;
            }
            case 2: {
                if (convertView == null) {
                    convertView = this.fragment.getLayoutInflater().inflate(2131492993, parent, false);
                    BirthdayViewHolder newHolder = new BirthdayViewHolder();
                    newHolder.container = (LinearLayout) convertView.findViewById(2131297225);
                    newHolder.icon = (ImageView) convertView.findViewById(2131296920);
                    newHolder.title = (TextView) convertView.findViewById(2131296924);
                    newHolder.subtitle = (TextView) convertView.findViewById(2131296919);
                    convertView.setTag(newHolder);
                }

                ActionLinkBean link = (ActionLinkBean) ((ArrayList) this.items).get(position);
                if (link != null) {
                    BirthdayViewHolder holder = (BirthdayViewHolder) convertView.getTag();
                    ImageLoader.get().load(link.iconUrl).into(holder.icon, null);
                    holder.title.setText(link.title);
                    holder.subtitle.setText(link.description);
                    // Action 6 lands in ActionListener's default branch, which opens appUrl and
                    // falls back to storeUrl.
                    holder.container.setOnClickListener(new ActionListener(this, 6, link));
                }

                return convertView;
            }
            default: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(2131492960, parent, false);
                    RecyclerView newRecycler = convertView.findViewById(2131296515);
                    RecyclerBdayHolder newHolder = new RecyclerBdayHolder(newRecycler);
                    // Orientation 0 is LinearLayoutManager.HORIZONTAL; the scroll listener is
                    // created once per inflated row, with this adapter and the holder.
                    newRecycler.setLayoutManager(new LinearLayoutManager(parent.getContext(), 0, false));
                    newRecycler.addOnScrollListener(new DatePickerScrollListener(this, 0, newHolder));
                    convertView.setTag(newHolder);
                }

                RecyclerBdayHolder holder = (RecyclerBdayHolder) convertView.getTag();
                // Read through getItem from ArrayAdapter's list, because items holds the
                // scroll-state map for this kind.
                RecentBdayArrayBean item = (RecentBdayArrayBean) this.getItem(position);
                RecentBdayArrayBean previous = holder.recentBday;
                // Rebinding is skipped when the holder already shows this item, so repeated
                // getView calls keep the current scroll position.
                if (previous != item) {
                    IdentityHashMap scrollStates = (IdentityHashMap) this.items;
                    RecyclerView recycler = holder.recyclerView;
                    if (previous != null) {
                        // Before switching, the outgoing item's scroll state is saved under it.
                        // Example: a row showing A that is recycled for B stores A's state and
                        // then looks up B; B seen for the first time gives null and scrolls to 0,
                        // while A later restores its saved offset.
                        scrollStates.put(previous, recycler.getLayoutManager().onSaveInstanceState());
                    }

                    Parcelable savedState = (Parcelable) scrollStates.get(item);
                    holder.recentBday = item;
                    SendReminderAdapter friendsAdapter;
                    if (item == null) {
                        friendsAdapter = null;
                    } else {
                        ArrayList<FbFriendsInfoBean> friends = item.getRecentBdayInfoList();
                        // Each bind builds a new inner adapter with a TaskRunnable carrying code
                        // 26 and this item.
                        TaskRunnable callback = new TaskRunnable(this, 26, item);
                        FragmentActivity activity = this.fragment;
                        friendsAdapter = new SendReminderAdapter(activity, friends, callback);
                    }

                    recycler.setAdapter(friendsAdapter);
                    if (savedState != null) {
                        recycler.getLayoutManager().onRestoreInstanceState(savedState);
                    } else {
                        recycler.scrollToPosition(0);
                    }
                }

                return convertView;
            }
        }
    }
}
