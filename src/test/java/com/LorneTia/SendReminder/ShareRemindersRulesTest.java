/*
 * Robolectric tests for the edge rules of reminder sharing, built on ShareRemindersJobsTest: a
 * fresh instance of it supplies the local server, signed-in users and shares made by other
 * accounts, while its static helpers drive sign-in, the share dialog, notifications and taps.
 * setUp starts that server and records the active network, so a test can drop connectivity by
 * setting it to null and later bring it back through networkReturns. Each test removes one
 * condition: a missing display name, no network, a stopped server, a repeated push, a link
 * addressed to another account, or a network broadcast while still offline. It then checks toast
 * text, the stored profile, list contents, notification count, database rows or the pending
 * request queue.
 */
package com.LorneTia.SendReminder;

import static com.LorneTia.SendReminder.ShareRemindersJobsTest.answerSignIn;
import static com.LorneTia.SendReminder.ShareRemindersJobsTest.fillShareDialog;
import static com.LorneTia.SendReminder.ShareRemindersJobsTest.notifications;
import static com.LorneTia.SendReminder.ShareRemindersJobsTest.profileId;
import static com.LorneTia.SendReminder.ShareRemindersJobsTest.startMain;
import static com.LorneTia.SendReminder.ShareRemindersJobsTest.startSignIn;
import static com.LorneTia.SendReminder.ShareRemindersJobsTest.tap;
import static com.LorneTia.SendReminder.ShareRemindersJobsTest.texts;
import static com.LorneTia.SendReminder.ShareRemindersJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Googleplus.GooglePlusSingInActivity;
import com.LorneTia.R;
import com.LorneTia.Services.NetworkChangeReceiver;
import com.LorneTia.Util.PreferencesUtils.PendingAPIReminderRequests;
import com.LorneTia.gen.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.reminder.data.ReminderDatabase;

/** The rules the sharing jobs rest on: rejected sign-ins, offline and failing server, repeated pushes, links for another account. */
@RunWith(RobolectricTestRunner.class)
public class ShareRemindersRulesTest {
    /**
     * Used for its server and instance helpers such as signIn, otherUser, otherShares, myTasks and
     * statusOf. The runner does not run lifecycle methods on this hand-made instance, so setUp and
     * tearDown start and stop its server themselves.
     */
    private ShareRemindersJobsTest jobs;
    private ConnectivityManager connectivity;
    /**
     * The network active before any test changed it. It must be captured here, before a test sets
     * the active network to null, because networkReturns puts exactly this value back.
     */
    private NetworkInfo online;

    @Before
    public void setUp() {
        jobs = new ShareRemindersJobsTest();
        jobs.startServer();
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        online = connectivity.getActiveNetworkInfo();
    }

    @After
    public void tearDown() {
        jobs.stopServer();
    }

    /**
     * Restores the saved network first and only then sends the connectivity broadcast, addressed
     * explicitly to NetworkChangeReceiver, so anything the receiver reads from ConnectivityManager
     * already sees a network.
     */
    void networkReturns(Context context) {
        shadowOf(connectivity).setActiveNetworkInfo(online);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setClass(context, NetworkChangeReceiver.class));
    }

    @Test
    public void accountWithoutDisplayNameIsRejected() throws Exception {
        // answerSignIn replies with a null display name. That must finish the sign-in activity
        // with the try-again toast and leave no stored profile.
        NavigationMainActivity main = startSignIn("x");
        GooglePlusSingInActivity signIn = answerSignIn(main, null, "x@mail.example");
        waitFor(signIn::isFinishing);
        assertEquals(main.getString(R.string.try_again_later), ShadowToast.getTextOfLatestToast());
        assertNull(app.support.AppUtils.getUserProfile(main));
    }

    @Test
    public void signInOfflineKeepsTheProfileAndCreatesItWhenTheNetworkReturns() throws Exception {
        NavigationMainActivity main = startSignIn("Ann");
        // Dropping the network after sign-in starts but before the answer arrives means the
        // profile is kept locally with id "0" and the toast says internet is required.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GooglePlusSingInActivity signIn = answerSignIn(main, "Ann", "ann@mail.example");
        waitFor(signIn::isFinishing);
        assertEquals(main.getString(R.string.internet_required), ShadowToast.getTextOfLatestToast());
        assertEquals("ann@mail.example", app.support.AppUtils.getUserProfile(main).getEmail());
        assertEquals("0", profileId(main));

        // Once the network returns, profile creation runs. The wait ends when the stored id is no
        // longer "0", and the new server profile has shared no tasks yet.
        networkReturns(main);
        waitFor(() -> !"0".equals(profileId(main)));
        assertEquals(0, jobs.myTasks(profileId(main)).getJSONArray("TaskSharedByMe").length());
    }

    @Test
    public void unreachableServerWhenSharingSaysTryAgainAndKeepsTheLog() throws Exception {
        NavigationMainActivity main = jobs.signIn("Ann", "ann@mail.example");
        // Stopping the server after sign-in makes the share request fail. The app must still toast
        // try-again and keep the reminder in its list.
        jobs.stopServer();
        fillShareDialog(main, "Water the plants", "bob@mail.example").mSaveButton.performClick();
        waitFor(() -> main.getString(R.string.try_again_later).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(main.findViewById(R.id.list)).contains("Water the plants"));
    }

    @Test
    public void samePushTwiceIsStoredAndNotifiedOnce() throws Exception {
        jobs.signIn("Bob", "bob@mail.example");
        jobs.otherShares(jobs.otherUser("Ann", "ann@mail.example"), "Call mom", "bob@mail.example");
        Map<String, String> push = jobs.server().backend.takePushes("tok-Bob").get(0);
        // The same data map is delivered twice to one service instance. The second delivery must
        // add neither a second notification nor a second log row with that title.
        FirebaseMessagingService fcm = Robolectric.setupService(FirebaseMessagingService.class);
        fcm.onMessageReceived(new RemoteMessage.Builder("tok-Bob").setData(push).build());
        fcm.onMessageReceived(new RemoteMessage.Builder("tok-Bob").setData(push).build());
        assertEquals(1, notifications().size());
        assertEquals(1, DatabaseUtils.queryNumEntries(ReminderDatabase.database, "SEND_REMINDER_LOG_TABLE", "title=?", new String[]{"Call mom"}));
    }

    @Test
    public void linkForAnotherAddressAsksToSwitchAccount() throws Exception {
        jobs.signIn("Cy", "cy@mail.example");
        // The share targets one address while a different account is signed in. Opening its link
        // through a browser intent must show the switch-account notice, with that address
        // substituted for EMAIL_ADDRESS, and no received-share dialog.
        String taskId = jobs.otherShares(jobs.otherUser("Ann", "ann@mail.example"), "Call mom", "bob@mail.example");
        NavigationMainActivity main = startMain(new Intent(Intent.ACTION_VIEW, ShareRemindersJobsTest.sharedLink(taskId, "bob@mail.example"))
                .setClass(RuntimeEnvironment.getApplication(), NavigationMainActivity.class).putExtra("com.android.browser.application_id", "browser"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String asked = main.getString(R.string.switch_account_shared_notice).replace("EMAIL_ADDRESS", "bob@mail.example");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(asked));
        assertNull(ShareRemindersJobsTest.receivedDialog(main));
    }

    @Test
    public void networkChangeWithoutNetworkKeepsTheQueue() throws Exception {
        jobs.signIn("Bob", "bob@mail.example");
        String ann = jobs.otherUser("Ann", "ann@mail.example");
        jobs.otherShares(ann, "Call mom", "bob@mail.example");
        jobs.deliverPushes("tok-Bob");
        NavigationMainActivity main = tap(notifications().get(0));
        // Going offline before declining makes the decline request wait in the queue. The later
        // broadcast, sent while there is still no active network, must leave that single request
        // queued, and the server must still report status 1 for the share.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShareRemindersJobsTest.receivedDialog(main).declineButton.performClick();
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setClass(main, NetworkChangeReceiver.class));
        // Idling the main looper delivers the broadcast to the receiver before the queue is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PendingAPIReminderRequests.getReminderPendingRequest(main).size());
        assertEquals(1, jobs.statusOf(ann, "bob@mail.example"));
    }
}
