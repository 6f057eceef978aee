/*
 * Receives a purchases-query callback and moves its handling onto the main thread by posting a
 * PurchaseUpdateRunnable with the same manager, request time and preference. The modes are swapped
 * along the way: mode 0 posts mode 1, and any other mode posts mode 0. So a relay built with mode
 * 0 ends in handlePurchasesResult with true.
 */
package app.billing;

import i1.k_2;

import java.util.List;

public final class PurchasesResponseRelay implements k_2 {
    public final int mode;
    public final BillingPurchaseManager billing;
    public final long requestTime;
    public final BooleanPreference request;

    public PurchasesResponseRelay(BillingPurchaseManager billingPurchaseManager, long requestTime, BooleanPreference booleanPreference, int mode) {
        this.mode = mode;
        this.billing = billingPurchaseManager;
        this.requestTime = requestTime;
        this.request = booleanPreference;
    }

    @Override
    public final void a(i1.f_2 billingResult, List list) {
        switch (this.mode) {
            case 0:
                BillingPurchaseManager billingPurchaseManager = this.billing;
                billingPurchaseManager.runOnMainThread(new PurchaseUpdateRunnable(billingPurchaseManager, this.requestTime, this.request, billingResult, list, 1));
                return;
            default:
                BillingPurchaseManager billingPurchaseManager2 = this.billing;
                billingPurchaseManager2.runOnMainThread(new PurchaseUpdateRunnable(billingPurchaseManager2, this.requestTime, this.request, billingResult, list, 0));
                return;
        }
    }
}
