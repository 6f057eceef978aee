/*
 * Routes a soft-keyboard editor action to one of four screens, chosen by the kind given at
 * construction. Kind 0 filters the task history list by title substring. Kinds 1 and 2 add a typed
 * email contact once it validates. Any other kind filters the special days list. The stored
 * listener is cast to the screen type that the kind expects, so the pair must match when the
 * dispatcher is built or the cast throws ClassCastException.
 */
package app.alarm.dialogs;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Birthday.SpecialDaysMainFragment;
import com.LorneTia.Fragments.TaskHistoryListFragment;
import com.LorneTia.SendReminder.SentReminderDetailFragment;

import app.reminder.ui2.AddReminderDialog;
import app.reminder.list.ListItem;

import java.util.ArrayList;

/** Editor action handling for the task history search, the contact inputs and the special days search. */
public final class EditorActionDispatcher implements TextView.OnEditorActionListener {public final int kind;
    /**
     * Typed as a context menu listener, but each branch casts it to its owning screen and uses it
     * only as that screen.
     */
    public final View.OnCreateContextMenuListener listener;
    public EditorActionDispatcher(View.OnCreateContextMenuListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    switch (kind) {
      case 0:
        // Returning true for a search action consumes it. Any other action returns false, so the
        // editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          TaskHistoryListFragment fragment = (TaskHistoryListFragment) this.listener;
          String charSequence = fragment.searchText.getText().toString();
          ArrayList<ListItem> filtered = new ArrayList<>();
          for (int i = 0; i < fragment.tasks.size(); i++) {
            ListItem listItem = (ListItem) fragment.tasks.get(i);
            // Case-insensitive substring match on the title. Null entries and header rows are
            // skipped, and the cast requires every other row to be a ReminderBean. For example,
            // the query "gym" keeps both "Gym class" and "Daily GYM".
            if (listItem != null && !listItem.isHeader() && ((ReminderBean) listItem).title.toLowerCase().contains(charSequence.toLowerCase())) {
              filtered.add(listItem);
            }
          }
          fragment.showTasks(filtered, Boolean.FALSE);
          ((InputMethodManager) fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(fragment.searchText.getWindowToken(), 0);
          return true;
        }
        return false;
      case 1:
        // Because && binds tighter than ||, this fires on any Enter key event (down or up, since
        // the action is not checked) or on a Done action. It returns false either way, so default
        // handling still runs.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
          AddReminderDialog reminderDialog = (AddReminderDialog) this.listener;
          if (reminderDialog.isValidEmail(reminderDialog.mEmailEdit)) {
            reminderDialog.addContact();
          }
        }
        return false;
      case 2:
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
          SentReminderDetailFragment reminderDetailFragment = (SentReminderDetailFragment) this.listener;
          if (reminderDetailFragment.validateEmail(reminderDetailFragment.emailInput)) {
            reminderDetailFragment.addEmailContact();
          }
        }
        return false;
      default:
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          SpecialDaysMainFragment specialDays = (SpecialDaysMainFragment) this.listener;
          specialDays.filterFriends(specialDays.searchView.getText().toString());
          ((InputMethodManager) specialDays.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(specialDays.searchView.getWindowToken(), 0);
          return true;
        }
        return false;
    }
  }
}
