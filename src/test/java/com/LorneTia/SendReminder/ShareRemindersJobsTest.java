/*
 * Drives the reminder-sharing features end to end under Robolectric, with a fresh local backend
 * for each test. A test signs in through the main activity and the sign-in activity, then acts
 * through the app's views, while other users are simulated by HTTP posts to the same backend.
 * Pushes are simulated by handing the backend's queued data maps for an install token to the app's
 * messaging service. Posted notifications are then tapped by replaying their saved intents into a
 * new main activity. Checks that depend on the app's background requests go through waitFor. The
 * teardown closes and clears the static database helper so no test sees another's rows.
 */
package com.LorneTia.SendReminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Googleplus.GooglePlusSingInActivity;
import com.LorneTia.R;
import com.LorneTia.Services.NetworkChangeReceiver;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.PreferencesUtils.PendingAPIReminderRequests;
import com.LorneTia.gen.FirebaseMessagingService;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.reminder.data.ReminderDatabase;
import app.reminder.ui2.AddReminderDialog;
import server.LocalServer;

/**
 * The reminder-sharing jobs, driven from the program's screens with the local backend running.
 * Google sign-in, FCM and "another phone" are played by the test: the sign-in result is delivered
 * as the sign-in activity's result, push data goes to the app's FirebaseMessagingService as a
 * RemoteMessage, and other users talk to the backend over HTTP.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareRemindersJobsTest {
    /**
     * Set by startServer before each test and stopped by stopServer after it; post, deliverPushes
     * and the subscription checks all read it, so it must not be used outside a test's lifetime.
     */
    private LocalServer server;

    LocalServer server() {
        return server;
    }

    @Before
    public void startServer() {
        // The instance returned by setProperties is the one kept, so every later baseUrl and
        // backend lookup goes to this test's server.
        server = LocalServer.start(0).setProperties();
    }

    @After
    public void stopServer() {
        // The server is stopped before the database is reset, so no queued answer can reach the
        // helper after it is closed.
        server.stop();
        // The database helper is static: the next test starts with its own, empty database.
        if (ReminderDatabase.instance != null) ReminderDatabase.instance.close();
        ReminderDatabase.instance = null;
    }

    // ---- the user's and the hosts' part ----

    /** Idles the main looper until the condition holds (the app's requests run on their own threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of idling plus a 25 ms sleep, roughly five seconds of waiting, and
        // the loop leaves early as soon as the condition is true.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle runs anything the final background step posted, and the assertion turns a
        // timeout into a test failure instead of a silent return.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }

    /** Another phone talking to the backend: the answer's body (HTTP status as "#code" when not 2xx). */
    String post(String path, Object json) throws Exception {
        // A new connection for each call; path is appended as given, so it must start with a
        // slash, as in "/task/me".
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // Enabling output and then writing the body makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = c.getResponseCode();
        // Reading the input stream of a failed response throws, so the status is returned as text
        // instead. A missing profile on "/task/me" gives "#404". Redirects (3xx) are treated the
        // same way.
        if (code >= 300) return "#" + code;
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Another user's profile, created from their phone; returns the ProfileId. */
    String otherUser(String name, String email) throws Exception {
        // The user's login identifier is "g-" plus the name, the same form answerSignIn gives the
        // signed-in account's id, so both kinds of user look alike to the backend.
        return new JSONObject(post("/profile/create", new JSONObject().put("Name", name).put("LoginType", "google_plus")
                .put("LoginIdentifier", "g-" + name).put("Email", email))).getString("ProfileId");
    }

    /**
     * Pre-incremented before each share, so the first shared task gets task_id 71, the next 72,
     * and each task within one test instance is distinct.
     */
    private int senderAlarmId = 70;

    /** That user shares a reminder (once, 1 Jan 2099 9:30) with the addresses; returns the TaskShareId. */
    String otherShares(String fromProfile, String title, String... emails) throws Exception {
        JSONObject task = new JSONObject().put("title", title).put("date", "1-1-2099").put("time", "9:30")
                .put("description", "").put("repeatType", "Once").put("task_id", ++senderAlarmId).put("advance_time", "0")
                .put("DND_RepeatType", "");
        JSONArray to = new JSONArray();
        // One recipient object per address; with no addresses the array is sent empty.
        for (String email : emails) to.put(new JSONObject().put("Email", email));
        return new JSONObject(post("/task/share", new JSONObject().put("FromProfileId", fromProfile).put("Task", task)
                .put("Recipents", to))).getString("TaskShareId");
    }

    JSONObject myTasks(String profileId) throws Exception {
        // When the backend answers with an error, post returns a "#code" string, and building a
        // JSONObject from it throws a JSONException. A lookup for a deleted profile therefore
        // fails loudly rather than returning empty lists.
        return new JSONObject(post("/task/me", new JSONObject().put("ProfileId", profileId)));
    }

    /** Status of the recipient on the sender's task, as the backend holds it. */
    int statusOf(String ownerProfile, String email) throws Exception {
        // Only the first task the owner shared is read. The helper only gives a meaningful answer
        // when the owner has shared one task, or the task of interest comes first.
        JSONArray recipients = myTasks(ownerProfile).getJSONArray("TaskSharedByMe").getJSONObject(0).getJSONArray("Recipients");
        for (int i = 0; i < recipients.length(); i++) {
            if (recipients.getJSONObject(i).getString("Email").equals(email)) return recipients.getJSONObject(i).getInt("Status");
        }
        // 0 means the address is not among the recipients. Callers that wait for 1 or 2 keep
        // polling through this case.
        return 0;
    }

    /** FCM: a new token for this install, then the data messages the backend queued for it. */
    static void fcmToken(String token) {
        // A fresh service instance is enough because onNewToken only receives the token. The
        // "tok-" prefix matches what signIn waits for on the backend.
        Robolectric.setupService(FirebaseMessagingService.class).onNewToken(token);
    }

    void deliverPushes(String token) {
        FirebaseMessagingService fcm = Robolectric.setupService(FirebaseMessagingService.class);
        // Each queued data map becomes one RemoteMessage built with the token as its destination,
        // delivered in the order the backend returns them.
        for (Map<String, String> data : server.backend.takePushes(token)) {
            fcm.onMessageReceived(new RemoteMessage.Builder(token).setData(data).build());
        }
        // Idling lets work the service posted to the main looper, such as showing notifications,
        // finish before the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static NavigationMainActivity startMain(Intent intent) {
        // setup() takes the activity through create, start and resume; the idle then runs anything
        // those callbacks posted.
        NavigationMainActivity main = Robolectric.buildActivity(NavigationMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Signs in from the share screen; waits until the profile is created and subscribed for pushes. */
    NavigationMainActivity signIn(String name, String email) throws Exception {
        // The order matters. startSignIn leaves the request to the sign-in screen queued,
        // answerSignIn consumes the Google step, and finishSignIn passes the finished screen's
        // result back.
        NavigationMainActivity main = startSignIn(name);
        GooglePlusSingInActivity signIn = answerSignIn(main, name, email);
        // Profile creation and push subscription run off the main thread, so both the finished
        // screen and the backend's subscription for this token are awaited.
        waitFor(() -> signIn.isFinishing() && server.backend.isSubscribed("tok-" + name));
        finishSignIn(main, signIn);
        return main;
    }

    /** Drawer → share reminders (41) → sync menu opens the sign-in screen; FCM gave this install a token before. */
    static NavigationMainActivity startSignIn(String name) {
        // The token is registered before the main activity exists, so the app already holds it
        // when the profile is created.
        fcmToken("tok-" + name);
        NavigationMainActivity main = startMain(new Intent());
        main.findViewById(R.id.drawerHelp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no profile stored, the sync menu item starts the sign-in screen for a result
        // instead of showing the profile screen.
        shadowOf(main).clickMenuItem(R.id.menu_sync);
        return main;
    }

    /** The sign-in screen starts Google sign-in, which answers with the account (name may be null). */
    static GooglePlusSingInActivity answerSignIn(NavigationMainActivity main, String name, String email) {
        // Peek leaves the request in the shadow's queue. finishSignIn later removes it with
        // getNextStartedActivityForResult to route the result back to the same request.
        ShadowActivity.IntentForResult toSignIn = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(GooglePlusSingInActivity.class.getName(), toSignIn.intent.getComponent().getClassName());
        GooglePlusSingInActivity signIn = Robolectric.buildActivity(GooglePlusSingInActivity.class, toSignIn.intent).setup().get();
        // Unlike peek, this removes the sign-in screen's own request, which is then answered
        // directly below.
        ShadowActivity.IntentForResult toGoogle = shadowOf(signIn).getNextStartedActivityForResult();
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-" + name, null, email, name, null, null, null,
                Long.MAX_VALUE / 2, "obf-" + name, new HashSet<>());
        // The account and a success status go under the extra keys that the sign-in result is read
        // from. This completes the Google step without any real sign-in.
        shadowOf(signIn).receiveResult(toGoogle.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        return signIn;
    }

    /** The finished sign-in screen's result goes back to the share screen. */
    static void finishSignIn(NavigationMainActivity main, GooglePlusSingInActivity signIn) {
        // Takes the request that answerSignIn only peeked at, so the result reaches the activity
        // with the request it started.
        ShadowActivity.IntentForResult toSignIn = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(toSignIn.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String profileId(Context context) {
        // getUserProfile returns null once the user is logged out or deleted, so this helper is
        // only called while a profile exists.
        return app.support.AppUtils.getUserProfile(context).getProfileID();
    }

    static List<String> texts(View view) {
        // Texts come out depth-first in child order, which is why tests can compare them with an
        // ordered List.of.
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden rows
        // contribute nothing even if their children are visible.
        if (view.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass counts, including buttons and edit fields; empty texts are left
        // out so blank labels do not shift positions.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Opens the share dialog (42) and types the title and the addresses, each confirmed with the keyboard's Done. */
    static AddReminderDialog fillShareDialog(NavigationMainActivity main, String title, String... emails) {
        main.findViewById(R.id.button_shareLog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast assumes the share button opened an AddReminderDialog as the latest dialog; any
        // other dialog would raise a ClassCastException here.
        AddReminderDialog dialog = (AddReminderDialog) ShadowDialog.getLatestDialog();
        dialog.mTitleEdit.setText(title);
        for (String email : emails) {
            dialog.mEmailEdit.setText(email);
            // Each address is committed with Done, so several addresses become several recipients.
            // An invalid address leaves an error on the field instead, as the invalid-address test
            // checks.
            dialog.mEmailEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        return dialog;
    }

    /** The link the backend mails to a recipient: ?shared= Base64 of "taskId=...&email=...". */
    static Uri sharedLink(String taskId, String email) {
        // NO_WRAP keeps the Base64 text on one line without a trailing newline, so it fits as a
        // single query value.
        return Uri.parse("https://api.app-backend.example/?shared=" + Base64.encodeToString(
                ("taskId=" + taskId + "&email=" + email).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    /** The notification the user taps: it starts the main screen with its extras. */
    static NavigationMainActivity tap(Notification notification) {
        // The notification's pending intent is not fired. Its saved intent is used to build a new
        // main activity, so each tap yields a separate activity.
        return startMain(shadowOf(notification.contentIntent).getSavedIntent());
    }

    static RecivedReminderInfoDialogFragment receivedDialog(NavigationMainActivity main) {
        // Returns null until the fragment has been added, which is why the link test polls it with
        // waitFor.
        return (RecivedReminderInfoDialogFragment) main.getSupportFragmentManager().findFragmentByTag("RecivedReminderInfoDialogFragment");
    }

    static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    static String titleOf(Notification n) {
        // String.valueOf turns a missing text into "null" rather than throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    // ---- the jobs ----

    @Test
    public void signInCreatesTheProfileAndSubscribesForPushes() throws Exception {
        NavigationMainActivity main = signIn("Ann", "ann@mail.example");
        String profileId = profileId(main);
        assertEquals("Ann", app.support.AppUtils.getUserProfile(main).getName());
        // A new profile starts with no tasks shared by it.
        assertEquals(0, myTasks(profileId).getJSONArray("TaskSharedByMe").length());
        assertTrue(server.backend.isSubscribed("tok-Ann"));
    }

    @Test
    public void logOutClearsTheProfileAndReturnsHome() throws Exception {
        NavigationMainActivity main = signIn("Ann", "ann@mail.example");
        // Now that a profile exists, the same menu item leads to the profile screen instead of
        // sign-in.
        shadowOf(main).clickMenuItem(R.id.menu_sync); // signed in: the profile screen (47)
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(47, IClassConstants.CurrentFragment);
        shadowOf(main).clickMenuItem(R.id.logoutItem);
        // Logging out asks for confirmation first; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.support.AppUtils.getUserProfile(main));
        // Logging out removes the stored push key as well as the profile.
        assertNull(app.billing2.SupportUtils.getGcmKey(main));
        assertEquals(17, IClassConstants.CurrentFragment);
    }

    @Test
    public void profileScreenShowsTheStoredPhoneNumberNotThePushToken() throws Exception {
        NavigationMainActivity main = signIn("Ann", "ann@mail.example");
        shadowOf(main).clickMenuItem(R.id.menu_sync);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(47, IClassConstants.CurrentFragment);
        assertEquals("Ann", ((TextView) main.findViewById(R.id.nameView)).getText().toString());
        // The expected value is read from the stored profile, so the check holds whatever number
        // the profile carries.
        assertEquals(app.support.AppUtils.getUserProfile(main).getPhoneNumber(),
                ((TextView) main.findViewById(R.id.phoneView)).getText().toString());
    }

    @Test
    public void deleteMeRemovesTheProfileOnTheServerAndHere() throws Exception {
        NavigationMainActivity main = signIn("Ann", "ann@mail.example");
        String profileId = profileId(main);
        shadowOf(main).clickMenuItem(R.id.menu_sync);
        shadowOf(Looper.getMainLooper()).idle();
        // The button asks for confirmation. Deletion then goes to the backend in the background,
        // so the local profile is awaited below.
        main.findViewById(R.id.editView).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> app.support.AppUtils.getUserProfile(main) == null);
        // The deleted profile is gone on the backend, so its task lookup answers 404, which post
        // reports as "#404".
        assertEquals("#404", post("/task/me", new JSONObject().put("ProfileId", profileId)));
        assertEquals(17, IClassConstants.CurrentFragment);
    }

    @Test
    public void shareWithTwoAddressesListsItByDayAndShowsTheRecipients() throws Exception {
        NavigationMainActivity main = signIn("Ann", "ann@mail.example");
        String profileId = profileId(main);
        fillShareDialog(main, "Water the plants", "bob@mail.example", "cy@mail.example").mSaveButton.performClick();
        // The toast appears only after the backend answered, so the lookups below see the shared
        // task.
        waitFor(() -> main.getString(R.string.reminderSent).equals(ShadowToast.getTextOfLatestToast()));

        JSONArray byMe = myTasks(profileId).getJSONArray("TaskSharedByMe");
        assertEquals(1, byMe.length());
        assertEquals("Water the plants", byMe.getJSONObject(0).getJSONObject("Task").getString("title"));
        assertEquals(2, byMe.getJSONObject(0).getJSONArray("Recipients").length());

        ExpandableListView list = main.findViewById(R.id.list);
        List<String> shown = texts(list);
        // The first visible text is the day group's heading; the title must appear exactly once
        // under it.
        assertEquals(main.getString(R.string.todayTxt), shown.get(0));
        assertEquals(1, shown.stream().filter("Water the plants"::equals).count());

        // Position 0 is the group heading, so position 1 is the first reminder row beneath it.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        shadowOf(Looper.getMainLooper()).idle();
        SentReminderDetailFragment detail = main.sentReminderDetailFragment;
        assertEquals("Water the plants", detail.titleView.getText().toString());
        // Each recipient row shows three texts, so two recipients give six entries in row order.
        assertEquals(List.of("bob@mail.example", "Sent", "Complete", "cy@mail.example", "Sent", "Complete"), texts(detail.contactListLayout));

        detail.emailInput.setText("dan@mail.example");
        detail.emailInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Child 2 is the row for the newly added, third address; its button sends that recipient
        // to the backend.
        detail.contactListLayout.getChildAt(2).findViewById(R.id.acceptBut).performClick();
        // Status 1 is what the backend holds for a recipient who has not yet answered, since
        // acceptedCount and declinedCount use 2 and 3.
        waitFor(() -> statusOf(profileId, "dan@mail.example") == 1);
        // Entries 6 to 8 are the third row's three texts, and that row shows the address only up
        // to the '@'.
        assertEquals(List.of("dan", "Sent", "Complete"), texts(detail.contactListLayout).subList(6, 9));
    }

    @Test
    public void aDeletedExtraTimeIsNotSentAfterTheRepeatEditorWasOpened() throws Exception {
        // The property is set before any activity is built, so the repeat spinner reacts to
        // setSelection. The finally block clears it so later tests use the default behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            NavigationMainActivity main = signIn("Ann", "ann@mail.example");
            AddReminderDialog dialog = fillShareDialog(main, "Take pills", "bob@mail.example");
            // Repeat daily, then one extra time of day as a tag.
            dialog.mRepeatRowLayout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            dialog.mRepeatDialog.repeatTypeSpinner.setSelection(2);
            shadowOf(Looper.getMainLooper()).idle();
            dialog.mRepeatDialog.saveButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            dialog.mDoNotDisturbLayout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog picker = ShadowDialog.getLatestDialog();
            // Two hours past the dialog's hour, wrapped by % 24, so an hour of 23 becomes 1 and
            // the picked time never falls outside 0 to 23.
            dialog.mTimePicker.setHour((dialog.mHours + 2) % 24);
            picker.findViewById(R.id.uSaveTxt).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, dialog.mTimeTagView.tags.size());
            // The repeat editor is opened and closed again, then the tag is deleted.
            dialog.mRepeatRowLayout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            dialog.mRepeatDialog.saveButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup chip = (ViewGroup) dialog.mTimeTagView.getChildAt(0);
            // The chip's second child is its delete control.
            chip.getChildAt(1).performClick();
            assertEquals(0, dialog.mTimeTagView.tags.size());
            dialog.mSaveButton.performClick();
            waitFor(() -> main.getString(R.string.reminderSent).equals(ShadowToast.getTextOfLatestToast()));

            // ifnull maps a NULL multi_time to "", so the check passes whether the column is empty
            // or absent, but fails if the deleted time was still stored.
            assertEquals("", DatabaseUtils.stringForQuery(ReminderDatabase.database,
                    "select ifnull(multi_time,'') from SEND_REMINDER_LOG_TABLE where title=?", new String[]{"Take pills"}));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    @Test
    public void invalidAddressShowsTheDialogsMessageAndSendsNothing() throws Exception {
        NavigationMainActivity main = signIn("Ann", "ann@mail.example");
        // An address without an '@' is rejected on Done, so the field shows the validation error
        // and no recipient is added.
        AddReminderDialog dialog = fillShareDialog(main, "Water the plants", "bob.mail.example");
        assertEquals(main.getString(R.string.emailValidationError), String.valueOf(dialog.mEmailEdit.getError()));
        dialog.mSaveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // Saving keeps the dialog open and replaces the field's error with the prompt to enter an
        // address.
        assertEquals(main.getString(R.string.enter_email), String.valueOf(dialog.mEmailEdit.getError()));
        // The backend has no task from this user, so nothing was sent.
        assertEquals(0, myTasks(profileId(main)).getJSONArray("TaskSharedByMe").length());
    }

    @Test
    public void receivedReminderIsStoredNotifiedAcceptedOrDeclinedAndTheRestPending() throws Exception {
        NavigationMainActivity home = signIn("Bob", "bob@mail.example");
        String ann = otherUser("Ann", "ann@mail.example");
        otherShares(ann, "Call mom", "bob@mail.example");
        otherShares(ann, "Pay rent", "bob@mail.example");
        otherShares(ann, "Buy milk", "bob@mail.example");
        deliverPushes("tok-Bob");
        List<Notification> shown = notifications();
        // Three shares to the same address give three pushes, and each becomes its own
        // notification.
        assertEquals(3, shown.size());

        NavigationMainActivity main = tap(shown.get(0));
        RecivedReminderInfoDialogFragment dialog = receivedDialog(main);
        // The title is read from the dialog rather than assumed, since the test does not rely on
        // the notifications' order.
        String first = dialog.titleText.getText().toString();
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // Alarms are counted before accepting, so the check below only needs the accept to add
        // exactly one.
        int armed = shadowOf(alarms).getScheduledAlarms().size();
        dialog.acceptButton.performClick();
        waitFor(() -> acceptedCount(ann) == 1);
        // Accepting stores the reminder under its title in the ActiveReminder table.
        assertEquals(1, DatabaseUtils.queryNumEntries(ReminderDatabase.database, "ActiveReminder", "title=?", new String[]{first}));
        assertEquals(armed + 1, shadowOf(alarms).getScheduledAlarms().size());

        main = tap(shown.get(1));
        String second = receivedDialog(main).titleText.getText().toString();
        receivedDialog(main).declineButton.performClick();
        waitFor(() -> declinedCount(ann) == 1);

        main.findViewById(R.id.drawerHelp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.bellImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The drawer's bell opens the pending list, fragment 46.
        assertEquals(46, IClassConstants.CurrentFragment);
        List<String> pending = texts(main.pendingNotificationFragment.recyclerView);
        List<String> titles = new ArrayList<>(List.of("Call mom", "Pay rent", "Buy milk"));
        // Removing the accepted and declined titles leaves exactly the one still unanswered, which
        // must be listed while the other two are not.
        titles.remove(first);
        titles.remove(second);
        assertTrue(pending.contains(titles.get(0)));
        assertFalse(pending.contains(first) || pending.contains(second));
    }

    @Test
    public void plainNotificationPushIsIgnoredAndALaterSharedReminderStillStored() throws Exception {
        signIn("Bob", "bob@mail.example");
        FirebaseMessagingService fcm = Robolectric.setupService(FirebaseMessagingService.class);
        // A data message with only a title and body is not treated as a shared reminder. Exactly
        // one notification is expected afterwards, from the real share.
        fcm.onMessageReceived(new RemoteMessage.Builder("tok-Bob").setData(Map.of("title", "News", "body", "A new version is out")).build());
        otherShares(otherUser("Ann", "ann@mail.example"), "Call mom", "bob@mail.example");
        deliverPushes("tok-Bob");
        assertEquals(1, notifications().size());
        assertEquals(1, DatabaseUtils.queryNumEntries(ReminderDatabase.database, "SEND_REMINDER_LOG_TABLE", "title=?", new String[]{"Call mom"}));
    }

    int acceptedCount(String owner) throws Exception {
        return countStatus(owner, 2);
    }

    int declinedCount(String owner) throws Exception {
        return countStatus(owner, 3);
    }

    /**
     * Counts the owner's tasks whose first recipient has the given status. This fits the tests
     * that use it, where every task has a single recipient.
     */
    int countStatus(String owner, int status) throws Exception {
        JSONArray byMe = myTasks(owner).getJSONArray("TaskSharedByMe");
        int n = 0;
        for (int i = 0; i < byMe.length(); i++) {
            if (byMe.getJSONObject(i).getJSONArray("Recipients").getJSONObject(0).getInt("Status") == status) n++;
        }
        return n;
    }

    @Test
    public void acceptAndDeclinePushesUpdateTheSendersView() throws Exception {
        NavigationMainActivity main = signIn("Ann", "ann@mail.example");
        otherUser("Bob", "bob@mail.example");
        otherUser("Cy", "cy@mail.example");
        fillShareDialog(main, "Water the plants", "bob@mail.example", "cy@mail.example").mSaveButton.performClick();
        waitFor(() -> main.getString(R.string.reminderSent).equals(ShadowToast.getTextOfLatestToast()));
        // The owner shared a single task, so its first entry is the one the other phones answer.
        String taskId = myTasks(profileId(main)).getJSONArray("TaskSharedByMe").getJSONObject(0).getString("TaskId");
        // Acting as the two recipients, one accepts and the other declines; each answer queues a
        // push to the sender.
        post("/task/" + taskId + "/accepted", new JSONObject().put("Email", "bob@mail.example"));
        post("/task/" + taskId + "/declined", new JSONObject().put("Email", "cy@mail.example"));
        deliverPushes("tok-Ann");

        List<Notification> shown = notifications();
        assertEquals(2, shown.size());
        // The second notification opens the sender's detail screen, fragment 44, with both answers
        // shown.
        NavigationMainActivity detail = tap(shown.get(1));
        assertEquals(44, IClassConstants.CurrentFragment);
        assertEquals(List.of("bob@mail.example", main.getString(R.string.accepted), "cy@mail.example", main.getString(R.string.declined)),
                texts(detail.sentReminderDetailFragment.contactListLayout));
        // The local contact rows hold 2 for accepted and 3 for declined, the same codes the
        // backend reports.
        assertEquals(2, ReminderDatabase.database.compileStatement(
                "select task_accept_status from CONTACT_DETAIL_TABLE where email_id='bob@mail.example'").simpleQueryForLong());
        assertEquals(3, ReminderDatabase.database.compileStatement(
                "select task_accept_status from CONTACT_DETAIL_TABLE where email_id='cy@mail.example'").simpleQueryForLong());
    }

    @Test
    public void sharedLinkLoadsTheTaskAndOpensTheDialog() throws Exception {
        String ann = otherUser("Ann", "ann@mail.example");
        String taskId = otherShares(ann, "Call mom", "bob@mail.example");
        Intent view = new Intent(Intent.ACTION_VIEW, sharedLink(taskId, "bob@mail.example")).addCategory(Intent.CATEGORY_BROWSABLE)
                .putExtra("com.android.browser.application_id", "com.android.chrome");
        Context app = RuntimeEnvironment.getApplication();
        // Checks that the manifest routes the browsable link to the main activity before starting
        // it directly.
        assertEquals(NavigationMainActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        // Setting the class makes the intent explicit, so buildActivity starts the main activity
        // with the link's data.
        NavigationMainActivity main = startMain(view.setClassName(app, NavigationMainActivity.class.getName()));
        waitFor(() -> receivedDialog(main) != null);
        assertEquals("Call mom", receivedDialog(main).titleText.getText().toString());
        receivedDialog(main).acceptButton.performClick();
        // 2 is the accepted status, as acceptedCount counts it.
        waitFor(() -> statusOf(ann, "bob@mail.example") == 2);
    }

    @Test
    public void acceptOfflineIsQueuedAndSentWhenTheNetworkReturns() throws Exception {
        signIn("Bob", "bob@mail.example");
        String ann = otherUser("Ann", "ann@mail.example");
        otherShares(ann, "Call mom", "bob@mail.example");
        deliverPushes("tok-Bob");
        NavigationMainActivity main = tap(notifications().get(0));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored after the offline step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the app sees itself as offline and queues the answer instead of
        // sending it.
        shadowOf(cm).setActiveNetworkInfo(null);
        receivedDialog(main).acceptButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PendingAPIReminderRequests.getReminderPendingRequest(main).size());
        // The backend still holds 1, the unanswered status, while the request waits in the queue.
        assertEquals(1, statusOf(ann, "bob@mail.example"));

        shadowOf(cm).setActiveNetworkInfo(online);
        // An explicit broadcast to the receiver class triggers the replay of the queued request.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setClass(main, NetworkChangeReceiver.class));
        waitFor(() -> statusOf(ann, "bob@mail.example") == 2);
        // After the replay succeeds the queue is empty, so the answer is not sent twice.
        assertEquals(0, PendingAPIReminderRequests.getReminderPendingRequest(main).size());
    }
}
