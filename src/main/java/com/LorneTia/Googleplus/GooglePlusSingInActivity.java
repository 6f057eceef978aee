package com.LorneTia.Googleplus;

import tasks.CompleteListenerEntry;
import tasks.MainThreadExecutors;
import tasks.PendingTask;
import tasks.TaskOnStopCallback;

import signin.SignInCallback;

import app.playapi.ApiException;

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

import auth.SignInClient;

import com.LorneTia.Beans.SendReminderLogBean;
import com.LorneTia.Beans.UserInfoBean;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.ReminderUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import activityresult.ResultLauncher;

import support.AccountUtils;

import sync.UserSyncRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

public class GooglePlusSingInActivity extends FragmentActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    public SignInClient signInClient;
    public Bundle extras;
    /**
     * This is a field initializer, so the launcher exists from construction, before onCreate may
     * launch the sign-in intent.
     */
    public final ResultLauncher signInLauncher = (ResultLauncher) x(new P_2(3), new SignInCallback(this));

    /**
     * Signs out and delivers the result to a SignInCallback on the main thread. The listener is
     * also tied to the activity's TaskOnStopCallback, which is reused if the host already holds
     * one and otherwise created under the host's lock.
     */
    public final void signOutFromGoogle() {
        PendingTask signOutTask = signInClient.signOut();
        SignInCallback callback = new SignInCallback(this);
        // Throws NullPointerException here if signOut returned null.
        signOutTask.getClass();
        CompleteListenerEntry listenerEntry = new CompleteListenerEntry(MainThreadExecutors.mainThread, callback);
        signOutTask.listenerQueue.add(listenerEntry);
        LifecycleHost lifecycleHost = LifecycleHelper.getFragment(this);
        TaskOnStopCallback stopCallback;
        synchronized (lifecycleHost) {
            stopCallback = (TaskOnStopCallback) ((LifecycleHostImpl) lifecycleHost).getCallbackOrNull(TaskOnStopCallback.class, "TaskOnStopCallback");
            if (stopCallback == null) {
                stopCallback = new TaskOnStopCallback(lifecycleHost);
            }
        }
        stopCallback.addListener(listenerEntry);
        // This runs only after the listener is queued and tied to the lifecycle, so the flush
        // includes it.
        signOutTask.flushListeners();
    }

    /**
     * Any ApiException shows an error toast and signs out, so a failed attempt does not leave an
     * account signed in.
     */
    public final void handleSignInResult(PendingTask task) {
        try {
            handleSignedInAccount((GoogleSignInAccount) task.getResult(ApiException.class));
        } catch (ApiException e) {
            Log.w("signInResult", "signInResult:failed code=" + e.status.statusCode);
            Toast.makeText(this, getResources().getString(2131887171), 1).show();
            signOutFromGoogle();
        }
    }

    public final void handleSignedInAccount(GoogleSignInAccount googleSignInAccount) {
        UserInfoBean userInfoBean = new UserInfoBean();
        String identifier = googleSignInAccount.b;
        String displayName = googleSignInAccount.e;
        String email = googleSignInAccount.d;
        // Both a display name and an email are required. A missing one rejects the account before
        // anything is saved.
        if (displayName == null || email == null) {
            Toast.makeText(this, getResources().getString(2131887171), 1).show();
            signOutFromGoogle();
            return;
        }
        userInfoBean.setLoginIdentifier(identifier);
        userInfoBean.setName(displayName);
        // String concatenation turns a null value into the text "null" rather than passing null.
        userInfoBean.setProfileImageUrl("" + googleSignInAccount.f);
        userInfoBean.setEmail(email);
        userInfoBean.setLoginType("google_plus");
        userInfoBean.setStatus("1");
        // The profile is saved before the network check, so it stays stored even when the
        // no-network branch signs out.
        AccountUtils.saveUserProfile(this, userInfoBean);
        String str = ReminderUtil.buildUserParameterJson(userInfoBean);
        if (AppUtils.isNetworkAvailable(this)) {
            // An empty parameter string skips the sync but still returns without signing out.
            if (!str.equalsIgnoreCase("")) {
                UserSyncRunnable syncTask = new UserSyncRunnable(this, this, str);
                Executors.newSingleThreadExecutor().execute(syncTask);
            }
            return;
        }
        Toast.makeText(this, getResources().getString(2131886601), 1).show();
        signOutFromGoogle();
    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(AppUtils.applyLocale(context));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PendingTask signInTask;
        // Request codes 1 and 2 are handled the same way. Only RESULT_OK reads the account.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    signInTask = AccountUtils.getSignedInAccountFromIntent(data);
                    handleSignInResult(signInTask);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    signInTask = AccountUtils.getSignedInAccountFromIntent(data);
                    handleSignInResult(signInTask);
                }
                break;
        }
        // A cancelled result closes the activity for any request code, including ones the switch
        // ignores.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.prepareActivity(this);

        // Any failure while reading extras is only printed, and sign-in setup continues.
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
        GoogleSignInOptions gso = GoogleSignInOptions.k;
        new HashSet<Scope>();
        new HashMap<>();
        ArgumentChecks.checkNotNull(gso);
        // The scopes are copied into a new set, so changes below do not touch the default options
        // object.
        Set<Scope> requestedScopes = new HashSet<>(gso.b);
        final boolean forceRefreshToken = gso.d;
        final String serverClientId = gso.g;
        Account account = gso.c;
        String hostedDomain = gso.h;
        HashMap mapKeyedByApi = GoogleSignInOptions.h(gso.i);
        final String logSessionId = gso.j;
        requestedScopes.add(GoogleSignInOptions.q);
        // G takes precedence: when both G and F are present, F is removed.
        if (requestedScopes.contains(GoogleSignInOptions.G)) {
            Scope scopeProfile = GoogleSignInOptions.F;
            if (requestedScopes.contains(scopeProfile)) {
                requestedScopes.remove(scopeProfile);
            }
        }
        // The set already holds q here, so it is never empty. In practice this depends only on
        // forceRefreshToken.
        if (forceRefreshToken && (account == null || !requestedScopes.isEmpty())) {
            requestedScopes.add(GoogleSignInOptions.E);
        }
        gso = new GoogleSignInOptions(3, new ArrayList<Scope>(requestedScopes),
                account, forceRefreshToken, gso.e, gso.f,
                serverClientId, hostedDomain,
                mapKeyedByApi, logSessionId);
        signInClient = AccountUtils.createSignInClient(this, gso);
        // An account that is already signed in skips the sign-in screen and goes straight to
        // handleSignedInAccount.
        GoogleSignInAccount signedInAccount = AccountUtils.getLastSignedInAccount(this);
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
