package app.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.InAppBilling.BillingAcknowledgementWorker;
import com.LorneTia.R;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.scheduling.TaskRunnable;
import i1.f_2;
import i1.l_2;
import results.ProductQueryResult;

/**
 * The ads-free purchase of the main screen. Every state change runs on the main thread
 * (runOnMainThread). A connection (startConnection) is followed by a purchases query: the
 * subscriptions, then the one-time purchases. An ads-free purchase found there is stored as
 * GET_ADSFREE "ON", none as "OFF", and onStateChanged runs; a failed query keeps the stored state.
 * A restore request (BillingStateRunnable mode 1) also buys the yearly offer when nothing is owned
 * (ProductDetailsRunnable).
 */
public final class BillingPurchaseManager implements l_2 {
    public final NavigationMainActivity activity;
    public final Runnable onStateChanged;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final BillingClientWrapper billingController;
    public final ConnectionListener connectionListener = new ConnectionListener(this);
    public boolean disposed, connecting, connected;
    public boolean refreshPending, purchasePending, purchaseFlowPending, restorePending;
    /** id of the current restore request; older product-details answers are dropped */
    public long restoreRequestId;
    /** id of the current purchases query; older answers are dropped */
    public long purchaseRequestId;
    /** connection retries since the last request */
    public int queryCount;

    public BillingPurchaseManager(NavigationMainActivity activity, Runnable onStateChanged) {
        this.activity = activity;
        this.onStateChanged = onStateChanged;
        this.billingController = new BillingClientWrapper(activity, this);
    }

    /** True when the stored state says the ads-free product is owned. */
    public static boolean loadAdsFreePref(Context context) {
        return context.getSharedPreferences("pref", 0).getString("GET_ADSFREE", "OFF").equalsIgnoreCase("ON");
    }

    public static boolean isBillingOk(f_2 result) {
        return result != null && result.a == 0;
    }

    /** Runs r on the main thread unless this manager is disposed by then (TaskRunnable kind 15). */
    public final void runOnMainThread(Runnable r) {
        mainHandler.post(new TaskRunnable(this, 15, r));
    }

    /** Connects; the result arrives as TaskRunnable kind 16. */
    public final void startConnection() {
        if (disposed || connecting) {
            return;
        }
        connecting = true;
        billingController.billingClient.e(connectionListener);
    }

    public final void updateState() {
        if (!disposed) {
            onStateChanged.run();
        }
    }

    public final void queryAllPurchases() {
        if (disposed) {
            return;
        }
        purchaseRequestId++;
        // The request holder's cachedValue records whether an ads-free purchase was found so far.
        billingController.queryPurchasesAsync("subs", new PurchasesResponseRelay(this, purchaseRequestId, new BooleanPreference(), 0));
    }

    /** subscriptions: the answer is the subscriptions' (else the one-time purchases'). */
    public final void handlePurchasesResult(long requestTime, BooleanPreference request, boolean subscriptions, f_2 result, List purchases) {
        if (disposed || requestTime != purchaseRequestId) {
            return;
        }
        if (!isBillingOk(result)) {
            if (purchaseFlowPending) {
                purchaseFlowPending = false;
                restorePending = false;
                logBillingFailure(result);
            }
            return;
        }
        if (purchases != null) {
            for (Object item : purchases) {
                Purchase purchase = (Purchase) item;
                List<String> products = purchase.getProducts();
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        && (products.contains("adsfree_012") || products.contains("adfree"))) {
                    request.cachedValue = true;
                    if (!purchase.isAcknowledged()) {
                        acknowledge(purchase, subscriptions ? "subs" : "inapp");
                    }
                }
            }
        }
        if (subscriptions && !request.cachedValue) {
            billingController.queryPurchasesAsync("inapp", new PurchasesResponseRelay(this, requestTime, request, 1));
            return;
        }
        activity.getSharedPreferences("pref", 0).edit().putString("GET_ADSFREE", request.cachedValue ? "ON" : "OFF").apply();
        runOnMainThread(new BillingStateRunnable(this, 0));
        if (purchaseFlowPending) {
            purchaseFlowPending = false;
            if (request.cachedValue) {
                restorePending = false;
            } else {
                queryProductDetails();
            }
        }
    }

    /** Purchases must be acknowledged within three days; the worker does it. */
    private void acknowledge(Purchase purchase, String type) {
        Data input = new Data.Builder()
                .putString("token", purchase.getPurchaseToken())
                .putString("type", type)
                .putLong("deadline", purchase.getPurchaseTime() + 3L * 24 * 60 * 60 * 1000)
                .build();
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(BillingAcknowledgementWorker.class).setInputData(input).build();
        WorkManager.getInstance(activity).enqueueUniqueWork(purchase.getPurchaseToken(), ExistingWorkPolicy.KEEP, work);
    }

    /** Asks for the ads-free subscription's offers; ProductDetailsRunnable launches the purchase. */
    private void queryProductDetails() {
        final long requestId = restoreRequestId;
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("adsfree_012").setProductType("subs").build()))
                .build();
        billingController.billingClient.client.queryProductDetailsAsync(params, (BillingResult result, List<ProductDetails> list) -> {
            ProductQueryResult queryResult = new ProductQueryResult();
            ArrayList<i1.j_2> products = new ArrayList<>();
            for (ProductDetails details : list) {
                products.add(toProduct(details));
            }
            queryResult.productDetailsList = products;
            queryResult.unfetchedProductList = new ArrayList<>();
            runOnMainThread(new ProductDetailsRunnable(this, requestId, new f_2(result), queryResult));
        });
    }

    private static i1.j_2 toProduct(ProductDetails details) {
        JSONObject json = new JSONObject();
        try {
            json.put("productId", details.getProductId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<i1.i> offers = new ArrayList<>();
        List<ProductDetails.SubscriptionOfferDetails> subscriptionOffers = details.getSubscriptionOfferDetails();
        if (subscriptionOffers != null) {
            for (ProductDetails.SubscriptionOfferDetails details2 : subscriptionOffers) {
                i1.i offer = new i1.i();
                offer.a = details2.getOfferId();
                offer.b = details2.getOfferToken();
                for (ProductDetails.PricingPhase pricingPhase : details2.getPricingPhases().getPricingPhaseList()) {
                    i1.h_2 phase = new i1.h_2();
                    phase.a = pricingPhase.getBillingPeriod();
                    phase.b = pricingPhase.getRecurrenceMode();
                    offer.c.b.add(phase);
                }
                offers.add(offer);
            }
        }
        return new i1.j_2(json, offers);
    }

    /** The purchase flow's answer: a bought (or already owned) product is taken from a new query. */
    @Override
    public void b(f_2 result, List purchases) {
        restorePending = false;
        if (isBillingOk(result) || result.a == 7) {
            runOnMainThread(new BillingStateRunnable(this, 2));
        } else if (result.a != 1) {
            // 1 is the user's cancel, which needs no message.
            logBillingFailure(result);
        }
    }

    public final void logBillingFailure(f_2 result) {
        Log.w("Billing", "Billing failed: " + result.a + " " + result.b);
        showToast(R.string.dialog_purchase_error);
    }

    public final void showToast(int resId) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Toast.makeText(activity, resId, Toast.LENGTH_LONG).show();
        }
    }

    public final void dispose() {
        disposed = true;
        mainHandler.removeCallbacksAndMessages(null);
        billingController.billingClient.client.endConnection();
    }

    /**
     * The connection callback. TaskRunnable kind 16 takes the result with this as its handler (its
     * target is the manager); kind 12 of app.scheduling.ConfirmClickListener retries through it.
     */
    public static final class ConnectionListener extends MultiTargetHandler implements BillingClientStateListener {
        public ConnectionListener(BillingPurchaseManager manager) {
            super(12, manager);
        }

        @Override
        public void onBillingSetupFinished(BillingResult result) {
            ((BillingPurchaseManager) target).runOnMainThread(new TaskRunnable(this, 16, new f_2(result)));
        }

        @Override
        public void onBillingServiceDisconnected() {
            // Called on the main thread; the next startConnection connects again.
            ((BillingPurchaseManager) target).connected = false;
        }
    }
}
