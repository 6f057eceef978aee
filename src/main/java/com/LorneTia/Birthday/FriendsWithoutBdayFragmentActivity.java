/*
 * Lists the reminders that ReminderRepository returns as deactivated and adds a new entry built
 * from another screen's result. onCreate lays out the screen with inset padding, opens the
 * database and loads the list into a WithoutBdayListAdapter, keeping both the list and the
 * preferences in fields. When a result with request code 2 comes back, onActivityResult turns its
 * extras into a FbFriendsInfoBean, saves it, reloads the deactivated list into the same adapter
 * and clears a stored sort value.
 */
package com.LorneTia.Birthday;

import R.C_2;
import R.M;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;
import listeners.AttachStateListener;
import prefs.PreferenceUtil;

import com.LorneTia.Beans.FbFriendsInfoBean;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.PaddingInsetsListener;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class FriendsWithoutBdayFragmentActivity extends FragmentActivity {
    /**
     * onActivityResult compares incoming request codes against this value and ignores results that
     * carry any other code.
     */
    public final int ADD_FRIEND_BDAY_REQ_CODE;
    public WithoutBdayListAdapter adapter;
    public ArrayList<FbFriendsInfoBean> friendsList;
    public SharedPreferences prefs;

    public FriendsWithoutBdayFragmentActivity() {
        this.ADD_FRIEND_BDAY_REQ_CODE = 2;
        this.friendsList = new ArrayList();
    }

    public void attachBaseContext(Context context) {
        super.attachBaseContext(AppUtils.wrapContext(context));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled results, other request codes and a missing Intent
        // are all ignored.
        if (resultCode == -1 && requestCode == this.ADD_FRIEND_BDAY_REQ_CODE && data != null) {
            ArrayList<FbFriendsInfoBean> newFriends = new ArrayList();
            FbFriendsInfoBean Fbean = new FbFriendsInfoBean();
            String strFriendsName = data.getStringExtra("name");
            String strImgURL = data.getStringExtra("imgURL");
            String birthDateDB = data.getStringExtra("date");
            // Missing month or day extras become 0.
            int month = data.getIntExtra("month", 0);
            int day = data.getIntExtra("day", 0);
            String strEmail = data.getStringExtra("email");
            String dbId = data.getStringExtra("userID");
            String type = data.getStringExtra("type");
            // The entry takes the user's saved notification time, or "08:00 AM" when none is
            // stored; prefs is set in onCreate, which runs before any result can arrive.
            String remindTime = this.prefs.getString("notificationTime", "08:00 AM");
            Fbean.setUser_id(dbId);
            Fbean.setName(strFriendsName);
            Fbean.setUsername(strEmail);
            Fbean.setPicUrl(strImgURL);
            Fbean.setType(type);
            Fbean.setReminder_time(remindTime);
            Fbean.setStatus("active");
            Fbean.setMonth(month);
            Fbean.setDay(day);
            Fbean.setBirthday(birthDateDB);
            newFriends.add(Fbean);
            // The single-entry list is written through a new repository instance, and the screen's
            // list is then reloaded from getDeactiveOuterReminders rather than edited in place.
            new ReminderRepository(this, 0).saveOuterReminders(newFriends);
            this.friendsList = ReminderRepository.getDeactiveOuterReminders();
            // Clearing and refilling the existing adapter keeps the ListView bound to the same
            // adapter instance.
            this.adapter.clear();
            this.adapter.addAll(this.friendsList);
            this.adapter.notifyDataSetChanged();
            PreferenceUtil.saveString(this.prefs, "SORTDATA_DATE", "");
            overridePendingTransition(2130772029, 2130772030);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.prepareActivity(this);
        setContentView(2131492945);
        View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // The listener receives the content view's four padding values exactly as inflated from
        // the layout.
        PaddingInsetsListener insetsListener = new PaddingInsetsListener(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), contentView.getPaddingBottom());
        WeakHashMap viewMap = M.a;
        R.E_2.k(contentView, insetsListener);
        if (contentView.isAttachedToWindow()) {
            C_2.c(contentView);
        } else {
            contentView.addOnAttachStateChangeListener(new AttachStateListener(1));
        }
        this.prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The database is opened before the static getDeactiveOuterReminders call below.
        ReminderDatabase.openDatabase(this);
        this.friendsList = ReminderRepository.getDeactiveOuterReminders();
        this.adapter = new WithoutBdayListAdapter(this, this.friendsList);
        ((ListView) findViewById(2131297086)).setAdapter(this.adapter);
    }
}
