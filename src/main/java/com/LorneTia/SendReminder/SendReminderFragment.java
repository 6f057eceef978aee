/*
 * Shows the signed-in user's sent-reminder log as an expandable list grouped into today, yesterday
 * and older, paging rows from the local reminder database twenty at a time. onViewCreated loads
 * the first page and hands it to showLogs, which buckets rows by date into lists shared with the
 * adapter; loadLogs fetches later pages at an offset equal to the rows already held, and resetLogs
 * clears that state and starts again from zero. The options menu shows an unread badge counted
 * straight from the log table and offers a sync action that opens another screen, starts sign-in
 * or runs a background upload depending on the stored profile.
 */
package com.LorneTia.SendReminder;

import app.tasks.TaskRunnable;


import navigation.ActionListener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.P_2;

import app.reminder.ui2.ClickDispatcher;
import app.reminder.ui2.ConsumingGroupClickListener;
import app.reminder.ui2.ShareReminderChildClickListener;
import app.reminder.ui2.ListScrollListener;
import app.reminder.ui2.UserInfoResultCallback;
import app.reminder.ui2.GroupedContactAdapter;

import com.LorneTia.R;
import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.Googleplus.GooglePlusSingInActivity;
import com.LorneTia.Util.ReminderUtil;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.IClassConstants;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.activity.result.ActivityResultLauncher;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

import app.logs.LogLoadTask;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class SendReminderFragment extends Fragment implements View.OnClickListener {
    public FloatingActionButton fab;
    public TextView videoLink;
    public Button actionButton;
    public ExpandableListView listView;
    public GroupedContactAdapter adapter;
    public View rootView;
    public UserInfoBean userInfo;
    public MenuItem badgeItem;
    public LinearLayout emptyView;
    public ArrayList groupTitles = null;
    public HashMap groupedLogs;

    /**
     * Profile id used in database queries; it stays "0" when no stored profile exists.
     */
    public String profileId = "0";
    /**
     * Offset of the next page, set by loadLogs to the number of rows already in allLogs.
     */
    public int loadedCount = 0;
    public int pageSize = 20;
    /**
     * Paging flag that loadLogs clears only when a page actually returns rows.
     */
    public Boolean loading = false;
    public ArrayList fetchedLogs;

    /**
     * Every row shown so far across pages; null means nothing has been loaded since the last
     * reset.
     */
    public ArrayList allLogs = null;
    /**
     * Date buckets that persist across pages, so each page appends to them rather than replacing
     * them; resetLogs makes new empty ones.
     */
    public ArrayList todayLogs = new ArrayList();
    public ArrayList yesterdayLogs = new ArrayList();
    public ArrayList olderLogs = new ArrayList();

    // Navigation object
    public ActionListener host;

    /**
     * Launcher for the sign-in screen; its result goes to UserInfoResultCallback in mode 0.
     */
    public final ActivityResultLauncher signInLauncher =
            registerForActivityResult(new P_2(3), new UserInfoResultCallback(this, 0));

    public SendReminderFragment() {
        registerForActivityResult(new P_2(3), new UserInfoResultCallback(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Resize the window for the soft keyboard instead of panning over it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootView = inflater.inflate(R.layout.fragment_send_reminder, container,
                false);

        listView = rootView.findViewById(R.id.list);
        fab = (FloatingActionButton) rootView
                .findViewById(R.id.fab);
        emptyView = (LinearLayout) rootView.findViewById(R.id.empty);
        actionButton = (Button) rootView.findViewById(R.id.button_shareLog);
        videoLink = (TextView) rootView.findViewById(R.id.button_video);
        // The hosting activity must implement ActionListener or this cast throws.
        host = (ActionListener) getActivity();
        videoLink.setOnClickListener(this);
        return rootView;
    }

    public void startSignIn() {
        Intent intent = new Intent(getActivity(),
                GooglePlusSingInActivity.class);
        // The sign-in result is delivered later to the launcher's callback, not returned here.
        signInLauncher.launch(intent);
        // Called after launching so the new screen slides in from the right.
        getActivity().overridePendingTransition(R.anim.right_in,
                R.anim.left_out);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The floating button and the share button open the same screen.
            case R.id.fab:
            case R.id.button_shareLog:
                host.showScreen(42, null);
                break;

            case R.id.button_video:
                String videoUrl = "https://www.youtube.com/watch?v=Xv614KM98GU";
                // Keeps the characters after index 32 of the URL, the query value, to build the
                // app deep link.
                String videoId = videoUrl.substring(32);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                // Tries the video app first and falls back to a browser intent when no activity
                // handles the deep link.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(webIntent);
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fab.setOnClickListener(this);
        listView.setGroupIndicator(null);
        // Hiding the indicator and installing a group listener set how group headers look and
        // react to taps.
        listView.setOnGroupClickListener(new ConsumingGroupClickListener());
        actionButton.setOnClickListener(this);
        userInfo = app.support.AppUtils.getUserProfile(getActivity());

        if (userInfo != null) {
            profileId = userInfo.getProfileID();
        }

        ReminderDatabase.openDatabase(getActivity());
        // First page: offset 0, up to 20 rows for the current profile.
        fetchedLogs = ReminderRepository.getSentReminderLogs(profileId, loadedCount, pageSize);
        showLogs(fetchedLogs);

        listView.setOnChildClickListener(new ShareReminderChildClickListener(this));

        // The scroll listener gets this fragment so it can request further pages.
        listView.setOnScrollListener(new ListScrollListener(0, this));
    }

    /**
     * An empty or null list only switches to the empty view; nothing already loaded is cleared.
     */
    public void showLogs(ArrayList fetchedLogs) {
        if (fetchedLogs != null && fetchedLogs.size() > 0) {
            // The first page becomes allLogs itself; later pages are appended to it.
            if (allLogs == null) {
                allLogs = fetchedLogs;
            } else {
                allLogs.addAll(fetchedLogs);
            }
            SharedPreferences settings = getActivity().getSharedPreferences("pref", 0);
            String timeFormat = settings.getString("Selected_TimeFormat", "12hr");
            // Titles and groups are kept as the same objects handed to the adapter, so clearing
            // and refilling them updates what the adapter shows.
            if (groupTitles == null) {
                groupTitles = new ArrayList();
                groupedLogs = new HashMap(); //collection of groupItemList

            } else {
                groupTitles.clear();
                groupedLogs.clear();
            }

            SendReminderLogBean bean;

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat formatter = new
                    SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String currentDate = "", yesterdayDate = "", itemDate = "";

            // Adding zero days leaves the calendar on today; the following line moves it back one
            // day for yesterday.
            cal.add(Calendar.DATE, 0);
            currentDate = formatter.format(cal.getTime());

            cal.add(Calendar.DATE, -1);
            yesterdayDate = formatter.format(cal.getTime());


            for (int i = 0; i < fetchedLogs.size(); i++) {
                bean = (SendReminderLogBean) fetchedLogs.get(i);
                String inputDateStr = bean.getCreated_datetime();
                String iniFormate = "yyyy/MM/dd HH:mm:ss";
                // Reduces the stored timestamp to the same day-month-year text as the two
                // reference dates so days can be compared as strings.
                itemDate = ReminderUtil.convertDateFormat(inputDateStr, iniFormate, "dd-MM-yyyy");
                String outputTime = ReminderUtil.timeAgo(inputDateStr, timeFormat);
                // Overwrites the bean's timestamp with relative text, so each bean must pass
                // through this loop only once.
                bean.setCreated_datetime(outputTime);

                if (currentDate.equalsIgnoreCase(itemDate)) {
                    todayLogs.add(bean);
                } else if (yesterdayDate.equalsIgnoreCase(itemDate)) {
                    yesterdayLogs.add(bean);
                } else {
                    olderLogs.add(bean);
                }
            }
            // Titles are added in the fixed order today, yesterday, older, each only when its
            // bucket has rows.
            if (todayLogs.size() > 0) {
                if (!groupTitles.contains(getActivity().getResources().getString(R.string.todayTxt))) {
                    groupTitles.add(getActivity().getResources().getString(R.string.todayTxt));
                }
                // The whole accumulated bucket is stored, so the group holds rows from every page
                // loaded so far.
                groupedLogs.put(getActivity().getResources().getString(R.string.todayTxt), todayLogs);

            }

            if (yesterdayLogs.size() > 0) {
                if (!groupTitles.contains(getActivity().getResources().getString(R.string.yesterday))) {
                    groupTitles.add(getActivity().getResources().getString(R.string.yesterday));
                }
                groupedLogs.put(getActivity().getResources().getString(R.string.yesterday), yesterdayLogs);

            }

            if (olderLogs.size() > 0) {
                if (!groupTitles.contains(getActivity().getResources().getString(R.string.olderTxt))) {
                    groupTitles.add(getActivity().getResources().getString(R.string.olderTxt));
                }
                groupedLogs.put(getActivity().getResources().getString(R.string.olderTxt), olderLogs);

            }

            if (adapter == null) {
                adapter = new GroupedContactAdapter(
                        getActivity(),
                        groupTitles,
                        groupedLogs);
            }
            if (adapter != null) {
                // With pages of 20, the first page leaves allLogs at 20 or fewer and sets the
                // adapter; a second page of 5 brings it to 25 and only notifies the existing
                // adapter.
                if (allLogs.size() > 20) { //check adapter limit
                    adapter.notifyDataSetChanged();
                } else {
                    listView.setAdapter(adapter);
                }

            }
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            fab.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
        }
    }

    public void requestLogs(final Activity activity, final String mobileNo) {
        Calendar c = Calendar.getInstance();
        // Requests logs from two months before now, formatted in UTC with the literal 'T'
        // separator.
        c.add(Calendar.MONTH, -2);
        long createdTime = c.getTimeInMillis();
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = utcFormat.format(Long.valueOf(createdTime));
        JSONObject json = JsonBuilder.MyTasksJsonBuilder(mobileNo, date);
        // Logs the number under the "ProfileID===" tag at error level.
        Log.e("ProfileID===", mobileNo);
        String jsondata = json.toString();

        // Each call creates its own single-thread executor for one task; the executor is not
        // reused and is shut down once the task is submitted.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The task receives the caller's activity cast to FragmentActivity, so callers must pass
        // one.
        LogLoadTask task = new LogLoadTask((FragmentActivity) activity, jsondata);
        executor.execute(task);
        executor.shutdown();
    }

    /**
     * Fetches the next page at an offset equal to the rows already held, e.g. 40 loaded rows give
     * offset 40 with page size 20.
     */
    public void loadLogs() {
        if (allLogs != null) {
            loadedCount = allLogs.size();
        } else {
            loadedCount = 0;
        }
        pageSize = 20;
        ReminderDatabase.openDatabase(getActivity());
        fetchedLogs = ReminderRepository.getSentReminderLogs(profileId, loadedCount, pageSize);
        // An empty page when rows already exist changes nothing and leaves the loading flag as it
        // was.
        if (fetchedLogs.size() > 0) {
            showLogs(fetchedLogs);
            loading = false;
        } else if (allLogs == null) {
            if (groupTitles != null) {
                groupTitles.clear();
                groupedLogs.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            showLogs(fetchedLogs);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_sync:
                // Re-reads the stored profile so the sync action reflects the latest sign-in.
                userInfo = app.support.AppUtils.getUserProfile(getActivity());
                if (userInfo != null) {
                    // Shadows the profileId field; only this local value decides the branch.
                    String profileId = userInfo.getProfileID();
                    // A real profile id opens screen 47; an id of "0" or null falls through to
                    // sign-in or upload.
                    if (profileId != null && !profileId.equalsIgnoreCase("0")) {
                        host.showScreen(47, null);
                    } else if (AppUtils.isNetworkAvailable(getActivity())) {
                        // A missing name or profile image sends the user to sign-in before any
                        // upload.
                        if (userInfo.getName().equalsIgnoreCase("") || userInfo.getProfileImageUrl() == null) {
                            startSignIn();
                        } else {
                            String paramterJson = ReminderUtil.buildUserParameterJson(userInfo);
                            // An empty parameter string means nothing is sent.
                            if (!paramterJson.equalsIgnoreCase("")) {
                                TaskRunnable task = new TaskRunnable(
                                        getActivity(), paramterJson);
                                ExecutorService executor = Executors.newSingleThreadExecutor();
                                executor.execute(task);
                                executor.shutdown();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.mesgNoInternet), Toast.LENGTH_LONG).show();
                    }
                } else {
                    startSignIn();
                }
                // The sync item is fully handled here; other items go to the default handling.
                return true;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // the badge menu is only shown for this screen id
        if (IClassConstants.CurrentFragment == 41) {
            inflater.inflate(R.menu.menu_send_reminder, menu);
            menu.findItem(R.id.menu_sync);
            MenuItem bellItem = menu.findItem(R.id.bellItem);
            badgeItem = menu.findItem(R.id.bellItem);
            // The bell item uses a custom action view holding the count text and the bell image.
            RelativeLayout rl = (RelativeLayout) bellItem.getActionView();
            TextView unreadCountTxt = rl.findViewById(R.id.unread_count);
            ImageView bellImage = rl.findViewById(R.id.bellImage);
            // Provisional visibility; the count check below sets the final state.
            badgeItem.setVisible(userInfo != null);
            int count = 0;
            // With no profile the query runs with an empty user id.
            String userMobileNo = "";
            if (userInfo != null) {
                userMobileNo = userInfo.getProfileID();
            }
            ReminderDatabase.openDatabase(getActivity());
            String countQuery = "select Count(*) from SEND_REMINDER_LOG_TABLE where reminder_action_type=1 AND user_id=?";
            // Counts log rows with action type 1 for this user; the query is bound with a
            // parameter, not built by concatenation.
            Cursor cursor = ReminderDatabase.database.rawQuery(countQuery, new String[]{String.valueOf(userMobileNo)});
            if (cursor.moveToFirst()) {
                // The count query returns one row, so the loop reads a single value.
                do {
                    count = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            // The badge shows only when the count is positive, e.g. 3 shows "3"; zero hides both
            // the text and the bell item.
            if (count > 0) {
                String countStr = count + "";
                unreadCountTxt.setText(countStr);
                unreadCountTxt.setVisibility(View.VISIBLE);
                badgeItem.setVisible(true);
            } else {
                unreadCountTxt.setVisibility(View.GONE);
                badgeItem.setVisible(false);
            }
            // Taps on the bell image go to ClickDispatcher in mode 1 with this fragment.
            bellImage.setOnClickListener(new ClickDispatcher(1,this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics failures are printed and ignored so the screen still starts.
        try {
            AnalyticsApplication.trackScreen(getActivity(), "SendReminderFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts paging from the first page for the current profile, re-reading the stored profile
     * when none is held.
     */
    public void resetLogs(){
        if (userInfo != null) {
            profileId = userInfo.getProfileID();
        }else{
            userInfo = app.support.AppUtils.getUserProfile(getActivity());
            profileId = userInfo.getProfileID();
        }
        // New bucket lists are needed because showLogs only ever appends to the old ones.
        todayLogs = new ArrayList();
        yesterdayLogs = new ArrayList();
        olderLogs = new ArrayList();
        // Setting allLogs to null makes loadLogs use offset 0 and lets the next page replace
        // rather than extend the list.
        allLogs = null;
        loadLogs();
    }

}
