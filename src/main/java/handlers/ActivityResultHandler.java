package handlers;

import android.app.Activity;

import com.LorneTia.Fragments.TaskListFragment;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

/**
 * Activity results by kind. 27: the help screen's launcher, nothing to apply on return.
 * 28: task list Drive sign-in; a successful sign-in that granted drive.file starts the backup.
 */
public final class ActivityResultHandler implements e.b_2 {
    public final int kind;
    public final Object target;

    public ActivityResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void i(Object result) {
        if (kind != 28) {
            return;
        }
        TaskListFragment fragment = (TaskListFragment) target;
        if (((e.a_2) result).a != Activity.RESULT_OK || !fragment.isAdded()) {
            return;
        }
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(fragment.requireContext());
        // Only a granted scope continues, so a refused scope cannot loop back into sign-in.
        if (account != null && GoogleSignIn.hasPermissions(account, new Scope("https://www.googleapis.com/auth/drive.file"))) {
            fragment.startDriveBackup();
        }
    }
}
