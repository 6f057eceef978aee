/*
 * Lists deactivated reminders as a history screen, with a search field in the menu and a selection
 * mode for deleting several at once. reloadTasks reads the reminders from the repository into
 * tasks, and showTasks binds them to the list or shows the empty state. The select menu item turns
 * selection mode on by reloading with the select flag and showing the selection bar. The bar's
 * back button turns it off, and its delete button removes the selected entries. A shared refresh
 * signal reloads the list while selection mode is off. The search suggestions and menu visibility
 * are built from tasks, which onCreateView fills.
 */
package com.LorneTia.Fragments;

import app.reminder.ui.StringFilterAdapter;

import app.alarm.dialogs.SearchMenuActionListener;
import app.alarm.dialogs.ItemClickDispatcher;
import app.alarm.dialogs.EditorActionDispatcher;
import app.alarm.dialogs.SelectionCheckListener;

import navigation.ActionListener;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.reminder.ReminderActions;

import com.LorneTia.R;
import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.IClassConstants;

import app.reminder.list.ReminderAdapter;
import app.reminder.list.ListItem;

import app.reminder.data.ReminderRepository;

import java.util.ArrayList;

/**
 * The fields are public and the listener helpers in the menu and view setup are given this
 * fragment.
 */
public class TaskHistoryListFragment extends Fragment implements View.OnClickListener {

    public ListView taskListView;
    public TextView emptyTitleText;
    public ImageView deleteButton, backButton;
    public ReminderRepository database;
    /**
     * Raw list of ListItem objects; entries that are not headers are ReminderBean objects, which
     * the search and delete code cast to.
     */
    public ArrayList tasks = null;
    public MenuItem selectMenuItem, searchMenuItem;
    public AutoCompleteTextView searchText;
    public RelativeLayout selectionBar, emptyLayout, progressLayout;
    public ActionListener hostActivity = null;
    public View rootView;
    public Button primaryButton,
            secondaryButton;
    public CheckBox selectAllCheckBox;
    /**
     * Saved before each adapter change and restored after it, so the scroll position survives a
     * reload.
     */
    public Parcelable listState;

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // Any exception from the analytics call is printed and swallowed, so onStart still
            // completes.
            AnalyticsApplication.sendScreenName(getActivity(),
                    "TaskHistoryFragment");

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment does not receive onCreateOptionsMenu or onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is inflated only while IClassConstants.CurrentFragment is 18. Otherwise this fragment
        // leaves the menu untouched.
        if (IClassConstants.CurrentFragment != 18) {
            return;
        }
        inflater.inflate(R.menu.menu_main_fragment, menu);

        selectMenuItem = menu.findItem(R.id.action_menu_select_task);
        selectMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        searchMenuItem = menu.findItem(R.id.action_menu_search);
        searchText = (AutoCompleteTextView) searchMenuItem.getActionView();
        searchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT
                | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchMenuItem.setOnActionExpandListener(new SearchMenuActionListener(this, 0));
        // Search suggestions are the titles of all entries that are not headers.
        ArrayList reminderList = new ArrayList();

        for (int i = 0; i < tasks.size(); i++) {
            ListItem reminderBeanObj = (ListItem) tasks.get(i);
            if (reminderBeanObj != null && !reminderBeanObj.isHeader()) {
                reminderList.add(((ReminderBean) reminderBeanObj).title);
            }
        }
        StringFilterAdapter searchAdapter = new StringFilterAdapter(getActivity(), reminderList);
        searchText.setAdapter(searchAdapter);
        searchText.setOnItemClickListener(new ItemClickDispatcher(0, this));
        searchText.setOnEditorActionListener(new EditorActionDispatcher(this, 0));

        // With an empty history both menu items are hidden, so neither search nor selection can be
        // started.
        if (tasks == null || tasks.size() == 0) {
            selectMenuItem.setVisible(false);
            searchMenuItem.setVisible(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_task_list, container, false);

        hostActivity = (ActionListener) getActivity();

        emptyLayout = rootView.findViewById(R.id.task_list_empty_layout);
        emptyTitleText = rootView.findViewById(R.id.empty_text_title);
        primaryButton = rootView.findViewById(R.id.btn_action_primary);
        progressLayout = rootView.findViewById(R.id.loading_indicator);

        getActivity().getSharedPreferences("pref", 0);
        taskListView = rootView.findViewById(R.id.task_list);
        secondaryButton = rootView.findViewById(R.id.btn_action_secondary);

        selectionBar = rootView.findViewById(R.id.task_list_select_toolbar);
        selectAllCheckBox = rootView.findViewById(R.id.task_list_select_all_checkbox);
        deleteButton = rootView.findViewById(R.id.task_list_select_delete_task);
        backButton = rootView.findViewById(R.id.task_list_select_back);
        TextView fabAction = rootView.findViewById(R.id.task_list_floating_action_button);
        fabAction.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.GONE);


        // The footer is added once each time the view is created.
        View footerView = View.inflate(getActivity(), R.layout.layout_custom_mutiple_listview_footer, null);
        taskListView.addFooterView(footerView);

        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        selectAllCheckBox.setOnCheckedChangeListener(new SelectionCheckListener(1, this));
        Boolean selectFlag = false;
        // The first load is not in selection mode.
        reloadTasks(selectFlag);
        primaryButton.setVisibility(View.GONE);
        return rootView;
    }

    public final void reloadTasks(Boolean selectFlag) {
        database = new ReminderRepository(getActivity(), 0);
        // getDeactiveReminders is called statically; its result replaces tasks, which the menu,
        // search and delete code then read.
        tasks = ReminderRepository.getDeactiveReminders();
        showTasks(tasks, selectFlag);
    }

    public final void showTasks(ArrayList tasks, Boolean selectFlag) {
        listState = taskListView.onSaveInstanceState();
        if (tasks.size() != 0) {

            emptyLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            if (getActivity() != null) {

                // The adapter is set only while the fragment is attached, since it needs the
                // activity as its context.
                ReminderAdapter adapter = new ReminderAdapter(getActivity(), tasks, selectFlag);
                taskListView.setAdapter(adapter);

            }
            taskListView.setVisibility(View.VISIBLE);

        } else {
            // Empty history: empty texts are shown, search and selection are hidden, and the
            // list's adapter is removed.
            emptyTitleText.setText(R.string.list_no_reminder_history);
            TextView emptySubTitleText = rootView.findViewById(R.id.empty_text_subtitle);
            emptySubTitleText.setText(R.string.list_no_reminder_history_subtitle);
            emptyLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            if (searchMenuItem != null) {

                searchMenuItem.setVisible(false);
            }

            if (selectMenuItem != null) {
                // The selection bar is hidden only when the menu has been created, since
                // selectMenuItem stays null until then.
                selectionBar.setVisibility(View.GONE);
                selectMenuItem.setVisible(false);
            }

            taskListView.setVisibility(View.GONE);
            taskListView.setAdapter(null);

        }

        taskListView.onRestoreInstanceState(listState);

        // Suggestions are rebuilt only when the search view exists and the list has entries.
        if (searchText != null && tasks.size() > 0) {

            ArrayList reminderList = new ArrayList();
            for (int i = 0; i < tasks.size(); i++) {
                ListItem reminderBeanObj = (ListItem) tasks.get(i);
                if (reminderBeanObj != null && !reminderBeanObj.isHeader()) {
                    reminderList.add(((ReminderBean) reminderBeanObj).title);
                }
            }
            StringFilterAdapter searchAdapter = new StringFilterAdapter(getActivity(), reminderList);
            searchText.setAdapter(searchAdapter);
        }
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is tied to the view's lifecycle owner. It reloads only while the selection
        // bar is hidden, so a refresh does not replace a list the user is selecting from.
        ReminderActions.refreshTimer.observe(getViewLifecycleOwner(), ignored -> {
            if (selectionBar.getVisibility() != View.VISIBLE) {
                reloadTasks(Boolean.FALSE);
            }
        });
    }

    @Override
    public final void onClick(View view) {

        switch (view.getId()) {

            // Deletes every non-header entry whose selected flag is set, clears the select-all box
            // and reloads in selection mode so the bar stays usable.
            case R.id.task_list_select_delete_task: {
                ReminderRepository repository = new ReminderRepository(getActivity(), 0);
                for (int i = 0; i < tasks.size(); i++) {
                    ListItem obj = (ListItem) tasks.get(i);
                    if (!obj.isHeader()) {
                        ReminderBean currentTask = (ReminderBean) obj;
                        if (currentTask.selected == true) {
                            repository.deleteReminder(currentTask.alarmId);
                        }
                    }
                }
                selectAllCheckBox.setSelected(false);
                selectAllCheckBox.setChecked(false);
                reloadTasks(true);
                break;
            }

            // Leaves selection mode: clears select-all, sends action 19 to the host, hides the bar
            // and shows the select item again. The list is reloaded from the repository only when
            // tasks is null; otherwise the current list is bound again without selection.
            case R.id.task_list_select_back: {
                selectAllCheckBox.setSelected(false);
                selectAllCheckBox.setChecked(false);
                hostActivity.onAction(19);
                selectionBar.setVisibility(View.GONE);
                Boolean selectFlag = false;

                if (selectMenuItem != null) {

                    selectMenuItem.setVisible(true);
                }
                if (tasks == null) {
                    database = new ReminderRepository(getActivity(), 0);
                    tasks = ReminderRepository.getDeactiveReminders();
                }
                if (getActivity() != null) {

                    ReminderAdapter adapter = new ReminderAdapter(getActivity(), tasks, selectFlag);
                    taskListView.setAdapter(adapter);

                }
                break;
            }

        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Enters selection mode: shows the bar, hides the select item and reloads the list
            // with selection on.
            case R.id.action_menu_select_task: {

                selectionBar.setVisibility(View.VISIBLE);

                if (selectMenuItem != null) {
                    selectMenuItem.setVisible(false);
                }

                Boolean selectFlag = true;
                reloadTasks(selectFlag);
                break;
            }
            case android.R.id.home: {
                // The home button asks the host to show screen 17 with no arguments.
                hostActivity.showScreen(17, null);
                break;
            }
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }

}
