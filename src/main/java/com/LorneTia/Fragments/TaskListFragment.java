/*
 * Shows the active reminders as a grouped, expandable list and manages a single alert banner and a
 * set of one-time prompts above it. checkPrompts loads every active reminder into allReminders and
 * decides which prompt or banner to show. It then passes the output of filterReminders to
 * refreshList, which picks the empty or list layout and calls groupTasks to sort reminders into
 * overdue, today, tomorrow, upcoming, future and note groups. Search state is kept in fields,
 * saved in the instance bundle and applied by applySearch, which filters and refreshes again. The
 * banner's current meaning is kept in alertType, so the alert methods replace or hide it only in
 * defined cases.
 */
package com.LorneTia.Fragments;

import dialog.AlertDialogBuilder;

import holder.AlertParams;

import sort.DateComparator;

import app.runners.ListViewInfoRunnable;

import app.reminder.ui.ReminderListAdapter;
import app.reminder.ui.StringFilterAdapter;

import app.alarm.dialogs.ItemClickListener;
import app.alarm.dialogs.SearchMenuActionListener;
import app.alarm.dialogs.TaskListEditorActionListener;
import app.alarm.dialogs.TaskListClickListener;
import app.alarm.dialogs.TaskGroupClickListener;
import app.alarm.dialogs.SearchTextWatcher;
import app.alarm.dialogs.PopupTouchListener;
import app.alarm.dialogs.TaskDialogClickListener;
import app.alarm.dialogs.TaskListClickListener2;
import app.alarm.dialogs.ActionClickListener;

import navigation.ActionListener;

import app.reminder.ReminderActions;
import app.reminder.ReminderOccurrences;

import app.scheduling.LiveDataObserver;

import app.service.client.GoogleSignInUtils;

import handlers.ActivityResultHandler;

import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

import prefs.NotificationPrefs;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.P_2;

import com.LorneTia.R;
import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.Beans.ReminderBean2;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.DriveBackupHelper;
import com.LorneTia.Util.DriveUiRunnable;
import com.LorneTia.Util.ReminderUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/**
 * Handles clicks for the add, new-task, help and restore-backup buttons itself. Other widgets get
 * separate listener objects, each built with a reference to this fragment.
 */
public class TaskListFragment extends Fragment implements View.OnClickListener {
	public ExpandableListView taskList;
	public ReminderListAdapter listAdapter;
	/**
	 * groupTitles holds the group headers in display order. groupedTasks maps each header string
	 * to its reminder list. Both are handed to the adapter built in groupTasks, so they are
	 * cleared in place rather than replaced.
	 */
	public ArrayList groupTitles;
	public HashMap groupedTasks;
	/**
	 * Bucket lists that groupTasks refills on each call. They are the same list objects stored as
	 * values in groupedTasks.
	 */
	public ArrayList overdueTasks;
	public ArrayList todayTasks;
	public ArrayList tomorrowTasks;
	public ArrayList upcomingTasks;
	public ArrayList futureTasks;
	public ArrayList noteTasks;
	public ArrayList inactiveTasks;
	
	public SharedPreferences prefs;
	public ReminderRepository dbHelper;
    public MenuItem searchMenuItem;
    public View rootView;
	public FloatingActionButton addButton;
	public RelativeLayout swipeLayout;
	public RelativeLayout emptyLayout;
	public ActionListener activityCallback;
	/**
	 * Scroll and expansion state of the list, captured before a refresh and restored afterwards so
	 * the list does not jump.
	 */
	public Parcelable listState;
	/**
	 * Bundle keys written in onSaveInstanceState and read back in onCreate. The two methods must
	 * use the same keys.
	 */
	private static final String STATE_ALERT_DISMISSED = "task_alert_dismissed";
	private static final String STATE_SEARCH_OPEN = "task_search_open";
	private static final String STATE_SEARCH_QUERY = "task_search_query";
	private static final String STATE_SEARCH_APPLIED = "task_search_applied";
	private static final String STATE_SEARCH_EXACT = "task_search_exact";
	private static final String DRIVE_SCOPE_FULL = "https://www.googleapis.com/auth/drive.file";
	private static final String PREF_SUGGEST_DEVICE_SETTINGS = "SUGGEST_DEVICE_SETTINGS";
	/**
	 * Full, unfiltered list of active reminders loaded by checkPrompts. filterReminders,
	 * updateSuggestions and both prompt checks read it.
	 */
	public ArrayList allReminders;
	public AutoCompleteTextView searchView;
	public ArrayList<String> searchSuggestions;
	/**
	 * searchInput is the raw typed text that is restored into the search field. appliedSearch is
	 * the filter actually in effect, or null for no filter. searchExact switches matching from
	 * substring to whole-title equality that ignores case.
	 */
	public String searchInput = "";
	public String appliedSearch;
	public boolean searchExact;
	public boolean searchOpen;
	public boolean alertDismissed;

	public ViewGroup alertContainer;
	public TextView alertMessage;
	public Button alertButton;
	public Button newTaskButton;
	public Button backupButton;
	public TextView helpText;
	/**
	 * Type code of the banner last shown, or -1 when none is assigned. showAlert sets it, and the
	 * hide paths in showConnectivityAlert and showPendingPrompt reset it to -1.
	 */
	public int alertType = -1;

	/**
	 * When emptySearch is true, shows the search-empty texts and hides the new-task, backup and
	 * help controls. Otherwise the title depends on whether deactivated reminders exist.
	 * refreshList passes its isListViewMode flag here, and that flag is true whenever a search is
	 * applied.
	 */
	public final void updateEmptyState(boolean emptySearch, boolean hasInactiveTasks) {
		TextView emptyTitle = rootView.findViewById(R.id.empty_view_text);
		TextView emptySubtitle = rootView.findViewById(R.id.empty_view_subtext);

		emptyTitle.setText(emptySearch ? R.string.task_search_empty_title
				: hasInactiveTasks ? R.string.active_reminder_empty_list_text : R.string.new_text);
		emptySubtitle.setText(emptySearch ? R.string.task_search_empty_hint
				: R.string.no_active_reminders);
		newTaskButton.setVisibility(emptySearch ? View.GONE : View.VISIBLE);
		backupButton.setVisibility(emptySearch ? View.GONE : View.VISIBLE);
		helpText.setVisibility(emptySearch ? View.GONE : View.VISIBLE);
	}

	/**
	 * Claims the banner as type 9 only when nothing else is showing, or when type 9 is already up
	 * (which refreshes its text), so another alert is not overridden. Once reminders are enabled
	 * again, it hides only its own type 9 banner.
	 */
	public final void showConnectivityAlert() {
		if (getActivity() == null) return;
		if (!ReminderUtil.isRemindersEnabled(getActivity())) {
			if (alertContainer.getVisibility() != View.VISIBLE || alertType == 9) {
				showAlert(9, getResources().getString(R.string.reminders_disabled_alert),
						getResources().getString(R.string.fix_it_button));
			}
		} else if (alertType == 9) {
			alertContainer.setVisibility(View.GONE);
			alertType = -1;
		}
	}

	/**
	 * The dialog cannot be cancelled by tapping outside it. Ok passes offset to
	 * TaskDialogClickListener, and Cancel has no listener, so it only closes the dialog.
	 */
	public final void showConfirmDialog(int offset) {
		AlertDialogBuilder ad = new AlertDialogBuilder(getActivity());
        AlertParams params = (AlertParams) ad.params;
        params.title = getResources().getString(R.string.menu_reschedule_all);
        params.message = getResources().getString(R.string.reschedule_all_confirm_message);
        params.cancelable = false;
        ad.setPositiveButton(getResources().getString(R.string.Ok),
		                new TaskDialogClickListener(this, offset)
		);
        ad.setNegativeButton(getResources().getString(R.string.cancel), null);
        ad.show();
	}
	
	//Custom Adapter For ListView
	public final ReminderListAdapter groupTasks(ArrayList reminders, Boolean isListViewMode) {	
		
		// Reuses the existing lists when both fields exist, so an attached adapter sees the new
		// contents after notifyDataSetChanged. If either field is null, all nine lists are
		// recreated.
		if (groupTitles != null && groupedTasks != null) {
			overdueTasks.clear();
			todayTasks.clear();
			tomorrowTasks.clear();
			upcomingTasks.clear();
			futureTasks.clear();
			noteTasks.clear();
			inactiveTasks.clear();
			groupTitles.clear();
			groupedTasks.clear();
		} else {
			groupTitles = new ArrayList();
			groupedTasks = new HashMap();
			overdueTasks = new ArrayList();
			todayTasks = new ArrayList();
			tomorrowTasks = new ArrayList();
			upcomingTasks = new ArrayList();
			futureTasks = new ArrayList();
			noteTasks = new ArrayList();
			inactiveTasks = new ArrayList();
		} 
		
		// Builds dd-MM-yyyy strings for today (D), D+1, D+2 and D+8. Today and tomorrow are
		// matched by string equality, and the other two serve as range bounds.
		Calendar startCalendar = Calendar.getInstance();  
        String format = "dd-MM-yyyy";
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        startCalendar.add(Calendar.DATE, 0);
        String todaysDate = dateFormat.format(startCalendar.getTime());

        Calendar startCalendar2 = Calendar.getInstance();  
        startCalendar2.add(Calendar.DATE, 1);
        String tomorrowsDate = dateFormat.format(startCalendar2.getTime());
        
        Calendar startCalendar3 = Calendar.getInstance();  
        startCalendar3.add(Calendar.DATE, 2);
        String afterTomorrowsDate = dateFormat.format(startCalendar3.getTime());
        
        Calendar startCalendar4 = Calendar.getInstance();  
        startCalendar4.add(Calendar.DATE, 8);
        String nextWeekDate = dateFormat.format(startCalendar4.getTime());

		if (reminders.size() > 0) {
			// Sorts once before bucketing, so each bucket keeps the comparator's order.
			Collections.sort(reminders, new com.LorneTia.Util.DateComparator(0));
		}
		for (ReminderBean2 tempReminder : (ArrayList<ReminderBean2>) reminders) {
			String date = tempReminder.date;
			
			// Dateless notes go straight to noteTasks and skip date parsing altogether.
			if(tempReminder.repeat.equalsIgnoreCase("NoteWithoutDate")) {
				this.noteTasks.add(tempReminder);
				continue;
			}
			
			Calendar dateCal =  ReminderUtil.parseCalendar(date);
			Calendar todaysDateCal =  ReminderUtil.parseCalendar(todaysDate);
			Calendar afterTomorrowDateCal =  ReminderUtil.parseCalendar(afterTomorrowsDate);
			Calendar nextDateCal =  ReminderUtil.parseCalendar(nextWeekDate);
			
			// The order of checks decides the bucket. Dates equal to D or D+1 go to Today or
			// Tomorrow, even if the time has passed. Earlier dates, or an OVERDUE status with a
			// past date and time, go to overdue. D+2, or anything strictly after D+2 and before
			// D+8, goes to upcoming. Everything else goes to future. For example, a reminder dated
			// D+8 fails the before check and lands in future, so upcoming covers D+2 through D+7.
			if (todaysDate.equalsIgnoreCase(date)) {
				todayTasks.add(tempReminder); 
			} else if(tomorrowsDate.equalsIgnoreCase(date)) {
				tomorrowTasks.add(tempReminder);
			} else if(dateCal.before(todaysDateCal) || 
						(tempReminder.status.equalsIgnoreCase("OVERDUE") 
								&& ReminderUtil.isDateTimePast(tempReminder.date, tempReminder.time))) {
				overdueTasks.add(tempReminder);
			} else if(afterTomorrowsDate.equalsIgnoreCase(date) ||
					        ((dateCal.after(afterTomorrowDateCal) && dateCal.before(nextDateCal))))
			{
				upcomingTasks.add(tempReminder);
			}
			else {
				futureTasks.add(tempReminder); 
			}
		}
		
		// Overdue is added first, in both display modes, and only when it has items.
		if(overdueTasks.size()>0) {
			groupTitles.add(getActivity().getResources().getString(R.string.OverDue));
			groupedTasks.put(getActivity().getResources().getString(R.string.OverDue), overdueTasks);
		}
		
		if (noteTasks.size() > 0) {
			// Notes are sorted again with their own comparator, independent of the date sort
			// above.
			Collections.sort(this.noteTasks, new DateComparator(2));
		}
		
		String listViewMode = prefs.getString("ListViewMode", "DEFAULT");
		
		// In list mode or the DEFAULT view, only non-empty groups appear. Otherwise all six
		// headers are added, even empty ones, including InActive, whose list gets no items in this
		// method.
		if(isListViewMode || listViewMode.equalsIgnoreCase("DEFAULT")) {
			if (todayTasks.size() > 0) {
				groupTitles.add(getActivity().getResources().getString(R.string.Today));
				groupedTasks.put(getActivity().getResources().getString(R.string.Today), todayTasks);
			} if (tomorrowTasks.size() > 0) {
				groupTitles.add(getActivity().getResources().getString(R.string.Tomorrow));
				groupedTasks.put(getActivity().getResources().getString(R.string.Tomorrow), tomorrowTasks);
			} if(upcomingTasks.size()>0) {
				groupTitles.add(getActivity().getResources().getString(R.string.upcoming));
				groupedTasks.put(getActivity().getResources().getString(R.string.upcoming), upcomingTasks);
			} if (futureTasks.size() > 0) {
				groupTitles.add(getActivity().getResources().getString(R.string.Future));
				groupedTasks.put(getActivity().getResources().getString(R.string.Future), futureTasks);
			} if (noteTasks.size() > 0) {
				groupTitles.add(getActivity().getResources().getString(R.string.NotesText));
				groupedTasks.put(getActivity().getResources().getString(R.string.NotesText), noteTasks);
			}
		} else {
			groupTitles.add(getActivity().getResources().getString(R.string.Today));
			groupTitles.add(getActivity().getResources().getString(R.string.Tomorrow));
			groupTitles.add(getActivity().getResources().getString(R.string.upcoming));
			groupTitles.add(getActivity().getResources().getString(R.string.Future));
			groupTitles.add(getActivity().getResources().getString(R.string.NotesText));
			groupTitles.add(getActivity().getResources().getString(R.string.InActive));
		
			groupedTasks.put(getActivity().getResources().getString(R.string.Today), todayTasks);
			groupedTasks.put(getActivity().getResources().getString(R.string.Tomorrow), tomorrowTasks);
			groupedTasks.put(getActivity().getResources().getString(R.string.upcoming), upcomingTasks);
			groupedTasks.put(getActivity().getResources().getString(R.string.Future), futureTasks);
			groupedTasks.put(getActivity().getResources().getString(R.string.NotesText), noteTasks);
			groupedTasks.put(getActivity().getResources().getString(R.string.InActive), inactiveTasks);
		}

		// With an adapter already attached, only the mode flag and the data notification change.
		// Returning null tells callers to keep the current adapter, since they call setAdapter
		// only on a non-null result.
		if(listAdapter != null) {
			listAdapter.listMode = Boolean.TRUE.equals(isListViewMode);
			listAdapter.notifyDataSetChanged();
			return null;
		}

		// Without an activity and without an adapter, this returns null and no adapter is set.
		if(getActivity() != null) {
			listAdapter = new ReminderListAdapter(getActivity(), groupTitles, groupedTasks);
			listAdapter.listMode = Boolean.TRUE.equals(isListViewMode);
		}
		return listAdapter;
	}
	

	/**
	 * Runs its effect only once per install. The first call flips SwipeScreen from visible to hide
	 * and swaps the swipe layout for the empty layout. Later calls find hide and do nothing.
	 * Exceptions are printed, not rethrown.
	 */
	public final void hideSwipeScreen () {
		try {
			if(getActivity() != null) {
		       prefs = getActivity().getSharedPreferences("pref", android.content.Context.MODE_PRIVATE);
		       if(prefs.getString("SwipeScreen", "visible").equalsIgnoreCase("visible")){
		    	    Editor editor = prefs.edit();
			        editor.putString("SwipeScreen", "hide");
			        editor.apply();	        
			        if (swipeLayout != null) 
			            swipeLayout.setVisibility(View.GONE);
			        if (emptyLayout != null) 
			            emptyLayout.setVisibility(View.VISIBLE);
		       }
			}
			
			} catch (NullPointerException npe) {
				npe.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
		}
	}

	@Override
	public final void onClick(View v) {
	   switch (v.getId()) {
		case R.id.new_button:
		case R.id.fab:
			// Collapses an expanded search first, so it is not left open while another screen is
			// shown.
			if (searchMenuItem != null && searchMenuItem.isActionViewExpanded()) {
				searchMenuItem.collapseActionView();
			}
		    activityCallback.showScreen(20, null);
   		    hideSwipeScreen();
		    break;
		case R.id.helpTv:
			activityCallback.showScreen(40, null);
			break;
		case R.id.restore_backup_button:
			startDriveBackup();
			break;

		default:
			break;
		}
	}



	@Override
	public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Alert and search state are restored only when the fragment is recreated. A fresh
			// instance keeps the defaults, including the empty searchInput.
			alertDismissed = savedInstanceState != null
					&& savedInstanceState.getBoolean(STATE_ALERT_DISMISSED, false);
			if (savedInstanceState != null) {
				searchOpen = savedInstanceState.getBoolean(STATE_SEARCH_OPEN, false);
				searchInput = savedInstanceState.getString(STATE_SEARCH_QUERY, "");
				appliedSearch = savedInstanceState.getString(STATE_SEARCH_APPLIED);
				searchExact = savedInstanceState.getBoolean(STATE_SEARCH_EXACT, false);
			}
			// Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
			// this fragment.
			setHasOptionsMenu(true);
	    
	}
	
	@Override
	public final void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		        // The search menu exists only when IClassConstants.CurrentFragment is 17. Otherwise
		        // searchMenuItem and searchView stay null and the search helpers do nothing.
		        if(IClassConstants.CurrentFragment == 17) {
					inflater.inflate(R.menu.menu_search_task_list, menu);
					searchMenuItem = menu.findItem(R.id.action_search_list);
					searchView = (AutoCompleteTextView) searchMenuItem.getActionView();
					searchView.setMinWidth(0);
					searchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
							| MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
					menu.findItem(R.id.excelIconVoice).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					// Suggestions are filled before the text is restored. setText is called with
					// filtering off, so restoring the text does not open the dropdown. The text
					// watcher is added only afterwards, so it never sees the restored value.
					updateSuggestions();
					searchView.setText(searchInput, false);
					searchView.addTextChangedListener(new SearchTextWatcher(0, this));
					searchMenuItem.setOnActionExpandListener(
							new SearchMenuActionListener(this, 1));
					searchView.setOnItemClickListener(
							new ItemClickListener(this, 1));
					searchView.setOnEditorActionListener(
							new TaskListEditorActionListener(this));
					// Reopens the search field if it was open before recreation.
					if (searchOpen) {
						searchMenuItem.expandActionView();
					}
				}
		
	}


	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			                 Bundle savedInstanceState) {
		    // Resize mode lets the keyboard shrink the layout instead of covering it.
		    getActivity().getWindow().setSoftInputMode(
			         WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		    rootView = inflater.inflate(R.layout.task_list_layout, container, false);
		    prefs = getActivity().getSharedPreferences("pref", android.content.Context.MODE_PRIVATE);
   	 	    // The host activity must implement ActionListener, otherwise this cast throws
   	 	    // ClassCastException.
   	 	    activityCallback = (ActionListener) getActivity();
			emptyLayout = rootView.findViewById(R.id.empty_layout);
		    swipeLayout = rootView.findViewById(R.id.swipe_layout);
			taskList = rootView.findViewById(R.id.exlist);
			addButton = rootView.findViewById(R.id.fab);
			alertContainer = rootView.findViewById(R.id.alert_container);
			alertMessage = rootView.findViewById(R.id.alert_message);
			alertButton = rootView.findViewById(R.id.alert_action_button);
			rootView.findViewById(R.id.alert_close_button).setOnClickListener(
					new TaskListClickListener(this, 0));
			newTaskButton = rootView.findViewById(R.id.new_button);
			helpText = rootView.findViewById(R.id.helpTv);
			backupButton = rootView.findViewById(R.id.restore_backup_button);
			rootView.findViewById(R.id.noteIv).setOnClickListener(
					new TaskListClickListener(this, 1));
		    // A null indicator removes the default expand arrow from group rows.
		    taskList.setGroupIndicator(null);
		    taskList.setOnGroupClickListener(
				new TaskGroupClickListener(this));
			// Help and backup clicks are routed here now. The fab and new-task button are wired in
			// onViewCreated.
			helpText.setOnClickListener(this);
			backupButton.setOnClickListener(this);
		    return rootView;
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// These are cleared so that hideSearchKeyboard and updateSuggestions do nothing until the
		// menu is built again.
		searchMenuItem = null;
		searchView = null;
		// The adapter belongs to the destroyed list view, so the next view gets a new one.
		listAdapter = null;
	}
		
	@Override
    public final boolean onOptionsItemSelected(MenuItem item) {
            // A null item is reported as not handled.
            if(item == null)
                 return false;

            switch (item.getItemId()) {
	            case R.id.excelIconVoice:
	            	// Changing CurrentFragment away from 17 also means a later onCreateOptionsMenu
	            	// call here skips building the search menu.
	            	IClassConstants.CurrentFragment = 18;
	            	if (searchMenuItem != null
							&& searchMenuItem.isActionViewExpanded()) {
						searchMenuItem.collapseActionView();
					}
					activityCallback.showScreen(18, null);
   		    	    hideSwipeScreen();
   		    	    break;
	            case R.id.action_history:
		    	    if (searchMenuItem != null
							&& searchMenuItem.isActionViewExpanded()) {
						searchMenuItem.collapseActionView();
					}
	            	activityCallback.showScreen(55, null);
	   		    	hideSwipeScreen();
	   		    	break;
	            // Opens the dialog fragment, not showConfirmDialog.
	            case R.id.rescheduleAll:
	            	showRescheduleDialog();
	            	break;
	            default:
                        return super.onOptionsItemSelected(item);
            }

            return true;

    }

    @Override
	public final void onResume() {
		super.onResume();
		// Checks again on every resume, since whether reminders are enabled and the pending count
		// can change while the screen is away. The pending check runs only once reminders have
		// been loaded and the list is not empty.
		showConnectivityAlert();
    	if(allReminders != null && allReminders.size()>=1) {
    		showPendingPrompt();
    	}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Writes exactly the keys that onCreate reads back.
		outState.putBoolean(STATE_ALERT_DISMISSED, alertDismissed);
		outState.putBoolean(STATE_SEARCH_OPEN, searchOpen);
		outState.putString(STATE_SEARCH_QUERY, searchInput);
		outState.putString(STATE_SEARCH_APPLIED, appliedSearch);
		outState.putBoolean(STATE_SEARCH_EXACT, searchExact);
	}

	@Override
	public final void onStart() {
		super.onStart();
		  try {
              // Analytics failures are printed so that they cannot break onStart.
              AnalyticsApplication.trackScreen(getActivity(), "TaskListFragment");
          } catch (Exception e) {
                e.printStackTrace();
          }    
	}
	
	 @Override
	 public final void onViewCreated(View view, Bundle savedInstanceState) {
		    super.onViewCreated(view, savedInstanceState);
		
			// Observing with the view lifecycle owner removes the observer when the view is
			// destroyed, so recreated views do not stack duplicate observers.
			ReminderActions.refreshTimer.observe(getViewLifecycleOwner(), new LiveDataObserver(14, this));
    	    
		    // Loads reminders, shows prompts and builds the list before the click listeners below
		    // are attached.
		    checkPrompts();

			addButton.setOnClickListener(this);
			newTaskButton.setOnClickListener(this);
		    swipeLayout.setOnTouchListener(
		    		new PopupTouchListener(0, this));
		    
		     // One-time preference migration: resets AlarmIssue and NeverShowAlarmIssueAgain to
		     // false, removes RemoveAlarmIssuePref and records RemoveAlarmIssuePref_2, so this
		     // block runs only once per preference store.
		     if(!prefs.getBoolean("RemoveAlarmIssuePref_2", false)) {
		    	Editor editor = prefs.edit();
		        editor.putBoolean("AlarmIssue", false);
		        editor.putBoolean("NeverShowAlarmIssueAgain", false);
		        editor.putBoolean("RemoveAlarmIssuePref_2", true);
		        editor.remove("RemoveAlarmIssuePref");
		        editor.apply();
		     }
		if(getActivity() != null) {
	        // A pending AlarmIssue shows banner type 1. If the user has chosen never to see it
	        // again, the flag is cleared instead. Only when AlarmIssue is false can the type 2
	        // guide appear, and only when MISSED_REMINDER_GUIDE equals 1.
	        if(prefs.getBoolean("AlarmIssue", false)) {
	        	prefs = getActivity().getSharedPreferences("pref", android.content.Context.MODE_PRIVATE);
	        	
	            if(!prefs.getBoolean("NeverShowAlarmIssueAgain", false)) {
						if(prefs.getBoolean("AlarmIssue", false)) {
							showAlert(1,
									getResources().getString(R.string.alarmIssueTv),
					                  getResources().getString(R.string.Ok));
						}
	            } else {
	            	if(prefs.getBoolean("AlarmIssue", false)) {
	            		Editor editor = getActivity().getSharedPreferences("pref",
	            				android.content.Context.MODE_PRIVATE).edit();
	            		editor.putBoolean("AlarmIssue", false);
	            		editor.apply();
	        		}
	            }
	            
	        } else if(prefs.getInt("MISSED_REMINDER_GUIDE", 0) == 1) {
	        	showAlert(2, getResources().getString(R.string.missed_reminder_guide_message),
	                  getResources().getString(R.string.missed_reminder_guide_button));
	        }
		}
		// Runs last. Because it takes the banner only when nothing else is visible, any alert
		// shown above keeps priority.
		showConnectivityAlert();
	 }

    /**
     * Does nothing when the user dismissed alerts in this instance (a flag that survives
     * recreation), when there is no context, or when no view exists. There is only one banner, so
     * each call replaces the message, the button text and alertType. The closing animation is
     * passed to the button's listener.
     */
    public final void showAlert(int type, String message, String buttonText) {
        if (alertDismissed || getContext() == null || alertContainer == null) {
            return;
        }
        
        Animation bottomUp = 
        		AnimationUtils.loadAnimation(getContext(), R.anim.bottom_up);
        Animation bottomDown = 
        		AnimationUtils.loadAnimation(getContext(), R.anim.bottom_down);
        alertType = type;
        alertContainer.startAnimation(bottomUp);
        alertContainer.setVisibility(View.VISIBLE);
        alertMessage.setText(message);
        alertButton.setText(buttonText);
        
        alertButton.setOnClickListener(
        		new ActionClickListener(type, 1, this, bottomDown));
    }
    
    /**
     * Priority order: the health prompt first, then the pending banner if the health prompt was
     * not shown. Only when neither appears are the platform banners tried. The list-view info
     * screen is independent of all of these. The final refresh runs even if this block throws.
     */
    public final void checkPrompts() {
    	try {
    	    dbHelper = new ReminderRepository(getActivity(), 0);
    	    allReminders = ReminderRepository.loadActiveReminders();
    	    ArrayList remindersList = allReminders;
    		if (remindersList != null && remindersList.size() >= 1) {
                // On Android 12 and later, this prompt flag is only cleared here, and no prompt is
                // shown for it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        && prefs.getBoolean("SHOW_EXACT_ALARM_PERMISSION_PROMPT", false)) {
                    Editor editor = prefs.edit();
                    editor.putBoolean("SHOW_EXACT_ALARM_PERMISSION_PROMPT", false);
                    editor.apply();
                }

                boolean healthPromptShown = showHealthPrompt();
			    boolean pendingPromptShown = false;
			    if (!healthPromptShown) {
				    pendingPromptShown = showPendingPrompt();
			    }
				if (!healthPromptShown && !pendingPromptShown) {
					// Below Android 13, the device-settings banner appears unless notification
					// prefs record it as already suggested. A read failure counts as not
					// suggested.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
						SharedPreferences notificationPrefs = NotificationPrefs.getPreferences(getActivity());
						boolean suggested;
						try {
							suggested = notificationPrefs.getBoolean(PREF_SUGGEST_DEVICE_SETTINGS, false);
						} catch (Exception e) {
							e.printStackTrace();
							suggested = false;
						}
						if (!suggested) {
							showAlert(5, getString(R.string.device_reminder_settings_message),
									getResources().getString(R.string.Ok));
						}
					}

					// These checks are not else branches, so each showAlert call overwrites the
					// one before. On Android 14 and later, without full-screen intent permission,
					// type 7 replaces a type 6 shown a moment earlier.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
							&& getActivity().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
							!= PackageManager.PERMISSION_GRANTED) {
						showAlert(6, getString(R.string.notification_permission_alert),
								getResources().getString(R.string.aler_button_text));
					}

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                             && !((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE))
                            .canUseFullScreenIntent()) {
                         showAlert(7, getResources().getString(R.string.alarm_fullscreen_permission_alert),
                              getResources().getString(R.string.Ok));
                    }
                }
                // Fires once when there are 5 or more reminders. The flag is saved before posting,
                // so the info screen is not repeated even if showing it fails.
                if (remindersList != null && remindersList.size()>4
                         && !prefs.getBoolean("ListViewInfo", false)) {
                    Editor editor = prefs.edit();
                    editor.putBoolean("ListViewInfo", true);
                    editor.apply();
					Bundle data = new Bundle();
					data.putString("TYPE", "LISTVIEW_INFO");
					data.putString("MESSAGE",
							getActivity().getResources().getString(R.string.list_view_info));
						getActivity().runOnUiThread(new ListViewInfoRunnable(this,
						data, 24, false));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
	   	// A non-null appliedSearch doubles as the list-mode flag, so searching always shows the
	   	// flat list-mode grouping.
	   	refreshList(filterReminders(), appliedSearch != null);
    }
    
    /**
     * Saves the scroll state, counts deactivated rows in SQL, checks whether any reminder is
     * overdue, then chooses between the empty layout and the grouped list. Exceptions are printed
     * and leave the views as they were at the point of failure.
     */
    public final void refreshList(ArrayList reminderList, Boolean isListViewMode) {
    	try {
        	updateSuggestions();
    		listState = taskList.onSaveInstanceState();   
            dbHelper = new ReminderRepository(getActivity(), 0);
		    Cursor mCount= ReminderDatabase.database.rawQuery(
		    		"SELECT COUNT (*) FROM ActiveReminder WHERE status='DEACTIVE'", null);
		     mCount.moveToFirst();
		     int inactiveCount = mCount.getInt(0);
		    mCount.close();
            ArrayList tempList = (reminderList != null) ? reminderList : new ArrayList();
            boolean hasOverdueTask = false;
            // Skips deactivated, snoozed and note reminders. Any other reminder whose date and
            // time fall before now makes noteIv visible; for example, an active reminder due one
            // minute ago. A row that cannot be parsed is skipped.
            for (ReminderBean2 tempReminder : (ArrayList<ReminderBean2>) tempList) {
                if(!"DEACTIVE".equalsIgnoreCase(tempReminder.status)
                        && !"Snoozed".equalsIgnoreCase(tempReminder.status)
                        && !"NoteWithDate".equalsIgnoreCase(tempReminder.repeat)
                        && !"NoteWithoutDate".equalsIgnoreCase(tempReminder.repeat)) {
                    try {
                        hasOverdueTask |= ReminderOccurrences.toCalendar(
                                tempReminder.date, tempReminder.time).getTimeInMillis() < System.currentTimeMillis();
                    } catch (RuntimeException e) {
                        // Keep scanning the remaining rows even if one row has an invalid date.
                    }
                }
            }
            rootView.findViewById(R.id.noteIv).setVisibility(
                    hasOverdueTask ? View.VISIBLE : View.GONE);
            updateEmptyState(Boolean.TRUE.equals(isListViewMode), inactiveCount > 0);

            // A search with no matches shows the empty layout with the search texts. groupTasks
            // still runs to clear the groups, and the early return skips restoring the list state.
            if(Boolean.TRUE.equals(isListViewMode) && tempList.isEmpty()) {
		        	emptyLayout.setVisibility(View.VISIBLE);
		        	swipeLayout.setVisibility(View.GONE);
		            taskList.setVisibility(View.GONE);
		            addButton.setVisibility(View.VISIBLE);
		            groupTasks(tempList, Boolean.TRUE);
		            return;
		        }
            
		    // No active rows and no deactivated rows: the empty layout is shown, and an adapter is
		    // attached only if groupTasks built a new one.
		    if((tempList.size()) == 0 && inactiveCount == 0) {
		        	emptyLayout.setVisibility(View.VISIBLE);
		        	swipeLayout.setVisibility(View.GONE);
		            taskList.setVisibility(View.GONE);
		            addButton.setVisibility(View.VISIBLE);
		            ReminderListAdapter adapter = groupTasks(tempList, isListViewMode);
		            if(adapter != null) {
		            	taskList.setAdapter(adapter);
		            } 
		    } else {
		        	hideSwipeScreen();
		        	// In the DEFAULT view, deactivated rows alone do not show the list, because
		        	// that view hides empty groups and InActive has no group there.
		        	if(prefs.getString("ListViewMode", "DEFAULT")
		        		.equalsIgnoreCase("DEFAULT") && tempList.size() == 0) {
		        		  emptyLayout.setVisibility(View.VISIBLE);
			        	  swipeLayout.setVisibility(View.GONE);
				          taskList.setVisibility(View.GONE);
				          addButton.setVisibility(View.VISIBLE);
				          return;
					} else {
						  emptyLayout.setVisibility(View.GONE);
				          swipeLayout.setVisibility(View.GONE);
				          addButton.setVisibility(View.VISIBLE);     
				          ReminderListAdapter adapter = groupTasks(tempList, isListViewMode);
				          if(adapter != null) {
				              taskList.setAdapter(adapter);
				          }
				          taskList.setVisibility(View.VISIBLE);
					}
		    } 	
		    // Restores the scroll position after the adapter has been updated.
		    taskList.onRestoreInstanceState(listState);
	     } catch (NullPointerException npe) {
	    	  npe.printStackTrace();
	     } catch (Exception e) {
	          e.printStackTrace();
	     }
    }

    /**
     * Returns a new list, empty if nothing has been loaded. A null filter keeps every reminder.
     * For example, with filter "Pay" and titles "Pay rent" and "pay", substring mode keeps both
     * and exact mode keeps only "pay". Untitled reminders never match once a filter is set.
     */
    public final ArrayList filterReminders() {
        ArrayList filtered = new ArrayList();
        if (allReminders == null) {
            return filtered;
        }
        String term = appliedSearch == null ? null : appliedSearch.toLowerCase(Locale.ROOT);
        for (ReminderBean2 reminder : (ArrayList<ReminderBean2>) allReminders) {
            String title = reminder.title;
            if (term == null || (title != null && (searchExact
                    ? title.equalsIgnoreCase(appliedSearch) : title.toLowerCase(Locale.ROOT).contains(term)))) {
                filtered.add(reminder);
            }
        }
        return filtered;
    }

    /**
     * Closes the dropdown, hides the keyboard and drops focus. Does nothing when the search view
     * or context is gone.
     */
    public final void hideSearchKeyboard() {
        if (searchView == null || getContext() == null) {
            return;
        }
        searchView.dismissDropDown();
        InputMethodManager inputMethodManager = (InputMethodManager)
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        searchView.clearFocus();
    }

    /**
     * Shown only when exactly one active reminder exists and the prompt was never shown before.
     * The flag is saved before the dialog opens, so it appears at most once even if dismissed.
     * Returning true suppresses the other prompts in checkPrompts.
     */
    public final boolean showHealthPrompt() {
        if (getActivity() == null || prefs == null || allReminders == null
                || allReminders.size() != 1
                || prefs.getBoolean("REMINDER_HEALTH_FIRST_PROMPT_SHOWN", false)) {
            return false;
        }
        Editor editor = prefs.edit();
        editor.putBoolean("REMINDER_HEALTH_FIRST_PROMPT_SHOWN", true);
        editor.apply();
        AlertDialogBuilder ad = new AlertDialogBuilder(getActivity());
        ad.setTitle(R.string.reminder_health_caught_up_title);
        ad.setMessage(R.string.reminder_health_caught_up_message);
        ad.setPositiveButton(R.string.reminder_health_mark_all_done,
                new TaskListClickListener2(this, 3));
        ad.setNegativeButton(R.string.cancel, null);
        ad.show();
        return true;
    }

    /**
     * Does not take over a banner of another type that is already visible. When nothing is
     * pending, it hides only its own type 10 banner. A count of 1 uses the singular string, and
     * any larger count uses the plural one.
     */
    public final boolean showPendingPrompt() {
        if (getActivity() == null || alertContainer == null || allReminders == null
                || allReminders.size() < 1
                || !ReminderUtil.isRemindersEnabled(getActivity())
                || (alertContainer.getVisibility() == View.VISIBLE && alertType != 10)) {
            return false;
        }
        int count = AppUtils.countPendingReminders(getActivity());
        if (count <= 0) {
            if (alertType == 10) {
                alertContainer.setVisibility(View.GONE);
                alertType = -1;
            }
            return false;
        }
        String message = count == 1 ? getString(R.string.task_pending_alert_one, count)
                : getString(R.string.task_pending_alert_many, count);
        showAlert(10, message, getString(R.string.reminder_health_mark_all_done));
        return true;
    }

    /**
     * Rebuilds the suggestion adapter from every non-null title on each call. Duplicate titles are
     * kept.
     */
    public final void updateSuggestions() {
        if (searchView == null || getActivity() == null) {
            return;
        }
        searchSuggestions = new ArrayList<>();
        if (allReminders != null) {
            for (ReminderBean2 reminder : (ArrayList<ReminderBean2>) allReminders) {
                if (reminder.title != null) {
                    searchSuggestions.add(reminder.title);
                }
            }
        }
        StringFilterAdapter adapter = new StringFilterAdapter(
                getActivity(), searchSuggestions);
        searchView.setAdapter(adapter);
    }

    /**
     * Skips the dialog after state has been saved, since committing a fragment transaction then
     * throws IllegalStateException. It also skips when a dialog with the same tag already exists,
     * so rapid taps do not open two dialogs.
     */
    public final void showRescheduleDialog() {
        if (getParentFragmentManager().isStateSaved()
                || getParentFragmentManager().findFragmentByTag("reschedule-overdue") != null) {
            return;
        }
	    OverdueRescheduleDialog rescheduleAllDialog = new OverdueRescheduleDialog();
	    rescheduleAllDialog.show(
			    getParentFragmentManager(), "reschedule-overdue");
    }

    /**
     * If the last signed-in account already holds the Drive file scope, the backup helper runs
     * right away with syncMode 1. Otherwise a sign-in requesting that scope and the email is
     * launched, and its result goes to signInLauncher. AUTO_BACKUP_REPEAT is set to DAILY on both
     * paths.
     */
    public final void startDriveBackup() {
        Scope fullDriveScope = new Scope(DRIVE_SCOPE_FULL);
        GoogleSignInAccount account = GoogleSignInUtils.getLastSignedInAccount(getActivity());
        // containsAll against a one-element set is simply a check that this one scope was granted.
        if (account != null && new HashSet(account.getGrantedScopes()).containsAll(
                new HashSet(Arrays.asList(fullDriveScope)))) {
		    DriveBackupHelper helper = new DriveBackupHelper(
                    getActivity(), true);
		    FragmentActivity activity = getActivity();
		    helper.listener = (ActionListener) activity;
		    helper.activity = activity;
		    helper.syncMode = 1;
		    helper.connect(account);
		    helper.execute(new DriveUiRunnable(helper, 0));
        } else {
		    GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(
				    GoogleSignInOptions.DEFAULT_SIGN_IN)
				    .requestScopes(fullDriveScope)
				    .requestEmail()
				    .build();
		    Intent signInIntent = GoogleSignInUtils.getClient(
                    getActivity(), googleSignInOptions).getSignInIntent();

		    signInLauncher.launch(signInIntent);
	    }

        SharedPreferences storage = NotificationPrefs.getPreferences(getActivity());
        try {
            Editor editData = storage.edit();
            editData.putString("AUTO_BACKUP_REPEAT", "DAILY");
            editData.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With clearSearch false the text is trimmed and matched as a substring. With clearSearch true
     * it is kept as typed and matched exactly. For example, "  rent " becomes "rent" in the first
     * case but stays "  rent " in the second. Whitespace-only input clears the filter. searchView
     * must not be null here.
     */
    public final void applySearch(boolean clearSearch) {
        String query = searchView.getText().toString();
        if (!clearSearch) {
            query = query.trim();
        }
        if (query.trim().isEmpty()) {
            query = null;
        }
        appliedSearch = query;
        searchExact = clearSearch && appliedSearch != null;
        refreshList(filterReminders(), appliedSearch != null);
        hideSearchKeyboard();
    }

    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, before it is created, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Object> signInLauncher = registerForActivityResult(
            new P_2(3),
             new ActivityResultHandler(28, this));

}
