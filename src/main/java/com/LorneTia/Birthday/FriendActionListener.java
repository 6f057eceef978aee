/*
 * Turns a tap in a friend's popup dialog into a screen request. Each branch closes the dialog and
 * packs fields of the friend in holder.target into a new Bundle. It then calls showEventScreen
 * with an action code on the listener of the adapter in holder.owner. Last, it calls
 * overridePendingTransition on that adapter's fragment with the same two animation resources.
 */
package com.LorneTia.Birthday;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.reminder.ui.ActionListener;

import com.LorneTia.Beans.FbFriendsInfoBean;

/**
 * Handles the friend popup actions. Type 0 requests deletion (action 25), type 1 sends action 27
 * with the friend's details, and any other type opens the edit flow (action 24). holder.owner must
 * be a BirthdayAdapter and holder.target an FbFriendsInfoBean, or the casts throw.
 */
public final class FriendActionListener implements View.OnClickListener {
    /**
     * Fixed at construction; it selects the branch on every click.
     */
    public final int type;
    public final ActionListener holder;
    public final Dialog dialog;

    public FriendActionListener(ActionListener holder, Dialog dialog ,int type) {
        this.type = type;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v){
        switch (this.type) {
            case 0: {
                Bundle bundle = new Bundle();
                BirthdayAdapter adapterRef = (BirthdayAdapter) holder.owner;
                // Here the dialog is dismissed after the adapter cast, so a wrong owner type
                // throws while the dialog is still open; the other branches dismiss first.
                dialog.dismiss();
                String deleteStr = adapterRef.fragment.getResources().getString(2131886474);
                // TYPE and MESSAGE are the same keys that ActionBarDelegate.showMessageDialog
                // reads; the friend is identified by both its user id and its record id.
                bundle.putString("TYPE", "DELETE");
                bundle.putString("MESSAGE", deleteStr);
                bundle.putString("USER_ID", ((FbFriendsInfoBean)holder.target).getUser_id());
                bundle.putString("ID", ((FbFriendsInfoBean)holder.target).getId());
                adapterRef.listener.showEventScreen(25, bundle);
                adapterRef.fragment.overridePendingTransition(2130772010, 2130772026);
                return;
            }
            case 1: {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                BirthdayAdapter adapterRef = (BirthdayAdapter) holder.owner;
                // The user's own Facebook id and name come from the adapter's preferences and are
                // empty strings when never stored.
                bundle.putString("MyFBId", adapterRef.prefs.getString("MyFBId", ""));
                bundle.putString("MyFBName", adapterRef.prefs.getString("MyFBName", ""));
                FbFriendsInfoBean friend = (FbFriendsInfoBean) holder.target;
                bundle.putString("id", friend.getId());
                bundle.putString("name", friend.getName());
                bundle.putString("targetID", friend.getUser_id());
                bundle.putString("username", friend.getUsername());
                bundle.putString("pic", friend.getPicUrl());
                bundle.putString("type", friend.getType());
                bundle.putString("event_type", friend.getEvent_type());
                // Unlike the edit branch, this bundle carries no date, EditFor or EditOperation
                // entries.
                adapterRef.listener.showEventScreen(27, bundle);
                adapterRef.fragment.overridePendingTransition(2130772010, 2130772026);
                return;
            }
            default: {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                BirthdayAdapter adapterRef = (BirthdayAdapter) holder.owner;
                bundle.putString("MyFBId", adapterRef.prefs.getString("MyFBId", ""));
                bundle.putString("MyFBName", adapterRef.prefs.getString("MyFBName", ""));
                FbFriendsInfoBean friend = (FbFriendsInfoBean) holder.target;
                bundle.putString("id", friend.getId());
                bundle.putString("name", friend.getName());
                bundle.putString("targetID", friend.getUser_id());
                bundle.putString("username", friend.getUsername());
                bundle.putString("pic", friend.getPicUrl());
                // Only the edit request sends the birthday date, EditFor set to birthday, and the
                // boolean EditOperation flag.
                bundle.putString("date", friend.getBirthday());
                bundle.putString("type", friend.getType());
                bundle.putString("EditFor", "birthday");
                bundle.putString("event_type", friend.getEvent_type());
                bundle.putBoolean("EditOperation", true);
                adapterRef.listener.showEventScreen(24, bundle);
                adapterRef.fragment.overridePendingTransition(2130772010, 2130772026);
                return;
            }
        }
    }

}
