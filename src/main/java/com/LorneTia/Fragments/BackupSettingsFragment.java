/*
 * Shows and drives the backup settings screen: it builds a sign-in client that asks for per-file
 * Drive access and the user's email, and fills in the account, connection and daily-backup labels
 * from saved preferences and the last signed-in account. onViewCreated wires three rows to one
 * click listener class, told apart by the index 0, 1 or 2, and then calls updateBackupStatus.
 * updateBackupStatus is public and safe to call again at any time, because it re-reads all state
 * and does nothing when no view exists.
 */
package com.LorneTia.Fragments;

import app.scheduling.LiveDataObserver;

import signin.DriveSignInClient;

import app.alarm.dialogs.BackupSettingsClickListener;

import android.accounts.Account;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.P_2;

import common.Checks;

import com.LorneTia.R;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import androidx.activity.result.ActivityResultLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.support.AppUtils;

import prefs.NotificationPrefs;

import navigation.ActionListener;

public class BackupSettingsFragment extends Fragment {

    /**
     * Registered as a field initializer, so it runs during construction; the AndroidX result API
     * only accepts registration before the fragment is created.
     */
    public final ActivityResultLauncher signInLauncher = registerForActivityResult(
            new P_2(3),
            new LiveDataObserver(12, this));

    /**
     * Builds a new client on each call. The options start from the default sign-in set and add the
     * drive.file scope and the email request on top.
     */
    public final DriveSignInClient getSignInClient() {
        // Default sign-in options extended with Drive file access and the email scope
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        Checks.checkNotNull(defaultOptions);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(defaultOptions)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file")).requestEmail().build();

        // requireActivity throws IllegalStateException when the fragment is not attached, so call
        // this only while attached.
        return AppUtils.createSignInClient(requireActivity(), gso);
    }

    /**
     * Returns early when there is no view, so calling this before onCreateView or after the view
     * is destroyed does nothing.
     */
    public final void updateBackupStatus() {
        View root = getView();
        if (root == null)
            return;

        SharedPreferences sp = NotificationPrefs
                .getPreferences(requireContext());

        String backupAccount = null;
        // If a value of another type is stored under this key, getString throws
        // ClassCastException; that is logged and the account is treated as absent.
        try {
            backupAccount = sp.getString("BACKUP_DRIVE_ACCOUNT", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean backupEnabled = AppUtils
                .isBackupEnabled(requireContext());

        GoogleSignInAccount googleAccount = AppUtils
                .getLastSignedInAccount(requireContext());

        // True only when an account is signed in and still holds the drive.file scope; it affects
        // only the frequency label.
        boolean driveGranted = googleAccount != null && AppUtils
                .hasAllScopes(googleAccount,
                        new Scope("https://www.googleapis.com/auth/drive.file"));

        TextView textAccount = root.findViewById(R.id.text_backup_account);
        TextView textGoogleStatus = root.findViewById(R.id.
                text_google_status);
        View disconnectSettings = root.findViewById(R.id.disconnect_settings);
        TextView textFrequency = root.findViewById(R.id.text_backup_frequency);
        // The status line depends only on whether an account name is stored, not on driveGranted,
        // so a stored account whose access was revoked still reads as connected.
        textAccount.setText(
                backupAccount != null ? backupAccount : getString(R.string.none));
        textGoogleStatus.setText(
                backupAccount != null ? R.string.connected : R.string.
                still_not_logged);

        disconnectSettings.setVisibility(
                backupEnabled ? View.VISIBLE : View.GONE);

        // Calling equalsIgnoreCase on the literal tolerates a null repeat value, which counts as
        // not daily.
        boolean daily = "DAILY".equalsIgnoreCase(
                AppUtils.getAutoBackupRepeat(requireContext()));

        // Three outcomes: "daily" with backup enabled and the scope granted gives on; "DAILY" with
        // either one missing gives paused; any other repeat value, including null, gives off
        // whatever the other flags are.
        textFrequency.setText(
                daily
                        ? (backupEnabled && driveGranted
                                ? R.string.daily_backup_on
                                : R.string.daily_backup_paused)
                        : R.string.daily_backup_off);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_backup_settings,
                container,
                false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
            @Nullable Bundle savedInstanceState) {

        view.findViewById(R.id.account).setOnClickListener(
                new BackupSettingsClickListener(this, 0));

        view.findViewById(R.id.daily_backup).setOnClickListener(
                new BackupSettingsClickListener(this, 1));

        view.findViewById(R.id.disconnect_settings).setOnClickListener(
                new BackupSettingsClickListener(this, 2));

        updateBackupStatus();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up button asks the host activity for screen 33; the cast throws ClassCastException
        // if the activity does not implement ActionListener.
        if (item.getItemId() == android.R.id.home) {
            ((ActionListener) requireActivity())
                    .showScreen(33, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
