/*
 * Exercises the main screen's ads-free purchase, its ads and its in-app update check, with a
 * LocalServer started before each test and stopped after it. Connectivity is switched through the
 * ConnectivityManager shadow by putting the saved NetworkInfo back or clearing it. To make the app
 * paid, answerPurchases feeds a built Purchase list to a PurchasesResponseRelay for a given
 * request id. The assertions then read the stored ads-free preference and the visibility of the
 * banner, the ad frame and the drawer's buy item.
 */
package com.LorneTia.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.R;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.billing.BillingPurchaseManager;
import app.billing.BooleanPreference;
import app.billing.PurchasesResponseRelay;
import i1.f_2;
import server.LocalServer;

/**
 * The ads-free purchase, the ads and the in-app update check of the main screen. Play's billing
 * service is not here: the real BillingClient cannot connect, so the app stays unpaid; a test plays
 * the service's purchases answer through the app's own listener to make it paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private LocalServer server;
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @Before
    public void startServer() {
        server = LocalServer.start(0).setProperties();
        connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Keeps the default active network so that setOnline(true) can restore it after
        // setOnline(false) has cleared it.
        network = connectivity.getActiveNetworkInfo();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void setOnline(boolean online) {
        // Null active network info is the offline state the app sees.
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    /** Started offline: the app loads its ad at once (online it is left to the consent step). */
    NavigationMainActivity startMainOffline() {
        // Going offline before setup makes the app load its ad at once. Going online again
        // afterwards means later taps do see a network.
        setOnline(false);
        NavigationMainActivity main = Robolectric.buildActivity(NavigationMainActivity.class).setup().get();
        // Idling here runs the work posted during setup while the app is still offline.
        shadowOf(Looper.getMainLooper()).idle();
        setOnline(true);
        return main;
    }

    static View buyItem(NavigationMainActivity main) {
        // The buy item is looked up in the navigation drawer fragment's view, not in the activity
        // layout.
        return main.navDrawer.getView().findViewById(R.id.drawerbuyNow);
    }

    /**
     * Idles after each click: the first idle makes sure the confirmation dialog exists before it
     * is read, and the second runs the work its positive button posts.
     */
    static void tapBuyNow(NavigationMainActivity main) {
        buyItem(main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays Play's answer to the app's current purchases query. */
    static void answerPurchases(BillingPurchaseManager billing, int code, long requestId, Purchase... purchases) {
        // Each call builds a new relay for the given request id and hands it the code and the
        // purchase list. The idle then runs whatever the answer posts to the main thread.
        new PurchasesResponseRelay(billing, requestId, new BooleanPreference(), 0)
                .a(new f_2(code, ""), Arrays.asList(purchases));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Purchase adsFree(int purchaseState) throws Exception {
        // Only purchaseState changes from call to call, so tests can compare states 0 and 4 for
        // the same product and token. The purchase time is taken fresh each time.
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.LorneTia.gen\",\"productId\":\"adsfree_012\","
                + "\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":" + purchaseState
                + ",\"purchaseToken\":\"token-1\",\"acknowledged\":true}", "");
    }

    @Test
    public void buyNowWithUnpaidStandInKeepsAdsAndFallbackBanner() {
        NavigationMainActivity main = startMainOffline();
        assertEquals(View.VISIBLE, NavigationMainActivity.bannerImage.getVisibility());
        assertEquals(View.VISIBLE, buyItem(main).getVisibility());

        tapBuyNow(main);
        // Advances the main looper by ten seconds so work posted with a delay up to that length
        // runs before the error toast is read.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(main.getString(R.string.dialog_purchase_error), ShadowToast.getTextOfLatestToast());
        assertFalse(BillingPurchaseManager.loadAdsFreePref(main));
        assertEquals(View.VISIBLE, NavigationMainActivity.bannerImage.getVisibility());
        assertEquals(View.VISIBLE, buyItem(main).getVisibility());
    }

    @Test
    public void paidAnswerRemovesAdsAndHidesBuyItem() throws Exception {
        NavigationMainActivity main = startMainOffline();
        tapBuyNow(main);
        // The activity's billing manager. Its purchaseRequestId is the id an answer must carry to
        // be acted on.
        BillingPurchaseManager billing = main.inAppReviewHelper;
        answerPurchases(billing, 0, billing.purchaseRequestId, adsFree(0));

        assertTrue(BillingPurchaseManager.loadAdsFreePref(main));
        assertEquals(View.GONE, NavigationMainActivity.bannerImage.getVisibility());
        assertEquals(View.GONE, NavigationMainActivity.adFrame.getVisibility());
        assertEquals(View.GONE, buyItem(main).getVisibility());
    }

    @Test
    public void failedStaleOrPendingAnswersDoNotUnlock() throws Exception {
        NavigationMainActivity main = startMainOffline();
        BillingPurchaseManager billing = main.inAppReviewHelper;
        // An id one below the current one belongs to an earlier query, so even a paid answer is
        // ignored.
        answerPurchases(billing, 0, billing.purchaseRequestId - 1, adsFree(0)); // an earlier query's answer
        answerPurchases(billing, 0, billing.purchaseRequestId, adsFree(4));     // pending payment
        assertFalse(BillingPurchaseManager.loadAdsFreePref(main));

        answerPurchases(billing, 0, billing.purchaseRequestId, adsFree(0));
        // After unlocking, a failed answer carrying no purchases leaves the stored preference
        // true.
        answerPurchases(billing, 6, billing.purchaseRequestId);                  // a failed query keeps the state
        assertTrue(BillingPurchaseManager.loadAdsFreePref(main));
    }

    @Test
    public void buyNowOfflineShowsMessageAndStartsNoPurchase() {
        NavigationMainActivity main = startMainOffline();
        // Switched offline again after startup, so the tap finds no network.
        setOnline(false);
        tapBuyNow(main);
        assertEquals(main.getString(2131886788), ShadowToast.getTextOfLatestToast());
        // restorePending still false shows the tap started no purchase flow.
        assertFalse(main.inAppReviewHelper.restorePending);
    }

    @Test
    public void inAppUpdateCheckFindsNoUpdate() throws Exception {
        setOnline(true);
        // Online from the start here, so the update check runs during setup.
        NavigationMainActivity main = Robolectric.buildActivity(NavigationMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotNull(main.billingClient);
        com.google.android.gms.tasks.Task<Object> check = main.billingClient.a().task;
        // Polls up to 100 times, 20 ms apart (about two seconds), idling the looper each round,
        // because the task may finish away from the main thread.
        for (int i = 0; i < 100 && !check.isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(check.isComplete());
        // No activity started and no dialog shown means the check found no update.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
