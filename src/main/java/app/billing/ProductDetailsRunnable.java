/*
 * Handles the product-details answer to a restore request and, when it fits, launches the purchase
 * flow for the ads-free subscription on the manager's activity. It acts only if a restore is
 * pending and its requestTime matches restoreRequestId. It finds the product with id adsfree_012,
 * logs products that could not be fetched, and picks a single yearly offer. It then builds the
 * flow parameters and launches the flow. A bad result, a missing offer or a closing activity
 * clears restorePending and then logs the failure, shows a toast or posts a refresh.
 */
package app.billing;

import util.ProductParamsBuilder;

import android.text.TextUtils;
import android.util.Log;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.R;
import com.google.android.gms.internal.play_billing.r;

import i1.j_2;
import i1.o_2;

import results.ProductQueryResult;

import tags.TagClickListener;

import flow.PurchaseFlowParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ProductDetailsRunnable implements Runnable {
    public final BillingPurchaseManager billing;
    public final long requestTime;
    public final i1.f_2 billingResult;
    public final ProductQueryResult productDetails;

    public ProductDetailsRunnable(BillingPurchaseManager billingPurchaseManager, long requestTime, i1.f_2 billingResult, ProductQueryResult productDetails) {
        this.billing = billingPurchaseManager;
        this.requestTime = requestTime;
        this.billingResult = billingResult;
        this.productDetails = productDetails;
    }

    @Override
    public final void run() {
        BillingPurchaseManager billingPurchaseManager = this.billing;
        // An answer from an earlier restore fails this id check and does nothing, leaving
        // restorePending as it is.
        if (billingPurchaseManager.restorePending && this.requestTime == billingPurchaseManager.restoreRequestId) {
            i1.f_2 result = this.billingResult;
            if (!BillingPurchaseManager.isBillingOk(result)) {
                billingPurchaseManager.restorePending = false;
                billingPurchaseManager.logBillingFailure(result);
                return;
            }
            ProductQueryResult queryResult = this.productDetails;
            j_2 adsFreeProduct = null;
            Iterator it = ((List) queryResult.productDetailsList).iterator();
            while (it.hasNext()) {
                j_2 product = (j_2) it.next();
                // The loop has no break, so if the id appears more than once, the last match wins.
                if ("adsfree_012".equals(product.c)) {
                    adsFreeProduct = product;
                }
            }
            Iterator it2 = ((List) queryResult.unfetchedProductList).iterator();
            while (it2.hasNext()) {
                o_2 unfetchedProduct = (o_2) it2.next();
                // Products that could not be fetched are only logged; they do not stop the search
                // for the offer.
                Log.w("Billing", "Product unavailable: " + unfetchedProduct.b + ", status=" + unfetchedProduct.d);
            }
            // Pick the only yearly, infinitely recurring base-plan offer; several matches count as none.
            i1.i selectedOffer = null;
            if (adsFreeProduct != null) {
                List offers = adsFreeProduct.h;
                if (offers != null) {
                    Iterator offerIterator = offers.iterator();
                    while (offerIterator.hasNext()) {
                        i1.i offer = (i1.i) offerIterator.next();
                        ArrayList phases = offer.c.b;
                        // An offer qualifies only when offer.a is null, it has exactly one pricing
                        // phase and offer.b is non-empty; offer.b is used later as the offer
                        // token. Example: with offers whose single phases are P1Y and P1M, only
                        // the P1Y one is chosen.
                        if (offer.a == null && phases.size() == 1 && !offer.b.isEmpty()) {
                            i1.h_2 phase = (i1.h_2) phases.get(0);
                            if (phase.b == 1) {
                                String period = phase.a;
                                if (!"P1Y".equals(period) && !"P12M".equals(period)) {
                                    continue;
                                }
                                // A second match clears the choice and breaks out. So two
                                // qualifying offers, say one P1Y and one P12M, leave none selected
                                // and lead to the error toast below.
                                if (selectedOffer != null) {
                                    selectedOffer = null;
                                    break;
                                }
                                selectedOffer = offer;
                            }
                        }
                    }
                }
            }
            if (selectedOffer != null) {
                NavigationMainActivity activity = billingPurchaseManager.activity;
                // A finishing or destroyed activity skips the launch and falls through to the
                // error toast.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    BillingClientWrapper billingClientWrapper = billingPurchaseManager.billingController;
                    ProductParamsBuilder productParamsBuilder = new ProductParamsBuilder(7);
                    productParamsBuilder.productDetails = adsFreeProduct;
                    // Any token taken from adsFreeProduct.a() is only a default; the selected
                    // offer's token replaces it just below.
                    if (adsFreeProduct.a() != null) {
                        adsFreeProduct.a().getClass();
                        String str = adsFreeProduct.a().a;
                        if (str != null) {
                            productParamsBuilder.offerToken = str;
                        }
                    }
                    String str2 = selectedOffer.b;
                    // selectedOffer.b was already required to be non-null and non-empty when it
                    // was chosen, so offers picked above pass this check.
                    if (TextUtils.isEmpty(str2)) {
                        throw new IllegalArgumentException("offerToken can not be empty");
                    }
                    productParamsBuilder.offerToken = str2;
                    if (((j_2) productParamsBuilder.productDetails) == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }
                    List singletonList = Collections.singletonList(new i1.e_2(productParamsBuilder));
                    ArrayList arrayList = new ArrayList(singletonList);
                    boolean isEmpty = arrayList.isEmpty();
                    if (isEmpty) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    Iterator it3 = arrayList.iterator();
                    while (it3.hasNext()) {
                        if (((i1.e_2) it3.next()) == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                    }
                    PurchaseFlowParams flowParams = new PurchaseFlowParams();
                    // optString returns an empty string for a missing key, so packageNameSet is
                    // true only when the product's JSON has a non-empty packageName.
                    flowParams.packageNameSet = !isEmpty && !((i1.e_2) arrayList.get(0)).a.b.optString("packageName").isEmpty();
                    boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                    boolean noExternalTransaction = TextUtils.isEmpty(null);
                    if (hasOldPurchase && !noExternalTransaction) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    flowParams.subscriptionUpdateParams = new TagClickListener();
                    flowParams.skuDetailsList = new ArrayList();
                    flowParams.productDetailsParamsList = r.n(arrayList);
                    // Only the launch result is checked here; on success the method simply returns
                    // and restorePending stays set.
                    i1.f_2 launchResult = billingClientWrapper.billingClient.c(activity, flowParams);
                    if (!BillingPurchaseManager.isBillingOk(launchResult)) {
                        billingPurchaseManager.restorePending = false;
                        // Item already owned: refresh the purchases instead of reporting a failure.
                        if (launchResult.a == 7) {
                            billingPurchaseManager.runOnMainThread(new BillingStateRunnable(billingPurchaseManager, 2));
                            return;
                        }
                        billingPurchaseManager.logBillingFailure(launchResult);
                        return;
                    }
                    return;
                }
            }
            // Reached when adsFreeProduct is missing, no single qualifying offer was found, or the
            // activity is closing.
            billingPurchaseManager.restorePending = false;
            billingPurchaseManager.showToast(R.string.dialog_purchase_error);
        }
    }
}
