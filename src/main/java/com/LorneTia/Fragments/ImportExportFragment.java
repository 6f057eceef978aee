/*
 * Presents a backup and restore screen that works with Google Drive and local files, keeping its
 * page, filter, pending export file and busy flag in a DriveBackupViewModel that outlives the
 * view. onCreate obtains the view model and restores saved state into it. onViewCreated connects
 * the list and the buttons to action objects, then observes the view model's state. Every action
 * that needs Drive passes through startSignIn, which either reuses an account that already holds
 * the Drive file scope or launches the sign-in flow. onSignedIn then acts on the recorded
 * signInPurpose. Each sign-in ends with runSync, which runs again on every resume.
 */
package com.LorneTia.Fragments;

import dialog.AlertDialogBuilder;

import app.ui.handlers.BackPressHandler;

import app.alarm.dialogs.ConfirmDialogClickListener;
import app.alarm.dialogs.ViewClickListener;
import app.alarm.dialogs.ItemClickListener;
import app.alarm.dialogs.ResolutionListAdapter;
import app.alarm.dialogs.ImportExportCallbacks;
import app.alarm.dialogs.ImportExportRunnable;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.P_2;
import androidx.lifecycle.ViewModelProvider;

import com.LorneTia.R;
import com.LorneTia.Util.ActionIconAdapter;
import com.LorneTia.Util.BackupFileInfo;
import com.LorneTia.Util.DriveBackupViewModel;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import androidx.activity.result.ActivityResultLauncher;

import app.support.AppUtils;

import app.service.client.GoogleSignInUtils;

import viewmodels.ModelProvider;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

public class ImportExportFragment extends Fragment {

    /**
     * This holds the same executor object as DriveBackupViewModel.workExecutor, so work queued
     * through either name runs on one executor.
     */
    public static final ExecutorService EXECUTOR = DriveBackupViewModel.workExecutor;
    /**
     * These keys are written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_BACKUP_PAGE = "backupPage";
    private static final String KEY_BACKUP_FILTER = "backupFilter";
    private static final String KEY_BACKUP_PURPOSE = "backupSignInPurpose";
    private static final String KEY_BACKUP_EXPORT = "backupExportFile";

    /**
     * The launchers are field initializers because AndroidX requires registration before the
     * fragment reaches CREATED. The second argument of ImportExportCallbacks tells apart which
     * launcher's result has arrived.
     */
    public final ActivityResultLauncher signInLauncher = registerForActivityResult(new P_2(3), new ImportExportCallbacks(this, 0));
    public final ActivityResultLauncher folderLauncher = registerForActivityResult(new P_2(3), new ImportExportCallbacks(this, 1));
    public final ActivityResultLauncher fileLauncher = registerForActivityResult(new P_2(3), new ImportExportCallbacks(this, 2));

    /**
     * Recorded by startSignIn and read by onSignedIn: 0 also enables backups, 1 reloads the backup
     * list, and 2 runs the view model's pending action. It is saved so the choice survives
     * recreation while the sign-in screen is open.
     */
    public int signInPurpose;
    public ListView listView;
    public DriveBackupViewModel viewModel;
    public BackPressHandler backCallback;
    public ResolutionListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setHasOptionsMenu(true);
        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication());
        // The fragment is passed as the owner, so the same view model instance comes back on later
        // onCreate calls while that owner is retained.
        this.viewModel = (DriveBackupViewModel) new ModelProvider(this, factory).get(DriveBackupViewModel.class);
        
        if (savedState != null) {
            this.signInPurpose = savedState.getInt(KEY_BACKUP_PURPOSE);
            String path = savedState.getString(KEY_BACKUP_EXPORT);
            if (path != null) this.viewModel.tempFile = new File(path);
            // The saved page and filter are applied only when the view model has no pending upload
            // and sits on page 0. This keeps values that a surviving view model already holds from
            // being overwritten.
            if (this.viewModel.pendingUpload == null && this.viewModel.state == 0) {
                int savedPage = savedState.getInt(KEY_BACKUP_PAGE);
                // Page 2 is not restored as such; it falls back to page 1
                if (savedPage == 2) savedPage = 1;
                this.viewModel.state = savedPage;
                this.viewModel.messageArg = savedState.getInt(KEY_BACKUP_FILTER);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate(2131493104, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedState) {
        this.listView = view.findViewById(R.id.list);
        this.adapter = new ResolutionListAdapter(this);
        this.listView.setAdapter(adapter);
        // List taps and the view's buttons are told apart by the integer kind given to each
        // listener or runnable.
        this.listView.setOnItemClickListener(new ItemClickListener(this, 0));
        
        // Each button gets its own ImportExportRunnable kind (0 to 9), wrapped by setClickAction
        // in a ViewClickListener.
        setClickAction(view, R.id.provider_drive, new ImportExportRunnable(this, 6));
        setClickAction(view, R.id.provider_local, new ImportExportRunnable(this, 7));
        setClickAction(view, R.id.clear_exceptions, new ImportExportRunnable(this, 8));
        setClickAction(view, R.id.clear_cache, new ImportExportRunnable(this, 9));
        setClickAction(view, R.id.copy_exception, new ImportExportRunnable(this, 0));
        setClickAction(view, R.id.restore_file, new ImportExportRunnable(this, 1));
        setClickAction(view, R.id.copy_driveid, new ImportExportRunnable(this, 2));
        setClickAction(view, R.id.reset_fileid, new ImportExportRunnable(this, 3));
        setClickAction(view, R.id.account_disconnect, new ImportExportRunnable(this, 4));
        setClickAction(view, R.id.upload_drive, new ImportExportRunnable(this, 5));

        // Because the callback is tied to the view lifecycle owner, the dispatcher drops it when
        // the view is destroyed.
        backCallback = new BackPressHandler(1, this);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
        // The observer is tied to the view lifecycle, so updates stop with the view. runSync then
        // asks for a fresh state.
        viewModel.stateLiveData.observe(getViewLifecycleOwner(), new ImportExportCallbacks(this, 3));
        viewModel.runSync();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This refreshes each time the fragment comes back to the foreground, for example after an
        // external picker or sign-in screen closes.
        if (viewModel != null) viewModel.runSync();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_BACKUP_PAGE, viewModel.state);
        outState.putInt(KEY_BACKUP_FILTER, viewModel.messageArg);
        outState.putInt(KEY_BACKUP_PURPOSE, signInPurpose);
        // The key is written only when a temp file exists. A missing key reads back as null in
        // onCreate, so no File is rebuilt.
        if (viewModel.tempFile != null) outState.putString(KEY_BACKUP_EXPORT, viewModel.tempFile.getAbsolutePath());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up is consumed on any page other than 0, even while busy. In that case isBusy shows its
        // toast and the page stays unchanged.
        if (item.getItemId() == android.R.id.home && viewModel.state != 0) {
            if (!isBusy()) viewModel.resetState();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void startSignIn(int purpose) {
        this.signInPurpose = purpose;
        GoogleSignInAccount account = AppUtils.getLastSignedInAccount(requireContext());
        // An account that already grants the Drive file scope skips the sign-in screen and goes
        // straight to onSignedIn.
        if (account != null && AppUtils.hasAllScopes(account, new Scope("https://www.googleapis.com/auth/drive.file"))) {
            onSignedIn(account);
        } else {
            // Copy the default sign-in options and add the Drive file scope to them
            GoogleSignInOptions defaults = GoogleSignInOptions.DEFAULT_SIGN_IN;
            new HashSet<>();
            new HashMap<>();
            GoogleSignInUtils.checkNotNull(defaults);
            Scope scope = new Scope("https://www.googleapis.com/auth/drive.file");
            Scope[] scopes = new Scope[0];
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(defaults).requestScopes(scope, scopes).requestEmail().build();
            Intent intent = AppUtils.createSignInClient(requireActivity(), options).c();
            // The sign-in result comes back through the ImportExportCallbacks bound to
            // signInLauncher.
            signInLauncher.launch(intent);
        }
    }

    public final void onSignedIn(GoogleSignInAccount account) {
        // The account's email is stored for every purpose. Only purpose 0 also switches backups
        // on.
        AppUtils.saveBackupDriveAccount(requireContext(), account.getEmail());
        if (signInPurpose == 0) AppUtils.saveBackupEnabled(requireContext(), true);
        if (signInPurpose == 1) viewModel.loadBackups();
        else if (signInPurpose == 2 && viewModel.pendingAction != null) viewModel.pendingAction.run();
        // runSync and notifyVersionChanged run whatever the purpose, including 2 when there is no
        // pending action.
        viewModel.runSync();
        viewModel.notifyVersionChanged();
    }

    public static void setViewVisible(View view, int id, boolean visible) {
        // GONE, not INVISIBLE, so a hidden view takes no layout space.
        view.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true and shows a short toast while the view model is busy. Callers use this to drop
     * the request.
     */
    public final boolean isBusy() {
        if (!viewModel.busy) return false;
        Toast.makeText(requireContext(), 2131886307, Toast.LENGTH_SHORT).show();
        return true;
    }

    public final void setClickAction(View view, int id, Runnable runnable) {
        view.findViewById(id).setOnClickListener(new ViewClickListener(this, 0, runnable));
    }

    public final void handleFileAction(Bundle bundle) {
        // A null bundle or a busy view model ignores the request. A bundle without FILE_PATH only
        // triggers a resync.
        if (bundle == null || isBusy()) return;
        String path = bundle.getString("FILE_PATH");
        if (path == null) {
            viewModel.runSync();
            return;
        }
        BackupFileInfo info = new BackupFileInfo();
        info.path = path;
        info.name = new File(path).getName();
        info.localFiles.add(new File(path));
        // File.lastModified gives 0 for a missing file, which formatBackupDate then shows as its
        // no-date string.
        info.modifiedTime = info.getLocalFile().lastModified();
        // Marks files saved before a restore. For example, a path ending in /BeforeRestore/a.zip
        // is pending, so getBackupLabel picks its first label.
        info.pending = path.contains("/BeforeRestore/");
        String action = bundle.getString("ACTION_TYPE");
        // DELETE_FILE asks for confirmation and RESTORE_FILE restores. Any other or missing
        // ACTION_TYPE falls back to a resync.
        if ("DELETE_FILE".equals(action)) viewModel.confirmAction(info);
        else if ("RESTORE_FILE".equals(action)) viewModel.restoreBackup(info);
        else viewModel.runSync();
    }

    public final String formatBackupDate(BackupFileInfo info) {
        // A time of zero or less means the date is unknown, so a fixed string is returned in place
        // of a formatted date.
        if (info.modifiedTime <= 0) return getString(2131886315);
        // DateFormat style 2 is MEDIUM for the date and 3 is SHORT for the time.
        String date = DateFormat.getDateTimeInstance(2, 3).format(new Date(info.modifiedTime));
        if (info.hasDriveCopy) return date;
        // Without a Drive copy, the date is inserted into a string resource.
        return getString(2131886335, date);
    }

    public final void showBackupActions(BackupFileInfo info) {
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        builder.setTitle(2131886330);
        // The two labels and icons are paired by index. The choice is handed, with this info, to
        // ConfirmDialogClickListener.
        builder.setAdapter(new ActionIconAdapter(requireContext(), new String[]{getString(2131886363), getString(2131886366)}, new int[]{2131230870, 2131231171}, -1), new ConfirmDialogClickListener(this, info, 0));
        builder.setNegativeButton(2131886402, null);
        builder.show();
    }

    public final String getDisplayName(BackupFileInfo info) {
        return info.name;
    }

    /** The Drive size when known, else the local copy's length. */
    public final String getSizeText(BackupFileInfo info) {
        // A positive Drive size wins. Otherwise the local file's length is used, so a size of 0
        // with a 2048-byte local file shows 2048 bytes. With no local file, info.size is used as
        // is.
        long size = info.size > 0 || info.getLocalFile() == null ? info.size : info.getLocalFile().length();
        return android.text.format.Formatter.formatShortFileSize(requireContext(), size);
    }

    /** Asks before restoring: the backup's name and date, then the confirmation text. */
    public final void confirmRestore(BackupFileInfo info) {
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        builder.setTitle(R.string.restore_backup_title);
        builder.setMessage(getString(R.string.restore_backup_latest_label) + "\n" + getDisplayName(info) + "\n"
                + getString(R.string.restore_backup_date_label) + " " + formatBackupDate(info)
                + "\n\n" + getString(R.string.restore_backup_confirm));
        builder.setPositiveButton(R.string.restore_button_label, (dialog, which) -> viewModel.restoreBackup(info));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    public final String getBackupLabel(BackupFileInfo info) {
        // Labels are checked in order: pending first, then verified, then a local file whose
        // parent folder is named "Drive", and otherwise the last resource.
        int resId = info.pending ? 2131886352 : info.verified ? 2131886303 : (info.getLocalFile() != null && info.getLocalFile().getParentFile().getName().equals("Drive") ? 2131886323 : 2131886343);
        return getString(resId);
    }

    public final String getBackupStatus(BackupFileInfo info) {
        int resId = 2131886320;
        // The default status is replaced only when the MD5 check against the account name passes.
        // It then depends on whether a local file exists.
        if (info.matchesMd5(viewModel.getAccountName())) {
            resId = info.hasLocalFile() ? 2131886306 : 2131886325;
        }
        return getString(resId);
    }
}
