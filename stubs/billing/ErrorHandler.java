// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package billing;

import com.google.android.gms.internal.play_billing.v_2;

public interface ErrorHandler {
    void onResponse(BillingStatus a0, Object a1);
}
