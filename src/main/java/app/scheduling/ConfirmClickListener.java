package app.scheduling;

import app.billing.BillingPurchaseManager;
import app.billing.MultiTargetHandler;

/**
 * Kind 12, posted by TaskRunnable kind 16 after a transient connection failure: counts the retry
 * and connects again. handler is the manager's connection listener; its target is the manager.
 */
public final class ConfirmClickListener implements Runnable {
    public final int kind;
    public final MultiTargetHandler handler;

    public ConfirmClickListener(int kind, MultiTargetHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void run() {
        BillingPurchaseManager manager = (BillingPurchaseManager) handler.target;
        manager.queryCount++;
        manager.startConnection();
    }
}
