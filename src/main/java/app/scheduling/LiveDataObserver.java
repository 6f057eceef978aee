package app.scheduling;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.LorneTia.Fragments.AlarmDialogFragment;
import com.LorneTia.Fragments.BackupSettingsFragment;
import com.LorneTia.Fragments.TaskListFragment;
import com.LorneTia.Services.ReminderUiActions;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import app.support.AppUtils;

/**
 * LiveData observers and activity results, chosen by kind. 11: the alarm screen's action result
 * (a failed or stale action is reported) closes the screen. 14: the task list reloads when the
 * reminders change. 12: the backup settings' Drive sign-in; a granted drive.file scope connects
 * the account. 18: the event photo's storage permission; the photo dialog is already open, so
 * nothing follows. 10 and 19 (and onResult): the ad-consent callbacks; consent is never required
 * here, so they have nothing to do.
 */
public final class LiveDataObserver implements Observer<Object>, e.b_2 {
    public final int kind;
    public final Object target;

    public LiveDataObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 11: {
                // null is set while an action runs.
                if (value == null) {
                    return;
                }
                AlarmDialogFragment fragment = (AlarmDialogFragment) target;
                FragmentActivity activity = fragment.getActivity();
                if (fragment.b != null) {
                    fragment.b.remove("popup.pending");
                }
                if (activity == null) {
                    return;
                }
                if (value != ReminderUiActions.Result.APPLIED) {
                    new TaskRunnable(activity, 24, value).run();
                }
                activity.finish();
                return;
            }
            case 14: {
                TaskListFragment fragment = (TaskListFragment) target;
                if (fragment.getView() != null) {
                    fragment.checkPrompts();
                }
                return;
            }
            default:
        }
    }

    @Override
    public final void i(Object result) {
        if (kind != 12) {
            return;
        }
        BackupSettingsFragment fragment = (BackupSettingsFragment) target;
        if (((e.a_2) result).a != Activity.RESULT_OK || !fragment.isAdded()) {
            return;
        }
        GoogleSignInAccount account = AppUtils.getLastSignedInAccount(fragment.requireContext());
        if (account != null && AppUtils.hasAllScopes(account, new Scope("https://www.googleapis.com/auth/drive.file"))) {
            AppUtils.saveBackupDriveAccount(fragment.requireContext(), account.getEmail());
            AppUtils.saveBackupEnabled(fragment.requireContext(), true);
        }
        fragment.updateBackupStatus();
    }

    /** The consent form's answer (SettingsDialogHandler): nothing to do. */
    public final void onResult(Object formError) {
    }
}
