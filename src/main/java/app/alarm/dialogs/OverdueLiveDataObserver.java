/*
 * Observes the reschedule dialog's LiveData. Kind 0 shows the finished result. Any other kind
 * stores the new list of resolution plans and rebuilds the resolution header when the dialog can
 * show it.
 */
package app.alarm.dialogs;

import androidx.lifecycle.Observer;

import androidx.appcompat.app.AlertDialog;

import com.LorneTia.Fragments.OverdueRescheduleDialog;

import java.util.ArrayList;

/**
 * Overdue-reschedule dialog: LiveData observers for the reschedule result and the resolution plans.
 */
public final class OverdueLiveDataObserver implements Observer {public final int kind;
  public final OverdueRescheduleDialog dialog;
  public OverdueLiveDataObserver(OverdueRescheduleDialog dialog, int kind) {
    this.kind = kind;
    this.dialog = dialog;
  }

  @Override
  public final void onChanged(Object obj) {
    switch (kind) {
      case 0:
        dialog.showResult();
        break;
      default:
        ArrayList plans = (ArrayList) obj;
        dialog.resolutionPlans = plans;
        // The header is rebuilt only when the adapter exists, the dialog is an AlertDialog and the
        // fragment is added. Otherwise only the stored plans change.
        if (dialog.resolutionAdapter != null && (dialog.getDialog() instanceof AlertDialog)) {
          if (dialog.isAdded()) {
            dialog.setupResolutionHeader((AlertDialog) dialog.getDialog());
          }
        }
        break;
    }
  }
}
