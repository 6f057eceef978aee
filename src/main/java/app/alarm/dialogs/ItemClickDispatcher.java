/*
 * Handles list item clicks for several targets chosen by kind: exact-title filtering of the task
 * history, adding a contact on two screens, filtering special days, filling a message template,
 * committing an auto-complete choice, and forwarding a drop-down selection. The target is cast to
 * the type that the kind expects, so construction must pair them correctly. The auto-complete and
 * drop-down branches replay the click on the popup's own list, so listeners registered there still
 * fire, and then dismiss the popup.
 */
package app.alarm.dialogs;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.LorneTia.Beans.ReminderBean;
import com.LorneTia.Birthday.SpecialDaysMainFragment;
import com.LorneTia.Birthday.TemplateDialogFragment;
import com.LorneTia.Fragments.TaskHistoryListFragment;
import com.LorneTia.SendReminder.SentReminderDetailFragment;

import app.reminder.ui2.AddReminderDialog;
import app.reminder.list.ListItem;
import popup.DropdownPopup;
import popup.ListPopup;
import textfield.CompletionTextView;

import java.util.ArrayList;

/** Item click handling for the task history search, contact inputs, special days search, template list and drop-down popups. */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {public final int kind;
    public final Object target;
    public ItemClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    switch (kind) {
      case 0:
        {
        ArrayList arrayList = new ArrayList();
        TaskHistoryListFragment fragment = (TaskHistoryListFragment) target;
        for (int i = 0; i < fragment.tasks.size(); i++) {
          ListItem listItem = (ListItem) fragment.tasks.get(i);
          // Keeps only titles equal to the search text, ignoring case. For example, "gym" keeps
          // "Gym" but drops "Gym class". Null entries and header rows are skipped.
          if (listItem != null && !listItem.isHeader() && ((ReminderBean) listItem).title.equalsIgnoreCase(fragment.searchText.getText().toString())) {
            arrayList.add(listItem);
          }
        }
        fragment.showTasks(arrayList, Boolean.FALSE);
        ((InputMethodManager) fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(fragment.searchText.getWindowToken(), 0);
        return;
        }
      case 1:
        ((AddReminderDialog) target).addContact();
        return;
      case 2:
        ((SentReminderDetailFragment) target).addEmailContact();
        return;
      case 3:
        {
        SpecialDaysMainFragment specialDays = (SpecialDaysMainFragment) target;
        specialDays.filterFriends(specialDays.searchView.getText().toString());
        ((InputMethodManager) specialDays.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(specialDays.searchView.getWindowToken(), 0);
        return;
        }
      case 4:
        {
        String message = parent.getItemAtPosition(position).toString();
        TemplateDialogFragment template = (TemplateDialogFragment) this.target;
        String templateAfterSelection;
        // An empty contact name strips the NAME placeholder; otherwise every occurrence of NAME is
        // replaced. For example, "Happy birthday NAME!" with the name Ann becomes "Happy birthday
        // Ann!".
        if (template.contactName.equalsIgnoreCase("")) {
          templateAfterSelection = message.replace("NAME", "");
        } else {
          templateAfterSelection = message.replace("NAME", template.contactName);
        }
        Bundle bundle = new Bundle();
        bundle.putString("TEMPLATE_MSG", templateAfterSelection);
        // The filled message is passed under the key TEMPLATE_MSG to the screen that the handler
        // opens. The dialog is dismissed only after this hand-off.
        template.handler.showEventScreen(37, bundle);
        template.dismissDialog(false, false);        return;
        }
      case 5:
        {
        CompletionTextView completionTextView = (CompletionTextView) this.target;
        Object selectedItem;
        // A negative position means no row was clicked directly. The popup's current list
        // selection is used instead, or null when the popup is hidden.
        if (position < 0) {
          ListPopup popup = completionTextView.popup;
          selectedItem = !popup.popupWindow.isShowing() ? null : popup.listView.getSelectedItem();
        } else {
          selectedItem = completionTextView.getAdapter().getItem(position);
        }
        // The chosen item is turned into text by convertSelection before it is written into the
        // field.
        completionTextView.setText(CompletionTextView.convertSelection(completionTextView, selectedItem), false);
        AdapterView.OnItemClickListener onItemClickListener = completionTextView.getOnItemClickListener();
        ListPopup listPopup = completionTextView.popup;
        if (onItemClickListener != null) {
          // Without a row view, or with a negative position, the view, position and id come from
          // the popup list's current selection. If the popup is hidden, they fall back to null, -1
          // and Long.MIN_VALUE.
          if (view == null || position < 0) {
            view = listPopup.popupWindow.isShowing() ? listPopup.listView.getSelectedView() : null;
            position = !listPopup.popupWindow.isShowing() ? -1 : listPopup.listView.getSelectedItemPosition();
            id = !listPopup.popupWindow.isShowing() ? Long.MIN_VALUE : listPopup.listView.getSelectedItemId();
          }
          // The replayed click names the popup's list view as its parent, not the adapter view
          // that received the click.
          onItemClickListener.onItemClick(listPopup.listView, view, position, id);
        }
        listPopup.dismiss();
        return;
        }
      default:
        {
        DropdownPopup dropdownPopup = (DropdownPopup) this.target;
        // The selection is set first, so the list's state matches the clicked row before
        // performItemClick runs the list's own listener with that row's adapter id.
        dropdownPopup.listView.setSelection(position);
        AdapterView listView = dropdownPopup.listView;
        if (listView.getOnItemClickListener() != null) {
          listView.performItemClick(view, position, dropdownPopup.adapter.getItemId(position));
        }
        dropdownPopup.dismiss();
        return;
        }
    }
  }
}
