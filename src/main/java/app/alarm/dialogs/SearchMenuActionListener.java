/*
 * Reacts to the search action view opening and closing on three screens, chosen by kind. On
 * collapse, kind 0 reloads the task history, kind 1 clears the task list's search state, and other
 * kinds start a special days sync. On expand, the work is deferred to a posted runnable; kind 1
 * first restores the last typed input. Every handler returns true, which lets the menu item expand
 * or collapse.
 */
package app.alarm.dialogs;

import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;

import com.LorneTia.Birthday.SpecialDaysMainFragment;
import com.LorneTia.Birthday.SyncTask;
import com.LorneTia.Fragments.TaskHistoryListFragment;
import com.LorneTia.Fragments.TaskListFragment;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.IClassConstants;

import app.dispatch.DispatchRunnable;
import app.reminder.TaskRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Search menu expand/collapse handling for the task history, task list and special days screens. */
public final class SearchMenuActionListener implements MenuItem.OnActionExpandListener {public final int kind;
    public final Fragment fragment;
    public SearchMenuActionListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
  public final boolean onMenuItemActionCollapse(MenuItem item) {
    switch (kind) {
        case 0:
            {
            TaskHistoryListFragment taskHistoryListFragment = (TaskHistoryListFragment) this.fragment;
            // Reloads only while the global current-fragment marker equals 18. The keyboard is
            // hidden either way.
            if (IClassConstants.CurrentFragment == 18) {
                taskHistoryListFragment.reloadTasks(Boolean.FALSE);
            }
            ((InputMethodManager) taskHistoryListFragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(taskHistoryListFragment.searchText.getWindowToken(), 0);
            return true;
            }
        case 1:
            {
            TaskListFragment fragment = (TaskListFragment) this.fragment;
            // All four search fields are reset together. Expansion copies searchInput back into
            // the field, so reopening starts from an empty query.
            fragment.searchOpen = false;
            fragment.searchInput = "";
            fragment.appliedSearch = null;
            fragment.searchExact = false;
            fragment.hideSearchKeyboard();
            // getView() is null once the fragment's view is gone, and the prompt check is then
            // skipped.
            if (fragment.getView() != null && IClassConstants.CurrentFragment == 17) {
                fragment.checkPrompts();
            }
            return true;
            }
        default:
            {
            SpecialDaysMainFragment fragmentType = (SpecialDaysMainFragment) this.fragment;
            fragmentType.getActivity();
            SyncTask syncTask = new SyncTask(fragmentType, 1);
            // The sync runs on its own single-thread executor, so it stays off the main thread.
            // Each collapse creates a new executor, shut down once the sync is queued.
            ExecutorService syncExecutor = Executors.newSingleThreadExecutor();
            syncExecutor.execute(syncTask);
            syncExecutor.shutdown();
            ((InputMethodManager) fragmentType.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(fragmentType.searchView.getWindowToken(), 0);
            return true;
            }
    }
  }

  @Override
  public final boolean onMenuItemActionExpand(MenuItem item) {
    switch (kind) {
      case 0:
        // Posting to the main looper runs the follow-up after this callback returns and the item
        // has expanded.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(14, this));
        return true;
      case 1:
        {
        TaskListFragment fragment = (TaskListFragment) this.fragment;
        fragment.searchOpen = true;
        AutoCompleteTextView searchEditText = fragment.searchView;
        // Restores the text from the last session. Passing false keeps the AutoCompleteTextView
        // from filtering while the text is set.
        searchEditText.setText(fragment.searchInput, false);
        // View.post runs the follow-up later on the main thread, after this callback returns.
        searchEditText.post(new app.scheduling.TaskRunnable(this, 14, searchEditText));
        return true;
        }
      default:
        // new Handler() binds to the calling thread's looper, which is the main thread for a menu
        // callback.
        new Handler().post(new TaskRunnable(4, this));
        return true;
    }
  }
}
