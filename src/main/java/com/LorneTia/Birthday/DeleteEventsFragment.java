/*
 * Shows the active reminders from ReminderRepository in a list and lets the user request their
 * deletion through the host activity. onCreateView binds the views and the ActionListener, and
 * onViewCreated then loads the reminders and passes them to showEvents, so the views exist before
 * any data arrives. A non-empty list is shown through FriendListAdapter, while an empty one sends
 * the user to screen 23. The menu's delete item sends a MULTIPLE_DELETE request with a message to
 * screen 25, and every navigation path goes through the same listener.
 */
package com.LorneTia.Birthday;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import navigation.ActionListener;
import app.reminder.data.ReminderRepository;
import app.alarm.dialogs.SelectionCheckListener;

import com.LorneTia.ApplicationMain.AnalyticsApplication;

import java.util.ArrayList;

public class DeleteEventsFragment extends Fragment {
    public CheckBox chkSelectAll;
    public ReminderRepository database;
    public ArrayList selectedEvents;
    public ListView listView;
    public ActionListener mListener;
    public View rootView;

    public final void showEvents(ArrayList list) {
        if (list != null && list.size() != 0) {
            // Saving the list's state before the adapter is replaced and restoring it afterwards
            // keeps the scroll position when the list is redrawn.
            Parcelable state = this.listView.onSaveInstanceState();
            new TextView(getActivity()).setText(getActivity().getResources().getString(2131886571));
            FriendListAdapter eventsAdapter = new FriendListAdapter(getActivity(), list, Boolean.TRUE);
            this.listView.setAdapter(eventsAdapter);
            this.listView.onRestoreInstanceState(state);
            return;
        }
        // Nothing left to show: clear the stored Facebook account and leave the screen
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("pref", 0).edit();
        editor.putString("MyFBId", "");
        editor.putString("MyFBName", "");
        editor.apply();
        // This is the same screen code, 23, that the home button sends in onOptionsItemSelected.
        this.mListener.showEventScreen(23, null);
        getActivity().overridePendingTransition(2130772029, 2130772030);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu never runs, so the delete item
        // would not appear.
        setHasOptionsMenu(true);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(2131623938, menu);
        // 6 combines SHOW_AS_ACTION_IF_ROOM (2) and SHOW_AS_ACTION_WITH_TEXT (4), so the item
        // shows in the action bar with its title when there is room.
        menu.findItem(2131297025).setShowAsAction(6);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(2131492920, viewGroup, false);
        // The hosting activity must implement ActionListener, or this cast throws
        // ClassCastException when the view is created.
        this.mListener = (ActionListener) getActivity();
        LinearLayout linearLayout = this.rootView.findViewById(2131297379);
        this.chkSelectAll = (CheckBox) this.rootView.findViewById(2131297307);
        this.listView = (ListView) this.rootView.findViewById(2131296960);
        return this.rootView;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                this.mListener.showEventScreen(23, null);
                break;
            case 2131297025:
                // The confirmation screen is requested only when the list holds at least one
                // event; the transition below runs either way.
                if (this.selectedEvents != null && this.selectedEvents.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", "MULTIPLE_DELETE");
                    bundle.putString("MESSAGE", getActivity().getResources().getString(2131886474));
                    this.mListener.showEventScreen(25, bundle);
                }
                getActivity().overridePendingTransition(2130772028, 2130772031);
                break;
            default:
                break;
        }
        // Returning true for every item, including unmatched ones, marks every menu selection as
        // handled here.
        return true;
    }

    public void onStart() {
        super.onStart();
        // Analytics errors are caught and printed, so they cannot stop the fragment from starting.
        try {
            AnalyticsApplication.trackScreen(getActivity(), "DeleteEventsFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.selectedEvents = new ArrayList();
        this.database = new ReminderRepository(getActivity(), 0);
        // selectedEvents now holds the repository's active reminders, and the delete action in
        // onOptionsItemSelected checks the size of this same list.
        this.selectedEvents = ReminderRepository.getActiveOuterReminders();
        this.database.getClass();
        showEvents(this.selectedEvents);
        this.chkSelectAll.setOnCheckedChangeListener(new SelectionCheckListener(2, this));
    }
}
