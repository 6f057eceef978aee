/*
 * Dispatches LiveData changes by kind. Kind 0 asks the snooze activity to apply its outcome, kind
 * 1 reloads the snooze outcome from the activity's extras, and any other kind treats the value as
 * a SaveResult from the reminder editor. The save path syncs input enablement, reports failed
 * saves by toast and resets the pending request. On success it records the alarm id, may offer the
 * exact alarm permission, dismisses the dialog and finishes any activity that is not the
 * navigation host.
 */
package com.LorneTia.main;

import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Services.ReminderEditor;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.IClassConstants;

import D3.g_2;
import app.alarm.dialogs.DialogActionListener;
import app.alarm.dialogs.DialogDismissListener;
import h.d_2;
import h.k_2;
import app.reminder.ReminderViewModel;
import app.reminder.SaveResult;

/**
 * Observer shared by the notification snooze activity and the reminder editor dialog.
 * {@code kind} selects which of them handles the value.
 */
public final class SnoozeResultObserver implements Observer {
    public final int kind;
    public final Object target;

    public SnoozeResultObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                ((NotificationSnoozeActivity) target).applyOutcome();
                break;
            case 1:
                NotificationSnoozeActivity activity = (NotificationSnoozeActivity) target;
                activity.viewModel.loadOutcome(activity.getApplicationContext(), activity.extras);
                break;
            default:
                // Only this path reads the value, cast to SaveResult; kinds 0 and 1 ignore it.
                SnoozeResultObserver.handleSaveResult(
                        (ReminderEditorDialog) target, (SaveResult) value);
        }
    }

    private static void handleSaveResult(ReminderEditorDialog dialog, SaveResult result) {
        ReminderViewModel controller = dialog.editorViewModel;
        if (controller == null) return;
        // Runs before the null check, so a cleared result still updates whether inputs are
        // enabled.
        dialog.setInputsEnabled(controller.started);
        if (result == null) return;
        k_2 activity = (k_2) dialog.activity;
        // No toast or dialog is shown on an activity that is finishing or destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (!result.isSaved()) {
            // STALE maps to the stale message and DUPLICATE to the duplicate message. Every other
            // unsaved code gets the generic failure message.
            int message = result.code == ReminderEditor.Code.STALE
                    ? R.string.reminder_save_stale
                    : (result.code == ReminderEditor.Code.DUPLICATE
                            ? R.string.reminder_save_duplicate
                            : R.string.reminder_save_failed);
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            // After saveRequest is cleared, null is passed to resultLiveData, so a later delivery
            // of that null stops at the result == null return above.
            dialog.saveRequest = null;
            dialog.editorViewModel.resultLiveData.j(null);
            return;
        }
        // On a saved result, count is taken as the alarm id.
        dialog.myAlarmID = result.count;
        if (result.code == ReminderEditor.Code.RECOVERY_PENDING) {
            Toast.makeText(activity, R.string.reminder_save_durability,
                    Toast.LENGTH_LONG).show();
        }
        // Only a NavigationMainActivity host keeps running; any other activity is finished after
        // the dialog is dismissed.
        boolean host = activity instanceof NavigationMainActivity;
        if (host) {
            // Fragment codes 17 and 18 are forwarded to the action listener; other fragments get
            // no callback.
            if (IClassConstants.CurrentFragment == 17) {
                dialog.actionListener.onAction(17);
            } else if (IClassConstants.CurrentFragment == 18) {
                dialog.actionListener.onAction(18);
            }
            if (result.code == ReminderEditor.Code.APPROXIMATE) {
                // Offer the exact alarm permission unless the user chose not to be asked again
                SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", 0);
                if (!sharedPreferences.getBoolean("NEVER_ASK_EXACT_ALARM_PERMISSION", false)) {
                    g_2 builder = new g_2(activity);
                    builder.k(2131886875);
                    builder.f(2131886245);
                    builder.j(activity.getResources().getString(2131886529),
                            new DialogActionListener(6, activity));
                    builder.h(activity.getResources().getString(2131886402),
                            new DialogDismissListener(10));
                    String neverAskText = activity.getResources().getString(2131886773);
                    DialogActionListener neverAskListener = new DialogActionListener(7, sharedPreferences);
                    // The never-ask text and listener are written into the builder's c object.
                    // That listener is given the same preferences the flag above is read from.
                    d_2 params = (d_2) builder.c;
                    params.k = neverAskText;
                    params.l = neverAskListener;
                    builder.l();
                }
            }
        }
        // Dismissal happens for every saved result, whatever its code.
        dialog.dismiss();
        if (!host) {
            activity.finish();
        }
    }
}
