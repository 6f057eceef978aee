// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package callbacks;

import billing.BillingStatus;
import common.ValueHolder;

public interface Listener {
    void onResult(BillingStatus a0, Object a1);
}
