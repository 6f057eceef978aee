// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package billing;


public interface PurchasesUpdateListener {
    void onUpdated(BillingStatus a0, Object a1);
}
