/*
 * Routes clicks from backup-related dialogs according to kind. Kind 0 starts a file task on an
 * ImportExportFragment's view model. Kind 1 handles the per-backup action list that
 * ViewClickListener kind 1 opens. Kind 2 confirms the entry at position 3 of that list. Any other
 * kind stores the automatic-backup repeat choice for a BackupSettingsFragment. Each branch casts
 * fragment and data without checking them, so callers must pass the types that match the kind.
 * Kind 1 creates a kind 2 listener, which chains the two dialogs.
 */
package app.alarm.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import holder.AlertParams;
import dialog.AlertDialogBuilder;
import prefs.NotificationPrefs;
import app.scheduling.TaskRunnable;
import app.support.AppUtils;

import com.LorneTia.Fragments.BackupSettingsFragment;
import com.LorneTia.Fragments.ImportExportFragment;
import com.LorneTia.Util.BackupFileInfo;
import com.LorneTia.Util.DriveBackupViewModel;
import com.LorneTia.Util.FileResultHandler;
import com.LorneTia.Util.ResolveFileTask;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Fragment fragment;
    /**
     * Holds a BackupFileInfo for kinds 0 to 2, and an int array whose first element selects the
     * repeat mode for the default kind.
     */
    public final Object data;

    public ConfirmDialogClickListener(Fragment fragment, Object data, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                DriveBackupViewModel viewModel = ((ImportExportFragment) fragment).viewModel;
                // Only the list position 1 counts as overwrite. Dialog button constants are
                // negative, so any button press gives false.
                boolean overwrite = which == 1;
                BackupFileInfo info = (BackupFileInfo) data;
                // The title resource is chosen by whether the backup is external; the run-task
                // message is the same in both cases.
                int title = info.isExternal() ? 2131886340 : 2131886324;
                viewModel.runTask(title, 2131886349,
                        new ResolveFileTask(viewModel, info, 1),
                        new FileResultHandler(viewModel, info, overwrite), null);
                break;
            }
            case 1: {
                ImportExportFragment fragment = (ImportExportFragment) this.fragment;
                // Taps that arrive while the fragment is busy are ignored, so two backup
                // operations cannot overlap.
                if (fragment.isBusy()) {
                    break;
                }
                BackupFileInfo info = (BackupFileInfo) data;
                // Positions follow the label order built in ViewClickListener kind 1. Position 4
                // exists only when that list adds its fifth, optional entry.
                if (which == 0) {
                    fragment.viewModel.restoreBackup(info);
                } else if (which == 1) {
                    fragment.showBackupActions(info);
                } else if (which == 2) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext());
                    builder.setTitle(2131886319);
                    // The message is the name, date and size on separate lines, then a blank line
                    // and a formatted string that includes the backup's folder.
                    String message = fragment.getDisplayName(info) + "\n"
                            + fragment.formatBackupDate(info) + "\n"
                            + fragment.getSizeText(info)
                            + "\n\n" + fragment.getString(2131886348, info.folder);
                    ((AlertParams) builder.params).message = message;
                    builder.setPositiveButton(2131886806, null);
                    builder.show();
                } else if (which == 3) {
                    // The confirm message varies with this flag. For example, a backup that is not
                    // read-only, is external, and has backup disabled gives false and so shows the
                    // alternate message.
                    boolean granted = !info.readOnly
                            && (!info.isExternal() || AppUtils.isBackupEnabled(fragment.requireContext()).booleanValue());
                    AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext());
                    builder.setTitle(2131886318);
                    builder.setMessage(granted ? 2131886316 : 2131886317);
                    // The positive button hands the same backup to a kind 2 listener, which calls
                    // confirmAction on the view model.
                    builder.setPositiveButton(2131886471, new ConfirmDialogClickListener(fragment, info, 2));
                    builder.setNegativeButton(2131886338, null);
                    builder.show();
                } else if (fragment.viewModel.hasDriveAccess()) {
                    fragment.viewModel.uploadFile(info.getFile());
                } else {
                    // Without Drive access, the upload is stored as a pending action on the view
                    // model before sign-in starts, so it can be resumed after sign-in.
                    fragment.viewModel.pendingAction = new TaskRunnable(fragment, 13, info);
                    fragment.startSignIn(2);
                }
                break;
            }
            case 2: {
                ImportExportFragment fragment = (ImportExportFragment) this.fragment;
                fragment.viewModel.confirmAction((BackupFileInfo) data);
                break;
            }
            default: {
                BackupSettingsFragment fragment = (BackupSettingsFragment) this.fragment;
                Context context = fragment.requireContext();
                // A first element of 1 maps to DAILY; any other value, including 0, maps to NEVER.
                String repeat = ((int[]) data)[0] == 1 ? "DAILY" : "NEVER";
                SharedPreferences prefs = NotificationPrefs.getPreferences(context);
                try {
                    // apply() writes asynchronously. Any exception raised while editing is printed
                    // and does not stop the status refresh below.
                    prefs.edit().putString("AUTO_BACKUP_REPEAT", repeat).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.updateBackupStatus();
                break;
            }
        }
    }
}
