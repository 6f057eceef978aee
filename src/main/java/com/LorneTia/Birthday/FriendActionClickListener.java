/*
 * Handles taps on the actions of a friend's dialog. Each tap dismisses the dialog, packs details
 * of item.target into a Bundle and asks the host of the owning FriendListAdapter to show an event
 * screen, then sets a slide-down transition on the activity. Kind 0 opens screen 25 as a delete
 * confirmation, 1 opens screen 27 with the friend's details, and any other value opens screen 24
 * as an edit of the birthday. item.owner must be a FriendListAdapter and item.target an
 * FbFriendsInfoBean, or the casts throw ClassCastException.
 */
package com.LorneTia.Birthday;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.reminder.ui.ActionListener;

import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.R;

public final class FriendActionClickListener implements View.OnClickListener {

    /**
     * Carries the adapter that built the row (owner) and the friend bean it shows (target).
     */
    public final ActionListener item;
    public final Dialog dialog;
    /**
     * Picks the action in onClick; fixed at construction.
     */
    public final int kind;


    public FriendActionClickListener(ActionListener item, Dialog dialog, int kind) {
        this.kind=kind;
        this.item=item;
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View p0) {
        switch (kind){
            case 0:
                // The dialog is closed before the next screen is requested.
                dialog.dismiss();
                Bundle bundle = new Bundle();
                // TYPE "DELETE" together with a localized message, the friend's user id and record
                // id tells screen 25 what to confirm and what to remove.
                bundle.putString("TYPE", "DELETE");
                bundle.putString("MESSAGE", ((FriendListAdapter)item.owner).activity.getResources().getString(R.string.msg_del_event));
                bundle.putString("USER_ID", ((FbFriendsInfoBean) item.target).getUser_id());
                bundle.putString("ID", ((FbFriendsInfoBean) item.target).getId());
                ((FriendListAdapter)item.owner).host.showEventScreen(25,bundle);
                ((FriendListAdapter)item.owner).activity.overridePendingTransition(R.anim.alpha_slide_down_in, R.anim.slide_down_out);
                break;

            case 1:

                dialog.dismiss();
                Bundle bundle2 = new Bundle();
                // The user's own Facebook id and name come from the adapter's "pref" preferences
                // and default to "" when they were never stored.
                bundle2.putString("MyFBId", ((FriendListAdapter)item.owner).preferences.getString("MyFBId", ""));
                bundle2.putString("MyFBName", ((FriendListAdapter)item.owner).preferences.getString("MyFBName", ""));
                bundle2.putString("id", ((FbFriendsInfoBean) item.target).getId());
                bundle2.putString("name", ((FbFriendsInfoBean) item.target).getName());
                bundle2.putString("targetID", ((FbFriendsInfoBean) item.target).getUser_id());
                bundle2.putString("username", ((FbFriendsInfoBean) item.target).getUsername());
                bundle2.putString("pic", ((FbFriendsInfoBean) item.target).getPicUrl());
                bundle2.putString("type", ((FbFriendsInfoBean) item.target).getType());
                // Unlike the edit branch, this bundle carries no birthday date and no edit flags.
                bundle2.putString("event_type", ((FbFriendsInfoBean) item.target).getEvent_type());
                ((FriendListAdapter)item.owner).host.showEventScreen(27,bundle2);
                ((FriendListAdapter)item.owner).activity.overridePendingTransition(R.anim.alpha_slide_down_in, R.anim.slide_down_out);
                break;
            default:
                dialog.dismiss();
                //Showing Add Event
                Intent intent = new Intent(((FriendListAdapter)item.owner).activity, AddNewEventFragment.class);

                Bundle bundle3 = new Bundle();
                bundle3.putString("MyFBId", ((FriendListAdapter)item.owner).preferences.getString("MyFBId", ""));
                bundle3.putString("MyFBName", ((FriendListAdapter)item.owner).preferences.getString("MyFBName", ""));
                bundle3.putString("id", ((FbFriendsInfoBean) item.target).getId());
                bundle3.putString("name", ((FbFriendsInfoBean) item.target).getName());
                bundle3.putString("targetID", ((FbFriendsInfoBean) item.target).getUser_id());
                bundle3.putString("username", ((FbFriendsInfoBean) item.target).getUsername());
                bundle3.putString("pic", ((FbFriendsInfoBean) item.target).getPicUrl());
                // Only this branch passes the friend's birthday as "date".
                bundle3.putString("date", ((FbFriendsInfoBean) item.target).getBirthday());
                bundle3.putString("type", ((FbFriendsInfoBean) item.target).getType());
                bundle3.putString("event_type", ((FbFriendsInfoBean) item.target).getEvent_type());
                // EditFor "birthday" and EditOperation true mark screen 24 as editing an existing
                // birthday rather than adding a new event.
                bundle3.putString("EditFor", "birthday");
                bundle3.putBoolean("EditOperation", true);
                ((FriendListAdapter)item.owner).host.showEventScreen(24,bundle3);
                ((FriendListAdapter)item.owner).activity.overridePendingTransition(R.anim.alpha_slide_down_in, R.anim.slide_down_out);
                break;
        }

    }
}
