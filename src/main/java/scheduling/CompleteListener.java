package scheduling;

import android.content.Context;
import android.view.View;

import com.LorneTia.Fragments.BackupSettingsFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.support.AppUtils;

/**
 * Completion of the Drive sign-out started from the backup settings screen: the stored backup
 * account is forgotten and backup is turned off, then the screen re-enables its disconnect row and
 * shows the new state, if its view still exists.
 */
public final class CompleteListener implements OnCompleteListener {
    public final Object target;
    public final int kind;
    public final Object context;

    public CompleteListener(Object target, int kind, Object context) {
        this.target = target;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void onComplete(Task task) {
        Context appContext = (Context) context;
        AppUtils.saveBackupDriveAccount(appContext, null);
        AppUtils.saveBackupEnabled(appContext, false);
        BackupSettingsFragment fragment = (BackupSettingsFragment) target;
        View root = fragment.getView();
        if (root != null) {
            root.findViewById(2131297152).setEnabled(true);
            fragment.updateBackupStatus();
        }
    }
}
