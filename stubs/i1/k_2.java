// Stand-in: obfuscated Play Billing type (com.android.billingclient.api): PurchasesResponseListener.
package i1;

import java.util.List;

public interface k_2 {
    /** onQueryPurchasesResponse */
    void a(f_2 billingResult, List purchases);
}
