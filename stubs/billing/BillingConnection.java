// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package billing;


public class BillingConnection {
    public BroadcastManager broadcastManager;
    public SetupListener setupListener;
    public void recordEvent(int a0, int a1, BillingStatus a2) {}
}
