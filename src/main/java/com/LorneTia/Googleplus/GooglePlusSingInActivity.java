/*
 * Runs Google sign-in and turns the resulting account into a saved user profile. onCreate asks for
 * email on top of the default sign-in options, then reuses the last signed-in account or launches
 * the sign-in intent through signInLauncher. Results reach handleSignInResult, either from
 * onActivityResult or through SignInCallback, and then go to handleSignedInAccount. A complete
 * account is saved locally and, when the network is up and its parameter JSON is non-empty, sent
 * by a ResultRunnable on a single-use executor. Each failure path shows a toast and calls
 * signOutFromGoogle.
 */
package com.LorneTia.Googleplus;

import tasks.CompleteListenerEntry;
import tasks.MainThreadExecutors;
import tasks.PendingTask;
import tasks.TaskOnStopCallback;

import signin.SignInCallback;

import com.google.android.gms.common.api.ApiException;

import lifecycle.LifecycleHelper;
import lifecycle.LifecycleHost;
import lifecycle.LifecycleHostImpl;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.P_2;

import checks.ArgumentChecks;

import signin.SignInClient;

import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import androidx.activity.result.ActivityResultLauncher;


import app.runnables.ResultRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GooglePlusSingInActivity extends FragmentActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    public SignInClient signInClient;
    public Bundle extras;
    /**
     * Registered as a field initializer so registration happens while the activity is being
     * constructed, which the AndroidX result API requires before the activity is started; results
     * go to SignInCallback.
     */
    public final ActivityResultLauncher signInLauncher = (ActivityResultLauncher) registerForActivityResult(new P_2(3), new SignInCallback(this));

    /**
     * Queues a SignInCallback to run on the main thread when the sign-out task completes, and also
     * registers the same listener entry with a TaskOnStopCallback bound to this activity's
     * lifecycle host. flushListeners is called only after the entry is both queued and registered.
     */
    public final void signOutFromGoogle() {
        PendingTask signOutTask = signInClient.signOut();
        SignInCallback callback = new SignInCallback(this);
        signOutTask.getClass();
        CompleteListenerEntry listenerEntry = new CompleteListenerEntry(MainThreadExecutors.mainThread, callback);
        signOutTask.listenerQueue.add(listenerEntry);
        LifecycleHost lifecycleHost = LifecycleHelper.getFragment(this);
        TaskOnStopCallback stopCallback;
        // The lookup and the fallback creation share the host's lock, so this check-then-create
        // cannot interleave with another thread doing the same on the same host.
        synchronized (lifecycleHost) {
            stopCallback = (TaskOnStopCallback) ((LifecycleHostImpl) lifecycleHost).getCallbackOrNull(TaskOnStopCallback.class, "TaskOnStopCallback");
            if (stopCallback == null) {
                stopCallback = new TaskOnStopCallback(lifecycleHost);
            }
        }
        stopCallback.addListener(listenerEntry);
        signOutTask.flushListeners();
    }

    public final void handleSignInResult(PendingTask task) {
        try {
            // getResult rethrows a failed sign-in as ApiException, which sends control to the
            // catch below; on success the account goes straight to handleSignedInAccount.
            handleSignedInAccount((GoogleSignInAccount) task.getResult(ApiException.class));
        } catch (ApiException e) {
            Log.w("signInResult", "signInResult:failed code=" + e.getStatusCode());
            Toast.makeText(this, getResources().getString(2131887171), Toast.LENGTH_LONG).show();
            signOutFromGoogle();
        }
    }

    public final void handleSignedInAccount(GoogleSignInAccount googleSignInAccount) {
        UserInfoBean userInfoBean = new UserInfoBean();
        String identifier = googleSignInAccount.getId();
        String displayName = googleSignInAccount.getDisplayName();
        String email = googleSignInAccount.getEmail();
        // Both the display name and the email are required; if either is null, nothing is saved
        // and the user is signed out again.
        if (displayName == null || email == null) {
            Toast.makeText(this, getResources().getString(2131887171), Toast.LENGTH_LONG).show();
            signOutFromGoogle();
            return;
        }
        userInfoBean.setLoginIdentifier(identifier);
        userInfoBean.setName(displayName);
        // String concatenation turns a null photo URL into the text "null" rather than leaving the
        // field null.
        userInfoBean.setProfileImageUrl("" + googleSignInAccount.getPhotoUrl());
        userInfoBean.setEmail(email);
        userInfoBean.setLoginType("google_plus");
        userInfoBean.setStatus("1");
        // The profile is saved before the network check, so it is stored even on the offline path
        // that then signs out.
        app.support.AppUtils.saveUserProfile(this, userInfoBean);
        String str = ReminderUtil.buildUserParameterJson(userInfoBean);
        if (AppUtils.isNetworkAvailable(this)) {
            // An empty JSON string skips the upload but still returns without a sign-out.
            if (!str.equalsIgnoreCase("")) {
                ResultRunnable syncTask = new ResultRunnable(this, this, str);
                // A new single-thread executor is made on each call; shutdown still lets the
                // submitted task run and then lets the thread end.
                ExecutorService syncExecutor = Executors.newSingleThreadExecutor();
                syncExecutor.execute(syncTask);
                syncExecutor.shutdown();
            }
            return;
        }
        Toast.makeText(this, getResources().getString(2131886601), Toast.LENGTH_LONG).show();
        signOutFromGoogle();
    }

    @Override
    public final void attachBaseContext(Context context) {
        // The superclass receives the context returned by AppUtils.applyLocale, so the activity's
        // base context is that wrapped one.
        super.attachBaseContext(AppUtils.applyLocale(context));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PendingTask signInTask;
        // Request codes 1 and 2 are handled identically, and only a RESULT_OK result is parsed;
        // any other code is ignored here.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    signInTask = app.support.AppUtils.getSignInResultFromIntent(data);
                    handleSignInResult(signInTask);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    signInTask = app.support.AppUtils.getSignInResultFromIntent(data);
                    handleSignInResult(signInTask);
                }
                break;
        }
        // A cancelled result finishes the activity for any request code, including codes the
        // switch does not match.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.prepareActivity(this);

        try {
            extras = getIntent().getExtras();
            if (extras != null) {
                try {
                    SendReminderLogBean reminderBean =
                            (SendReminderLogBean) extras.getSerializable("SHARE_REMINDER_OBJ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rebuilds the default sign-in options with the extra scope requested below
        GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_SIGN_IN;
        new HashSet<Scope>();
        new HashMap<>();
        ArgumentChecks.checkNotNull(gso);
        // The builder copies the default options and adds the email request; handleSignedInAccount
        // rejects an account without an email.
        gso = new GoogleSignInOptions.Builder(gso).requestEmail().build();
        signInClient = app.support.AppUtils.createSignInClient(this, gso);
        // When an earlier sign-in is still available, the sign-in UI is skipped and that account
        // is handled directly.
        GoogleSignInAccount signedInAccount = app.support.AppUtils.getLastSignedInAccount(this);
        if (signedInAccount == null) {
            Intent signInIntent = signInClient.getSignInIntent();
            signInLauncher.launch(signInIntent);
        } else {
            handleSignedInAccount(signedInAccount);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
