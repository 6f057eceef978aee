/*
 * Mirrors a clicked row's checked state into the dialog's checked array and then refreshes the
 * dialog's checked count.
 */
package app.alarm.dialogs;

import android.view.View;
import android.widget.AdapterView;

import android.widget.ListView;

import com.LorneTia.Fragments.OverdueRescheduleDialog;

/**
 * Overdue-reschedule dialog: list-row check toggle.
 */
public final class OverdueItemClickListener implements AdapterView.OnItemClickListener {public final OverdueRescheduleDialog dialog;
  public final ListView listView;
  public OverdueItemClickListener(OverdueRescheduleDialog dialog, ListView listView) {
    this.dialog = dialog;
    this.listView = listView;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Reads the state from the list view instead of toggling it, because a ListView updates its
    // check state before calling the listener. The position must lie within the checked array.
    this.dialog.checked[position] = this.listView.isItemChecked(position);
    this.dialog.updateCheckedCount();
  }
}
