/*
 * Opens the main activity under Robolectric and drives the side-drawer screens against a
 * LocalServer. Those screens are help videos and brand help, the more-apps list, bug report and
 * share intents, the terms page and the rate prompt. Static helpers start the activity, tap a
 * drawer item and run the main looper. Another helper polls a condition so background loads can
 * finish. Offline cases clear the active network or stop the server. The rate-prompt tests seed
 * launch count and first-launch time in the "rate_app" preferences before the activity starts.
 */
package com.LorneTia.Fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.LocalServer;

/** Help, more apps, report bug, share app, terms and the rate prompt, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {
    /**
     * One day in milliseconds, 86,400,000, used to place the first launch some days back.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private LocalServer server;
    private Application app;

    @Before
    public void startServer() {
        server = LocalServer.start(0).setProperties();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper and sleeps 50 ms, for up to 200 rounds (about 10 seconds), then runs
     * the looper once more. It never fails by itself on timeout; the caller's next assertion does.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static NavigationMainActivity startMain() {
        // setup() takes the activity through create, start and resume. The idle then runs whatever
        // the activity posted to the main looper.
        NavigationMainActivity main = Robolectric.buildActivity(NavigationMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static void tapDrawer(NavigationMainActivity main, int id) {
        // Clicks the item inside the drawer fragment's view, so that view must already exist.
        main.navDrawer.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment screen(NavigationMainActivity main) {
        // Returns whichever fragment the manager currently holds under that fixed container id.
        return main.getSupportFragmentManager().findFragmentById(2131297098);
    }

    void goOffline() {
        // A null active network makes the app's connectivity check see no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void faqOpensVideosAndShowsBrandHelpFetchedOnceThenCached() throws Exception {
        // The brand is set before the activity starts. The brand help shown depends on the device
        // brand.
        ShadowBuild.setBrand("ExamplePhone");
        NavigationMainActivity main = startMain();
        tapDrawer(main, R.id.drawerRedeemPro);
        main.findViewById(R.id.video_label_1).performClick();
        assertEquals("vnd.youtube:S_az6BH0exA", shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.brand_help).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        String help = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        assertTrue(help, help.startsWith("Open Settings, then Battery, then Power saving exceptions"));
        // The first tap fetched the help and stored it under AlarmIssueFAQList.
        assertNotNull(app.getSharedPreferences("pref", 0).getString("AlarmIssueFAQList", null));

        // Second tap, offline and with the server gone: the help comes from the cache.
        ShadowDialog.getLatestDialog().dismiss();
        server.stop();
        goOffline();
        // Reset so the dialog read below must be one created by the second tap.
        ShadowDialog.reset();
        main.findViewById(R.id.brand_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(help, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void moreAppsListsServerAppsAndRowOpensStoreLink() throws Exception {
        NavigationMainActivity main = startMain();
        tapDrawer(main, R.id.drawerSync);
        ListView list = main.findViewById(R.id.app_list);
        // Item 0 is a header, so more than one item means the server's apps have arrived.
        waitFor(() -> list.getAdapter().getCount() > 1);
        // header + the GooglePlay and Others entries (the AppStore one is left out)
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Simple Notes", ((TextView) row.findViewById(2131296924)).getText().toString());
        row.findViewById(2131297225).performClick();
        assertEquals("market://details?id=com.example.notes", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsWithoutNetworkShowsNoNetworkMessage() {
        NavigationMainActivity main = startMain();
        goOffline();
        tapDrawer(main, R.id.drawerSync);
        assertEquals(main.getString(R.string.internet_check_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(screen(main) instanceof MoreAppInfoFragment);
    }

    @Test
    public void moreAppsLoadFailureShowsMessageAndRetryLoadsTheList() throws Exception {
        // Stopping the server first makes the list load fail, which must show the status text and
        // the retry view.
        server.stop();
        NavigationMainActivity main = startMain();
        tapDrawer(main, R.id.drawerSync);
        MoreAppInfoFragment more = main.moreAppInfoFragment;
        View retry = more.headerView.findViewById(R.id.appinfo_retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(2131887091), ((TextView) more.headerView.findViewById(R.id.appinfo_status)).getText().toString());

        // A new server is started before retry, and the retry must fill the list and hide the
        // status panel.
        server = LocalServer.start(0).setProperties();
        retry.performClick();
        waitFor(() -> more.listView.getAdapter().getCount() > 1);
        assertEquals(4, more.listView.getAdapter().getCount());
        assertEquals(View.GONE, more.headerView.findViewById(R.id.appinfo_status_panel).getVisibility());
    }

    @Test
    public void reportBugAndShareAppSendTheirIntents() {
        NavigationMainActivity main = startMain();
        // A handler for mailto SENDTO is registered so the bug report finds an app to send
        // through.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);

        tapDrawer(main, R.id.drawerReportBug);
        ((ViewGroup) screen(main).getView()).getChildAt(1).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"feedback@support-mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("ReportBug (Version Number: 1.0 )", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        tapDrawer(main, R.id.drawerRecommendApp);
        ((ViewGroup) screen(main).getView()).getChildAt(1).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The share intent goes out wrapped in a chooser, and the actual ACTION_SEND intent
        // travels in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.LorneTia.gen"));
    }

    @Test
    public void termsShowsThePolicyPage() {
        NavigationMainActivity main = startMain();
        tapDrawer(main, R.id.drawerSettings);
        // This click opens the terms screen, which must load the policy page from the local
        // server.
        main.findViewById(2131297236).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppTermsFragment terms = (AppTermsFragment) screen(main);
        WebView page = terms.webView;
        assertEquals(server.baseUrl() + "/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        // The WebView engine is not here: report the page loaded, as it would.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // The loading view is hidden only once the page reports that it has finished.
        assertEquals(View.GONE, terms.loadingView.getVisibility());
    }

    SharedPreferences ratePrefs(long launches, long firstLaunch) {
        SharedPreferences prefs = app.getSharedPreferences("rate_app", 0);
        // apply() updates the in-memory values at once, so the activity started right after reads
        // them.
        prefs.edit().putLong("launch_count", launches).putLong("date_first_launch", firstLaunch).apply();
        return prefs;
    }

    @Test
    public void ratePromptOnSeventhLaunchAfterFiveDaysAndItsButtons() {
        // 6 stored launches plus this one makes 7, and the first launch was 6 days ago, so the
        // prompt shows.
        SharedPreferences prefs = ratePrefs(6, System.currentTimeMillis() - 6 * DAY);
        startMain();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(2131297178).performClick(); // later: count and days start again
        assertFalse(prompt.isShowing());
        assertEquals(0L, prefs.getLong("launch_count", -1));
        // The "later" button sets the count back to 0 and the first-launch time to now.
        assertTrue(prefs.getLong("date_first_launch", 0) > System.currentTimeMillis() - DAY);

        ratePrefs(6, System.currentTimeMillis() - 6 * DAY);
        NavigationMainActivity main = startMain();
        ShadowDialog.getLatestDialog().findViewById(2131297469).performClick(); // rate now
        assertEquals("market://details?id=com.LorneTia.gen", shadowOf(main).getNextStartedActivity().getDataString());
        // "Rate now" opens the store page and sets dontshowagain.
        assertTrue(prefs.getBoolean("dontshowagain", false));

        ShadowDialog.reset();
        // ratePrefs does not clear dontshowagain, so even 20 launches over 60 days show no prompt.
        ratePrefs(20, System.currentTimeMillis() - 60 * DAY);
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noRatePromptBeforeFiveDays() {
        SharedPreferences prefs = ratePrefs(6, System.currentTimeMillis() - 4 * DAY);
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
        // 4 days is under the limit, so no prompt shows, but this launch still counts, taking 6 to
        // 7.
        assertEquals(7L, prefs.getLong("launch_count", 0));
    }
}
