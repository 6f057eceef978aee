/*
 * Handles button clicks in an OverdueRescheduleDialog. Kinds 0 and 1 move on to step 1 with every
 * row, and kind 2 moves on with only the checked rows. Kind 3 saves the resolution plans, and the
 * default kind reschedules the rows to the chosen target time. Both save paths set the view
 * model's saving flag before handing a copied list to the shared EXECUTOR. They then lock the
 * dialog against cancellation and refresh its buttons, so a second tap cannot start another save.
 */
package app.alarm.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.LorneTia.Fragments.OverdueRescheduleDialog;

import events.CacheLoadedEvent;
import app.reminder.ReminderActions;
import app.reminder.ReminderHelper;

import java.util.ArrayList;
import java.util.Calendar;

public final class RescheduleButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final OverdueRescheduleDialog dialog;

    public RescheduleButtonClickListener(OverdueRescheduleDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Navigation is blocked while a save is running.
            case 0: {
                OverdueRescheduleDialog dialog = this.dialog;
                if (!dialog.viewModel.saving) {
                    dialog.navigateToStep(dialog.rows, 1);
                }
                break;
            }
            case 1: {
                OverdueRescheduleDialog dialog = this.dialog;
                if (!dialog.viewModel.saving) {
                    dialog.navigateToStep(dialog.rows, 1);
                }
                break;
            }
            case 2: {
                OverdueRescheduleDialog dialog = this.dialog;
                ArrayList<Bundle> selected = new ArrayList<>();
                // checked is index-aligned with rows, so it must not be longer than rows. For
                // example, flags [true, false, true] pick rows 0 and 2.
                for (int i = 0; i < dialog.checked.length; i++) {
                    if (dialog.checked[i]) {
                        selected.add((Bundle) dialog.rows.get(i));
                    }
                }
                // With nothing checked, the click is ignored.
                if (!selected.isEmpty()) {
                    dialog.navigateToStep(selected, 1);
                }
                break;
            }
            case 3: {
                OverdueRescheduleDialog dialog = this.dialog;
                if (ReminderHelper.allOutcomesResolved(dialog.resolutionPlans)) {
                    OverdueRescheduleDialog.RescheduleViewModel viewModel = dialog.viewModel;
                    if (!viewModel.saving) {
                        Context context = dialog.requireContext().getApplicationContext();
                        // The plans are copied so that the background task does not see later
                        // changes to the dialog's list.
                        ArrayList<Bundle> plans = new ArrayList<>(dialog.resolutionPlans);
                        // saving and resolution are checked again on the copy before the flag is
                        // set. The flag is set before execute so that a second tap is rejected.
                        if (!viewModel.saving && ReminderHelper.allOutcomesResolved(plans)) {
                            viewModel.saving = true;
                            OverdueRescheduleDialog.RescheduleViewModel.EXECUTOR.execute(new CacheLoadedEvent(viewModel, context, plans, 2));
                        }
                        // Cancellation is turned off on both the fragment and its underlying
                        // Dialog, so back or outside taps cannot close it mid-save.
                        dialog.setCancelable(false);
                        if (dialog.getDialog() != null) {
                            dialog.getDialog().setCancelable(false);
                        }
                        dialog.updateButtons();
                    }
                }
                break;
            }
            default: {
                OverdueRescheduleDialog dialog = this.dialog;
                long now = System.currentTimeMillis();
                for (Bundle plan : (ArrayList<Bundle>) dialog.rows) {
                    Calendar computed = ReminderActions.computeReminderTime(plan, dialog.target, dialog.keepExistingTimes);
                    // Each row's new time must be strictly in the future. A computed time equal to
                    // now is rejected, and one failing row aborts the whole action with a toast.
                    if (computed.getTimeInMillis() <= now) {
                        Toast.makeText(dialog.requireContext(), 2131886824, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                OverdueRescheduleDialog.RescheduleViewModel reschedViewModel = dialog.viewModel;
                Context ctx = dialog.requireContext().getApplicationContext();
                ArrayList<Bundle> rowsList = new ArrayList<>(dialog.rows);
                long targetTime = dialog.target;
                boolean keepTimes = dialog.keepExistingTimes;
                // If a save is already running, no new task is queued. The dialog is still made
                // non-cancelable.
                if (!reschedViewModel.saving) {
                    reschedViewModel.saving = true;
                    OverdueRescheduleDialog.RescheduleViewModel.EXECUTOR.execute(new RescheduleRunnable(reschedViewModel, ctx, rowsList, targetTime, keepTimes));
                }
                dialog.setCancelable(false);
                if (dialog.getDialog() != null) {
                    dialog.getDialog().setCancelable(false);
                }
                dialog.updateButtons();
                break;
            }
        }
    }
}
