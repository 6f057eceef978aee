/*
 * Shows the current user's reminder-log entries with action type 1 in a RecyclerView, newest
 * created first. onCreateView inflates the layout and caches the activity listener and the saved
 * user profile. onViewCreated then queries the log, joined with custom-repeat and do-not-disturb
 * rows, and maps each row to a SendReminderLogBean. It attaches a SendReminderAdapter only when at
 * least one row exists. updateEmptyView switches between an empty-state view and the list based on
 * the adapter's item count, and onDestroyView drops the adapter and root view.
 */
package com.LorneTia.SendReminder;

import navigation.ActionListener;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reminder.ui2.SendReminderAdapter;
import app.reminder.ui2.TaggedValue;

import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.Util.AppUtils;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;


import java.util.ArrayList;
import java.util.Locale;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class PendingNotificationFragment extends Fragment {
    public ArrayList reminderList;
    public SendReminderAdapter adapter;
    /**
     * Stays "0" as the query's user id when no saved profile exists.
     */
    public String profileId = "0";
    public ActionListener listener;
    public UserInfoBean userInfo;
    public RecyclerView recyclerView;
    public View rootView;

    /**
     * With no adapter or zero items, the empty-state view is shown (0 is View.VISIBLE) and the
     * list is hidden (8 is View.GONE); otherwise the two are swapped. It does nothing once
     * rootView is null, as it is after onDestroyView.
     */
    public final void updateEmptyView() {
        if (this.rootView == null) {
            return;
        }
        boolean isEmpty;
        SendReminderAdapter sendReminderAdapter = this.adapter;
        isEmpty = (sendReminderAdapter == null || sendReminderAdapter.items.size() == 0) ? true : false;
        this.rootView.findViewById(2131297342).setVisibility(isEmpty ? 0 : 8);
        this.recyclerView.setVisibility(isEmpty ? 8 : 0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Needed for onOptionsItemSelected below to receive the home item.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View view = layoutInflater.inflate(2131493051, viewGroup, false);
        this.rootView = view;
        this.recyclerView = (RecyclerView) view.findViewById(2131297227);
        // The hosting activity must implement ActionListener, or this cast throws
        // ClassCastException.
        this.listener = (ActionListener) getActivity();
        this.userInfo = app.support.AppUtils.getUserProfile(getActivity());
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The adapter and root view are released but recyclerView still refers to the old view;
        // the rootView null check in updateEmptyView keeps later calls away from it.
        this.recyclerView.setAdapter(null);
        this.adapter = null;
        this.rootView = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home asks the listener for screen 41; every item is reported as handled, since true is
        // returned for all of them.
        if (menuItem.getItemId() == android.R.id.home) {
            this.listener.showScreen(41, null);
        }
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        UserInfoBean userInfoBean = this.userInfo;
        if (userInfoBean != null) {
            // If getProfileID returns null, String.valueOf below turns it into the text "null" for
            // the query.
            this.profileId = userInfoBean.getProfileID();
        }
        Context activity = getActivity();
        ReminderDatabase.openDatabase(activity);
        String userId = this.profileId;
        ArrayList reminders = new ArrayList();
        // The time format, "12hr" unless a preference is stored, is passed to ReminderUtil.timeAgo
        // for the created-time text.
        String timeFormat = activity.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("Selected_TimeFormat", "12hr");
        Cursor cursor = null;
        try {
            // Indexes read below follow this select list: 12 is the log's status and 19 the
            // do-not-disturb status, while 13 and 16 are the custom-repeat and do-not-disturb
            // repeat types. The LEFT OUTER JOINs keep reminders that have no custom-repeat or
            // do-not-disturb row, and those columns then come back null.
            Cursor resultCursor = ReminderDatabase.database.rawQuery("select Tb.id,Tb.title,Tb.reminder_date,Tb.reminder_time,Tb.description,Tb.repeat,Tb.task_id,Tb.before_time,Tb.reminder_action_type,Tb.server_task_id,Tb.lastmodified_UTC_time,Tb.created_datetime,Tb.status,CR.repeat_type,CR.value,CR.end_date,DND.repeat_type,DND.from_time,DND.to_time,DND.status,Tb.user_id,Tb.multi_time,CR.extra_value  from SEND_REMINDER_LOG_TABLE  as 'Tb' LEFT OUTER JOIN CustomRepeatTabel as 'CR' ON Tb.task_id = CR.alarm_id LEFT OUTER JOIN DoNotDisturbTable as DND ON Tb.task_id=DND.alarm_id where Tb.reminder_action_type=1 AND Tb.user_id=?  ORDER BY Tb.created_datetime Desc", new String[]{String.valueOf(userId)});
            cursor = resultCursor;
            if (resultCursor.moveToFirst()) {
                do {
                    // Stored text has doubled single quotes, so it''s becomes it's. A null title
                    // or description becomes an empty string.
                    String title = resultCursor.getString(1) == null ? "" : resultCursor.getString(1).replaceAll("''", "'");
                    String description = resultCursor.getString(4) == null ? "" : resultCursor.getString(4).replaceAll("''", "'");
                    SendReminderLogBean sendReminderLogBean = new SendReminderLogBean();
                    // A non-numeric id throws here; the outer catch then ends the loop and keeps
                    // the beans already added.
                    sendReminderLogBean.setId(Integer.parseInt(resultCursor.getString(0)));
                    sendReminderLogBean.setTitle(title);
                    String reminderDate = resultCursor.getString(2);
                    Locale locale = Locale.ENGLISH;
                    int zero = ReminderUtil.zero;
                    try {
                        // Changes yyyy-MM-dd into dd-MM-yyyy; on a parse failure reminderDate is
                        // not reassigned, so the stored text is kept.
                        reminderDate = AppUtils.convertDateFormat(reminderDate, "yyyy-MM-dd", "dd-MM-yyyy", locale);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendReminderLogBean.setTime(ReminderUtil.normalizeTime(resultCursor.getString(3)));
                    sendReminderLogBean.setDate(reminderDate);
                    sendReminderLogBean.setDescription(description);
                    sendReminderLogBean.setRepeatType(resultCursor.getString(5));
                    sendReminderLogBean.setTask_id(resultCursor.getInt(6));
                    sendReminderLogBean.setAdvance_time(resultCursor.getString(7));
                    sendReminderLogBean.setReminder_action_type(resultCursor.getInt(8));
                    sendReminderLogBean.setServerTaskID(resultCursor.getString(9));
                    sendReminderLogBean.setLastmodified_UTC_datetime(resultCursor.getString(10));
                    sendReminderLogBean.setStatus(resultCursor.getInt(12));
                    sendReminderLogBean.setCustomType(resultCursor.getString(13));
                    sendReminderLogBean.setCustomValue(resultCursor.getString(14));
                    sendReminderLogBean.setDND_RepeatType(resultCursor.getString(16));
                    sendReminderLogBean.setDND_FromTime(resultCursor.getString(17));
                    sendReminderLogBean.setDND_ToTime(resultCursor.getString(18));
                    sendReminderLogBean.setDND_Status(resultCursor.getString(19));
                    sendReminderLogBean.setUserID(resultCursor.getString(20));
                    sendReminderLogBean.setCustomMulti_TimeForaday(resultCursor.getString(21));
                    sendReminderLogBean.setCustomExtraValue(resultCursor.getString(22));
                    // A reminder with no custom-repeat row gets an empty end date instead of null.
                    if (resultCursor.getString(15) == null) {
                        sendReminderLogBean.setCustomEnd_date("");
                    } else {
                        sendReminderLogBean.setCustomEnd_date(resultCursor.getString(15));
                    }
                    // Contacts are loaded per row by the same task_id read at index 6.
                    sendReminderLogBean.setContactDetailList(ReminderRepository.getContactDetails(resultCursor.getInt(6)));
                    // A null or empty created time gives an empty string instead of relative text.
                    if (resultCursor.getString(11) != null && !resultCursor.getString(11).equalsIgnoreCase("")) {
                        sendReminderLogBean.setCreated_datetime(ReminderUtil.timeAgo(resultCursor.getString(11), timeFormat));
                    } else {
                        sendReminderLogBean.setCreated_datetime("");
                    }
                    reminders.add(sendReminderLogBean);
                } while (resultCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cursor is closed whether reading finished or stopped on an exception.
        if (cursor != null) {
            cursor.close();
        }
        this.reminderList = reminders;
        // With no rows no adapter is created, so adapter stays null and updateEmptyView shows the
        // empty-state view.
        if (reminders.size() > 0) {
            SendReminderAdapter sendReminderAdapter = new SendReminderAdapter();
            sendReminderAdapter.activity = getActivity();
            sendReminderAdapter.items = this.reminderList;
            this.adapter = sendReminderAdapter;
            getActivity();
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.registerAdapterDataObserver(new TaggedValue(0, (PendingNotificationFragment) this));
        }
        // Runs in both branches, so the visible view always matches the loaded list.
        updateEmptyView();
    }
}
