/*
 * Runs one of three state changes on a BillingPurchaseManager, chosen by mode: 0 calls
 * updateState, 1 starts a restore unless one is already pending, and any other value starts a
 * purchases refresh with a reset query count.
 */
package app.billing;

public final class BillingStateRunnable implements Runnable {
    public final int mode;
    public final BillingPurchaseManager billing;

    public BillingStateRunnable(BillingPurchaseManager billingPurchaseManager, int mode) {
        this.mode = mode;
        this.billing = billingPurchaseManager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.billing.updateState();
                return;
            case 1:
                BillingPurchaseManager billingPurchaseManager = this.billing;
                // A second mode-1 run while restorePending is set does nothing. Incrementing
                // restoreRequestId lets ProductDetailsRunnable ignore answers to earlier restores,
                // because it acts only when its requestTime equals this id.
                if (!billingPurchaseManager.restorePending) {
                    billingPurchaseManager.restorePending = true;
                    billingPurchaseManager.restoreRequestId++;
                    billingPurchaseManager.purchasePending = true;
                    billingPurchaseManager.queryCount = 0;
                    billingPurchaseManager.startConnection();
                    return;
                }
                return;
            // ProductDetailsRunnable posts mode 2 when the purchase flow returns code 7, so that
            // case ends up in this branch.
            default:
                BillingPurchaseManager billingPurchaseManager2 = this.billing;
                billingPurchaseManager2.refreshPending = true;
                billingPurchaseManager2.queryCount = 0;
                billingPurchaseManager2.startConnection();
                return;
        }
    }
}
