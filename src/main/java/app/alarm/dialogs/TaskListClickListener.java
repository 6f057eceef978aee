/*
 * Click handler for two task list controls. Kind 0 dismisses the alert banner; any other kind
 * opens the reschedule dialog.
 */
package app.alarm.dialogs;

import android.view.View;

import com.LorneTia.Fragments.TaskListFragment;

/** Task list screen: fragment-click wiring — alert-dismiss and reschedule-dialog open. */
public final class TaskListClickListener implements android.view.View.OnClickListener {public final int kind;
    public final TaskListFragment fragment;
    public TaskListClickListener(TaskListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (kind != 0) {
            fragment.showRescheduleDialog();
            return;
        }
        TaskListFragment fragment = this.fragment;
        // alertDismissed and an alertType of -1 record that no alert is showing. clearAnimation
        // stops any running animation before the container is hidden.
        fragment.alertDismissed = true;
        fragment.alertContainer.clearAnimation();
        fragment.alertContainer.setVisibility(View.GONE);
        fragment.alertType = -1;
    }
}
