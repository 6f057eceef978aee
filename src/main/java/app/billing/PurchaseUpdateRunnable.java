/*
 * Carries one purchases-query answer to BillingPurchaseManager.handlePurchasesResult, together
 * with the request time, preference and result captured when it was created. The mode only picks
 * the third argument: 0 passes false, and any other value passes true. PurchasesResponseRelay
 * creates these objects and posts them with runOnMainThread.
 */
package app.billing;

import java.util.AbstractCollection;
import java.util.List;

public final class PurchaseUpdateRunnable implements Runnable {
    public final int mode;
    public final BillingPurchaseManager billing;
    public final long requestTime;
    public final BooleanPreference request;
    public final i1.f_2 billingResult;
    public final AbstractCollection purchases;

    public PurchaseUpdateRunnable(BillingPurchaseManager billingPurchaseManager, long requestTime, BooleanPreference booleanPreference, i1.f_2 billingResult, List list, int mode) {
        this.mode = mode;
        this.billing = billingPurchaseManager;
        this.requestTime = requestTime;
        this.request = booleanPreference;
        this.billingResult = billingResult;
        // The list is cast to AbstractCollection here and back to List in run. A list type that
        // does not extend AbstractCollection throws ClassCastException, while null passes through.
        this.purchases = (AbstractCollection) list;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BooleanPreference booleanPreference = this.request;
                List list = (List) this.purchases;
                this.billing.handlePurchasesResult(this.requestTime, booleanPreference, false, this.billingResult, list);
                return;
            default:
                BooleanPreference booleanPreference2 = this.request;
                List list2 = (List) this.purchases;
                this.billing.handlePurchasesResult(this.requestTime, booleanPreference2, true, this.billingResult, list2);
                return;
        }
    }
}
