// Stand-in: library-internal type behind a merged dispatcher of the tree (BillingSetupRunnable); compile-only, members as the callers use them.
package callbacks;

import i1.l_2;

public class NoOpPurchaseListener implements l_2 {
    public NoOpPurchaseListener(int a0) {}
}
