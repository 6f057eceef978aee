// Stand-in: obfuscated Play Billing type (com.android.billingclient.api): PurchasesUpdatedListener.
package i1;

import java.util.List;

public interface l_2 {
    /** onPurchasesUpdated */
    default void b(f_2 billingResult, List purchases) {
    }
}
