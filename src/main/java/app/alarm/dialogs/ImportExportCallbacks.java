/*
 * Drives the import and export screen from two directions: as an observer it redraws every panel,
 * label and button from the shared view model whenever it is notified, and as an activity-result
 * callback it routes sign-in, open-document and create-document results back into that model.
 * Rendering reads only view-model fields, so this class holds no screen state of its own beyond
 * the result kind and the fragment. A render also consumes a pending export request: it either
 * opens a share chooser for the temporary file or launches the save-file picker, whose result
 * comes back here under the default kind and starts the copy task.
 */
package app.alarm.dialogs;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import app.ui.handlers.BackPressHandler;
import com.LorneTia.Fragments.ImportExportFragment;
import com.LorneTia.R;
import com.LorneTia.Util.BackupFileInfo;
import com.LorneTia.Util.DriveBackupViewModel;
import com.LorneTia.Util.RestoreImportTask;
import com.LorneTia.Util.ResultHandler;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import app.support.AppUtils;
import provider.PathRoots;
import signin.SignInTask;
import tasks.ImportTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class ImportExportCallbacks implements ActivityResultCallback, Observer {
    /**
     * Selects which activity result is being handled: 0 for sign-in, 1 for a document picked for
     * restore, any other value for the save location of an export; onChanged does not read it.
     */
    public final int kind;
    public final ImportExportFragment fragment;

    public ImportExportCallbacks(ImportExportFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object obj) {
        ArrayList list;

        final ImportExportFragment fragment = this.fragment;
        Integer num = (Integer) obj;
        ExecutorService executorService = ImportExportFragment.EXECUTOR;
        View view = fragment.getView();
        // Nothing is drawn when the fragment has no view.
        if (view != null) {
            // States 0, 1 and 2 each show exactly one of the main, merge and restore panels; the
            // back button appears in any state other than 0.
            ImportExportFragment.setViewVisible(view, R.id.idx_cat_main, fragment.viewModel.state == 0);
            ImportExportFragment.setViewVisible(view, R.id.idx_cat_merge, fragment.viewModel.state == 1);
            ImportExportFragment.setViewVisible(view, R.id.idx_cat_restore, fragment.viewModel.state == 2);
            ImportExportFragment.setViewVisible(view, R.id.idx_btn_back, fragment.viewModel.state != 0);
            BackPressHandler backCallback = fragment.backCallback;
            DriveBackupViewModel driveBackupViewModel = fragment.viewModel;
            // The back callback is enabled in a sub-panel or while a task runs, so back presses
            // reach the handler instead of leaving the screen in those cases.
            backCallback.setEnabled(driveBackupViewModel.state != 0 || driveBackupViewModel.busy);
            ImportExportFragment.setViewVisible(view, R.id.idx_status, fragment.viewModel.statusResId != 0);
            int statusRes = fragment.viewModel.statusResId;
            // A status id of 0 means no message: the text is cleared and the status row hidden.
            String string = statusRes == 0 ? "" : fragment.getString(statusRes);
            ((TextView) view.findViewById(R.id.idx_status_text)).setText(string);
            DriveBackupViewModel driveBackupViewModel2 = fragment.viewModel;
            ImportExportFragment.setViewVisible(view, R.id.idx_status_loading, driveBackupViewModel2.busy || driveBackupViewModel2.loading);
            DriveBackupViewModel driveBackupViewModel3 = fragment.viewModel;
            // Retry is offered only when a stored action exists and no task is running.
            ImportExportFragment.setViewVisible(view, R.id.idx_status_retry, (driveBackupViewModel3.busy || driveBackupViewModel3.pendingAction == null) ? false : true);
            int retryStatusRes = fragment.viewModel.statusResId;
            // After a no-access error the retry button is labeled as a login action, matching the
            // retry handler, which starts sign-in for that error when Drive access is missing.
            String string2 = retryStatusRes == R.string.error_no_access ? fragment.getString(R.string.error_login_operation) : fragment.getString(R.string.error_retry_operation);
            ((TextView) view.findViewById(R.id.idx_status_retry)).setText(string2);
            int[] ids = {R.id.idx_btn_import, R.id.idx_cat_main_merge_now, R.id.idx_cat_main_restore_list, R.id.idx_cat_drive_sync, R.id.idx_cat_restore_list, R.id.idx_cat_restore_file, R.id.idx_cat_restore_now, R.id.idx_cat_restore_default};
            // Every listed entry is disabled while a task runs so a second operation cannot start
            // on top of it.
            for (int index = 0; index < 8; index++) {
                view.findViewById(ids[index]).setEnabled(!fragment.viewModel.busy);
            }
            // Overrides the loop's value for the restore list, which also stays disabled while the
            // backup list is still loading.
            view.findViewById(R.id.idx_cat_restore_list).setEnabled(true ^ (fragment.viewModel.busy || fragment.viewModel.loading));
            // The one-tap restore entry and its summary are shown only when the view model reports
            // a ready backup.
            BackupFileInfo findReadyBackup = fragment.viewModel.findReadyBackup();
            String restoreTitle = findReadyBackup == null ? fragment.getString(R.string.info_backup_notfound) : fragment.getBackupLabel(findReadyBackup);
            ((TextView) view.findViewById(R.id.idx_cat_restore_default_title)).setText(restoreTitle);
            String restoreSummary = findReadyBackup != null ? fragment.getBackupStatus(findReadyBackup) : "";
            ((TextView) view.findViewById(R.id.idx_cat_restore_default_summary)).setText(restoreSummary);
            ImportExportFragment.setViewVisible(view, R.id.idx_cat_restore_default_summary, findReadyBackup != null);
            ImportExportFragment.setViewVisible(view, R.id.idx_cat_restore_default, findReadyBackup != null);
            String accountName = fragment.viewModel.getAccountName();
            boolean isBackupEnabled = AppUtils.isBackupEnabled(fragment.requireContext());
            String accountText = accountName == null ? fragment.getString(R.string.info_no_account) : fragment.getString(R.string.info_with_account, accountName);
            ((TextView) view.findViewById(R.id.idx_account_details)).setText(accountText);
            // Three outcomes: a repeat setting other than DAILY (in any case) reports backup
            // disabled; DAILY with backup enabled and Drive access reports success; DAILY
            // otherwise reports failure. For example, "daily" with backup enabled but no Drive
            // access yields info_driveback_failed.
            int driveBackupRes = !"DAILY".equalsIgnoreCase(AppUtils.getAutoBackupRepeat(fragment.requireContext())) ? R.string.info_driveback_disabled : isBackupEnabled && fragment.viewModel.hasDriveAccess() ? R.string.info_driveback_succeeded : R.string.info_driveback_failed;
            ((TextView) view.findViewById(R.id.idx_driveback_details)).setText(fragment.getString(driveBackupRes));
            // The Drive sync entry is shown only when backup is off or Drive access is absent; its
            // text asks to change account only when backup is on and an account name is known.
            ImportExportFragment.setViewVisible(view, R.id.idx_cat_drive_sync, !isBackupEnabled || !fragment.viewModel.hasDriveAccess());
            String driveSyncText = fragment.getString(isBackupEnabled && accountName != null ? R.string.info_drive_change_desc : R.string.info_driveback_msg);
            ((TextView) view.findViewById(R.id.idx_cat_drive_sync)).setText(driveSyncText);
            // messageArg 1 and 2 pick the Drive and list headings and any other value the generic
            // one; with 1 the restore-list entry is hidden.
            String restoreHeading = fragment.getString(fragment.viewModel.messageArg == 1 ? R.string.action_from_drive : fragment.viewModel.messageArg == 2 ? R.string.action_from_list : R.string.info_restore_backup);
            ((TextView) view.findViewById(R.id.idx_cat_restore_title)).setText(restoreHeading);
            ImportExportFragment.setViewVisible(view, R.id.idx_cat_restore_list, fragment.viewModel.messageArg != 1);
            ResolutionListAdapter resolutionListAdapter = fragment.adapter;

            DriveBackupViewModel driveBackupViewModel4 = fragment.viewModel;
            // Rebuilds the adapter's list from all backups on every render: messageArg 1 keeps
            // only entries with a local file, 2 keeps only entries whose matchesMd5 accepts the
            // account name, and any other value keeps every entry; the empty-state label shows
            // when the result is empty.
            list = new ArrayList();
            for (BackupFileInfo backupFileInfo : (ArrayList<BackupFileInfo>) driveBackupViewModel4.backups) {
                if ((driveBackupViewModel4.messageArg != 1 || backupFileInfo.hasLocalFile()) && (driveBackupViewModel4.messageArg != 2 || backupFileInfo.matchesMd5(driveBackupViewModel4.getAccountName()))) {
                    list.add(backupFileInfo);
                }
            }
            resolutionListAdapter.items = list;
            fragment.adapter.notifyDataSetChanged();
            ImportExportFragment.setViewVisible(view, R.id.idx_restore_status, fragment.adapter.items.isEmpty());

            DriveBackupViewModel driveBackupViewModel5 = fragment.viewModel;
            // Progress text is refreshed only while an upload is pending; with no selected backup
            // the source is described as a file.
            if (driveBackupViewModel5.pendingUpload != null) {
                String string8 = driveBackupViewModel5.selectedItem == null ? fragment.getString(R.string.info_from_file) : fragment.getBackupLabel(fragment.viewModel.selectedItem) + "\n" + fragment.getBackupStatus(fragment.viewModel.selectedItem);
                ((TextView) view.findViewById(R.id.idx_drive_progress_title)).setText(string8);
                String string9 = fragment.getString(R.string.info_uploadprogress, Long.valueOf(driveBackupViewModel5.pendingUpload.byteCount), Long.valueOf(driveBackupViewModel5.pendingUpload.timestamp));
                ((TextView) view.findViewById(R.id.idx_drive_loading_text)).setText(string9);
            }
            DriveBackupViewModel driveBackupViewModel6 = fragment.viewModel;
            int attempts = driveBackupViewModel6.attempts;
            // attempts acts as a one-shot export request: 0 or a missing temp file means nothing
            // to do, it is reset before acting so a later render does not repeat the share or
            // picker, and 2 means share while any other nonzero value means save to a chosen
            // document.
            if (attempts == 0 || driveBackupViewModel6.tempFile == null) {
                return;
            }
            driveBackupViewModel6.attempts = 0;
            if (attempts == 2) {
                // Builds a content URI for the temp file from the provider's configured roots and shares it
                PathRoots pathRoots = PathRoots.forFile(fragment.requireContext(), "com.LorneTia.gen.provider", driveBackupViewModel6.tempFile);
                File file = driveBackupViewModel6.tempFile;
                try {
                    String canonicalPath = file.getCanonicalPath();
                    Map.Entry entry = null;
                    // Picks the configured root whose path is the longest prefix of the file's
                    // canonical path; trailing slashes are stripped and one slash appended, so a
                    // root /a/cache does not match /a/cache2/x. For example, with roots files=/d
                    // and cache=/d/cache, the file /d/cache/b.db matches both and cache wins.
                    for (Map.Entry entry2 : (Set<Map.Entry>) pathRoots.roots.entrySet()) {
                        String path = ((File) entry2.getValue()).getPath();
                        if (PathRoots.removeTrailingSlash(canonicalPath).startsWith(PathRoots.removeTrailingSlash(path) + '/')) {
                            if (entry == null || path.length() > ((File) entry.getValue()).getPath().length()) {
                                entry = entry2;
                            }
                        }
                    }
                    if (entry == null) {
                        throw new IllegalArgumentException("Failed to find configured root that contains " + canonicalPath);
                    }
                    String path2 = ((File) entry.getValue()).getPath();
                    // Takes the part after the root, skipping the separator unless the root
                    // already ends with one; in the example above this is b.db, giving a content
                    // URI with path cache/b.db under the provider authority.
                    String substring = !path2.endsWith("/") ? canonicalPath.substring(path2.length() + 1) : canonicalPath.substring(path2.length());
                    // The root key and relative path are percent-encoded separately, with slashes
                    // kept in the relative path so subdirectories stay separate path segments.
                    Uri.Builder encodedPath = new Uri.Builder().scheme("content").authority(pathRoots.authority).encodedPath(Uri.encode((String) entry.getKey()) + '/' + Uri.encode(substring, "/"));
                    Uri build = encodedPath.build();
                    Intent type = new Intent("android.intent.action.SEND").setType("application/octet-stream");
                    Intent putExtra = type.putExtra("android.intent.extra.STREAM", build);
                    // Flag 1 grants the receiving app read access to the URI, and the ClipData
                    // copy lets that grant carry through the chooser.
                    Intent addFlags = putExtra.addFlags(1);
                    addFlags.setClipData(ClipData.newRawUri("Backup", build));
                    Intent createChooser = Intent.createChooser(addFlags, fragment.getString(R.string.info_share_file));
                    fragment.startActivity(createChooser);
                    return;
                } catch (IOException e) {
                    // A canonical path that cannot be resolved becomes an unchecked exception
                    // thrown out of onChanged.
                    throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
                }
            }
            // Lets the user pick where to save the backup file
            Intent type2 = new Intent("android.intent.action.CREATE_DOCUMENT").addCategory("android.intent.category.OPENABLE").setType("application/octet-stream");
            // statusText is used as the suggested file name; null falls back to a fixed default.
            String str = driveBackupViewModel6.statusText;
            if (str == null) {
                str = "ToDoBackup.db";
            }
            // The chosen location arrives in onActivityResult under the default kind.
            fragment.fileLauncher.launch(type2.putExtra("android.intent.extra.TITLE", str));

        }
    }

    @Override
    public void onActivityResult(Object result) {
        final ImportExportFragment fragment = this.fragment;
        final ActivityResult activityResult = (ActivityResult) result;
        // Every branch acts only on RESULT_OK (-1) with returned data; only the sign-in branch
        // reports failures, the other two ignore them.
        switch (this.kind) {
            case 0:
                ExecutorService executorService = ImportExportFragment.EXECUTOR;
                // A sign-in result that arrives while the fragment is not added is dropped.
                if (fragment.isAdded()) {
                    Intent intent;
                    if (activityResult.getResultCode() == -1 && (intent = activityResult.getData()) != null) {
                        SignInTask task = AppUtils.getSignInResultFromIntent(intent);
                        // Success needs a completed task, a non-null account and the Drive file
                        // scope granted; an account lacking that scope is handled as a failed
                        // sign-in.
                        if (task.isSuccessful() && task.getResult() != null && AppUtils.hasAllScopes((GoogleSignInAccount) task.getResult(), new Scope("https://www.googleapis.com/auth/drive.file"))) {
                            fragment.onSignedIn((GoogleSignInAccount) task.getResult());
                            return;
                        } else {
                            DriveBackupViewModel driveBackupViewModel = fragment.viewModel;
                            driveBackupViewModel.statusResId = R.string.error_signin_failed;
                            driveBackupViewModel.notifyVersionChanged();
                            return;
                        }
                    } else {
                        // Cancelled or empty results end with the same sign-in error status as a
                        // failed or scope-lacking sign-in.
                        DriveBackupViewModel driveBackupViewModel = fragment.viewModel;
                        driveBackupViewModel.statusResId = R.string.error_signin_failed;
                        driveBackupViewModel.notifyVersionChanged();
                    }
                }
                return;
            case 1:
                ExecutorService executorService1 = ImportExportFragment.EXECUTOR;
                Intent intent1;
                if (activityResult.getResultCode() == -1 && (intent1 = activityResult.getData()) != null && intent1.getData() != null) {
                    DriveBackupViewModel driveBackupViewModel2 = fragment.viewModel;
                    Uri data = intent1.getData();
                    // A restore is not started while another task runs; before starting, any
                    // pending file is deleted and the selected backup cleared, so the progress
                    // text describes the picked file.
                    if (!driveBackupViewModel2.busy) {
                        driveBackupViewModel2.deletePendingFile();
                        driveBackupViewModel2.selectedItem = null;
                        driveBackupViewModel2.runTask(R.string.title_restoring, R.string.info_restoring, new RestoreImportTask(driveBackupViewModel2, data, 0), new ResultHandler(driveBackupViewModel2, 1), null);
                    }
                }
                return;
            default:
                ExecutorService executorService2 = ImportExportFragment.EXECUTOR;
                Intent intent2;
                if (activityResult.getResultCode() == -1 && (intent2 = activityResult.getData()) != null && intent2.getData() != null) {
                    DriveBackupViewModel driveBackupViewModel3 = fragment.viewModel;
                    Uri data2 = intent2.getData();
                    File file = driveBackupViewModel3.tempFile;
                    // The export copy needs the temp file prepared earlier; without it nothing is
                    // started for the picked document.
                    if (file != null) {
                        driveBackupViewModel3.runTask(R.string.info_create_file, R.string.info_preparing_file, new ImportTask(driveBackupViewModel3, file, data2, 3), new ResultHandler(driveBackupViewModel3, 0), null);
                    }
                }
                return;
        }
    }
}
