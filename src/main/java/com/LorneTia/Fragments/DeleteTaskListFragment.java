/*
 * Lists active reminders in grouped sections so the user can tick several and delete them
 * together. loadTasks reads the repository, copies each row into a ReminderBean, sorts it into
 * overdue, today, tomorrow, upcoming or dateless buckets, and flattens these into items with a
 * HeaderItem before each non-empty bucket. The delete button walks that same items list and reads
 * the selected flag on each bean. For each selected bean it removes the row and cancels its alarms
 * and notifications, then refreshes the reminder service and widgets once and reloads the list.
 * onCreateView must run before loadTasks, because loadTasks uses listView and emptyContainer.
 */
package com.LorneTia.Fragments;

import app.alarm.dialogs.SelectionCheckListener;

import navigation.ActionListener;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.reminder.ReminderHelper;
import app.reminder.ReminderOccurrences;

import com.LorneTia.R;
import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Beans.ReminderBean2;
import com.LorneTia.Util.ReminderUtil;

import app.reminder.list.ListItem;
import app.reminder.list.HeaderItem;
import app.reminder.list.ReminderAdapter;

import app.reminder.data.ReminderRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DeleteTaskListFragment extends Fragment
        implements View.OnClickListener {

    /**
     * Set in onCreateView from the host activity; the cast throws ClassCastException if the
     * activity does not implement ActionListener.
     */
    public ActionListener navigator;
    public ImageView backButton, deleteButton;
    public CheckBox selectAllCheckBox;
    public RelativeLayout emptyContainer ;
    public ReminderRepository database;
    public ListView listView;
    /**
     * A raw list that mixes HeaderItem and ReminderBean entries in display order. onClick casts
     * each entry to ListItem, so every entry added here has to implement it.
     */
    public ArrayList items;
    /**
     * Holds the list's scroll state across the adapter swap in loadTasks.
     */
    public Parcelable listState;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.delete_reminder_list_fragment,
                container,
                false);

        navigator = (ActionListener) getActivity();
        // ---- UI references ----
        listView = view.findViewById(R.id.delete_list);
        emptyContainer = view.findViewById(R.id.empty_list);
        selectAllCheckBox = view.findViewById(R.id.check_all);
        deleteButton = view.findViewById(R.id.btn_delete);
        backButton = view.findViewById(R.id.back);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Changes to the select-all box go to the shared listener with index 0 and this fragment.
        selectAllCheckBox.setOnCheckedChangeListener(new SelectionCheckListener(0, this));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull
    View view,
            @Nullable
    Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The footer is added only once, here. loadTasks runs again after each delete but does not
        // add another footer.
        View footerView = View.inflate(getActivity(), R.layout.footer, null);
        listView.addFooterView(footerView);
        loadTasks();

    }

    public final void loadTasks() {
        // Replaces the field with a new repository on each call; the reminders themselves come
        // from the static loadActiveReminders call.
        database = new ReminderRepository(getActivity(), 0);
        ArrayList<ReminderBean2> beans = ReminderRepository.loadActiveReminders();

        // A new list is built on every call, so a reload replaces every bean, together with its
        // selected flag.
        items = new ArrayList<>();

        if (!beans.isEmpty()) {

            ArrayList<ReminderBean> overdueList = new ArrayList<>();
            ArrayList<ReminderBean> todayList = new ArrayList<>();
            ArrayList<ReminderBean> tomorrowList = new ArrayList<>();
            ArrayList<ReminderBean> upcomingList = new ArrayList<>();
            ArrayList<ReminderBean> dateLessList = new ArrayList<>();

            Calendar nowCal = Calendar.getInstance();

            // Dates are compared as text in this zero-padded day-month-year form. A stored date
            // counts as today or tomorrow only if it is written exactly the same way, ignoring
            // case; a date without leading zeros never matches.
            SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

            String todayDate = dateOnlyFormat.format(nowCal.getTime());

            Calendar tomorrowCal = Calendar.getInstance();
            // Calendar.add rolls over month and year ends, so tomorrowDate is still correct on the
            // last day of a month.
            tomorrowCal.add(Calendar.DATE, 1);

            String tomorrowDate = dateOnlyFormat.format(tomorrowCal.getTime());

            for (ReminderBean2 entity : beans) {

                // Field-by-field copy into the bean type that the adapter and the delete loop use.
                // A new field on ReminderBean2 must also be copied here to reach the list.
                ReminderBean bean = new ReminderBean();

                bean.id = entity.id;
                bean.time = entity.time;
                bean.date = entity.date;
                bean.customType = entity.customType;
                bean.repeat = entity.repeat;
                bean.customValue = entity.customValue;
                bean.alarmId = entity.alarmId;
                bean.status = entity.status;
                bean.title = entity.title;
                bean.description = entity.description;
                bean.advanceTime = entity.advanceTime;
                bean.customMultiTime = entity.customMultiTime;
                bean.customEndDate = entity.customEndDate;
                bean.customExtraValue = entity.customExtraValue;
                bean.dndStatus = entity.dndStatus;
                bean.dndFromTime = entity.dndFromTime;
                bean.dndToTime = entity.dndToTime;
                bean.dndRepeatType = entity.dndRepeatType;

                String date = entity.date;

                // Checked first, so a dateless note goes to its own section even if it also has a
                // date or an overdue status.
                if ("NoteWithoutDate".equalsIgnoreCase(entity.repeat)) {
                    dateLessList.add(bean);
                    continue;
                }

                // A reminder whose date is null or blank counts as upcoming and is never parsed.
                if (date == null || date.trim().isEmpty()) {
                    upcomingList.add(bean);
                    continue;
                }

                // The parsed calendars serve only the before-today test; today and tomorrow are
                // decided first by the string compares.
                Calendar reminderCal = ReminderUtil.parseCalendar(date);
                // today: dd-MM-yyyy
                Calendar todayCal = ReminderUtil.parseCalendar(todayDate);
                // Order matters: the today and tomorrow matches win over the OVERDUE status, so a
                // reminder dated today with status OVERDUE still shows under today. Earlier dates,
                // or other dates with status OVERDUE, go to overdue, and everything else goes to
                // upcoming.
                if (todayDate.equalsIgnoreCase(date)) {
                    todayList.add(bean);
                } else if (tomorrowDate.equalsIgnoreCase(date)) {
                    tomorrowList.add(bean);
                } else if (reminderCal.before(todayCal)
                        || "OVERDUE".equalsIgnoreCase(entity.status)) {
                    overdueList.add(bean);
                } else {
                    upcomingList.add(bean);
                }
            }

            // Sections are added in the fixed order overdue, today, tomorrow, upcoming, dateless.
            // Each is preceded by its header and skipped when empty, so a header never appears
            // without reminders under it.
            if (!overdueList.isEmpty()) {
                items.add(new HeaderItem(getResources().getString(R.string.overdue)));
                items.addAll(overdueList);
            }

            if (!todayList.isEmpty()) {
                items.add(new HeaderItem(getResources().getString(R.string.today)));
                items.addAll(todayList);
            }

            if (!tomorrowList.isEmpty()) {
                items.add(new HeaderItem(getResources().getString(R.string.tomorrow)));
                items.addAll(tomorrowList);
            }

            if (!upcomingList.isEmpty()) {
                items.add(new HeaderItem(getResources().getString(R.string.upcoming)));
                items.addAll(upcomingList);
            }

            if (!dateLessList.isEmpty()) {
                items.add(new HeaderItem(getResources().getString(R.string.dateless)));
                items.addAll(dateLessList);
            }
        }

        if (items.isEmpty()) {
            emptyContainer.setVisibility(View.GONE);
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
        }

        // The scroll state is saved before the new adapter is set and restored after it, so a
        // reload after a delete keeps that saved state instead of starting from the top.
        listState = listView.onSaveInstanceState();

        ReminderAdapter adapter = new ReminderAdapter(
                getActivity(),
                items,
                Boolean.TRUE);

        listView.setAdapter(adapter);

        listView.onRestoreInstanceState(listState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                if (navigator != null) {
                    navigator.showScreen(
                            17,
                            null);
                }
                break;

            case R.id.btn_delete:
                // Nothing happens when the list is null or empty.
                if (items != null && !items.isEmpty()) {

                    ReminderRepository repository = new ReminderRepository(getActivity(), 0);

                    for (Object item : items) {

                        // Headers carry no reminder, so they are skipped before the cast to
                        // ReminderBean.
                        if (((ListItem) item).isHeader()) {
                            continue;
                        }

                        ReminderBean bean = (ReminderBean) item;

                        if (!bean.selected) {
                            continue;
                        }

                        // All clean-up for a reminder is keyed on alarmId, not on id.
                        repository.deleteReminder(bean.alarmId);
                        Context context = getActivity();
                        ReminderUtil.cancelReminderAlarms(context, bean.alarmId);
                        // Only done when the host is NavigationMainActivity. The notification id
                        // passed is alarmId plus 10, and the occurrence tag is "retry". A failure
                        // here is logged and the loop carries on with the next bean.
                        if (context instanceof NavigationMainActivity) {
                            // Clear the reminder's shown notification and its pending retry work
                            int remId = bean.alarmId;
                            try {
                                ReminderHelper.cancelReminderNotification(
                                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE),
                                        remId + 10);
                                ReminderOccurrences.cancelOccurrence(remId, context, "retry");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A null status or "0" skips this extra notification cancel; any other
                        // status value triggers it.
                        String activeFlag = bean.status;
                        if (activeFlag != null
                                && !"0".equalsIgnoreCase(activeFlag)) {
                            ReminderUtil.cancelNotification(getActivity(), bean.alarmId);
                        }
                    }

                    // A single fixed notification id is cleared once after the loop, not once per
                    // reminder.
                    NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(4567);

                    // The service and the widgets are refreshed once after all deletions, not once
                    // per item.
                    ReminderUtil.updateReminderService(getActivity());
                    ReminderUtil.updateWidgets(getActivity());

                    // Both the checked and the selected state of select-all are reset before the
                    // reload, because the reload replaces every bean.
                    selectAllCheckBox.setChecked(false);
                    selectAllCheckBox.setSelected(false);

                    loadTasks();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // An analytics failure is logged and never stops the fragment from starting.
            AnalyticsApplication.trackScreen(getActivity(),
                    "DeleteTaskListFragment");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {

            // The up button goes to screen 17, the same screen as the back view. It returns true
            // even when navigator is null, so the event is still consumed.
            case android.R.id.home:
                if (navigator != null) {
                    navigator.showScreen(
                            17,
                            null);
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
