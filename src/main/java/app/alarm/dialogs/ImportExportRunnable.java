/*
 * Runs one of several import and export screen actions chosen by an integer code, so one class
 * covers many separate actions. Most cases forward to the fragment or its view model; the retry
 * case chooses between rerunning a stored action and asking for sign-in, and two cases build
 * dialogs whose clicks go to ImportExportClickListener with a kind code.
 */
package app.alarm.dialogs;

import navigation.ActionListener;
import com.LorneTia.Fragments.ImportExportFragment;
import com.LorneTia.R;
import com.LorneTia.Util.ActionIconAdapter;
import com.LorneTia.Util.BackupFileInfo;
import com.LorneTia.Util.DriveBackupViewModel;
import dialog.AlertDialogBuilder;

import java.util.concurrent.ExecutorService;

public final class ImportExportRunnable implements Runnable {
    /**
     * Fixed at construction; codes 0 through 8 have their own case and any other value opens
     * screen 54 through the hosting activity.
     */
    public final int action;
    public final ImportExportFragment fragment;

    public ImportExportRunnable(ImportExportFragment importExportFragment, int i) {
        this.action = i;
        this.fragment = importExportFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ImportExportFragment importExportFragment = this.fragment;
                ExecutorService executorService = ImportExportFragment.EXECUTOR;
                importExportFragment.startSignIn(0);
                return;
            case 1:
                ImportExportFragment importExportFragment2 = this.fragment;
                ExecutorService executorService2 = ImportExportFragment.EXECUTOR;
                importExportFragment2.startSignIn(1);
                return;
            case 2:
                this.fragment.viewModel.resetState();
                return;
            case 3:
                ImportExportFragment importExportFragment3 = this.fragment;
                DriveBackupViewModel driveBackupViewModel = importExportFragment3.viewModel;
                // Nothing happens when no action is stored.
                if (driveBackupViewModel.pendingAction != null) {
                    int i;
                    // Without Drive access, an access error asks for sign-in instead of retrying
                    if (driveBackupViewModel.hasDriveAccess() || ((i = this.fragment.viewModel.statusResId) != R.string.error_no_access && i != R.string.error_auth_revoked)) {
                        // With Drive access, or with any status other than the two access errors,
                        // the stored action reruns as is; for example error_auth_revoked without
                        // access goes to sign-in instead.
                        this.fragment.viewModel.pendingAction.run();
                        return;
                    } else {
                        importExportFragment3.startSignIn(2);
                        return;
                    }
                }
                return;
            case 4:
                BackupFileInfo findReadyBackup = this.fragment.viewModel.findReadyBackup();
                // Restore goes through a confirmation step and is skipped when no backup is ready.
                if (findReadyBackup != null) {
                    this.fragment.confirmRestore(findReadyBackup);
                    return;
                }
                return;
            case 5:
                ImportExportFragment importExportFragment4 = this.fragment;
                // The upload prompt appears only while an upload is pending; its positive button
                // uses listener kind 1 and the negative button has no listener.
                if (importExportFragment4.viewModel.pendingUpload != null) {
                    AlertDialogBuilder _builder = new AlertDialogBuilder(importExportFragment4.requireContext());
                    _builder.setTitle(R.string.info_upload_question);
                    _builder.setMessage(R.string.info_upload_askwrite);
                    int listenerKind = 1;
                    _builder.setPositiveButton(R.string.dialog_upload, new ImportExportClickListener(importExportFragment4, listenerKind));
                    _builder.setNegativeButton(R.string.title_exit, null);
                    _builder.show();
                    return;
                }
                return;
            case 6:
                this.fragment.viewModel.showSignIn();
                return;
            case 7:
                ImportExportFragment importExportFragment5 = this.fragment;
                ExecutorService executorService3 = ImportExportFragment.EXECUTOR;
                AlertDialogBuilder _builder2 = new AlertDialogBuilder(importExportFragment5.requireContext());
                _builder2.setTitle(R.string.title_import_from);
                // Labels and icons are index-aligned in the order list, Drive, file, so reordering
                // one array requires reordering the other.
                String[] labels = {importExportFragment5.getString(R.string.action_from_list), importExportFragment5.getString(R.string.action_from_drive), importExportFragment5.getString(R.string.info_from_file)};
                int[] iconIds = {R.drawable.ic_history, R.drawable.ic_cloud, R.drawable.ic_folder};
                ActionIconAdapter arrayAdapter = new ActionIconAdapter(importExportFragment5.requireContext(), labels, iconIds, -1);
                _builder2.setAdapter(arrayAdapter, new ImportExportClickListener(importExportFragment5, 0));
                _builder2.setNegativeButton(R.string.title_exit, null);
                _builder2.show();
                return;
            case 8:
                this.fragment.viewModel.beginProgress(0);
                return;
            default:
                ImportExportFragment importExportFragment6 = this.fragment;
                ExecutorService executorService4 = ImportExportFragment.EXECUTOR;
                ((ActionListener) importExportFragment6.requireActivity()).showScreen(54, null);
                return;
        }
    }
}
