/*
 * Turns one click into one of seven behaviours, chosen by the action code given at construction.
 * The behaviours are opening a contact's link (0), sending a reminder (1), showing a friend
 * options dialog for either of two adapters (2 and 4), opening an event screen with a Bundle of
 * friend data (3 and 5), or opening appUrl with storeUrl as fallback (default). The owner and
 * target fields carry what each branch needs and are cast to the type that branch expects, so
 * pairing an action code with the wrong owner or target fails with a ClassCastException on click.
 * The dialog branches pass this listener into each option handler they create.
 */
package app.reminder.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Beans.ContactDetails;
import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Birthday.BirthdayAdapter;
import com.LorneTia.Birthday.FriendActionClickListener;
import com.LorneTia.Birthday.FriendActionListener;
import com.LorneTia.Birthday.FriendListAdapter;
import com.LorneTia.Birthday.FriendListAdapter2;
import com.LorneTia.SendReminder.SentReminderDetailFragment;
import com.LorneTia.Util.AppUtils;

import com.LorneTia.SendReminder.JsonBuilder;
import link.ActionLinkBean;

// Click handler shared by several screens; the action code selects what a click does.
public final class ActionListener implements View.OnClickListener {

    /**
     * Adapter or fragment the action works on: ReminderListAdapter2 for 0 and the default branch,
     * SentReminderDetailFragment for 1, FriendListAdapter for 2, BirthdayAdapter for 3 and 4, and
     * FriendListAdapter2 for 5.
     */
    public final Object owner;
    /**
     * Bean the click acts on: ContactDetails for 0, SendReminderLogBean for 1, FbFriendsInfoBean
     * for 2 to 5, and ActionLinkBean otherwise.
     */
    public final Object target;
    /**
     * Any value outside 0 to 5 reaches the default branch, which ReminderListAdapter2 uses with 6.
     */
    public final int action;

    public ActionListener(Object owner, int action, Object target) {
        this.action = action;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ContactDetails contact = (ContactDetails) this.target;
                String photoUrl = contact.photoUrl;
                ReminderListAdapter2 contactAdapter = (ReminderListAdapter2) this.owner;
                // try the first link, then the second one, before reporting failure
                if (!ReminderListAdapter2.openUrl(contactAdapter, photoUrl) && !ReminderListAdapter2.openUrl(contactAdapter, contact.loginType)) {
                    // Shown only when both attempts fail, for example an empty photoUrl and a
                    // loginType no installed app can open, since openUrl returns false in both
                    // cases.
                    Toast.makeText(contactAdapter.fragment, 2131887102, Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // The recipient comes from the clicked view's tag, not from target, so the view
                // must carry a ContactDetailBean before it is clicked.
                ContactDetailBean contactBean = (ContactDetailBean) view.getTag();
                String recipient;
                if (contactBean.getEmail_id().contains("@")) {
                    recipient = JsonBuilder.IdentifierJsonObject("Email", contactBean.getEmail_id()).toString();
                } else {
                    recipient = JsonBuilder.IdentifierJsonObject("ProfileId", contactBean.getActionId()).toString();
                }

                SentReminderDetailFragment detailFragment = (SentReminderDetailFragment) this.owner;
                // When AppUtils.isOnline reports false, nothing is sent and a long toast shows a
                // resource string instead.
                if (AppUtils.isOnline(detailFragment.getActivity())) {
                    detailFragment.sendReminder((SendReminderLogBean) this.target, recipient);
                } else {
                    Toast.makeText(detailFragment.getActivity(), detailFragment.getResources().getString(2131886787), Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                Dialog friendDialog = new Dialog(((FriendListAdapter) this.owner).activity);
                friendDialog.requestWindowFeature(1);
                AppUtils.setupDialog(friendDialog);
                friendDialog.setContentView(2131492946);
                TextView friendName = friendDialog.findViewById(2131297436);
                TextView friendFirstOption = friendDialog.findViewById(2131297036);
                TextView friendSecondOption = friendDialog.findViewById(2131297328);
                TextView friendThirdOption = friendDialog.findViewById(2131297075);
                ImageView friendClose = friendDialog.findViewById(2131296988);
                FbFriendsInfoBean friend = (FbFriendsInfoBean) this.target;
                friendName.setText(friend.getName());
                friendClose.setOnClickListener(new DismissDialogListener(friendDialog, 8));
                // Each option handler gets this listener, the dialog and its own index 0, 1 or 2,
                // while the close icon gets DismissDialogListener with code 8.
                friendFirstOption.setOnClickListener(new FriendActionClickListener(this, friendDialog, 0));
                friendSecondOption.setOnClickListener(new FriendActionClickListener(this, friendDialog, 1));
                friendThirdOption.setOnClickListener(new FriendActionClickListener(this, friendDialog, 2));
                friendDialog.show();
                break;
            case 3:
                Bundle wishArgs = new Bundle();
                BirthdayAdapter wishAdapter = (BirthdayAdapter) this.owner;
                // Both ids fall back to an empty string when prefs hold no value, so the Bundle
                // always has the MyFBId and MyFBName keys.
                wishArgs.putString("MyFBId", wishAdapter.prefs.getString("MyFBId", ""));
                wishArgs.putString("MyFBName", wishAdapter.prefs.getString("MyFBName", ""));
                FbFriendsInfoBean wishFriend = (FbFriendsInfoBean) this.target;
                wishArgs.putString("id", wishFriend.getId());
                wishArgs.putString("name", wishFriend.getName());
                wishArgs.putString("targetID", wishFriend.getUser_id());
                wishArgs.putString("username", wishFriend.getUsername());
                wishArgs.putString("pic", wishFriend.getPicUrl());
                wishArgs.putString("type", wishFriend.getType());
                wishArgs.putString("event_type", wishFriend.getEvent_type());
                // Branch 3 passes screen code 27, while branch 5 passes 24 together with its extra
                // edit keys.
                wishAdapter.listener.showEventScreen(27, wishArgs);
                // overridePendingTransition only affects a transition requested just before it,
                // which is why it follows showEventScreen.
                wishAdapter.fragment.overridePendingTransition(2130772010, 2130772026);
                break;
            case 4:
                // Same layout and views as branch 2, but the dialog is built on BirthdayAdapter's
                // fragment, and its options get FriendActionListener with close code 9.
                Dialog birthdayDialog = new Dialog(((BirthdayAdapter) this.owner).fragment);
                birthdayDialog.requestWindowFeature(1);
                AppUtils.setupDialog(birthdayDialog);
                birthdayDialog.setContentView(2131492946);
                TextView birthdayName = birthdayDialog.findViewById(2131297436);
                TextView birthdayFirstOption = birthdayDialog.findViewById(2131297036);
                TextView birthdaySecondOption = birthdayDialog.findViewById(2131297328);
                TextView birthdayThirdOption = birthdayDialog.findViewById(2131297075);
                ImageView birthdayClose = birthdayDialog.findViewById(2131296988);
                FbFriendsInfoBean birthdayFriend = (FbFriendsInfoBean) this.target;
                birthdayName.setText(birthdayFriend.getName());
                birthdayClose.setOnClickListener(new DismissDialogListener(birthdayDialog, 9));
                birthdayFirstOption.setOnClickListener(new FriendActionListener(this, birthdayDialog, 0));
                birthdaySecondOption.setOnClickListener(new FriendActionListener(this, birthdayDialog, 1));
                birthdayThirdOption.setOnClickListener(new FriendActionListener(this, birthdayDialog, 2));
                birthdayDialog.show();
                break;
            case 5:
                Bundle editArgs = new Bundle();
                FriendListAdapter2 editAdapter = (FriendListAdapter2) this.owner;
                editArgs.putString("MyFBId", editAdapter.prefs.getString("MyFBId", ""));
                editArgs.putString("MyFBName", editAdapter.prefs.getString("MyFBName", ""));
                FbFriendsInfoBean editFriend = (FbFriendsInfoBean) this.target;
                editArgs.putString("id", editFriend.getId());
                editArgs.putString("name", editFriend.getName());
                editArgs.putString("targetID", editFriend.getUser_id());
                editArgs.putString("username", editFriend.getUsername());
                editArgs.putString("pic", editFriend.getPicUrl());
                // Unlike branch 3, this Bundle also carries the birthday date, EditFor set to
                // birthday and EditOperation set to true.
                editArgs.putString("date", editFriend.getBirthday());
                editArgs.putString("type", editFriend.getType());
                editArgs.putString("EditFor", "birthday");
                editArgs.putString("event_type", editFriend.getEvent_type());
                editArgs.putBoolean("EditOperation", true);
                editAdapter.listener.showEventScreen(24, editArgs);
                editAdapter.activity.overridePendingTransition(2130772010, 2130772026);
                break;
            default:
                // Reached for action 6 from ReminderListAdapter2 link rows, and for any other code
                // outside 0 to 5.
                ActionLinkBean link = (ActionLinkBean) this.target;
                ReminderListAdapter2 linkAdapter = (ReminderListAdapter2) this.owner;

                // fall back to the second link when the first one cannot be opened
                try {
                    // The catch covers any exception from parsing or starting, such as no activity
                    // handling appUrl.
                    linkAdapter.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link.appUrl)));
                } catch (Exception e) {
                    linkAdapter.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link.storeUrl)));
                }
        }

    }
}
